/*
 * Shows the page behind a home-screen ad in a WebView and connects it to the app. getData builds
 * the URL from the ad link plus app=1, and the user id when someone is logged in. The
 * WebViewClient opens goods and shop links as native screens and loads everything else itself,
 * with a progress indicator that the chrome client hides at 100 percent. Page script can log the
 * user in through dologin, but only while the page host matches the ad host; the result arrives in
 * setUserInfo. A file input opens a gallery-or-camera choice, and onActivityResult returns the
 * result through the stored callback.
 */
package cn.zendatra.app.main.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.activity.GoodsDetailsActivity;
import cn.zendatra.app.mall.activity.StoreActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.UserInteracter;
import cn.zendatra.listener.OnUserLoginListener;
import cn.zendatra.model.HomeAdvertisementImagesModel;
import cn.zendatra.model.UserModel;
import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashSet;
import java.util.Map;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.ImageUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.StringUtil;

/**
 * Des:首页广告图点击进入的页面
 */
public class HomeAdvertisementImageActivity extends BaseActivity implements View.OnClickListener, OnUserLoginListener {
    /**
     * Title bar text, replaced by the ad name when the ad has one.
     */
    private TextView textTitle;
    private View mHead;
    private WebView webAd;
    // 图片路径从本地选择
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    // 图片路径从相机拍摄
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;

    /**
     * Intent that launched the gallery or camera. It is kept because ImageUtil.retrievePath needs
     * it together with the result data to find the chosen file.
     */
    private Intent mSourceIntent;

    /**
     * Pending file-chooser callback from the page. It must be answered once, with a file or null,
     * and is cleared afterwards so it is not answered twice.
     */
    private ValueCallback<Uri[]> mUploadMsg;

