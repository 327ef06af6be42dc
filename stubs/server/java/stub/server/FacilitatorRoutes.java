/*
 * Replacement for the app's backend server: facilitators (service shops on the map/list, details,
 * service items, comments) and service appointments (book, list, cancel, re-book, details).
 * Shops, items and comments are ServiceRoutes' tables (service_shops, service_goods,
 * service_comments). Own tables (seed-facilitator.json): facilitator_branches (shop addresses a
 * booking can pick: id, address, "_supplier_id"), facilitator_hot (search keywords), appointments
 * (FacilitatorOrderAppointmentModel keys + "_user_id", "_shop_id", "_goods_ids").
 * Appointment order_status: 0 waiting for the shop, 1 confirmed, 2 cancelled by the user,
 * 3 cancelled by the shop, 4 turned into a formal order (ServiceRoutes formal_order, order_info_id),
 * 5 priced by the shop (order_amount set). The shop side (confirm/price) is the back office's.
 */
package stub.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;

@SuppressWarnings("unchecked")
public class FacilitatorRoutes implements Area {

    @Override
    public void register(final StubServer s) {
        final Db db = s.db;
        db.load("seed-facilitator.json");

        // ---- facilitators
        s.route("tp", "interface/service/listpage", r -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            String kwd = r.s("kwd").trim(), type = r.s("company_type");
            for (Map<String, Object> shop : ServiceRoutes.search(db, r, type, "", kwd, "")) {
                if (!region(r, "province", shop, "_province") || !region(r, "city", shop, "_city")
                        || !region(r, "district", shop, "_district")) continue;
                rows.add(facilitatorView(db, shop));
            }
            int pages = (rows.size() + StubServer.DEFAULT_PAGE_SIZE - 1) / StubServer.DEFAULT_PAGE_SIZE;
            return ok(Db.row("pages", pages, "company_list", page(rows, r)));
        });
        // a partner adds a service shop (FacilitatorEditActivity): the region comes by name, the position as "lng,lat";
        // the new shop is listed at once
        s.route("tp", "interface/service/addHander", r -> {
            Map<String, Object> u = s.userU(r);
            if (!"add".equals(r.s("optype"))) throw new Fail(0, "不支持的操作");
            if (r.s("service_name").trim().length() == 0) throw new Fail(0, "请填写服务商名称");
            if (r.s("service_tel").trim().length() == 0) throw new Fail(0, "请填写联系电话");
            Map<String, Object> type = db.find("service_categories", "id", r.s("service_type"));
            if (type == null) throw new Fail(0, "请选择服务类型");
            String province = regionId(db, r.s("add_province"), "1"), city = regionId(db, r.s("add_city"), province),
                    district = regionId(db, r.s("add_district"), city);
            if (province.length() == 0 || city.length() == 0) throw new Fail(0, "请选择地区");
            String[] jwd = r.s("add-jwd").split(",");
            String id = db.nextId("service_shops", "supplier_id");
            while (db.find("suppliers", "supplier_id", id) != null) id = db.nextId("service_shops", "supplier_id");
            String address = r.s("service_add_1", r.s("service_add_2"));
            db.insert("service_shops", null, Db.row("supplier_id", id, "id", id, "company_name", r.s("service_name"),
                    "supplier_name", r.s("service_name"), "supplier_logo", "", "logo_rute", "", "address", address,
                    "_province", province, "_city", city, "_district", district,
                    "region_name", district.length() > 0 ? r.s("add_district") : r.s("add_city"),
                    "service_type_top", type.get("id"), "service_type_name", type.get("service_type_name"),
                    "_types", new ArrayList<Object>(), "shop_keywords", new ArrayList<Object>(),
                    "status", "1", "point", "0", "star", "0", "rank", "", "level", "", "lat", jwd.length > 1 ? jwd[1] : "",
                    "lng", jwd[0], "tel", r.s("service_tel"), "contacts_name", r.s("service_cont"),
                    "contacts_phone", r.s("service_tel"), "opentime", "", "_company_type", "", "stype", "", "active_status", "0",
                    "falsh_pic", new ArrayList<Object>(), "images", new ArrayList<Object>(), "facilities", new ArrayList<Object>(),
                    "_added_by", u.get("user_id")));
            ServiceRoutes.ensureSupplier(db, id, r.s("service_name"), "", r.s("service_tel"), address);
            return ok("", "添加成功");
        });
        s.route("tp", "interface/service/detail", r -> {
            Map<String, Object> shop = ServiceRoutes.shop(db, r.s("sid"));
            String sid = Db.str(shop.get("supplier_id"));
            Map<String, Object> v = Db.pick(shop, "address", "company_name", "contacts_name", "contacts_phone", "facilities",
                    "falsh_pic", "images", "level", "opentime", "point", "star", "status", "stype", "supplier_id",
                    "supplier_logo", "supplier_name", "tel");
            List<Map<String, Object>> comments = db.where("service_comments", "_supplier_id", sid);
            v.put("all_comments_count", String.valueOf(comments.size()));
            v.put("last_comment", comments.isEmpty() ? "" : comments.get(comments.size() - 1).get("content"));
            v.put("city", AddressRoutes.regionName(db, Db.str(shop.get("_city"))));
            v.put("items", String.valueOf(db.where("service_goods", "_supplier_id", sid).size()));
            v.put("ordernum", String.valueOf(db.where("appointments", "supplier_id", sid).size()));
            v.put("pos", Db.row("lat", shop.get("lat"), "lng", shop.get("lng")));
            return ok(v);
        });
        Handler services = r -> ok(ServiceRoutes.goodsTree(db, Db.str(ServiceRoutes.shop(db, r.s("sid")).get("supplier_id"))));
        s.route("tp", "interface/service/detail_service_type", services);
        s.route("tp", "interface/order/addorder_service", services);
        s.route("tp", "interface/service/detail_comments", r -> {
            Map<String, Object> shop = ServiceRoutes.shop(db, r.s("sid"));
            List<Map<String, Object>> rows = db.where("service_comments", "_supplier_id", shop.get("supplier_id"));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (int i = rows.size() - 1; i >= 0; i--)
                out.add(Db.pick(rows.get(i), "add_time", "buy_time", "comment_rank", "content", "good_num", "hide_username",
                        "itemname", "user_name"));
            return ok(page(out, r));
        });
        s.route("tp", "interface/service/searchPage", r -> {
            List<String> out = new ArrayList<String>();
            for (Map<String, Object> h : db.table("facilitator_hot")) out.add(Db.str(h.get("keyword")));
            return ok(out);
        });

