/*
 * Builds form-encoded POST requests to the EC server and turns each JSON reply into listener
 * calls. The list request ends in showData, setBonusListAdapter and setPage, or else in onNoData.
 * Binding a coupon ends in onResult or onMessage. Each reply is first read as a plain Result to
 * check its code, and only a code of 1 leads to a typed parse of its data. Requests complete
 * asynchronously, so the caller learns the outcome only through the listener it passes in, and the
 * class keeps no state between calls.
 */
package cn.zendatra.interacter;

import cn.zendatra.business.BusinessType;
import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnBonusListListener;
import cn.zendatra.model.UserBonusModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

/**
 * 红包
 *
 * Coupons of the logged-in user on the EC server: the paged list (tag "bonusList") and binding
 * a coupon by its serial number (1000 on success).
 */
public class BonusInteracter {

    /**
     * Every request of this class goes through this one HttpUtil, taken once when the object is
     * created.
     */
    private HttpUtil httpUtil = HttpUtil.getInstance();

    /**
     * 红包（优惠券）列表
     */
    public void getUserBonusList(final String username, final String password, final int page, final OnBonusListListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // The page number travels as text, e.g. 2 becomes "2"; the same int is handed back through
        // setPage when rows arrive.
        params.put("page", page + "");
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.USER_BONUS_LIST, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request shows the empty state; the guard keeps an exception thrown by
                // the listener inside this callback.
                try {
                    listener.onNoData("bonusList");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Code 1 is the only code that leads to the second, typed parse with
                    // UserBonusModel as the element type.
                    if (result.getCode() == 1) {
                        ArrayResult<UserBonusModel> arrayResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<UserBonusModel>>() {});
                        // A null or empty list counts as no data, so setPage runs only for a page
                        // that returned rows.
                        if (arrayResult.getData() != null && !arrayResult.getData().isEmpty()) {
                            listener.showData("bonusList");
                            listener.setBonusListAdapter(arrayResult.getData());
                            listener.setPage(page);
                        } else {
                            listener.onNoData("bonusList");
                        }
                    } else {
                        // Other codes clear the list first, then pass the server's code and
                        // message on so the screen can show them.
                        listener.onNoData("bonusList");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // A body that fails to parse, or a listener that throws, also ends in the
                    // empty state.
                    e.printStackTrace();
                    listener.onNoData("bonusList");
                }
            }
        });
    }

    /**
     * 添加红包（按红包序列号）
     */
    public void addBonus(final String username, final String password, final String bonusSn, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("bonus_sn", bonusSn);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.ADD_BONUS, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A failed request is reported as the fixed retry text rather than as a code.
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
                        // Success is reported as 1000, the code the calling screens wait for.
                        listener.onResult(1000, result.getMsg());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors get the same retry text as a network failure, and onResult is
                    // not called.
                    listener.onMessage("网络连接失败，请稍后重试");
                }
            }
        });
    }
}
