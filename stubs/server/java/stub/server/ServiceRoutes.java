/*
 * Replacement for the app's backend server: car-service shops (servicenew list/search/detail,
 * categories, banners), service bills (pay a shop directly, or turn a quoted appointment into a
 * formal order) and alliance invites (a user recommends a shop to join).
 * Tables (seed-service.json): service_categories (ServiceCategoryModel keys), service_children
 * (MerchantsSettledServerClassModel keys, "_parent" = category id), service_banners
 * (HomeAdvertisementImagesModel keys, "_type_id" = category id or "" for the main banner),
 * service_distances, service_shops (one row per service shop: the keys of SerivceModel,
 * ServiceDetailModel, FacilitatorModel and FacilitatorDetailsModel; "_province"/"_city"/"_district"
 * region ids, "_types" child category ids, "_company_type"), service_goods (service items of a
 * shop, "_supplier_id", "_top"/"_sub" category names), service_comments ("_supplier_id"),
 * service_rebates (ServiceBillRebateModel + "_rate"), alliance_invites ("_user_id", "_state" 2 reviewing).
 * Service bills are rows of the shared orders/order_goods tables with order_type "1"; they are paid
 * through CartOrderRoutes' payment routes like any order. Service shops missing from the shared
 * suppliers table are added there so order lists show their names.
 */
package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;

@SuppressWarnings("unchecked")
public class ServiceRoutes implements Area {

    static final String[] SERVICE_KEYS = {"address", "company_name", "id", "is_range", "logo_rute", "point", "range",
            "region_name", "service_type_name", "shop_keywords", "status", "supplier_id", "supplier_logo", "supplier_name"};

