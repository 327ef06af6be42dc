/*
 * Shows an insurance policy document for one invoice or order. getData reads the "invoiceNo",
 * "orderId" and "from" extras and checks the app's external Downloads directory for a saved file,
 * a .jpg for "car" or a .pdf for "normal". If that file exists, onSucceed only hides progress.
 * Otherwise getDownloadLink asks the matching interactor for a link with the logged-in user's
 * credentials. A result with code 1000 in onResult loads that link into the web view, whose client
 * handles every navigation itself.
 */
package cn.zendatra.app.user.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.CarInsuranceInteractor;
import cn.zendatra.interacter.InsuranceInteractor;
import cn.zendatra.listener.OnDownloadListener;

import im.delight.android.webview.AdvancedWebView;

import java.io.File;

import me.taldano.breeze.library.utils.LogUtil;

public class UserInsuranceElectronicPolicyActivity extends BaseActivity implements View.OnClickListener,OnDownloadListener{

    /**
     * Names the saved file and is the key for the car link request; the normal link request uses
     * orderId instead.
     */
    private String invoiceNo ;
    private String orderId ;

    /**
     * Only "car" and "normal" choose a file type and an interactor; any other value, or null,
     * matches neither branch.
     */
    private String from ;

    private AdvancedWebView mWebView ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_insurance_electronic_policy);
        getData();
    }

    @Override
    protected void onDestroy() {
        // The web view is told first, before the activity's own teardown runs.
        mWebView.onDestroy();
        super.onDestroy();
        System.gc();
    }

    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            invoiceNo = bundle.getString("invoiceNo");
            orderId = bundle.getString("orderId");
            from = bundle.getString("from");

        }

        // For example, from = "car" and invoiceNo = "A1" give Downloads/A1.jpg; file stays null
        // when from matches neither value.
        File file = null;
        if ("car".equals(from)) {
            file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), invoiceNo + ".jpg");
        }else if ("normal".equals(from)) {
            file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),invoiceNo+".pdf");
        }

        if (file != null && file.exists()) {
            onSucceed(file.getPath());
        } else if (invoiceNo != null) {
            // Reached when invoiceNo is set and no saved file exists; if from matches neither
            // value, getDownloadLink shows progress but starts no request.
            getDownloadLink();
        } else {
            // With no saved file and no invoiceNo there is nothing to fetch, so the user is told
            // and the screen closes.
            onMessage("未查询到信息");
            finish();
        } 
    }

    private void getDownloadLink() {
        // Progress is hidden later by onSucceed, onFailure or the web view reaching 100%.
        showProgress();
        // Without a logged-in user this opens the login screen but leaves this screen open.
        if (CY4SApp.USER == null) {
            openActivity(UserLoginActivity.class);
            onMessage("您还没有登录，请登录");
        }else{
                if ("car".equals(from)) {
                    CarInsuranceInteractor insuranceInteractor = new CarInsuranceInteractor();
                    // Both requests pass this activity as the listener, so the reply arrives in
                    // onResult or onSucceed/onFailure.
                    insuranceInteractor.getDownloadPolicyLinkCar(CY4SApp.USER.getUser_name(),CY4SApp.USER.getPassword(),invoiceNo,this);
                }else if ("normal".equals(from)) {
                    InsuranceInteractor insuranceInteractor = new InsuranceInteractor();
                    insuranceInteractor.getDownloadPolicyLinkNormal(CY4SApp.USER.getUser_name(),CY4SApp.USER.getPassword(),orderId,this);
                }
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);

        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        mWebView = (AdvancedWebView) findViewById(R.id.webview);

        WebSettings webSettings = mWebView.getSettings();
        // These settings are applied only on API 21 and above; older devices keep the defaults.
        // The cache limit is 1024 * 1024 * 8 = 8,388,608 bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBlockNetworkImage(false);// 允许加载网络图片
        }

        mWebView.setWebViewClient(new WebViewClient(){
            //跳转监听
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in every branch means the web view never navigates by itself;
                // each URL is loaded explicitly here, after showing progress.
                if(!url.isEmpty()){
                    // The match is an exact string compare, so the same page with a query string
                    // or fragment is loaded normally.
                    String keyWord = UrlConst.getServerUrlTP()+"mobile/user/user_index.html";
                    if(keyWord.equals(url)){//当加载的页面为此地址时才执行
                        onMessage("支付完成");
                        finish();
                    }else{
                        showProgress();
                        view.loadUrl(url);//正常加载
                    }
                }else{
                    showProgress();
                    view.loadUrl(url);//正常加载
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Delegates to the default WebViewClient handling, which cancels the load.
                super.onReceivedSslError(view, handler, error);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only full completion hides the indicator; partial progress leaves it showing.
                if (100 == newProgress) {
                    hideProgress();// 加载完毕关闭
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

    // 提示
    @Override
    public void onResult(int code, String msg) {
        // Code 1000 means msg holds the policy URL; every other code goes to the base activity's
        // handling.
        if (1000 == code) {
            showProgress();
            mWebView.loadUrl(msg);
        } else {
            super.onResult(code, msg);
        }
    }

    @Override
    public void onSucceed(String filePath) {
        hideProgress();
    }

    @Override
    public void onFailure() {
        hideProgress();
    }

    @Override
    public void onProgress(int progress) {
        // A progress of 42 is logged as "42%".
        LogUtil.debug(progress + "%");
    }
}
