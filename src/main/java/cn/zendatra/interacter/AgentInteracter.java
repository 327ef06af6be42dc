/*
 * Wraps the agent endpoints of the server. Each public method builds form parameters, posts them
 * through the HttpUtil helper to a path under UrlConst.getServerUrlTP(), and reports the outcome
 * to a listener from an asynchronous response handler. A successful response is parsed twice. The
 * first parse, as a bare Result, reads only code and msg. In the fetch methods, code 1 then
 * triggers a second, typed parse whose data goes to a setter on the listener, and any other code
 * is forwarded with the server message. Transport failures, parse errors and exceptions thrown by
 * the listener itself all produce the same fixed connection-failure text. The only field is the
 * HTTP helper, so calls do not depend on one another's order.
 */
package cn.zendatra.interacter;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnAgentAllListener;
import cn.zendatra.listener.OnAgentFeeListener;
import cn.zendatra.listener.OnUserAgentCommisstionListener;
import cn.zendatra.listener.OnUserAgentListener;
import cn.zendatra.listener.OnUserAgentPartnerListListner;
import cn.zendatra.listener.OnUserAgentPartnerListener;
import cn.zendatra.model.AgentAllModel;
import cn.zendatra.model.AgentFeeModel;
import cn.zendatra.model.UserAgentCommissionResultModel;
import cn.zendatra.model.UserAgentModel;
import cn.zendatra.model.UserAgentPartnerModel;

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

public class AgentInteracter {
    /**
     * Helper that sends every request in this class; it is fetched once per instance and never
     * reassigned.
     */
    private HttpUtil httpUtil = HttpUtil.getInstance();

