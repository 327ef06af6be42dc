/*
 * Fetches vehicle-restriction data from the Jisuapi service with asynchronous POST requests and
 * passes the outcome to listener callbacks. Both calls share one HttpUtil instance and send the
 * app key with their other parameters. getCityList asks for the supported city list, and query
 * asks for the restriction for one city and date. Each response is parsed with Jackson into a
 * JisuapiResultModel, where the status string "0" marks success. Any other status, a transport
 * failure or an exception calls onNoData with a tag naming the request ("city" or "query"), so a
 * listener handling both calls can tell them apart.
 */
package cn.zendatra.interacter;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnVehiclelimitCityListener;
import cn.zendatra.listener.OnVehiclelimitQueryListener;
import cn.zendatra.model.JisuapiResultModel;
import cn.zendatra.model.VehiclelimitCityModel;
import cn.zendatra.model.VehiclelimitQueryModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

public class VehiclelimitInteracter {
    private static final String URL = UrlConst.getJisuapiUrl();
    /**
     * Both endpoints are built once, when the class loads, by appending a path to the base URL
     * from UrlConst, so a later change to that base is not seen here.
     */
    private static final String URL_CITY = URL + "vehiclelimit/city?";
    private static final String URL_QUERY = URL + "vehiclelimit/query?";

    private HttpUtil httpUtil = HttpUtil.getInstance();
    public void getCityList(final OnVehiclelimitCityListener listener){
        RequestParams params = new RequestParams();
        params.put("appkey","YOUR_JISUAPI_APPKEY");

        httpUtil.send(HttpUtil.HttpMethod.POST, URL_CITY, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // The inner try keeps an exception thrown by the listener from escaping into
                    // the HTTP library's callback; a transport failure sends only the tag and no
                    // message.
                    listener.onNoData("city");
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The anonymous TypeReference subclass keeps the full generic type, a result
                    // wrapping a list of city models, for Jackson at runtime.
                    JisuapiResultModel<List<VehiclelimitCityModel>> result = JacksonUtil.json2pojo(responseString, new TypeReference<JisuapiResultModel<List<VehiclelimitCityModel>>>() {
                    });

                    // The status is compared as a string with the literal first, so a missing
                    // (null) status takes the else branch instead of throwing.
                    if("0".equals(result.getStatus())){
                        // showData comes before setCityList, and onNoData comes before onMessage
                        // on the error path, so the listener switches state before the content or
                        // message arrives.
                        listener.showData("city");
                        listener.setCityList(result.getResult());

                    }else {
                        listener.onNoData("city");
                        listener.onMessage(result.getMsg());
                    }

                } catch (Exception e) {
                    // Parse failures and listener exceptions both end here and are reported to the
                    // listener as no data.
                    e.printStackTrace();
                    try {
                        listener.onNoData("city");
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    public void query(String city, String date, final OnVehiclelimitQueryListener listener){
        RequestParams params = new RequestParams();
        params.put("appkey","YOUR_JISUAPI_APPKEY");
        params.put("city",city);
        params.put("date",date);

        httpUtil.send(HttpUtil.HttpMethod.POST, URL_QUERY, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // As in getCityList, a transport failure reports only the "query" tag, while a
                // non-zero status also passes the service's message through onMessage.
                try {
                    listener.onNoData("query");
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // Unlike getCityList, the result here is a single VehiclelimitQueryModel, not
                    // a list.
                    JisuapiResultModel<VehiclelimitQueryModel> result = JacksonUtil.json2pojo(responseString, new TypeReference<JisuapiResultModel<VehiclelimitQueryModel>>() {
                    });

                    if("0".equals(result.getStatus())){
                        listener.showData("query");
                        listener.setVehiclelimitQuery(result.getResult());

                    }else {
                        listener.onNoData("query");
                        listener.onMessage(result.getMsg());
                    }

                } catch (Exception e) {
                    // A parse error or an exception thrown by a listener callback lands here and
                    // becomes onNoData("query").
                    e.printStackTrace();
                    try {
                        listener.onNoData("query");
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        });
    }
}
