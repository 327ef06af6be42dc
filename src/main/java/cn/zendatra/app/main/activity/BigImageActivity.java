/*
 * Full-screen image viewer. It receives a list of image paths or URLs and a start index, builds
 * one zoomable PhotoView per image for Glide to fill in, and pages through them in a ViewPager. A
 * label shows the adapter's title for the current page; it is set once at start and again from
 * onPageSelected on each page change.
 */
package cn.zendatra.app.main.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.BigImageAdapter;
import cn.zendatra.base.BaseActivity;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Des：图片预览页
 */

public class BigImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager pagerBigImage;
    private TextView textMark;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏顶部状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView(R.layout.activity_big_image);
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            // A missing "position" reads as 0, so the viewer opens on the first image.
            int position = bundle.getInt("position");
            List<String> urls = bundle.getStringArrayList("images");
            List<View> views = new ArrayList<>();
            assert urls != null;
            // With zero or one image the paging label adds nothing, so it is hidden.
            if (urls.size() <= 1) {
                textMark.setVisibility(View.GONE);
            }
            for (int i = 0; i < urls.size(); i++) {
                // 本地文件加 file://
                String url = urls.get(i);
                if (!url.startsWith("http")) {
                    url = "file://" + url;
                }
                PhotoView photoView = new PhotoView(this);
                photoView.enable();
                // This placeholder stays visible until Glide finishes loading into the view.
                photoView.setImageResource(R.drawable.image_loading_big_2);
                Glide.with(this).load(url).into(photoView);
                photoView.setMaxScale(10);
                views.add(photoView);
            }
            BigImageAdapter adapter = new BigImageAdapter(views);
            pagerBigImage.setAdapter(adapter);
            pagerBigImage.setCurrentItem(position);
            textMark.setText(pagerBigImage.getAdapter().getPageTitle(position));
            // Keeping every page alive off-screen avoids reloading images while swiping, at the
            // cost of holding all of them in memory.
            pagerBigImage.setOffscreenPageLimit(adapter.getCount());
        }
    }


    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        pagerBigImage = (ViewPager) getView(R.id.pager_big_image);
        textMark = (TextView) getView(R.id.text_mark);
        pagerBigImage.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        textMark.setText(pagerBigImage.getAdapter().getPageTitle(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }
}
