/*
 * Shows the details of one income or commission record. getData reads an order id and a record id
 * from the launch extras. It closes the screen when the order id or the logged-in user is missing.
 * Otherwise it asks VShopInteracter for the details and passes this activity as the listener.
 * setUserIncomeDetails then fills the user header, the amounts, the times and the status. It also
 * hands the order detail to the goods list as a single row.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.adapter.UserIncomeGoodsListAdatper;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.listener.OnUserIncomeDetailsListener;
import cn.zendatra.model.UserIncomDetailsModel;
import cn.zendatra.model.UserIncomeOrderInfoModel;
import cn.zendatra.widget.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益-收益分佣界面
 */

public class UserIncomeDistribDetailsActivity extends BaseActivity implements View.OnClickListener, OnUserIncomeDetailsListener, AdapterView.OnItemClickListener {

    /**
     * View references are bound in initView and stay null until it runs, so every method that
     * writes to them depends on that call having happened.
     */
    private CircleImageView imageUserHead;
    private TextView textUsername, textUserId, textWechat;
    private TextView textAddtime, textIncomeMoney, textStatus, textMode;
    private TextView textOrderTime, textPayTime, textIncomeTime;
    private ListView listGoods;
    private UserIncomeGoodsListAdatper goodsAdatper;

    /**
     * orderId is required for the request, while recId is forwarded as read and may be null.
     */
    private String orderId;//id
    private String recId;//id

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_income_distrib_details);
        // initView runs before getData so that the fields already hold views when the details
        // callback writes into them.
        getData();
    }

    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            recId = bundle.getString("recId");
            // The request sends the logged-in user's name and password, so without a user or an
            // order id there is nothing to load and the screen closes.
            if (orderId == null || CY4SApp.USER == null) {
                finish();
            } else {
                VShopInteracter interacter = new VShopInteracter();
                // The result comes back through setUserIncomeDetails because this activity is
                // passed as the OnUserIncomeDetailsListener.
                interacter.userIncomeDetails(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), orderId, recId, this);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void initView( int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        // The header shows the activity's own title instead of a fixed string.
        textTitle.setText(getTitle());

        imageUserHead = (CircleImageView) getView(R.id.image_user_head);
        textUsername = (TextView) getView(R.id.text_user_name);
        textUserId = (TextView) getView(R.id.text_user_id);
        // Despite its field name, this view is bound to the text_supplier_name id and receives the
        // user's nickname.
        textWechat = (TextView) getView(R.id.text_supplier_name);
        textAddtime = (TextView) getView(R.id.text_add_time);
        textIncomeMoney = (TextView) getView(R.id.text_income_money);
        textStatus = (TextView) getView(R.id.text_status);
        textMode = (TextView) getView(R.id.text_mode);
        textOrderTime = (TextView) getView(R.id.text_order_time);
        textPayTime = (TextView) getView(R.id.text_pay_time);
        textIncomeTime = (TextView) getView(R.id.text_income_time);
        listGoods = (ListView) getView(R.id.list_goods);
        listGoods.setOnItemClickListener(this);

    }

    @Override
    public void onClick( View view) {
        switch (view.getId()) {
            // The back button only closes this screen.
            case R.id.ib_back:
                this.finish();
                break;

        }
    }

    @Override
    public void setUserIncomeDetails( UserIncomDetailsModel details) {

        // Each value is written only when it is non-null, so missing values leave the layout's
        // default text in place. The details argument itself is dereferenced without a check.
        if (details.getUser_info() != null) {
            if (details.getUser_info().getNickname() != null) {
                textWechat.setText(details.getUser_info().getNickname());
            }
            if (details.getUser_info().getCreateymd() != null) {
                textAddtime.setText("加入时间："
                        + details.getUser_info().getCreateymd());
            }
            // Glide loads the head image only for a non-empty URL, so an empty string keeps the
            // view's default picture.
            if (details.getUser_info().getHeadimgurl() != null
                    && !details.getUser_info().getHeadimgurl().isEmpty()) {
                Glide.with(this).load(
                        details.getUser_info().getHeadimgurl())
                        .into(imageUserHead);
            }
        }

        if (details.getOrder_detail() != null) {
            if (details.getOrder_detail().getUser_name() != null) {
                textUsername.setText(details.getOrder_detail().getUser_name()
                );
            }
            if (details.getOrder_detail().getSplit_money() != null) {
                textIncomeMoney.setText("￥"
                        + details.getOrder_detail().getSplit_money());
            }
            if (details.getOrder_detail().getAdd_time() != null) {
                textOrderTime
                        .setText(details.getOrder_detail().getAdd_time());
            }
            if (details.getOrder_detail().getPay_time() != null) {
                textPayTime.setText(details.getOrder_detail().getPay_time()
                );
            }
            if (details.getOrder_detail().getSub_commission_time() != null) {
                textIncomeTime.setText(details.getOrder_detail().getSub_commission_time()

                );
            }
            if (details.getOrder_detail().getAdd_time() != null) {
                textOrderTime
                        .setText(details.getOrder_detail().getAdd_time());
            }

            // Constant-first equals also handles a null flag. For example, "1" shows 已分成 and "2"
            // shows 已撤销. Any other value, including null, leaves the status text unchanged.
            if ("0".equals(details.getOrder_detail().getIs_separate())) {
                textStatus.setText("未分成");
            } else if ("1".equals(details.getOrder_detail().getIs_separate())) {
                textStatus.setText("已分成");
            } else if ("2".equals(details.getOrder_detail().getIs_separate())) {
                textStatus.setText("已撤销");
            }
            textMode.setText(details.getOrder_detail().getRevenue_model());

            // The order detail is wrapped in a one-element list. The first result creates the
            // adapter, and later results swap in the new list and refresh the existing adapter.
            List<UserIncomeOrderInfoModel> list = new ArrayList<>();
            list.add(details.getOrder_detail());
            if (goodsAdatper == null) {
                goodsAdatper = new UserIncomeGoodsListAdatper(
                        this, list);
                listGoods.setAdapter(goodsAdatper);
            } else {
                goodsAdatper.setList(list);
                goodsAdatper.notifyDataSetChanged();
            }
        }

    }

    /**
     * Taps on goods rows arrive here but trigger no action.
     */
    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id) {

    }
}
