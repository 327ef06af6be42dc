/*
 * Replacement for the app's backend server: stores (shop info, banners, recommended goods,
 * categories, description) and merchant / service-provider settle-in (state check, phone/email
 * check, level/class lists, company types, applications with licence upload).
 * Tables: suppliers ("_user_id" owner, "_state" 1 ok / 2 reviewing / 4 rejected / 5 incomplete),
 * supplier_banners, store_categories, store_levels, store_classes, server_levels, server_classes,
 * company_types, settle_applications ("_user_id", "_state").
 */
package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.ok;

public class StoreRoutes implements Area {

    @Override
    public void register(final StubServer s) {
        final Db db = s.db;

        // ---- store
        s.route("ec", "api/shopBaseInfo.php", r -> {
            Map<String, Object> g = MallRoutes.goods(db, r.s("id"));
            Map<String, Object> sp = supplier(db, Db.str(g.get("supplier_id")));
            return ok(Db.pick(sp, "supplier_id", "supplier_name", "add_time", "rank_name", "service_phone", "shop_name",
                    "shoplogo", "c_rank", "serv_rank", "shipp_rank"));
        });
        s.route("ec", "api/shopDetail.php", r -> {
            Map<String, Object> v = Db.copy(supplier(db, r.s("suppId")));
            v.put("goods_num", String.valueOf(db.where("goods", "supplier_id", v.get("supplier_id")).size()));
            return ok(v);
        });
        s.route("ec", "api/shopImagePlayerInfo.php", r -> {
            supplier(db, r.s("suppId"));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> b : db.where("supplier_banners", "supplier_id", r.s("suppId")))
                out.add(Db.row("id", b.get("id"), "img", b.get("img"), "image", b.get("img"), "img_url", b.get("img"), "url", b.get("url")));
            return ok(out);
        });
        s.route("ec", "api/shopGoodsInfo.php", r -> {
            supplier(db, r.s("suppId"));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : db.where("store_categories", "supplier_id", r.s("suppId"))) {
                List<Object> goods = new ArrayList<Object>();
                for (Map<String, Object> g : db.where("goods", "supplier_id", r.s("suppId"), "_store_cat_id", c.get("cat_id")))
                    goods.add(Db.row("id", g.get("goods_id"), "goods_id", g.get("goods_id"), "goods_img", g.get("goods_img"), "name", g.get("goods_name"),
                            "shop_price", g.get("shop_price")));
                if (!goods.isEmpty()) out.add(Db.row("id", c.get("cat_id"), "name", c.get("cat_name"), "value", goods));
            }
            return ok(out);
        });
        s.route("ec", "api/shopCategoriesInfo.php", r -> {
            supplier(db, r.s("suppId"));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : db.where("store_categories", "supplier_id", r.s("suppId")))
                out.add(MallRoutes.classifyView(db, "store_categories", c));
            return ok(out);
        });
        s.route("ec", "api/shopDescription.php", r -> {
            Map<String, Object> sp = supplier(db, r.s("suppId"));
            Map<String, Object> v = Db.pick(sp, "add_time", "c_rank", "favourableComment", "serv_rank", "service_phone", "shipp_rank",
                    "shop_address", "shop_city", "shop_name", "shop_province", "shoplogo");
            v.put("goods_num", String.valueOf(db.where("goods", "supplier_id", sp.get("supplier_id")).size()));
            return ok(v);
        });

        // ---- settle-in
        s.route("ec", "api/suppliersCheck.php", r -> ok(state(db, r.s("username"))));
        s.route("tp", "interface/servicenew/supplier_check", r -> {
            Map<String, Object> u = db.find("users", "user_name", r.s("username"), "password", r.s("password"));
            if (u == null) throw new Fail(0, "用户名或密码错误");
            return ok(state(db, Db.str(u.get("user_id"))));
        });
        s.route("ec", "api/usercheckPhone.php", r -> ok(db.find("users", "mobile_phone", r.s("phone")) != null ? 1 : 0));
        s.route("ec", "api/usercheckEmail.php", r -> ok(db.find("users", "email", r.s("email")) != null
                || db.find("settle_applications", "email", r.s("email")) != null ? 1 : 0));
        s.route("ec", "api/supplierRank.php", r -> ok(db.table("store_levels")));
        s.route("ec", "api/supplierClassy.php", r -> ok(db.table("store_classes")));
        s.route("ec", "api/serviceRank.php", r -> ok(db.table("server_levels")));
        s.route("tp", "interface/servicenew/get_service_category", r -> ok(db.table("server_classes")));
        s.route("tp", "interface/servicenew/company_type", r -> {
            List<String> out = new ArrayList<String>();
            for (Map<String, Object> t : db.table("company_types")) out.add(Db.str(t.get("name")));
            return ok(out);
        });
        s.route("ec", "api/supplier_cs.php", r -> {
            Map<String, Object> u = db.get("users", "用户不存在", "user_id", r.s("user_id"));
            if (r.s("company_name").trim().length() == 0) throw new Fail(0, "请填写公司名称");
            Map<String, Object> a = application(db, Db.str(u.get("user_id")));
            for (String k : new String[]{"applynum", "rank_id", "type_id", "company_name", "country", "province", "city", "district",
                    "address", "tel", "x", "y", "code"}) if (r.params.containsKey(k)) a.put(k, r.s(k));
            if (r.file("zhizhao") != null) a.put("zhizhao", r.file("zhizhao"));
            a.put("_state", "1".equals(r.s("act", "1")) ? "2" : "5");
            return ok("", "提交成功，请等待审核");
        });
        s.route("tp", "interface/servicenew/update_supplier", r -> {
            Map<String, Object> u = s.user(r.s("username"), r.s("password"));
            if (r.s("company_name").trim().length() == 0) throw new Fail(0, "请填写公司名称");
            Map<String, Object> a = application(db, Db.str(u.get("user_id")));
            for (String k : new String[]{"company_type", "company_name", "business_licence_number", "settlement_bank_account_name",
                    "settlement_bank_account_number", "settlement_bank_name"}) if (r.params.containsKey(k)) a.put(k, r.s(k));
            if (r.file("zhizhao") != null) a.put("zhizhao", r.file("zhizhao"));
            a.put("_state", "2");
            return ok("", "提交成功，请等待审核");
        });
    }

    static Map<String, Object> supplier(Db db, String id) {
        return db.get("suppliers", "店铺不存在", "supplier_id", id);
    }

    /** Settle-in state of a user: 1 ok, 2 reviewing, 3 none, 4 rejected, 5 incomplete. */
    static int state(Db db, String userId) {
        Map<String, Object> sp = db.find("suppliers", "_user_id", userId);
        if (sp != null) return Integer.parseInt(Db.str(sp.get("_state")));
        Map<String, Object> a = db.find("settle_applications", "_user_id", userId);
        return a == null ? 3 : Integer.parseInt(Db.str(a.get("_state")));
    }

    static Map<String, Object> application(Db db, String userId) {
        Map<String, Object> a = db.find("settle_applications", "_user_id", userId);
        if (a == null) a = db.insert("settle_applications", "id", Db.row("_user_id", userId, "_state", "5", "add_time", CartOrderRoutes.now()));
        return a;
    }
}
