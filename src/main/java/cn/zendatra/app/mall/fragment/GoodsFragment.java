/*
 * Shows one product's detail page and turns the user's choices into cart, purchase, insurance,
 * favourite, share and call actions. onCreateView builds the views, then reads goodsId from the
 * arguments and starts requests for images, goods info, store, comments and recommendations. Each
 * interactor reports back through this fragment's listener methods, and onNoData and showData
 * receive a type key. setGoods starts the follow-up requests for properties and rebate options, so
 * those always come after goods info. The fragment keeps goods, store, rebateAll and
 * selectProList, and the price display, cart validation and insurance request all read from them.
 */
package cn.zendatra.app.mall.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.insurance.activity.InsurancePeopleActivity;
import cn.zendatra.app.main.dialog.ShareDialog;
import cn.zendatra.app.mall.activity.GoodsCartActivity;
import cn.zendatra.app.mall.activity.GoodsDetailsActivity;
import cn.zendatra.app.mall.activity.StoreActivity;
import cn.zendatra.app.mall.adapter.GoodsCommentListAdapter;
import cn.zendatra.app.mall.adapter.GoodsImagesAdapter;
import cn.zendatra.app.mall.adapter.GoodsPropertiesAdapter;
import cn.zendatra.app.mall.adapter.GoodsRecommendListAdapter;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.CartInteracter;
import cn.zendatra.interacter.CollectionInteracter;
import cn.zendatra.interacter.CommentInteractor;
import cn.zendatra.interacter.GoodsInteracter;
import cn.zendatra.interacter.InsuranceInteractor;
import cn.zendatra.interacter.StoreInteracter;
import cn.zendatra.listener.OnGoodsCommentListListener;
import cn.zendatra.listener.OnGoodsCommentsClickListener;
import cn.zendatra.listener.OnGoodsInfoImageListener;
import cn.zendatra.listener.OnGoodsInfoListener;
import cn.zendatra.listener.OnGoodsPropertiesInfoListener;
import cn.zendatra.listener.OnGoodsRebateListener;
import cn.zendatra.listener.OnGoodsRecommendListListener;
import cn.zendatra.listener.OnGoodsStoreInfoListener;
import cn.zendatra.listener.OnInsuranceCartToAddListener;
import cn.zendatra.model.GoodsCommentModel;
import cn.zendatra.model.GoodsImagesModel;
import cn.zendatra.model.GoodsInfoModel;
import cn.zendatra.model.GoodsPropertiesModel;
import cn.zendatra.model.GoodsPropertiesValueModel;
import cn.zendatra.model.GoodsRebateModel;
import cn.zendatra.model.GoodsRecommendModel;
import cn.zendatra.model.GoodsStoreModel;
import cn.zendatra.model.InsuranceCartToAddResultModel;
import cn.zendatra.model.ShareMsgModel;
import cn.zendatra.widget.NavigationButton;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.BitmapUtil;
import me.taldano.breeze.library.widget.LinearLayoutGridView;
import me.taldano.breeze.library.widget.LinearLayoutListView;
import me.taldano.breeze.library.widget.viewflow.CircleFlowIndicator;
import me.taldano.breeze.library.widget.viewflow.CirculateViewFlow;

/**
 * 商品详情
 */
public class GoodsFragment extends BaseFragment implements OnGoodsInfoImageListener, OnGoodsInfoListener, OnGoodsStoreInfoListener, View.OnClickListener, OnGoodsRebateListener, OnGoodsPropertiesInfoListener, GoodsPropertiesAdapter.OnSelectedPropertiesListener, OnGoodsCommentListListener, OnGoodsRecommendListListener, OnInsuranceCartToAddListener {

    /**
     * Circular image carousel for the goods pictures. Its indicator is attached in initView, and
     * its adapter is set once the image list arrives.
     */
    private CirculateViewFlow viewFlowImages;
    private CircleFlowIndicator indicator;
    private LinearLayout layChoiceRebate, layComment, layStore, layGoodsRecommend, layGotoComment, layGoodsOptions, layInsuranceOptions;

    private LinearLayoutListView listGoodsProperties, listGoodsComment;
    private LinearLayoutGridView listGoodsRecommend;

    private TextView textGoodsName, textGoodsPrice, textGoodsPriceOld, textGoodsDiscount, textGoodsComment, textGoodsPayer, textStoreName,
            textStoreType, textGoodsDescribe, textStoreService, textLogisticsService, textSelectedRebate, textSelectedPropreties;

    private ImageView imageStoreLogo, imageRebateArrow;

    private NavigationButton btnAddCollection;

    private ImageView imagePropertiesArrow;
    private ImageView imagePreferentialArrow;

    private RadioGroup groupGoodsRebate;

    private TextView textGoodsNumber;
    private TextView mDescribeLevel;
    private TextView mLogisticLevel;
    private TextView mServiceLevel;

    private GoodsImagesAdapter imagesAdaper;
    private GoodsPropertiesAdapter propertiesAdapter;

    private OnGoodsCommentsClickListener mListener;

