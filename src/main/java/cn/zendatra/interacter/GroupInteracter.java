/*
 * Wraps the group-buy endpoints of the TP server. Each public method builds a RequestParams form
 * from its non-empty string arguments, POSTs it through the shared HttpUtil to
 * UrlConst.getServerUrlTP() plus a fixed path, and returns at once. The reply arrives later in an
 * anonymous TextHttpResponseHandler. That handler first parses the body as a plain Result to read
 * its code, and only when the code is 1 parses it again into a typed ObjectResult or ArrayResult.
 * The caller hears back only through the listener: showData plus a data callback on success,
 * onNoData on transport failure, bad JSON or missing data, and onNoData followed by onResult(code,
 * msg) when the server returns any other code.
 */
package cn.zendatra.interacter;

import android.text.TextUtils;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnGroupGoodsDetailListener;
import cn.zendatra.listener.OnGroupListListener;
import cn.zendatra.listener.OnGroupTypeListener;
import cn.zendatra.listener.OnMyGroupGoodsDetailsListener;
import cn.zendatra.listener.OnOpenGroupDetailListener;
import cn.zendatra.listener.OnPostGroupListener;
import cn.zendatra.model.GroupGoodsDetailModel;
import cn.zendatra.model.GroupOrderModel;
import cn.zendatra.model.GroupTypeModel;
import cn.zendatra.model.MyGroupGoodsDetailModel;
import cn.zendatra.model.OpenGroupDetailModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.model.ObjectResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

public class GroupInteracter {


    /**
     * Set from HttpUtil.getInstance() when the interacter is built and used by every method. The
     * class keeps no other state, so its methods need no particular call order among themselves.
     */
    private HttpUtil httpUtil = HttpUtil.getInstance();

