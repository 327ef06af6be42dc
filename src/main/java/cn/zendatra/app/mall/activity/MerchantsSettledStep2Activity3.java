/*
 * Shows a merchant settlement agreement in an AdvancedWebView and lets the user go on only after
 * ticking the agree box. The "type" extra picks the service-provider or supplier agreement page
 * and the screen title. onCreate builds the views and web clients in initView first, then initData
 * loads the page, so the web view exists before loadUrl is called. A progress indicator is shown
 * before each load and hidden when progress reaches 100 or an SSL error cancels the load. The Next
 * button forwards the same type to MerchantsSettledStep3Activity3.
 */
package cn.zendatra.app.mall.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.business.UrlConst;

import im.delight.android.webview.AdvancedWebView;

public class MerchantsSettledStep2Activity3 extends BaseActivity implements View.OnClickListener,
        AdvancedWebView.Listener {

    private AdvancedWebView mWebView;
    private CheckBox mCheckSelect;
    private ScrollView scrollMerchantsStep2;
    /**
     * Agreement kind forwarded to the next step; initData assigns it only for extra values 0 and
     * 1, otherwise it keeps the default 0.
     */
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_merchants_settled_step_2_3);
        initData();
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.btn_next).setOnClickListener(this);
        mWebView = (AdvancedWebView) getView(R.id.webview);
        mCheckSelect = (CheckBox) getView(R.id.check_select);
        scrollMerchantsStep2 = (ScrollView) getView(R.id.scroll_merchantsStep2);

        // Every navigation inside the page passes through here, so reaching the user center page
        // closes this screen instead of displaying that page.
        mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An empty URL skips the comparison and is loaded like any other link; returning
                // true below tells the WebView the code has handled the load itself, which is why
                // both branches call loadUrl.
                if(!url.isEmpty()) {
                    // Landing on the user center page means the payment is done
                    String userCenterUrl = UrlConst.getServerUrlTP() + "mobile/user/user_index.html";
                    // The match is exact string equality, so the same page with a query string or
                    // fragment is loaded normally instead of ending the screen.
                    if (userCenterUrl.equals(url)) {
                        onMessage("支付完成");
                        finish();
                    } else {
                        showProgress();
                        view.loadUrl(url);
                    }
                }else{
                    showProgress();
                    view.loadUrl(url);
                }
                return true;
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                super.onReceivedError(view, errorCode, description, failingUrl);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the page that has the certificate error; the indicator is
                // hidden here because no load will reach 100 to hide it otherwise.
                handler.cancel();
                hideProgress();
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // Only a full 100 hides the indicator shown before each loadUrl; intermediate
                // values leave it visible.
                if (100 == newProgress) {
                    hideProgress();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        getView(R.id.ib_back).setOnClickListener(this);
    }

    private void initData(){
        TextView title = (TextView) getView(R.id.tv_title);
        // This local value shadows the field, so each case assigns the field through this.type.
        // Example: extra 1 loads supplier_agreement.html and sets the supplier title.
        int type = getExtras().getInt("type", -1);
        String webUrl = null;
        switch (type) {
            case 0:
                this.type = 0;
                webUrl = UrlConst.getServerUrlTP() + "data/attachment/contract/service_agreement.html";
                title.setText("服务商入驻协议");
                break;
            case 1:
                this.type = 1;
                webUrl = UrlConst.getServerUrlTP() + "data/attachment/contract/supplier_agreement.html";
                title.setText("供应商入驻协议");
                break;
        }

        // The activity registers itself as the AdvancedWebView listener, and its listener
        // callbacks below do nothing.
        mWebView.setListener(this, this);
        showProgress();
        mWebView.loadUrl(webUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_next:
                // The checkbox gates the next step: unticked, only a not-agreed message appears
                // and no activity opens.
                if (mCheckSelect.isChecked()){
                    onMessage("已同意协议");

                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    openActivity(MerchantsSettledStep3Activity3.class, bundle, false);

                }else {
                    onMessage("您未同意协议");
                }
                break;
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                    String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        // The web view resumes after the activity does, while onPause and onDestroy below pass to
        // the web view before the activity's own handlers run.
        mWebView.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mWebView.onDestroy();
        super.onDestroy();
    }
}
