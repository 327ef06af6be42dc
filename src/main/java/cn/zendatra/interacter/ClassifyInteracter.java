/*
 * Fetches product classification data from the EC server over asynchronous POST requests and
 * passes the outcome to listener callbacks. Each method builds a RequestParams and sends it
 * through the shared HttpUtil instance. An anonymous TextHttpResponseHandler then parses the reply
 * twice: first into Result to read code and msg, then, only when code is 1, into a typed
 * ArrayResult or ObjectResult. HTTP failures, parse errors and exceptions thrown by the listener
 * itself all end in onNoData with a fixed tag. A non-1 code is forwarded to onResult.
 */
package cn.zendatra.interacter;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnClassifyListener;
import cn.zendatra.model.ClassifyModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.model.ObjectResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

public class ClassifyInteracter {

    /**
     * Obtained once per interacter from HttpUtil.getInstance; all three requests in this class go
     * through it.
     */
    HttpUtil httpUtil = HttpUtil.getInstance();

    /**
     * Requests the top-level classification list. On code 1 with a non-empty list, the listener
     * receives the list and then the current time in milliseconds. A code of 1 with a null or
     * empty list produces no callback at all, so the listener keeps whatever it already had.
     */
    public void getClassify(final OnClassifyListener listener) {
        RequestParams params = new RequestParams();
        params.put("token", "123456");

        // The endpoint path has no leading slash, so the EC base URL must end in a separator for
        // the joined address to be valid.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/classify.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("classify");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Only code 1 counts as success; any other value, including 0 or a negative
                    // one, goes to onResult together with the server's message.
                    if (result.getCode() == 1) {
                        ArrayResult<ClassifyModel> resultClassify = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<ClassifyModel>>() {
                        });

                        if (resultClassify.getData() != null && !resultClassify.getData().isEmpty()) {
                            listener.setClassifyListAdapter(resultClassify.getData());
                            // The time is stored only after a non-empty list was delivered, so an
                            // empty or failed reply leaves the previous refresh time unchanged.
                            listener.setRequestLastClassifyTime(System.currentTimeMillis());
                        }
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // Malformed JSON or an exception thrown by the listener ends here, and the
                    // listener is told there is no data.
                    e.printStackTrace();
                    try {
                        listener.onNoData("classify");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Same flow as getClassify, but for one store's categories, sent as suppId. It records no
     * refresh time, and an empty list on code 1 again triggers no callback.
     */
    public void getStoreGoodsClassify(String storeId,final OnClassifyListener listener) {
        RequestParams params = new RequestParams();
        params.put("suppId",storeId);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/shopCategoriesInfo.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("classify");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<ClassifyModel> resultClassify = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<ClassifyModel>>() {
                        });

                        if (resultClassify.getData() != null && !resultClassify.getData().isEmpty()) {
                            listener.setClassifyListAdapter(resultClassify.getData());
                        }
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("classify");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends an empty parameter set and expects data to be a single string. On code 1 the string is
     * delivered through onResult with code 1000 instead of the server's 1, and it travels in the
     * message slot. A null data value is passed on unchanged.
     */
    public void getClassifyHeader(final OnBreezeListener listener) {
        RequestParams params = new RequestParams();

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/classifyImage.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("header");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {

                        ObjectResult<String> resultUrl = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<String>>() {
                        });
                        listener.onResult(1000,resultUrl.getData());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("header");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
}
