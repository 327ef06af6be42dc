/*
 * Replacement for the app's backend server: the entrepreneur centre (U) and the service shop back
 * office (S = supplier_user_name + supplier_user_password; the supplier_id sent must be the S user's):
 * home figures, appointment orders (confirm / reject / quote / cancel), orders (modify price, ship,
 * logistics, details), bills, shop settings (notice, open/closed, info, industry, qualification,
 * logo, cover and shop images) and products with their categories.
 * Tables (seed-entrepreneur.json):
 *   entrepreneurs ("_user_id", amount); signed_services (SerivceModel keys, shop_keywords[], "_user_id" = the
 *   entrepreneur who signed it, "_province"/"_city"/"_district", "_service_top_type", "_lat"/"_lon");
 *   back_shops (per supplier_id: shop_closed, status, shop_notice, shop_logo, cover_images[], shop_images[],
 *   contacts_phone, address, shop_keywords, fid, x, y, province, city, district, service_type, service_type_top,
 *   "qualification" = QualificationDetailModel keys);
 *   service_types (ShopTypeModel tree: sid, service_type_name, child[]); ship_companies (ShipCompanyModel);
 *   The shop's appointments and orders are the shared rows the users book and buy (by supplier_id):
 *   FacilitatorRoutes' "appointments" (order_status 0 new, 1 confirmed (to quote), 5 quoted, 3 cancelled by the
 *   shop; the user's 2 cancelled / 4 formal order leave the list) and the shared "orders" + "order_goods".
 *   Back-office figures of an order: supplier_rebate (stored, else order_amount × REBATE_RATE), income_money,
 *   pay_time (stored, else add_time), rebate_ispay (1 unsettled / 2 settled, default 1), yuji_time, shiji_time.
 *   back_seed_orders / back_seed_order_goods (seed service orders of shop 1) are copied into orders / order_goods.
 *   Order list status: 2 unpaid (pay_status 0), 3 unshipped (paid, shipping_status 0), 4 shipped (1), 5 received (2).
 *   back_cats (cat_id, parent_id "0" = top, cat_name, supplier_id); back_products (BackProductDetailModel keys, valid_date in seconds,
 *   cat_id[]; supplier_status -1 refused / 0 checking / 1 approved; is_on_sale 1/0).
 * Product list status: 1 on sale (by category), 2 off sale, 3 checking, 4 refused.
 */
package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;

@SuppressWarnings("unchecked")
public class EntrepreneurRoutes implements Area {

    static final String[] SERVICE_KEYS = {"address", "company_name", "id", "is_range", "logo_rute", "point", "range",
            "region_name", "service_type_name", "shop_keywords", "status", "supplier_id", "supplier_logo", "supplier_name"};
    static final String[] ORDER_KEYS = {"order_id", "user_id", "order_status", "shipping_status", "pay_status", "supplier_id",
            "goods_amount", "order_amount", "user_name", "add_time", "add_time_str", "supplier_logo", "supplier_rebate",
            "income_money", "shopint_count", "items"};
    static final String[] PRODUCT_KEYS = {"goods_name", "goods_id", "supplier_status", "is_on_sale", "goods_thumb", "goods_sn",
            "supplier_id", "cat_id", "shop_price", "market_price", "store_count", "valid_date", "sort_order", "goods_desc", "cheacked"};
    static final String[] QUALIFICATION_KEYS = {"company_name", "zhizhao", "company_type", "settlement_bank_account_name",
            "settlement_bank_account_number", "business_licence_number", "settlement_bank_name", "status", "contract_sn",
            "start_date", "end_date", "papery_img", "contract_validity_time"};
    static final String NO_DATA = "数据不存在";
    /** Platform commission on a quoted appointment (supplier_rebate = amount × rate). */
    static final double REBATE_RATE = 0.05;

    @Override
    public void register(final StubServer s) {
        final Db db = s.db;
        db.load("seed-entrepreneur.json");
        for (Map<String, Object> o : db.table("back_seed_orders"))
            if (db.find("orders", "order_id", o.get("order_id")) == null) db.table("orders").add(o);
        for (Map<String, Object> g : db.table("back_seed_order_goods"))
            if (db.find("order_goods", "rec_id", g.get("rec_id")) == null) db.table("order_goods").add(g);

        // ---- entrepreneur centre
        s.route("tp", "interface/EntrepreneurshipCenter/entrepreneurship_center_index", r -> {
            Map<String, Object> u = s.userU(r);
            Map<String, Object> e = db.get("entrepreneurs", "您还不是创业者", "_user_id", u.get("user_id"));
            return ok(Db.row("amount", e.get("amount"),
                    "supplier_count", String.valueOf(db.where("signed_services", "_user_id", u.get("user_id")).size()),
                    "user_count", String.valueOf(db.where("users", "_parent_id", u.get("user_id")).size())));
        });
        s.route("tp", "interface/EntrepreneurshipCenter/get_entrepreneurship_business_list", r -> {
            String region = r.s("region_id"), top = r.s("service_top_type"), kw = r.s("key_words");
            double lat = r.d("lat", 0), lon = r.d("lon", 0), radius = r.d("raidus", 0);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> x : db.table("signed_services")) {
                if (region.length() > 0 && !"0".equals(region) && !region.equals(Db.str(x.get("_province")))
                        && !region.equals(Db.str(x.get("_city"))) && !region.equals(Db.str(x.get("_district")))) continue;
                if (top.length() > 0 && !"0".equals(top) && !top.equals(Db.str(x.get("_service_top_type")))) continue;
                if (kw.length() > 0 && !(Db.str(x.get("supplier_name")) + Db.str(x.get("company_name")) + x.get("shop_keywords")).contains(kw)) continue;
                Map<String, Object> v = Db.pick(x, SERVICE_KEYS);
                if (lat != 0 || lon != 0) {
                    double km = km(lat, lon, Db.num(x.get("_lat")), Db.num(x.get("_lon")));
                    v.put("range", String.format(java.util.Locale.US, "%.1f", km));
                    v.put("is_range", String.valueOf(radius <= 0 || km <= radius));
                    if (radius > 0 && km > radius) continue;
                }
                out.add(v);
            }
            return ok(page(out, r));
        });

