/*
 * Fetches the home screen's advertising content: mall pictures, home pictures, recommended goods,
 * a newer picture list and notification texts. Each method sends an HTTP request to a path under
 * UrlConst.getServerUrlTP() through the shared HttpUtil and returns at once; the result arrives
 * later in a TextHttpResponseHandler callback. Every callback follows the same path: parse the
 * body, check that the code is 1, parse the data list, then call showData and a setter on the
 * listener, or onNoData with a tag when there is nothing to show. Every listener call is wrapped
 * in try/catch, so an exception thrown by the listener is printed and does not propagate out of
 * the HTTP callback.
 */
package cn.zendatra.interacter;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnAdvertisementListListener;
import cn.zendatra.listener.OnHomeAdvertisementListListener;
import cn.zendatra.listener.OnHomeGoodsRecommentListener;
import cn.zendatra.listener.OnHomeNotificationListener;
import cn.zendatra.model.HomeAdvertisementImagesModel;
import cn.zendatra.model.HomeGoodsRecommentModel;
import cn.zendatra.model.HomeMallAdModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

/**
 * 广告model
 */

public class AdvertisementInteracter {

    /**
     * One HttpUtil instance, taken from its singleton accessor, carries the requests of all five
     * methods.
     */
    private HttpUtil httpUtil= HttpUtil.getInstance();

    /**
     * Sends a GET with no parameters and reports through the listener under the tag "homeAd".
     */
    public void getMallAdvertisementList(final int page, final OnAdvertisementListListener listener){
        RequestParams params = new RequestParams();
        httpUtil.send(HttpUtil.HttpMethod.GET, UrlConst.getServerUrlTP()+"interface/Home/get_pictures", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                try {
                    // A network or HTTP error gives the view no server message, only the empty
                    // state.
                    listener.onNoData("homeAd");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The body is read twice: first as a plain Result to check the code, then as a
                    // typed ArrayResult to get the list. A body that fails either parse is
                    // printed and reported as no data.
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Only code 1 counts as success; any other code, such as 0, leads to onNoData
                    // and then onResult with that code and the server's message, in that order.
                    if (result.getCode()== 1) {
                        ArrayResult<HomeMallAdModel> resultAd = JacksonUtil.json2pojo(responseString,
                                new TypeReference<ArrayResult<HomeMallAdModel>>() {});
                        // A success with a null or empty list is treated like a failure, so a body
                        // with code 1 and data [] calls onNoData("homeAd") and never calls
                        // showData.
                        if(resultAd.getData()!=null&&!resultAd.getData().isEmpty()){
                            // showData comes before the adapter is filled, and the request time is
                            // recorded last, only when a non-empty list was delivered.
                            listener.showData("homeAd");
                            listener.setAdvertisementListAdapter(resultAd.getData());
                            listener.setRequestLastAdvertisementTime(System.currentTimeMillis());
                        }else{
                            listener.onNoData("homeAd");
                        }
                    } else {
                        listener.onNoData("homeAd");
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error in either pass, or an exception from the listener calls above,
                    // ends here and falls back to the empty state.
                    e.printStackTrace();
                    try {
                        listener.onNoData("homeAd");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends a POST carrying a fixed token and the page number as a decimal string, for example
     * page 2 becomes "2", and reports under the tag "homeAd".
     */
    public void getHomeAdvertisementList(final int page, final OnHomeAdvertisementListListener listener){
        RequestParams params = new RequestParams();
        params.put("token", "123456");
        params.put("page", page + "");

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP()+"interface/home.Home/get_home_pictures", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // Every failure falls through to onNoData.

                try {
                    listener.onNoData("homeAd");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // The same code check as in the mall list; only the list's element type and
                    // the adapter setter differ.
                    if (result.getCode()== 1) {
                        ArrayResult<HomeAdvertisementImagesModel> resultAd = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<HomeAdvertisementImagesModel>>() {});
                        if(resultAd.getData()!=null&&!resultAd.getData().isEmpty()){
                            listener.showData("homeAd");
                            listener.setHomeAdvertisementListAdapter(resultAd.getData());
                            // Stores the current time in milliseconds as the moment of the last
                            // successful advertisement load.
                            listener.setRequestLastAdvertisementTime(System.currentTimeMillis());
                        }else{
                            listener.onNoData("homeAd");
                        }
                    } else {
                        listener.onNoData("homeAd");
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("homeAd");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends a POST with no parameters and reports under the tag "homeAd", the same tag as the two
     * advertisement lists.
     */
    public void getHomeGoodsRecommentList(final OnHomeGoodsRecommentListener listener){
        RequestParams params = new RequestParams();

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP()+"interface/Home/get_group_purchase_img", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {

                try {
                    listener.onNoData("homeAd");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode()== 1) {
                        ArrayResult<HomeGoodsRecommentModel> resultAd = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<HomeGoodsRecommentModel>>() {});
                        if(resultAd.getData()!=null&&!resultAd.getData().isEmpty()){
                            listener.showData("homeAd");
                            // Unlike the advertisement methods, this path records no request time
                            // after a successful load.
                            listener.setHomeGoodsRecomment(resultAd.getData());
                        }else{
                            listener.onNoData("homeAd");
                        }
                    } else {
                        listener.onNoData("homeAd");
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("homeAd");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends the same token and page parameters as getHomeAdvertisementList to a different path and
     * fills the same adapter setter, but reports under the tag "homeNewAd".
     */
    public void getHomeNewAd(final int page, final OnHomeAdvertisementListListener listener){
        RequestParams params = new RequestParams();
        params.put("token", "123456");
        params.put("page", page + "");

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP()+"interface/Home/get_picture", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {

                try {
                    // Every outcome of this request, failure, bad code, empty list or parse error,
                    // uses the tag "homeNewAd", so the listener can tell it apart from the
                    // "homeAd" requests.
                    listener.onNoData("homeNewAd");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode()== 1) {
                        ArrayResult<HomeAdvertisementImagesModel> resultAd = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<HomeAdvertisementImagesModel>>() {});
                        if(resultAd.getData()!=null&&!resultAd.getData().isEmpty()){
                            listener.showData("homeNewAd");
                            listener.setHomeAdvertisementListAdapter(resultAd.getData());
                            // Records the load time through the same setter as the other
                            // advertisement lists.
                            listener.setRequestLastAdvertisementTime(System.currentTimeMillis());
                        }else{
                            listener.onNoData("homeNewAd");
                        }
                    } else {
                        listener.onNoData("homeNewAd");
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("homeNewAd");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends a POST with no parameters and reports under the tag "notify".
     */
    public void getHomeNotification(final OnHomeNotificationListener listener){
        RequestParams params = new RequestParams();

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP()+"interface/Home/get_advert", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {

                try {
                    listener.onNoData("notify");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode()== 1) {
                        // The data is read as a plain list of strings rather than model objects,
                        // and that list goes unchanged to setHomeNotification.
                        ArrayResult<String> resultAd = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<String>>() {});
                        if(resultAd.getData()!=null&&!resultAd.getData().isEmpty()){
                            listener.showData("notify");
                            listener.setHomeNotification(resultAd.getData());
                        }else{
                            listener.onNoData("notify");
                        }
                    } else {
                        listener.onNoData("notify");
                        // The server's code and message reach the listener only in this branch;
                        // network failures and parse errors call onNoData("notify") alone.
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("notify");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

}
