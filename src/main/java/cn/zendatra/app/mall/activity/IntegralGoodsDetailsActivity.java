/*
 * Shows a points-mall product: onCreate builds the views, then asks IntegralMallInteracter for the
 * product by goodsId, and the answer arrives in setIntegralGoodsDatails. That callback fills the
 * image, name, points cost and item number, adds one spinner row per specification, renders
 * description images as HTML in a WebView, and builds a text block of parameters. Two tabs switch
 * between the WebView and the text block, and the exchange button only shows a not-yet-open
 * message.
 */
package cn.zendatra.app.mall.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.GoodsPropertisSpinnerListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.IntegralMallInteracter;
import cn.zendatra.listener.OnIntegralGoodsDetailsListener;
import cn.zendatra.model.GoodsPropertiesImageInfoModel;
import cn.zendatra.model.GoodsPropertiesModel;
import cn.zendatra.model.IntegralGoodsDatailsModel;

import com.bumptech.glide.Glide;

public class IntegralGoodsDetailsActivity extends BaseActivity implements OnIntegralGoodsDetailsListener
        , View.OnClickListener, TabLayout.OnTabSelectedListener {

    private String goodsId;
    private ImageView imageGoods;
    private TextView textGoodsName;
    private TextView textGoodsIntegral;
    private TextView textGoodsNo;
    private TextView textGoodsPro;
    private TabLayout tabGoods;
    private LinearLayout layGoodsProperties;
    private WebView webDetails;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_integral_goods_details);
        getData();
    }

    private void getData() {
        // goodsId comes from the "goodsId" extra and is the only input to the detail request. This
        // runs after initView so the callback finds every view ready.
        goodsId = getExtras().getString("goodsId");

        IntegralMallInteracter interacter = new IntegralMallInteracter();
        interacter.exchangeGoodsDetailInfo(goodsId, this);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        ((TextView)getView(R.id.tv_title)).setText("积分商品详情");
        imageGoods = (ImageView) getView(R.id.image_goods);
        textGoodsName = (TextView) getView(R.id.text_goods_name);
        textGoodsIntegral = (TextView) getView(R.id.text_goods_integral);
        textGoodsNo = (TextView) getView(R.id.text_goods_no);
        textGoodsPro = (TextView) getView(R.id.text_goods_pro);
        tabGoods = (TabLayout) getView(R.id.tab_goods);
        layGoodsProperties = (LinearLayout) getView(R.id.lay_goods_properties);
        webDetails = (WebView) getView(R.id.web_details);
        // The settings lay the page out in a single column and zoom it out to fit the view's
        // width.
        final WebSettings webSettings = webDetails.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, so older devices keep their default
            // mixed-content handling.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//安卓5.0以上允许加载http和https混合的页面
        }
        // When a certificate error occurs, the load is cancelled instead of proceeding.
        webDetails.setWebViewClient(new WebViewClient() {//处理https证书错误
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        getView(R.id.btn_exchange).setOnClickListener(this);
        // Tab positions 0 and 1 are the indices that onTabSelected switches on, so reordering
        // these tabs changes which view each one shows.
        tabGoods.addTab(tabGoods.newTab().setText("商品介绍"));
        tabGoods.addTab(tabGoods.newTab().setText("规格参数"));
        tabGoods.setOnTabSelectedListener(this);
    }

    @Override
    public void setIntegralGoodsDatails(IntegralGoodsDatailsModel goods) {
        Glide.with(this).load(goods.getGoods_img()).into(imageGoods);
        textGoodsName.setText(goods.getGoods_name());
        textGoodsIntegral.setText("消耗积分：" + goods.getExchange_integral());
        textGoodsNo.setText("商品货号：" + goods.getGoods_sn());

        // 添加规格选择
        if (goods.getGoodsproperties() != null && goods.getGoodsproperties().getSpe() != null) {
            // Each non-null spec gets an inflated row with its name and a spinner of its values.
            // Rows are appended without clearing, so a second callback adds more rows below the
            // first ones.
            for (GoodsPropertiesModel goodsProperties : goods.getGoodsproperties().getSpe()) {
                if (goodsProperties != null) {
                    View view = LayoutInflater.from(this).inflate(R.layout.view_goods_properties_spinner, null);
                    TextView textView = (TextView) getView(view, R.id.text_goods_properties_name);
                    Spinner spinner = (Spinner) getView(view, R.id.spinner_goods_properties);
                    textView.setText(goodsProperties.getName());
                    GoodsPropertisSpinnerListAdapter spinnerListAdapter = new GoodsPropertisSpinnerListAdapter(this, goodsProperties.getValues());
                    spinner.setAdapter(spinnerListAdapter);
                    layGoodsProperties.addView(view);
                }
            }
        }

        // 添加图文详情
        String html = "<style> img{width:100%;height:auto}" +
                "html,body{padding:0;margin:0;font-size:13px;} p{padding:5px;}" +
                "</style>";
        for(String image : goods.getGoods_desc()){
            html += "<img src='" + image + "'/><br>";
        }
        // The base URL lets relative image paths in the description resolve against the EC server
        // address.
        webDetails.loadDataWithBaseURL(UrlConst.getServerUrlEC(), html, "text/html", "UTF-8", null);

        // 添加规格参数
        String pro = "商品编号：" + goods.getGoods_sn() +
                "\n品牌：" + goods.getGoods_brand() +
                "\n上架时间：" + goods.getAdd_time() +
                "\n商品毛重：" + goods.getGoods_weight() +
                "\n库存：" + goods.getGoods_number();
        if (goods.getGoodsproperties() != null && goods.getGoodsproperties().getPro() != null) {
            for (GoodsPropertiesImageInfoModel info : goods.getGoodsproperties().getPro()) {
                if (info != null) {
                    pro += "\n" + info.getName() + "：" + info.getValue();
                }
            }
        }
        textGoodsPro.setText(pro);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                this.finish();
                break;
            // The button never starts an exchange; it only shows a notice.
            case R.id.btn_exchange:
                onMessage("兑换积分暂未开放，敬请期待");
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only one of the two content views is visible at a time; positions other than 0 and 1
        // change nothing.
        if (tab.getPosition() == 0) {
            webDetails.setVisibility(View.VISIBLE);
            textGoodsPro.setVisibility(View.GONE);
        } else if (tab.getPosition() == 1) {
            webDetails.setVisibility(View.GONE);
            textGoodsPro.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The other two tab callbacks have no effect, so reselecting the current tab keeps the current
     * view.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