        // ---- back office home
        s.route("tp", "joggle/service.index218/index", r -> {
            String sid = sid(s, r);
            double total = 0;
            int orders = 0, appointments = 0;
            List<String> buyers = new ArrayList<String>();
            for (Map<String, Object> a : db.where("appointments", "supplier_id", sid))
                if (inAppointmentList(a)) appointments++;
            for (Map<String, Object> o : db.where("orders", "supplier_id", sid)) {
                if ("2".equals(Db.str(o.get("order_status")))) continue;
                orders++;
                if ("2".equals(Db.str(o.get("pay_status")))) total += income(o);
                if (!buyers.contains(Db.str(o.get("_user_id")))) buyers.add(Db.str(o.get("_user_id")));
            }
            return ok(Db.row("supplier_id", sid, "total_money", Db.money(total), "order_count", String.valueOf(orders),
                    "user_count", String.valueOf(buyers.size()), "reservation_count", String.valueOf(appointments)));
        });

        // ---- orders: status 1 = appointments (object), 2..5 = order lists (array)
        s.route("tp", "joggle/service.order218/orderlist", r -> {
            String sid = sid(s, r);
            String st = r.s("status", "1");
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> all = db.where("1".equals(st) ? "appointments" : "orders", "supplier_id", sid);
            for (int i = all.size() - 1; i >= 0; i--) {
                Map<String, Object> o = all.get(i);
                if ("1".equals(st) ? inAppointmentList(o) : st.equals(listOf(o))) rows.add(o);
            }
            List<Map<String, Object>> pg = page(rows, r);
            if (pg.isEmpty()) return ok(new ArrayList<Object>(), NO_DATA);
            if ("1".equals(st)) {
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> o : pg) {
                    Map<String, Object> v = Db.pick(o, "add_time", "goods_amount", "order_id", "order_status");
                    v.put("user_name", userName(db, o));
                    v.put("items", Db.pick(items(db, o), "goods_name", "goods_number", "goods_price", "goods_thumb"));
                    list.add(v);
                }
                return ok(Db.row("list", list, "reservation_count", String.valueOf(rows.size())));
            }
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : pg) out.add(orderView(db, o));
            return ok(out);
        });
        s.route("tp", "joggle/service.order218/reservation_confirm", r -> {
            Map<String, Object> o = appointment(s, r, "0");
            o.put("order_status", "1");
            return ok("", "已确认预约");
        });
        // the appointment screen cancels (status 1/5) and refuses (status 0) through reservation_cancel:
        // the user's appointment shows "cancelled by the shop" (3)
        s.route("tp", "joggle/service.order218/reservation_cancel", r -> {
            Map<String, Object> o = appointmentRow(s, r);
            if (!inAppointmentList(o)) throw new Fail(0, "该预约不能取消");
            o.put("order_status", "3");
            return ok("", "已取消预约");
        });
        // the unpaid / unshipped order lists cancel an order through order_cancel (a paid one is refunded)
        s.route("tp", "joggle/service.order218/order_cancel", r -> {
            Map<String, Object> o = order(s, r);
            String l = listOf(o);
            if (!"2".equals(l) && !"3".equals(l)) throw new Fail(0, "该订单不能取消");
            GroupRoutes.cancel(db, o, "商家取消订单");
            return ok("", "订单已取消");
        });
        s.route("tp", "joggle/service.order218/reservation_quotes", r -> ok(quoteView(db, appointment(s, r, "1"))));
        // items is the JSON text of the quoted rows (goods_price, goods_number as typed)
        s.route("tp", "joggle/service.order218/reservation_quotes_post", r -> {
            Map<String, Object> o = appointment(s, r, "1");
            double amount = 0;
            for (Map<String, Object> it : (List<Map<String, Object>>) Db.MAPPER.readValue(r.s("items", "[]"), List.class))
                amount += Db.num(it.get("goods_price")) * Db.num(it.get("goods_number"));
            o.put("goods_amount", Db.money(amount));
            o.put("order_amount", Db.money(amount));
            o.put("order_status", "5");
            return ok("", "报价成功");
        });
        s.route("tp", "joggle/service.order/order_set_price", r -> ok(quoteView(db, unpaid(s, r))));
        s.route("tp", "joggle/service.order/order_set_price_post", r -> {
            Map<String, Object> o = unpaid(s, r);
            double amount = r.d("order_amount", -1), goods = r.d("goods_amount", amount);
            if (amount < 0) throw new Fail(0, "请输入价格");
            o.put("goods_amount", Db.money(goods));
            o.put("order_amount", Db.money(amount));
            return ok("", "改价成功");
        });
        s.route("tp", "joggle/service.order/get_user_address", r -> {
            Map<String, Object> o = order(s, r);
            Map<String, Object> v = Db.pick(o, "address", "city", "consignee", "country", "district", "mobile", "order_id",
                    "province", "shipping_name");
            v.put("ship_company", Db.pick(db.table("ship_companies"), "shipping_id", "shipping_name"));
            return ok(v);
        });
        s.route("tp", "joggle/service.order/set_ship_address", r -> {
            Map<String, Object> o = order(s, r);
            if (!"3".equals(listOf(o))) throw new Fail(0, "该订单不能发货");
            if (r.s("invoice_no").length() == 0) throw new Fail(0, "请输入运单号");
            Map<String, Object> co = db.find("ship_companies", "shipping_id", r.s("shipping_id"));
            if (co == null) throw new Fail(0, "请选择物流公司");
            for (String k : new String[]{"invoice_no", "consignee", "mobile", "address", "country", "province", "city", "district"})
                if (r.has(k)) o.put(k, r.s(k));
            o.put("shipping_id", co.get("shipping_id"));
            o.put("shipping_name", r.s("shipping_name", Db.str(co.get("shipping_name"))));
            o.put("shipping_status", "1");
            return ok("", "发货成功");
        });
        s.route("tp", "joggle/service.order/get_logistics", r -> {
            Map<String, Object> o = order(s, r);
            if ("0".equals(Db.str(o.get("shipping_status")))) throw new Fail(0, "订单未发货");
            Map<String, Object> v = Db.pick(o, "consignee", "invoice_no", "mobile", "shipping_name");
            v.put("address", (regionName(db, o.get("province")) + regionName(db, o.get("city")) + regionName(db, o.get("district"))
                    + Db.str(o.get("address"))));
            return ok(v);
        });
        s.route("tp", "joggle/service.order218/order_detail", r -> {
            Map<String, Object> o = figures(order(s, r));
            Map<String, Object> v = Db.pick(o, "add_time", "goods_amount", "income_money", "money_paid", "order_amount",
                    "order_sn", "supplier_rebate");
            int n = 0;
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> it : items(db, o)) {
                n += (int) Db.num(it.get("goods_number"));
                Map<String, Object> x = Db.pick(o, "add_time", "goods_amount", "income_money", "money_paid", "order_amount",
                        "order_sn", "supplier_rebate");
                x.putAll(Db.pick(it, "goods_name", "goods_number", "goods_price", "goods_thumb"));
                items.add(x);
            }
            v.put("goods_number", String.valueOf(n));
            v.put("items", items);
            return ok(v);
        });

        // ---- bills: paid orders' income, by month; rebate_ispay 1 unsettled / 2 settled
        s.route("tp", "joggle/service.bill/bill_price", r -> {
            String sid = sid(s, r);
            double to = 0, no = 0;
            for (Map<String, Object> o : paid(db, sid, null)) {
                if ("2".equals(Db.str(o.get("rebate_ispay")))) to += Db.num(o.get("income_money"));
                else no += Db.num(o.get("income_money"));
            }
            return ok(Db.row("to_account", Db.money(to), "no_account", Db.money(no)));
        });
        s.route("tp", "joggle/service.bill/bill_list", r -> {
            String sid = sid(s, r);
            String pay = r.s("rebate_ispay", "1");
            Map<String, Map<String, Object>> months = new LinkedHashMap<String, Map<String, Object>>();
            List<Map<String, Object>> rows = paid(db, sid, pay);
            java.util.Collections.sort(rows, (a, b) -> Db.str(a.get("pay_time")).compareTo(Db.str(b.get("pay_time"))));
            for (int i = rows.size() - 1; i >= 0; i--) {
                String t = Db.str(rows.get(i).get("pay_time"));
                String ym = t.substring(0, 7);
                Map<String, Object> m = months.get(ym);
                if (m == null) {
                    Calendar c = Calendar.getInstance();
                    c.set(Integer.parseInt(ym.substring(0, 4)), Integer.parseInt(ym.substring(5, 7)) - 1, 1);
                    m = Db.row("end", ym + "-" + c.getActualMaximum(Calendar.DAY_OF_MONTH), "month", ym.substring(5, 7),
                            "price", "0.00", "rebate_ispay", pay, "start", ym + "-01", "supplier_id", sid, "year", ym.substring(0, 4));
                    months.put(ym, m);
                }
                m.put("price", Db.money(Db.num(m.get("price")) + Db.num(rows.get(i).get("income_money"))));
            }
            List<Map<String, Object>> pg = page(new ArrayList<Map<String, Object>>(months.values()), r);
            return pg.isEmpty() ? ok(pg, NO_DATA) : ok(pg);
        });
        s.route("tp", "joggle/service.bill/bill_order_list", r -> {
            String sid = sid(s, r);
            String start = r.s("start"), end = r.s("end");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            double sum = 0;
            String[] week = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            for (Map<String, Object> o : paid(db, sid, r.s("rebate_ispay", "1"))) {
                String d = Db.str(o.get("pay_time")).substring(0, 10);
                if (start.length() > 0 && d.compareTo(start) < 0 || end.length() > 0 && d.compareTo(end) > 0) continue;
                Calendar c = Calendar.getInstance();
                c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(d));
                list.add(Db.row("hour", Db.str(o.get("pay_time")).substring(11, 16), "income_money", o.get("income_money"),
                        "month", d.substring(5, 10), "order_id", o.get("order_id"), "order_sn", o.get("order_sn"),
                        "weekday", week[c.get(Calendar.DAY_OF_WEEK) - 1]));
                sum += Db.num(o.get("income_money"));
            }
            return ok(Db.row("list", page(list, r), "month", r.s("month"), "price", Db.money(sum), "year", r.s("year")));
        });
        s.route("tp", "joggle/service.bill/bill_detail", r -> {
            Map<String, Object> o = figures(order(s, r));
            if (!"2".equals(Db.str(o.get("pay_status")))) throw new Fail(0, "账单不存在");
            Map<String, Object> v = Db.pick(o, "order_sn", "order_id", "rebate_ispay", "add_time", "pay_time", "shiji_time", "yuji_time");
            v.put("income", o.get("income_money"));
            return ok(v);
        });

        // ---- shop settings
        s.route("tp", "joggle/service.shop/set", r -> ok(Db.pick(shop(s, r), "shop_closed", "status")));
        s.route("tp", "joggle/service.shop/message", r -> ok(Db.row("shop_notice", shop(s, r).get("shop_notice"))));
        s.route("tp", "joggle/service.shop/messagePost", r -> {
            Map<String, Object> sh = shop(s, r);
            sh.put("shop_notice", r.s("shop_notice"));
            return ok("", "公告已保存");
        });
        s.route("tp", "joggle/service.shop/set_shop_closed", r -> {
            Map<String, Object> sh = shop(s, r);
            String v = r.s("shop_closed");
            if (!"0".equals(v) && !"1".equals(v)) throw new Fail(0, "参数错误");
            if (v.equals(Db.str(sh.get("shop_closed")))) return ok("", "你啥都没改");
            sh.put("shop_closed", v);
            return ok("", "设置成功");
        });
        s.route("tp", "joggle/service.shop/get_info", r -> {
            Map<String, Object> sh = shop(s, r);
            Map<String, Object> sp = db.find("suppliers", "supplier_id", sh.get("supplier_id"));
            Map<String, Object> v = Db.pick(sh, "supplier_id", "address", "contacts_phone", "shop_keywords", "fid", "x", "y");
            v.put("supplier_name", sp == null ? "" : sp.get("supplier_name"));
            v.put("province", regionView(db, sh.get("province")));
            v.put("city", regionView(db, sh.get("city")));
            v.put("district", regionView(db, sh.get("district")));
            v.put("service_type", typeView(db, Db.str(sh.get("service_type"))));
            v.put("service_type_top", typeView(db, Db.str(sh.get("service_type_top"))));
            return ok(v);
        });
        s.route("tp", "joggle/service.shop/set_info", r -> {
            Map<String, Object> sh = shop(s, r);
            if (r.s("supplier_name").trim().length() == 0) throw new Fail(0, "请输入店铺名称");
            if (findType(db, r.s("service_type_top")) == null || findType(db, r.s("service_type")) == null)
                throw new Fail(0, "请选择行业");
            for (String k : new String[]{"province", "city", "district"})
                if (r.has(k) && db.find("regions", "region_id", r.s(k)) == null) throw new Fail(0, "请选择所在地区");
            for (String k : new String[]{"service_type_top", "service_type", "shop_keywords", "province", "city", "district",
                    "address", "x", "y", "contacts_phone"}) if (r.has(k)) sh.put(k, r.s(k));
            Map<String, Object> sp = db.find("suppliers", "supplier_id", sh.get("supplier_id"));
            if (sp != null) sp.put("supplier_name", r.s("supplier_name"));
            return ok("", "保存成功");
        });
        s.route("tp", "joggle/service.shop/get_service_type", r -> {
            s.userS(r);
            return ok(db.table("service_types"));
        });
        s.route("tp", "joggle/service.qualification/detail", r ->
                ok(Db.pick((Map<String, Object>) shop(s, r).get("qualification"), QUALIFICATION_KEYS)));
        s.route("tp", "joggle/service.qualification/set_detail", r -> {
            Map<String, Object> q = (Map<String, Object>) shop(s, r).get("qualification");
            if (r.s("company_name").trim().length() == 0) throw new Fail(0, "请输入公司名称");
            for (String k : new String[]{"company_name", "company_type", "settlement_bank_account_name",
                    "settlement_bank_account_number", "settlement_bank_name"}) q.put(k, r.s(k));
            if (r.file("zhizhao") != null) q.put("zhizhao", r.file("zhizhao"));
            q.put("status", "0");
            return ok("", "提交成功，请等待审核");
        });
        s.route("tp", "joggle/service.shop/set_shop_logo", r -> {
            Map<String, Object> sh = shop(s, r);
            if (r.file("image") == null) throw new Fail(0, "请选择图片");
            sh.put("shop_logo", r.file("image"));
            return ok("", "上传成功");
        });
        s.route("tp", "joggle/service.shop/get_supplier_img", r -> {
            Map<String, Object> sh = shop(s, r);
            List<Map<String, Object>> covers = new ArrayList<Map<String, Object>>(), imgs = new ArrayList<Map<String, Object>>();
            for (Object u : (List<Object>) sh.get("cover_images"))
                covers.add(Db.row("cover_image", u, "key", u, "shop_image", "", "shop_logo", "", "url", u));
            for (Object u : (List<Object>) sh.get("shop_images"))
                imgs.add(Db.row("cover_image", "", "key", u, "shop_image", u, "shop_logo", "", "url", u));
            return ok(Db.row("supplier_id", sh.get("supplier_id"), "shop_logo", sh.get("shop_logo"), "cover_image", covers,
                    "shop_image", imgs));
        });
        s.route("tp", "joggle/service.shop/set_cover_image", r -> setImage(shop(s, r), "cover_images", r));
        s.route("tp", "joggle/service.shop/set_supplier_image", r -> setImage(shop(s, r), "shop_images", r));

        // ---- products and categories
        s.route("tp", "joggle/service.Product/productlist", r -> {
            String sid = sid(s, r);
            String kw = r.s("keyword");
            if (r.has("cat_id")) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> p : db.where("back_products", "supplier_id", sid))
                    if (inCat(p, r.s("cat_id"))) rows.add(productView(p, null));
                return ok(page(rows, r, "page", r.i("total", 10)));
            }
            String st = r.s("status", "1");
            if ("1".equals(st)) {
                List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> c : leafCats(db, sid)) {
                    List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
                    for (Map<String, Object> p : db.where("back_products", "supplier_id", sid, "supplier_status", "1", "is_on_sale", "1"))
                        if (inCat(p, Db.str(c.get("cat_id"))) && Db.str(p.get("goods_name")).contains(kw)) goods.add(productView(p, null));
                    out.add(Db.row("cat_id", c.get("cat_id"), "cat_name", c.get("cat_name"), "goods", goods));
                }
                return ok(page(out, r));
            }
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : db.where("back_products", "supplier_id", sid)) {
                String ss = Db.str(p.get("supplier_status"));
                boolean hit = "2".equals(st) ? "1".equals(ss) && !"1".equals(Db.str(p.get("is_on_sale")))
                        : "3".equals(st) ? "0".equals(ss) : "4".equals(st) && "-1".equals(ss);
                if (hit && Db.str(p.get("goods_name")).contains(kw)) rows.add(productView(p, null));
            }
            return ok(page(rows, r));
        });
        s.route("tp", "joggle/service.Product/categorylist", r -> {
            String sid = sid(s, r);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : leafCats(db, sid))
                out.add(Db.row("cat_id", c.get("cat_id"), "cat_name", c.get("cat_name"), "goods", new ArrayList<Object>()));
            return ok(out);
        });
        s.route("tp", "joggle/service.Product/categorylistarr", r -> {
            String sid = sid(s, r);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : db.where("back_cats", "supplier_id", sid, "parent_id", "0")) {
                // cat_name is not a BackTypeMainModel field (yet); sent for the group title
                out.add(Db.row("cat_id", c.get("cat_id"), "cat_name", c.get("cat_name"),
                        "children", Db.pick(db.where("back_cats", "supplier_id", sid, "parent_id", c.get("cat_id")), "cat_id", "parent_id", "cat_name")));
            }
            return ok(out);
        });
        s.route("tp", "joggle/service.Product/addcategory", r -> {
            String sid = sid(s, r);
            String name = r.s("cat_name").trim(), parent = r.s("parent_id", "0");
            if (name.length() == 0) throw new Fail(0, "请输入分类名称");
            if (!"0".equals(parent)) {
                Map<String, Object> p = db.get("back_cats", "上级分类不存在", "cat_id", parent, "supplier_id", sid);
                if (!"0".equals(Db.str(p.get("parent_id")))) throw new Fail(0, "只能添加二级分类");
            }
            if (db.find("back_cats", "supplier_id", sid, "parent_id", parent, "cat_name", name) != null) throw new Fail(0, "分类已存在");
            db.insert("back_cats", "cat_id", Db.row("parent_id", parent, "cat_name", name, "supplier_id", sid));
            return ok("", "添加成功");
        });
        s.route("tp", "joggle/service.Product/categorydelete", r -> {
            String sid = sid(s, r);
            Map<String, Object> c = db.get("back_cats", "分类不存在", "cat_id", r.s("cat_id"), "supplier_id", sid);
            if (!db.where("back_cats", "parent_id", c.get("cat_id"), "supplier_id", sid).isEmpty()) throw new Fail(0, "请先删除子分类");
            for (Map<String, Object> p : db.where("back_products", "supplier_id", sid))
                if (inCat(p, Db.str(c.get("cat_id")))) throw new Fail(0, "分类下还有商品，不能删除");
            db.table("back_cats").remove(c);
            return ok("", "删除成功");
        });
        // the detail screen loads goods_thumb as is and keeps an unchanged photo only when it is a full URL
        s.route("tp", "joggle/service.Product/producteleinfo", r -> {
            Map<String, Object> v = productView(product(s, r), null);
            String thumb = Db.str(v.get("goods_thumb"));
            if (thumb.length() > 0 && !thumb.startsWith("http")) v.put("goods_thumb", s.tpBase() + thumb);
            return ok(v);
        });
        s.route("tp", "joggle/service.Product/createproduct", r -> {
            String sid = sid(s, r);
            Map<String, Object> p = Db.row("supplier_id", sid, "supplier_status", "0", "is_on_sale", "0", "sort_order", "100",
                    "goods_thumb", "");
            fillProduct(db, sid, p, r, true);
            db.insert("back_products", "goods_id", p);
            return ok("", "添加成功，请等待审核");
        });
        s.route("tp", "joggle/service.Product/updataproduct", r -> {
            Map<String, Object> p = product(s, r);
            fillProduct(db, Db.str(p.get("supplier_id")), p, r, false);
            return ok("", "修改成功");
        });
        s.route("tp", "joggle/service.Product/cancelproduct", r -> {
            Map<String, Object> p = product(s, r);
            if (!"1".equals(Db.str(p.get("supplier_status")))) throw new Fail(0, "商品未通过审核");
            boolean on = "1".equals(Db.str(p.get("is_on_sale")));
            p.put("is_on_sale", on ? "0" : "1");
            return ok("", on ? "已下架" : "已上架");
        });
        s.route("tp", "joggle/service.Product/selectproducthave", r -> {
            String sid = sid(s, r);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : db.where("back_products", "supplier_id", sid))
                if (inCat(p, r.s("cat_id"))) out.add(productView(p, r.s("cat_id")));
            return ok(out);
        });
        s.route("tp", "joggle/service.Product/selectproduct", r -> {
            String sid = sid(s, r);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : db.where("back_products", "supplier_id", sid, "supplier_status", "1"))
                out.add(productView(p, r.s("cat_id")));
            return ok(out);
        });
        s.route("tp", "joggle/service.Product/selectedproduct", r -> {
            String sid = sid(s, r);
            db.get("back_cats", "分类不存在", "cat_id", r.s("cat_id"), "supplier_id", sid);
            Map<String, Object> p = db.get("back_products", "商品不存在", "goods_id", r.s("goods_id"), "supplier_id", sid);
            List<Object> cats = new ArrayList<Object>((List<Object>) p.get("cat_id"));
            boolean had = cats.remove(r.s("cat_id"));
            if (!had) cats.add(r.s("cat_id"));
            p.put("cat_id", cats);
            return ok("", had ? "已移除" : "已添加");
        });
    }

    // ------------------------------------------------------------------ helpers

    /** The S user's supplier id; a supplier_id sent must be it. */
    static String sid(StubServer s, Req r) {
        Map<String, Object> u = s.userS(r);
        String sid = Db.str(u.get("supplier_id"));
        if (sid.length() == 0) throw new Fail(0, "您还没有店铺");
        if (r.has("supplier_id") && !r.s("supplier_id").equals(sid)) throw new Fail(0, "无权操作该店铺");
        return sid;
    }

    static Map<String, Object> shop(StubServer s, Req r) {
        return s.db.get("back_shops", "店铺不存在", "supplier_id", sid(s, r));
    }

    /** An order (shared orders table) of the S user's shop by order_id. */
    static Map<String, Object> order(StubServer s, Req r) {
        return s.db.get("orders", "订单不存在", "order_id", r.s("order_id"), "supplier_id", sid(s, r));
    }

    /** A user's appointment (FacilitatorRoutes' appointments) at the S user's shop by order_id. */
    static Map<String, Object> appointmentRow(StubServer s, Req r) {
        return s.db.get("appointments", "预约单不存在", "order_id", r.s("order_id"), "supplier_id", sid(s, r));
    }

    static Map<String, Object> appointment(StubServer s, Req r, String status) {
        Map<String, Object> o = appointmentRow(s, r);
        if (!status.equals(Db.str(o.get("order_status")))) throw new Fail(0, "预约单状态已改变");
        return o;
    }

    static Map<String, Object> unpaid(StubServer s, Req r) {
        Map<String, Object> o = order(s, r);
        if (!"2".equals(listOf(o))) throw new Fail(0, "只能修改未付款订单的价格");
        return o;
    }

    static Map<String, Object> product(StubServer s, Req r) {
        return s.db.get("back_products", "商品不存在", "goods_id", r.s("goods_id"), "supplier_id", sid(s, r));
    }

    static boolean inAppointmentList(Map<String, Object> o) {
        String st = Db.str(o.get("order_status"));
        return "0".equals(st) || "1".equals(st) || "5".equals(st);
    }

    static String userName(Db db, Map<String, Object> o) {
        Map<String, Object> u = db.find("users", "user_id", o.get("_user_id"));
        return u == null ? "" : Db.str(u.get("user_name"));
    }

    /** Items (BackQuoteDetailItemModel keys) of an order (order_goods) or an appointment (its service goods). */
    static List<Map<String, Object>> items(Db db, Map<String, Object> o) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        if (o.get("_goods_ids") instanceof List) {
            for (Object gid : (List<Object>) o.get("_goods_ids")) {
                Map<String, Object> g = db.find("service_goods", "goods_id", gid);
                if (g != null) out.add(Db.row("goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"), "goods_number", "1",
                        "goods_price", g.get("goods_price"), "goods_thumb", g.get("goods_img"), "rec_id", g.get("goods_id")));
            }
            return out;
        }
        for (Map<String, Object> og : db.where("order_goods", "order_id", o.get("order_id")))
            out.add(Db.pick(og, "goods_id", "goods_name", "goods_number", "goods_price", "goods_thumb", "rec_id"));
        return out;
    }

    /** The shop's cut of an order: stored supplier_rebate, else order_amount × REBATE_RATE. */
    static double rebate(Map<String, Object> o) {
        return o.containsKey("supplier_rebate") ? Db.num(o.get("supplier_rebate")) : Db.num(o.get("order_amount")) * REBATE_RATE;
    }

    static double income(Map<String, Object> o) {
        return Db.num(o.get("order_amount")) - rebate(o);
    }

    /** Copy of an order or appointment with the back-office figures filled in (see the header). */
    static Map<String, Object> figures(Map<String, Object> o) {
        Map<String, Object> v = Db.copy(o);
        v.put("user_id", o.get("_user_id"));
        v.put("supplier_rebate", Db.money(rebate(o)));
        v.put("income_money", Db.money(income(o)));
        if (Db.str(o.get("pay_time")).length() == 0) v.put("pay_time", o.get("add_time"));
        if (Db.str(o.get("rebate_ispay")).length() == 0) v.put("rebate_ispay", "1");
        return v;
    }

    /** Order list (2 unpaid, 3 unshipped, 4 shipped, 5 received; "" cancelled). */
    static String listOf(Map<String, Object> o) {
        if ("2".equals(Db.str(o.get("order_status")))) return "";
        if (!"2".equals(Db.str(o.get("pay_status")))) return "2";
        String ss = Db.str(o.get("shipping_status"));
        return "0".equals(ss) ? "3" : "1".equals(ss) ? "4" : "5";
    }

    /** Paid, not cancelled orders of sid (oldest first); rebate_ispay filter when given. */
    static List<Map<String, Object>> paid(Db db, String sid, String rebateIspay) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> x : db.where("orders", "supplier_id", sid, "pay_status", "2")) {
            if ("2".equals(Db.str(x.get("order_status")))) continue;
            Map<String, Object> o = figures(x);
            if (rebateIspay != null && !rebateIspay.equals(Db.str(o.get("rebate_ispay")))) continue;
            out.add(o);
        }
        return out;
    }

    /** BackOrdersModel view. */
    static Map<String, Object> orderView(Db db, Map<String, Object> o) {
        Map<String, Object> v = Db.pick(figures(o), ORDER_KEYS);
        v.put("user_name", userName(db, o));
        List<Map<String, Object>> items = items(db, o);
        int n = 0;
        for (Map<String, Object> it : items) n += (int) Db.num(it.get("goods_number"));
        Map<String, Object> sp = db.find("back_shops", "supplier_id", o.get("supplier_id"));
        v.put("supplier_logo", sp == null ? "" : sp.get("shop_logo"));
        v.put("add_time_str", Db.str(o.get("add_time")).length() >= 16 ? Db.str(o.get("add_time")).substring(0, 16) : o.get("add_time"));
        v.put("shopint_count", String.valueOf(n));
        v.put("items", Db.pick(items, "goods_name", "goods_number", "goods_price", "goods_thumb"));
        return v;
    }

    /** BackQuoteDetailModel view. */
    static Map<String, Object> quoteView(Db db, Map<String, Object> o) {
        List<Map<String, Object>> items = items(db, o);
        int n = 0;
        for (Map<String, Object> it : items) n += (int) Db.num(it.get("goods_number"));
        Map<String, Object> v = Db.pick(figures(o), "add_time", "order_id", "goods_amount", "supplier_rebate", "income_money");
        v.put("user_name", userName(db, o));
        v.put("items", Db.pick(items, "goods_id", "goods_name", "goods_number", "goods_price", "goods_thumb", "rec_id"));
        v.put("shop_count", String.valueOf(n));
        return v;
    }

    static String regionName(Db db, Object id) {
        Map<String, Object> g = db.find("regions", "region_id", id);
        return g == null ? "" : Db.str(g.get("region_name"));
    }

    /** RegionModel view of a region id (empty values when unknown). */
    static Map<String, Object> regionView(Db db, Object id) {
        Map<String, Object> g = db.find("regions", "region_id", id);
        String name = g == null ? "" : Db.str(g.get("region_name"));
        return Db.row("child", new ArrayList<Object>(), "name", name, "parent_id", g == null ? "" : g.get("parent_id"),
                "region_id", g == null ? "" : g.get("region_id"), "region_name", name, "region_name_province", "",
                "service_type_name", "");
    }

    /** A service type (top or child) by sid, or null. */
    static Map<String, Object> findType(Db db, String sid) {
        for (Map<String, Object> t : db.table("service_types")) {
            if (sid.equals(Db.str(t.get("sid")))) return t;
            for (Object c : (List<Object>) t.get("child"))
                if (sid.equals(Db.str(((Map<String, Object>) c).get("sid")))) return (Map<String, Object>) c;
        }
        return null;
    }

    /** ShopTypeModel view without children. */
    static Map<String, Object> typeView(Db db, String sid) {
        Map<String, Object> t = findType(db, sid);
        return Db.row("sid", t == null ? "" : t.get("sid"), "service_type_name", t == null ? "" : t.get("service_type_name"),
                "child", new ArrayList<Object>());
    }

    /** status 1 add (image), 2 replace key by image, 3 delete key. */
    static Object setImage(Map<String, Object> sh, String list, Req r) {
        List<Object> imgs = (List<Object>) sh.get(list);
        String st = r.s("status"), key = r.s("key"), file = r.file("image");
        if ("1".equals(st)) {
            if (file == null) throw new Fail(0, "请选择图片");
            imgs.add(file);
        } else if ("2".equals(st) || "3".equals(st)) {
            int i = imgs.indexOf(key);
            if (i < 0) throw new Fail(0, "图片不存在");
            if ("3".equals(st)) imgs.remove(i);
            else if (file == null) throw new Fail(0, "请选择图片");
            else imgs.set(i, file);
        } else {
            throw new Fail(0, "参数错误");
        }
        return ok("", "操作成功");
    }

    static boolean inCat(Map<String, Object> p, String cat) {
        for (Object c : (List<Object>) p.get("cat_id")) if (cat.equals(Db.str(c))) return true;
        return false;
    }

    /** Second-level categories of sid, and top-level ones without children. */
    static List<Map<String, Object>> leafCats(Db db, String sid) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : db.where("back_cats", "supplier_id", sid)) {
            if ("0".equals(Db.str(c.get("parent_id"))) && !db.where("back_cats", "parent_id", c.get("cat_id")).isEmpty()) continue;
            out.add(c);
        }
        return out;
    }

    /** BackProductDetailModel view; cheacked "1" when in checkCat. */
    static Map<String, Object> productView(Map<String, Object> p, String checkCat) {
        Map<String, Object> v = Db.pick(p, PRODUCT_KEYS);
        v.put("cheacked", checkCat != null && inCat(p, checkCat) ? "1" : "0");
        return v;
    }

    /** Set product fields from a create / update request. */
    static void fillProduct(Db db, String sid, Map<String, Object> p, Req r, boolean create) {
        List<String> cats = r.numbered("cat_id");
        if (cats.isEmpty() && r.has("cat_id")) cats = r.csv("cat_id");
        if (create && cats.isEmpty()) throw new Fail(0, "请选择分类");
        for (String c : cats) db.get("back_cats", "分类不存在", "cat_id", c, "supplier_id", sid);
        if (!cats.isEmpty()) p.put("cat_id", new ArrayList<Object>(cats));
        if (create || r.has("goods_name")) {
            if (r.s("goods_name").trim().length() == 0) throw new Fail(0, "请输入商品名称");
            p.put("goods_name", r.s("goods_name"));
        }
        if (create || r.has("shop_price")) {
            if (r.d("shop_price", -1) < 0) throw new Fail(0, "请输入正确的价格");
            p.put("shop_price", Db.money(r.d("shop_price", 0)));
        }
        if (r.has("market_price")) p.put("market_price", Db.money(r.d("market_price", 0)));
        else if (create) p.put("market_price", p.get("shop_price"));
        for (String k : new String[]{"goods_sn", "store_count", "valid_date", "goods_desc"})
            if (create || r.has(k)) p.put(k, r.s(k));
        if (r.file("goods_img") != null) p.put("goods_thumb", r.file("goods_img"));
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