    /**
     * Posts username, password and page to agent_list. The page is turned into a decimal string,
     * so page 3 is sent as "3". On code 1 it makes two listener calls from the same data object,
     * the commission list first and then the total amount. Unlike the other methods, it reports
     * transport and parse failures through onMessage rather than onResult, so no status code
     * reaches the listener in those cases.
     */
    public void getUserAgentCommissionList(String username, String password, int page, final OnUserAgentCommisstionListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("page", page + "");
        // send returns at once, and the handler below runs later when the response arrives, so the
        // caller gets nothing back from this method directly.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/Agent/agent_list", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onMessage("网络连接失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // This first pass reads only code and msg, so the branch can be chosen before
                    // the payload type matters. The same response string is parsed again below
                    // when the code is 1.
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        // The anonymous TypeReference subclass keeps the generic argument
                        // available at runtime, so Jackson builds a UserAgentCommissionResultModel
                        // for data. A plain class literal would not carry that type.
                        ObjectResult<UserAgentCommissionResultModel> commission = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<UserAgentCommissionResultModel>>() {
                        });
                        // If getData() yields null here, the dereference throws and the catch
                        // below reports the failure message instead. In that case
                        // setUserAgentCommission is never called.
                        listener.setUserAgentCommission(commission.getData().getAgentCommission());
                        listener.setUserAgentCommissionTotalAmount(commission.getData().getTotalAmount());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onMessage("网络连接失败，请稍后重试");
                }
            }
        });

    }


    /**
     * 我的推广
     */
    public void getUserAgentIndex(String username, String password, final OnUserAgentListener listener) {
        // Sends only the credentials. On code 1 the whole UserAgentModel is handed to
        // setUserAgent.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/Agent/agent_index", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On transport failure, the HTTP status code fills the same onResult parameter
                // that otherwise carries the server's own code values. A listener therefore
                // receives both kinds of number through one argument.
                listener.onResult(statusCode, "网络连接失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ObjectResult<UserAgentModel> userAgent = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<UserAgentModel>>() {
                        });
                        listener.setUserAgent(userAgent.getData());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The report is wrapped in its own try. If the listener throws while handling
                    // the error, the exception is only printed and does not escape the response
                    // handler.
                    try {
                        listener.onResult(statusCode, "网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * 代理商城
     */
    public void getUserAgentPartner(String username, String password, final OnUserAgentPartnerListener listener) {
        // Credentials only. The payload is a single UserAgentPartnerModel delivered through
        // setUserAgentPartner.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/Agent/acting_partner_list", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onResult(statusCode, "网络连接失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ObjectResult<UserAgentPartnerModel> userAgent = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<UserAgentPartnerModel>>() {
                        });
                        listener.setUserAgentPartner(userAgent.getData());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onResult(statusCode, "网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * 代理商列表
     */
    public void getUserAgentPartnerList(String username, String password, String region, final OnUserAgentPartnerListListner listener) {
        // Region is added as given, without the null-or-empty check that getAgentAll applies to
        // its optional filters.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("region", region);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/Agent/partner_list", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onResult(statusCode, "网络连接失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        // ArrayResult is used because data is a list here. The list goes to
                        // setUserAgentPartnerList as one call.
                        ArrayResult<UserAgentPartnerModel> userAgent = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<UserAgentPartnerModel>>() {
                        });
                        listener.setUserAgentPartnerList(userAgent.getData());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onResult(statusCode, "网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * 代理商详情
     */
    public void getUserAgentPartnerDetail(String username, String password, String agentId, int page, final OnUserAgentPartnerListener listener) {
        // Adds agent_id and a stringified page to the credentials. The result goes through the
        // same setUserAgentPartner callback that getUserAgentPartner uses, so the callback alone
        // does not show which request produced it.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("agent_id", agentId);
        params.put("page", page + "");
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/Agent/partner_detail", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onResult(statusCode, "网络连接失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The raw body is logged before any parsing, so even responses that fail to
                    // parse appear in the debug output.
                    LogUtil.debug(responseString);
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ObjectResult<UserAgentPartnerModel> userAgent = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<UserAgentPartnerModel>>() {
                        });
                        listener.setUserAgentPartner(userAgent.getData());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onResult(statusCode, "网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * 代理商注册信息
     */
    public void getAgentAll(String regionId, String agencyId, final OnAgentAllListener listener) {
        // Sends no credentials. Each filter is included only when it is non-null and non-empty.
        // For example, regionId "" with agencyId "5" posts just agency_id=5, and two empty values
        // post an empty form.
        RequestParams params = new RequestParams();
        if (regionId != null && !regionId.isEmpty()) {
            params.put("region_id", regionId);
        }
        if (agencyId != null && !agencyId.isEmpty()) {
            params.put("agency_id", agencyId);
        }
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/Agent/agent_all", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onResult(statusCode, "网络连接失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // On code 1, the AgentAllModel payload is delivered through setAgentAll. Any
                    // other code goes to onResult with the server message.
                    if (1 == result.getCode()) {
                        ObjectResult<AgentAllModel> userAgent = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<AgentAllModel>>() {
                        });
                        listener.setAgentAll(userAgent.getData());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onResult(statusCode, "网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * 代理商注册
     *
     * @param username      手机号
     * @param password      密码
     * @param agencyId      加盟商ID
     * @param provinceId    代理省份
     * @param cityId        代理城市
     * @param districtId    代理区县
     * @param agentPrice    代理标准价ID
     * @param name          代理名称
     * @param phone         代理电话
     * @param address       代理地址
     * @param agentProvince 代理商省份
     * @param agentCity     代理商城市
     * @param agentDistrict 代理商区县
     * @param referee       推荐员
     */
    public void registerAgent(String username, String password, String agencyId, String provinceId, String cityId,
                              String districtId, String agentPrice, String name, String phone, String address, String agentProvince, String agentCity, String agentDistrict, String referee, final OnBreezeListener listener) {
        // The five optional fields (agency, province, city, district and referee) are sent only
        // when non-null and non-empty, so the server never receives them as blank values.
        RequestParams params = new RequestParams();
        if (agencyId != null && !agencyId.isEmpty()) {
            params.put("agency_id", agencyId);
        }
        if (provinceId != null && !provinceId.isEmpty()) {
            params.put("province", provinceId);
        }
        if (cityId != null && !cityId.isEmpty()) {
            params.put("city", cityId);
        }
        if (districtId != null && !districtId.isEmpty()) {
            params.put("district", districtId);
        }
        // The referee value goes out under the key parent_phone, not a key named after the
        // parameter.
        if (referee != null && !referee.isEmpty()) {
            params.put("parent_phone", referee);
        }

        // The remaining nine fields are added unconditionally, whatever their content.
        params.put("username", username);
        params.put("password", password);
        params.put("agent_price", agentPrice);
        params.put("agent_name", name);
        params.put("tel", phone);
        params.put("address", address);
        params.put("agent_province", agentProvince);
        params.put("agent_city", agentCity);
        params.put("agent_district", agentDistrict);

        // No typed payload is expected from agent_add. The handler only passes the server's
        // verdict through.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/Agent/agent_add", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onResult(statusCode, "网络连接失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    LogUtil.debug(responseString);
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Code and msg are forwarded for every code, success included. The listener
                    // must inspect the code itself; in the other methods of this class, 1 is the
                    // value treated as success.
                    listener.onResult(result.getCode(), result.getMsg());

                } catch (Exception e) {
                    // A body that cannot be parsed as Result ends here. The listener then gets the
                    // HTTP status code with the fixed failure text, so a 200 status can arrive
                    // alongside a failure message.
                    e.printStackTrace();
                    try {
                        listener.onResult(statusCode, "网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    //查询代理费
    public void getRegisterMoney(String username, String password, String agencyId, String regionId, final OnAgentFeeListener listener) {
        // Credentials are always sent. Region and agency follow the same optional rule as
        // getAgentAll, so either can be left out by passing null or an empty string.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        if (regionId != null && !regionId.isEmpty()) {
            params.put("region_id", regionId);
        }
        if (agencyId != null && !agencyId.isEmpty()) {
            params.put("agency_id", agencyId);
        }
        // The flow matches the other fetch methods: parse the bare Result, then on code 1 parse
        // the typed payload.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/Agent/query_agent_fee", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onResult(statusCode, "网络连接失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (1 == result.getCode()) {
                        ObjectResult<AgentFeeModel> userAgent = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<AgentFeeModel>>() {
                        });
                        // On code 1, the fee payload is delivered through setAgentFee. A null data
                        // field is handed on unchanged, because no method is called on it here.
                        listener.setAgentFee(userAgent.getData());
                    } else {
                        // A non-1 code skips the typed parse entirely, so a payload shaped
                        // differently on error never reaches Jackson's typed mapping.
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // As in the other handlers, this is the last chance to notify the
                        // listener. If it fails, the request ends with only a printed stack trace.
                        listener.onResult(statusCode, "网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

    }

}
