/*
 * Wraps the mini-store, distribution, commission, red-packet, bank-card and withdrawal endpoints
 * as asynchronous POST calls through one shared HttpUtil. Each method builds form parameters,
 * usually the user name and password plus its own fields, picks the EC or TP base, and returns at
 * once. A TextHttpResponseHandler parses the reply later. Read calls check code on a bare Result,
 * then on code 1 parse again as ObjectResult or ArrayResult and call showData followed by a typed
 * setter; otherwise they call onNoData with a tag fixed for that call. Change calls answer through
 * onResult, or through onMessage on failure.
 */
package cn.zendatra.interacter;

import cn.zendatra.business.BusinessType;
import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnAgencyCommissionDetails;
import cn.zendatra.listener.OnMiniStoreListener;
import cn.zendatra.listener.OnReadPackListener;
import cn.zendatra.listener.OnTransferDetailListListener;
import cn.zendatra.listener.OnTransferDetailListener;
import cn.zendatra.listener.OnUserAssociateMemberListener;
import cn.zendatra.listener.OnUserDistributionListener;
import cn.zendatra.listener.OnUserGatherListener;
import cn.zendatra.listener.OnUserIncomeDetailsListener;
import cn.zendatra.listener.OnUserIncomeListener;
import cn.zendatra.listener.OnVShopMiniStoreGoodsListListener;
import cn.zendatra.listener.OnWithdrawDepositBandCartListener;
import cn.zendatra.model.CommissionDetailsModel;
import cn.zendatra.model.CommissionPartnershipModel;
import cn.zendatra.model.MiniStoreModel;
import cn.zendatra.model.UserAssociateMemberModel;
import cn.zendatra.model.UserDistributionModel;
import cn.zendatra.model.UserGatherModel;
import cn.zendatra.model.UserIncomDetailsModel;
import cn.zendatra.model.UserIncomeModel;
import cn.zendatra.model.UserReadPackModel;
import cn.zendatra.model.UserWithdrawDepositModel;
import cn.zendatra.model.VShopMiniStoreGoodsModel;
import cn.zendatra.model.VShopTransferDetailInfoModel;
import cn.zendatra.model.VShopTransferDetailModel;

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

/**
 * 微店、分销与提现
 *
 * The mini store, distribution income and members, agency commission, red packets, withdrawal
 * cards and withdrawals of the logged-in user. Success codes are the ones the screens wait for:
 * 1000 for QR code/poster URLs (in the message) and a saved card, 1001 for an updated card, 999 for
 * a withdrawal; other changes pass the server code on (1 is success).
 */
public class VShopInteracter {

    /**
     * Taken from HttpUtil.getInstance when this object is created; every method of the class sends
     * through it.
     */
    private HttpUtil httpUtil = HttpUtil.getInstance();

