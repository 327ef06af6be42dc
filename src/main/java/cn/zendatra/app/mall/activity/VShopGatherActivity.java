/*
 * Shows nine commission and points totals for the logged-in user. onCreate first builds the nine
 * text views, then getData asks VShopInteracter for the account summary using the user's
 * credentials. The reply arrives in setUserGather, which writes one value into each view. When no
 * user is logged in no request is sent and the views keep their layout text.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.listener.OnUserGatherListener;
import cn.zendatra.model.UserGatherModel;

public class VShopGatherActivity extends BaseActivity implements View.OnClickListener, OnUserGatherListener {

    /**
     * Views 1 to 3 hold money amounts and views 4 to 9 hold point counts, filled in that order by
     * setUserGather.
     */
    private TextView textGather1;
    private TextView textGather2;
    private TextView textGather3;
    private TextView textGather4;
    private TextView textGather5;
    private TextView textGather6;
    private TextView textGather7;
    private TextView textGather8;
    private TextView textGather9;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_v_shop_gather);
        // Runs after initView because setUserGather writes into the views that initView looks up.
        getData();
    }

    private void getData(){
        // Skipped when nobody is logged in, since the request needs the user's name and password.
        if(CY4SApp.USER != null){
            VShopInteracter interacter = new VShopInteracter();
            interacter.userAccountDetailList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), this);
        }
    }


    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        this.getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = this.getView(R.id.tv_title);
        textTitle.setText("佣金汇总");
        this.textGather1 = this.getView(R.id.text_gather_1);
        this.textGather2 = this.getView(R.id.text_gather_2);
        this.textGather3 = this.getView(R.id.text_gather_3);
        this.textGather4 = this.getView(R.id.text_gather_4);
        this.textGather5 = this.getView(R.id.text_gather_5);
        this.textGather6 = this.getView(R.id.text_gather_6);
        this.textGather7 = this.getView(R.id.text_gather_7);
        this.textGather8 = this.getView(R.id.text_gather_8);
        this.textGather9 = this.getView(R.id.text_gather_9);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                this.finish();
                break;
        }
    }


    @Override
    public void setUserGather(UserGatherModel gather) {
        if(gather != null){
            // The three money values are wrapped as ￥…元; for example, a user_money of "12.50"
            // shows as ￥12.50元. The point values are shown exactly as returned.
            this.textGather1.setText("￥" + gather.getUser_money() + "元");
            this.textGather2.setText("￥" + gather.getFormatted_amount() + "元");
            this.textGather3.setText("￥" + gather.getAllworld_money() + "元");
            this.textGather4.setText(gather.getPay_points());
            this.textGather5.setText(gather.getV_points());
            this.textGather6.setText(gather.getV_points_chage());
            this.textGather7.setText(gather.getV_points_in());
            this.textGather8.setText(gather.getV_points_out());
            this.textGather9.setText(gather.getVb_integral());
        }else{
            this.textGather1.setText("￥0.00元");
            this.textGather2.setText("￥0.00元");
            this.textGather3.setText("￥0.00元");
            // 0 + "" gives the string "0"; setText with a plain int would be read as a string
            // resource id instead.
            this.textGather4.setText(0 + "");
            this.textGather5.setText(0 + "");
            this.textGather6.setText(0 + "");
            this.textGather7.setText(0 + "");
            this.textGather8.setText(0 + "");
            this.textGather9.setText(0 + "");
        }
    }
}
