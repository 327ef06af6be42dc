/*
 * Lists the user's fuel cards and reloads them on every resume, so changes made on the edit screen
 * show on return. The add button opens the edit screen with "isNew" set to true. Tapping a row
 * opens it with "isNew" false and that row's card. Loaded cards arrive in
 * setVoucherCardListAdapter. The "cardList" key in onNoData and showData switches between the
 * empty text and the list. The adapter can ask for a reload through refreshCardList.
 */
package cn.zendatra.app.voucher.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.voucher.adapter.VoucherCardListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.VoucherCardInteracter;
import cn.zendatra.listener.OnVoucherCardListListner;
import cn.zendatra.model.VoucherCardModel;

import java.util.List;

public class VoucherCardManagerActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        OnVoucherCardListListner,
        VoucherCardListAdapter.OnRefreshCardListener{

    private VoucherCardListAdapter cardAdapter;
    private ListView listCard;
    private TextView textNodata;
    /**
     * Nothing here changes it, so it stays 1 and every load replaces the list rather than
     * appending.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_voucher_card_maager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate covers both the first display and the return from
        // the edit screen.
        getCardList();
    }

    /**
     * 获取加油卡列表
     */
    private void getCardList(){
        // With no logged-in user no request is made, and the list keeps whatever it last showed.
        if (CY4SApp.USER != null){
            VoucherCardInteracter cardInteracter = new VoucherCardInteracter();
            cardInteracter.getVoucherCardList(CY4SApp.USER.getUser_name(),
                    CY4SApp.USER.getPassword(), page, this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());
        listCard = (ListView) getView(R.id.list_card);
        textNodata = (TextView) getView(R.id.text_no_data);
        getView(R.id.btn_add_card).setOnClickListener(this);
        listCard.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_back :
                finish();
                break;
            case R.id.btn_add_card :
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNew", true);
                openActivity(VoucherCardEditActivity.class, bundle,false);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNew", false);
        // The row's position indexes the adapter's list. The adapter exists once any row is
        // visible.
        bundle.putParcelable("card",cardAdapter.getList().get(position));
        openActivity(VoucherCardEditActivity.class, bundle,false);
    }

    @Override
    public void onNoData(String str) {
        super.onNoData(str);
        // Only the "cardList" key switches the views. Other keys are left to the base class.
        switch (str){
            case "cardList" :
                textNodata.setVisibility(View.VISIBLE);
                listCard.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showData(String str) {
        super.showData(str);
        switch (str){
            case "cardList" :
                textNodata.setVisibility(View.GONE);
                listCard.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setVoucherCardListAdapter(List<VoucherCardModel> list) {
        // The first delivery creates the adapter and registers this activity for refresh requests.
        // Later deliveries replace the list on page 1 and append to it otherwise.
        if (cardAdapter == null){
            cardAdapter = new VoucherCardListAdapter(this , list);
            cardAdapter.setOnRefreshCardListener(this);
            listCard.setAdapter(cardAdapter);
        } else {
            if (1 == page){
                cardAdapter.setList(list);
            } else {
                cardAdapter.addList(list);
            }
            cardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshCardList() {
        getCardList();
    }
}
