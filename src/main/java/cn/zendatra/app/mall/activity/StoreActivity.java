/*
 * Shows a store's home page: logo, name, goods count and three ratings, an image carousel and
 * recommended goods. It also offers search, favourites, browsing and a call to customer service.
 * getData reads storeId from the extras, and getStoreInfo starts three StoreInteracter requests,
 * each answered by one of the listener methods at the end. The description callback also keeps the
 * model in store, which the call action reads for the phone number. Navigation actions pass
 * storeId to the next screen in a bundle.
 */
package cn.zendatra.app.mall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.StoreImagesPlayerAdapter;
import cn.zendatra.app.mall.adapter.StoreRecommendListAdapter;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CollectionInteracter;
import cn.zendatra.interacter.StoreInteracter;
import cn.zendatra.listener.OnStoreDescriptionListener;
import cn.zendatra.listener.OnStoreImagesPlayerListener;
import cn.zendatra.listener.OnStoreRecommendGoodsListener;
import cn.zendatra.model.StoreDescriptionModel;
import cn.zendatra.model.StoreImagesPlayerModel;
import cn.zendatra.model.StoreRecommendGoodsModel;
import cn.zendatra.widget.CircleImageView;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.List;

import me.taldano.breeze.library.widget.LinearLayoutListView;
import me.taldano.breeze.library.widget.viewflow.CircleFlowIndicator;
import me.taldano.breeze.library.widget.viewflow.CirculateViewFlow;

public class StoreActivity extends BaseActivity implements View.OnClickListener, OnStoreImagesPlayerListener, OnStoreRecommendGoodsListener, OnStoreDescriptionListener {
    private EditText editSearechKeyword;
    private CircleFlowIndicator indicator;  // 图片指示器
    private CircleImageView imageStoreLogo;
    private TextView textStoreName, textStoreGoodsNumber, textStoreGoodsDescribe, textStoreAttitude, textStoreLogistics;
    private CirculateViewFlow viewflowStoreImages;
    private LinearLayoutListView listGoods;
    private StoreRecommendListAdapter recommendAdapter;

