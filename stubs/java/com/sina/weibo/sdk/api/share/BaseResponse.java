// Stand-in for the Weibo share SDK's BaseResponse: the outcome Weibo reports (0 ok, 1 cancel, 2 fail).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
    public String errMsg;
}
