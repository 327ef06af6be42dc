/*
 * Shows one of three bundled HTML pages in a WebView, chosen by the integer "type" extra, and lets
 * page script open the login screen. initView must run first, so that getData can set the title
 * and load the page into the views it looked up. The WebView gets JavaScript enabled and a bridge
 * object registered under the name "android".
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;

public class HomeWebActivity extends BaseActivity implements View.OnClickListener {

    private TextView textTitle;

    private WebView webView;

    /**
     * Values for the "type" extra. Callers pass one of them to pick the page and its title.
     */
    public static final int TYPE_ROADCOST = 1;
    public static final int TYPE_REBATE = 2;
    public static final int TYPE_V_SHOP = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_home_web);
        getData();
    }

    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            // A missing "type" key reads as 0, which matches no case and leaves both the title and
            // the WebView empty.
            int type = bundle.getInt("type");
            switch (type) {
                case TYPE_ROADCOST:
                    textTitle.setText("路费油费");
                    webView.loadUrl("file:///android_asset/fuel_road_cost.html");
                    break;
                case TYPE_REBATE:
                    textTitle.setText("返利说明");
                    webView.loadUrl("file:///android_asset/explain_rebate.html");
                    break;
                case TYPE_V_SHOP:
                    textTitle.setText("加盟微分销");
                    webView.loadUrl("file:///android_asset/join_in_v_shop.html");
                    break;
            }
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        textTitle = (TextView) getView(R.id.tv_title);
        webView = (WebView) getView(R.id.web_home);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // Page scripts reach this object as the global "android". Only methods marked
        // @JavascriptInterface can be called from them.
        webView.addJavascriptInterface(new LoginInterface(), "android");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    /**
     * Bridge exposed to page JavaScript. Its methods are called on a WebView background thread,
     * not on the UI thread.
     */
    private class LoginInterface {
        @JavascriptInterface
        public void login() {
            // Starting an activity is posted to the UI thread because the bridge method runs off
            // it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openActivity(UserLoginActivity.class);
                }
            });
        }
    }
}
