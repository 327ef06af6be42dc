/*
 * Sends a ShareMsgModel's title, summary and target link to other apps, always through the
 * Activity passed to the constructor. The two public WeChat methods build the same web-page
 * message and differ only in the scene they pass to the private shareToWeChat. QQ and Qzone share
 * one text-intent helper that pins the target package. That helper and the SMS path both build
 * their message body with getText.
 */
package cn.zendatra.plugins;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.zendatra.app.main.activity.WBShareActivity;
import cn.zendatra.model.ShareMsgModel;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * [分享工具]
 * WeChat chat and moments go through the WeChat SDK as a web page; Weibo through WBShareActivity
 * (extra "msg"); QQ and Qzone as plain text to their apps; SMS through the messaging app. A
 * missing app is reported with a toast.
 */
public class ShareTool {

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private Activity activity;

    public ShareTool(Activity activity) {
        this.activity = activity;
    }

    /**
     * [分享到微信好友]
     */
    public void shareToWeChat(ShareMsgModel msg) {
        shareToWeChat(msg, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * [分享到微信朋友圈]
     */
    public void shareToWeChatCircle(ShareMsgModel msg) {
        shareToWeChat(msg, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void shareToWeChat(ShareMsgModel msg, int scene) {
        // A fresh API object is created and registered on every share, so no WeChat state is kept
        // between calls.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID);
        api.registerApp(WECHAT_APP_ID);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = msg.getTargetUrl();
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = msg.getTitle();
        message.description = msg.getSummary();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time suffix gives each request its own transaction string.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // Only a failed hand-off to WeChat is reported here; nothing about the outcome of the
        // share itself comes back to this method.
        if (!api.sendReq(req)) {
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * [分享到新浪微博]
     */
    public void shareToSina(ShareMsgModel msg) {
        Intent intent = new Intent(activity, WBShareActivity.class);
        intent.putExtra("msg", msg);
        activity.startActivity(intent);
    }

    /**
     * [分享到QQ好友]
     */
    public void shareByQQ(ShareMsgModel msg) {
        shareTextToApp("com.tencent.mobileqq", msg, "您还没有安装QQ");
    }

    /**
     * [分享到QQ空间]
     */
    public void shareByQzone(ShareMsgModel msg) {
        shareTextToApp("com.qzone", msg, "您还没有安装QQ空间");
    }

    private void shareTextToApp(String packageName, ShareMsgModel msg, String notInstalled) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, msg.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, getText(msg));
        intent.setPackage(packageName);
        // resolveActivity returns null when no activity in that package accepts a text/plain
        // ACTION_SEND. This is how a missing QQ or Qzone app is detected before startActivity is
        // called.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, notInstalled, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * [短信分享]
     *
     * @param number 收信号码，为 null 时由用户在短信中填写
     */
    public void shareByMessage(String number, ShareMsgModel msg) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (number == null ? "" : number)));
        // sms_body is the extra that messaging apps read as the prefilled message text.
        intent.putExtra("sms_body", getText(msg));
        activity.startActivity(intent);
    }

    /**
     * [分享文字] Summary (or title when there is no summary) followed by the link.
     */
    private String getText(ShareMsgModel msg) {
        // TextUtils.isEmpty treats both null and "" as missing, so an empty summary falls back to
        // the title.
        String text = TextUtils.isEmpty(msg.getSummary()) ? msg.getTitle() : msg.getSummary();
        if (!TextUtils.isEmpty(msg.getTargetUrl())) {
            // Worked case: title "Sale", empty summary and url U gives "Sale U". If the title is
            // also null, the result is U alone. With no link, the summary or title is returned
            // unchanged, which may be null.
            text = (text == null ? "" : text + " ") + msg.getTargetUrl();
        }
        return text;
    }
}
