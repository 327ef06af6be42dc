/*
 * Sends POST requests to the server base from UrlConst.getServerUrlTP() for service banners,
 * categories, paged service lists and keyword search, and reports each outcome to a listener. Each
 * method passes an anonymous TextHttpResponseHandler to the shared HttpUtil; on success the body
 * is first read as a Result, and when its code is 1 it is read again into an ArrayResult of the
 * model type. A non-empty list goes to showData with a tag ("banner", "category", "list" or
 * "search") and then to a setter; anything else ends in onNoData with that tag. A code other than
 * 1 is also passed on through onResult. The class keeps no state of its own besides the HttpUtil
 * reference.
 */
package cn.zendatra.interacter;

import android.text.TextUtils;
import android.util.Log;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnHomeAdvertisementListListener;
import cn.zendatra.listener.OnSericeCategoryListener;
import cn.zendatra.listener.OnServiceListListener;
import cn.zendatra.listener.OnServiceSearchResultListener;
import cn.zendatra.model.HomeAdvertisementImagesModel;
import cn.zendatra.model.SerivceModel;
import cn.zendatra.model.ServiceCategoryModel;
import cn.zendatra.model.ServiceSearchResultModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

/**
 * 服务接口交互
 */
public class ServiceInteracter {

    /**
     * Every request in this class is sent through this one HttpUtil reference.
     */
    private HttpUtil httpUtil = HttpUtil.getInstance();