    /**
     * Fetches one group-buy product by act_id. Null or empty arguments are left out of the form
     * rather than sent blank: user "u", password "" and act_id "12" send only user_name=u and
     * act_id=12. On success the data callback setGroupGoodsDetailListener runs before showData,
     * the reverse of the other object calls in this class.
     */
    public void getGroupGoodsDetails(String user, String password, String act_id, final OnGroupGoodsDetailListener listener) {
        RequestParams rp = new RequestParams();
        if (!TextUtils.isEmpty(user)) {
            rp.put("user_name", user);
        }
        if (!TextUtils.isEmpty(password)) {
            rp.put("password", password);
        }
        if (!TextUtils.isEmpty(act_id)) {
            rp.put("act_id", act_id);
        }
        // send returns immediately, so no code after this call can see the result; the result
        // reaches the caller only through the listener, from inside this handler.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/groupbuy.product/detail", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                // Wrapped so that an exception thrown by the listener does not escape the HTTP
                // callback.
                try {
                    listener.onNoData("getGroupGoodsDetails");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {

                try {
                    // The first pass reads only the common code and msg fields; the typed second
                    // parse is done only once the code is known to be 1.
                    Result result = JacksonUtil.json2pojo(s, Result.class);
                    // Code 1 is the only success value; any other code, such as 0, takes the else
                    // branch.
                    if (result.getCode() == 1) {
                        ObjectResult<GroupGoodsDetailModel> detailResult = JacksonUtil.json2pojo(s, new TypeReference<ObjectResult<GroupGoodsDetailModel>>() {
                        });
                        // A success code with a null data field still ends in onNoData, and the
                        // data callback is skipped.
                        if (detailResult.getData() != null) {
                            listener.setGroupGoodsDetailListener(detailResult.getData());
                            listener.showData("getGroupGoodsDetails");
                        } else {
                            listener.onNoData("getGroupGoodsDetails");
                        }
                    } else {
                        listener.onNoData("getGroupGoodsDetails");
                        // onNoData is called first, then onResult passes on the server's own code
                        // and message, so the listener gets both the empty state and the reason.
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // Parse errors and exceptions from the listener end here, are printed, and
                    // are then reported to the listener as onNoData.
                    e.printStackTrace();
                    // The fallback call is guarded by its own try, since the listener itself may
                    // be what threw.
                    try {
                        listener.onNoData("getGroupGoodsDetails");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Fetches the user's own group for one activity and group id by adding group_id to the
     * credential and act_id fields used by getGroupGoodsDetails. Here showData is called before
     * the data callback getMyGroupGoodsDetails.
     */
    public void getMyGroupGoodsDetails(String user, String password, String act_id, String group_id, final OnMyGroupGoodsDetailsListener listener) {
        RequestParams rp = new RequestParams();
        if (!TextUtils.isEmpty(user)) {
            rp.put("user_name", user);
        }
        if (!TextUtils.isEmpty(password)) {
            rp.put("password", password);
        }
        if (!TextUtils.isEmpty(act_id)) {
            rp.put("act_id", act_id);
        }
        if (!TextUtils.isEmpty(group_id)) {
            rp.put("group_id", group_id);
        }
        // Posts to the my_group path. getJoinGroupDetail sends the same four fields and parses the
        // same model, but from my_fight_group.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/groupbuy.product/my_group", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                try {
                    listener.onNoData("getMyGroupGoodsDetails");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {

                try {
                    Result result = JacksonUtil.json2pojo(s, Result.class);
                    if (result.getCode() == 1) {
                        ObjectResult<MyGroupGoodsDetailModel> detailResult = JacksonUtil.json2pojo(s, new TypeReference<ObjectResult<MyGroupGoodsDetailModel>>() {
                        });
                        if (detailResult.getData() != null) {
                            listener.showData("getMyGroupGoodsDetails");
                            listener.getMyGroupGoodsDetails(detailResult.getData());
                        } else {
                            listener.onNoData("getMyGroupGoodsDetails");

                        }

                    } else {
                        listener.onNoData("getMyGroupGoodsDetails");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("getMyGroupGoodsDetails");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 获取智参团商品列表
     */
    public void getGroupList(String page, String key, final OnGroupListListener listener) {
        // page and key arrive as strings and are each sent only when non-empty. With an empty key,
        // for example, the form carries just the page field.
        RequestParams rp = new RequestParams();
        if (!TextUtils.isEmpty(page)) {
            rp.put("page", page);
        }
        if (!TextUtils.isEmpty(key)) {
            rp.put("key", key);
        }
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/groupbuy.product/product_list", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                try {
                    listener.onNoData("getMyGroupGoodsDetails");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {

                try {
                    Result result = JacksonUtil.json2pojo(s, Result.class);
                    if (result.getCode() == 1) {
                        // List items are parsed as MyGroupGoodsDetailModel, the same model the
                        // detail calls use, wrapped in an ArrayResult.
                        ArrayResult<MyGroupGoodsDetailModel> groupListResult = JacksonUtil.json2pojo(s, new TypeReference<ArrayResult<MyGroupGoodsDetailModel>>() {
                        });
                        // Unlike getGroupType, an empty list is handled like a missing one: with
                        // zero items getGroupList is never called and only onNoData fires.
                        if (groupListResult.getData() != null && groupListResult.getData().size() != 0) {
                            listener.getGroupList(groupListResult.getData());
                            listener.showData("getMyGroupGoodsDetails");
                        } else {
                            listener.onNoData("getMyGroupGoodsDetails");

                        }

                    } else {
                        listener.onNoData("getMyGroupGoodsDetails");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("getMyGroupGoodsDetails");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }
        });

    }

    /**
     * 获取智惠参团分享分类
     */
    public void getGroupType(final OnGroupTypeListener listener) {
        // The form is left empty, so this request carries no credentials or paging fields.
        RequestParams rp = new RequestParams();
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/groupbuy.product/get_group_type", rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                try {
                    listener.onNoData("getMyGroupGoodsDetails");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {

                try {
                    Result result = JacksonUtil.json2pojo(s, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<GroupTypeModel> groupTypeResult = JacksonUtil.json2pojo(s, new TypeReference<ArrayResult<GroupTypeModel>>() {
                        });
                        // Only null is rejected here. An empty type list is still passed to
                        // getGroupTypeList and followed by showData.
                        if (groupTypeResult.getData() != null) {
                            listener.getGroupTypeList(groupTypeResult.getData());
                            listener.showData("getMyGroupGoodsDetails");
                        } else {
                            listener.onNoData("getMyGroupGoodsDetails");

                        }

                    } else {
                        listener.onNoData("getMyGroupGoodsDetails");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("getMyGroupGoodsDetails");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 如我要开团：仅分享
     */
    public void startGroup(String user_name, String password, String act_id, final OnOpenGroupDetailListener listener) {
        // Calls start_group with the user's credentials and act_id. The reply is parsed into an
        // OpenGroupDetailModel and handed to getOpenGroupDetail.
        RequestParams rqp = new RequestParams();
        if (!TextUtils.isEmpty(user_name)) {
            rqp.put("user_name", user_name);
        }
        if (!TextUtils.isEmpty(password)) {
            rqp.put("password", password);
        }
        if (!TextUtils.isEmpty(act_id)) {
            rqp.put("act_id", act_id);
        }
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/groupbuy.product/start_group", rqp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                try {
                    listener.onNoData("startGroup");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {

                try {
                    Result result = JacksonUtil.json2pojo(s, Result.class);
                    if (result.getCode() == 1) {
                        ObjectResult<OpenGroupDetailModel> openGroupResult = JacksonUtil.json2pojo(s, new TypeReference<ObjectResult<OpenGroupDetailModel>>() {
                        });
                        if (openGroupResult.getData() != null) {
                            // showData runs before getOpenGroupDetail, so a listener that renders
                            // inside showData has not yet received the model.
                            listener.showData("startGroup");
                            listener.getOpenGroupDetail(openGroupResult.getData());
                        } else {
                            listener.onNoData("startGroup");

                        }

                    } else {
                        listener.onNoData("startGroup");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("startGroup");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 如我要开团：生成订单
     */
    public void postGroup(String user_name, String password, String act_id, String address_id, final OnPostGroupListener listener) {
        // Creates the user's own group order by adding address_id to the start_group fields. This
        // method and joinGroup both deliver a GroupOrderModel to the same getPostGroupResult
        // callback, so one OnPostGroupListener can serve either call and tell them apart by the
        // "postGroup" or "joinGroup" tag.
        RequestParams rqp = new RequestParams();
        if (!TextUtils.isEmpty(user_name)) {
            rqp.put("user_name", user_name);
        }
        if (!TextUtils.isEmpty(password)) {
            rqp.put("password", password);
        }
        if (!TextUtils.isEmpty(act_id)) {
            rqp.put("act_id", act_id);
        }
        if (!TextUtils.isEmpty(address_id)) {
            rqp.put("address_id", address_id);
        }
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/groupbuy.product/create_my_group", rqp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                try {
                    listener.onNoData("postGroup");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {

                try {
                    Result result = JacksonUtil.json2pojo(s, Result.class);
                    if (result.getCode() == 1) {
                        ObjectResult<GroupOrderModel> groupOrderResult = JacksonUtil.json2pojo(s, new TypeReference<ObjectResult<GroupOrderModel>>() {
                        });
                        if (groupOrderResult.getData() != null) {
                            // showData comes before getPostGroupResult, matching the order in
                            // joinGroup.
                            listener.showData("postGroup");
                            listener.getPostGroupResult(groupOrderResult.getData());
                        } else {
                            listener.onNoData("postGroup");

                        }

                    } else {
                        listener.onNoData("postGroup");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("postGroup");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 参加拼团
     */
    public void joinGroup(String user_name, String password, String act_id, String group_id, String address_id, final OnPostGroupListener listener) {
        // Joins an existing group named by group_id, with delivery to address_id. Apart from that
        // extra field and the join_group path, the request and reply handling match postGroup.
        RequestParams rqp = new RequestParams();
        if (!TextUtils.isEmpty(user_name)) {
            rqp.put("user_name", user_name);
        }
        if (!TextUtils.isEmpty(password)) {
            rqp.put("password", password);
        }
        if (!TextUtils.isEmpty(act_id)) {
            rqp.put("act_id", act_id);
        }
        if (!TextUtils.isEmpty(group_id)) {
            rqp.put("group_id", group_id);
        }
        if (!TextUtils.isEmpty(address_id)) {
            rqp.put("address_id", address_id);
        }
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/groupbuy.product/join_group", rqp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                try {
                    // A network failure here is tagged "joinGroup", like the server replies.
                    listener.onNoData("joinGroup");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {

                try {
                    Result result = JacksonUtil.json2pojo(s, Result.class);
                    if (result.getCode() == 1) {
                        ObjectResult<GroupOrderModel> groupOrderResult = JacksonUtil.json2pojo(s, new TypeReference<ObjectResult<GroupOrderModel>>() {
                        });
                        if (groupOrderResult.getData() != null) {
                            listener.showData("joinGroup");
                            listener.getPostGroupResult(groupOrderResult.getData());
                        } else {
                            listener.onNoData("joinGroup");

                        }

                    } else {
                        listener.onNoData("joinGroup");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("joinGroup");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 获取智惠参团详情
     */
    public void getJoinGroupDetail(String user_name,String password,String act_id,
                                   String group_id,final OnMyGroupGoodsDetailsListener listener) {
        // Reads the detail of a group the user has joined. It reports through the same
        // OnMyGroupGoodsDetailsListener callbacks as getMyGroupGoodsDetails but tags every
        // callback "getJoinGroupDetail", so a listener shared by both calls can tell which one
        // answered.
        RequestParams rqp = new RequestParams();
        if (!TextUtils.isEmpty(user_name)) {
            rqp.put("user_name", user_name);
        }
        if (!TextUtils.isEmpty(password)) {
            rqp.put("password", password);
        }
        if (!TextUtils.isEmpty(act_id)) {
            rqp.put("act_id", act_id);
        }
        if (!TextUtils.isEmpty(group_id)) {
            rqp.put("group_id", group_id);
        }
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "joggle/groupbuy.product/my_fight_group", rqp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                try {
                    listener.onNoData("getJoinGroupDetail");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {

                try {
                    Result result = JacksonUtil.json2pojo(s, Result.class);
                    if (result.getCode() == 1) {
                        ObjectResult<MyGroupGoodsDetailModel> detailResult = JacksonUtil.json2pojo(s, new TypeReference<ObjectResult<MyGroupGoodsDetailModel>>() {
                        });
                        // A null model ends in onNoData. Otherwise showData runs first and
                        // getMyGroupGoodsDetails second, the same order as in
                        // getMyGroupGoodsDetails.
                        if (detailResult.getData() != null) {
                            listener.showData("getJoinGroupDetail");
                            listener.getMyGroupGoodsDetails(detailResult.getData());
                        } else {
                            listener.onNoData("getJoinGroupDetail");

                        }

                    } else {
                        listener.onNoData("getJoinGroupDetail");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("getJoinGroupDetail");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }
        });
    }
}
