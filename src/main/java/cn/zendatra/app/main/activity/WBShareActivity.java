/*
 * Shares a message received under the "msg" extra to Weibo as a web-page card, using the Weibo
 * share SDK, and closes once the outcome is known. onCreate registers the app, builds the page
 * object with the launcher icon as its thumbnail, and sends the request. The reply comes back as a
 * new intent, which onNewIntent hands to the SDK, and the SDK then calls onResponse. The activity
 * finishes at once if the Weibo client is not installed or the request cannot be sent.
 */
package cn.zendatra.app.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.model.ShareMsgModel;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

public class WBShareActivity extends BaseActivity implements IWeiboHandler.Response {

    private IWeiboShareAPI api;
    private ShareMsgModel msg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The API is created and registered before any other SDK call. onNewIntent also relies on
        // api being set here.
        api = WeiboShareSDK.createWeiboAPI(getApplicationContext(), "YOUR_WEIBO_APP_KEY");
        api.registerApp();

        Bundle bundle = getExtras();
        if (bundle != null) {
            msg = bundle.getParcelable("msg");

            if (api.isWeiboAppInstalled()) {
                WebpageObject webpage = new WebpageObject();
                // Each share gets a fresh identifier from the SDK's GUID helper.
                webpage.identify = Utility.generateGUID();

                webpage.actionUrl = msg.getTargetUrl();
                webpage.title = msg.getTitle();
                // The summary fills both the default text and the description.
                webpage.defaultText=msg.getSummary();
                webpage.description = msg.getSummary();

                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                webpage.setThumbImage(bmp);

                WeiboMessage message = new WeiboMessage();
                message.mediaObject = webpage;


                SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
                // The current time in milliseconds tags each request with a distinct transaction.
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.message = message;
                // A false return means the request was not sent, so no response will arrive and
                // the screen closes.
                boolean result = api.sendRequest(WBShareActivity.this, request);
                if (!result) {
                    finish();
                }
            } else {
                Toast.makeText(WBShareActivity.this, "您没有安装新浪微博", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // In this code onResponse is reached only through this hand-off. Without it, the outcome
        // toast and finish would never run.
        api.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        if (baseResp != null) {
            // 0: success, 1: cancelled, 2: failed
            switch (baseResp.errCode) {
                case 0:
                    Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 1:
                    Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 2:
                    Toast.makeText(this, "分享失败，原因：" + baseResp.errMsg, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                // Any other code shows nothing and leaves the activity open.
                default:
                    break;
            }
        }
    }
}
