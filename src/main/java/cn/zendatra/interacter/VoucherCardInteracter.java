/*
 * Calls the application server's voucher-card endpoints: listing, adding, editing and deleting a
 * user's cards, listing suppliers and face values, and submitting or cancelling an order. Each
 * method builds form parameters, posts them through the shared HttpUtil to a path under
 * UrlConst.getServerUrlEC(), and handles the text response in an anonymous handler. The response
 * is first read as a plain Result to check for code 1. For calls that return data, the same string
 * is then parsed a second time into an ArrayResult or ObjectResult of the expected model. The list
 * and order calls report failure through onNoData with a per-call tag, while the card-editing and
 * cancel calls report every outcome through onResult(code, message).
 */
package cn.zendatra.interacter;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnVoucherCardListListner;
import cn.zendatra.listener.OnVoucherCardSupplierListListener;
import cn.zendatra.listener.OnVoucherMoneyListListener;
import cn.zendatra.listener.OnVoucherOrderDoneListener;
import cn.zendatra.model.VoucherCardModel;
import cn.zendatra.model.VoucherCardMoneyModel;
import cn.zendatra.model.VoucherCardSupplierModel;
import cn.zendatra.model.VoucherOrderModel;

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

public class VoucherCardInteracter {

    private HttpUtil httpUtil = HttpUtil.getInstance();

