/*
 * Replacement for the app's backend server: delivery addresses, regions (province/city/district
 * tree, city/district search) and the user's cars (garage, car brand/series/spec catalogue).
 * Tables: addresses (UserAddressModel keys, "_user_id"), regions (region_id, parent_id,
 * region_type 1/2/3, region_name), car_brands, car_series ("_brand_id"), car_specs ("_series_id"),
 * user_cars (UserCarModel keys, "_default" = "1" on the default car).
 */
package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.ok;

public class AddressRoutes implements Area {

    static final String[] ADDRESS_KEYS = {"address", "address_id", "car_id", "city", "city_name", "consignee", "country_name",
            "district", "district_name", "email", "flag", "insurer_id", "mobile", "province", "province_name", "zipcode"};

    @Override
    public void register(final StubServer s) {
        final Db db = s.db;

        // ---- addresses (AddressInteracter; BusinessType USER_ADDRESS_LIST etc.)
        s.route("ec", "api/userAddressList.php", r -> {
            String uid = Db.str(s.userU(r).get("user_id"));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> a : db.where("addresses", "_user_id", uid)) out.add(addressView(db, a));
            return ok(out);
        });
        s.route("ec", "api/userEditAddress.php", r -> {
            String uid = Db.str(s.userU(r).get("user_id"));
            if (r.s("consignee").length() == 0) throw new Fail(0, "请填写您的名字");
            if (r.s("address").length() == 0) throw new Fail(0, "请填写您的地址");
            if (!r.s("mobile").matches("1\\d{10}")) throw new Fail(0, "请填写有效的手机号码");
            Map<String, Object> a;
            if (r.has("address_id")) {
                a = db.get("addresses", "地址不存在", "address_id", r.s("address_id"), "_user_id", uid);
            } else {
                a = db.insert("addresses", "address_id", Db.row("_user_id", uid, "country", "1", "car_id", "", "insurer_id", "",
                        "flag", db.where("addresses", "_user_id", uid).isEmpty() ? "1" : "0"));
            }
            for (String k : new String[]{"consignee", "mobile", "email", "zipcode", "province", "city", "district", "address"}) {
                if (r.params.containsKey(k)) a.put(k, r.s(k));
            }
            if ("1".equals(r.s("flag")) || "1".equals(r.s("is_default"))) setDefault(db, uid, Db.str(a.get("address_id")));
            return ok(Db.str(a.get("address_id")), "保存成功");
        });
        s.route("ec", "api/userDropConsignee.php", r -> {
            String uid = Db.str(s.userU(r).get("user_id"));
            if (db.delete("addresses", "address_id", r.s("address_id", r.s("id")), "_user_id", uid) == 0)
                throw new Fail(0, "地址不存在");
            return ok("", "删除成功");
        });
        s.route("ec", "api/userSetAddress.php", r -> {
            String uid = Db.str(s.userU(r).get("user_id"));
            String id = r.s("address_id", r.s("id"));
            db.get("addresses", "地址不存在", "address_id", id, "_user_id", uid);
            setDefault(db, uid, id);
            return ok("", "设置成功");
        });

        // ---- regions (getRegions / getCity / getDistrict / searchCity / searchDistrict)
        s.route("ec", "api/userGetRegions.php", r -> ok(regionList(db, r.s("parent_id", r.s("region_id", "1")))));
        s.route("ec", "api/userGetCity.php", r -> ok(regionList(db, r.s("region_id", r.s("parent_id", r.s("id"))))));
        s.route("ec", "api/userGetDistrict.php", r -> ok(regionList(db, r.s("region_id", r.s("parent_id", r.s("id"))))));
        s.route("ec", "api/userSearch.php", r -> ok(searchRegions(db, r.s("keyword", r.s("key", r.s("keywords"))), "2")));
        s.route("ec", "api/userSearchDistrict.php", r -> ok(searchRegions(db, r.s("key", r.s("keyword", r.s("keywords"))), "3")));

