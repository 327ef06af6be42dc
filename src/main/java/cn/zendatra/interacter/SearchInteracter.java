/*
 * Wraps four search endpoints on the EC server: hot keywords, goods, stores, and the goods of a
 * single store. Each method posts form parameters through the shared HttpUtil instance and answers
 * only through its listener. Each method passes its own fixed tag string to showData and onNoData.
 * When the code is 1 and the list is non-empty, the listener gets showData and then the list. An
 * empty list, another code, a transport failure or a parse error gives onNoData, and a non-1 code
 * also reports code and msg through onResult.
 */
package cn.zendatra.interacter;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnSearchGoodsListener;
import cn.zendatra.listener.OnSearchHotKeywordListener;
import cn.zendatra.listener.OnSearchStoreListener;
import cn.zendatra.listener.OnStoreGoodsListListener;
import cn.zendatra.model.ClassifyGoodsModel;
import cn.zendatra.model.SearchStoreInfoModel;
import cn.zendatra.model.StoreGoodsModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.LogUtil;

/**
 * 搜索接口
 */

public class SearchInteracter {
    /**
     * Client from HttpUtil.getInstance(), shared by all four requests in this class.
     */
    private HttpUtil httpUtil = HttpUtil.getInstance();

    /**
     * Sends an empty parameter set, since the hot-keyword list needs no user or paging input. The
     * payload is a plain array of strings.
     */
    public void getSearchHotKeyword(final OnSearchHotKeywordListener listener) {
        RequestParams params = new RequestParams();
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/searchHot.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request gives only the empty state, with no code or message.
                try {
                    listener.onNoData("hotKeyword");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                // Same two-step parse as the other calls. A parse error or a listener exception is
                // printed here, not logged through LogUtil, and the listener gets the no-data
                // callback.
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<String> resultKey = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<String>>() {
                        });
                        // Null and empty lists are handled the same way, so the listener never
                        // receives an empty keyword list.
                        if (resultKey.getData() != null && !resultKey.getData().isEmpty()) {
                            listener.showData("hotKeyword");
                            listener.setSearchHotKeywordList(resultKey.getData());
                        } else
                            listener.onNoData("hotKeyword");
                    } else {
                        listener.onNoData("hotKeyword");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("hotKeyword");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Searches goods by keyword and type, one page at a time.
     */
    public void getSearchGoods(String userName, String password, String keyword, String type, int page, final OnSearchGoodsListener listener) {
        RequestParams params = new RequestParams();
        // Credentials are attached only when both username and password are non-null and
        // non-empty. For example, userName "a" with an empty password sends neither, so the
        // request carries only keywords, type and page.
        if (userName != null && !userName.isEmpty() && password != null && !password.isEmpty()) {
            params.put("username", userName);
            params.put("password", password);
        }
        params.put("keywords", keyword);
        params.put("type", type);
        params.put("page", page + "");
        // log the request without the credentials
        LogUtil.debug(UrlConst.getServerUrlEC() + "api/search/SearchGoods.php?keywords=" + keyword + "&type=" + type + "&page=" + page);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/search/SearchGoods.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("searchGoods");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<ClassifyGoodsModel> resultGoods = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<ClassifyGoodsModel>>() {
                        });
                        // Only a non-empty list reaches setGoodsList, always after showData with
                        // the searchGoods tag.
                        if (resultGoods.getData() != null && !resultGoods.getData().isEmpty()) {
                            listener.showData("searchGoods");
                            listener.setGoodsList(resultGoods.getData());
                        } else listener.onNoData("searchGoods");
                    } else {
                        listener.onNoData("searchGoods");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("searchGoods");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Searches shops by keyword and page. No credentials are sent, and keyword is added without
     * the null or empty check used in searchStoreGoods.
     */
    public void getSearchStore(String keyword, int page, final OnSearchStoreListener listener) {
        RequestParams params = new RequestParams();
        params.put("keywords", keyword);
        params.put("page", page + "");
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/searchShop.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("searchStore");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<SearchStoreInfoModel> resultStores = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<SearchStoreInfoModel>>() {
                        });
                        // An empty or null store list becomes onNoData("searchStore"), so
                        // setStoreList never receives an empty list.
                        if (resultStores.getData() != null && !resultStores.getData().isEmpty()) {
                            listener.showData("searchStore");
                            listener.setStoreList(resultStores.getData());
                        } else listener.onNoData("searchStore");
                    } else {
                        listener.onNoData("searchStore");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("searchStore");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Searches the goods of one store by keyword, one page at a time.
     */
    public void searchStoreGoods(String storeId, String keyword, int page, final OnStoreGoodsListListener listener) {
        RequestParams params = new RequestParams();
        // suppId and keywords are each sent only when non-null and non-empty, while page is always
        // sent. For example, storeId "12" with keyword "" sends suppId and page only.
        if (storeId != null && !storeId.isEmpty())
            params.put("suppId", storeId);
        if (keyword != null && !keyword.isEmpty())
            params.put("keywords", keyword);
        params.put("page", page + "");
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + "api/searchShopGoods.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("searchStoreGoods");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<StoreGoodsModel> resultGoods = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<StoreGoodsModel>>() {
                        });
                        // Only a non-empty list reaches setGoodListAdapter, always after showData
                        // with the searchStoreGoods tag.
                        if (resultGoods.getData() != null && !resultGoods.getData().isEmpty()) {
                            listener.showData("searchStoreGoods");
                            listener.setGoodListAdapter(resultGoods.getData());
                        } else listener.onNoData("searchStoreGoods");
                    } else {
                        listener.onNoData("searchStoreGoods");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The fallback onNoData runs in its own try, so a listener that fails again
                    // only has its exception printed.
                    try {
                        listener.onNoData("searchStoreGoods");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
}
