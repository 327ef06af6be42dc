/*
 * Sends the app's insurance requests and hands each outcome to a caller-supplied listener. The
 * requests cover the cart, insured people and houses, relation and permit-type lookups, order
 * submission and details, the policy download link, hot search keywords and vehicle frame lookup.
 * Each method fills a RequestParams and POSTs it through httpUtil to a path under either the EC or
 * the TP server base. An anonymous TextHttpResponseHandler then parses the body, first as a bare
 * Result to read its code, and only when that code is 1 again into a typed ObjectResult or
 * ArrayResult. Transport failures, non-1 codes and any exception are turned into listener.onNoData
 * with a per-method tag, so the listener is the only channel for results. No state besides the
 * httpUtil reference is kept between calls.
 */
package cn.zendatra.interacter;

import android.text.TextUtils;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnInsuranceCarFrameListListener;
import cn.zendatra.listener.OnInsuranceCartToAddListener;
import cn.zendatra.listener.OnInsuranceHousesListListener;
import cn.zendatra.listener.OnInsuranceOrderDetailsListener;
import cn.zendatra.listener.OnInsurancePeopleListListener;
import cn.zendatra.listener.OnOrderDoneListener;
import cn.zendatra.listener.OnPermitTypeListListener;
import cn.zendatra.listener.OnRelationsListListener;
import cn.zendatra.listener.OnSearchHotKeywordListener;
import cn.zendatra.model.InsuranceCarFrameModel;
import cn.zendatra.model.InsuranceCartToAddResultModel;
import cn.zendatra.model.InsuranceHousesModel;
import cn.zendatra.model.InsuranceOrderDetailsModel;
import cn.zendatra.model.InsurancePeopleParamsModel;
import cn.zendatra.model.OrderDoneModel;
import cn.zendatra.model.PermitTypeModel;
import cn.zendatra.model.RelationsModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.model.ObjectResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import static me.taldano.breeze.library.utils.HttpUtil.HttpMethod.POST;

/*****
 * @Description 保险相关
 *
 */
public class InsuranceInteractor {

    /**
     * Fetched once when the interactor is constructed; every request method sends through this one
     * reference.
     */
    private HttpUtil httpUtil = HttpUtil.getInstance();

