/*
 * A WebView posts the order and the user's login as a form to the server's pay page and then
 * follows the site inside the app. Every link is loaded by the WebView itself so the progress
 * dialog can show, and the dialog is hidden when a page reaches 100 percent. Reaching the
 * user-centre address ends the flow and closes the page. initView must run before getData, because
 * getData posts through the WebView that initView sets up.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.business.UrlConst;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 描述：快钱支付页面
 * 把订单提交给服务器的快钱支付页（BusinessType.PAY_KQ），在网页中完成支付；
 * 网页跳到用户中心（BusinessType.PAY_KQ_OVER）时表示支付流程结束，关闭本页
 */
public class UserKQPayActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_kq_pay);
        // Called after initView: webView is null until then.
        getData();
    }

    private void getData() {
        // The caller must put a nested Bundle under the key "bundle"; getExtras is not used here.
        // Without it the page closes.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            try {
                // Each value is URL-encoded as UTF-8 so that characters such as & or = in a
                // password cannot split the form body.
                String postData = "username=" + URLEncoder.encode(bundle.getString("username"), "UTF-8")
                        + "&password=" + URLEncoder.encode(bundle.getString("password"), "UTF-8")
                        + "&ordersn=" + URLEncoder.encode(bundle.getString("ordersn"), "UTF-8");
                showProgress();
                // postUrl sends the encoded string as the body of a POST request to the pay path
                // on the TP server.
                webView.postUrl(UrlConst.getServerUrlTP() + "pay/apppay/code/", postData.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("快钱支付");

        webView = (WebView) getView(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 跳到用户中心表示支付结束
                String keyWord = UrlConst.getServerUrlTP() + "mobile/user/user_index.html";
                // Only an exact match on the full address ends the flow; a query string or a
                // different host counts as another page.
                if (keyWord.equals(url)) {
                    onMessage("支付完成");
                    finish();
                } else {
                    showProgress();
                    view.loadUrl(url);
                }
                // Returning true means the WebView does not load the url itself; the else branch
                // loads it after showing the progress dialog, so each navigation stays in the app
                // with the dialog visible.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Pages report progress in steps, and the dialog is hidden only on the final value
                // of 100.
                if (100 == newProgress) {
                    hideProgress();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }
}
