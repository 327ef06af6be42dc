/*
 * Shows one rebate record that arrives as a parcelable under the "data" extra. If the record has a
 * rec_id and a user is logged in, it requests the full details through RebateInteracter, and the
 * listener callback setUserRebateDetails fills the screen and a one-row goods list. Otherwise, for
 * a record whose goods_id is "0", it fills the same fields straight from the passed model and
 * hides the goods list. Any other record, or missing extras, closes the screen. The detail field,
 * set only by the callback, decides whether the order row and the list items react to taps.
 * initView must run before getData, because getData writes into the views that initView binds.
 */
package cn.zendatra.app.user.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.activity.GoodsDetailsActivity;
import cn.zendatra.app.mall.activity.GoodsOrderDetailsActivity;
import cn.zendatra.app.user.adapter.UserRebateGoodsListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.RebateInteracter;
import cn.zendatra.listener.OnUserRebateDetailsListener;
import cn.zendatra.model.UserRebateDetailsModel;
import cn.zendatra.model.UserRebateModel;

import java.util.ArrayList;
import java.util.List;

public class UserRebateDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnUserRebateDetailsListener {

    /**
     * The view fields are bound in initView and filled either by the fallback branch of getData or
     * by setUserRebateDetails.
     */
    private TextView textType;
    private TextView textMoney;
    private TextView textState;
    private TextView textMode;
    private TextView textTimeStart;
    private TextView textTimeRestart;
    private TextView textTimeEnd;
    private TextView textOrderSn;
    private ListView listGoods;
    private LinearLayout layList;
    /**
     * A new adapter is made on each setUserRebateDetails call, and onItemClick reads the tapped
     * goods from its list.
     */
    private UserRebateGoodsListAdapter goodsAdapter;