    /*****
     * @Description 保险，加入购物车，参数有商品ID、数量、ID数组
     *
     */
    public void insuranceCartToAdd(String username, String password, String sessionId,
                                   final String goodsId, final String number,
                                   final List<String> ids, final OnInsuranceCartToAddListener listener){
        // The request carries the caller's credentials, session id, goods id and quantity; there
        // is no "act" field because this endpoint is a dedicated script rather than
        // orderInsure.php.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("session_id", sessionId);
        params.put("goods_id", goodsId);
        params.put("number", number);
        // Ids are sent as numbered fields starting at 1, for example ["7","9"] becomes id_1=7 and
        // id_2=9. A null list skips the loop and an empty list adds nothing, so both send only the
        // fixed fields.
        if (ids != null) {
            for (int i = 0; i < ids.size(); i++) {
                params.put("id_" + (i + 1), ids.get(i));
            }
        }
        // The response arrives through the handler callbacks, so this method returns before any
        // listener call is made.
        httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/cart_to_add.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A transport failure of any kind is reported only as "no data" under the
                    // "buy" tag, without a code or message.
                    listener.onNoData("buy");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // Parsing into the untyped Result first gives the code and message without
                    // knowing the data shape; a body that is not valid JSON throws here and lands
                    // in the catch below.
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if(result.getCode() == 1) {
                        // The same body is parsed a second time with a TypeReference so Jackson
                        // knows the generic data type, which a plain Class argument cannot carry
                        // through erasure.
                        ObjectResult<InsuranceCartToAddResultModel> buy = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<InsuranceCartToAddResultModel>>() {
                        });
                        // Data here is a single object, so only null is checked; a present but
                        // empty object still counts as a result.
                        if (buy.getData() != null) {
                            // showData is called before the setter, so the listener switches to
                            // its data state before it receives the model.
                            listener.showData("buy");
                            listener.setCartToAddResult(buy.getData());
                        } else {
                            listener.onNoData("buy");
                        }
                    }else{
                        // For a non-1 code the listener first gets "no data" and then the server's
                        // code and message, in that order.
                        listener.onNoData("buy");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The inner try keeps an exception thrown by the listener itself inside this
                    // callback, where it is only printed.
                    try {
                        listener.onNoData("buy");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /*****
     * @Description 保险，获取被保险人列表，参数有被保险人类型
     *
     */
    public void getInsurancePeopleList(String username, String password, String type, final OnInsurancePeopleListListener listener){
        // The list request goes to orderInsure.php, which picks its operation from the "act"
        // field; the caller's type string is sent as insurer_status.
        RequestParams params = new RequestParams();
        params.put("act", "get_insurant_list");
        params.put("username", username);
        params.put("password", password);
        params.put("insurer_status", type);
        httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/orderInsure.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("people");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if(result.getCode() == 1) {
                        // An ArrayResult is requested here because the people come back as a list.
                        ArrayResult<InsurancePeopleParamsModel> peopleResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<InsurancePeopleParamsModel>>() {
                        });
                        // Null and empty lists are both treated as no data, so
                        // setInsurancePeopleListAdapter only ever receives a list with at least
                        // one entry.
                        if (peopleResult.getData() != null && !peopleResult.getData().isEmpty()) {
                            listener.showData("people");
                            listener.setInsurancePeopleListAdapter(peopleResult.getData());
                        } else {
                            listener.onNoData("people");
                        }
                    }else{
                        listener.onNoData("people");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("people");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /*****
     * @Description 保险，参数有删除被保险人ID
     *
     */
    public void deleteInsurancePeople(String username, String password, String peopleId, final OnBreezeListener listener){
        // Deletion uses the same orderInsure.php endpoint, with the person's id sent as
        // insurer_id.
        RequestParams params = new RequestParams();
        params.put("act", "delete_insurant_info");
        params.put("username", username);
        params.put("password", password);
        params.put("insurer_id", peopleId);
        httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/orderInsure.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("delete");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Every parsed code, success or not, goes straight to onResult with the server
                    // message, so the caller must tell success from failure by the code; no data
                    // is parsed and showData is never called.
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // The tag "delete" is also used by deleteInsuranceHouse, so a listener
                        // shared by both cannot tell them apart by tag alone.
                        listener.onNoData("delete");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /*****
     * @Description 车险，参数有删除被保险人ID
     *
     */
    public void deleteCarInsurancePeople(String username, String password, String peopleId, final OnBreezeListener listener){
        // This variant targets the TP server base with no "act" field and reports failures under
        // its own "car_delete" tag.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("insurer_id", peopleId);
        httpUtil.send(POST, UrlConst.getServerUrlTP() + "interface/insurancezhl/delete_insurer", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("car_delete");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // As with the other delete calls, the raw server code and message are passed
                    // on unchanged.
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("car_delete");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /*****
     * @Description 保险，参数有获取关系列表
     *
     */
    public void getRelations(final OnRelationsListListener listener){
        // Only the "act" field is sent; this lookup needs no credentials.
        RequestParams params = new RequestParams();
        params.put("act", "get_relations_info");
        httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/orderInsure.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("relations");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if(result.getCode() == 1) {
                        ArrayResult<RelationsModel> relationsResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<RelationsModel>>() {
                        });
                        // An empty relations list is reported as no data, the same as a missing
                        // one.
                        if (relationsResult.getData() != null && !relationsResult.getData().isEmpty()) {
                            listener.showData("relations");
                            listener.setRelationsList(relationsResult.getData());
                        } else {
                            listener.onNoData("relations");
                        }
                    }else{
                        listener.onNoData("relations");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("relations");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /*****
     * @Description 保险，获取 permit 类型列表
     *
     */
    public void getPermitType(final OnPermitTypeListListener listener){
        // Like getRelations, the permit-type lookup sends only the "act" field.
        RequestParams params = new RequestParams();
        params.put("act", "get_permit_type_info");
        httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/orderInsure.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("permit");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if(result.getCode() == 1) {
                        ArrayResult<PermitTypeModel> permitTypeResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<PermitTypeModel>>() {
                        });
                        // setPermitTypeList only ever receives a non-empty list; null or empty
                        // data goes to onNoData instead.
                        if (permitTypeResult.getData() != null && !permitTypeResult.getData().isEmpty()) {
                            listener.showData("permit");
                            listener.setPermitTypeList(permitTypeResult.getData());
                        } else {
                            listener.onNoData("permit");
                        }
                    }else{
                        listener.onNoData("permit");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("permit");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /*****
     * @Description 保险，参数有更新/添加被保险人信息表单，id有值是更新操作，反之是添加操作
     *
     */
    public void editInsuranPeople(String username, String password,
                                  InsurancePeopleParamsModel people, final OnBreezeListener listener){
        // A null form sends nothing: the listener gets only the message, with no onNoData or
        // onResult call.
        if(people == null){
            listener.onMessage("抱歉，您填写的表单未空");
        }else {
            RequestParams params = new RequestParams();
            params.put("username", username);
            params.put("password", password);
            // A non-empty insurer id selects the update action and sends the id; a null or empty
            // id selects the add action and omits insurer_id. For example, id "12" gives
            // act=update_insurant_info with insurer_id=12, and "" gives act=add_insurant_info.
            if (people.getInsurer_id() != null && !people.getInsurer_id().isEmpty()) {
                params.put("act", "update_insurant_info");
                params.put("insurer_id", people.getInsurer_id());
            } else {
                params.put("act", "add_insurant_info");
            }
            // The form fields are copied one to one from the model getters under the server's
            // field names, whichever action was chosen.
            params.put("models_type", people.getModels_type());
            params.put("models_name", people.getModels_name());
            params.put("models_ename", people.getModels_ename());
            params.put("province", people.getProvince());
            params.put("city", people.getCity());
            params.put("district", people.getDistrict());
            params.put("address", people.getAddress());
            params.put("relations_id", people.getRelations_id());
            params.put("birthday", people.getBirthday());
            params.put("email", people.getEmail());
            params.put("insurer_status", people.getInsurer_status());
            params.put("mobile", people.getMobile());
            params.put("models_id", people.getModels_id());
            params.put("sex", people.getSex());
            httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/orderInsure.php", params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    try {
                        listener.onNoData("edit");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        Result result = JacksonUtil.json2pojo(responseString, Result.class);
                        // The outcome of add or update comes back only through onResult with the
                        // server's code and message.
                        listener.onResult(result.getCode(), result.getMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            listener.onNoData("edit");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /*****
     * @Description 车险，参数有更新/添加被保险人信息
     *
     */
    public void editCarInsurancePeople(String username, String password, String insuredName, String phone, String idCard, String insurerId, final OnBreezeListener listener){

            // The insured name, phone and id card are sent under the same field names the general
            // insurance form uses: models_name, mobile and models_id.
            RequestParams params = new RequestParams();
            params.put("username", username);
            params.put("password", password);
            params.put("models_name", insuredName);
            params.put("mobile", phone);
            params.put("models_id", idCard);
        // TextUtils.isEmpty is true for both null and "", so insurer_id is only sent when a real
        // id is given.
        if(!TextUtils.isEmpty(insurerId)){
            params.put("insurer_id", insurerId);
        }
            // Car insurance edits go to the TP server base, and failures are reported under the
            // "car_edit" tag.
            httpUtil.send(POST, UrlConst.getServerUrlTP() + "interface/insurancezhl/change_insurer", params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    try {
                        listener.onNoData("car_edit");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        Result result = JacksonUtil.json2pojo(responseString, Result.class);
                        listener.onResult(result.getCode(), result.getMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            listener.onNoData("car_edit");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
    }

    /*****
     * @Description 保险，参数有提交订单，商品ID、保险生效时间、保险失效时间、投保人ID、被保险人ID、供应商ID、房屋ID、保险分类
     *
     */
    public void submitOrder(String username, String password, String goodsId,
                            String startTime, String endTime, String policyHolder,
                            String recognizee, String supplierId, String assetsId,
                            String catId, final OnOrderDoneListener listener){
        // All order fields go to orderInsure.php with act set to "action".
        RequestParams params = new RequestParams();
        params.put("act", "action");
        params.put("username", username);
        params.put("password", password);
        params.put("goods_id", goodsId);
        params.put("effective_time", startTime);
        params.put("invalid_time", endTime);
        // The policy holder ids are sent as t_insurer_str_id and the insured ids as
        // insurer_str_id; both are passed through as the caller built them.
        params.put("t_insurer_str_id", policyHolder);
        params.put("insurer_str_id", recognizee);
        params.put("supplier_id", supplierId);
        // The assets id is sent only when it is non-empty; null or "" leaves the field out
        // entirely.
        if(assetsId != null && !assetsId.isEmpty()) {
            params.put("assets_id", assetsId);
        }
        params.put("cat_id", catId);
        httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/orderInsure.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("submit");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // result is declared outside the try so the catch can tell whether the first parse
                // succeeded before the failure.
                Result result = null;
                try {
                    result = JacksonUtil.json2pojo(responseString, Result.class);
                    if(result.getCode() == 1) {
                        // On code 1 the listener gets showData and then orderDone with whatever
                        // data holds; unlike the other typed calls there is no null check, so
                        // orderDone may receive null.
                        ObjectResult<OrderDoneModel> data = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<OrderDoneModel>>() {
                        });
                        listener.showData("submit");
                        listener.orderDone(data.getData());
                    }else{
                        listener.onNoData("submit");
                        listener.onResult(result.getCode(), result.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // Code 1 means the order is placed: the message is shown and the submit
                        // button stays locked, so the order is not sent twice.
                        if (result != null && result.getCode() == 1) {
                            listener.onMessage(result.getMsg());
                        } else {
                            // When even the first parse failed, result is still null and only "no
                            // data" is reported. For example, a code-1 body whose data does not
                            // map to OrderDoneModel makes the second parse throw, and the listener
                            // gets onMessage with the server text instead.
                            listener.onNoData("submit");
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /*****
     * @Description 房屋保单，参数有请求房屋保单信息列表
     *
     */
    public void getInsuranceHousesList(String username, String password, final OnInsuranceHousesListListener listener){
        // The house list needs only credentials and the "act" value.
        RequestParams params = new RequestParams();
        params.put("act", "get_insur_assets_list");
        params.put("username", username);
        params.put("password", password);
        httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/orderInsure.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("houses");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if(result.getCode() == 1) {
                        ArrayResult<InsuranceHousesModel> housesResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<InsuranceHousesModel>>() {
                        });
                        // Null and empty house lists both go to onNoData, so the adapter setter
                        // only sees non-empty lists.
                        if (housesResult.getData() != null && !housesResult.getData().isEmpty()) {
                            listener.showData("houses");
                            listener.setInsuranceHousesListAdapter(housesResult.getData());
                        } else {
                            listener.onNoData("houses");
                        }
                    }else{
                        listener.onNoData("houses");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("houses");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /*****
     * @Description 提交修改的房屋信息
     *
     */
    public void editInsuranHouse(String username, String password,
                                 String assetsId,
                                 String province, String city,
                                 String district, String address, final OnBreezeListener listener){
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // As with insured people, a non-empty assetsId selects update and sends the id, while null
        // or "" selects add without it.
        if(assetsId != null && !assetsId.isEmpty()){
            params.put("act", "update_insur_assets_info");
            params.put("assets_id", assetsId);
        }else{
            params.put("act", "add_insur_assets_info");
        }
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        // The free-text address is sent under the field name assets_access.
        params.put("assets_access", address);
        // Logs the target URL before sending, which is the only logging apart from the printed
        // stack traces.
        LogUtil.debug(UrlConst.getServerUrlEC() + "api/orderInsure.php");
        httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/orderInsure.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("edit");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // On code 1 the server's message is replaced by the fixed save-success text
                    // before it reaches onResult; any other code keeps the server's own message.
                    if(1 == result.getCode()){
                        result.setMsg("保存成功");
                    }
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("edit");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /*****
     * @Description 删除房屋信息
     *
     */
    public void deleteInsuranceHouse(String username, String password, String assetsId,
                                     final OnBreezeListener listener){
        RequestParams params = new RequestParams();
        // House deletion shares the orderInsure.php endpoint and sends the house id as assets_id.
        params.put("act", "delete_insur_assets_info");
        params.put("username", username);
        params.put("password", password);
        params.put("assets_id", assetsId);
        httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/orderInsure.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("delete");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // The server's code and message are forwarded unchanged for every parsed
                    // response.
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("delete");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


    /*****
     * @Description 请求保险订单详情
     *
     */
    public void getInsuranceOrderDetails(final String username, final String password, final String orderId, final OnInsuranceOrderDetailsListener listener){
        // The order id is sent under the plain field name "id" to the TP server's order detail
        // path, with no "act" field.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("id", orderId);
        httpUtil.send(POST, UrlConst.getServerUrlTP() + "interface/insurance/orderdetail", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Every failure status reports no data under the "order" tag.
                try {
                    listener.onNoData("order");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if(result.getCode() == 1) {
                        ObjectResult<InsuranceOrderDetailsModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<InsuranceOrderDetailsModel>>() {
                        });
                        // A code-1 response without data still counts as no data, so
                        // setOrderDetails never receives null.
                        if (details.getData() != null) {
                            listener.showData("order");
                            listener.setOrderDetails(details.getData());
                        } else {
                            listener.onNoData("order");
                        }
                    }else{
                        listener.onNoData("order");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("order");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /*****
     * @Description 请求电子保单下载链接
     *
     */
    public void getDownloadPolicyLinkNormal(String username, String password, String orderId, final OnBreezeListener listener){
        RequestParams params = new RequestParams();
        // The order id goes as order_id, and the act value is sent exactly as written.
        params.put("act", "dowload_policy");
        params.put("username", username);
        params.put("password", password);
        params.put("order_id", orderId);
        httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/orderInsure.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("policy");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // Logs the raw response body before parsing.
                    LogUtil.debug(responseString);
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if(result.getCode() == 1) {
                        // The data field is read as a plain string holding the link.
                        ObjectResult<String> details = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<String>>() {
                        });
                        if (details.getData() != null && !details.getData().isEmpty()) {
                            // A link is reported through onResult with code 1000 and the link text
                            // in place of a message, not through showData. A null or empty string
                            // falls through to onNoData.
                            listener.onResult(1000, details.getData());
                        } else {
                            listener.onNoData("policy");
                        }
                    }else{
                        listener.onNoData("policy");
                        // Server errors reach the same onResult callback with the server's own
                        // code, so the listener tells a link apart from an error by that code.
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("policy");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
    /*
     * @Description 请求查询热关键词
     *
     */
    public void getSearchHotKeyword(final OnSearchHotKeywordListener listener){
        // The request is sent with empty params: no credentials and no "act" field.
        RequestParams params = new RequestParams();
        httpUtil.send(POST, UrlConst.getServerUrlTP() + "interface/insurance/get_search_hot", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Every failure reports no data under "hotKeyword".
                try {
                    listener.onNoData("hotKeyword");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if(result.getCode() == 1) {
                        // After the code check the body is read again with org.json instead of
                        // Jackson; optJSONArray returns null when "data" is missing or is not an
                        // array, which leads to onNoData.
                        JSONArray array = new JSONObject(responseString).optJSONArray("data");
                        if (array != null) {
                            // Each keyword is taken from the "keyword" field of each array
                            // element, and optString yields an empty string when an element lacks
                            // that field.
                            List<String> hot = new ArrayList<String>();
                            for(int i = 0; i < array.length(); i ++ ){
                                // An element that is not a JSON object makes optJSONObject return
                                // null, and the call that follows throws. The catch below then
                                // reports no data.
                                hot.add(array.optJSONObject(i).optString("keyword"));
                            }
                            // The list is passed even when the array was empty, and showData is
                            // not called on this path, unlike the other list lookups.
                            listener.setSearchHotKeywordList(hot);
                        } else {
                            listener.onNoData("hotKeyword");
                        }
                    }else{
                        listener.onNoData("hotKeyword");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("hotKeyword");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /*
     * @Description 查询车架号
     *
     */
    public void getSearchCarFrame(final String frameNum, final OnInsuranceCarFrameListListener listener){
        RequestParams params = new RequestParams();
        // The frame number the user typed is sent as realInput to the TP server's joggle path.
        params.add("realInput", frameNum);
        httpUtil.send(POST, UrlConst.getServerUrlTP() + "joggle/insurancezhl/selectcarinfo", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Every failure status reports no data under "carFrameNum".
                try {
                    listener.onNoData("carFrameNum");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if(result.getCode() == 1) {
                        ArrayResult<InsuranceCarFrameModel> infos = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<InsuranceCarFrameModel>>() {
                        });
                        // Only null is checked here, so an empty list still reaches
                        // setOnSearchCarFrameNumAdapter after showData.
                        if (infos.getData() != null) {
                            listener.showData("carFrameNum");
                            listener.setOnSearchCarFrameNumAdapter(infos.getData());
                        } else {
                            listener.onNoData("carFrameNum");
                        }
                    }else{
                        listener.onNoData("carFrameNum");
                        // A non-1 code reports "no data" and then passes on the server's code and
                        // message, as the other lookups do.
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("carFrameNum");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
}