    /**
     * Host of the ad link, the only host whose pages can trigger dologin.
     */
    private String mAdHost;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_web);
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            HomeAdvertisementImagesModel ad = bundle.getParcelable("ad");
            if (ad != null) {
                // Taken from the ad link itself, so every later page is compared against the host
                // where the ad started.
                mAdHost = Uri.parse(ad.getAd_link()).getHost();
                if (CY4SApp.USER != null) {
                    String user_id = CY4SApp.USER.getUser_id();
                    // A link that already has a query gets the extra parameters joined with "&";
                    // one without starts a query with "?". For a logged-in user, "a?b=1" becomes
                    // "a?b=1&app=1&user_id=" followed by the id.
                    if (ad.getAd_link().contains("?")) {
                        webAd.loadUrl(ad.getAd_link() + "&app=1" + "&user_id=" + user_id);
                    }else{
                        webAd.loadUrl(ad.getAd_link() + "?app=1" + "&user_id=" + user_id);
                    }

                } else {
                    if (ad.getAd_link().contains("?")) {
                        webAd.loadUrl(ad.getAd_link() + "&app=1" );
                    }else{
                        webAd.loadUrl(ad.getAd_link() + "?app=1" );
                    }
                }

                // When the ad has no name, the header is hidden instead of showing an empty title.
                if (TextUtils.isEmpty(ad.getAd_name())) {
                    mHead.setVisibility(View.GONE);
                } else {
                    textTitle.setText(ad.getAd_name());
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());
        mHead=LayoutInflater.from(this).inflate(R.layout.view_top_bar,null);
        webAd = (WebView) getView(R.id.web_view);
        WebSettings webSettings = webAd.getSettings();
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Together with SINGLE_COLUMN, this starts the page zoomed out to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        //禁用密码保存
        webSettings.setSavePassword(false);
        //启用JavaScript
        webAd.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //https页面只载入http的图片等被动资源，不载入http脚本。
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Exposes this activity's @JavascriptInterface methods, here dologin, to page script as
        // the object "android".
        webAd.addJavascriptInterface(this, "android");
        webAd.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Because this method returns true, the WebView never navigates on its own; each
                // URL is either opened as a native screen or loaded explicitly here.
                String urlPage=StringUtil.getUrlPage(url);
                if(urlPage!=null&&!urlPage.isEmpty()){
                    String pageName=StringUtil.getFileNameFromURL(urlPage);
                    // A goodsinfo page with a non-empty id opens the native goods detail with that
                    // id as goodsId; without an id, the page is loaded instead.
                    if("goodsinfo".equals(pageName)){
                        Map<String,String> request=StringUtil.getUrlRequest(url);
                        if(request!=null&&request.get("id")!=null&&!request.get("id").isEmpty()){
                            Bundle bundle=new Bundle();
                            bundle.putString("goodsId",request.get("id"));
                            openActivity(GoodsDetailsActivity.class,bundle,false);
                        }else{
                            showProgress();
                            view.loadUrl(url);
                        }
                    }else if("supplier.php".equals(pageName)) {
                        Map<String, String> request = StringUtil.getUrlRequest(url);
                        if (request != null && request.get("suppId") != null && !request.get("suppId").isEmpty()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("storeId", request.get("suppId"));
                            openActivity(StoreActivity.class, bundle, false);
                        }else{
                            showProgress();
                            view.loadUrl(url);
                        }
                    }else{
                        showProgress();
                        view.loadUrl(url);
                    }
                }else {
                    showProgress();
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only a lost connection or a failed host lookup triggers the dialog, and the
                // dialog appears only if the device reports no network.
                if("net::ERR_INTERNET_DISCONNECTED".equals(description)||ERROR_HOST_LOOKUP==errorCode){
                    showDialogForNotNetWork();
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops loading any page whose certificate fails instead of
                // proceeding.
                handler.cancel();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webAd.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Closes the progress indicator shown before each explicit load in
                // shouldOverrideUrlLoading.
                if (100 == newProgress) {
                    hideProgress();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            /**
             * 网页选择文件时，弹出图片来源选项
             */
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // The callback is stored until onActivityResult or the cancel listener answers it;
                // returning true tells the WebView that the app handles the chooser.
                mUploadMsg = filePathCallback;
                showOptions();
                return true;
            }
        });
    }

    @JavascriptInterface
    public void dologin(String jsonStr){
       if(!TextUtils.isEmpty(jsonStr)){
           Map<String, Object> stringObjectMap=null;
           try {
               // Bad JSON is only logged; the map stays null and the UI-thread block returns
               // early.
               stringObjectMap = JacksonUtil.json2map(jsonStr);
           } catch (Exception e) {
               e.printStackTrace();
           }
           final Map<String, Object> finalStringObjectMap = stringObjectMap;
           // Runs on the UI thread because WebView.getUrl must be called there.
           this.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   if (finalStringObjectMap == null) {
                       return;
                   }
                   String pageUrl = webAd.getUrl();
                   String pageHost = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
                   // Login goes ahead only while the shown page is on the ad's host; a page on any
                   // other host, or an ad link with no host, is ignored.
                   if (mAdHost == null || !mAdHost.equals(pageHost)) {
                       return;
                   }
                   UserInteracter userInteracter=new UserInteracter();

                   String username= (String) finalStringObjectMap.get("username");
                   String password= (String) finalStringObjectMap.get("password");
                   // Empty credentials or no network skip the login silently; a successful login
                   // comes back through setUserInfo.
                   if(!TextUtils.isEmpty(username)&&!TextUtils.isEmpty(password) && AppUtil.isNetworkConnected(getApplicationContext())){
                       userInteracter.login(username, password, HomeAdvertisementImageActivity.this);
                   }


               }
           });
       }
    }

    private void showDialogForNotNetWork(){
        // Shows the dialog only if there is really no network; the positive button opens system
        // settings and the negative one just closes the dialog.
        if(!AppUtil.isNetworkConnected(this)){
            showAlertDialog("温馨提示", "网络未连接，请打开网络后再试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtil.openSystemSetting(HomeAdvertisementImageActivity.this);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }


    @Override
    public void finish() {
        // If the main screen is gone or closing, it is opened first so that leaving the ad does
        // not leave the app without it.
        if(MainActivity2.activity==null||MainActivity2.activity.isFinishing()){
            openActivity(MainActivity2.class);
        }
        super.finish();
    }

    private View addView1(){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        View view= LayoutInflater.from(this).inflate(R.layout.view_top_bar,null);
        view.setLayoutParams(lp);
        getView(view,R.id.ib_back).setOnClickListener(this);
        textTitle=(TextView)getView(view,R.id.tv_title);
        textTitle.setText(getTitle());
        return view;
    }


    /**
     * 登录成功
     */
    @Override
    public void setUserInfo(final UserModel user) {
        // On login success, stores the user globally and in the cache, signs the profile in to
        // Umeng analytics, and sets the JPush alias to the user id with an empty tag set.
        hideProgress();
        CY4SApp.USER = user;
        MobclickAgent.onProfileSignIn(user.getUser_id());
        CacheInteracter interacter = new CacheInteracter(this);
        interacter.setUserInfo(user);
        interacter.setUsername(user.getUser_name());
        interacter.setPassword(user.getPassword());
        JPushInterface.setAliasAndTags(this,user.getUser_id(),new HashSet<String>(),null);
        onMessage("登录成功");
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success, the chosen file is passed to the page only if its path resolves and the file
        // exists; any exception is only logged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:
                case REQUEST_CODE_IMAGE_CAPTURE:
                    try {
                        if (mUploadMsg != null) {
                            String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);
                            if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                                Uri uri = Uri.fromFile(new File(sourcePath));
                                mUploadMsg.onReceiveValue(new Uri[]{uri});
                                mUploadMsg = null;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        // Any chooser request still unanswered at this point, whether from a cancel, a missing
        // file or an error, is answered with null so the page is not left waiting and can open the
        // chooser again.
        if ((requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_IMAGE_CAPTURE) && mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
    }

    /**
     * Item 0 picks from the gallery and any other item takes a photo; the launching intent is kept
     * for onActivityResult.
     */
    public void showOptions() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setOnCancelListener(new ReOnCancelListener());
        alertDialog.setTitle(R.string.options);
        alertDialog.setItems(R.array.options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    HomeAdvertisementImageActivity.this.mSourceIntent = ImageUtil.choosePicture();
                    HomeAdvertisementImageActivity.this.startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE); // 从图库中选择
                } else {
                    HomeAdvertisementImageActivity.this.mSourceIntent = ImageUtil.takeBigPicture();
                    HomeAdvertisementImageActivity.this.startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE); // 调用相机拍照
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Cancelling the dialog without a choice answers the page with null, since no activity result
     * will follow.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
        }
    }

}
