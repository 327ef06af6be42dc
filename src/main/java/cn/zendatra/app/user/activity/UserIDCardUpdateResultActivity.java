/*
 * Shows the result of a real-name submission, meaning the review hint and masked name and ID card
 * number. Instead of taking data from the previous screen, getData logs in again with the cached
 * username and password. setUserInfo, as the OnUserLoginListener callback, receives the fresh
 * user. That callback replaces CY4SApp.USER, fills the views, and writes the user back to the
 * cache. The WebView setup matches the edit screen: local card.html, and loading stops on SSL
 * errors.
 */
package cn.zendatra.app.user.activity;

import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.UserInteracter;
import cn.zendatra.listener.OnUserLoginListener;
import cn.zendatra.model.UserModel;

public class UserIDCardUpdateResultActivity extends BaseActivity implements View.OnClickListener, OnUserLoginListener {

    private TextView textRealName;
    private TextView textIdCard;

    private TextView textHint;
    private ImageView imageHint;

    /**
     * Initialised true and never reassigned in this class, so setUserInfo takes the "已提交" hint
     * branch.
     */
    private boolean isPass = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_idcard_update_result);

        // Called after initView so the views exist when the login callback fills them.
        getData();
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        textRealName = (TextView) getView(R.id.edit_name);
        textIdCard = (TextView) getView(R.id.text_id_card);

        textHint = (TextView) getView(R.id.text_hint);
        imageHint = (ImageView) getView(R.id.image_hint);

        WebView webProtocol = (WebView) getView(R.id.web_protocol);
        WebSettings webSettings = webProtocol.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(false);
        webProtocol.loadUrl("file:///android_asset/card.html");

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webProtocol.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                handler.cancel();
            }
        });

    }

    /**
     * Uses the cached credentials to fetch the latest user record, which carries the real name and
     * card number just submitted.
     */
    public void getData() {
        CacheInteracter cacheInteracter = new CacheInteracter(this);
        String username = cacheInteracter.getUsername();
        String password = cacheInteracter.getPassword();

        UserInteracter userInteracter = new UserInteracter();
        userInteracter.login(username, password, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void setUserInfo(UserModel user) {
        // The global user is replaced even when the result is null; in that case none of the views
        // below are updated and nothing is cached.
        CY4SApp.USER = user;
        if (CY4SApp.USER != null) {
            if(isPass) {
                imageHint.setImageResource(R.drawable.icon_hint);
                textHint.setText("您已提交实名认证");
                textHint.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                imageHint.setImageResource(R.drawable.icon_user_id_card_loading);
                textHint.setText("审核中...");
                textHint.setTextColor(getResources().getColor(R.color.orange));
            }

            String idCard = user.getCard();
            // Only numbers longer than 14 characters are masked, so substring(14) is always valid.
            // A null or shorter number shows "尚未认证" in grey.
            if(idCard != null && 14 < idCard.length()) {
                // The prefix length works out to length minus (length minus 3), which is 3. So the
                // first three characters are kept, eleven stars follow, and everything from index
                // 14 is kept. For an 18-character "ABCDEFGHIJKLMNOPQR" this gives
                // "ABC***********OPQR".
                textIdCard.setText(idCard.substring(0, idCard.length() - idCard.substring(3).length()) + "***********" + idCard.substring(14));
            } else {
                textIdCard.setText("尚未认证");
                textIdCard.setTextColor(Color.parseColor("#999999"));
            }

            if(null == user.getReal_name() || user.getReal_name().isEmpty()) {
                textRealName.setText("尚未认证");
                textRealName.setTextColor(Color.parseColor("#999999"));
            } else {
                // One star for each character after the first, so a three-character name shows its
                // first character plus "**"; a one-character name shows unchanged.
                String star = "";
                for(int i = 1; i < user.getReal_name().length(); i++) {
                    star += "*";
                }
                textRealName.setText(user.getReal_name().substring(0, 1) + star);
            }

            // Saves the refreshed user so the cache matches CY4SApp.USER.
            CacheInteracter cacheInteracter = new CacheInteracter(this);
            cacheInteracter.setUserInfo(CY4SApp.USER);
        }
    }
}
