/*
 * Queries an external traffic-violation service whose base URL comes from
 * UrlConst.getJisuapiUrl(). carorg fetches the list of issuing authorities, or cities, and query
 * looks up violations for one vehicle. Both calls send the app key as a form parameter and parse
 * the body into a JisuapiResultModel, where a status of "0" means success. On success, carorg
 * hands over the list nested inside the result, while query hands over the whole result object.
 */
package cn.zendatra.interacter;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnTrafficViolationCityListener;
import cn.zendatra.listener.OnTrafficViolationResultListener;
import cn.zendatra.model.JisuapiResultCarOrgModel;
import cn.zendatra.model.JisuapiResultModel;
import cn.zendatra.model.JisuapiResultQueryModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

/**
 * 车务交互
 */
public class TrafficViolationInteracter {

    private HttpUtil httpUtil = HttpUtil.getInstance();

    /**
     * This is read once, when the class is loaded, so both endpoint URLs below are fixed from that
     * point on.
     */
    private static final String URL = UrlConst.getJisuapiUrl();

    private static final String URL_CARORG = URL + "illegal/carorg?";

    private static final String URL_QUERY = URL + "illegal/query?";

    /**
     * 获取发证机关（城市）列表
     *
     * @param isSupport 仅列出支持查询的城市
     */
    public void carorg(String isSupport, final OnTrafficViolationCityListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("appkey", "YOUR_JISUAPI_APPKEY");
        // isSupport is sent exactly as given, and it is not checked or defaulted.
        requestParams.put("onlysupport", isSupport);
        httpUtil.send(HttpUtil.HttpMethod.POST, URL_CARORG, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("carorg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JisuapiResultModel<JisuapiResultCarOrgModel> result = JacksonUtil.json2pojo(responseString, new TypeReference<JisuapiResultModel<JisuapiResultCarOrgModel>>() {
                    });
                    // This service signals success with a status of "0", compared as a string, not
                    // with code 1 as the app's own server does. If getResult() is null, the
                    // exception is caught and reported as no data.
                    if ("0".equals(result.getStatus())) {
                        listener.showData("carorg");
                        // Only the data list nested inside the result is passed to the listener,
                        // not the result wrapper.
                        listener.setTrafficViolationCityList(result.getResult().getData());
                    } else {
                        listener.onNoData("carorg");
                        // Here the service's msg is shown through onMessage, after onNoData has
                        // been called.
                        listener.onMessage(result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("carorg");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 车务查询
     *
     * @param carorg 发证机关
     * @param lsprefix 牌照前缀
     * @param lsnum 牌照号码
     * @param lstype 车辆类型
     * @param frameno 车架号
     * @param engineno 发动机号
     * @param listener
     */
    public void query(String carorg, String lsprefix, String lsnum, String lstype,
                      String frameno, String engineno, final OnTrafficViolationResultListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("appkey", "YOUR_JISUAPI_APPKEY");
        requestParams.put("carorg", carorg);
        requestParams.put("lsprefix", lsprefix);
        requestParams.put("lsnum", lsnum);
        requestParams.put("lstype", lstype);
        requestParams.put("frameno", frameno);
        requestParams.put("engineno", engineno);
        // iscity is always sent as "1".
        requestParams.put("iscity", "1");
        httpUtil.send(HttpUtil.HttpMethod.POST, URL_QUERY, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("query");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JisuapiResultModel<JisuapiResultQueryModel> result = JacksonUtil.json2pojo(responseString, new TypeReference<JisuapiResultModel<JisuapiResultQueryModel>>() {
                    });
                    if ("0".equals(result.getStatus())) {
                        listener.showData("query");
                        // The whole result model is handed over, unlike carorg, which unwraps the
                        // inner list.
                        listener.setTrafficViolationQueryResult(result.getResult());
                    } else {
                        listener.onNoData("query");
                        listener.onMessage(result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error or listener exception passes null to
                    // setTrafficViolationQueryResult instead of calling onNoData("query"), so the
                    // listener has to handle a null result.
                    listener.setTrafficViolationQueryResult(null);
                }
            }
        });
    }
}
