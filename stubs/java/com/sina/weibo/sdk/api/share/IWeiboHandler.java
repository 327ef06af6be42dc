// Stand-in for the Weibo share SDK's IWeiboHandler: the response callback.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
