/*
 * Loads one page of a user's wallet from the application server: the account log and the balance
 * and rebate totals. getUserWallet posts the credentials, a points value and a page number through
 * the shared HttpUtil. It checks the response code on a plain Result, then parses the same text
 * again as an ObjectResult of UserWalletResultModel. The log list and the totals are delivered
 * separately, so an empty log still lets the totals reach the listener.
 */
package cn.zendatra.interacter;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnUserWalletListener;
import cn.zendatra.model.UserWalletResultModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import me.taldano.breeze.library.model.ObjectResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

public class WalletInteracter {

    HttpUtil httpUtil = HttpUtil.getInstance();

    public void getUserWallet(String username, String password, int points, final int page, final OnUserWalletListener listner){

        RequestParams params = new RequestParams();
        params.put("username",username);
        params.put("password",password);
        params.put("points",points+"");
        // The points and page values are sent as decimal strings, so 3 becomes "3".
        params.put("page",page+"");

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC()+"api/user/user_wallet.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listner.onNoData("wallet");
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString,Result.class);
                    if(result.getCode() == 1){
                        ObjectResult<UserWalletResultModel> objectResult = JacksonUtil.json2pojo(responseString,new TypeReference<ObjectResult<UserWalletResultModel>>() {});
                        if(objectResult.getData() != null){
                            // A missing or empty account log gives onNoData but does not stop the
                            // totals below from being set.
                            if(objectResult.getData().getAccount_log() != null && !objectResult.getData().getAccount_log().isEmpty()){
                                listner.showData("wallet");
                                listner.setUserWallet(objectResult.getData().getAccount_log());
                            }else {
                                listner.onNoData("wallet");
                            }
                            // The totals are set only when price_format is present; all three
                            // setters read from that one nested object.
                            if(objectResult.getData().getPrice_format() != null){
                                listner.setUserWalletTotal(objectResult.getData().getPrice_format().getPrice_format());
                                listner.setUserRebateToday(objectResult.getData().getPrice_format().getRebate_today());
                                listner.setUserRebateTotal(objectResult.getData().getPrice_format().getRebate_total());
                            }
                        }else {
                            // A code-1 response without data counts as no data and, unlike a code
                            // other than 1, sends no message.
                            listner.onNoData("wallet");
                        }
                    }else {
                        listner.onNoData("wallet");
                        listner.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error or an exception from any of the listener setters ends here,
                    // and the listener gets onNoData("wallet") even if some setters have already
                    // run.
                    e.printStackTrace();
                    try {
                        listner.onNoData("wallet");
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        });
    }
}
