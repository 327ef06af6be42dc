/*
 * Adds and removes goods and store favourites and reads their paged lists, each through a form
 * POST to the EC server that carries username and password. The changing calls end in onResult
 * with a code, or in onMessage with the network-failure text when the request or parsing fails.
 * The two list reads report through showData, an adapter setter and setPage, or else through
 * onNoData, under the tags "goodsCollection" and "storeCollection". Every reply is checked as a
 * plain Result before any typed parse, and the class keeps no state between calls.
 */
package cn.zendatra.interacter;

import cn.zendatra.business.BusinessType;
import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnCollectionGoodsListListener;
import cn.zendatra.listener.OnCollectionStoreListListener;
import cn.zendatra.model.CollectionGoodsModel;
import cn.zendatra.model.CollectionStoreModel;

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
 * 收藏
 *
 * Goods and store collections of the logged-in user on the EC server. Adding reports 1000 on
 * success; deleting passes the server code on (1 is success).
 */
public class CollectionInteracter {

    /**
     * Shared by every request of this class, fetched once per instance.
     */
    private HttpUtil httpUtil = HttpUtil.getInstance();

    /**
     * 收藏商品
     */
    public void addCollectionGoods(final String username, final String password, final String goodsId, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // A goods favourite is added by goods_id; removing one later takes a rec_id instead.
        params.put("goods_id", goodsId);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.ADD_COLLECTION_GOODS, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A failed request reaches the listener only as the retry text.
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
                    // The inner guard keeps an exception thrown by onMessage inside this callback.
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
     * 收藏店铺
     */
    public void addCollectionStore(final String username, final String password, final String supplierId, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // A store favourite is added by supplier_id; its removal sends a separate id field.
        params.put("supplier_id", supplierId);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.ADD_COLLECTION_STORE, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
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
                    // Same nested guard as for goods, so a throwing listener cannot escape the
                    // callback.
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
     * 取消商品收藏
     */
    public void deleteCollectionGoods(final String username, final String password, final String recId, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // Goods favourites are removed by rec_id rather than by goods_id.
        params.put("rec_id", recId);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.DELETE_COLLECTION_GOODS, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // The server code and message are passed on as they are (1 is success).
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures fall back to the retry text, guarded in case the listener
                    // throws.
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
     * 取消店铺收藏
     */
    public void deleteCollectionStore(final String username, final String password, final String id, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // Store favourites are removed by an id field, unlike goods favourites, which use rec_id.
        params.put("id", id);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.DELETE_COLLECTION_STORE, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onMessage("网络连接失败，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // The server code and message are passed on as they are (1 is success).
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Same guarded fallback as the other changing calls.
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
     * 商品收藏列表
     */
    public void getCollectionGoodsList(final String username, final String password, final int page, final OnCollectionGoodsListListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // Sent as text, e.g. page 3 becomes "3"; the int itself is returned through setPage on
        // success.
        params.put("page", page + "");
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.USER_COLLECTION_GOODS, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A failed request shows the empty goods view with no message.
                    listener.onNoData("goodsCollection");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Only code 1 leads to the typed parse into CollectionGoodsModel rows.
                    if (result.getCode() == 1) {
                        ArrayResult<CollectionGoodsModel> arrayResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<CollectionGoodsModel>>() {});
                        // setPage runs only when rows arrived, so an empty page, e.g. page 4 after
                        // three full ones, ends in onNoData and is not reported through setPage.
                        if (arrayResult.getData() != null && !arrayResult.getData().isEmpty()) {
                            listener.showData("goodsCollection");
                            listener.setCollectionGoodsListAdapter(arrayResult.getData());
                            listener.setPage(page);
                        } else {
                            listener.onNoData("goodsCollection");
                        }
                    } else {
                        // Other codes clear the view first, then pass the server's code and
                        // message on.
                        listener.onNoData("goodsCollection");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors and listener exceptions also leave the empty goods view.
                    listener.onNoData("goodsCollection");
                }
            }
        });
    }

    /**
     * 店铺收藏列表
     */
    public void getCollectionStoreList(final String username, final String password, final int page, final OnCollectionStoreListListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("page", page + "");
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.USER_COLLECTION_STORE, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // Store favourites use their own tag, so a failure here leaves the goods view
                    // alone.
                    listener.onNoData("storeCollection");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // The store list follows the same checks as the goods list: code 1, then a
                    // non-empty list.
                    if (result.getCode() == 1) {
                        ArrayResult<CollectionStoreModel> arrayResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<CollectionStoreModel>>() {});
                        if (arrayResult.getData() != null && !arrayResult.getData().isEmpty()) {
                            listener.showData("storeCollection");
                            listener.setCollectionStoreListAdapter(arrayResult.getData());
                            // The page is recorded only after the adapter has been given the rows.
                            listener.setPage(page);
                        } else {
                            listener.onNoData("storeCollection");
                        }
                    } else {
                        // For other codes the empty store view comes before onResult.
                        listener.onNoData("storeCollection");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in parsing or in the listener ends in the empty store view.
                    listener.onNoData("storeCollection");
                }
            }
        });
    }
}
