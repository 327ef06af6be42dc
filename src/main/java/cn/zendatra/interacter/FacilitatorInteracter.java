/*
 * Wraps the server's service-provider, search and appointment-order endpoints behind one method
 * per call. Each method builds a RequestParams form, POSTs it through the shared HttpUtil to a
 * path under UrlConst.getServerUrlTP(), and answers only through the listener it was given. Most
 * success handlers first read the body as a plain Result to check its code. Only when the code is
 * 1 do they parse it again into a typed ObjectResult or ArrayResult, whose data goes to the
 * listener after showData. Transport failures, parse errors and missing data end in onNoData with
 * a per-method key string, and codes other than 1 go to onResult with the server's code and
 * message.
 */
package cn.zendatra.interacter;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnFacilitatorAddAppointmentOrderDetailsListener;
import cn.zendatra.listener.OnFacilitatorAddAppointmentOrderDoneListener;
import cn.zendatra.listener.OnFacilitatorAppointmentOrderDetailsListener;
import cn.zendatra.listener.OnFacilitatorCommnetListener;
import cn.zendatra.listener.OnFacilitatorDetailsListener;
import cn.zendatra.listener.OnFacilitatorListListener;
import cn.zendatra.listener.OnFacilitatorOrderDetailsListener;
import cn.zendatra.listener.OnFacilitatorSearchKeywordHotListListener;
import cn.zendatra.listener.OnFacilitatorServiceListener;
import cn.zendatra.listener.OnUserFacilitatorOrderAppointmentListener;
import cn.zendatra.model.FacilitatorAddAppointmentOrderDetailsModel;
import cn.zendatra.model.FacilitatorAddAppointmentOrderDoneModel;
import cn.zendatra.model.FacilitatorCommentModel;
import cn.zendatra.model.FacilitatorDetailsModel;
import cn.zendatra.model.FacilitatorListResultModel;
import cn.zendatra.model.FacilitatorOrderAppointmentModel;
import cn.zendatra.model.FacilitatorSevTypeModel;
import cn.zendatra.model.SerivceModel;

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
import me.taldano.breeze.library.utils.LogUtil;
import me.taldano.breeze.library.utils.TimeUtil;

/**
 * Holds no per-request state; each method sends its own request, and the results come back only
 * through the listener passed to that method.
 */
public class FacilitatorInteracter {

    /**
     * The one HTTP helper every request of this instance goes through; it is set once in the
     * constructor and never reassigned.
     */
    private HttpUtil httpUtil;

    public FacilitatorInteracter(){
        // Fetched once here rather than per request, so every method below reuses the same handle.
        httpUtil = HttpUtil.getInstance();
    }

