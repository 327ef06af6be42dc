/*
 * Fetches store data for one store or goods item from the server base given by
 * UrlConst.getServerUrlEC(), posting an id to a separate endpoint for each kind of data.
 * Single-object endpoints (base info, detail, description) parse into an ObjectResult and hand its
 * data straight to a setter. List endpoints (image player, recommended goods, categories) parse
 * into an ArrayResult and go through showData or onNoData with a tag. Failure handling differs by
 * method: it may produce onNoData, a message carrying the HTTP status, or a null store, and none
 * of these methods forwards the server's code through onResult.
 */
package cn.zendatra.interacter;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnGoodsStoreInfoListener;
import cn.zendatra.listener.OnStoreCategoriesListener;
import cn.zendatra.listener.OnStoreDescriptionListener;
import cn.zendatra.listener.OnStoreImagesPlayerListener;
import cn.zendatra.listener.OnStoreInfoListener;
import cn.zendatra.listener.OnStoreRecommendGoodsListener;
import cn.zendatra.model.GoodsStoreModel;
import cn.zendatra.model.StoreCategoriesModel;
import cn.zendatra.model.StoreDescriptionModel;
import cn.zendatra.model.StoreImagesPlayerModel;
import cn.zendatra.model.StoreInfoModel;
import cn.zendatra.model.StoreRecommendGoodsModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.model.ObjectResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

/**
 * 店铺信息
 */
public class StoreInteracter {

    /**
     * The HttpUtil reference through which every store request is sent.
     */
    private HttpUtil httpUtil = HttpUtil.getInstance();

    /**
     * 通过商品ID获取店铺信息
     *
     * @param goodsId
     * @param listener
     */
    public void getStoreInfoByGoodsId(final String goodsId, final OnGoodsStoreInfoListener listener) {
        RequestParams requestParams = new RequestParams();
        // The goods id goes out under the key "id", not "suppId" like the other store requests.
        requestParams.put("id", goodsId);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/shopBaseInfo.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A failed request and a code other than 1 both end in setStoreInfo(null), so
                    // null is the listener's only sign that no store was found.
                    listener.setStoreInfo(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Only the parsing is tried here: a body that fails to parse gives null, and an
                // exception from the listener does not lead to a second call.
                GoodsStoreModel store = null;
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // A code other than 1 skips the second parse, and store stays null.
                    if (result.getCode() == 1) {
                        ObjectResult<GoodsStoreModel> resultStore = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<GoodsStoreModel>>() {
                        });
                        store = resultStore.getData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener is called outside the parsing try. If setStoreInfo(store) throws,
                // it is called once more with null. For example, a listener that fails on a real
                // store then receives null.
                try {
                    listener.setStoreInfo(store);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.setStoreInfo(null);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取店铺信息
     *
     * @param id
     * @param listener
     */
    public void getStoreInfo(final String id, final OnStoreInfoListener listener) {
        RequestParams requestParams = new RequestParams();
        // The store id is sent as "suppId", the same key used by the image, recommend, categories
        // and description requests.
        requestParams.put("suppId", id);
        // A failed request, or a body that can't be read, ends in a message carrying the HTTP
        // status. A code other than 1 still calls nothing on the listener.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/shopDetail.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onMessage("请求失败, 状态码:" + statusCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ObjectResult<StoreInfoModel> resultStore = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<StoreInfoModel>>() {
                        });
                        // getData() is passed on without a null check, so the listener may receive
                        // null when the code is 1 but the data is missing.
                        listener.setStoreInfo(resultStore.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onMessage("请求失败, 状态码:" + statusCode);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 轮播图
     *
     * @param id
     * @param listener
     */
    public void getStoreImagesPlayer(final String id, final OnStoreImagesPlayerListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("suppId", id);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/shopImagePlayerInfo.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("images");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // A code other than 1 reports no data and sends no message, so the server's
                    // msg is dropped.
                    if (result.getCode() == 1) {
                        ArrayResult<StoreImagesPlayerModel> resultStore = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<StoreImagesPlayerModel>>() {
                        });
                        if (resultStore.getData() != null && !resultStore.getData().isEmpty()) {
                            listener.showData("images");
                            listener.setImagesPlayerListAdaper(resultStore.getData());
                        } else {
                            listener.onNoData("images");
                        }
                    } else {
                        listener.onNoData("images");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that fails to parse also ends in onNoData("images"), with the same
                    // tag as an empty list.
                    listener.onNoData("images");
                }
            }
        });
    }

    /**
     * 店铺热销推荐
     *
     * @param id
     * @param listener
     */
    public void getStoreRecommendGoods(final String id, final OnStoreRecommendGoodsListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("suppId", id);
        // This has the same shape as getStoreImagesPlayer, with tag "recommend" and the
        // shopGoodsInfo.php endpoint.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/shopGoodsInfo.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("recommend");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<StoreRecommendGoodsModel> resultStore = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<StoreRecommendGoodsModel>>() {
                        });
                        if (resultStore.getData() != null && !resultStore.getData().isEmpty()) {
                            listener.showData("recommend");
                            listener.setStoreRecommendGoodsList(resultStore.getData());
                        } else {
                            listener.onNoData("recommend");
                        }
                    } else {
                        // A code other than 1 is treated exactly like an empty list.
                        listener.onNoData("recommend");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onNoData("recommend");
                }
            }
        });
    }

    /**
     * 店铺分类
     *
     * @param id
     * @param listener
     */
    public void getStoreCategories(final String id, final OnStoreCategoriesListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("suppId", id);
        // Categories mix both styles. A request failure or parse error produces a status message,
        // while a code other than 1 or an empty list produces onNoData("categories").
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/shopCategoriesInfo.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onMessage("请求失败, 状态码:" + statusCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<StoreCategoriesModel> resultStore = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<StoreCategoriesModel>>() {
                        });
                        if (resultStore.getData() != null && !resultStore.getData().isEmpty()) {
                            listener.showData("categories");
                            listener.setStoreCategoriesListAdapter(resultStore.getData());
                        } else {
                            listener.onNoData("categories");
                        }
                    } else {
                        listener.onNoData("categories");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // In the catch, statusCode is the status of a response that did arrive.
                        // For example, an unreadable body sent with 200 yields the failure message
                        // ending in 200.
                        listener.onMessage("请求失败, 状态码:" + statusCode);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 店铺描述
     *
     * @param storeId
     * @param listener
     */
    public void getStoreDescription(final String storeId, final OnStoreDescriptionListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("suppId", storeId);
        // As with getStoreInfo, a failure ends in a message carrying the HTTP status, while a code
        // other than 1 gives the listener no callback at all.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/shopDescription.php", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onMessage("请求失败, 状态码:" + statusCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ObjectResult<StoreDescriptionModel> resultStore = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<StoreDescriptionModel>>() {
                        });
                        // The parsed description is passed on as it is, and it may be null.
                        listener.setStoreDescription(resultStore.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onMessage("请求失败, 状态码:" + statusCode);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
}