    /**
     * 我的微店信息
     */
    public void miniStore(final String username, final String password, final OnMiniStoreListener listener) {
        // Only the credentials are sent; the server works out which store to return from them.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // The reply data is one MiniStoreModel object, not a list, so there is no paging in this
        // call.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.V_SHOP_MINI_STORE, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Network errors and non-2xx statuses show the empty state under the miniStore tag
                // instead of a message.
                try {
                    listener.onNoData("miniStore");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The envelope is read first so a business error, such as a failed login, is
                    // caught before the typed parse.
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ObjectResult<MiniStoreModel> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<MiniStoreModel>>() {});
                        // Object data counts as missing only when it is null; an object with empty
                        // fields still goes to setMiniStoreInfo.
                        if (objectResult.getData() != null) {
                            listener.showData("miniStore");
                            listener.setMiniStoreInfo(objectResult.getData());
                        } else {
                            listener.onNoData("miniStore");
                        }
                    } else {
                        // For a code other than 1 the empty view is shown first and then the
                        // server's code and message are passed on.
                        listener.onNoData("miniStore");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error or an exception from the listener calls above ends in the
                    // empty state under the miniStore tag.
                    e.printStackTrace();
                    listener.onNoData("miniStore");
                }
            }
        });
    }

    /**
     * 修改微店名称和电话
     */
    public void updateStoreInfo(final String username, final String password, final String storeName, final String phone, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // The new store name goes out as dianpu_name and the phone as phone, both exactly as
        // given; empty values are not checked here.
        params.put("dianpu_name", storeName);
        params.put("phone", phone);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.V_SHOP_UPDATE_STORE_INFO, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A transport error or non-2xx status reaches the screen as the fixed
                    // network-failure text, not as a code.
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // Only the envelope matters for an update, so the reply is never parsed as
                    // typed data.
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // The server code and message are passed on as they are (1 is success).
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    // A body that cannot be parsed is reported with the same network-failure text
                    // as onFailure.
                    e.printStackTrace();
                    try {
                        listener.onMessage("网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 微店商品列表
     */
    public void getVShopMiniStoreGoodsList(final String cid, final String sort, final String order, final int page, final OnVShopMiniStoreGoodsListListener listener) {
        // No credentials are sent. The list is chosen by category id cid, sort field, order and
        // page, and every value except page goes out as the caller's string.
        RequestParams params = new RequestParams();
        params.put("cid", cid);
        params.put("sort", sort);
        params.put("order", order);
        params.put("page", page + "");
        // Goes to the EC base, and the handler below reports under the goodsList tag.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.V_SHOP_MINI_STORE_GOODS_LIST, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request shows the empty list view rather than an error text.
                try {
                    listener.onNoData("goodsList");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // The second parse with a TypeReference keeps the element type, so the
                        // list holds VShopMiniStoreGoodsModel items.
                        ArrayResult<VShopMiniStoreGoodsModel> arrayResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<VShopMiniStoreGoodsModel>>() {});
                        // setPage runs only when the page had rows. Loading page 4 that comes back
                        // empty calls onNoData and never setPage(4), so the listener's page number
                        // is not advanced past the data.
                        if (arrayResult.getData() != null && !arrayResult.getData().isEmpty()) {
                            listener.showData("goodsList");
                            listener.setGoodsListAdapter(arrayResult.getData());
                            listener.setPage(page);
                        } else {
                            listener.onNoData("goodsList");
                        }
                    } else {
                        // A server error shows the empty view and then passes the code and message
                        // on unchanged.
                        listener.onNoData("goodsList");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error or listener exception falls back to the empty view; the inner
                    // try keeps a failing onNoData from escaping the callback.
                    e.printStackTrace();
                    try {
                        listener.onNoData("goodsList");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 分销中心信息
     */
    public void userDistribution(final String username, final String password, final OnUserDistributionListener listener) {
        // Only the credentials are sent; the reply holds one UserDistributionModel object.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.USER_DISTRIBUTION, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request gives the empty state under the userDistribution tag.
                try {
                    listener.onNoData("userDistribution");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // Parsed a second time with a TypeReference so data becomes a
                        // UserDistributionModel rather than a map.
                        ObjectResult<UserDistributionModel> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<UserDistributionModel>>() {});
                        // As with the store info, only null data counts as missing.
                        if (objectResult.getData() != null) {
                            listener.showData("userDistribution");
                            listener.setUserDistribution(objectResult.getData());
                        } else {
                            listener.onNoData("userDistribution");
                        }
                    } else {
                        // A server code other than 1 clears to the empty state before the code and
                        // message are passed on.
                        listener.onNoData("userDistribution");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error or listener exception falls back to the empty state; the
                    // second try keeps a failing onNoData from escaping the callback.
                    e.printStackTrace();
                    try {
                        listener.onNoData("userDistribution");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 微店二维码
     */
    public void miniStoreQRCode(final String username, final String password, final OnBreezeListener listener) {
        // Only the credentials are sent; the reply carries a single string in data.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.V_SHOP_MINI_STORE_QRCODE, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // On a transport failure there is no URL, only the network-failure text
                    // through onMessage.
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The envelope is read first because a failed reply may carry no string data
                    // at all.
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // data is parsed as ObjectResult<String>, so a data value that Jackson
                        // cannot read as a String makes this throw and the onMessage fallback
                        // runs.
                        ObjectResult<String> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<String>>() {});
                        // data is the absolute URL of the QR code image.
                        listener.onResult(1000, objectResult.getData());
                    } else {
                        // On a code other than 1 the server's msg, not a URL, comes through
                        // onResult, so a screen must check for 1000 before treating the text as an
                        // image address.
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse failure gets the same network-failure text as onFailure.
                    e.printStackTrace();
                    try {
                        listener.onMessage("网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 微店海报
     */
    public void miniStoreBill(final String username, final String password, final OnBreezeListener listener) {
        // Same request shape as miniStoreQRCode: the credentials only, sent to the EC base with a
        // different path.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.V_SHOP_MINI_STORE_BILL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A transport failure gives the fixed network-failure text; no poster path is
                    // delivered.
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // As with the QR code, data must be readable as a String; the success path
                        // hands it over with code 1000 in place of a message.
                        ObjectResult<String> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<String>>() {});
                        // data is the poster image path relative to the EC base; the screen prefixes it.
                        listener.onResult(1000, objectResult.getData());
                    } else {
                        // For a failed request the second argument is the server's message, not a
                        // path.
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A body that cannot be parsed gets the same network-failure text as
                    // onFailure.
                    e.printStackTrace();
                    try {
                        listener.onMessage("网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 店铺收款二维码
     */
    public void storeGatheringQRCode(final String supplierId, final OnBreezeListener listener) {
        // Only supplier_id is sent, with no user credentials, and the request goes to the TP base
        // rather than EC.
        RequestParams params = new RequestParams();
        params.put("supplier_id", supplierId);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + BusinessType.V_SHOP_STORE_GATHERING_QRCODE, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A transport failure gives the fixed network-failure text instead of a QR
                    // code address.
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // data must be readable as a String; on code 1 it is delivered with code
                        // 1000 in the message slot of onResult.
                        ObjectResult<String> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<String>>() {});
                        // data is the absolute URL of the QR code image.
                        listener.onResult(1000, objectResult.getData());
                    } else {
                        // For any other code the server's message is passed on, so 1000 is the
                        // only sign that the text is an image address.
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse failure or listener exception falls back to the network-failure
                    // text.
                    e.printStackTrace();
                    try {
                        listener.onMessage("网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 我的收入（分销订单）
     *
     * type null and page -1 (statistics screen) send neither and get the totals only.
     */
    public void userIncome(final String username, final String password, final String type, final int page, final OnUserIncomeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // Optional fields are left out rather than sent empty, so a null type adds no type field
        // at all.
        if (type != null) {
            params.put("type", type);
        }
        // The test is page > 0, so both 0 and -1 are left out, while page 1 goes out as "1".
        if (page > 0) {
            params.put("page", page + "");
        }
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.V_SHOP_USER_INCOME, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request shows the empty state under the userIncome tag.
                try {
                    listener.onNoData("userIncome");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // The reply is one UserIncomeModel object, not a list, so there is no
                        // setPage and any paging stays with the listener.
                        ObjectResult<UserIncomeModel> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<UserIncomeModel>>() {});
                        if (objectResult.getData() != null) {
                            listener.showData("userIncome");
                            listener.setUserIncome(objectResult.getData());
                        } else {
                            listener.onNoData("userIncome");
                        }
                    } else {
                        // A server error shows the empty state and then passes the code and
                        // message on.
                        listener.onNoData("userIncome");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error or listener exception falls back to the empty state; the
                    // second try keeps a failing onNoData from escaping the callback.
                    e.printStackTrace();
                    try {
                        listener.onNoData("userIncome");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 下级会员信息及其订单
     */
    public void getMemberInfo(final String username, final String password, final String memberId, final String type, final int page, final OnUserIncomeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // member_id picks the member to look up; type and page below follow the same optional
        // rules as userIncome, where page 0 or less is not sent.
        params.put("member_id", memberId);
        if (type != null) {
            params.put("type", type);
        }
        if (page > 0) {
            params.put("page", page + "");
        }
        // The reply comes through the userIncome tag and setUserIncome, so a listener receives it
        // by the same callbacks as the user's own income.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.V_SHOP_MEMBER_INFO, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("userIncome");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // Parsed as UserIncomeModel, the same type userIncome uses, which is what
                        // lets the two calls share one listener.
                        ObjectResult<UserIncomeModel> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<UserIncomeModel>>() {});
                        if (objectResult.getData() != null) {
                            listener.showData("userIncome");
                            listener.setUserIncome(objectResult.getData());
                        } else {
                            listener.onNoData("userIncome");
                        }
                    } else {
                        // A server error shows the empty state before onResult passes on the code
                        // and message.
                        listener.onNoData("userIncome");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error or listener exception gives the empty state under the
                    // userIncome tag.
                    e.printStackTrace();
                    try {
                        listener.onNoData("userIncome");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 收入明细（一笔分销订单）
     */
    public void userIncomeDetails(final String username, final String password, final String orderId, final String recId, final OnUserIncomeDetailsListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // order_id and rec_id are both sent as given to pick the entry to show; neither is checked
        // for null here.
        params.put("order_id", orderId);
        params.put("rec_id", recId);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.V_SHOP_USER_INCOME_DETAILS, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request shows the empty state under the userIncomeDetails tag.
                try {
                    listener.onNoData("userIncomeDetails");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // The reply is read as a single UserIncomDetailsModel object.
                        ObjectResult<UserIncomDetailsModel> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<UserIncomDetailsModel>>() {});
                        // Only null data counts as missing; any object goes to
                        // setUserIncomeDetails after showData.
                        if (objectResult.getData() != null) {
                            listener.showData("userIncomeDetails");
                            listener.setUserIncomeDetails(objectResult.getData());
                        } else {
                            listener.onNoData("userIncomeDetails");
                        }
                    } else {
                        // A server error shows the empty state, then passes on the server's code
                        // and message.
                        listener.onNoData("userIncomeDetails");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error or listener exception falls back to the empty state.
                    e.printStackTrace();
                    try {
                        listener.onNoData("userIncomeDetails");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 收款（账户变动）明细
     */
    public void userAccountDetailList(final String username, final String password, final OnUserGatherListener listener) {
        // No page is sent; the reply is one UserGatherModel object handed to setUserGather in a
        // single call.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.V_SHOP_USER_ACCOUNT_DETAIL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A failed request shows the empty state under the userGather tag.
                    listener.onNoData("userGather");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // Parsed again with a TypeReference so data becomes a UserGatherModel
                        // rather than a map.
                        ObjectResult<UserGatherModel> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<UserGatherModel>>() {});
                        if (objectResult.getData() != null) {
                            listener.showData("userGather");
                            listener.setUserGather(objectResult.getData());
                        } else {
                            listener.onNoData("userGather");
                        }
                    } else {
                        // A server code other than 1 clears to the empty state and then passes the
                        // code and message on.
                        listener.onNoData("userGather");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error or listener exception falls back to the empty state; the inner
                    // try keeps a failing onNoData from escaping.
                    e.printStackTrace();
                    try {
                        listener.onNoData("userGather");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 我的会员
     */
    public void userAssociateMember(final String username, final String password, final OnUserAssociateMemberListener listener) {
        // Only the credentials are sent, with no page, so the reply is one object rather than a
        // paged list.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.V_SHOP_ASSOCIATE_MEMBER, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A failed request shows the empty state under the associateMember tag.
                    listener.onNoData("associateMember");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // data is read as one UserAssociateMemberModel; only a null value counts
                        // as no data.
                        ObjectResult<UserAssociateMemberModel> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<UserAssociateMemberModel>>() {});
                        if (objectResult.getData() != null) {
                            listener.showData("associateMember");
                            listener.setUserAssociateMember(objectResult.getData());
                        } else {
                            listener.onNoData("associateMember");
                        }
                    } else {
                        // A server error shows the empty state first and then passes on the code
                        // and message.
                        listener.onNoData("associateMember");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error or listener exception falls back to the empty state.
                    e.printStackTrace();
                    try {
                        listener.onNoData("associateMember");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 代理佣金明细
     */
    public void userCommissionDetails(final String username, final String password, final int page, final OnAgencyCommissionDetails listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // This call goes to the TP base and takes page as an int, turned into text (3 becomes
        // "3"). userCommissionPartnership and userRedBonusInfo take page already as a String.
        params.put("page", page + "");
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + BusinessType.SHOP_USER_INCOME, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A failed request shows the empty state under the commissionDetails tag.
                    listener.onNoData("commissionDetails");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // The reply is one CommissionDetailsModel object, so there is no setPage
                        // even though a page was sent.
                        ObjectResult<CommissionDetailsModel> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<CommissionDetailsModel>>() {});
                        if (objectResult.getData() != null) {
                            listener.showData("commissionDetails");
                            listener.userCommissionDetails(objectResult.getData());
                        } else {
                            listener.onNoData("commissionDetails");
                        }
                    } else {
                        // A server error shows the empty state and then passes the code and
                        // message on.
                        listener.onNoData("commissionDetails");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error or listener exception falls back to the empty state.
                    e.printStackTrace();
                    try {
                        listener.onNoData("commissionDetails");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 机构合伙人列表
     */
    public void userCommissionPartnership(final String username, final String password, final String page, final OnAgencyCommissionDetails listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // page is put as the caller's string, unchanged.
        params.put("page", page);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + BusinessType.INSTITUTIONAL_USER_PARTNER, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // The tag differs from userCommissionDetails, so one OnAgencyCommissionDetails
                    // listener serving both calls can tell which view is empty.
                    listener.onNoData("commissionPartnership");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // This reply is an array, unlike the commission details, and is parsed
                        // into CommissionPartnershipModel items.
                        ArrayResult<CommissionPartnershipModel> arrayResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<CommissionPartnershipModel>>() {});
                        // An empty partner list counts as no data, and no setPage follows a list
                        // with rows, so paging is left to the listener.
                        if (arrayResult.getData() != null && !arrayResult.getData().isEmpty()) {
                            listener.showData("commissionPartnership");
                            listener.userCommissionPartnership(arrayResult.getData());
                        } else {
                            listener.onNoData("commissionPartnership");
                        }
                    } else {
                        // A server error shows the empty state under the commissionPartnership
                        // tag, then passes the code and message on.
                        listener.onNoData("commissionPartnership");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error or listener exception falls back to the empty state.
                    e.printStackTrace();
                    try {
                        listener.onNoData("commissionPartnership");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 我的红包（额度与明细）
     */
    public void userRedBonusInfo(final String username, final String password, final String page, final OnReadPackListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // page is sent as the caller's string to the TP base.
        params.put("page", page);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + BusinessType.INSTITUTIONAL_USER_RED_PACKET, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A failed request shows the empty state under the readPack tag.
                    listener.onNoData("readPack");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // The reply is one UserReadPackModel object, which goes to
                        // setReadPackListener when it is not null.
                        ObjectResult<UserReadPackModel> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<UserReadPackModel>>() {});
                        if (objectResult.getData() != null) {
                            listener.showData("readPack");
                            listener.setReadPackListener(objectResult.getData());
                        } else {
                            listener.onNoData("readPack");
                        }
                    } else {
                        // A server error shows the empty state and then passes the code and
                        // message on.
                        listener.onNoData("readPack");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error or listener exception falls back to the empty state.
                    e.printStackTrace();
                    try {
                        listener.onNoData("readPack");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 提现：余额与银行卡列表
     *
     * The card list, add, update and delete share one script and are told apart by act.
     */
    public void userWithdrawDepositBandCartList(final String username, final String password, final OnWithdrawDepositBandCartListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // act must be "list" here; the card calls below send "add", "update" and "delete".
        params.put("act", "list");
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.USER_WITHDRAW_DEPOSIT_BAND_CART_LIST, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A failed request shows the empty state under the bandCartList tag.
                    listener.onNoData("bandCartList");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // The reply is one object, not an array, so a reply whose data is not null
                        // reaches setWithdrawDepositBandCartList even when it lists no cards.
                        ObjectResult<UserWithdrawDepositModel> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<UserWithdrawDepositModel>>() {});
                        if (objectResult.getData() != null) {
                            listener.showData("bandCartList");
                            listener.setWithdrawDepositBandCartList(objectResult.getData());
                        } else {
                            listener.onNoData("bandCartList");
                        }
                    } else {
                        // A server error shows the empty state and then passes the code and
                        // message on.
                        listener.onNoData("bandCartList");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error or listener exception falls back to the empty state.
                    e.printStackTrace();
                    try {
                        listener.onNoData("bandCartList");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 添加提现银行卡
     */
    public void saveWithdrawDepositBandCart(final String username, final String password, final String name, final String bankName, final String bankAccount, final String mobile, final String alipay, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("act", "add");
        // The form names differ from the argument names: name goes out as real_name, bankName as
        // account_name, mobile as phone and alipay as remark.
        params.put("real_name", name);
        params.put("account_name", bankName);
        params.put("bank_account", bankAccount);
        params.put("phone", mobile);
        params.put("remark", alipay);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.SAVE_WITHDRAW_DEPOSIT_BAND_CART, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A transport failure gives the fixed network-failure text, so the screen
                    // cannot tell whether the card was saved.
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Only code 1 is remapped; a refusal such as code 0 reaches the screen with
                    // its own code and message.
                    if (result.getCode() == 1) {
                        // Success is reported as 1000, the code the calling screens wait for.
                        listener.onResult(1000, result.getMsg());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A body that cannot be parsed is reported with the same network-failure text
                    // as onFailure.
                    e.printStackTrace();
                    try {
                        listener.onMessage("网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 修改提现银行卡（也用于选定提现卡）
     */
    public void updateWithdrawDepositBandCart(final String username, final String password, final String id, final String name, final String bankName, final String bankAccount, final String mobile, final String alipay, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // act "update" plus id picks the card to change, and every other field is sent again in
        // full under the same names as when adding.
        params.put("act", "update");
        params.put("id", id);
        params.put("real_name", name);
        params.put("account_name", bankName);
        params.put("bank_account", bankAccount);
        params.put("phone", mobile);
        params.put("remark", alipay);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.SAVE_WITHDRAW_DEPOSIT_BAND_CART, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A transport failure gives the fixed network-failure text instead of a result
                    // code.
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Because adding reports 1000 and updating 1001, a listener that handles both
                    // can tell from the code which one succeeded.
                    if (result.getCode() == 1) {
                        // Success is reported as 1001, the code the calling screens wait for.
                        listener.onResult(1001, result.getMsg());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse failure gets the same network-failure text as onFailure.
                    e.printStackTrace();
                    try {
                        listener.onMessage("网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 删除提现银行卡
     */
    public void deleteWithdrawDepositBandCart(final String username, final String password, final String id, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // Only act "delete" and id are needed besides the credentials.
        params.put("act", "delete");
        params.put("id", id);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.SAVE_WITHDRAW_DEPOSIT_BAND_CART, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A transport failure gives the fixed network-failure text.
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // No remapping here, so a successful delete arrives as code 1, while add and
                    // update report 1000 and 1001.
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // The server code and message are passed on as they are (1 is success).
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    // A parse failure or listener exception falls back to the network-failure
                    // text.
                    e.printStackTrace();
                    try {
                        listener.onMessage("网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 申请提现
     */
    public void userWithdrawDeposit(final String username, final String password, final String cardId, final String money, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // card_id picks the card to pay out to, and money goes out as the caller's string with no
        // parsing or rounding here.
        params.put("card_id", cardId);
        params.put("money", money);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.USER_WITHDRAW_DEPOSIT, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // Only transport errors and non-2xx statuses use the network-failure text in
                    // this method; a reply that cannot be parsed is handled differently below.
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Any code other than 1 keeps the server's own code and message.
                    if (result.getCode() == 1) {
                        // Success is reported as 999, the code the calling screens wait for.
                        listener.onResult(999, result.getMsg());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // The server has answered by this point, so a body that cannot be parsed is
                    // not called a network failure. The text says the withdrawal result is unknown
                    // and asks the user to check the withdrawal records.
                    e.printStackTrace();
                    listener.onMessage("提现结果未知，请查看提现记录");
                }
            }
        });
    }

    /**
     * 提现记录
     */
    public void transferDetailList(final String username, final String password, final int page, final OnTransferDetailListListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // page is sent as text, but unlike the message and goods lists, no setPage follows a page
        // with rows.
        params.put("page", page + "");
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.TRANSFER_DETAIL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A failed request shows the empty state under the transferDetail tag.
                    listener.onNoData("transferDetail");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // The reply is an array of VShopTransferDetailModel items; a null or empty
                        // list counts as no data.
                        ArrayResult<VShopTransferDetailModel> arrayResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<VShopTransferDetailModel>>() {});
                        if (arrayResult.getData() != null && !arrayResult.getData().isEmpty()) {
                            listener.showData("transferDetail");
                            listener.setTransferDetailListAdapter(arrayResult.getData());
                        } else {
                            listener.onNoData("transferDetail");
                        }
                    } else {
                        // A server error shows the empty state and then passes the code and
                        // message on.
                        listener.onNoData("transferDetail");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error or listener exception falls back to the empty state.
                    e.printStackTrace();
                    try {
                        listener.onNoData("transferDetail");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 提现详情
     */
    public void transferDetailInfo(final String username, final String password, final String id, final OnTransferDetailListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // id picks the withdrawal record to show; it is sent as given.
        params.put("id", id);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.TRANSFER_DETAIL_INFO, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A failed request shows the empty state under the transferDetailInfo tag.
                    listener.onNoData("transferDetailInfo");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // The reply is one VShopTransferDetailInfoModel object; only a null value
                        // counts as no data.
                        ObjectResult<VShopTransferDetailInfoModel> objectResult = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<VShopTransferDetailInfoModel>>() {});
                        if (objectResult.getData() != null) {
                            listener.showData("transferDetailInfo");
                            listener.setTransferDetail(objectResult.getData());
                        } else {
                            listener.onNoData("transferDetailInfo");
                        }
                    } else {
                        // A server error shows the empty state before onResult passes on the code
                        // and message.
                        listener.onNoData("transferDetailInfo");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error or listener exception falls back to the empty state; the inner
                    // try keeps a failing onNoData from escaping the callback.
                    e.printStackTrace();
                    try {
                        listener.onNoData("transferDetailInfo");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
}