    /**
     * Goods info from the last setGoods call. It stays null until that response arrives, and the
     * quantity limit, sharing and price recalculation all do nothing while it is null.
     */
    private GoodsInfoModel goods;
    /**
     * Store shown in the store panel. setStoreInfo or call() may replace a null value with a
     * built-in self-operated store whose supplier id is "0".
     */
    private GoodsStoreModel store;
    /**
     * Rebate options from the last setGoodsRebate call. addCart finds the checked option here
     * through each model's selected flag.
     */
    private List<GoodsRebateModel> rebateAll;
    /**
     * Property values the user has chosen, holding one entry per property type.
     * setGoodsPropertiesInfo fills it with each group's first value, and onSelectedProperties
     * swaps an entry when the user picks another value of the same type.
     */
    private List<GoodsPropertiesValueModel> selectProList;
    private LinearLayout layGoodsPreferential;
    private LinearLayout layGoodsProperties;
    /**
     * Id read from the fragment arguments. It is used in every request, in the share link and in
     * the insurance and cart calls.
     */
    private String goodsId;
    private Button btnBuyInsurance;

    /**
     * Lockout after an insurance request: 6000 ms in total with a tick every 1000 ms. The button
     * stays disabled while it runs.
     */
    private TimeCount timeCount = new TimeCount(6000, 1000);
    /**
     * Goods flag from setGoodsFlag. "1" and "2" switch the page to insurance mode, and the
     * recommendation adapter also receives this mode.
     */
    private String flag;
    /**
     * Exposes the current rebate options to addCart and to callers outside the fragment. The value
     * is null before the first rebate response.
     */
    public List<GoodsRebateModel> getRebateAll() {

        return rebateAll;
    }

    /**
     * Reads the quantity straight from its label. Integer.parseInt throws if the text is not an
     * integer, but the add and subtract buttons only ever write integers of 1 or more.
     */
    public int getGoodsNumber() {

        return Integer.parseInt(textGoodsNumber.getText().toString().trim());
    }

    public GoodsStoreModel getStore() {

        return store;
    }

