/*
 * Shows one goods item's details as an HTML body rendered in a WebView and as a plain-text list of
 * property name/value pairs. onCreateView binds and configures the views, then getData reads
 * "goodsId" from the arguments and starts two GoodsInteracter requests. Their results arrive
 * through setGoodsDetails and setGoodsPropertiesImageInfo on this fragment. If the fragment has no
 * arguments bundle, neither request is sent.
 */
package cn.zendatra.app.mall.fragment;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.GoodsInteracter;
import cn.zendatra.listener.OnGoodsDetailsListener;
import cn.zendatra.listener.OnGoodsPropertiesImageInfoListener;
import cn.zendatra.model.GoodsDetailsModel;
import cn.zendatra.model.GoodsPropertiesImageInfoModel;

import java.util.List;

/**
 * 商品 详情Fragment
 */

public class GoodsDetailsFragment extends BaseFragment implements OnGoodsDetailsListener, OnGoodsPropertiesImageInfoListener {

    private WebView webDetails;  //详情WebView
    private TextView textGoodsDetailsInfo;

    private String goodsId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_goods_details, container, false);
        initView(v);
        getData();
        return v;
    }

    private void getData() {

        Bundle bundle = this.getArguments();//得到传递的bundle
        if (bundle != null) {
            goodsId = bundle.getString("goodsId");

            // The two requests share one interactor but run independently; each callback fills its
            // own view, so the order in which they complete does not matter.
            GoodsInteracter interacter = new GoodsInteracter();
            interacter.getGoodsDetails(goodsId, this);  //获取内容
            interacter.getGoodsPropertiesImageInfo(goodsId, this);  //获取内容
        }
    }

    @Override
    protected void initView(View v) {

        webDetails = (WebView) getView(v, R.id.web_details);
        textGoodsDetailsInfo = (TextView) getView(v, R.id.text_goods_details_info);

        WebSettings webSettings = webDetails.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Content is laid out in a single column, and overview mode loads the page zoomed out to
        // fit the view width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        //针对Android5.0系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webDetails.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  //证书错误时拒绝加载
            }
        });

    }

    @Override
    public void setGoodsPropertiesImageInfo(List<GoodsPropertiesImageInfoModel> list) {

        // Builds one line per property as name, full-width colon, value and newline; e.g. two
        // items give "Color：Red\nSize：L\n". An empty list sets empty text.
        String str = "";
        for (GoodsPropertiesImageInfoModel item : list) {
            str += item.getName() + "：" + item.getValue() + "\n";
        }
        textGoodsDetailsInfo.setText(str);
    }

    @Override
    public void setGoodsDetails(GoodsDetailsModel model) {

        // This inline CSS goes in front of every page: images scale to the view width, body
        // padding and margins are removed, the base font is 13px, and object and embed elements
        // are hidden.
        String content = "<style> img{width:100%;height:auto} html,body{padding:0;margin:0;font-size:13px;} p{padding:5px;} object,embed{display:none;}</style>";
        if (model.getGoods_character() != null) {
            content += model.getGoods_character() + "<br>";
        }

        // Each image URL becomes its own img tag followed by a line break, placed after the
        // optional character text.
        if (model.getGoods_img() != null && !model.getGoods_img().isEmpty()) {
            for (String item : model.getGoods_img()) {
                content += "<img src='" + item + "'/><br>";
            }
        }
        // The EC server URL is the base URL, so relative src and href values in the HTML resolve
        // against it; no history URL is given.
        webDetails.loadDataWithBaseURL(UrlConst.getServerUrlEC(), content, "text/html", "UTF-8", null);
    }

}
