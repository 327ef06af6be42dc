/*
 * Shows one of several agreement pages in a WebView under the shared top bar. The agreement kind
 * comes from the "type" extra and defaults to TYPE_USER. Each kind appends a fixed path to one of
 * two UrlConst server bases. The screen is built in code rather than from a layout resource, so
 * initView ignores its layout id.
 */
package cn.zendatra.app.main.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.business.UrlConst;

/**
 * 描述：协议
 */
public class ProtocolActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each constant maps to one page path in loadWebContent.
     */
    public enum TypeProtocol {
        TYPE_USER, TYPE_RECHARGE, TYPE_REGISTER, TYPE_AGENT, TYPE_INSURANCE
    }

    private WebView webProtocol;
    private TypeProtocol type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(0);
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        Bundle bundle = getExtras();
        // With no extras nothing is loaded and the WebView stays blank.
        if (bundle != null) {
            type = (TypeProtocol) bundle.getSerializable("type");
            if (type == null) {
                type = TypeProtocol.TYPE_USER;
            }
            loadWebContent(type);
        }
    }

    /**
     * 加载web数据
     *
     * @param type 协议类型
     */
    private void loadWebContent(TypeProtocol type) {
        // TYPE_USER and TYPE_RECHARGE are built on the getServerUrlEC base, and the other three on
        // getServerUrlTP.
        switch (type) {
            case TYPE_USER:
                webProtocol.loadUrl(UrlConst.getServerUrlEC() + "data/attachment/contract/UserServiceAgreement.html");
                break;
            case TYPE_RECHARGE:
                webProtocol.loadUrl(UrlConst.getServerUrlEC() + "data/attachment/contract/RechargeProtocol.html");
                break;
            case TYPE_AGENT:
                webProtocol.loadUrl(UrlConst.getServerUrlTP() + "mobile/agent/agreementapp.html");
                break;
            case TYPE_REGISTER:
                webProtocol.loadUrl(UrlConst.getServerUrlTP() + "mobile/agent/useragreementapp");
                break;
            case TYPE_INSURANCE:
                webProtocol.loadUrl(UrlConst.getServerUrlTP() + "mobile/agent/get_agreement");
                break;
        }
    }

    @Override
    protected void initView(int layoutID) {
        // The top bar is inflated without a parent, so its views are found through getView(head,
        // ...) before anything is set as the content view.
        View head = LayoutInflater.from(this).inflate(R.layout.view_top_bar, null, false);

        getView(head, R.id.ib_back).setOnClickListener(this);

        TextView textTitle = (TextView) getView(head, R.id.tv_title);
        textTitle.setText(getTitle());

        webProtocol = new WebView(this);

        WebSettings webSettings = webProtocol.getSettings();
        // Single-column layout together with overview mode fits the page to the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        // The mixed-content setting, which lets an HTTPS page load HTTP resources, exists only
        // from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webProtocol.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops any page whose certificate fails to verify from loading, which
                // leaves the view blank.
                handler.cancel();
            }
        });

        // A vertical LinearLayout holds the header and then the WebView, so the page sits below
        // the top bar.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(head);
        layout.addView(webProtocol);

        setContentView(layout);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }
}