        // ---- appointments
        s.route("tp", "interface/order/addorder_detail", r -> {
            Map<String, Object> shop = ServiceRoutes.shop(db, r.s("sid"));
            List<Map<String, Object>> shops = Db.pick(db.where("facilitator_branches", "_supplier_id", shop.get("supplier_id")),
                    "address", "id");
            return ok(Db.row("address", shop.get("address"), "shops", shops, "supplier_id", shop.get("supplier_id"),
                    "supplier_name", shop.get("company_name")));
        });
        s.route("tp", "interface/order/addHander", r -> {
            Map<String, Object> u = s.userU(r);
            Map<String, Object> shop = ServiceRoutes.shop(db, r.s("sj_name_value"));
            String sid = Db.str(shop.get("supplier_id"));
            String date = r.s("sj_yy_ymd"), start = r.s("sj_yy_shms"), end = r.s("sj_yy_ehms");
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            day.setLenient(false);
            try {
                if (day.parse(date).before(day.parse(day.format(new Date())))) throw new Fail(0, "预约日期不能早于今天");
            } catch (ParseException e) {
                throw new Fail(0, "请选择预约时间");
            }
            if (!start.matches("\\d{1,2}:\\d{2}")) throw new Fail(0, "请选择预约时间");
            if (end.matches("\\d{4}-\\d{2}-\\d{2} \\d{1,2}:\\d{2}")) end = end.substring(11);
            if (!end.matches("\\d{1,2}:\\d{2}")) {
                int h = Integer.parseInt(start.substring(0, start.indexOf(':'))) + 1;
                end = (h < 10 ? "0" + h : String.valueOf(Math.min(h, 23))) + start.substring(start.indexOf(':'));
            }
            Map<String, Object> branch = db.find("facilitator_branches", "id", r.s("address"), "_supplier_id", sid);
            List<Object> ids = new ArrayList<Object>();
            double amount = 0;
            for (String gid : r.csv("catarr1_1")) {
                Map<String, Object> g = db.get("service_goods", "服务项目不存在", "goods_id", gid, "_supplier_id", sid);
                if (ids.contains(gid)) continue;
                ids.add(gid);
                amount += Db.num(g.get("goods_price"));
            }
            String id = db.nextId("appointments", "order_id");
            Map<String, Object> a = db.insert("appointments", null, Db.row("order_id", id,
                    "order_sn", "Y" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id, "_user_id", u.get("user_id"),
                    "supplier_id", sid, "_shop_id", branch == null ? "" : branch.get("id"),
                    "address", branch != null ? branch.get("address") : r.s("address", Db.str(shop.get("address"))),
                    "add_time", CartOrderRoutes.now(), "order_date", date, "order_stime", start, "order_etime", end,
                    "_goods_ids", ids, "order_status", "0", "goods_amount", Db.money(amount), "order_amount", Db.money(amount),
                    "money_paid", "0.00", "pay_status", "0", "shipping_status", "0", "order_type", "1",
                    "order_info_id", "", "shipping_name", ""));
            return ok(Db.row("supplier_id", sid, "order_sn", a.get("order_sn")), "预约成功");
        });
        s.route("tp", "interface/service/orderlist", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> rows = db.where("appointments", "_user_id", uid);
            for (int i = rows.size() - 1; i >= 0; i--) {
                Map<String, Object> a = rows.get(i);
                if (r.has("order_date") && !r.s("order_date").equals(Db.str(a.get("order_date")))) continue;
                if (r.has("order_status") && !r.s("order_status").equals(Db.str(a.get("order_status")))) continue;
                out.add(a);
            }
            List<Map<String, Object>> views = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> a : page(out, r)) views.add(appointmentView(db, a));
            return ok(views);
        });
        s.route("tp", "interface/order/detail", r -> ok(appointmentView(db, appointment(s, r, r.s("id")))));
        s.route("tp", "interface/order/reservation_detail", r -> ok(appointmentView(db, appointment(s, r, r.s("order_id")))));
        s.route("tp", "interface/order/cancel", r -> {
            Map<String, Object> a = appointment(s, r, r.s("id"));
            String st = Db.str(a.get("order_status"));
            if (!"0".equals(st) && !"1".equals(st) && !"5".equals(st)) throw new Fail(0, "该预约不能取消");
            a.put("order_status", "2");
            return ok("", "预约已取消");
        });
        s.route("tp", "interface/order/reorder", r -> {
            Map<String, Object> a = appointment(s, r, r.s("id"));
            String st = Db.str(a.get("order_status"));
            if (!"2".equals(st) && !"3".equals(st)) throw new Fail(0, "该预约不能重新预约");
            a.put("order_status", "0");
            a.put("add_time", CartOrderRoutes.now());
            a.put("order_amount", a.get("goods_amount"));
            return ok("", "已重新预约");
        });
        s.route("tp", "interface/order/order_detail", r -> {
            Map<String, Object> o = CartOrderRoutes.order(s, r, r.s("id"));
            Map<String, Object> v = Db.pick(o, "add_time", "address", "goods_amount", "money_paid", "order_amount", "order_id",
                    "order_sn", "order_status", "order_type", "pay_status", "shipping_status", "supplier_id");
            Map<String, Object> a = db.find("appointments", "order_id", o.get("_reservation_id"));
            List<Object> items = new ArrayList<Object>();
            StringBuilder names = new StringBuilder();
            for (Map<String, Object> og : db.where("order_goods", "order_id", o.get("order_id"))) {
                items.add(Db.pick(og, "goods_name", "goods_price"));
                names.append(names.length() > 0 ? "," : "").append(og.get("goods_name"));
            }
            v.put("items", items);
            v.put("goods_names", names.toString());
            v.put("cats", new ArrayList<Object>());
            v.put("is_overdue", upcoming(a));
            v.put("order_info_id", o.get("order_id"));
            v.put("shipping_name", "");
            for (String k : new String[]{"order_date", "order_stime", "order_etime"}) {
                v.put(k, a == null ? "" : a.get(k));
                v.put("reservation_" + k, a == null ? "" : a.get(k));
            }
            shopParts(db, v, Db.str(o.get("supplier_id")));
            return ok(v);
        });
    }

    /** Id of the region named name under parentId ("" when none). */
    static String regionId(Db db, String name, String parentId) {
        if (name.length() == 0 || parentId.length() == 0) return "";
        Map<String, Object> g = db.find("regions", "region_name", name, "parent_id", parentId);
        return g == null ? "" : Db.str(g.get("region_id"));
    }

    static boolean region(Req r, String param, Map<String, Object> shop, String key) {
        String v = r.s(param);
        return v.length() == 0 || "0".equals(v) || v.equals(Db.str(shop.get(key)));
    }

    static Map<String, Object> facilitatorView(Db db, Map<String, Object> shop) {
        Map<String, Object> v = Db.pick(shop, "active_status", "address", "company_name", "lat", "point", "rank",
                "region_name", "star", "supplier_id", "supplier_logo");
        v.put("comment", String.valueOf(db.where("service_comments", "_supplier_id", shop.get("supplier_id")).size()));
        v.put("fid", shop.get("supplier_id"));
        v.put("lon", shop.get("lng"));
        v.put("servicetype", shop.get("service_type_name"));
        return v;
    }

    /** is_overdue as the app reads it: "1" while the booking (order_date, order_stime) is still to come, else "0". */
    static String upcoming(Map<String, Object> a) {
        try {
            return a != null && new SimpleDateFormat("yyyy-MM-dd H:mm").parse(a.get("order_date") + " " + a.get("order_stime"))
                    .after(new Date()) ? "1" : "0";
        } catch (ParseException e) {
            return "0";
        }
    }

    /** The user's (U) appointment by id, or Fail. */
    static Map<String, Object> appointment(StubServer s, Req r, String id) {
        return s.db.get("appointments", "预约订单不存在", "order_id", id, "_user_id", CartOrderRoutes.uid(s, r));
    }

    /** FacilitatorOrderAppointmentModel view of an appointment. */
    static Map<String, Object> appointmentView(Db db, Map<String, Object> a) {
        Map<String, Object> v = Db.pick(a, "add_time", "address", "goods_amount", "money_paid", "order_amount",
                "order_date", "order_etime", "order_id", "order_sn", "order_status", "order_stime", "order_type", "pay_status",
                "shipping_name", "shipping_status", "supplier_id", "order_info_id");
        v.put("is_overdue", upcoming(a));
        v.put("reservation_order_date", a.get("order_date"));
        v.put("reservation_order_stime", a.get("order_stime"));
        v.put("reservation_order_etime", a.get("order_etime"));
        List<Object> items = new ArrayList<Object>();
        StringBuilder names = new StringBuilder();
        List<Object> ids = (List<Object>) a.get("_goods_ids");
        for (Map<String, Object> top : ServiceRoutes.goodsTree(db, Db.str(a.get("supplier_id")))) {
            for (Map<String, Object> g : (List<Map<String, Object>>) top.get("_rows")) {
                if (!ids.contains(Db.str(g.get("goods_id")))) continue;
                items.add(Db.pick(g, "goods_name", "goods_price"));
                names.append(names.length() > 0 ? "," : "").append(g.get("goods_name"));
            }
        }
        List<Object> cats = new ArrayList<Object>();
        for (Map<String, Object> top : ServiceRoutes.goodsTree(db, Db.str(a.get("supplier_id")))) {
            List<Object> children = new ArrayList<Object>();
            for (Map<String, Object> sub : (List<Map<String, Object>>) top.get("children")) {
                List<Object> goods = new ArrayList<Object>();
                for (Map<String, Object> g : (List<Map<String, Object>>) sub.get("goods"))
                    if (ids.contains(Db.str(g.get("goods_id")))) goods.add(g);
                if (goods.isEmpty()) continue;
                Map<String, Object> c = Db.copy(sub);
                c.put("goods", goods);
                children.add(c);
            }
            if (children.isEmpty()) continue;
            Map<String, Object> t = Db.copy(top);
            t.put("children", children);
            t.put("item", children);
            t.put("items", children);
            t.put("goods", new ArrayList<Object>());
            cats.add(t);
        }
        v.put("items", items);
        v.put("cats", cats);
        v.put("goods_names", names.toString());
        shopParts(db, v, Db.str(a.get("supplier_id")));
        return v;
    }

    /** The supplier object (InsuranceSupplierModel keys) and the pickup object. */
    static void shopParts(Db db, Map<String, Object> v, String supplierId) {
        Map<String, Object> shop = db.find("service_shops", "supplier_id", supplierId);
        if (shop == null) shop = Db.row("supplier_id", supplierId);
        String logo = Db.str(shop.get("supplier_logo"));
        List<Map<String, Object>> goods = db.where("service_goods", "_supplier_id", supplierId);
        String thumb = goods.isEmpty() ? "" : Db.str(goods.get(0).get("goods_img"));
        v.put("supplier", Db.row("address", shop.get("address"), "cat_id", shop.get("service_type_top"),
                "cats_id", shop.get("service_type_top"), "goods", "", "icon", logo, "lat", shop.get("lat"), "lng", shop.get("lng"),
                "order_count", String.valueOf(db.where("appointments", "supplier_id", supplierId).size()), "shoplogo", logo,
                "supplier_id", supplierId, "supplier_name", shop.get("company_name"), "tel", shop.get("tel")));
        Map<String, Object> pickup = Db.row("shop_name", shop.get("company_name"), "address", shop.get("address"),
                "position", Db.str(shop.get("lng")) + "," + Db.str(shop.get("lat")), "phone", shop.get("tel"), "shoplogo", logo,
                "lat", shop.get("lat"), "lng", shop.get("lng"), "goods_thumb", thumb, "goods_image", thumb);
        v.put("pickup", pickup);
    }
}