    private FrameLayout layGoodsImages;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The views must exist before getData starts its requests, because the responses write
        // straight into them.
        View view=inflater.inflate(R.layout.fragment_goods,container,false);
        initView(view);
        getData();
        return view;
    }

    private void getData(){

        // With no arguments, no request is sent and the page keeps its layout defaults.
        Bundle bundle= getArguments();
        if(bundle!=null){
            goodsId=bundle.getString("goodsId");
            // getGoodsInfo also shows the progress indicator, and setGoods hides it again.
            getGoodsInfo();
            getGoodsStore();
            getGoodsComment();
            getGoodsRecommed();
        }
    }

    @Override
    protected void initView(View view) {

        viewFlowImages=(CirculateViewFlow)getView(view,R.id.viewflow_goods_images);
        indicator=(CircleFlowIndicator)getView(view,R.id.indicator_goods_images);
        viewFlowImages.setFlowIndicator(indicator);

        textGoodsName=(TextView)getView(view,R.id.text_goods_name);
        textGoodsPrice=(TextView)getView(view,R.id.text_goods_price);
        textGoodsPriceOld=(TextView)getView(view,R.id.text_goods_price_old);
        textGoodsDiscount=(TextView)getView(view,R.id.text_goods_discount);
        textGoodsComment=(TextView)getView(view,R.id.text_goods_comment);
        textGoodsPayer=(TextView)getView(view,R.id.text_goods_payer);
        layStore=(LinearLayout)getView(view,R.id.lay_goods_store);
        imageStoreLogo=(ImageView)getView(view,R.id.image_store_logo);
        textStoreName=(TextView)getView(view,R.id.text_store_name);
        textStoreType=(TextView)getView(view,R.id.text_store_type);
        textGoodsDescribe=(TextView)getView(view,R.id.text_goods_describe);
        textStoreService=(TextView)getView(view,R.id.text_store_service);
        textLogisticsService=(TextView)getView(view,R.id.text_logistics_service);
        textSelectedRebate=(TextView)getView(view,R.id.text_rebate_selected);
        textSelectedPropreties=(TextView)getView(view,R.id.text_properties_selected);

        imagePreferentialArrow=(ImageView)getView(view,R.id.image_preferential_arrow);
        imagePropertiesArrow=(ImageView)getView(view,R.id.image_properties_arrow);
        imageRebateArrow=(ImageView)getView(view, R.id.image_rebate_arrow);

        layGoodsPreferential=(LinearLayout)getView(view, R.id.lay_goods_preferential);
        layGoodsProperties=(LinearLayout)getView(view,R.id.lay_goods_properties);
        layGotoComment=(LinearLayout)getView(view,R.id.lay_goto_comment);
        layComment=(LinearLayout)getView(view,R.id.lay_comment);
        layGoodsRecommend=(LinearLayout)getView(view,R.id.lay_goods_recommend);

        listGoodsProperties=(LinearLayoutListView)getView(view,R.id.list_goods_properties);
        listGoodsComment=(LinearLayoutListView)getView(view,R.id.list_comment);
        listGoodsRecommend=(LinearLayoutGridView)getView(view,R.id.list_goods_recommend);

        groupGoodsRebate=(RadioGroup)getView(view,R.id.group_goods_rebate);

        textGoodsNumber=(TextView)getView(view,R.id.text_goods_number);
        // Registered for clicks, but onClick has no case for this id, so tapping the quantity
        // itself does nothing.
        textGoodsNumber.setOnClickListener(this);
        layGoodsImages=(FrameLayout)getView(view,R.id.lay_goods_images);
        layChoiceRebate=(LinearLayout)getView(view,R.id.lay_choice_rebate);

        mDescribeLevel = (TextView) getView(view, R.id.tv_level_describe);
        mLogisticLevel = (TextView) getView(view, R.id.tv_level_logistic);
        mServiceLevel = (TextView) getView(view, R.id.tv_level_service);
        layChoiceRebate.setOnClickListener(this);
        getView(view, R.id.lay_share).setOnClickListener(this);
        getView(view,R.id.lay_goto_store).setOnClickListener(this);
        getView(view,R.id.lay_choice_preferential).setOnClickListener(this);
        getView(view,R.id.lay_choice_properties).setOnClickListener(this);
        getView(view,R.id.btn_sub_number).setOnClickListener(this);
        getView(view,R.id.btn_add_number).setOnClickListener(this);
        getView(view,R.id.lay_call_store).setOnClickListener(this);
        getView(view,R.id.btn_customer).setOnClickListener(this);
        getView(view,R.id.btn_goods_details_add_cart).setOnClickListener(this);
        getView(view,R.id.btn_goods_details_buy).setOnClickListener(this);
        btnBuyInsurance = (Button) getView(view,R.id.btn_buy_insurance);
        btnBuyInsurance.setOnClickListener(this);
        btnAddCollection = (NavigationButton) getView(view, R.id.btn_add_collection);
        btnAddCollection.setOnClickListener(this);
        layGoodsOptions = (LinearLayout) getView(view, R.id.lay_goods_options);
        layInsuranceOptions = (LinearLayout) getView(view, R.id.lay_insurance_options);

        layComment.setOnClickListener(this);

        TextView textRebateMode=(TextView)getView(view,R.id.text_rebate_mode);
        // The rebate heading uses the app-wide rebate name, so CY4SApp.REBATE must be set before
        // this view is built.
        textRebateMode.setText(CY4SApp.REBATE.getMy_rebate_name2());

        // The list is created here, before any properties callback, so setGoodsPropertiesInfo can
        // append to it.
        selectProList=new ArrayList<>();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.lay_call_store:

                call();
                break;

            case R.id.lay_goto_store:

                // The store page opens only for a real supplier id. An empty id does nothing, and
                // so does "0", which the built-in self-operated store uses.
                if(store!=null&&store.getSupplier_id()!=null&&!store.getSupplier_id().isEmpty()&&!"0".equals(store.getSupplier_id())){

                    Bundle bundle=new Bundle();
                    bundle.putString("storeId",store.getSupplier_id());
                    openActivity(StoreActivity.class,bundle);
                }
                break;
            case R.id.lay_comment:

                // setListener must have been called before this, because mListener has no default
                // value.
                mListener.setCommentClick();
                break;
            case R.id.btn_add_collection:

                addCollectionGoods();
                break;
            case R.id.lay_share:

                if (goods != null) {
                    share();
                }
                break;

            case R.id.lay_choice_preferential:

                // The three collapsible sections (preferential, properties, rebate) each switch
                // between GONE and VISIBLE, and the arrow icon changes to match.
                if(View.GONE==layGoodsPreferential.getVisibility()){
                    layGoodsPreferential.setVisibility(View.VISIBLE);
                    imagePreferentialArrow.setImageResource(R.drawable.icojiantou2);
                }else{
                    layGoodsPreferential.setVisibility(View.GONE);
                    imagePreferentialArrow.setImageResource(R.drawable.icojiantou1);
                }
                break;

            case R.id.lay_choice_properties:

                if(View.GONE==layGoodsProperties.getVisibility()){
                    layGoodsProperties.setVisibility(View.VISIBLE);
                    imagePropertiesArrow.setImageResource(R.drawable.icojiantou2);
                }else{
                    layGoodsProperties.setVisibility(View.GONE);
                    imagePropertiesArrow.setImageResource(R.drawable.icojiantou1);
                }
                break;

            case R.id.btn_sub_number:

                // The quantity never drops below 1. For example, 3 becomes 2, and 1 stays 1.
                int numberSub=Integer.parseInt(textGoodsNumber.getText().toString().trim());
                if(1<numberSub)
                    textGoodsNumber.setText(""+(--numberSub));
                break;

            case R.id.btn_add_number:

                int numberAdd=Integer.parseInt(textGoodsNumber.getText().toString().trim());
                // Quantity is capped by the goods stock. Nothing happens until goods is loaded, and
                // goods_number must parse as an int.
                if (goods == null)
                    break;
                // Increments only while stock is strictly greater than the current quantity. With
                // stock 5, a quantity of 4 becomes 5, and a quantity of 5 shows the low-stock
                // message.
                if (Integer.parseInt(goods.getGoods_number().trim())>numberAdd) {
                    textGoodsNumber.setText("" + (++numberAdd));
                } else {
                    onMessage("没那么多库存");
                }
                break;

            case R.id.lay_choice_rebate:

                if(View.GONE==groupGoodsRebate.getVisibility()){
                    groupGoodsRebate.setVisibility(View.VISIBLE);
                    imageRebateArrow.setImageResource(R.drawable.icojiantou2);
                }else{
                    groupGoodsRebate.setVisibility(View.GONE);
                    imageRebateArrow.setImageResource(R.drawable.icojiantou1);
                }
                break;

            case R.id.btn_customer:

                call();
                break;

            case R.id.btn_goods_details_add_cart:
                // Add-to-cart and buy-now both go through addCart. Only buy-now passes true, which
                // opens the cart after the server reports success.
                if (null != CY4SApp.USER) {
                    addCart(false);
                } else {
                    openActivity(UserLoginActivity.class);
                    onMessage("您还没有登录，请登录");
                }
                break;

            case R.id.btn_goods_details_buy:

                if (null != CY4SApp.USER) {
                    addCart(true);
                } else {
                    openActivity(UserLoginActivity.class);
                    onMessage("您还没有登录，请登录");
                }
                break;
            case R.id.btn_buy_insurance:
                if (CY4SApp.USER != null) {

                    buyInsurance();
                } else {
                    onMessage("您还没有登录，请登录");
                    openActivity(UserLoginActivity.class);
                }

                break;

            default:
                break;
        }
    }

    /**
     * 立即投保
     */
    private void buyInsurance() {
        // Insurance purchase needs at least one property group. Unlike addCart, it refuses goods
        // that have no properties.
        final int number=getGoodsNumber();
        final List<String> ids = new ArrayList<>();
        if(propertiesAdapter!=null&&propertiesAdapter.getList()!=null&&!propertiesAdapter.getList().isEmpty()) {
            // Every property group needs one chosen value. The selection count must equal the
            // number of groups, or the properties panel opens with a prompt.
            if (selectProList==null||selectProList.size() != propertiesAdapter.getList().size()) {
                onMessage("请先选择属性");
                layGoodsProperties.setVisibility(View.VISIBLE);
                imagePropertiesArrow.setImageResource(R.drawable.icojiantou2);
                return;
            }
            for (GoodsPropertiesValueModel valueModel : selectProList) {
                ids.add(valueModel.getId());
            }

            if(!ids.isEmpty()){
                // The progress indicator stays up until setCartToAddResult hides it.
                showProgress();
                InsuranceInteractor interactor = new InsuranceInteractor();
                if (CY4SApp.USER != null) {
                    interactor.insuranceCartToAdd(
                            CY4SApp.USER.getUser_name(),
                            CY4SApp.USER.getPassword(),
                            CY4SApp.USER.getSession_id(),
                            goodsId,
                            "" + number,
                            ids,
                            this);
                }
                // Starts the 6-second lockout whether or not the request was sent, which stops
                // repeated taps from sending duplicate insurance requests.
                timeCount.start();
            }else{
                onMessage("没有选择属性");
            }
        }else{
            onMessage("没有可选择的属性");
        }
    }

    private void call(){

        // With no store loaded, the built-in self-operated store is stored in the field and used
        // from then on. A loaded store with no phone gets the default number.
        if(store==null){
            store=new GoodsStoreModel();
            store.setShoplogo("drawable://2130837782");
            store.setShop_name("自营店铺");
            store.setRank_name("旗舰店");
            store.setC_rank("5");
            store.setServ_rank("5");
            store.setShipp_rank("5");
            store.setSupplier_id("0");
            store.setService_phone("4000000000");
        }else{
            if(store.getService_phone()==null||store.getService_phone().isEmpty()){
                store.setService_phone("4000000000");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage("您确定要拨打客服电话："+store.getService_phone());
        builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Without the call permission, fall back to the dialer
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // ACTION_DIAL only opens the dialer with the number filled in and needs no
                    // permission. The user still has to press call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + store.getService_phone());
                    intent.setData(data);
                    startActivity(intent);
                    return;
                }
                // With CALL_PHONE granted, ACTION_CALL places the call directly, after the user
                // has confirmed in the dialog.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+store.getService_phone())));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    private void addCart(boolean gotoCart) {

        if(null!=CY4SApp.USER){

            int number=getGoodsNumber();
            List<String> ids=new ArrayList<>();
            // Properties are optional for the cart. Goods without property groups send an empty id
            // list, but if groups exist, each must have a value.
            if(propertiesAdapter!=null&&propertiesAdapter.getList()!=null&&!propertiesAdapter.getList().isEmpty()) {

                if (selectProList==null||selectProList.size() != propertiesAdapter.getList().size()) {
                    onMessage("请先选择属性");
                    layGoodsProperties.setVisibility(View.VISIBLE);
                    imagePropertiesArrow.setImageResource(R.drawable.icojiantou2);
                    return;
                }

                for (GoodsPropertiesValueModel valueModel : selectProList) {
                    ids.add(valueModel.getId());
                }
            }

            // rebateId is sent empty when the goods have no rebate options. When options exist,
            // one must be checked. setGoodsRebate checks the first option by default, so this
            // prompt only shows if the checked state was lost.
            String rebateId="";
            String rebateName="";
            List<GoodsRebateModel> rebateAll = getRebateAll();
            if (rebateAll != null && !rebateAll.isEmpty()) {
                for (GoodsRebateModel goodsRebate:rebateAll
                         ) {
                    if (goodsRebate.isSelected()) {
                        rebateId=goodsRebate.getGoods_rebate_id();
                        break;
                    }
                }
                if (rebateId==null||rebateId.isEmpty()) {
                    onMessage("请选择"+CY4SApp.REBATE.getMy_rebate_name2());
                    imageRebateArrow.setImageResource(R.drawable.icojiantou2);
                    groupGoodsRebate.setVisibility(View.VISIBLE);
                    return;
                }
            }
            showProgress();
            CartInteracter interacter=new CartInteracter();
            // Uses its own callback object instead of this fragment. The cart result does not
            // reach the insurance handler, and only onResult and onMessage pass anything on.
            interacter.addGoodsToCart(CY4SApp.USER.getUser_name(),CY4SApp.USER.getPassword(),CY4SApp.USER.getSession_id(),goodsId,""+number,ids,rebateId,rebateName,new OnInsuranceCartToAddListener() {
                @Override
                public void setCartToAddResult(InsuranceCartToAddResultModel result) {

                }

                @Override
                public void onResult(int code, String msg) {
                    // Opens the cart only for buy-now and only when the server returns code 1. The
                    // server message is shown in every case.
                    if(gotoCart&&1==code){
                        openActivity(GoodsCartActivity.class);
                    }
                    onMessage(msg);
                }
                @Override
                public void onNoData(String type) {

                }

                @Override
                public void onMessage(String message) {
                    GoodsFragment.this.onMessage(message);
                }

                @Override
                public void showData(String type) {

                }

                @Override
                public void close() {

                }
            });

        }else{
            openActivity(UserLoginActivity.class);
            onMessage("您还没有登录，请登录");
        }
    }

    private void addCollectionGoods() {
        if (null != CY4SApp.USER) {
            CollectionInteracter collectionInteracter = new CollectionInteracter();
            // The fragment is the callback, and onResult marks the button as collected when the
            // code is 1000.
            collectionInteracter.addCollectionGoods(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), goodsId, this);
        } else {
            onMessage("您还没有登录,请登录");
            openActivity(UserLoginActivity.class);
        }
    }

    /**
     * Switches the bottom action bar. "1" and "2" show the insurance options and any other value
     * shows the normal goods options. The goods case also casts the host to GoodsDetailsActivity
     * to show its cart button, so this fragment needs that host activity.
     */
    public void setGoodsFlag(String flag) {
        this.flag = flag;
        if("1".equals(flag)){
            layGoodsOptions.setVisibility(View.GONE);
            layInsuranceOptions.setVisibility(View.VISIBLE);
        }else if("2".equals(flag)){
            layGoodsOptions.setVisibility(View.GONE);
            layInsuranceOptions.setVisibility(View.VISIBLE);
        }else{
            ((GoodsDetailsActivity)getActivity()).showBtnCart(true);
            layGoodsOptions.setVisibility(View.VISIBLE);
            layInsuranceOptions.setVisibility(View.GONE);
        }
    }

    /**
     * Called only once goods is loaded. The title is fixed, the summary and image come from the
     * goods, and the link points at the web goods page for goodsId.
     */
    private void share(){

        ShareMsgModel msg=new ShareMsgModel();
        msg.setTitle("【示例商城】- 汽车达人生活互利平台");
        msg.setSummary(goods.getGoods_name());
        msg.setImageUrl(goods.getGoods_img());
        String url = UrlConst.getServerUrlEC() + "mobile/goods.php?id=" + goodsId;
        // A logged-in user's id is added as an extra query parameter on the shared link.
        if(CY4SApp.USER!=null ){
            url += "&uesr_id=" + CY4SApp.USER.getUser_id();
        }
        msg.setTargetUrl(url);
        ShareDialog dialog=new ShareDialog(getActivity(),msg);
        dialog.show();
    }

    private void getGoodsStore(){

        StoreInteracter interacter=new StoreInteracter();
        interacter.getStoreInfoByGoodsId(goodsId,this);
    }

    private void getGoodsInfo(){

        GoodsInteracter interacter=new GoodsInteracter();
        // Both images and info are requested together, and their responses can arrive in either
        // order. onNoData's "images" branch depends on goods having arrived first.
        interacter.getGoodsImages(goodsId,this);
        interacter.getGoodsInfo(goodsId,this);
        showProgress();
    }

    private void getGoodsComment() {
        CommentInteractor interactor = new CommentInteractor();
        // Only page 1 is requested, because the page shows a single comment.
        interactor.getGoodsComment(goodsId, 1, this);
    }

    private void getGoodsRecommed() {
        GoodsInteracter interactor = new GoodsInteracter();
        interactor.getRecommendGoods(goodsId, this);
    }

    /**
     * The base class handles the message first. Code 1000 here comes from the favourites request.
     */
    @Override
    public void onResult(int code, String msg) {
        super.onResult(code, msg);
        if (1000 == code) {
            btnAddCollection.setIconResource(R.drawable.btn_shoucang_selected);
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        // Type keys come from the interactors: "images", "goods", "comment" and "goodsRecommend".
        // Any other key only gets the base handling.
        switch (type){
            case "images":
                // With no gallery images, the goods' main image becomes a one-item carousel. If
                // goods info has not arrived yet, or has no image, the image area is hidden.
                if(goods!=null&&goods.getGoods_img()!=null&&!goods.getGoods_img().isEmpty()){
                    List<GoodsImagesModel> imageList=new ArrayList<>();
                    GoodsImagesModel goodsImagesModel=new GoodsImagesModel();
                    goodsImagesModel.setImg_url(goods.getGoods_img());
                    goodsImagesModel.setThumb_url(goods.getGoods_img());
                    imageList.add(goodsImagesModel);
                    setGoodsInfoImagesListAdpater(imageList);
                }else{
                    layGoodsImages.setVisibility(View.GONE);
                }
                break;
            case "goods":
                onMessage("没有这个商品");
                // A missing product closes the host activity.
                getActivity().finish();
                break;
            case "comment":
                layComment.setVisibility(View.GONE);
                break;
            case "goodsRecommend":
                layGoodsRecommend.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type){
            case "images":
                layGoodsImages.setVisibility(View.VISIBLE);
                break;
            case "comment":
                layComment.setVisibility(View.VISIBLE);
                break;
            case "goodsRecommend":
                layGoodsRecommend.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setGoodsInfoImagesListAdpater(List<GoodsImagesModel> list) {

        // The adapter is created once and bound to the host activity's pager. Later calls only
        // replace its list.
        if(imagesAdaper==null){
            imagesAdaper=new GoodsImagesAdapter(getActivity(),list);
            viewFlowImages.setAdapter(imagesAdaper);
            viewFlowImages.setViewPager(((GoodsDetailsActivity)getActivity()).getPagerGoodsDetails());
        }else{
            imagesAdaper.setList(list);
            imagesAdaper.notifyDataSetChanged();
        }

        // The side buffer and start position both scale with the image count. With 4 images, the
        // buffer is 4 and the start position is 4000.
        viewFlowImages.setmSideBuffer(list.size());
        // Autoplay with a 5000 ms interval starts only when there is more than one image, so a
        // single image stays still.
        if(1<list.size()){
            viewFlowImages.setSelection(list.size()*1000);
            viewFlowImages.setTimeSpan(5000);
            viewFlowImages.startAutoFlowTimer();
        }
    }

    @Override
    public void setGoods(GoodsInfoModel goods) {
        this.goods=goods;

        if (goods != null) {
            // The describe, logistics and service level labels appear only for third-party goods,
            // meaning a supplier id other than "0".
            if (!"0".equals(goods.getSupplier_id())) {
                mLogisticLevel.setVisibility(View.VISIBLE);
                mServiceLevel.setVisibility(View.VISIBLE);
                mDescribeLevel.setVisibility(View.VISIBLE);
            }
        }

        if(goods!=null){
            // setGoodsFlag runs first, so the correct action bar shows before any property or
            // rebate data arrives.
            setGoodsFlag(goods.getFlag());
            textGoodsName.setText(goods.getGoods_name());
            textGoodsPrice.setText("￥"+goods.getShop_price_formated());
            textGoodsPriceOld.setText("价格:￥"+goods.getMarket_price());
            textGoodsDiscount.setText("折扣:"+goods.getGoods_rebate()+"折");
            textGoodsComment.setText(goods.getComments_number()+"人评价");
            textGoodsPayer.setText(goods.getSelled_count()+"人已付款");
            // The old price is drawn with strike-through. updateGoodsPrice later replaces its
            // text, but the paint flags stay.
            textGoodsPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 中划线

            GoodsInteracter interacter=new GoodsInteracter();
            // The properties and rebate requests go out only after goods info arrives, and
            // updateGoodsPrice needs goods to be set.
            interacter.getGoodsPropertiesInfo(goods.getGoods_id(),this);
            interacter.getGoodsRebateAll(goods.getGoods_id(), this);
        }else{
            onMessage("没有这个商品");
            getActivity().finish();
        }
        // The progress indicator is hidden on both paths, which ends the one started in
        // getGoodsInfo.
        hideProgress();
    }

    @Override
    public void setStoreInfo(GoodsStoreModel store) {

        // A null store becomes a self-operated store with top ranks. Its empty logo falls back to
        // the launcher icon below.
        if(null==store){
            store=new GoodsStoreModel();
            store.setShoplogo("");
            store.setShop_name("自营店铺");
            store.setRank_name("旗舰店");
            store.setC_rank("5");
            store.setServ_rank("5");
            store.setShipp_rank("5");
            store.setSupplier_id("0");
            store.setService_phone("4000000000");
        }
        this.store=store;

        layStore.setVisibility(View.VISIBLE);
        // Glide loads the logo for this fragment, so the request follows the fragment's lifecycle.
        if(TextUtils.isEmpty(store.getShoplogo())){
            Glide.with(this).load(R.drawable.ic_launcher).into(imageStoreLogo);
        }else {
            Glide.with(this).load(store.getShoplogo()).into(imageStoreLogo);
        }

        textStoreName.setText(store.getShop_name());
        textStoreType.setText(store.getRank_name());

        // The ranks must be numeric strings, because they are parsed outside the try block. They
        // are shown with one decimal place, so "4.86" shows as 4.9 and "5" as 5.0.
        DecimalFormat df   =new DecimalFormat("#0.0");
        double cRank=Double.parseDouble(store.getC_rank());
        double servRank=Double.parseDouble(store.getServ_rank());
        double shippRank=Double.parseDouble(store.getShipp_rank());

        textGoodsDescribe.setText("宝贝描述:" + df.format(cRank));
        textStoreService.setText("卖家服务:" + df.format(servRank));
        textLogisticsService.setText("物流服务:" + df.format(shippRank));

        try {
            Drawable drawable = this.getResources().getDrawable(
                    R.drawable.icon_gao);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());


            // The badge icon is added only for ranks strictly above 4. A rank of exactly 4.0 gets
            // no badge.
            if(4<cRank){
                textGoodsDescribe.setCompoundDrawables(null, null, drawable, null);
                textGoodsDescribe.setCompoundDrawablePadding(5);
            }

            if(4<servRank){
                textStoreService.setCompoundDrawables(null, null, drawable, null);
                textStoreService.setCompoundDrawablePadding(5);
            }

            if(4<shippRank){
                textLogisticsService.setCompoundDrawables(null, null, drawable, null);
                textLogisticsService.setCompoundDrawablePadding(5);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setGoodsRebate(List<GoodsRebateModel> list) {

        if(0<groupGoodsRebate.getChildCount()){
            for(int i=0;i<groupGoodsRebate.getChildCount();i++){

                RadioButton rb=(RadioButton)groupGoodsRebate.getChildAt(i);
                if(rb.isChecked()){
                }
            }
        }


        // The radio buttons are rebuilt from scratch on every call, and the new list replaces
        // rebateAll.
        groupGoodsRebate.removeAllViews();
        rebateAll = list;
        if(list!=null&&!list.isEmpty()){
            layChoiceRebate.setVisibility(View.VISIBLE);

            for(int i=0;i<list.size();i++){

                final GoodsRebateModel rebate=list.get(i);
                final RadioButton rb=new RadioButton(getActivity());
                rb.setButtonDrawable(R.drawable.bg_checkbox_insurance);
                rb.setGravity(Gravity.CENTER);
                rb.setPadding(10, 0, 10, 0);
                rb.setText(rebate.getShow_rebate_name2());
                rb.setCompoundDrawablePadding(AppUtil.dip2Px(getActivity(),5));

                // Each option icon loads asynchronously from the server base URL plus the rebate
                // image path. The icon is set only if the activity is still alive when loading
                // ends.
                BitmapUtil.getInstance().loadImage(UrlConst.getServerUrlEC()+rebate.getImage(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap loadedImage) {

                        if (getActivity() != null && !getActivity().isFinishing()) {
                            Drawable drawable = new BitmapDrawable(loadedImage);
                            // The icon is drawn at a fixed 39.15 x 18 dp whatever the bitmap's
                            // size, and the summary label uses the same size.
                            drawable.setBounds(0, 0, AppUtil.dip2Px(getActivity(), 39.15f), AppUtil.dip2Px(getActivity(), 18));
                            rb.setCompoundDrawables(drawable, null, null, null);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });

                rb.setGravity(Gravity.CENTER_VERTICAL);
                rb.setTextColor(getResources().getColor(R.color.gray));

                // The model's selected flag follows the button's checked state. Because the
                // RadioGroup keeps only one button checked, checking one clears the previous
                // model's flag.
                rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked) {
                            rebate.setSelected(true);
                            // The summary copies the button's text and its icon, if loaded. An
                            // icon that arrives after the check does not show in the summary.
                            textSelectedRebate.setText(buttonView.getText());

                            Drawable[] drawables=buttonView.getCompoundDrawables();

                            if(0<drawables.length){
                                if(drawables[0]!=null){
                                    drawables[0].setBounds(0, 0, AppUtil.dip2Px(getActivity(), 39.15f),AppUtil.dip2Px(getActivity(), 18));
                                    textSelectedRebate.setCompoundDrawables(drawables[0],null,null,null);
                                }
                            }
                        }
                        else {
                            rebate.setSelected(false);
                        }
                    }
                });

                RadioGroup.LayoutParams layoutParams=new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = AppUtil.dip2Px(getActivity(), 10);

                groupGoodsRebate.addView(rb, layoutParams);

                // The button is added to the group before it is checked, so the group enforces
                // single choice. Index 0 is checked, so the first option is selected by default.
                int select = 0;
                if (i == select) {
                    rb.setChecked(true);
                }
            }

        }else{
            layChoiceRebate.setVisibility(View.GONE);
        }
    }

    @Override
    public void setGoodsPropertiesInfo(List<GoodsPropertiesModel> list) {
        // Each value is tagged with its group name as its type, and onSelectedProperties uses that
        // type to swap values. Each group's first value is selected by default and added to
        // selectProList.
        for (int i=0;i<list.size();i++){

            GoodsPropertiesModel pro=list.get(i);
            if(pro.getValues()!=null&&!pro.getValues().isEmpty()){

                for(int j=0;j<pro.getValues().size();j++){
                    pro.getValues().get(j).setType(pro.getName());
                    if(j==0){
                        pro.getValues().get(j).setSelected(true);
                        selectProList.add(pro.getValues().get(j));
                    }
                }
            }
        }
        listGoodsProperties.removeAllViews();
        // The first response creates the adapter and registers this fragment for selection events.
        // Later responses reuse the adapter and refresh the list view.
        if(propertiesAdapter==null){
            propertiesAdapter=new GoodsPropertiesAdapter(getActivity(),list);
            propertiesAdapter.setOnSelectedPropertiesListener(this);
            listGoodsProperties.setAdapter(propertiesAdapter);
        }else{
            propertiesAdapter.setList(list);
            listGoodsProperties.notifyChange();
        }

        // The price is recalculated so the default selections' surcharges show at once.
        updateGoodsPrice();
    }

    /**
     * Price is the base shop price plus each selected value's surcharge, and the same surcharges
     * are added to the market price. For example, a base of 100.00 with surcharges 10 and 5.5
     * shows ￥115.50. Quantity is fixed at 1 here. Labels are quoted and separated by spaces, such
     * as "Red" "XL".
     */
    private void updateGoodsPrice(){

        if(goods!=null){

            String proString="";
            int goodsNumber=1;
            double goodsPrice=Double.parseDouble(goods.getShop_price_formated());
            // A missing or empty market price counts as 0, so the old price then equals the
            // surcharges alone.
            double oldPrice=(goods.getMarket_price()!=null)&&(!goods.getMarket_price().isEmpty())?
                    Double.parseDouble(goods.getMarket_price()):0;
            if(selectProList!=null&&!selectProList.isEmpty()){
                for(GoodsPropertiesValueModel value:selectProList){

                    if(value.isSelected()){
                        goodsPrice+=Double.parseDouble(value.getFormat_price());
                        oldPrice+=Double.parseDouble(value.getFormat_price());
                        if(proString.isEmpty()){
                            proString=proString+"\""+value.getLabel()+"\"";
                        }else{
                            proString+=" \""+value.getLabel()+"\"";
                        }
                    }
                }
            }

            textGoodsPrice.setText("￥"+String.format("%.2f",goodsNumber*goodsPrice));
            textGoodsPriceOld.setText("价格:￥"+String.format("%.2f",goodsNumber*oldPrice));
            textSelectedPropreties.setText(proString);
        }
    }

    @Override
    public void onSelectedProperties(GoodsPropertiesValueModel value) {

        // Removes the old value of the same type before adding the new one, which keeps one entry
        // per type. The break ends the loop right after the removal, before the iterator can
        // advance.
        for(GoodsPropertiesValueModel valueModel:selectProList){
            if(valueModel.getType().equals(value.getType())){
                selectProList.remove(valueModel);
                break;
            }
        }
        selectProList.add(value);
        updateGoodsPrice();

        // For a logged-in user, the current selection is sent to the server for rebate info, and
        // the fragment handles the result as a rebate listener.
        if (CY4SApp.USER != null) {
            GoodsInteracter interacter = new GoodsInteracter();
            interacter.getGoodsRebateInfo(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword()
                    , goodsId, selectProList, this);
        }
    }

    @Override
    public void setPage(int page) {

    }

    @Override
    public void setPageTotal(int total) {

    }

    @Override
    public void setGoodsRecommendListAdapter(List<GoodsRecommendModel> list) {

        // Tapping a recommendation opens a new detail activity for that goods id.
        if(!list.isEmpty()){

            listGoodsRecommend.setOnItemClickListener(new LinearLayoutGridView.OnLinearLayoutGirdItemClickListener() {
                @Override
                public void onGridItemClick(ViewGroup parent, View view, int position, Object object) {

                    Bundle bundle=new Bundle();
                    bundle.putString("goodsId",((GoodsRecommendModel)object).getId());
                    openActivity(GoodsDetailsActivity.class,bundle);
                }
            });

            List<GoodsRecommendModel> tmp;
            // At most the first three recommendations are shown, and a list of three or fewer is
            // used as it is.
            if(3<list.size()){
                tmp=new ArrayList<>();
                tmp.add(list.get(0));
                tmp.add(list.get(1));
                tmp.add(list.get(2));
            }else{
                tmp=list;
            }

            layGoodsRecommend.setVisibility(View.VISIBLE);
            // The adapter's last argument is true in insurance mode ("1" or "2"). It reads flag,
            // so the value depends on whether setGoods has already run.
            listGoodsRecommend.setAdapter(new GoodsRecommendListAdapter(getActivity(),tmp, "1".equals(flag) || "2".equals(flag)));
        }else{
            layGoodsRecommend.setVisibility(View.GONE);
        }

    }

    @Override
    public void setCommentListAdapter(List<GoodsCommentModel> list) {
        if(!list.isEmpty()){
            // Only the first comment is shown. The count label takes the goods' review count, or
            // the size of the loaded list before goods info has arrived.
            List<GoodsCommentModel> tmp=new ArrayList<>();
            tmp.add(list.get(0));
            textGoodsComment.setText((goods!=null?goods.getComments_number():list.size())+"人评价");
            layComment.setVisibility(View.VISIBLE);
            listGoodsComment.setAdapter(new GoodsCommentListAdapter(getActivity(),tmp));
        }else{
            layComment.setVisibility(View.GONE);
        }

    }

    @Override
    public void setCartToAddResult(InsuranceCartToAddResultModel result) {
        // The progress indicator started by buyInsurance is hidden first. A non-null result goes
        // on to the insured-people screen as the "buy" parcelable.
        hideProgress();

        if (result != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("buy", result);
            openActivity(InsurancePeopleActivity.class, bundle);
        } else {
            onMessage("抱歉，不能购买该保险");
        }
    }

    /**
     * Receives the comment-section click, so it must be set before the user can tap the comments.
     */
    public void setListener(OnGoodsCommentsClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Drives the lockout on the insurance button. Each tick disables it and shows the whole
     * seconds left, and onFinish brings back the enabled button and its label.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btnBuyInsurance.setEnabled(true);
            btnBuyInsurance.setTextColor(Color.WHITE);
            btnBuyInsurance.setText("立即投保");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btnBuyInsurance.setEnabled(false);
            btnBuyInsurance.setTextColor(Color.parseColor("#cccccc"));
            // Integer division drops the fraction, so 3400 ms left shows as 3.
            btnBuyInsurance.setText(millisUntilFinished / 1000 + "秒后才能再次投保");
        }
    }
}
