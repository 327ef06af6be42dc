package me.taldano.breeze.library.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * @描述：网络请求，全部经由一个共享的 AsyncHttpClient 发送
 */
public class HttpUtil {

    public enum HttpMethod {
        GET, POST
    }

    private static HttpUtil instance;

    /**
     * Each request gets its own context over the client's shared one (cookies stay shared). The
     * requests run at once on the client's pool, and with one shared context a request can read
     * another's connection from it and fail with "Connection has been shut down".
     */
    private final AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
                    responseHandler, context);
        }
    };

    private HttpUtil() {
        client.setTimeout(20 * 1000);
    }

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    public void send(HttpMethod method, String url, ResponseHandlerInterface handler) {
        send(method, url, null, handler);
    }

    public void send(HttpMethod method, String url, RequestParams params, ResponseHandlerInterface handler) {
        if (method == HttpMethod.GET) {
            client.get(url, params, handler);
        } else {
            client.post(url, params, handler);
        }
    }
}