    /**
     * 服务广告
     *
     * @param listener
     */
    public void serviceBanner(final OnHomeAdvertisementListListener listener) {
        // The banner request sends no form parameters, so it uses the send overload that takes no
        // RequestParams.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/servicenew/service_banner", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Every failure status reports "banner" as having no data.
                try {
                    listener.onNoData("banner");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The body is parsed twice: first as a plain Result to read the code, then
                    // into the typed list only when the code is 1. A parse error or a listener
                    // exception is printed here, and the listener then gets onNoData.
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // A code other than 1 calls onNoData first and then onResult with the server's
                    // code and msg. For example, code 0 with msg "x" gives onNoData("banner") and
                    // then onResult(0, "x").
                    if (result.getCode() == 1) {
                        ArrayResult<HomeAdvertisementImagesModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<HomeAdvertisementImagesModel>>() {
                        });
                        // A null list and an empty list are both treated as no data, even when the
                        // code is 1.
                        if (details.getData() != null && !details.getData().isEmpty()) {
                            listener.showData("banner");
                            listener.setHomeAdvertisementListAdapter(details.getData());
                            // The time is recorded only after a non-empty list has reached the
                            // adapter. An empty, failed or unparseable response leaves the last
                            // recorded time unchanged.
                            listener.setRequestLastAdvertisementTime(System.currentTimeMillis());
                        } else {
                            listener.onNoData("banner");
                        }
                    } else {
                        listener.onNoData("banner");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("banner");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 服务分类
     *
     * @param listener
     */
    public void serviceCategory(final OnSericeCategoryListener listener) {
        // This follows the same flow as serviceBanner, also without parameters and with tag
        // "category", but records no time.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/servicenew/service_category", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("category");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<ServiceCategoryModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<ServiceCategoryModel>>() {
                        });
                        if (details.getData() != null && !details.getData().isEmpty()) {
                            listener.showData("category");
                            listener.setServiceCategory(details.getData());
                        } else {
                            listener.onNoData("category");
                        }
                    } else {
                        listener.onNoData("category");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("category");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * The page goes out as an int under "p", and the page size is fixed at "10".
     */
    public void serviceList(final String sid, final String regionId, final String lat, final String lng, final int page, final OnServiceListListener listener) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("p", page);
        requestParams.put("pagesize", "10");
        // A null or empty sid sends no supplier filter. Otherwise supplier_id is sent with raidus
        // "5000".
        if (sid != null && !sid.isEmpty()) {
            requestParams.put("supplier_id", sid);
            requestParams.put("raidus", "5000");
        }
        // This runs after the sid check and writes the same "raidus" key, so the later value
        // replaces the earlier one. For example, sid "3" with regionId "7" sends both ids with
        // raidus "1000".
        if (regionId != null && !regionId.isEmpty()) {
            requestParams.put("region_id", regionId);
            requestParams.put("raidus", "1000");
        }
        // Latitude and longitude are sent whatever the filters are, and the longitude goes under
        // the key "lon".
        requestParams.put("lat", lat);
        requestParams.put("lon", lng);
        // This overload posts to the same search_service endpoint that search() uses, but it
        // filters by location and supplier or region instead of by keywords.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/servicenew/search_service", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("list");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // The parsed Result is logged before its code is checked, so every successful
                    // response is logged.
                    Log.d("----ServiceInteracter", "result=: " + result);
                    if (result.getCode() == 1) {
                        ArrayResult<SerivceModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<SerivceModel>>() {
                        });
                        if (details.getData() != null && !details.getData().isEmpty()) {
                            listener.showData("list");
                            listener.setServiceListAdpater(details.getData());
                            // setPage is reached only when a non-empty page has been delivered. An
                            // empty or failed page reports onNoData("list") without ever calling
                            // setPage.
                            listener.setPage(page);
                        } else {
                            listener.onNoData("list");
                        }
                    } else {
                        listener.onNoData("list");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("list");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取服务列表
     *
     * @param service_top_type 一级服务分类ID
     * @param sort             排序
     * @param lat              纬度
     * @param lng              经度
     * @param p                页码
     * @param listener
     */

    public void serviceList(final String service_top_type, final String region_id, final String service_type, final String raidus, final String sort, final String lat, final String lng, final String p, final OnServiceListListener listener) {
        // Unlike the int overload, this one posts to service_list. It takes the page as a String,
        // and it omits each optional filter when that filter is empty.
        RequestParams requestParams = new RequestParams();

        requestParams.put("p", p);

        // "0" for service_top_type means no top-level filter. For example, "0" or "" sends
        // nothing, while "5" sends service_top_type=5.
        if (!TextUtils.isEmpty(service_top_type) && !"0".equals(service_top_type)) {
            requestParams.put("service_top_type", service_top_type);
        }
        if (!TextUtils.isEmpty(service_type)) {
            requestParams.put("service_type", service_type);
        }
        if (!TextUtils.isEmpty(sort)) {
            requestParams.put("sort", sort);
        }

        // When raidus is empty no radius is sent, and the server's own default applies.
        if (!TextUtils.isEmpty(raidus)) {
            requestParams.put("raidus", raidus);
        }

        requestParams.put("lat", lat);
        requestParams.put("lon", lng);

        // region_id is put without the emptiness check that the other filters get.
        requestParams.put("region_id", region_id);

        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/servicenew/service_list", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("list");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);

                    if (result.getCode() == 1) {
                        ArrayResult<SerivceModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<SerivceModel>>() {
                        });
                        if (details.getData() != null && !details.getData().isEmpty()) {
                            listener.showData("list");
                            listener.setServiceListAdpater(details.getData());
                            // p must be a decimal integer string, because it is parsed back here.
                            // A value such as "a" throws after showData and the adapter call have
                            // already run, and the catch then reports onNoData("list").
                            listener.setPage(Integer.parseInt(p));
                        } else {
                            listener.onNoData("list");
                        }
                    } else {
                        listener.onNoData("list");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("list");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 服务搜索
     *
     * @param keyword
     * @param page
     * @param listener
     */
    public void search(final String keyword, final int page, final OnServiceSearchResultListener listener) {
        // Search sends only the keywords and the page number, as a string, with no location or
        // page size.
        RequestParams requestParams = new RequestParams();
        requestParams.put("keywords", keyword);
        requestParams.put("p", page + "");
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/servicenew/search_service", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("search");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<ServiceSearchResultModel> details = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<ServiceSearchResultModel>>() {
                        });
                        if (details.getData() != null && !details.getData().isEmpty()) {
                            listener.showData("search");
                            // Search results are delivered without a setPage call, so the listener
                            // is not told which page arrived.
                            listener.setServiceSearchResult(details.getData());
                        } else {
                            listener.onNoData("search");
                        }
                    } else {
                        listener.onNoData("search");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("search");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
}
