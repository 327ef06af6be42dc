/*
 * Shows the logged-in user's red-packet entries and their quota. getData requests page 1 through
 * VShopInteracter, passing this activity as the listener, and setReadPackListener then lists the
 * returned bonuses and shows the quota.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.adapter.ReadPackAdatper;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.listener.OnReadPackListener;
import cn.zendatra.model.UserReadPackModel;

public class UserRedPacket extends BaseActivity implements View.OnClickListener, OnReadPackListener {

    private ListView mListView;
    private TextView mTvMoney;
    /**
     * Set only to 1 in getData, and sent to the request as a string.
     */
    private int page;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        initView(R.layout.activity_red_packet);
        getData();
    }

    private void getData() {
        page = 1;
        VShopInteracter vShopInteracter = new VShopInteracter();
        // CY4SApp.USER must be non-null here, since its user name and password are read without a
        // check.
        vShopInteracter.userRedBonusInfo(CY4SApp.USER.getUser_name(),
                CY4SApp.USER.getPassword(), page + "", this);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        TextView title = (TextView) getView(R.id.tv_title);
        // The title comes from the activity's own label.
        title.setText(getTitle());
        getView(R.id.ib_back).setOnClickListener(this);


        mTvMoney = (TextView) getView(R.id.text_money);
        mListView = (ListView) getView(R.id.lay_list);
    }

    @Override
    public void onClick( View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void setReadPackListener(UserReadPackModel model) {
        // A null model leaves the list without an adapter and the quota text unchanged.
        if (model != null) {
            ReadPackAdatper adatper = new ReadPackAdatper(model.getBouns(), this);
            mListView.setAdapter(adatper);
            mTvMoney.setText(model.getRed_pack_quota());
        }
    }



}