        // ---- garage
        s.route("tp", "interface/insurance/car_brand", r -> ok(db.table("car_brands")));
        s.route("tp", "interface/insurance/tree_list_son", r -> ok(db.where("car_series", "_brand_id", r.s("id"))));
        s.route("tp", "interface/insurance/car_spec", r -> ok(db.where("car_specs", "_series_id", r.s("seriesid"))));
        s.route("tp", "interface/insurance", r -> {
            String uid = Db.str(s.userU(r).get("user_id"));
            List<Map<String, Object>> cars = new ArrayList<Map<String, Object>>();
            String def = "";
            for (Map<String, Object> c : db.where("user_cars", "user_id", uid)) {
                Map<String, Object> v = Db.copy(c);
                v.put("brand", db.find("car_brands", "id", c.get("brand_id")));
                v.put("series", db.find("car_series", "id", c.get("series_id")));
                v.put("spec", db.find("car_specs", "id", c.get("spec_id")));
                cars.add(v);
                if ("1".equals(Db.str(c.get("_default")))) def = Db.str(c.get("car_id"));
            }
            return ok(Db.row("car", cars, "car_id", def, "notice", ""));
        });
        s.route("tp", "interface/insurance/delete_car", r -> {
            String uid = Db.str(s.userU(r).get("user_id"));
            if (db.delete("user_cars", "car_id", r.s("car_id"), "user_id", uid) == 0) throw new Fail(0, "车辆不存在");
            return ok("", "删除成功");
        });
        s.route("tp", "interface/insurance/set_default_car", r -> {
            String uid = Db.str(s.userU(r).get("user_id"));
            db.get("user_cars", "车辆不存在", "car_id", r.s("car_id"), "user_id", uid);
            for (Map<String, Object> c : db.where("user_cars", "user_id", uid))
                c.put("_default", Db.str(c.get("car_id")).equals(r.s("car_id")) ? "1" : "0");
            return ok("", "设置成功");
        });
    }

    static void setDefault(Db db, String uid, String id) {
        for (Map<String, Object> a : db.where("addresses", "_user_id", uid))
            a.put("flag", Db.str(a.get("address_id")).equals(id) ? "1" : "0");
    }

    /** Address row as UserAddressModel with region names filled in. */
    public static Map<String, Object> addressView(Db db, Map<String, Object> a) {
        Map<String, Object> v = Db.pick(a, ADDRESS_KEYS);
        v.put("country_name", "中国");
        v.put("province_name", regionName(db, Db.str(a.get("province"))));
        v.put("city_name", regionName(db, Db.str(a.get("city"))));
        v.put("district_name", regionName(db, Db.str(a.get("district"))));
        return v;
    }

    /** "province city district address" of an address row. */
    public static String fullAddress(Db db, Map<String, Object> a) {
        return regionName(db, Db.str(a.get("province"))) + " " + regionName(db, Db.str(a.get("city"))) + " "
                + regionName(db, Db.str(a.get("district"))) + " " + Db.str(a.get("address"));
    }

    public static String regionName(Db db, String id) {
        Map<String, Object> reg = db.find("regions", "region_id", id);
        return reg == null ? "" : Db.str(reg.get("region_name"));
    }

    /** Children of a region as RegionModel rows, each with its own children nested under "child" (RegionModel.child). */
    static List<Map<String, Object>> regionList(Db db, String parent) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> reg : db.where("regions", "parent_id", parent)) out.add(regionView(db, reg));
        return out;
    }

    static Map<String, Object> regionView(Db db, Map<String, Object> reg) {
        String id = Db.str(reg.get("region_id"));
        Map<String, Object> parent = db.find("regions", "region_id", reg.get("parent_id"));
        return Db.row("region_id", id, "parent_id", reg.get("parent_id"), "region_name", reg.get("region_name"),
                "name", reg.get("region_name"), "child", regionList(db, id),
                "region_name_province", parent == null ? "" : parent.get("region_name"), "service_type_name", "");
    }

    static List<Map<String, Object>> searchRegions(Db db, String key, String type) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> reg : db.where("regions", "region_type", type)) {
            if (key.length() > 0 && Db.str(reg.get("region_name")).contains(key)) out.add(regionView(db, reg));
        }
        return out;
    }
}
