/*
 * Wraps the points-mall endpoints of the EC server. Each method POSTs to UrlConst.getServerUrlEC()
 * plus a fixed .php path through the shared HttpUtil and returns before the reply arrives. The
 * handler parses the body once as Result to check for code 1, then again into an ArrayResult or
 * ObjectResult of the goods model. It reports only through the listener's showData, data setter,
 * onNoData and onResult calls. Each method tags its callbacks with its own fixed string
 * ("hotGoods", "allGoods" or "goodsDetail"), so a listener shared across calls can tell them
 * apart.
 */
package cn.zendatra.interacter;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnIntegralGoodsDetailsListener;
import cn.zendatra.listener.OnIntegralMallAllGoodsListener;
import cn.zendatra.listener.OnIntegralMallHotGoodsListener;
import cn.zendatra.model.IntegralGoodsDatailsModel;
import cn.zendatra.model.IntegralMallGoodsModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.model.ObjectResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.LogUtil;

public class IntegralMallInteracter {

    /**
     * Set from HttpUtil.getInstance() when the interacter is built; it is the only state this
     * class holds.
     */
    private HttpUtil httpUtil = HttpUtil.getInstance();

    /**
     * 热门兑换商品
     * @param listener 回调
     */
    public void exchangeHotGoods(final OnIntegralMallHotGoodsListener listener){
            httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/exchangeHotGoods.php",
                    new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                            try {
                                listener.onNoData("hotGoods");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String s) {
                            try {
                                Result result = JacksonUtil.json2pojo(s, Result.class);
                                if (result.getCode()==1){
                                    ArrayResult<IntegralMallGoodsModel> resultGoods = JacksonUtil.json2pojo(s,
                                            new TypeReference<ArrayResult<IntegralMallGoodsModel>>() {
                                            });
                                    // A null list and an empty list both end in onNoData.
                                    // Otherwise showData is called before the list is handed to
                                    // setHotGoodsListAdaper.
                                    if (resultGoods.getData()!=null&&!resultGoods.getData().isEmpty()){
                                        listener.showData("hotGoods");
                                        listener.setHotGoodsListAdaper(resultGoods.getData());
                                    }else {
                                        listener.onNoData("hotGoods");
                                    }
                                }else {
                                    listener.onNoData("hotGoods");
                                    // onNoData is called first, then onResult passes on the
                                    // server's non-1 code and its message.
                                    listener.onResult(result.getCode(),result.getMsg());
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                // Logs the raw body with a prefix naming the class. Because
                                // getClass() runs inside the anonymous handler, the name printed
                                // is the handler's class, not IntegralMallInteracter itself.
                                LogUtil.error("[json error]"+getClass().getName()+":exchangeHotGoods():"+s);
                                try {
                                    listener.onNoData("hotGoods");
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    });
    }

    /**
     * 全部兑换商品
     * @param dateType 类型
     * @param page 页数
     * @param listener 回调
     */
    public void exchangeAllGoods(String dateType,int page,final OnIntegralMallAllGoodsListener listener){
        // Unlike the group calls, type and page are put without an emptiness check.
        RequestParams rp=new RequestParams();
        rp.put("type",dateType);
        // The int page is sent as its decimal string, so page 3 goes out as "3" and page 0 as "0".
        rp.put("page",""+page);
            httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/exchangeAllGoods.php",
                    rp,new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                            try {
                                listener.onNoData("allGoods");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String s) {
                            try {
                                Result result = JacksonUtil.json2pojo(s, Result.class);
                                if (result.getCode()==1){
                                    ArrayResult<IntegralMallGoodsModel> resultGoods = JacksonUtil.json2pojo(s,
                                            new TypeReference<ArrayResult<IntegralMallGoodsModel>>() {
                                            });
                                    // The same rule as the hot list applies: with a null or empty
                                    // list, setAllGoodsListAdaper is never called.
                                    if (resultGoods.getData()!=null&&!resultGoods.getData().isEmpty()){
                                        listener.showData("allGoods");
                                        listener.setAllGoodsListAdaper(resultGoods.getData());
                                    }else {
                                        listener.onNoData("allGoods");
                                    }
                                }else {
                                    listener.onNoData("allGoods");
                                    listener.onResult(result.getCode(),result.getMsg());
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                try {
                                    listener.onNoData("allGoods");
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    });
    }

    /**
     * 积分兑换商品详情
     * @param goodsId 商品id
     */
    public void exchangeGoodsDetailInfo(String goodsId, final OnIntegralGoodsDetailsListener listener){
        RequestParams rp=new RequestParams();
        // goods_id is put exactly as given, with no emptiness check.
        rp.put("goods_id",goodsId);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/exchangeGoodsDetailInfo.php",
                rp,new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                        try {
                            listener.onNoData("goodsDetail");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String s) {
                        try {
                            Result result = JacksonUtil.json2pojo(s, Result.class);
                            if (result.getCode()==1){
                                ObjectResult<IntegralGoodsDatailsModel> resultGoods = JacksonUtil.json2pojo(s,
                                        new TypeReference<ObjectResult<IntegralGoodsDatailsModel>>() {
                                        });
                                // There is no null check on the data here. showData fires and
                                // setIntegralGoodsDatails receives whatever getData returned, null
                                // included, so the listener must accept a null model.
                                listener.showData("goodsDetail");
                                listener.setIntegralGoodsDatails(resultGoods.getData());
                            }else {
                                listener.onNoData("goodsDetail");
                                listener.onResult(result.getCode(),result.getMsg());
                            }
                        } catch (Exception e1) {
                            // Errors here are printed and reported as no data, without the body
                            // logging done in exchangeHotGoods.
                            e1.printStackTrace();
                            try {
                                listener.onNoData("goodsDetail");
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                });
    }


}