    @Override
    public void register(final StubServer s) {
        final Db db = s.db;
        db.load("seed-service.json");
        for (Map<String, Object> shop : db.table("service_shops")) {
            ensureSupplier(db, Db.str(shop.get("supplier_id")), Db.str(shop.get("supplier_name")),
                    Db.str(shop.get("supplier_logo")), Db.str(shop.get("tel")), Db.str(shop.get("address")));
        }

        // ---- lists and search
        s.route("tp", "interface/servicenew/service_banner", r -> ok(banners(db, "")));
        s.route("tp", "interface/servicenew/get_service_pic", r -> ok(banners(db, r.s("type_id"))));
        s.route("tp", "interface/servicenew/service_category", r -> ok(Db.pick(db.table("service_categories"), "icon", "id", "service_type_name")));
        s.route("tp", "interface/servicenew/service_children", r -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : db.where("service_children", "_parent", r.s("type_id"))) {
                Map<String, Object> v = Db.pick(c, "id", "rank_id", "region_id", "region_name", "service_type_name");
                v.put("service", new ArrayList<Object>());
                out.add(v);
            }
            return ok(out);
        });
        s.route("tp", "interface/servicenew/get_search_distance", r -> {
            List<String> out = new ArrayList<String>();
            for (Map<String, Object> d : db.table("service_distances")) out.add(Db.str(d.get("value")));
            return ok(out);
        });
        s.route("tp", "interface/servicenew/service_list", r -> {
            List<Map<String, Object>> rows = search(db, r, r.s("service_top_type"), r.s("service_type"), "", "");
            return ok(page(views(db, rows, r), r, "p", r.i("pagesize", 10)));
        });
        // Service.serviceList (supplier_id / region_id + position), Service.search (keywords) and
        // Facilitator.getSearchService (keywords + icon_id = category id) share this path.
        s.route("tp", "interface/servicenew/search_service", r -> {
            List<Map<String, Object>> rows = search(db, r, r.s("icon_id"), "", r.s("keywords"), r.s("supplier_id"));
            if (rows.isEmpty()) return ok("");   // no match: no data (the app then says "未找到结果")
            return ok(page(views(db, rows, r), r, "p", r.i("pagesize", 10)));
        });
        s.route("tp", "interface/EntrepreneurshipCenter/get_entrepreneurship_business_search", r -> {
            List<Map<String, Object>> rows = search(db, r, r.s("service_top_type"), "", r.s("key_words"), "");
            return ok(page(views(db, rows, r), r));
        });
        s.route("tp", "interface/servicenew/service_detail", r -> {
            Map<String, Object> shop = shop(db, r.s("id"));
            String sid = Db.str(shop.get("supplier_id"));
            Map<String, Object> v = Db.pick(shop, "address", "company_name", "contacts_phone", "falsh_pic", "point",
                    "service_type_top", "shop_keywords", "status", "supplier_id", "supplier_name", "tel");
            v.put("city", shop.get("_city"));
            v.put("pos", Db.row("lat", shop.get("lat"), "lng", shop.get("lng")));
            List<Map<String, Object>> comments = db.where("service_comments", "_supplier_id", sid);
            v.put("all_comments_count", String.valueOf(comments.size()));
            v.put("last_comment", comments.isEmpty() ? null
                    : Db.pick(comments.get(comments.size() - 1), "add_time", "content", "user_name"));
            List<Object> items = new ArrayList<Object>();
            for (Map<String, Object> top : goodsTree(db, sid)) {
                List<Object> children = new ArrayList<Object>();
                for (Map<String, Object> sub : (List<Map<String, Object>>) top.get("children")) {
                    List<Object> goods = new ArrayList<Object>();
                    for (Map<String, Object> g : (List<Map<String, Object>>) sub.get("_rows")) {
                        List<Object> img = new ArrayList<Object>();
                        img.add(Db.row("img_url", g.get("goods_img")));
                        goods.add(Db.row("goods_desc", g.get("goods_desc"), "goods_id", g.get("goods_id"),
                                "goods_image", g.get("goods_img"), "goods_img", g.get("goods_img"),
                                "goods_name", g.get("goods_name"), "img", img));
                    }
                    children.add(Db.row("cat_name", sub.get("cat_name"), "goods", goods));   // ChildrenBeanModel
                }
                items.add(Db.row("cat_name", top.get("cat_name"), "children", children));   // ItemsBeanModel
            }
            v.put("items", items);
            return ok(v);
        });

        // ---- service bills
        s.route("tp", "interface/Order/get_rebate_info", r -> {
            s.userU(r);
            shop(db, r.s("supplier_id"));
            double price = price(r);
            boolean open = "1".equals(r.s("rebate_isopen"));
            List<Object> list = new ArrayList<Object>();
            double best = 0;
            for (Map<String, Object> rb : db.table("service_rebates")) {
                list.add(Db.row("rebate_id", rb.get("rebate_id"), "rebate_names_str",
                        Db.pick(rb, "show_rebate_name", "show_rebate_name2", "image")));
                best = Math.max(best, price * Db.num(rb.get("_rate")));
            }
            // the flag changes the deduction only: the rebate plans are listed either way
            return ok(Db.row("rebate", list, "rebate_price", Db.money(open ? best : 0)));
        });
        s.route("tp", "interface/Order/createOrderInfo", r -> {
            Map<String, Object> u = s.userU(r);
            Map<String, Object> shop = shop(db, r.s("supplier_id"));
            double price = price(r);
            Map<String, Object> o = newOrder(db, u, Db.str(shop.get("supplier_id")), "1", price, null);
            db.insert("order_goods", "rec_id", Db.row("order_id", o.get("order_id"), "goods_id", "0",
                    "goods_name", shop.get("company_name") + " 到店消费", "goods_number", "1", "goods_price", Db.money(price),
                    "goods_attr", "", "goods_thumb", shop.get("supplier_logo"), "product_id", "0", "_commented", "0"));
            setRebate(db, o, r);
            return ok(orderInfo(db, o));
        });
        s.route("tp", "interface/Order/formal_order", r -> {
            Map<String, Object> u = s.userU(r);
            Map<String, Object> a = db.get("appointments", "预约订单不存在", "order_id", r.s("reservation_order_id"),
                    "_user_id", u.get("user_id"));
            if (!"5".equals(Db.str(a.get("order_status")))) throw new Fail(0, "商家尚未报价");
            Map<String, Object> o = newOrder(db, u, Db.str(a.get("supplier_id")), "1", Db.num(a.get("order_amount")), null);
            o.put("goods_amount", Db.money(Db.num(a.get("goods_amount"))));
            for (Object gid : (List<Object>) a.get("_goods_ids")) {
                Map<String, Object> g = db.find("service_goods", "goods_id", gid);
                if (g == null) continue;
                db.insert("order_goods", "rec_id", Db.row("order_id", o.get("order_id"), "goods_id", g.get("goods_id"),
                        "goods_name", g.get("goods_name"), "goods_number", "1", "goods_price", g.get("goods_price"),
                        "goods_attr", "", "goods_thumb", g.get("goods_img"), "product_id", "0", "_commented", "0"));
            }
            o.put("_reservation_id", a.get("order_id"));
            setRebate(db, o, r);
            a.put("order_status", "4");
            a.put("order_info_id", o.get("order_id"));
            return ok(orderInfo(db, o));
        });

        // ---- alliance invites
        s.route("tp", "interface/Unionsupplier/usend", r -> {
            s.userU(r);
            Map<String, Object> owner = db.find("users", "mobile_phone", r.s("mobile"));
            Map<String, Object> sp = owner == null ? null : db.find("suppliers", "_user_id", owner.get("user_id"));
            return ok(Db.row("supplier_id", sp == null ? "" : sp.get("supplier_id")), "验证码已发送");
        });
        s.route("tp", "interface/Servicermd/validate_phone", r -> {
            s.userU(r);
            String phone = r.s("phone").trim();
            if (!phone.matches("1\\d{10}")) throw new Fail(0, "手机号码格式不正确");
            Map<String, Object> owner = db.find("users", "mobile_phone", phone);
            if (owner != null && db.find("suppliers", "_user_id", owner.get("user_id")) != null) throw new Fail(0, "该手机号已是商家");
            if (db.find("alliance_invites", "mobile", phone) != null) throw new Fail(0, "该手机号已被邀请");
            return ok("", "可以邀请");
        });
        Handler invite = r -> {
            Map<String, Object> u = s.userU(r);
            String mobile = r.s("mobile", r.s("tel"));
            if (r.s("supplier_name").trim().length() == 0) throw new Fail(0, "请填写商家名称");
            if (r.s("province").length() == 0 || r.s("city").length() == 0) throw new Fail(0, "请选择所在地区");
            if (mobile.length() == 0) throw new Fail(0, "请填写联系电话");
            if (db.find("alliance_invites", "mobile", mobile) != null) throw new Fail(0, "该手机号已被邀请");
            List<String> files = new ArrayList<String>(r.files.values());
            db.insert("alliance_invites", "id", Db.row("_user_id", u.get("user_id"), "mobile", mobile,
                    "supplier_id", r.s("supplier_id"), "supplier_name", r.s("supplier_name"), "province", r.s("province"),
                    "city", r.s("city"), "district", r.s("district"), "address", r.s("address"), "type_id", r.s("type_id"),
                    "act", r.s("act"), "x", r.s("x"), "y", r.s("y"), "contact", r.s("contact"), "tel", r.s("tel"),
                    "company_type", r.s("company_type"), "company_name", r.s("company_name"),
                    "business_licence_number", r.s("business_licence_number"), "zhizhao", r.file("zhizhao"),
                    "supplier_logo", r.file("supplier_logo"), "_files", files, "_state", "2", "add_time", CartOrderRoutes.now()));
            return ok("", "提交成功，等待审核");
        };
        s.route("tp", "interface/Unionsupplier/supplier_ruzhu", invite);
        s.route("tp", "Interface/Servicermd/register_supplier", invite);
    }

    // ------------------------------------------------------------------ shops

    /** Approved shop by supplier id (or row id); Fail when none. */
    static Map<String, Object> shop(Db db, String id) {
        Map<String, Object> shop = db.find("service_shops", "supplier_id", id, "status", "1");
        if (shop == null) shop = db.find("service_shops", "id", id, "status", "1");
        if (shop == null) throw new Fail(0, "服务商不存在");
        return shop;
    }

    /** Add a minimal suppliers row for a shop that is not a store (so order lists show its name). */
    static void ensureSupplier(Db db, String id, String name, String logo, String phone, String address) {
        if (id.length() == 0 || db.find("suppliers", "supplier_id", id) != null) return;
        db.table("suppliers").add(Db.row("supplier_id", id, "supplier_name", name, "shop_name", name, "shoplogo", logo,
                "rank_id", "", "rank_name", "", "service_phone", phone, "add_time", "2017-01-01", "c_rank", "5",
                "serv_rank", "5", "shipp_rank", "5", "shop_province", "", "shop_city", "", "shop_address", address,
                "favourableComment", "", "shop_desc", "", "_user_id", "", "_state", "1"));
    }

    static List<Map<String, Object>> banners(Db db, String typeId) {
        return Db.pick(db.where("service_banners", "_type_id", typeId, "enabled", "1"), "ad_app_img", "ad_code", "ad_id",
                "ad_link", "ad_name", "enabled", "end_time", "icon", "start_time");
    }

    /**
     * Approved shops filtered by region_id (province, city or district), category (top type or
     * child type), keywords (names, shop keywords, service items), supplier_id and radius
     * ("raidus": "5000" metres, "3km", "500m"), sorted by "sort" (1 rank, 2 rating, else distance).
     */
    static List<Map<String, Object>> search(Db db, Req r, String top, String child, String keywords, String supplierId) {
        final double lat = r.d("lat", 0), lng = r.d("lon", r.d("lng", 0));
        double radius = radius(r.s("raidus"));
        String region = r.s("region_id");
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> shop : db.where("service_shops", "status", "1")) {
            if (supplierId.length() > 0 && !supplierId.equals(Db.str(shop.get("supplier_id")))) continue;
            if (region.length() > 0 && !"0".equals(region) && !region.equals(Db.str(shop.get("_province")))
                    && !region.equals(Db.str(shop.get("_city"))) && !region.equals(Db.str(shop.get("_district")))) continue;
            if (top.length() > 0 && !"0".equals(top) && !top.equals(Db.str(shop.get("service_type_top")))
                    && !((List<Object>) shop.get("_types")).contains(top)) continue;
            if (child.length() > 0 && !"0".equals(child) && !((List<Object>) shop.get("_types")).contains(child)) continue;
            if (keywords.trim().length() > 0 && !matches(db, shop, keywords.trim())) continue;
            if (radius > 0 && hasPosition(lat, lng) && distance(lat, lng, shop) > radius) continue;
            out.add(shop);
        }
        final String sort = r.s("sort", r.s("sort_type"));
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                if ("2".equals(sort)) return Double.compare(Db.num(b.get("point")), Db.num(a.get("point")));
                if ("1".equals(sort)) return Double.compare(Db.num(a.get("rank")), Db.num(b.get("rank")));
                if (hasPosition(lat, lng)) return Double.compare(distance(lat, lng, a), distance(lat, lng, b));
                return 0;
            }
        });
        return out;
    }

    static boolean matches(Db db, Map<String, Object> shop, String kw) {
        if (Db.str(shop.get("company_name")).contains(kw) || Db.str(shop.get("supplier_name")).contains(kw)
                || Db.str(shop.get("service_type_name")).contains(kw) || Db.str(shop.get("address")).contains(kw)) return true;
        for (Object k : (List<Object>) shop.get("shop_keywords")) if (Db.str(k).contains(kw)) return true;
        for (Map<String, Object> g : db.where("service_goods", "_supplier_id", shop.get("supplier_id")))
            if (Db.str(g.get("goods_name")).contains(kw)) return true;
        return false;
    }

    static List<Map<String, Object>> views(Db db, List<Map<String, Object>> shops, Req r) {
        double lat = r.d("lat", 0), lng = r.d("lon", r.d("lng", 0));
        double radius = radius(r.s("raidus"));
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> shop : shops) {
            Map<String, Object> v = Db.pick(shop, SERVICE_KEYS);
            boolean pos = hasPosition(lat, lng);
            double d = pos ? distance(lat, lng, shop) : 0;
            v.put("range", pos ? formatDistance(d) : "");
            v.put("is_range", String.valueOf(pos && (radius <= 0 || d <= radius)));
            out.add(v);
        }
        return out;
    }

    static boolean hasPosition(double lat, double lng) {
        return Math.abs(lat) > 1e-6 || Math.abs(lng) > 1e-6;
    }

    /** Metres from (lat, lng) to the shop (haversine). */
    static double distance(double lat, double lng, Map<String, Object> shop) {
        double la = Math.toRadians(Db.num(shop.get("lat"))), lb = Math.toRadians(lat);
        double dla = la - lb, dlo = Math.toRadians(Db.num(shop.get("lng")) - lng);
        double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la) * Math.cos(lb) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static String formatDistance(double m) {
        return m < 1000 ? Math.round(m) + "m" : String.format(java.util.Locale.US, "%.1fkm", m / 1000);
    }

    /** "5000" → 5000 m, "3km" → 3000, "500m" / "500米" → 500; "" or unreadable → 0 (no limit). */
    static double radius(String v) {
        String t = v.trim().toLowerCase(java.util.Locale.ROOT);
        double f = 1;
        if (t.endsWith("km")) {
            f = 1000;
            t = t.substring(0, t.length() - 2);
        } else if (t.endsWith("m")) {
            t = t.substring(0, t.length() - 1);
        } else if (t.endsWith("公里")) {
            f = 1000;
            t = t.substring(0, t.length() - 2);
        } else if (t.endsWith("米")) {   // the nearby tab sends its menu label, e.g. "500米"
            t = t.substring(0, t.length() - 1);
        }
        try {
            return Double.parseDouble(t.trim()) * f;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A shop's service items as FacilitatorSevTypeModel trees: top categories ("_top") with
     * children (sub categories, "_sub") holding goods. Each node also carries "_rows" (the raw items).
     */
    static List<Map<String, Object>> goodsTree(Db db, String supplierId) {
        List<Map<String, Object>> tops = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : db.where("service_goods", "_supplier_id", supplierId)) {
            Map<String, Object> top = null, sub = null;
            for (Map<String, Object> t : tops) if (Db.str(t.get("cat_name")).equals(Db.str(g.get("_top")))) top = t;
            if (top == null) {
                top = Db.row("cat_name", g.get("_top"), "is_show", "1", "children", new ArrayList<Object>(),
                        "goods", new ArrayList<Object>(), "_rows", new ArrayList<Object>());
                tops.add(top);
            }
            for (Map<String, Object> c : (List<Map<String, Object>>) top.get("children"))
                if (Db.str(c.get("cat_name")).equals(Db.str(g.get("_sub")))) sub = c;
            if (sub == null) {
                sub = Db.row("cat_name", g.get("_sub"), "is_show", "1", "children", new ArrayList<Object>(),
                        "goods", new ArrayList<Object>(), "item", new ArrayList<Object>(), "items", new ArrayList<Object>(),
                        "_rows", new ArrayList<Object>());
                ((List<Object>) top.get("children")).add(sub);
            }
            Map<String, Object> item = Db.pick(g, "goods_id", "goods_name", "goods_price");
            ((List<Object>) sub.get("goods")).add(item);
            ((List<Object>) top.get("goods")).add(item);
            ((List<Object>) sub.get("_rows")).add(g);
            ((List<Object>) top.get("_rows")).add(g);
        }
        for (Map<String, Object> t : tops) {
            t.put("item", t.get("children"));
            t.put("items", t.get("children"));
        }
        return tops;
    }

    // ------------------------------------------------------------------ orders

    static double price(Req r) {
        double p = r.d("price", -1);
        if (p <= 0) throw new Fail(0, "请输入正确的金额");
        return p;
    }

    /** A new unpaid row in the shared orders table; addr null → the user's default address (if any). */
    static Map<String, Object> newOrder(Db db, Map<String, Object> u, String supplierId, String type, double amount,
                                        Map<String, Object> addr) {
        String uid = Db.str(u.get("user_id"));
        if (addr == null) addr = db.find("addresses", "_user_id", uid, "flag", "1");
        if (addr == null) addr = db.find("addresses", "_user_id", uid);
        String id = db.nextId("orders", "order_id");
        Map<String, Object> o = Db.row("order_id", id, "order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id,
                "_user_id", uid, "supplier_id", supplierId, "order_status", "0", "pay_status", "0", "shipping_status", "0",
                "pay_id", "", "order_type", type, "add_time", CartOrderRoutes.now(), "comment_s", "1", "shaidan_s", "0",
                "consignee", addr == null ? u.get("real_name") : addr.get("consignee"),
                "mobile", addr == null ? u.get("mobile_phone") : addr.get("mobile"),
                "address", addr == null ? "" : AddressRoutes.fullAddress(db, addr), "invoice_no", "", "_parent_sn", "",
                "postscript", "", "money_paid", "0.00", "goods_amount", Db.money(amount), "order_amount", Db.money(amount));
        return db.insert("orders", null, o);
    }

    /** Apply the chosen service rebate (rebate_id + rebate_isopen=1) to a new service bill. */
    static void setRebate(Db db, Map<String, Object> o, Req r) {
        if (!"1".equals(r.s("rebate_isopen")) || !r.has("rebate_id")) {
            o.put("_rebate_price", "0.00");
            return;
        }
        Map<String, Object> rb = db.get("service_rebates", "返还方案不存在", "rebate_id", r.s("rebate_id"));
        o.put("_rebate_id", rb.get("rebate_id"));
        o.put("_rebate_price", Db.money(Db.num(o.get("order_amount")) * Db.num(rb.get("_rate"))));
    }

    /** OrderDetailsInfoModel view of an orders row. */
    static Map<String, Object> orderInfo(Db db, Map<String, Object> o) {
        Map<String, Object> v = Db.pick(o, "address", "comment_s", "consignee", "mobile", "money_paid", "order_amount",
                "order_id", "order_sn", "order_status", "pay_status", "shipping_status", "add_time", "supplier_id");
        Map<String, Object> sp = db.find("suppliers", "supplier_id", o.get("supplier_id"));
        v.put("shop_name", sp == null ? "" : sp.get("shop_name"));
        v.put("formated_add_time", o.get("add_time"));
        v.put("formated_order_amount", "¥" + o.get("order_amount"));
        v.put("total_fee", o.get("order_amount"));
        v.put("group_number", "");
        v.put("part_number", "");
        v.put("rebate", Db.num(o.get("_rebate_price")) > 0 ? "1" : "0");
        v.put("rebate_price", Db.str(o.get("_rebate_price")).length() == 0 ? "0.00" : o.get("_rebate_price"));
        return v;
    }
}
