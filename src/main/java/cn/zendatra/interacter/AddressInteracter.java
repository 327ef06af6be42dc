/*
 * Talks to the EC server about the user's delivery addresses, the region lists and region search,
 * each call an asynchronous form POST through HttpUtil. Every reply is parsed twice with
 * JacksonUtil. The first pass reads it as a plain Result to get the code; list calls then parse it
 * again as a typed ArrayResult. List calls end in showData followed by the list, or in onNoData
 * with their tag. Write calls, except setDefaultAddress, turn server code 1 into their own result
 * code and pass other codes through. In every callback, failures and exceptions are printed and
 * reported to the listener, and no exception leaves the callback.
 */
package cn.zendatra.interacter;

import cn.zendatra.business.BusinessType;
import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnAddressListListener;
import cn.zendatra.listener.OnDistrictListListener;
import cn.zendatra.listener.OnRegionsListListener;
import cn.zendatra.listener.OnSearchCityListener;
import cn.zendatra.model.DistrictSearchModel;
import cn.zendatra.model.RegionModel;
import cn.zendatra.model.SearchCityModel;
import cn.zendatra.model.UserAddressModel;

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
 * 收货地址与地区
 *
 * Address book of the logged-in user, the province/city/district lists (one region table, children
 * by parent_id) and the city/district search, all on the EC server. Lists report showData or
 * onNoData with the tags the screens switch on ("addressList", "province", "city", "district",
 * "searchCity").
 */
public class AddressInteracter {

    /**
     * Taken once from HttpUtil.getInstance(). The class keeps no other state, so its methods need
     * no set order of calls.
     */
    private HttpUtil httpUtil = HttpUtil.getInstance();

