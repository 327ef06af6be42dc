/*
 * Shows the services of one category for the logged-in supplier and sends add or remove requests
 * for single services. onCreate inflates the layout, and initView then binds the views, wires the
 * back button and asks EntrepreneurInteracter for the category's products. The products come back
 * in getBackProductList, which appends them to mList, the list the adapter was built with. The
 * adapter is also given mHandler; a message whose obj is a goods id triggers addRemoveService for
 * the same supplier and category. Both requests are skipped when CY4SApp.USER is null.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.adapter.BackDiyServiceAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnBackProductListener;
import cn.zendatra.model.BackProductDetailModel;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AllServiceActivity extends BaseActivity implements View.OnClickListener, OnBackProductListener {
    //返回
    private ImageButton mBack;
    //标题
    private TextView mTitle;
    //加载更多
    private PullToRefreshListView mLv;
    //商品详情
    private List<BackProductDetailModel> mList;
    //适配器
    private BackDiyServiceAdapter mAdapter;
    //提示
    private TextView mHint;

    /**
     * 分类的id
     */
    private String mcatId;

    /**
     * 接口
     */
    private EntrepreneurInteracter mInteracter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_all_service);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        // Order matters here: getViews creates mAdapter and mInteracter, and getData and the
        // callbacks use both.
        getViews();
        initListener();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化id
     */
    private void getViews() {
        mBack= (ImageButton) getView(R.id.ib_back);
        mTitle= (TextView) getView(R.id.tv_title);
        mLv= (PullToRefreshListView) getView(R.id.lv);
        mList = new ArrayList<>();
        mHint = (TextView) getView(R.id.tv_hint);


        // getTitle is the activity's own title, normally its label in the manifest.
        mTitle.setText(getTitle());
        // mList must already exist here because it is handed to the adapter.
        mAdapter = new BackDiyServiceAdapter(this,mList,mHandler);
        mLv.setAdapter(mAdapter);

        mInteracter = new EntrepreneurInteracter();
    }
    /**
     * 初始化点击事件
     */
    private void initListener() {

        mBack.setOnClickListener(this);
    }
    /**
     * 获取数据
     * **/
    private void getData() {
        Bundle b = getExtras();
        // cat_id comes from the launching Intent's extras; if it is missing, mcatId stays null and
        // is still sent with both requests.
        if (b != null) {
            mcatId = b.getString("cat_id");
        }

        if (CY4SApp.USER != null) {
            mInteracter.getAllProduction(CY4SApp.USER.getSupplier_id(), mcatId, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void getBackProductList(List<BackProductDetailModel> list) {

        // A null list shows the hint. A non-null list, even an empty one, hides the hint and is
        // appended to the existing rows instead of replacing them.
        if (list != null){
            mHint.setVisibility(View.GONE);

            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }else {
            mHint.setVisibility(View.VISIBLE);
        }
        // The refresh spinner is stopped whether or not data arrived.
        if (mLv.isRefreshing()){
            mLv.onRefreshComplete();
        }
    }

    @Override
    public void onResult(int whichOne, String message) {
        super.onResult(whichOne, message);
    }


    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that constructs the
     * activity, which is the main thread, so messages are handled there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A null message, or a null or empty obj, leaves goodsId empty and no request is sent;
            // a non-String obj makes the cast throw ClassCastException.
            String goodsId = null;
            if (msg != null){
                goodsId = (String) msg.obj;
            }
            if (CY4SApp.USER != null && !TextUtils.isEmpty(goodsId)){
                // The same supplier and category as the list request are used, and this activity
                // is passed as the result listener.
                mInteracter.addRemoveService(CY4SApp.USER.getSupplier_id(),mcatId,goodsId,AllServiceActivity.this);
            }
        }
    };

}
