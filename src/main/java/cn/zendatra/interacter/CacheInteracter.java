/*
 * Reads and writes each cached value under its own key in one private SharedPreferences file, so
 * every CacheInteracter built from any Context of the app sees the same entries. Model objects and
 * lists go through putObject and the two getObject overloads, which turn them into JSON text and
 * back. Numbers, text and flags use the matching SharedPreferences getters and setters directly.
 * Every write uses apply, so later reads see the new value at once while the disk write finishes
 * in the background.
 */
package cn.zendatra.interacter;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zendatra.model.BestGoodsModel;
import cn.zendatra.model.ClassifyModel;
import cn.zendatra.model.RebateNameModel;
import cn.zendatra.model.RegionModel;
import cn.zendatra.model.UserModel;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import me.taldano.breeze.library.utils.JacksonUtil;

/**
 * 本地缓存
 *
 * Keeps what the app carries between screens and launches in one SharedPreferences file: the
 * chosen province, city and district, the last location, the login name and password, the user
 * and rebate-name objects, and a few lists with the time they were last requested. Objects and
 * lists are stored as JSON; a value never stored (or stored as null) reads back as null, 0 or false.
 */
public class CacheInteracter {

    /**
     * Changing this name starts from an empty cache, because entries written under the old file
     * name are no longer read.
     */
    private static final String PREFERENCES_NAME = "cy4s_cache";

    private static final String KEY_PROVINCE = "province";
    private static final String KEY_CITY = "city";
    private static final String KEY_DISTRICT = "district";
    private static final String KEY_PROVINCE_LIST = "province_list";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_REBATE_NAME = "rebate_name";
    private static final String KEY_BEST_GOODS_LIST = "best_goods_list";
    private static final String KEY_CLASSIFY_LIST = "classify_list";
    private static final String KEY_LAST_BEST_GOODS_TIME = "last_best_goods_time";
    private static final String KEY_LAST_CLASSIFY_TIME = "last_classify_time";
    private static final String KEY_LAST_HOME_AD_TIME = "last_home_ad_time";
    private static final String KEY_ENTREPRENEUR_INVITE_HINT = "entrepreneur_invite_hint";

    private SharedPreferences preferences;