    /**
     * 收货地址列表
     */
    public void getAddressList(final String username, final String password, final OnAddressListListener listener) {
        // The username and password go in the POST body with each request, as in all the address
        // and region-setting calls.
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // send returns before the reply arrives, so this method reports nothing directly; all
        // outcomes come later through the listener.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.USER_ADDRESS_LIST, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A connection error or a non-2xx status arrives here. The list only falls back to
                // its empty state, with no message shown.
                try {
                    listener.onNoData("addressList");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The first pass reads just the code and message, so an error reply does not
                    // have to carry a data list.
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // The second pass re-reads the same string. The anonymous TypeReference
                        // subclass keeps the element type through erasure, so Jackson builds
                        // UserAddressModel items.
                        ArrayResult<UserAddressModel> arrayResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<UserAddressModel>>() {});
                        // A null or empty list counts as no data, so a reply with code 1 and no
                        // addresses shows the empty state instead of an empty adapter.
                        if (arrayResult.getData() != null && !arrayResult.getData().isEmpty()) {
                            listener.showData("addressList");
                            // showData is called before the list is handed over, so the listener
                            // switches state first and fills the adapter second.
                            listener.setAddressListAdapter(arrayResult.getData());
                        } else {
                            listener.onNoData("addressList");
                        }
                    } else {
                        // A non-1 code both empties the list and forwards the server's code and
                        // message. For a code of 2, the listener gets onNoData("addressList") and
                        // then onResult(2, msg).
                        listener.onNoData("addressList");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // Any exception lands here, whether from parsing or from a listener call
                    // above. A throwing showData or setAddressListAdapter therefore also ends in
                    // the no-data state.
                    e.printStackTrace();
                    // The nested try catches an exception thrown by onNoData itself, so it cannot
                    // escape the HTTP callback.
                    try {
                        listener.onNoData("addressList");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 新增收货地址
     *
     * Sent without address_id, which makes the server add a row.
     */
    public void addAddress(final String username, final String password, final UserAddressModel address, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // Every field is read from the model before the request is built, so address must not be
        // null.
        params.put("consignee", address.getConsignee());
        params.put("email", address.getEmail());
        params.put("address", address.getAddress());
        params.put("mobile", address.getMobile());
        params.put("zipcode", address.getZipcode());
        params.put("province", address.getProvince());
        params.put("city", address.getCity());
        params.put("district", address.getDistrict());
        // Adding and updating go to the same EDIT_USER_ADDRESS endpoint.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.EDIT_USER_ADDRESS, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // A network failure gives only a message and no result code, so a listener
                    // waiting for 999 never receives it after a failed add.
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
                        // Success is reported as 999, the code the calling screens wait for.
                        listener.onResult(999, result.getMsg());
                    } else {
                        // Server error codes are forwarded unchanged, next to the remapped 999
                        // success, so a caller must not read code 1 from here as success.
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onMessage("网络连接失败，请稍后重试");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 修改收货地址
     */
    public void updateAddress(final String username, final String password, final UserAddressModel address, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // Apart from this id, the request matches addAddress field for field.
        params.put("address_id", address.getAddress_id());
        params.put("consignee", address.getConsignee());
        params.put("email", address.getEmail());
        params.put("address", address.getAddress());
        params.put("mobile", address.getMobile());
        params.put("zipcode", address.getZipcode());
        params.put("province", address.getProvince());
        params.put("city", address.getCity());
        params.put("district", address.getDistrict());
        // Uses the same endpoint as addAddress; the two differ in outcome only by the success code
        // each reports.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.EDIT_USER_ADDRESS, params, new TextHttpResponseHandler() {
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
                    // A reply that cannot be parsed is reported exactly like a network failure,
                    // with the same fixed message.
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
     * 删除收货地址
     */
    public void deleteAddress(final String username, final String password, final String addressId, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // addressId is sent as given; no null or empty check is made here.
        params.put("address_id", addressId);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.DELETE_USER_ADDRESS, params, new TextHttpResponseHandler() {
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
                    // Delete reports success with the same 999 as addAddress, so a listener
                    // serving both cannot tell from the code alone which one finished.
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // Success is reported as 999, the code the calling screens wait for.
                        listener.onResult(999, result.getMsg());
                    } else {
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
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
     * 设为默认收货地址
     */
    public void setDefaultAddress(final String username, final String password, final String addressId, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("address_id", addressId);
        // The same POST and callback pattern as deleteAddress, sent to the default-address
        // endpoint.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.SET_USER_DEFAULT_ADDRESS, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // As with the other write calls, a transport failure gives only the fixed
                    // message.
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
     * 设置用户所在地区
     */
    public void setUserRegion(final String username, final String password, final String provinceId, final String cityId, final String districtId, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        // The region ids go under the same province, city and district keys that addAddress and
        // updateAddress use for an address's region fields.
        params.put("province", provinceId);
        params.put("city", cityId);
        params.put("district", districtId);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.SET_USER_REGION, params, new TextHttpResponseHandler() {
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
                        // Success is reported as 1002, the code the calling screens wait for.
                        listener.onResult(1002, result.getMsg());
                    } else {
                        // Any code other than 1 reaches the listener unchanged.
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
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
     * 省份列表
     */
    public void getRegions(final OnRegionsListListener listener) {
        // Sent with an empty parameter set; unlike getCity and getDistrict, no parent_id is given.
        RequestParams params = new RequestParams();
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.REGIONS_LIST, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // Every outcome of this call uses the tag "province", so the listener can tell
                    // it apart from the city and district lists.
                    listener.onNoData("province");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<RegionModel> arrayResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<RegionModel>>() {});
                        if (arrayResult.getData() != null && !arrayResult.getData().isEmpty()) {
                            listener.showData("province");
                            // All three region calls deliver RegionModel lists to one
                            // setRegionsListAdapter method. The TYPE_ constant tells the listener
                            // which level the list fills.
                            listener.setRegionsListAdapter(OnRegionsListListener.TYPE_PROVINCE, arrayResult.getData());
                        } else {
                            listener.onNoData("province");
                        }
                    } else {
                        // A non-1 code empties the province list and also forwards the server's
                        // code and message.
                        listener.onNoData("province");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("province");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 城市列表
     */
    public void getCity(final String provinceId, final OnRegionsListListener listener) {
        RequestParams params = new RequestParams();
        // parent_id carries the chosen province id, and the reply lists that province's children.
        params.put("parent_id", provinceId);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.CITY_LIST, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("city");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<RegionModel> arrayResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<RegionModel>>() {});
                        if (arrayResult.getData() != null && !arrayResult.getData().isEmpty()) {
                            listener.showData("city");
                            // TYPE_CITY and the "city" tag mark this list as the middle level.
                            listener.setRegionsListAdapter(OnRegionsListListener.TYPE_CITY, arrayResult.getData());
                        } else {
                            listener.onNoData("city");
                        }
                    } else {
                        listener.onNoData("city");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("city");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 区县列表
     */
    public void getDistrict(final String cityId, final OnRegionsListListener listener) {
        // The parameter is the selected city's id.
        RequestParams params = new RequestParams();
        params.put("parent_id", cityId);
        // Same CITY_LIST endpoint as getCity, with a city id as parent_id. Only the "district" tag
        // and TYPE_DISTRICT set this call apart.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.CITY_LIST, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("district");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<RegionModel> arrayResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<RegionModel>>() {});
                        if (arrayResult.getData() != null && !arrayResult.getData().isEmpty()) {
                            listener.showData("district");
                            // A district list reaches the same adapter setter as provinces and
                            // cities, marked by TYPE_DISTRICT.
                            listener.setRegionsListAdapter(OnRegionsListListener.TYPE_DISTRICT, arrayResult.getData());
                        } else {
                            listener.onNoData("district");
                        }
                    } else {
                        // A server error here hides only the district list; the province and city
                        // tags are not touched.
                        listener.onNoData("district");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("district");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 搜索城市
     */
    public void searchCity(final String keyword, final OnSearchCityListener listener) {
        RequestParams params = new RequestParams();
        // The keyword is sent as given; an empty keyword is not stopped before the request.
        params.put("keyword", keyword);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.SEARCH_CITY, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("searchCity");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // Search results are parsed as SearchCityModel, not RegionModel, so they
                        // do not go through setRegionsListAdapter.
                        ArrayResult<SearchCityModel> arrayResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<SearchCityModel>>() {});
                        if (arrayResult.getData() != null && !arrayResult.getData().isEmpty()) {
                            listener.showData("searchCity");
                            // Matches go to setSearchCityList after showData("searchCity"),
                            // keeping the search results apart from the region lists.
                            listener.setSearchCityList(arrayResult.getData());
                        } else {
                            listener.onNoData("searchCity");
                        }
                    } else {
                        // A non-1 code clears the search results and forwards the server's code
                        // and message.
                        listener.onNoData("searchCity");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("searchCity");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 搜索区县
     */
    public void searchDistrict(final String keyword, final OnDistrictListListener listener) {
        RequestParams params = new RequestParams();
        // Sends the keyword as given, as searchCity does.
        params.put("keyword", keyword);
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlEC() + BusinessType.SEARCH_DISTRICT, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // Every outcome of this call, including failures, uses the tag
                    // "searchDistrict".
                    listener.onNoData("searchDistrict");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        // Matches are parsed as DistrictSearchModel items, a type of their own.
                        ArrayResult<DistrictSearchModel> arrayResult = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<DistrictSearchModel>>() {});
                        if (arrayResult.getData() != null && !arrayResult.getData().isEmpty()) {
                            listener.showData("searchDistrict");
                            // The match list is passed to the listener's OnSearchLocationModel
                            // method, after showData.
                            listener.OnSearchLocationModel(arrayResult.getData());
                        } else {
                            listener.onNoData("searchDistrict");
                        }
                    } else {
                        listener.onNoData("searchDistrict");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // The nested try keeps an exception thrown by onNoData inside this
                        // callback, as in the other calls.
                        listener.onNoData("searchDistrict");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
}