    /**
     * When rec_id is non-null, the screen is filled from the server rather than from the passed
     * model.
     */
    private String recId;
    /**
     * This comes from the passed model, not from the server details, and it is the id that
     * jumpOrderDetail forwards.
     */
    private String orderId;
    private UserRebateModel mModel;
    /**
     * Stays null until setUserRebateDetails runs, so onClick checks it before use.
     */
    private UserRebateDetailsModel detail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are bound first because getData writes to the view fields at once in its
        // fallback branch.
        initView(R.layout.activity_user_rebate_details);
        getData();
    }

    private void getData(){
        Bundle bundle = getExtras();
        if(bundle!=null){
            // The caller must have stored the model under the key "data".
            mModel = (UserRebateModel) bundle.getParcelable("data");
            recId = mModel.getRec_id();
            orderId = mModel.getOrder_id();
            // Both are needed for the request: rec_id names the record, and CY4SApp.USER supplies
            // the user name and password.
            if(recId != null&&
                    CY4SApp.USER != null){

                updateRebateView();

                RebateInteracter interacter = new RebateInteracter();
                // This activity is passed as the OnUserRebateDetailsListener, so the returned
                // details arrive in setUserRebateDetails.
                interacter.getUserRebateDetails(CY4SApp.USER.getUser_name(),
                        CY4SApp.USER.getPassword(),
                        recId,
                        this);
            }else{
                // Only a goods_id of exactly "0" is shown from local data. Any other value closes
                // the screen.
                if (mModel.getGoods_id().equals("0")) {
                    // This path has no goods row, so the whole list container is hidden.
                    layList.setVisibility(View.GONE);
                    // A rebate_type of "0" gives the "(K币)" suffix and a "K" amount prefix. Any
                    // other value, null included, gives "(元)" and "￥ ". For example, type "0" with
                    // total "120" shows "K120", and type "1" shows "￥ 120".
                    textType.setText(CY4SApp.REBATE.getMy_rebate_name() + (
                            "0".equals(mModel.getRebate_type()) ? "(K币)" : "(元)"
                    ));
                    textMoney.
                            setText(("0".equals(mModel.getRebate_type()) ? "K" : "￥ ") + mModel.getTotal_price());
                    textMode.setText(Html.fromHtml(mModel.getRebate_name()));
                    textTimeStart.setText(mModel.getStart_date());
                    textTimeRestart.setText(mModel.getClosing_date());
                    textTimeEnd.setText(mModel.getUp_rebate_date());

                    // Over types 0 and 4 share the status1 text but get different colours, and
                    // types 2 and 3 are shown the same. Any other value leaves the text empty and
                    // keeps the previous colour.
                    String state = "";
                    switch (mModel.getOver_type()) {
                        case "0":
                            state = CY4SApp.REBATE.getMy_rebate_status1();
                            textState.setTextColor(Color.parseColor("#E89631"));
                            break;
                        case "1":
                            state = CY4SApp.REBATE.getMy_rebate_status2();
                            textState.setTextColor(Color.parseColor("#E89631"));
                            break;
                        case "2":
                            state = CY4SApp.REBATE.getMy_rebate_status3();
                            textState.setTextColor(Color.parseColor("#6DB1B1"));
                            break;
                        case "3":
                            state = CY4SApp.REBATE.getMy_rebate_status3();
                            textState.setTextColor(Color.parseColor("#6DB1B1"));
                            break;
                        case "4":
                            state = CY4SApp.REBATE.getMy_rebate_status1();
                            textState.setTextColor(Color.parseColor("#bababa"));
                            break;
                    }
                    textState.setText(state);
                } else {
                    // Reached when no rec_id or no logged-in user is present and the record has
                    // goods.
                    finish();
                }
            }
        }else{
            finish();
        }
    }

    private void updateRebateView(){
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        // The back button and the order row share onClick, which tells them apart by view id.
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        // CY4SApp.REBATE supplies every label here, so it must be populated before this screen
        // opens.
        textTitle.setText(CY4SApp.REBATE.getMy_rebate_name2());

        textType = (TextView) getView(R.id.edit_type);
        textMoney = (TextView) getView(R.id.text_money);
        textState = (TextView) getView(R.id.text_rebate_state);
        textMode = (TextView) getView(R.id.text_mode);
        textTimeStart = (TextView) getView(R.id.text_time_start);
        textTimeRestart = (TextView) getView(R.id.text_time_restart);
        textTimeEnd = (TextView) getView(R.id.text_time_end);
        textOrderSn = (TextView) getView(R.id.text_order_sn);
        listGoods = (ListView) getView(R.id.list_goods);
        layList = (LinearLayout) getView(R.id.lay_list);

        // Item taps go to onItemClick, which acts only after server details have arrived.
        listGoods.setOnItemClickListener(this);

        getView(R.id.lay_order).setOnClickListener(this);

        TextView textRebateMode = (TextView) getView(R.id.text_rebate_mode);
        textRebateMode.setText(CY4SApp.REBATE.getMy_rebate_name2());
        TextView textRebateTime = (TextView) getView(R.id.text_rebate_time);
        textRebateTime.setText(CY4SApp.REBATE.getMy_rebate_name6());
        // This local shadows the field of the same name. It labels text_start_time, while the
        // field holds text_time_start.
        TextView textTimeStart = (TextView) getView(R.id.text_start_time);
        textTimeStart.setText(CY4SApp.REBATE.getMy_rebate_name5());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.lay_order:
                // The order row does nothing until details have arrived with a non-empty
                // order_type.
                if(detail != null && !TextUtils.isEmpty(detail.getOrder_type())){
                    int type = Integer.parseInt(detail.getOrder_type());
                    // Order types 2 and 3, and any type not handled by the inner switch, leave the
                    // tap without effect.
                    if(type == 2||type == 3){
                    }else{
                        switch (type){
                            case 0:
                                // Type 0 opens the order only when is_real is "1". Types 1 and 4
                                // always open it.
                                if("1".equals(detail.getIs_real())){
                                    jumpOrderDetail();
                                }
                                break;
                            case 1:
                                jumpOrderDetail();
                                break;
                            case 4:
                                jumpOrderDetail();
                                break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the goods page only for order type 0 with is_real "1", the same rule the order row
        // applies to type 0.
        if(!TextUtils.isEmpty(detail.getOrder_type())){
            int type = Integer.parseInt(detail.getOrder_type());
            if(type == 0&&"1".equals(detail.getIs_real())){
                Bundle bundle = new Bundle();
                // The adapter list holds just the details object, so the only position is 0 and
                // its goods_id is sent.
                bundle.putString("goodsId", goodsAdapter.getList().get(position).getGoods_id());
                openActivity(GoodsDetailsActivity.class, bundle,false);
            }
        }
    }

    /**
     * Listener callback: keeps the details for later taps and fills the same fields as the local
     * fallback, plus the order number.
     */
    @Override
    public void setUserRebateDetails(UserRebateDetailsModel details) {
        detail = details;
        textOrderSn.setText("订单编号:" + details.getOrder_sn());

        textType.setText(CY4SApp.REBATE.getMy_rebate_name() + (
                "0".equals(details.getRebate_type()) ? "(K币)" : "(元)"
        ));
        // Uses the same rebate_type rule as the fallback: "0" gives "K", anything else gives "￥ ".
        textMoney.setText(("0".equals(details.getRebate_type()) ? "K" : "￥ ") + details.getTotal_price());
        textMode.setText(Html.fromHtml(details.getRebate_name()));
        textTimeStart.setText(details.getStart_date());
        textTimeRestart.setText(details.getClosing_date());
        textTimeEnd.setText(details.getUp_rebate_date());

        String state = "";
        // The mapping from over_type to text and colour is the same as in getData's fallback
        // branch.
        switch (details.getOver_type()){
            case "0":
                state = CY4SApp.REBATE.getMy_rebate_status1();
                textState.setTextColor(Color.parseColor("#E89631"));
                break;
            case "1":
                state = CY4SApp.REBATE.getMy_rebate_status2();
                textState.setTextColor(Color.parseColor("#E89631"));
                break;
            case "2":
                state = CY4SApp.REBATE.getMy_rebate_status3();
                textState.setTextColor(Color.parseColor("#6DB1B1"));
                break;
            case "3":
                state = CY4SApp.REBATE.getMy_rebate_status3();
                textState.setTextColor(Color.parseColor("#6DB1B1"));
                break;
            case "4":
                state = CY4SApp.REBATE.getMy_rebate_status1();
                textState.setTextColor(Color.parseColor("#bababa"));
                break;
        }
        textState.setText(state);

        // The goods list is built from the single details object, so it shows exactly one row.
        List<UserRebateDetailsModel> list = new ArrayList<>();
        list.add(details);

        goodsAdapter = new UserRebateGoodsListAdapter(this,list);
        listGoods.setAdapter(goodsAdapter);
    }

    /**
     * Opens the order screen with the orderId taken from the passed model.
     */
    private void jumpOrderDetail(){
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        openActivity(GoodsOrderDetailsActivity.class, bundle,false);
    }

}