    public CacheInteracter(Context context) {
        // MODE_PRIVATE limits the file to this app.
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 当前省份
     */
    public RegionModel getProvince() {
        return getObject(KEY_PROVINCE, RegionModel.class);
    }

    public void setProvince(RegionModel province) {
        putObject(KEY_PROVINCE, province);
    }

    /**
     * 当前城市
     */
    public RegionModel getCity() {
        return getObject(KEY_CITY, RegionModel.class);
    }

    public void setCity(RegionModel city) {
        putObject(KEY_CITY, city);
    }

    /**
     * 当前区县
     */
    public RegionModel getDistrict() {
        return getObject(KEY_DISTRICT, RegionModel.class);
    }

    public void setDistrict(RegionModel district) {
        putObject(KEY_DISTRICT, district);
    }

    /**
     * 省份列表
     */
    public List<RegionModel> getProvinceList() {
        // The TypeReference makes Jackson build RegionModel elements; a bare List class would give
        // back maps instead.
        return getObject(KEY_PROVINCE_LIST, new TypeReference<List<RegionModel>>() {});
    }

    public void setProvinceList(List<RegionModel> provinceList) {
        putObject(KEY_PROVINCE_LIST, provinceList);
    }

    /**
     * 最后定位的纬度，未定位时为 0
     */
    public double getLatitude() {
        // Coordinates are kept as text because SharedPreferences has no double type and a float
        // would lose precision; a missing entry parses from "0" to 0.0.
        return Double.parseDouble(preferences.getString(KEY_LATITUDE, "0"));
    }

    public void setLatitude(double latitude) {
        // String.valueOf writes a form that Double.parseDouble reads back unchanged, e.g. 31.2304
        // is stored as "31.2304".
        preferences.edit().putString(KEY_LATITUDE, String.valueOf(latitude)).apply();
    }

    /**
     * 最后定位的经度，未定位时为 0
     */
    public double getLongitude() {
        return Double.parseDouble(preferences.getString(KEY_LONGITUDE, "0"));
    }

    public void setLongitude(double longitude) {
        preferences.edit().putString(KEY_LONGITUDE, String.valueOf(longitude)).apply();
    }

    /**
     * 登录用户名
     */
    public String getUsername() {
        // A name that was never stored reads back as an empty string, not null.
        return preferences.getString(KEY_USERNAME, "");
    }

    public void setUsername(String username) {
        preferences.edit().putString(KEY_USERNAME, username).apply();
    }

    /**
     * 登录密码
     */
    public String getPassword() {
        return preferences.getString(KEY_PASSWORD, "");
    }

    public void setPassword(String password) {
        preferences.edit().putString(KEY_PASSWORD, password).apply();
    }

    /**
     * 用户信息，null 清除
     */
    public void setUserInfo(UserModel user) {
        // Passing null removes the entry, as putObject does for every object key.
        putObject(KEY_USER_INFO, user);
    }

    /**
     * 返利名称
     */
    public RebateNameModel getRebateName() {
        return getObject(KEY_REBATE_NAME, RebateNameModel.class);
    }

    public void setRebateName(RebateNameModel rebateName) {
        putObject(KEY_REBATE_NAME, rebateName);
    }

    /**
     * 精品商品列表（第一页）
     */
    public List<BestGoodsModel> getBestGoodsList() {
        return getObject(KEY_BEST_GOODS_LIST, new TypeReference<List<BestGoodsModel>>() {});
    }

    public void setBestGoodsList(List<BestGoodsModel> bestGoodsList) {
        putObject(KEY_BEST_GOODS_LIST, bestGoodsList);
    }

    /**
     * 商品分类列表
     */
    public List<ClassifyModel> getClassifyList() {
        return getObject(KEY_CLASSIFY_LIST, new TypeReference<List<ClassifyModel>>() {});
    }

    public void setClassifyList(List<ClassifyModel> classifyList) {
        putObject(KEY_CLASSIFY_LIST, classifyList);
    }

    /**
     * 最后一次请求精品商品的时间（毫秒）
     */
    public long getRequestLastBestGoodsTime() {
        // Milliseconds of the last recorded request, 0 if none was ever recorded.
        return preferences.getLong(KEY_LAST_BEST_GOODS_TIME, 0);
    }

    public void setRequestLastBestGoodsTime(long time) {
        preferences.edit().putLong(KEY_LAST_BEST_GOODS_TIME, time).apply();
    }

    /**
     * 最后一次请求商品分类的时间（毫秒）
     */
    public long getRequestLastClassifyTime() {
        return preferences.getLong(KEY_LAST_CLASSIFY_TIME, 0);
    }

    public void setRequestLastClassifyTime(long time) {
        preferences.edit().putLong(KEY_LAST_CLASSIFY_TIME, time).apply();
    }

    /**
     * 最后一次请求首页广告的时间（毫秒）
     */
    public void setRequestLastHomeAdTime(long time) {
        preferences.edit().putLong(KEY_LAST_HOME_AD_TIME, time).apply();
    }

    /**
     * 创业邀请页的提示是否已看过
     */
    public boolean getEntrepreneurInviteHint() {
        // Reads false until setEntrepreneurInviteHint(true) has been called.
        return preferences.getBoolean(KEY_ENTREPRENEUR_INVITE_HINT, false);
    }

    public void setEntrepreneurInviteHint(boolean hint) {
        preferences.edit().putBoolean(KEY_ENTREPRENEUR_INVITE_HINT, hint).apply();
    }

    /**
     * Shared writer for all JSON-backed entries; removing the key on null makes the matching
     * getObject return null rather than an older value.
     */
    private void putObject(String key, Object value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
            return;
        }
        // If serialization throws, the exception is only printed and any earlier value under the
        // key stays in place.
        try {
            preferences.edit().putString(key, JacksonUtil.obj2json(value)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for single model objects. A missing key and JSON that fails to parse both give null, so
     * callers handle both cases the same way.
     */
    private <T> T getObject(String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return JacksonUtil.json2pojo(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as the Class overload, but for generic types such as List<RegionModel>, where the
     * TypeReference carries the element type.
     */
    private <T> T getObject(String key, TypeReference<T> type) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return JacksonUtil.json2pojo(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