    /**
     * 获取地图上的商家列表
     *
     * @param province    省
     * @param city        市
     * @param district    区/县
     * @param companyType 商家类型
     * @param sort        排序方式
     * @param keyword     查找关键字
     * @param page        页码
     * @param listener    数据接口
     */
    public void getFacilitatorMap(final String province, final String city, final String district, final String companyType, final String sort, final String keyword, final int page, final OnFacilitatorListListener listener) {

        final RequestParams params = new RequestParams();

        // A non-empty keyword switches to a keyword-only search, and the country, area, company
        // type, sort and page fields are then not sent at all, so the page argument is ignored. A
        // null or empty keyword falls to the else branch, which sends the area filters with
        // country fixed to "1".
        if (keyword!=null && !keyword.isEmpty()){
            params.put("kwd", keyword);
        }else {
            params.put("country", "1");
            params.put("province", province);
            params.put("city", city);
            params.put("district", district);
            params.put("company_type", companyType);
            params.put("sort_type", sort);
            // page is sent as its decimal text, so page 3 becomes "3".
            params.put("page", page+"");
        }

        // Posts to the same listpage endpoint as getFacilitatorList; that method adds
        // dis_type=list, and only this one passes a page total to the listener.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/service/listpage", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                // Every failure status ends in onNoData with the key "facilitatorMap".
                // The listener call is wrapped so that an exception it throws does not escape
                // the HTTP failure callback.
                try {
                    listener.onNoData("facilitatorMap");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    // The body is read first as a bare Result just to get code and msg. The typed
                    // parse below is attempted only once code is 1, so an error reply is reported
                    // by its code and message even if its data would not fit
                    // FacilitatorListResultModel.
                    Result result=JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode()==1) {
                        // The anonymous TypeReference subclass keeps the full generic type
                        // ObjectResult<FacilitatorListResultModel> at runtime so Jackson can build
                        // the nested model, which a plain class literal could not carry.
                        ObjectResult<FacilitatorListResultModel> facilitatorResult =
                                JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<FacilitatorListResultModel>>() {
                                });

                        // Data counts as present only when the wrapper and its company list both
                        // exist and the list has at least one entry; a null data, a null list or
                        // an empty list all end in onNoData instead.
                        if (facilitatorResult.getData() != null && facilitatorResult.getData().getCompany_list() != null && !facilitatorResult.getData().getCompany_list().isEmpty()){
                            // The calls run in a fixed order: showData first, then the page total,
                            // then the list itself, so the total is set before the entries arrive.
                            listener.showData("facilitatorMap");
                            listener.setPageTotal(facilitatorResult.getData().getPages());
                            listener.setFacilitatorMap(facilitatorResult.getData().getCompany_list());
                        }else {
                            listener.onNoData("facilitatorMap");
                        }
                    }
                    else {
                        // A code other than 1 only reaches onResult; unlike the detail methods
                        // further down, onNoData is not called here.
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                }catch (Exception e){
                    // Any exception inside the try lands here, whether from JSON parsing of a
                    // malformed or unexpected body or thrown by one of the listener callbacks
                    // above; the raw body is logged and the listener gets onNoData.
                    e.printStackTrace();
                    LogUtil.error("[json error]"+getClass().getName()+":getFacilitatorList():"+responseString);
                    listener.onNoData("facilitatorMap");
                }

            }
        });

    }

    /**
     * 获取商家列表
     *
     * @param province 省
     * @param city     市
     * @param district 区/县
     * @param sort     排序方式
     * @param keyword  查找关键字
     * @param listener 数据接口
     */
    public void getFacilitatorList(final String province, final String city, final String district, final String companyType, final String sort, final String keyword, final int page, final OnFacilitatorListListener listener) {

        final RequestParams params = new RequestParams();
        // dis_type=list is the one field that sets this request apart from getFacilitatorMap, and
        // it is sent on both the keyword branch and the area branch.
        params.put("dis_type", "list");
        // Same keyword-or-area choice as getFacilitatorMap: a non-empty keyword drops every area,
        // type, sort and page field.
        if (keyword!=null && !keyword.isEmpty()){
            params.put("kwd", keyword);
        }else {
            params.put("country", "1");
            params.put("province", province);
            params.put("city", city);
            params.put("district", district);
            params.put("company_type", companyType);
            params.put("sort_type", sort);
            params.put("page", page+"");
        }
        // Logs the URL with the params appended as a query string for debugging only; the request
        // itself is still a POST with a form body.
        LogUtil.debug(UrlConst.getServerUrlTP() + "interface/service/listpage?" + params.toString());

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/service/listpage", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A failed request is reported exactly like an empty result, with
                    // onNoData("facilitatorList").
                    listener.onNoData("facilitatorList");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result=JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode()==1) {
                        ObjectResult<FacilitatorListResultModel> facilitatorResult =
                                JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<FacilitatorListResultModel>>() {
                                });

                        // A null data, a null company list or an empty list all count as no data;
                        // no page total is passed on in this method.
                        if (facilitatorResult.getData() != null && facilitatorResult.getData().getCompany_list() != null && !facilitatorResult.getData().getCompany_list().isEmpty()){
                            listener.showData("facilitatorList");
                            listener.setFacilitatorList(facilitatorResult.getData().getCompany_list());
                        }else {
                            listener.onNoData("facilitatorList");
                        }
                    }
                    else {
                        // Codes other than 1 go only to onResult, not to onNoData.
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Parse failures and exceptions thrown by listener callbacks both end here
                    // with the same key.
                    listener.onNoData("facilitatorList");
                }
            }
        });
    }
    /**
     * 获取服务列表
     *
     * @param p        页码
     * @param keywords 查找关键字
     * @param icon_id  服务ID
     * @param listener 数据接口
     */
    public void getSearchService(final String p, final String keywords, final String icon_id, final OnFacilitatorListListener listener) {

        final RequestParams params = new RequestParams();
        // All three fields are put as given, with no empty check, unlike the keyword handling in
        // the list methods.
        params.put("p",p);
        params.put("keywords",keywords);
        params.put("icon_id",icon_id);

        // Uses the servicenew search_service endpoint but reports under the same "facilitatorList"
        // key as getFacilitatorList, so a listener shared by both cannot tell from the key alone
        // which call answered.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/servicenew/search_service", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("facilitatorList");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result=JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode()==1) {
                        // The data here is a JSON array, so it is read as an ArrayResult of
                        // SerivceModel rather than the ObjectResult wrapper used by the list
                        // methods.
                        ArrayResult<SerivceModel> serviceResult =
                                JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<SerivceModel>>() {
                                });

                        // Only null data is treated as no data; an empty array still passes, so
                        // showData and setServiceitatorList are called with an empty list.
                        if (serviceResult.getData() != null ){
                            listener.showData("facilitatorList");
                            listener.setServiceitatorList(serviceResult.getData());
                        }else {
                            listener.onNoData("facilitatorList");
                        }
                    }
                    else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    listener.onNoData("facilitatorList");
                }
            }
        });
    }
    /**
     * 添加商家
     *
     * @param username 伙伴账号
     * @param password 密码
     * @param province 省 (最低到区县)
     * @param city     市(最低到区县)
     * @param district 区/县(最低到区县)
     * @param name     组织名称
     * @param contacts 联系人
     * @param phone    联系电话
     * @param address  详细地址
     * @param listener 数据接口
     */
    public void addFacilitator(final String username, final String password, final String type, final String province, final String city, final String district, final String name, final String contacts, final String phone, final String address, final double longitude, final double latitude, final OnBreezeListener listener) {
        final RequestParams params = new RequestParams();
        // optype is always sent as "add" on this POST to the service addHander path.
        params.put("optype", "add");
        params.put("username", username);
        params.put("password", password);
        // The type argument is sent under the field name service_type.
        params.put("service_type", type);
        // The three area parts go both into their own add_ fields and into the combined
        // service_add_1 below.
        params.put("add_province", province);
        params.put("add_city", city);
        params.put("add_district", district);
        params.put("service_name", name);
        params.put("service_cont", contacts);
        params.put("service_tel", phone);
        // service_add_1 is the plain concatenation of province, city, district and address with no
        // separator, so "P", "C", "D" and "No. 5" give "PCDNo. 5"; service_add_2 carries the
        // address on its own.
        params.put("service_add_1", province + city + district + address);
        params.put("service_add_2", address);
        // Longitude comes first, then latitude, joined by a comma. The doubles become text through
        // Java string concatenation, so 116.4 and 39.9 give "116.4,39.9", and 116.0 keeps its
        // ".0".
        params.put("add-jwd", longitude + "," +latitude);
        // Only the URL is logged here, not the parameters.
        LogUtil.debug(UrlConst.getServerUrlTP() + "interface/service/addHander");

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/service/addHander", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("addFacilitator");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                // The status code and the whole body are logged at error level on every success
                // callback, before any parsing.
                LogUtil.error("[onSuccess]"+getClass().getName()+":addFacilitator():code:"+statusCode+"\tresponseString:"+responseString);
                try {
                    // Any parsed reply, whatever its code, is passed straight to onResult; there
                    // is no typed data to extract, so showData is never called for this request.
                    Result result=JacksonUtil.json2pojo(responseString, Result.class);
                    listener.onResult(result.getCode(), result.getMsg());
                }catch (Exception e){
                    e.printStackTrace();
                    // Reached only when the body cannot be read as Result JSON or onResult itself
                    // throws.
                    listener.onNoData("addFacilitator");
                }
            }
        });
    }

    /**
     * 获取商家详情
     *
     * @param sid      商家ID
     * @param listener 数据接口
     */
    public void getFacilitatorDetails(final String sid, final OnFacilitatorDetailsListener listener) {
        final RequestParams params = new RequestParams();
        params.put("sid", sid);

        // Reads one provider's details from the detail endpoint; the reply is a single object,
        // hence ObjectResult.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/service/detail", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("facilitator");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result=JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode()==1){
                        ObjectResult<FacilitatorDetailsModel> details =
                                JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<FacilitatorDetailsModel>>() {
                        });

                        // Only null data counts as missing here; the fields of the model are not
                        // checked.
                        if (details.getData()!=null){
                            listener.showData("facilitator");
                            listener.setFacilitatorDetails(details.getData());
                        }else {
                            listener.onNoData("facilitator");
                        }
                    }else {
                        // For a code other than 1, the listener gets onNoData first and then
                        // onResult with the server's code and message, in that order; the list
                        // methods above call only onResult.
                        listener.onNoData("facilitator");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    listener.onNoData("facilitator");
                }
            }
        });
    }

    /**
     * 获取商家服务列表
     *
     * @param sid      商家ID
     * @param listener 数据接口
     */
    public void getFacilitatorService(final String sid, final OnFacilitatorServiceListener listener) {
        final RequestParams params = new RequestParams();
        params.put("sid", sid);

        // Fetches the service types of one provider; the reply is an array of
        // FacilitatorSevTypeModel reported under the key "sevType".
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/service/detail_service_type", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("sevType");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result=JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode()==1){
                        ArrayResult<FacilitatorSevTypeModel> details =
                                JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<FacilitatorSevTypeModel>>() {
                        });

                        // A null array and an empty array both count as no data.
                        if (details.getData()!=null && !details.getData().isEmpty()){
                            listener.showData("sevType");
                            listener.setFacilitatorServiceList(details.getData());
                        }else {
                            listener.onNoData("sevType");
                        }
                    }else {
                        // Codes other than 1 call onNoData first, then onResult.
                        listener.onNoData("sevType");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    listener.onNoData("sevType");
                }
            }
        });
    }

    /**
     * 获取商家评论
     *
     * @param sid      商家ID
     * @param page     页码
     * @param listener 数据接口
     */
    public void getFacilitatorComment(final String sid, final int page, final OnFacilitatorCommnetListener listener) {
        final RequestParams params = new RequestParams();
        params.put("sid", sid);
        // page goes out as text, so page 2 is sent as "2"; sid and page together select one page
        // of comments.
        params.put("page", page + "");

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/service/detail_comments", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("comment");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result=JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode()==1){
                        ArrayResult<FacilitatorCommentModel> details =
                                JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<FacilitatorCommentModel>>() {
                        });

                        // A page with no comments ends in onNoData("comment") just like a failed
                        // request, and the key does not tell the two cases apart.
                        if (details.getData()!=null && !details.getData().isEmpty()){
                            listener.showData("comment");
                            listener.setFacilitatorComment(details.getData());
                        }else {
                            listener.onNoData("comment");
                        }
                    }else {
                        listener.onNoData("comment");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    listener.onNoData("comment");
                }
            }
        });
    }

    /**
     * 获得订单列表
     *
     * @param username 伙伴账号
     * @param password 密码
     * @param time     订单创建时间
     * @param status   订单状态
     * @param page     页码
     * @param listener 数据接口
     */
    public void getFacilitatorOrderAppointmentList(final String username, final String password, final String time, final String status, final int page, final OnUserFacilitatorOrderAppointmentListener listener) {
        final RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // Both filters are optional: a null or empty time or status leaves its field out of the
        // form altogether, while page is sent in every case.
        if (time !=null && !time.isEmpty()) {
            params.put("order_date", time);
        }
        if (status !=null && !status.isEmpty()) {
            params.put("order_status", status);
        }
        params.put("page", page+"");

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/service/orderlist", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("order");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result=JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode()==1){
                        // The order list is an array; null and empty both give onNoData("order").
                        ArrayResult<FacilitatorOrderAppointmentModel> details =
                                JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<FacilitatorOrderAppointmentModel>>() {
                        });

                        if (details.getData()!=null && !details.getData().isEmpty()){
                            listener.showData("order");
                            listener.setAppointmentOrderListAdapter(details.getData());
                        }else {
                            listener.onNoData("order");
                        }
                    }else {
                        // Codes other than 1 call onNoData first, then onResult.
                        listener.onNoData("order");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    listener.onNoData("order");
                }
            }
        });
    }

    /**
     * 获得订单详情
     *
     * @param username 伙伴账号
     * @param password 密码
     * @param orderId  订单ID
     * @param listener 数据接口
     */
    public void getFacilitatorAppointmentOrderDetails(final String username, final String password, final String orderId, final OnFacilitatorAppointmentOrderDetailsListener listener) {
        final RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // This endpoint takes the order under "id"; getFacilitatorAppointmentOrderDetails2 sends
        // "order_id" to the reservation_detail endpoint instead.
        params.put("id", orderId);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/order/detail", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("order");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result=JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode()== 1){
                        // The reply is parsed into the same FacilitatorOrderAppointmentModel type
                        // used by the order list and handed over through setOrderDetails.
                        ObjectResult<FacilitatorOrderAppointmentModel> details =
                                JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<FacilitatorOrderAppointmentModel>>() {
                        });

                        if (details.getData() != null){
                            listener.showData("order");
                            listener.setOrderDetails(details.getData());
                        }else {
                            listener.onNoData("order");
                        }
                    }else {
                        // Codes other than 1 call onNoData first, then onResult.
                        listener.onNoData("order");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    listener.onNoData("order");
                }
            }
        });
    }
    /**
     * 获得订单详情
     *
     * @param username 伙伴账号
     * @param password 密码
     * @param orderId  订单ID
     * @param listener 数据接口
     */
    public void getFacilitatorAppointmentOrderDetails2(final String username, final String password, final String orderId, final OnFacilitatorAppointmentOrderDetailsListener listener) {
        final RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // Differs from getFacilitatorAppointmentOrderDetails only in the field name order_id and
        // the reservation_detail path; parsing and listener calls are the same, including the
        // "order" key.
        params.put("order_id", orderId);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/order/reservation_detail", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("order");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result=JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode()== 1){
                        ObjectResult<FacilitatorOrderAppointmentModel> details =
                                JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<FacilitatorOrderAppointmentModel>>() {
                        });

                        if (details.getData() != null){
                            listener.showData("order");
                            listener.setOrderDetails(details.getData());
                        }else {
                            listener.onNoData("order");
                        }
                    }else {
                        listener.onNoData("order");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    listener.onNoData("order");
                }
            }
        });
    }

    /**
     * 取消预约订单
     *
     * @param username 伙伴账号
     * @param password 密码
     * @param orderId  订单ID
     * @param listener 数据接口
     */
    public void cancelAppointmentOrder(final String username, final String password, final String orderId, final OnBreezeListener listener) {
        final RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("id", orderId);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/order/cancel", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("cancelOrder");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result=JacksonUtil.json2pojo(responseString, Result.class);
                    // Success is not passed on as code 1 but remapped to 1000, while every other
                    // server code goes through unchanged with its message. A reply with code 1
                    // reaches onResult as 1000, and a reply with code 0 reaches it as 0.
                    if (1==result.getCode()){
                        listener.onResult(1000, result.getMsg());
                    }else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Only a body that cannot be read as Result, or an onResult call that throws,
                    // ends here with "cancelOrder".
                    listener.onNoData("cancelOrder");
                }
            }
        });
    }

    /**
     * 重新预约订单
     *
     * @param username 伙伴账号
     * @param password 密码
     * @param orderId  订单ID
     * @param listener 数据接口
     */
    public void reAppointmentOrder(final String username, final String password, final String orderId, final OnBreezeListener listener) {
        final RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("id", orderId);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/order/reorder", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("reOrder");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result=JacksonUtil.json2pojo(responseString, Result.class);
                    // Success is remapped to 1001 rather than cancelAppointmentOrder's 1000, so a
                    // listener handling both calls can tell a successful re-order from a
                    // successful cancel by the code alone.
                    if (1==result.getCode()){
                        listener.onResult(1001, result.getMsg());
                    }else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Parse errors and throwing listener calls end in onNoData under "reOrder".
                    listener.onNoData("reOrder");
                }
            }
        });
    }

    /**
     * 获取添加订单详情信息
     * @param sid      商家ID
     * @param listener 数据接口
     */
    public void getFacilitatorAddAppointmentOrderDetails(final String sid, final OnFacilitatorAddAppointmentOrderDetailsListener listener) {
        final RequestParams params = new RequestParams();
        params.put("sid", sid);

        // Reads one FacilitatorAddAppointmentOrderDetailsModel for the provider from the
        // addorder_detail endpoint, reported under the key "details".
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/order/addorder_detail", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("details");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result=JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode()==1){
                        ObjectResult<FacilitatorAddAppointmentOrderDetailsModel> details =
                                JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<FacilitatorAddAppointmentOrderDetailsModel>>() {
                        });

                        // Null data gives onNoData("details"); non-null data is passed on without
                        // further checks.
                        if (details.getData()!=null){
                            listener.showData("details");
                            listener.setFacilitatorDetails(details.getData());
                        }else {
                            listener.onNoData("details");
                        }
                    }else {
                        // Codes other than 1 call onNoData first, then onResult.
                        listener.onNoData("details");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    listener.onNoData("details");
                }
            }
        });
    }

    /**
     * 获取商家服务列表
     *
     * @param sid      商家ID
     * @param listener 数据接口
     */
    public void getFacilitatorAddAppointmentOrderServices(final String sid, final OnFacilitatorServiceListener listener) {
        final RequestParams params = new RequestParams();
        params.put("sid", sid);

        // Same response handling as getFacilitatorService, but against the addorder_service
        // endpoint.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/order/addorder_service", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("serType");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result=JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode()==1){
                        ArrayResult<FacilitatorSevTypeModel> details =
                                JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<FacilitatorSevTypeModel>>() {
                        });

                        // A null or empty list gives onNoData under "sevType", the same key the
                        // success path uses.
                        if (details.getData()!=null && !details.getData().isEmpty()){
                            listener.showData("sevType");
                            listener.setFacilitatorServiceList(details.getData());
                        }else {
                            listener.onNoData("sevType");
                        }
                    }else {
                        listener.onNoData("sevType");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    listener.onNoData("sevType");
                }
            }
        });
    }

    /**
     * 添加订单（生成预约）
     *
     * @param sid        商家ID
     * @param address    详细地址
     * @param timeStart  预约开始时间
     * @param timeEnd    预约结束时间
     * @param projects   项目ID
     * @param listener   数据接口
     */
    public void addOrderAppointment(final String username, final String password, final String sid, final String address, final String timeStart, final String timeEnd, final String projects, final OnFacilitatorAddAppointmentOrderDoneListener listener) {
        final RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // The provider id is sent as sj_name_value and the chosen projects as catarr1_1, both
        // passed through exactly as given.
        params.put("sj_name_value", sid);
        params.put("address", address);
        // timeStart must follow the pattern yyyy-MM-dd HH:mm. It is split into its yyyy-MM-dd date
        // part here and its HH:mm time part on the next line, so one start value fills both
        // fields.
        params.put("sj_yy_ymd", TimeUtil.reformatTime(timeStart,"yyyy-MM-dd HH:mm","yyyy-MM-dd"));
        params.put("sj_yy_shms", TimeUtil.reformatTime(timeStart,"yyyy-MM-dd HH:mm","HH:mm"));
        // timeEnd does not go through TimeUtil and is sent exactly as given.
        params.put("sj_yy_ehms", timeEnd);
        params.put("catarr1_1", projects);

        // Sent to the order addHander path, which is separate from the service addHander path used
        // by addFacilitator.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/order/addHander", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("addOrder");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result=JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode()==1){
                        ObjectResult<FacilitatorAddAppointmentOrderDoneModel> details =
                                JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<FacilitatorAddAppointmentOrderDoneModel>>() {
                        });

                        if (details.getData()!=null){
                            listener.showData("addOrder");
                            // A non-null FacilitatorAddAppointmentOrderDoneModel is handed to
                            // orderDone after showData; its fields are not checked here.
                            listener.orderDone(details.getData());
                        }else {
                            listener.onNoData("addOrder");
                        }
                    }else {
                        // Codes other than 1 call onNoData first, then onResult.
                        listener.onNoData("addOrder");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    listener.onNoData("addOrder");
                }
            }
        });
    }
    /**
     * 获取搜索关键词热搜榜
     *
     * @param listener   数据接口
     */
    public void getFacilitatorSearchKeywordHot(final OnFacilitatorSearchKeywordHotListListener listener) {
        // This request carries no params, so the send overload without a RequestParams argument is
        // used; the reply is an array of keyword strings.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/service/searchPage", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("keyword");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The raw body is logged at error level before parsing, on every success callback.
                LogUtil.error(responseString);
                try {
                    Result result=JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode()==1){
                        // The TypeReference keeps the String element type for Jackson, so each
                        // array entry is read as plain text.
                        ArrayResult<String> details =
                                JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<String>>() {
                        });

                        // Only null counts as no data; an empty keyword array is still passed to
                        // the adapter setter after showData.
                        if (details.getData()!=null){
                            listener.showData("keyword");
                            listener.setFacilitatorSearchKeywordHotListAdapter(details.getData());
                        }else {
                            listener.onNoData("keyword");
                        }
                    }else {
                        listener.onNoData("keyword");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    listener.onNoData("keyword");
                }
            }
        });
    }
    /**
     * 获得订单详情
     *
     * @param username 伙伴账号
     * @param password 密码
     * @param orderId  订单ID
     * @param listener 数据接口
     */
    public void getFacilitatorOrderDetails(final String username, final String password, final String orderId, final OnFacilitatorOrderDetailsListener listener) {
        final RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // Uses the same id field as getFacilitatorAppointmentOrderDetails, but the order_detail
        // endpoint and an OnFacilitatorOrderDetailsListener.
        params.put("id", orderId);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/order/order_detail", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("order");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result=JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode()==1){
                        ObjectResult<FacilitatorOrderAppointmentModel> details =
                                JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<FacilitatorOrderAppointmentModel>>() {
                        });

                        // Null data gives onNoData("order"); non-null data goes to setOrderDetails
                        // after showData.
                        if (details.getData()!=null){
                            listener.showData("order");
                            listener.setOrderDetails(details.getData());
                        }else {
                            listener.onNoData("order");
                        }
                    }else {
                        // Codes other than 1 call onNoData first, then onResult with the server's
                        // code and message.
                        listener.onNoData("order");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    listener.onNoData("order");
                }
            }
        });
    }
}
