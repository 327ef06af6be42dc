/*
 * Handles broadcasts from the JPush SDK: registration, custom-message and notification-received
 * intents are only logged, while a tapped notification has its JSON extra parsed to pick which
 * screen to open. Every launch goes through openActivity, which adds FLAG_ACTIVITY_NEW_TASK
 * because a receiver has no activity task of its own. An intent without extras is dropped before
 * any action is checked.
 */
package cn.zendatra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.zendatra.app.main.activity.HomeAdvertisementImageActivity;
import cn.zendatra.app.main.activity.MainActivity2;
import cn.zendatra.model.HomeAdvertisementImagesModel;
import cn.zendatra.model.JPushExtraModel;
import cn.jpush.android.api.JPushInterface;

import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.LogUtil;

public class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // An intent with no extras carries no push data, so it returns without even logging the
        // action.
        if (bundle == null) {
            return;
        }
        LogUtil.debug("onReceive - " + intent.getAction());
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogUtil.debug("用户注册JPush SDK的intent:" + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogUtil.debug("收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            LogUtil.debug("消息附加内容:" + bundle.getString(JPushInterface.EXTRA_EXTRA));
            /**
             * 接收自定义消息
             */
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtil.debug("收到了通知:" + bundle.getString(JPushInterface.EXTRA_ALERT));
            LogUtil.debug("通知附加内容:" + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtil.debug("用户点击了通知");
            LogUtil.debug("通知附加内容:" + bundle.getString(JPushInterface.EXTRA_EXTRA));
            try {
                // The extra JSON is mapped to JPushExtraModel; an exception from parsing, or from
                // a missing htmlUrl when type is "1", lands in the catch below, which still opens
                // MainActivity2.
                JPushExtraModel jPushExtraModel = JacksonUtil.json2pojo(bundle.getString(JPushInterface.EXTRA_EXTRA), JPushExtraModel.class);
                // Only type "1" with an htmlUrl starting with http: or https: opens the
                // advertisement screen; type "1" with a relative path, or any other type such as
                // "2", opens MainActivity2.
                if ("1".equals(jPushExtraModel.getType())) {
                    if (jPushExtraModel.getHtmlUrl().startsWith("http:") || jPushExtraModel.getHtmlUrl().startsWith("https:")) {
                        // The URL and name are wrapped in a HomeAdvertisementImagesModel and
                        // passed as a parcelable under the "ad" key.
                        HomeAdvertisementImagesModel model = new HomeAdvertisementImagesModel();
                        model.setAd_link(jPushExtraModel.getHtmlUrl());
                        model.setAd_name(jPushExtraModel.getHtmlName());
                        Bundle params = new Bundle();
                        params.putParcelable("ad", model);
                        openActivity(context, HomeAdvertisementImageActivity.class, params);
                    } else {
                        openActivity(context, MainActivity2.class, null);
                    }
                } else {
                    openActivity(context, MainActivity2.class, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                openActivity(context, MainActivity2.class, null);
            }
        } else {
            LogUtil.debug("Unhandled intent - " + intent.getAction());
        }
    }

    protected void openActivity(Context mContext, Class<?> mClass, Bundle params) {
        Intent mIntent = new Intent(mContext, mClass);
        // Android rejects starting an activity from a non-activity context unless NEW_TASK is set.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // params is null for screens that need no extras, so nothing is attached then.
        if (params != null) {
            mIntent.putExtras(params);
        }
        mContext.startActivity(mIntent);
    }
}
