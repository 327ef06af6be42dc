/*
 * Sends the logged-in user's two transfer requests as asynchronous POSTs through the shared
 * HttpUtil instance. Both methods build the same four form fields and differ only in the endpoint
 * path. Each returns at once and reports later through the listener: onResult for any reply it can
 * parse, and onMessage with a fixed text for transport or parse failures. No result code is
 * remapped here.
 */
package cn.zendatra.interacter;

import cn.zendatra.business.BusinessType;
import cn.zendatra.business.UrlConst;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

/**
 * 转账
 *
 * Moves balance or K coins from the logged-in user to another user on the EC server. The server
 * code and message are passed on (1 is success).
 */
public class TransferInteracter {

    /**
     * Obtained once from HttpUtil.getInstance when the object is created; both transfer methods
     * send through it.
     */
    private HttpUtil httpUtil = HttpUtil.getInstance();

    /**
     * 余额转账
     */
    public void transferBalance(final String username, final String password, final String inUserId, final String money, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // in_user_id names the receiving user, and money goes out as the caller's string, with no
        // parsing or rounding here; "10.50" is sent as "10.50".
        params.put("in_user_id", inUserId);
        params.put("money", money);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.TRANSFER_BALANCE, params, new TextHttpResponseHandler() {
            // The library calls this for network errors and non-2xx statuses; the user sees
            // "network connection failed, please try again later".
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // Only the envelope is read, because a transfer reply carries no data this
                    // class uses.
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // The server code and message are passed on as they are (1 is success).
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    // A body that cannot be parsed is reported with the same network-failure text
                    // as onFailure.
                    e.printStackTrace();
                    try {
                        listener.onMessage("网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * K 币转赠
     */
    public void transferK(final String username, final String password, final String inUserId, final String money, final OnBreezeListener listener) {
        // Same fields as transferBalance, so the caller supplies the receiver id and the amount as
        // strings.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("in_user_id", inUserId);
        params.put("money", money);
        // Only the endpoint path differs from transferBalance; the handler below repeats the same
        // steps.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.TRANSFER_K, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // The server code and message are passed on as they are (1 is success).
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    // A parse failure or listener exception falls back to the network-failure
                    // text; the inner try keeps a failing onMessage from escaping the callback.
                    e.printStackTrace();
                    try {
                        listener.onMessage("网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
}
