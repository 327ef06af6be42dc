/*
 * Shows one product's images as a looping carousel, with its name and description beneath.
 * onCreate first sets up the views and links the indicator, then reads a GoodsBeanModel from the
 * "info" extra. setBanner then fills the carousel from that model. The back icon closes the
 * screen.
 */
package cn.zendatra.app.service.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.service.adapter.ServiceTypeInfoAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.model.GoodsBeanModel;
import cn.zendatra.model.ServiceTypeImgModel;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.widget.viewflow.CircleFlowIndicator;
import me.taldano.breeze.library.widget.viewflow.CirculateViewFlow;

/**
 * 商品展示页面
 * 轮播放大图
 */

public class ServiceTypeDialog extends BaseActivity implements View.OnClickListener {

    private CirculateViewFlow viewFlowImages; // 轮播View
    private CircleFlowIndicator indicator; // 指示器
    private TextView tvName, tvInfo;


    private GoodsBeanModel goodsBeanModel;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before getData, because setBanner uses the views that initView looks up.
        initView(R.layout.dialog_service_type_info);
        getData();
    }


    private void getData() {

        Bundle bundle = getExtras();
        // With no extras, nothing is loaded and the carousel stays empty.
        if (bundle != null) {
            goodsBeanModel = bundle
                    .getParcelable("info");

            setBanner();
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        viewFlowImages = (CirculateViewFlow) getView(R.id.viewflow_home_images2);
        indicator = (CircleFlowIndicator) getView(R.id.indicator_home_images2);

        tvName = (TextView) getView(R.id.tv_type_name);
        tvInfo = (TextView) getView(R.id.tv_type_info);
        getView(R.id.iv_back).setOnClickListener(this);

        viewFlowImages.setFlowIndicator(indicator);
    }

    /**
     * 设置轮播图
     */
    private void setBanner() {

        if (goodsBeanModel.getImg() != null) {
            viewFlowImages.setAdapter(new ServiceTypeInfoAdapter(this, goodsBeanModel.getImg()));
            // The side buffer is set to the image count, so one full set of pages is kept in the
            // buffer.
            viewFlowImages.setmSideBuffer(goodsBeanModel.getImg().size());
            // Only two or more images cycle. Starting at size × 1000 leaves room to scroll
            // backwards; with 4 images the start is 4000, and the adapter maps it to index 0.
            // Pages change every 10 seconds.
            if (1 < goodsBeanModel.getImg().size()) {
                viewFlowImages.setSelection(goodsBeanModel.getImg().size() * 1000);
                viewFlowImages.setTimeSpan(10000L); // 设置轮播间隔
                viewFlowImages.startAutoFlowTimer(); // 启动自动播放
            } else {
                // A single image needs no page dots, so the indicator is hidden.
                indicator.setVisibility(View.GONE);
            }
            tvName.setText(goodsBeanModel.getGoods_name());
            tvInfo.setText(goodsBeanModel.getGoods_desc());
        } else {
            // With no image list, one blank model gives the carousel exactly one page instead of
            // none.
            List<ServiceTypeImgModel> s = new ArrayList<>();
            s.add(new ServiceTypeImgModel());
            viewFlowImages.setAdapter(new ServiceTypeInfoAdapter(this, s));
            viewFlowImages.setmSideBuffer(1);
            tvName.setText(goodsBeanModel.getGoods_name());
            tvInfo.setText(goodsBeanModel.getGoods_desc());
        }


    }

    /**
     * Centres the window and sizes it to 65% of the screen in each direction; a 1920 px tall
     * screen gives 1248 px.
     */
    private void setWindow() { // 设置大小
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = (int) (AppUtil.getScreenHeight(ServiceTypeDialog.this) * 0.65);
        p.width = (int) (AppUtil.getScreenWidth(ServiceTypeDialog.this) * 0.65);
        window.setAttributes(p);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: // 返回
                finish();
                break;
        }
    }
}
