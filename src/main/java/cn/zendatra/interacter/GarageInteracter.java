/*
 * Serves the garage screens against the TP server with three cascading lookups: brands, then
 * sub-brands by brand id, then specs by series id. It also loads the user's saved cars and deletes
 * a car or marks one as default. Each call posts through the shared HttpUtil and parses the reply
 * first into Result, and the list calls parse it again into a typed wrapper when code is 1. Unlike
 * the EC interacters, the list calls report a non-1 code with onNoData followed by onResult. Every
 * onNoData carries a tag naming its request.
 */
package cn.zendatra.interacter;

import cn.zendatra.business.UrlConst;
import cn.zendatra.listener.OnCarBrandListListener;
import cn.zendatra.listener.OnCarBrandSonListListener;
import cn.zendatra.listener.OnCarBrandSpecListListener;
import cn.zendatra.listener.OnUserCarListListener;
import cn.zendatra.model.CarBrandModel;
import cn.zendatra.model.CarBrandSonModel;
import cn.zendatra.model.CarSpecModel;
import cn.zendatra.model.UserCarResultModel;

import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import me.taldano.breeze.library.base.OnBreezeListener;
import me.taldano.breeze.library.model.ArrayResult;
import me.taldano.breeze.library.model.ObjectResult;
import me.taldano.breeze.library.model.Result;
import me.taldano.breeze.library.utils.HttpUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

/**
 * 车库管理
 */
public class GarageInteracter {

    /**
     * Fetched once per instance; all six requests in this class share it.
     */
    private HttpUtil httpUtil = HttpUtil.getInstance();

    /**
     * 获取爱车品牌列表
     */
    public void getCarBrandList(final OnCarBrandListListener listener) {
        // This call uses the send overload without a RequestParams, so the brand list is requested
        // with no form fields.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/insurance/car_brand", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Every failure reports no data.
                try {
                    listener.onNoData("carBrand");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // The typed parse runs only on code 1, so the data field of an error reply is
                    // never mapped onto CarBrandModel.
                    if (result.getCode() == 1) {
                        ArrayResult<CarBrandModel> resultCar = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<CarBrandModel>>() {
                        });
                        if (resultCar.getData() != null && !resultCar.getData().isEmpty()) {
                            // showData comes before the adapter call, the same order used by every
                            // list method in this class.
                            listener.showData("carBrand");
                            listener.setCarBrandListAdapter(resultCar.getData());
                        } else {
                            listener.onNoData("carBrand");
                        }
                    } else {
                        // onNoData comes first. If the listener throws there, onResult is skipped
                        // and the catch below calls onNoData a second time.
                        listener.onNoData("carBrand");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    // Parse or listener exceptions are printed, then the listener gets onNoData.
                    e.printStackTrace();
                    try {
                        listener.onNoData("carBrand");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取爱车子品牌列表
     */
    public void getCarBrandSonList(final String brandId, final OnCarBrandSonListListener listener) {
        RequestParams params = new RequestParams();

        // brandId is sent unchanged as the form field id; nothing here checks it, so an empty
        // string goes out as is.
        params.put("id", brandId);

        // Handled like getCarBrandList on success, with the tag "carBrandSon" for both the empty case
        // and the error case.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/insurance/tree_list_son", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("carBrandSon");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<CarBrandSonModel> resultCar = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<CarBrandSonModel>>() {
                        });
                        if (resultCar.getData() != null && !resultCar.getData().isEmpty()) {
                            listener.showData("carBrandSon");
                            listener.setCarBrandSonListAdapter(resultCar.getData());
                        } else {
                            listener.onNoData("carBrandSon");
                        }
                    } else {
                        listener.onNoData("carBrandSon");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("carBrandSon");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取爱车具体型号列表
     */
    public void getCarBrandSpecList(final String seriesId, final OnCarBrandSpecListListener listener) {
        RequestParams params = new RequestParams();

        // The series id uses the all-lowercase key seriesid, unlike id in the sub-brand call.
        params.put("seriesid", seriesId);

        // Handled like getCarBrandList on success, with the tag "carSpec".
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/insurance/car_spec", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("carSpec");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ArrayResult<CarSpecModel> resultCar = JacksonUtil.json2pojo(responseString, new TypeReference<ArrayResult<CarSpecModel>>() {
                        });
                        if (resultCar.getData() != null && !resultCar.getData().isEmpty()) {
                            listener.showData("carSpec");
                            listener.setCarBrandSpecListAdapter(resultCar.getData());
                        } else {
                            listener.onNoData("carSpec");
                        }
                    } else {
                        listener.onNoData("carSpec");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("carSpec");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取用户车库列表
     */
    public void getUserCarList(final String username, final String password, final OnUserCarListListener listener) {
        RequestParams params = new RequestParams();

        params.put("username", username);
        params.put("password", password);

        // Posts to the bare interface/insurance path with only the credentials. The reply's data
        // is a single object rather than an array, so it is parsed as ObjectResult.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/insurance", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("userCar");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    if (result.getCode() == 1) {
                        ObjectResult<UserCarResultModel> resultCar = JacksonUtil.json2pojo(responseString, new TypeReference<ObjectResult<UserCarResultModel>>() {
                        });
                        // The checks run in a chain: data present, car list present, car list
                        // non-empty. A reply with a notice but no cars still ends in onNoData, and
                        // the notice is not delivered.
                        if (resultCar.getData() != null && resultCar.getData().getCar() != null && !resultCar.getData().getCar().isEmpty()) {
                            listener.showData("userCar");
                            // The default car id and the notice are set before the list, so both
                            // are already on the listener when the list arrives.
                            listener.setDefaultCar(resultCar.getData().getCar_id());
                            listener.setNotice(resultCar.getData().getNotice());
                            listener.setUserCarListAdapter(resultCar.getData().getCar());
                        } else {
                            listener.onNoData("userCar");
                        }
                    } else {
                        // Same order as the brand lists: onNoData first, then onResult with the
                        // server's code and msg.
                        listener.onNoData("userCar");
                        listener.onResult(result.getCode(), result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("userCar");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 删除用户车辆
     */
    public void deleteCar(final String username, final String password, final String carId, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();

        params.put("username", username);
        params.put("password", password);
        params.put("car_id", carId);

        // Delete and set-default both name the car by car_id.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/insurance/delete_car", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    // Every failure reaches the listener here.
                    listener.onNoData("deleteCar");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Code and msg are forwarded whatever the code is; unlike the list calls, a
                    // non-1 code sends no onNoData here.
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("deleteCar");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 设置默认用户车辆
     */
    public void setUserDefaultCar(final String username, final String password, final String carId, final OnBreezeListener listener) {
        RequestParams params = new RequestParams();

        params.put("username", username);
        params.put("password", password);
        params.put("car_id", carId);

        // Reply handling is the same as in deleteCar, but failures carry the tag defaultCar, so a
        // listener shared by both calls can tell which one failed.
        httpUtil.send(HttpUtil.HttpMethod.POST, UrlConst.getServerUrlTP() + "interface/insurance/set_default_car", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                try {
                    listener.onNoData("defaultCar");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result result = JacksonUtil.json2pojo(responseString, Result.class);
                    // Nothing here reloads the car list after a change; the listener must call
                    // getUserCarList itself if it needs the new default or the shortened list.
                    listener.onResult(result.getCode(), result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        listener.onNoData("defaultCar");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

}