    public void getVoucherCardList(String username, String password, final int page, final OnVoucherCardListListner listner){
        RequestParams params = new RequestParams();
        params.put("username",username);
        params.put("password",password);
        // The page is sent as a decimal string, so 2 becomes "2".
        params.put("page",page+"");

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC()+"api/oilCardList.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listner.onNoData("cardList");
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The code is checked on a plain Result first, so the typed ArrayResult parse
                    // below runs only for code 1.
                    Result result = JacksonUtil.json2pojo(responseString,Result.class);
                    if(result.getCode() == 1){
                        ArrayResult<VoucherCardModel> resultCard = JacksonUtil.json2pojo(responseString,new TypeReference<ArrayResult<VoucherCardModel>>() {});
                        // A code-1 response with null or empty data counts as no data and sends no
                        // message, because onResult is not called in that branch.
                        if(resultCard.getData() != null && !resultCard.getData().isEmpty()) {
                            listner.showData("cardList");
                            listner.setVoucherCardListAdapter(resultCard.getData());
                        }else {
                            listner.onNoData("cardList");
                        }
                    }else {
                        // For any code other than 1, onNoData comes before onResult, which passes
                        // the server's own code and message through.
                        listner.onNoData("cardList");
                        listner.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error or an exception from a listener callback ends here as
                    // onNoData("cardList"); the nested try keeps a second listener exception
                    // inside this handler.
                    e.printStackTrace();
                    try {
                        listner.onNoData("cardList");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * A transport failure reaches the listener as its HTTP status with a network failure message.
     */
    public void deleteCard(String username, String password, String cardId, final OnBreezeListener listener){
        RequestParams params = new RequestParams();
        params.put("username",username);
        params.put("password",password);
        params.put("id",cardId);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC()+"api/oilDeleteCard.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onResult(statusCode,"网络连接失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString,Result.class);
                    // The server's code and message are passed through unchanged, success
                    // included, so the caller reads code 1 itself; the add, update and cancel
                    // calls rewrite success instead.
                    listener.onResult(result.getCode(),result.getMsg());
                }catch (Exception e){
                    e.printStackTrace();
                    try {
                        // A response that cannot be parsed is reported with the HTTP status of
                        // this success callback, a 2xx in that library, and the same message used
                        // in onFailure.
                        listener.onResult(statusCode,"网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    public void addCard(String username, String password, String userId, String realName, String bankAccount, String phone, String remark, String accountName, String goodsId, String modelsType, String modelsId, final OnBreezeListener listener){
        RequestParams params = new RequestParams();
        params.put("username",username);
        params.put("password",password);
        params.put("user_id",userId);
        params.put("real_name",realName);
        params.put("bank_account",bankAccount);
        params.put("phone",phone);
        params.put("remark",remark);
        params.put("account_name",accountName);
        params.put("goods_id",goodsId);
        // The status is always sent as "1"; callers cannot set it.
        params.put("status","1");

        // The models are sent only as a pair: if either modelsId or modelsType is null, neither
        // key is added.
        if(modelsId != null && modelsType != null) {
            params.put("models_id", modelsId);
            params.put("models_type", modelsType);
        }

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC()+"api/oilAddcard.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onResult(statusCode,"网络连接失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString,Result.class);
                    if(1 == result.getCode()){
                        // Success is rewritten to code 999 with a fixed text, while any other code
                        // passes the server's message through. updateCard uses 1000 and
                        // cancelVoucherOrder uses 777 the same way, so the three successes carry
                        // distinct codes.
                        listener.onResult(999,"添加成功");
                    }else {
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    try {
                        listener.onResult(statusCode,"网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Besides the credentials and the card id, only phone, remark and the optional model pair are
     * sent; none of addCard's account, goods or status fields are included.
     */
    public void updateCard(String username, String password, String cardId, String phone, String remark, String modelsType, String modelsId, final OnBreezeListener listener){
        RequestParams params = new RequestParams();
        params.put("username",username);
        params.put("password",password);
        params.put("id",cardId);
        params.put("phone",phone);
        params.put("remark",remark);

        if(modelsId != null && modelsType != null) {
            params.put("models_id", modelsId);
            params.put("models_type", modelsType);
        }

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC()+"api/oilEditcard.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onResult(statusCode,"网络连接失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString,Result.class);
                    if(1 == result.getCode()){
                        // Success becomes code 1000 with a fixed text; other codes keep the
                        // server's message.
                        listener.onResult(1000,"修改成功");
                    }else {
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    try {
                        listener.onResult(statusCode,"网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * This follows the same flow as getVoucherCardList: a code check, then a typed list parse,
     * then showData and the setter, or onNoData with the "cardSupplier" tag.
     */
    public void getVoucherCardSupplierList(String username, String password, final OnVoucherCardSupplierListListener listener){
        RequestParams params = new RequestParams();
        params.put("username",username);
        params.put("password",password);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC()+"api/oilVitualGoods.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("cardSupplier");
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString,Result.class);
                    if(result.getCode() == 1){
                        ArrayResult<VoucherCardSupplierModel> resultCard = JacksonUtil.json2pojo(responseString,new TypeReference<ArrayResult<VoucherCardSupplierModel>>() {});
                        if(resultCard.getData() != null && !resultCard.getData().isEmpty()) {
                            listener.showData("cardSupplier");
                            listener.setVoucherCardSupplierList(resultCard.getData());
                        }else {
                            listener.onNoData("cardSupplier");
                        }
                    }else {
                        listener.onNoData("cardSupplier");
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("cardSupplier");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    public void getVoucherMoneyList(String goodsId, final OnVoucherMoneyListListener listener){
        RequestParams params = new RequestParams();
        // Only goods_id is sent; unlike the other calls in this class, no credentials are
        // included.
        params.put("goods_id",goodsId);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC()+"api/oilValue.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("money");
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString,Result.class);
                    if(result.getCode() == 1){
                        // The data is read as strings because entries can be labels as well as
                        // numeric amounts.
                        ArrayResult<String> resultCard = JacksonUtil.json2pojo(responseString,new TypeReference<ArrayResult<String>>() {});
                        if(resultCard.getData() != null && !resultCard.getData().isEmpty()) {
                            listener.showData("money");
                            List<VoucherCardMoneyModel> list = new ArrayList<>();

                            // The loop stops before the last entry, which is used only as the
                            // maximum below. For example, data ["50","100","自定义","500"] gives
                            // models 50, 100 and 0, a minimum of 50 and a maximum of 500.
                            for (int i=0 ;i<resultCard.getData().size()-1;i++){
                                String str = resultCard.getData().get(i);
                                // Null, empty and the custom label map to an amount of 0. Any
                                // other entry must parse as an int; otherwise a
                                // NumberFormatException reaches the catch below, and the listener
                                // gets onNoData after showData has already been called.
                                if(str == null || str.isEmpty() || "自定义".equals(str)){
                                    list.add(new VoucherCardMoneyModel(0));
                                }else {
                                    list.add(new VoucherCardMoneyModel(Integer.parseInt(str)));
                                }
                            }

                            listener.setVoucherMoneyListAdapter(list);
                            // The minimum and maximum are parsed from the first and last raw
                            // entries, not from the built list. With a single entry, the loop adds
                            // nothing and both values come from that same entry.
                            listener.setMinMoney(Integer.parseInt(resultCard.getData().get(0)));
                            listener.setMaxMoney(Integer.parseInt(resultCard.getData().get(resultCard.getData().size()-1)));
                        }else {
                            listener.onNoData("money");
                        }
                    }else {
                        listener.onNoData("money");
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("money");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    public void submitVoucherOrder(String username, String password, String oilId, String goodsId, String phone, String bankAccount, String money, final OnVoucherOrderDoneListener listener){
        RequestParams params = new RequestParams();
        params.put("username",username);
        params.put("password",password);
        params.put("oilId",oilId);
        params.put("goods_id",goodsId);
        params.put("phone",phone);
        params.put("bank_account",bankAccount);
        // The money string is sent as order_amount exactly as given; no parsing or range check
        // happens here.
        params.put("order_amount",money);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC()+"api/oilOrderDone.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("orderDone");
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString,Result.class);
                    if(result.getCode() == 1){
                        ObjectResult<VoucherOrderModel> order = JacksonUtil.json2pojo(responseString,new TypeReference<ObjectResult<VoucherOrderModel>>() {});
                        // On success the order data goes straight to the listener, with no null
                        // check and no showData call, unlike the list methods.
                        listener.setVoucherOrderDone(order.getData());
                    }else {
                        listener.onNoData("orderDone");
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("orderDone");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    public void cancelVoucherOrder(String username, String password, String orderId, final OnBreezeListener listener){
        RequestParams params = new RequestParams();
        params.put("username",username);
        params.put("password",password);
        params.put("order_id",orderId);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC()+"api/oilDeleteOrder.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onResult(statusCode,"网络连接失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString,Result.class);
                    if(result.getCode() == 1){
                        // Success becomes code 777 with a fixed text; any other code passes the
                        // server's message through.
                        listener.onResult(777,"取消充值");
                    }else {
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // As in the other onResult calls, a response that cannot be parsed reuses
                        // the HTTP status with the same message that onFailure sends.
                        listener.onResult(statusCode,"网络连接失败，请稍后重试");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
}
