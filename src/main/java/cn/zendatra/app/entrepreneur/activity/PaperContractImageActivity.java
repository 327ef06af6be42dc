/*
 * Shows the list of contract images passed in the "images" string-list extra through
 * PaperContractAdapter; the back button closes the screen.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.adapter.PaperContractAdapter;
import cn.zendatra.base.BaseActivity;

import java.util.ArrayList;

public class PaperContractImageActivity extends BaseActivity implements View.OnClickListener {

    private ListView mLv;
    private ImageButton mBack;
    private TextView mTitle;
    private PaperContractAdapter mAdapter;
    private ArrayList<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_paper_contract_image);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        findViews();
        initListener();
        getData();
    }

    private void findViews() {
        mLv = (ListView) getView(R.id.iv_images);
        mTitle = (TextView) getView(R.id.tv_title);
        mBack = (ImageButton) getView(R.id.ib_back);
        // The title comes from the activity's own title.
        mTitle.setText(getTitle());
    }

    private void initListener() {
        mBack.setOnClickListener(this);
    }

    /**
     * Without extras, images stays null and the adapter is created with null.
     */
    private void getData() {
        Bundle b = getExtras();
        if (b != null) {
            images = b.getStringArrayList("images");
        }
        mAdapter = new PaperContractAdapter(this, images);
        mLv.setAdapter(mAdapter);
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