    /**
     * Set only by setStoreDescription; until then the call action reports that there is no phone
     * number.
     */
    private StoreDescriptionModel store;
    /**
     * Null when the screen opens without extras; in that case no store data is requested and
     * adding to favourites does nothing.
     */
    private String storeId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_store);
        getData();
    }

    private void getData() {
        Bundle bundle = getExtras();
        if(bundle!=null){
            storeId = bundle.getString("storeId");
            getStoreInfo(); // 获取商家信息
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        // Keeps the keyboard closed on entry even though the search field can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);    // 一开始就关闭软件键盘
        getView(R.id.ib_back).setOnClickListener(this);
        imageStoreLogo = (CircleImageView) getView(R.id.image_store_logo);
        editSearechKeyword = (EditText) getView(R.id.edit_search_keyword);
        textStoreName = (TextView) getView(R.id.text_store_name);
        textStoreGoodsNumber = (TextView) getView(R.id.text_store_goods_number);
        textStoreGoodsDescribe = (TextView) getView(R.id.text_store_goods_describe);
        textStoreAttitude = (TextView) getView(R.id.text_store_attitude);
        textStoreLogistics = (TextView) getView(R.id.text_store_logistics);
        viewflowStoreImages = (CirculateViewFlow) getView(R.id.viewflow_store_images);
        indicator = (CircleFlowIndicator) getView(R.id.indicator_store_images);
        listGoods = (LinearLayoutListView) getView(R.id.list_store_goods);

        editSearechKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() { //外部搜索键盘关联

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches on the keyboard's search action or on an Enter key event. The event is
                // null-checked because editor actions can arrive without one. Returning false
                // keeps the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    search();
                }
                return false;
            }
        });

        // 设置监听器
        textStoreGoodsNumber.setOnClickListener(this);
        getView(R.id.ib_back).setOnClickListener(this);
        getView(R.id.text_add_collection).setOnClickListener(this);
        getView(R.id.text_store_classify).setOnClickListener(this);
        getView(R.id.text_store_summary).setOnClickListener(this);
        getView(R.id.text_store_call).setOnClickListener(this);
        getView(R.id.image_search).setOnClickListener(this);
        viewflowStoreImages.setFlowIndicator(indicator);
    }

    /**搜索*/
    private void search(){
        // The keyword is trimmed, so input of only spaces counts as empty and shows a prompt
        // instead of opening StoreGoodsActivity.
        String keyword = editSearechKeyword.getText().toString().trim();
        if(!keyword.isEmpty()){ // 输入关键字
            Bundle bundle = new Bundle();
            bundle.putString("storeId", storeId);
            bundle.putString("keyword", keyword);
            openActivity(StoreGoodsActivity.class, bundle, false);
        }else{
            onMessage("请输入关键字");
        }
    }

    /**获取商家信息*/
    private void getStoreInfo(){
        // Each of the three requests reports to its own callback, which fills only its own section
        // of the screen.
        if(storeId!=null){
            StoreInteracter interacter = new StoreInteracter();
            interacter.getStoreDescription(storeId, this);
            interacter.getStoreImagesPlayer(storeId, this);
            interacter.getStoreRecommendGoods(storeId, this);
        }
    }

    @Override
    public void onClick(View v) {
        // The bundle is built before the switch so every navigation case passes the same storeId.
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        switch (v.getId()){
            case R.id.ib_back:  // 点击返回
                finish();
                break;
            case R.id.image_search: // 点击了搜索图片
                search();
                break;
            case R.id.text_add_collection:  // 点击添加收藏
                // Adding to favourites needs both a store id and a logged-in user; without a user,
                // the login screen opens.
                if(storeId!=null){
                    if(CY4SApp.USER!=null){
                        CollectionInteracter interacter = new CollectionInteracter();
                        interacter.addCollectionStore(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), storeId, this);
                    }else{
                        onMessage("您还没有登录,请登录");
                        openActivity(UserLoginActivity.class);
                    }
                }
                break;
            case R.id.text_store_goods_number:  // 点击全部宝贝
                openActivity(StoreGoodsActivity.class, bundle, false);
                break;
            case R.id.text_store_classify:  // 点击分类
                openActivity(StoreGoodsClassifyActivity.class, bundle, false);
                break;
            case R.id.text_store_summary:   // 店铺简介
                openActivity(StoreInfoActivity.class, bundle, false);
                break;
            case R.id.text_store_call:  // 呼叫客服
                // The dialog is offered only when the loaded store has a non-empty service phone.
                if(store!=null && store.getService_phone()!=null && !store.getService_phone().isEmpty()){
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("温馨提示");
                    builder.setMessage("您确定要拨打客服电话：" + store.getService_phone());
                    builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Without the CALL_PHONE permission, the dialer opens with the number
                            // filled in for the user to confirm. With the permission, ACTION_CALL
                            // places the call directly.
                            if (ActivityCompat.checkSelfPermission(StoreActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                // 没有拨打权限时打开拨号界面
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:"+store.getService_phone());
                                intent.setData(data);
                                startActivity(intent);
                            }else {
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + store.getService_phone())));//直接拨打电话
                            }
                        }
                    });
                    // Cancel only closes the dialog.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }else {
                    onMessage("没有客服电话");
                }

                break;
        }
    }

    /**设置商家图片轮播适配器*/
    @Override
    public void setImagesPlayerListAdaper(List<StoreImagesPlayerModel> list) {
        // A null or empty list leaves the carousel section as it is.
        if(list!=null && !list.isEmpty()){
            getView(R.id.lay_store_images).setVisibility(View.VISIBLE);
            viewflowStoreImages.setAdapter(new StoreImagesPlayerAdapter(this, list));
            viewflowStoreImages.setmSideBuffer(list.size());
            // The carousel loops automatically only with two or more images; a single image stays
            // still.
            if (list.size() > 1) {// 多于一张图片时循环播放
                // Starts at a large multiple of the image count, for example position 3000 for
                // three images, and then advances on a 5000 time span.
                viewflowStoreImages.setSelection(list.size() * 1000); // 设置初始位置
                viewflowStoreImages.setTimeSpan(5000L);
                viewflowStoreImages.startAutoFlowTimer(); // 启动自动播放
            }
        }
    }

    /**设置店长推介列表适配器*/
    @Override
    public void setStoreRecommendGoodsList(List<StoreRecommendGoodsModel> list) {
        // A null or empty result leaves the list untouched.
        if(list!=null && !list.isEmpty()){
            listGoods.setVisibility(View.VISIBLE);
            // The adapter is created once. Later results replace its data, and the rows already
            // laid out are removed before notifyChange draws the new ones.
            if(recommendAdapter==null){
                recommendAdapter = new StoreRecommendListAdapter(this, list);
                listGoods.setAdapter(recommendAdapter);
            }else{
                recommendAdapter.setList(list);
                listGoods.removeAllViews();
                listGoods.notifyChange();
            }
        }
    }

    /**设置商家描述信息*/
    @Override
    public void setStoreDescription(StoreDescriptionModel store) {
        this.store = store;
        // 设置商家描述信息
        Glide.with(this).load(store.getShoplogo()).into(imageStoreLogo);
        textStoreName.setText(store.getShop_name());
        // Each label and its value share one text view, separated by a line break.
        textStoreGoodsNumber.setText("全部宝贝\n" + store.getGoods_num());

        // Ratings arrive as strings, are parsed to doubles, and are shown with one decimal place:
        // 4.86 shows as 4.9, and 5 as 5.0.
        DecimalFormat df = new DecimalFormat("#0.0");
        double cRank = Double.parseDouble(store.getC_rank());
        double servRank = Double.parseDouble(store.getServ_rank());
        double shippRank = Double.parseDouble(store.getShipp_rank());
        textStoreGoodsDescribe.setText("商家描述\n" + df.format(cRank));
        textStoreAttitude.setText("服务态度\n" + df.format(servRank));
        textStoreLogistics.setText("物流速度\n" + df.format(shippRank));
    }
}
