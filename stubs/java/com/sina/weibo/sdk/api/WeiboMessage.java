// Stand-in for the Weibo share SDK's WeiboMessage: the object a share request carries.
package com.sina.weibo.sdk.api;

public class WeiboMessage {

    public WebpageObject mediaObject;
}
