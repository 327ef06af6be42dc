/*
 * Builds form parameters for goods, store, filter, rebate and mall queries, posts them, and turns
 * each JSON reply into calls on a listener interface owned by the caller. Each public method
 * stands alone: it fills a RequestParams, picks an endpoint under one of two server bases, and
 * hands an anonymous TextHttpResponseHandler to the shared HttpUtil, which is the only state the
 * class holds. Each reply is read twice, first as a bare Result to pick a branch from its code,
 * then as an ArrayResult or ObjectResult of the model type. A string tag given to showData and
 * onNoData tells the listener which result a call concerns.
 */
package cn.zendatra.interacter;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnBestGoodsListListener;
import cn.zendatra.listener.OnGoodsDetailsListener;
import cn.zendatra.listener.OnGoodsFilterListener;
import cn.zendatra.listener.OnGoodsInfoImageListener;
import cn.zendatra.listener.OnGoodsInfoListener;
import cn.zendatra.listener.OnGoodsListListener;
import cn.zendatra.listener.OnGoodsPropertiesImageInfoListener;
import cn.zendatra.listener.OnGoodsPropertiesInfoListener;
import cn.zendatra.listener.OnGoodsRebateListener;
import cn.zendatra.listener.OnGoodsRecommendListListener;
import cn.zendatra.listener.OnMallListener;
import cn.zendatra.listener.OnStoreGoodsListListener;
import cn.zendatra.model.BestGoodsModel;
import cn.zendatra.model.ClassifyGoodsModel;
import cn.zendatra.model.ClassifyModel;
import cn.zendatra.model.GoodsBrandModel;
import cn.zendatra.model.GoodsDetailsModel;
import cn.zendatra.model.GoodsImagesModel;
import cn.zendatra.model.GoodsInfoModel;
import cn.zendatra.model.GoodsPropertiesImageInfoModel;
import cn.zendatra.model.GoodsPropertiesModel;
import cn.zendatra.model.GoodsPropertiesValueModel;
import cn.zendatra.model.GoodsRebateModel;
import cn.zendatra.model.GoodsRecommendModel;
import cn.zendatra.model.MallAdModel;
import cn.zendatra.model.MallNewGoodsModel;
import cn.zendatra.model.StoreGoodsModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.model.ObjectResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import static me.taldano.breeze.library.utils.HttpUtil.HttpMethod.POST;

/**
 * Goods and mall requests, each sent as a POST through the shared HttpUtil. Results come back only
 * through the listener passed in. Every handler follows the same rules. A transport failure calls
 * onNoData. Code 1 counts as success and anything else is an error. A parse error or an exception
 * thrown by the listener is caught and printed, and the listener then gets the same call as on a
 * transport failure.
 */
public class GoodsInteracter {

    /**
     * Fetched when the object is built and used by every method. It is the only field, so one
     * instance can serve several requests in flight without them sharing anything else.
     */
    private HttpUtil httpUtil= HttpUtil.getInstance();

