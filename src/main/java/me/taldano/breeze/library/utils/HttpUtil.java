package me.taldano.breeze.library.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * @描述：网络请求，全部经由一个共享的 AsyncHttpClient 发送
 */
public class HttpUtil {

    public enum HttpMethod {
        GET, POST
    }

    private static HttpUtil instance;

    private final AsyncHttpClient client = new AsyncHttpClient();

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