    /**
     * Posts a page number together with a fixed token. On a non-empty list it calls showData, then
     * fills the adapter, then records the request time, in that order. An empty page, an error
     * code or a failure leaves the previously recorded time unchanged.
     */
    public void getBestGoodsList(int page, final OnBestGoodsListListener listener){
        RequestParams params=new RequestParams();
        // The page goes out as its decimal string, so page 3 is sent as "3". The other paged
        // methods send the page the same way.
        params.put("page", ""+page);
        params.put("token","123456");
        httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/bestGoods.php",params,new TextHttpResponseHandler() {
            // Called when the request does not succeed. The status code, body and throwable are
            // not read, so the listener only learns that there is no data and not why.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("bestGoods");
                } catch (Exception e1) {e1.printStackTrace();}
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // This first pass reads only the code and msg. The typed parse that binds the
                    // data to the model runs only after the code is 1.
                    Result result= JacksonUtil.json2pojo(responseString,Result.class);
                    if(result.getCode()==1){
                        ArrayResult<BestGoodsModel> resultGoods=JacksonUtil.json2pojo(responseString,new TypeReference<ArrayResult<BestGoodsModel>>() {});
                        // A null list and an empty list both fall to onNoData.
                        // setBestGoodsListAdapter is therefore never called with an empty list.
                        if(resultGoods.getData()!=null&&!resultGoods.getData().isEmpty()){
                            listener.showData("bestGoods");
                            listener.setBestGoodsListAdapter(resultGoods.getData());
                            // The time is wall-clock milliseconds, taken after the adapter call.
                            // If setBestGoodsListAdapter throws, no time is stored and the catch
                            // block calls onNoData instead.
                            listener.setRequestLastBestGoodsTime(System.currentTimeMillis());
                        }else{
                            listener.onNoData("bestGoods");
                        }
                    }else{
                        // onNoData runs before onResult. The listener first gets the empty state,
                        // then the server's code and message.
                        listener.onNoData("bestGoods");
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // The inner try keeps an exception thrown by onNoData itself from escaping the
                    // handler. Such an exception is only printed.
                    try {
                        listener.onNoData("bestGoods");
                    } catch (Exception e2) {e2.printStackTrace();}
                }
            }
        });
    }

    /**
     * Posts category, type, brand, price bounds and the other_has value with the page. Each string
     * is put exactly as passed, so the caller decides what an unset filter looks like. The reply
     * is a list of ClassifyGoodsModel shown under the "goodsList" tag.
     */
    public void getGoodsList(String cid, String type, String brandId, String min, String max, String otherHas, int page, final OnGoodsListListener listener){
        RequestParams params=new RequestParams();
        params.put("cat_id", cid);
        params.put("type",type);
        params.put("page", "" + page);
        params.put("brand_id", brandId);
        params.put("min", min);
        params.put("max", max);
        params.put("other_has",otherHas);
        // The endpoint sits under the EC server base, as it does for every method except the two
        // mall methods.
        httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/goodsList.php",params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("goodsList");
                } catch (Exception e) {e.printStackTrace();}
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result= JacksonUtil.json2pojo(responseString,Result.class);
                    if(result.getCode()==1){
                        // The second parse binds the same response text again, this time to the
                        // typed wrapper, after the code has been found to be 1.
                        ArrayResult<ClassifyGoodsModel> resultGoods=JacksonUtil.json2pojo(responseString,new TypeReference<ArrayResult<ClassifyGoodsModel>>() {});
                        if(resultGoods.getData()!=null&&!resultGoods.getData().isEmpty()){
                            // showData comes before the adapter is set, the same order every list
                            // method in this class follows.
                            listener.showData("goodsList");
                            listener.setGoodListAdapter(resultGoods.getData());
                        }else{
                            listener.onNoData("goodsList");
                        }
                    }else{
                        listener.onNoData("goodsList");
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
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
     * Searches one store's goods by keyword and page. It uses the same "goodsList" tag as
     * getGoodsList but reports through OnStoreGoodsListListener with StoreGoodsModel items. Both
     * listeners have a setGoodListAdapter method.
     */
    public void getGoodsListFromStore(String storeId, String keyword, int page, final OnStoreGoodsListListener listener){
        RequestParams params=new RequestParams();
        // The store id goes out under the key suppId and the keyword under keywords.
        params.put("suppId",storeId);
        params.put("keywords",keyword);
        params.put("page", "" + page);
        httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/searchShopGoods.php",params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("goodsList");
                } catch (Exception e) {e.printStackTrace();}
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result= JacksonUtil.json2pojo(responseString,Result.class);
                    if(result.getCode()==1){
                        // The list is bound to StoreGoodsModel. Apart from that, the success,
                        // empty and error branches match getGoodsList.
                        ArrayResult<StoreGoodsModel> resultGoods=JacksonUtil.json2pojo(responseString,new TypeReference<ArrayResult<StoreGoodsModel>>() {});
                        if(resultGoods.getData()!=null&&!resultGoods.getData().isEmpty()){
                            listener.showData("goodsList");
                            listener.setGoodListAdapter(resultGoods.getData());
                        }else{
                            listener.onNoData("goodsList");
                        }
                    }else{
                        listener.onNoData("goodsList");
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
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
     * Loads the filter choices for a category. The data array is read by position: element 0 holds
     * categories and element 1 holds brands, each under a "value" key. Each part is handed over on
     * its own, and showData is never called. A code-1 reply can therefore yield categories only,
     * brands only, both or neither.
     */
    public void getGoodsFilter(String cid, final OnGoodsFilterListener listener){
        RequestParams params=new RequestParams();
        params.put("cat_id", cid);
        httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/goodsCategory.php",params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("goodsFilter");
                } catch (Exception e) {e.printStackTrace();}
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result= JacksonUtil.json2pojo(responseString,Result.class);
                    if(result.getCode()==1){
                        // The data array is walked with org.json here because its two elements are
                        // bound to two different model types.
                        JSONArray array=new JSONObject(responseString).optJSONArray("data");
                        // If "data" is missing or is not an array, this is null. A code-1 reply
                        // then leads to no listener call at all, neither showData nor onNoData.
                        if(array!=null){
                            // isNull is also true for an index past the end. An empty array
                            // therefore skips both steps without throwing.
                            if(!array.isNull(0)){
                                // If element 0 is not an object or lacks "value", the categories
                                // are skipped and the brand step still runs.
                                JSONObject classifyObject=array.optJSONObject(0);
                                JSONArray classifyArray=classifyObject==null?null:classifyObject.optJSONArray("value");
                                // The sub-array is turned back into text with toString and parsed
                                // again through JacksonUtil into a model list.
                                List<ClassifyModel> classifies=classifyArray==null?null:JacksonUtil.json2pojo(classifyArray.toString(),new TypeReference<List<ClassifyModel>>() {});
                                // An empty category list is not passed on, and no onNoData follows
                                // in its place.
                                if(classifies!=null&&!classifies.isEmpty())
                                    listener.setGoodsClassify(classifies);
                            }
                            // Index 1 is checked on its own, so a one-element array yields
                            // categories only.
                            if(!array.isNull(1)) {
                                JSONArray brandArray = array.optJSONObject(1).optJSONArray("value");
                                // The brand array goes through the same toString and re-parse path
                                // as the categories.
                                List<GoodsBrandModel> brands = JacksonUtil.json2pojo(brandArray.toString(), new TypeReference<List<GoodsBrandModel>>() {});
                                if(brands!=null&&!brands.isEmpty())
                                    listener.setGoodsBrand(brands);
                            }
                        }
                    }else{
                        // When the code is not 1, the whole filter counts as empty and the
                        // server's code and message follow.
                        listener.onNoData("goodsFilter");
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("goodsFilter");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches one goods record by id as a single object. With code 1, showData and setGoods are
     * called without a null check, so setGoods gets whatever the data field bound to.
     */
    public void getGoodsInfo(String id, final OnGoodsInfoListener listener){
        RequestParams params=new RequestParams();
        params.put("id",id);
        httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/goodsInfo.php",params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("goods");
                } catch (Exception e) {e.printStackTrace();}
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result= JacksonUtil.json2pojo(responseString,Result.class);
                    if(result.getCode()==1){
                        // Bound as an ObjectResult, not an ArrayResult, because the reply holds
                        // one record and not a list.
                        ObjectResult<GoodsInfoModel> resultGoods=JacksonUtil.json2pojo(responseString,new TypeReference<ObjectResult<GoodsInfoModel>>() {});
                        listener.showData("goods");
                        listener.setGoods(resultGoods.getData());
                    }else{
                        listener.onNoData("goods");
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("goods");
                    } catch (Exception e2) {e2.printStackTrace();}
                }
            }
        });
    }

    /**
     * Fetches the image list for a goods id under the "images" tag.
     */
    public void getGoodsImages(String id, final OnGoodsInfoImageListener listener){
        RequestParams params=new RequestParams();
        params.put("id",id);
        httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/goodsImageInfo.php",params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("images");
                } catch (Exception e) {e.printStackTrace();}
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result= JacksonUtil.json2pojo(responseString,Result.class);
                    if(result.getCode()==1){
                        ArrayResult<GoodsImagesModel> resultGoodsImages=JacksonUtil.json2pojo(responseString,new TypeReference<ArrayResult<GoodsImagesModel>>() {});
                        if(resultGoodsImages.getData()!=null&&!resultGoodsImages.getData().isEmpty()){
                            listener.showData("images");
                            // The listener method name is spelled setGoodsInfoImagesListAdpater
                            // and must be called exactly so.
                            listener.setGoodsInfoImagesListAdpater(resultGoodsImages.getData());
                        }else{
                            listener.onNoData("images");
                        }
                    }else{
                        // This is the only handler where a code other than 1 calls onNoData
                        // without onResult, so no server message reaches this listener.
                        listener.onNoData("images");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("images");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the property list for a goods id and delivers it as GoodsPropertiesModel items under
     * the "properties" tag.
     */
    public void getGoodsPropertiesInfo(String id, final OnGoodsPropertiesInfoListener listener){
        RequestParams params=new RequestParams();
        params.put("id",id);
        httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/goodsPropertiesInfo.php",params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("properties");
                } catch (Exception e) {e.printStackTrace();}
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result= JacksonUtil.json2pojo(responseString,Result.class);
                    if(result.getCode()==1){
                        // The list is bound to GoodsPropertiesModel, and only a non-empty list
                        // reaches setGoodsPropertiesInfo.
                        ArrayResult<GoodsPropertiesModel> goodsProperties=JacksonUtil.json2pojo(responseString,new TypeReference<ArrayResult<GoodsPropertiesModel>>() {});
                        if(goodsProperties.getData()!=null&&!goodsProperties.getData().isEmpty()){
                            listener.showData("properties");
                            listener.setGoodsPropertiesInfo(goodsProperties.getData());
                        }else{
                            listener.onNoData("properties");
                        }
                    }else{
                        listener.onNoData("properties");
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("properties");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the property image data for a goods id under the "propertiesImage" tag. The handling
     * matches getGoodsPropertiesInfo except for the model type.
     */
    public void getGoodsPropertiesImageInfo(String id, final OnGoodsPropertiesImageInfoListener listener){
        RequestParams params=new RequestParams();
        params.put("id",id);
        httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/goodsPropertiesImageInfo.php",params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("propertiesImage");
                } catch (Exception e) {e.printStackTrace();}
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result= JacksonUtil.json2pojo(responseString,Result.class);
                    if(result.getCode()==1){
                        // The variable is named goodsProperties but holds
                        // GoodsPropertiesImageInfoModel items.
                        ArrayResult<GoodsPropertiesImageInfoModel> goodsProperties=JacksonUtil.json2pojo(responseString,new TypeReference<ArrayResult<GoodsPropertiesImageInfoModel>>() {});
                        if(goodsProperties.getData()!=null&&!goodsProperties.getData().isEmpty()){
                            listener.showData("propertiesImage");
                            listener.setGoodsPropertiesImageInfo(goodsProperties.getData());
                        }else{
                            listener.onNoData("propertiesImage");
                        }
                    }else{
                        listener.onNoData("propertiesImage");
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("propertiesImage");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches a single details object for a goods id from goodsDetailImage.php. A single object
     * has no size, so only a null data field counts as empty here.
     */
    public void getGoodsDetails(String id,final OnGoodsDetailsListener listener){
        RequestParams params=new RequestParams();
        params.put("id", id);
        httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/goodsDetailImage.php",params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("goodsDetails");
                } catch (Exception e) {e.printStackTrace();}
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result= JacksonUtil.json2pojo(responseString,Result.class);
                    if(result.getCode()==1){
                        ObjectResult<GoodsDetailsModel> detailsResult=JacksonUtil.json2pojo(responseString,new TypeReference<ObjectResult<GoodsDetailsModel>>() {});
                        // With code 1 and a data object present, the details are shown. A null
                        // object is reported through onNoData without onResult.
                        if(detailsResult.getData()!=null){
                            listener.showData("goodsDetails");
                            listener.setGoodsDetails(detailsResult.getData());
                        }else{
                            listener.onNoData("goodsDetails");
                        }
                    }else{
                        listener.onNoData("goodsDetails");
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("goodsDetails");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads every rebate entry for a goods id. On an empty list or a code other than 1, it calls
     * setGoodsRebate(null) after onNoData, so the listener gets an explicit null list. A failed
     * request or a caught exception calls onNoData only, and setGoodsRebate is not called at all.
     */
    public void getGoodsRebateAll(String id, final OnGoodsRebateListener listener){
        RequestParams params=new RequestParams();
        params.put("id", id);
        httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/goodsRebateAllInfo.php",params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("goodsRebate");
                } catch (Exception e) {e.printStackTrace();}
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result= JacksonUtil.json2pojo(responseString,Result.class);
                    if(result.getCode()==1){
                        ArrayResult<GoodsRebateModel> goodsRebateAll=JacksonUtil.json2pojo(responseString,new TypeReference<ArrayResult<GoodsRebateModel>>() {});
                        if(goodsRebateAll.getData()!=null&&!goodsRebateAll.getData().isEmpty()){
                            listener.showData("goodsRebate");
                            listener.setGoodsRebate(goodsRebateAll.getData());
                        }else{
                            listener.onNoData("goodsRebate");
                            // An empty or missing list is passed on as null, never as an empty
                            // list.
                            listener.setGoodsRebate(null);
                        }
                    }else{
                        listener.onNoData("goodsRebate");
                        // Comes between onNoData and onResult. The listener's rebate list is
                        // already null when the server message arrives.
                        listener.setGoodsRebate(null);
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("goodsRebate");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches goods recommended for one goods item. The id is sent under the key goods_id, unlike
     * the single-goods methods, which send it under id.
     */
    public void getRecommendGoods(String goodsId, final OnGoodsRecommendListListener listener){
        RequestParams params=new RequestParams();
        params.put("goods_id",goodsId);
        httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/goodsRecommend.php",params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("goodsRecommend");
                } catch (Exception e) {e.printStackTrace();}
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result= JacksonUtil.json2pojo(responseString,Result.class);
                    if(result.getCode()==1){
                        ArrayResult<GoodsRecommendModel> recommendResult=JacksonUtil.json2pojo(responseString,new TypeReference<ArrayResult<GoodsRecommendModel>>() {});
                        if(recommendResult.getData()!=null&&!recommendResult.getData().isEmpty()){
                            listener.showData("goodsRecommend");
                            // Only a non-empty recommendation list reaches the adapter, after
                            // showData.
                            listener.setGoodsRecommendListAdapter(recommendResult.getData());
                        }else{
                            listener.onNoData("goodsRecommend");
                        }
                    }else{
                        listener.onNoData("goodsRecommend");
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("goodsRecommend");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Posts with no parameters to the TP server base. The data object is a MallAdModel, and only
     * its market part is passed on. Only the wrapper's data is null-checked, so a null or empty
     * market value still goes to setMallMarketListAdapter after showData.
     */
    public void getMallMarketInfo(final OnMallListener listener){
        RequestParams params=new RequestParams();
        // Both mall methods share OnMallListener. Their results are told apart by the "market" and
        // "newGoods" tags.
        httpUtil.send(POST, UrlConst.getServerUrlTP() + "interface/Home/get_boutique_market",params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("market");
                } catch (Exception e) {e.printStackTrace();}
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result= JacksonUtil.json2pojo(responseString,Result.class);
                    if(result.getCode()==1){
                        // Bound as an ObjectResult because the market list sits inside an object
                        // rather than directly in data.
                        ObjectResult<MallAdModel> marketResult=JacksonUtil.json2pojo(responseString,new TypeReference<ObjectResult<MallAdModel>>() {});
                        if(marketResult.getData()!=null){
                            listener.showData("market");
                            listener.setMallMarketListAdapter(marketResult.getData().getMarket());
                        }else{
                            listener.onNoData("market");
                        }
                    }else{
                        listener.onNoData("market");
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("market");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Posts with no parameters to the TP server base and passes the new-goods list to the same
     * OnMallListener that getMallMarketInfo uses.
     */
    public void getMallNewGoodsInfo(final OnMallListener listener){
        RequestParams params=new RequestParams();
        httpUtil.send(POST, UrlConst.getServerUrlTP() + "interface/index.Index/get_new_goods_list",params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("newGoods");
                } catch (Exception e) {e.printStackTrace();}
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result= JacksonUtil.json2pojo(responseString,Result.class);
                    if(result.getCode()==1){
                        ArrayResult<MallNewGoodsModel> newGoodsResult=JacksonUtil.json2pojo(responseString,new TypeReference<ArrayResult<MallNewGoodsModel>>() {});
                        // Only null counts as empty here. An empty array still triggers showData
                        // and reaches setMallNewGoodsListAdapter as an empty list, unlike the
                        // other list methods.
                        if(newGoodsResult.getData()!=null){
                            listener.showData("newGoods");
                            listener.setMallNewGoodsListAdapter(newGoodsResult.getData());
                        }else{
                            listener.onNoData("newGoods");
                        }
                    }else{
                        listener.onNoData("newGoods");
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("newGoods");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Requests rebate info for one goods item and a chosen set of property values, with the
     * username and password sent as form fields. The reply is handled as in getGoodsRebateAll,
     * with the same "goodsRebate" tag and the same setGoodsRebate(null) on an empty list or a code
     * other than 1.
     */
    public void getGoodsRebateInfo(String username, String password, String goods_id, List<GoodsPropertiesValueModel> values, final OnGoodsRebateListener listener){
        RequestParams params=new RequestParams();
        params.put("username",username);
        params.put("password",password);
        params.put("goods_id",goods_id);
        // A null list sends no id_ keys at all, and an empty list ends the same way because the
        // loop body never runs.
        if(values!=null){
            for(int position=0;position<values.size();position++){
                // Keys are numbered from 1 in list order. For values [a, b], the request carries
                // id_1 with a's id and id_2 with b's id, so reordering the list changes which key
                // each id is sent under.
                params.put("id_"+(position+1),values.get(position).getId());
            }
        }
        // The parameters are complete before the send, and the reply is handled with no further
        // use of them.
        httpUtil.send(POST, UrlConst.getServerUrlEC() + "api/getRebateInfo.php",params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("goodsRebate");
                } catch (Exception e) {e.printStackTrace();}
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result= JacksonUtil.json2pojo(responseString,Result.class);
                    if(result.getCode()==1){
                        ArrayResult<GoodsRebateModel> goodsRebateAll=JacksonUtil.json2pojo(responseString,new TypeReference<ArrayResult<GoodsRebateModel>>() {});
                        if(goodsRebateAll.getData()!=null&&!goodsRebateAll.getData().isEmpty()){
                            listener.showData("goodsRebate");
                            listener.setGoodsRebate(goodsRebateAll.getData());
                        }else{
                            listener.onNoData("goodsRebate");
                            // As in getGoodsRebateAll, an empty result clears the listener's
                            // rebate list with null right after onNoData.
                            listener.setGoodsRebate(null);
                        }
                    }else{
                        listener.onNoData("goodsRebate");
                        listener.setGoodsRebate(null);
                        listener.onResult(result.getCode(),result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("goodsRebate");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
}
