/*
 * Replacement for the app's backend server: insurance.
 * EC api/orderInsure.php (dispatched on act): insured people, relations, ID types, insured houses,
 * order submission for insurance goods (goods rows carrying "_insurance"; bought through
 * cart_to_add.php first) and the policy link. TP car insurance: garage car add/edit
 * (newaddcarHander), insurance draft (editcarHander: car, insured person, address, start date),
 * request for quotes (newbuyHander → a preorder with one offer per chosen insurer), quoting
 * (newgetpriceinfo prices each waiting offer from the catalogue and the insurer's rate), choosing an
 * offer (insurance/pay → a formal order), lists and details.
 * Tables (seed-insurance.json): insurance_goods (appended to the shared goods table; their plan choice in
 * insurance_goods_properties, appended to goods_properties), insurance_suppliers
 * (InsuranceSupplierModel + "_rate"; also added to suppliers), insurance_projects (InsuranceProjectCatModel
 * tree, "_price"/"_attr_prices" per item), insurants (InsurancePeopleParamsModel + InsurancePeopleModel keys,
 * "_user_id"), relations, permit_types, insur_assets, insurance_hot, car_frames (frame prefix "_prefix"),
 * ins_drafts, ins_preorders (UserInsuranceAppointmentOrderModel keys, "_items" chosen items), ins_offers
 * (UserInsuranceAppointmentOrderCasesModel keys; order_status 0 waiting, 1 quoted, 2 ordered).
 * Orders go to the shared orders table: order_type "3" insurance goods, "2" car insurance; they are
 * paid through CartOrderRoutes. A paid insurance order gets its policy number (invoice_no) when read.
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;

@SuppressWarnings("unchecked")
public class InsuranceRoutes implements Area {

    static final String[] PEOPLE_KEYS = {"address", "birthday", "city", "consignee", "district", "email", "flag", "insurer_id",
            "insurer_status", "mobile", "models_ename", "models_id", "models_name", "models_type", "province", "relations_id", "sex"};

    @Override
    public void register(final StubServer s) {
        final Db db = s.db;
        db.load("seed-insurance.json");
        for (Map<String, Object> g : db.table("insurance_goods")) {
            if (db.find("goods", "goods_id", g.get("goods_id")) == null) db.table("goods").add(g);
        }
        // the plan choice the goods page requires before an insurance goods can be bought
        for (Map<String, Object> pr : db.table("insurance_goods_properties")) {
            if (db.find("goods_properties", "_goods_id", pr.get("_goods_id")) == null) db.table("goods_properties").add(pr);
        }
        for (Map<String, Object> sp : db.table("insurance_suppliers")) {
            ServiceRoutes.ensureSupplier(db, Db.str(sp.get("supplier_id")), Db.str(sp.get("supplier_name")),
                    Db.str(sp.get("shoplogo")), Db.str(sp.get("tel")), Db.str(sp.get("address")));
        }
        final String ins = "api/orderInsure.php";

        // ---- EC: insured people
        s.route("ec", ins, "get_insurant_list", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : db.where("insurants", "_user_id", uid)) {
                // "1": people who may be policy holders; "0" (the insured-people picker): everyone
                if ("1".equals(r.s("insurer_status")) && !"1".equals(Db.str(p.get("insurer_status")))) continue;
                out.add(peopleView(db, p));
            }
            return ok(out);
        });
        s.route("ec", ins, "delete_insurant_info", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            if (db.delete("insurants", "insurer_id", r.s("insurer_id"), "_user_id", uid) == 0) throw new Fail(0, "被保险人不存在");
            return ok("", "删除成功");
        });
        Handler editPeople = r -> {
            Map<String, Object> u = s.userU(r);
            String uid = Db.str(u.get("user_id"));
            Map<String, Object> p = "update_insurant_info".equals(r.s("act"))
                    ? db.get("insurants", "被保险人不存在", "insurer_id", r.s("insurer_id"), "_user_id", uid) : null;
            if (r.s("models_name").trim().length() == 0) throw new Fail(0, "请填写姓名");
            if (!r.s("mobile").matches("1\\d{10}")) throw new Fail(0, "手机号码格式不正确");
            checkPermit(db, r.s("models_type"), r.s("models_id"));
            if (p == null) p = db.insert("insurants", "insurer_id", Db.row("_user_id", uid, "user_id", uid, "license_img", "",
                    "postcode", "", "flag", "0"));
            for (String k : new String[]{"models_type", "models_name", "models_ename", "models_id", "province", "city", "district",
                    "address", "relations_id", "birthday", "email", "insurer_status", "mobile", "sex"}) {
                if (r.params.containsKey(k)) p.put(k, r.s(k));
            }
            p.put("consignee", p.get("models_name"));
            return ok("", "保存成功");
        };
        s.route("ec", ins, "add_insurant_info", editPeople);
        s.route("ec", ins, "update_insurant_info", editPeople);
        s.route("ec", ins, "get_relations_info", r -> ok(db.table("relations")));
        s.route("ec", ins, "get_permit_type_info", r -> ok(db.table("permit_types")));

        // ---- EC: insured houses
        s.route("ec", ins, "get_insur_assets_list", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> a : db.where("insur_assets", "_user_id", uid)) out.add(assetView(db, a));
            return ok(out);
        });
        Handler editAsset = r -> {
            String uid = CartOrderRoutes.uid(s, r);
            Map<String, Object> a = "update_insur_assets_info".equals(r.s("act"))
                    ? db.get("insur_assets", "房屋不存在", "assets_id", r.s("assets_id"), "_user_id", uid) : null;
            if (r.s("province").length() == 0 || r.s("city").length() == 0) throw new Fail(0, "请选择所在地区");
            if (r.s("assets_access").trim().length() == 0) throw new Fail(0, "请填写房屋地址");
            if (a == null) a = db.insert("insur_assets", "assets_id", Db.row("_user_id", uid));
            a.put("province", r.s("province"));
            a.put("city", r.s("city"));
            a.put("district", r.s("district"));
            a.put("assets_access", r.s("assets_access"));
            return ok("", "保存成功");
        };
        s.route("ec", ins, "add_insur_assets_info", editAsset);
        s.route("ec", ins, "update_insur_assets_info", editAsset);
        s.route("ec", ins, "delete_insur_assets_info", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            if (db.delete("insur_assets", "assets_id", r.s("assets_id"), "_user_id", uid) == 0) throw new Fail(0, "房屋不存在");
            return ok("", "删除成功");
        });

        // ---- EC: order for insurance goods
        s.route("ec", ins, "action", r -> {
            Map<String, Object> u = s.userU(r);
            String uid = Db.str(u.get("user_id"));
            Map<String, Object> g = db.find("goods", "goods_id", r.s("goods_id"));
            if (g == null || Db.str(g.get("_insurance")).length() == 0) throw new Fail(0, "保险产品不存在");
            Map<String, Object> holder = db.get("insurants", "请选择投保人", "insurer_id", r.s("t_insurer_str_id"), "_user_id", uid);
            List<Object> insured = new ArrayList<Object>();
            for (String id : r.csv("insurer_str_id")) {
                insured.add(db.get("insurants", "被保险人不存在", "insurer_id", id, "_user_id", uid).get("insurer_id"));
            }
            if (insured.isEmpty()) throw new Fail(0, "请选择被保险人");
            long start = (long) r.d("effective_time", 0), end = (long) r.d("invalid_time", 0);
            if (start <= 0 || end <= start) throw new Fail(0, "请选择起保日期");
            Map<String, Object> asset = null;
            if (r.has("assets_id")) asset = db.get("insur_assets", "房屋不存在", "assets_id", r.s("assets_id"), "_user_id", uid);
            if (asset == null && "1".equals(Db.str(g.get("_insurance_tag")))) throw new Fail(0, "请选择房屋");
            double amount = Db.num(g.get("shop_price")) * insured.size();
            Map<String, Object> o = ServiceRoutes.newOrder(db, u, Db.str(g.get("supplier_id")), "3", amount, null);
            o.put("_applicant", holder.get("insurer_id"));
            o.put("_insured", insured);
            o.put("_assets_id", asset == null ? "" : asset.get("assets_id"));
            o.put("effective_time", String.valueOf(start));
            o.put("invalid_time", String.valueOf(end));
            db.insert("order_goods", "rec_id", Db.row("order_id", o.get("order_id"), "goods_id", g.get("goods_id"),
                    "goods_name", g.get("goods_name"), "goods_number", String.valueOf(insured.size()), "goods_price", g.get("shop_price"),
                    "goods_attr", "", "goods_thumb", g.get("goods_thumb"), "product_id", "0", "_commented", "0"));
            g.put("goods_number", String.valueOf((long) (Db.num(g.get("goods_number")) - insured.size())));
            db.delete("cart", "_user_id", uid, "goods_id", g.get("goods_id"));
            Map<String, Object> info = Db.row("order_id", o.get("order_id"), "order_sn", o.get("order_sn"), "parent_order_id", "",
                    "order_type", "3", "order_amount", o.get("order_amount"), "goods_number", String.valueOf(insured.size()),
                    "pay_id", "", "pay_status", "0", "surplus", "0.00");
            List<Object> subs = new ArrayList<Object>();
            subs.add(Db.row("order_sn", o.get("order_sn"), "order_amount_formated", "¥" + o.get("order_amount"),
                    "goods_rabate", new ArrayList<Object>()));
            return ok(Db.row("order", info, "goods_rabate", new ArrayList<Object>(),
                    "split_order", Db.row("sub_order_count", "1", "suborder_list", subs)), "下单成功");
        });
        s.route("ec", ins, "dowload_policy", r -> {
            Map<String, Object> o = CartOrderRoutes.order(s, r, r.s("order_id"));
            if (!"2".equals(Db.str(o.get("pay_status")))) throw new Fail(0, "订单未支付，暂无保单");
            return ok(s.ecBase() + "mobile/policy/" + policyNo(o) + ".html");
        });
        s.route("tp", "interface/insurance/orderdetail", r -> {
            Map<String, Object> o = CartOrderRoutes.order(s, r, r.s("id"));
            Map<String, Object> v = Db.pick(o, "comment_s", "effective_time", "goods_amount", "invalid_time", "order_amount",
                    "order_id", "order_sn", "order_status", "pay_status", "shipping_status");
            v.put("invoice_no", policyNo(o));
            List<Object> applicant = new ArrayList<Object>(), insured = new ArrayList<Object>(), assets = new ArrayList<Object>();
            Map<String, Object> h = db.find("insurants", "insurer_id", o.get("_applicant"));
            if (h != null) applicant.add(peopleView(db, h));
            if (o.get("_insured") instanceof List) {
                for (Object id : (List<Object>) o.get("_insured")) {
                    Map<String, Object> p = db.find("insurants", "insurer_id", id);
                    if (p != null) insured.add(peopleView(db, p));
                }
            }
            Map<String, Object> a = db.find("insur_assets", "assets_id", o.get("_assets_id"));
            if (a != null) assets.add(assetView(db, a));
            List<Object> consignee = new ArrayList<Object>();
            Map<String, Object> addr = db.find("addresses", "_user_id", o.get("_user_id"), "flag", "1");
            if (addr != null) consignee.add(AddressRoutes.addressView(db, addr));
            // the details count cats → items → goods; one goods per unit, as the list counts goods_number
            List<Object> goods = new ArrayList<Object>();
            for (Map<String, Object> og : db.where("order_goods", "order_id", o.get("order_id")))
                for (int n = 0; n < Db.num(og.get("goods_number")); n++) goods.add(Db.pick(og, "goods_id", "goods_name", "goods_price"));
            List<Object> items = new ArrayList<Object>();
            items.add(Db.row("cat_name", "保险产品", "is_show", "1", "goods", goods));
            List<Object> cats = new ArrayList<Object>();
            cats.add(Db.row("cat_name", "保险产品", "is_show", "1", "goods", goods, "children", new ArrayList<Object>(),
                    "item", new ArrayList<Object>(), "items", items));
            v.put("applicant", applicant);
            v.put("insured", insured);
            v.put("insur_assets", assets);
            v.put("consignee_info", consignee);
            v.put("cats", cats);
            return ok(v);
        });
        s.route("tp", "interface/insurance/get_search_hot", r -> ok(db.table("insurance_hot")));

        // ---- TP: car insurance people (same table as the EC insured people)
        s.route("tp", "interface/insurance/get_insurance_info", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            return ok(Db.pick(db.where("insurants", "_user_id", uid), "insurer_id", "user_id", "models_type", "models_id",
                    "models_name", "license_img", "mobile", "address", "postcode"));
        });
        s.route("tp", "interface/insurancezhl/delete_insurer", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            if (db.delete("insurants", "insurer_id", r.s("insurer_id"), "_user_id", uid) == 0) throw new Fail(0, "被保险人不存在");
            return ok("", "删除成功");
        });
        s.route("tp", "interface/insurancezhl/change_insurer", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            if (r.s("models_name").trim().length() == 0) throw new Fail(0, "请填写姓名");
            if (!r.s("mobile").matches("1\\d{10}")) throw new Fail(0, "手机号码格式不正确");
            checkPermit(db, "1", r.s("models_id"));
            Map<String, Object> p = r.has("insurer_id")
                    ? db.get("insurants", "被保险人不存在", "insurer_id", r.s("insurer_id"), "_user_id", uid)
                    : db.insert("insurants", "insurer_id", Db.row("_user_id", uid, "user_id", uid, "insurer_status", "1",
                    "models_type", "1", "models_ename", "", "email", "", "sex", "", "birthday", "", "province", "", "city", "",
                    "district", "", "address", "", "relations_id", "", "flag", "0", "license_img", "", "postcode", ""));
            p.put("models_name", r.s("models_name"));
            p.put("consignee", r.s("models_name"));
            p.put("mobile", r.s("mobile"));
            p.put("models_id", r.s("models_id"));
            return ok("", "保存成功");
        });

        // ---- TP: catalogue
        s.route("tp", "interface/insurance/supplier", r -> ok(supplierList(db)));
        s.route("tp", "interface/insurance/ins_goods", r -> ok(db.table("insurance_projects")));
        s.route("tp", "joggle/insurancezhl/selectcarinfo", r -> {
            String frame = r.s("realInput").trim().toUpperCase(java.util.Locale.ROOT);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            if (frame.length() < 3) return ok(out);
            for (Map<String, Object> f : db.table("car_frames")) {
                String p = Db.str(f.get("_prefix"));
                if (!frame.startsWith(p) && !p.startsWith(frame)) continue;
                Map<String, Object> v = Db.copy(f);
                Map<String, Object> b = db.find("car_brands", "id", f.get("brand_id"));
                v.put("id", f.get("spec_id"));
                v.put("name", f.get("brand_name") + " " + f.get("series_name") + " " + f.get("spec_name"));
                v.put("imgurl", b == null ? f.get("img") : b.get("imgurl"));
                out.add(v);
            }
            return ok(out);
        });

        // ---- TP: car insurance flow
        s.route("tp", "interface/insurancezhl/newaddcarHander", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            Map<String, Object> c = r.has("car_id") ? db.get("user_cars", "车辆不存在", "car_id", r.s("car_id"), "user_id", uid) : null;
            Map<String, Object> brand = db.get("car_brands", "请选择品牌", "id", r.s("brand_id"));
            Map<String, Object> series = db.get("car_series", "请选择车系", "id", r.s("series_id"), "_brand_id", r.s("brand_id"));
            db.get("car_specs", "请选择车型", "id", r.s("spec_id"), "_series_id", r.s("series_id"));
            String plate = (r.s("no_part1") + r.s("no_part2")).trim().toUpperCase(java.util.Locale.ROOT);
            if (!plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) throw new Fail(0, "车牌号码格式不正确");
            if (r.s("frame_id").trim().length() < 6) throw new Fail(0, "请填写车架号");
            if (c == null) {
                c = db.insert("user_cars", "car_id", Db.row("user_id", uid, "insurer_id", "", "mileage", "", "licence_img", "",
                        "_default", db.where("user_cars", "user_id", uid).isEmpty() ? "1" : "0"));
            }
            c.put("brand_id", r.s("brand_id"));
            c.put("series_id", r.s("series_id"));
            c.put("spec_id", r.s("spec_id"));
            c.put("models_name", brand.get("name") + " " + series.get("name"));
            c.put("license_id", plate);
            c.put("engine_id", r.s("engine_id"));
            c.put("frame_id", r.s("frame_id").trim().toUpperCase(java.util.Locale.ROOT));
            c.put("register_date", r.s("register_date"));
            if (r.has("city")) c.put("_city", r.s("city"));
            if (r.file("car_img1") != null) c.put("licence_img", r.file("car_img1"));
            if (r.file("car_img2") != null) c.put("_licence_img2", r.file("car_img2"));
            return ok(Db.row("car_id", c.get("car_id"), "postcode", ""), "保存成功");
        });
        s.route("tp", "interface/insurancezhl/editcarHander", r -> {
            Map<String, Object> u = s.userU(r);
            String uid = Db.str(u.get("user_id"));
            Map<String, Object> c = db.get("user_cars", "请选择车辆", "car_id", r.s("car_id"), "user_id", uid);
            db.get("insurants", "请选择被保险人", "insurer_id", r.s("insurer_id"), "_user_id", uid);
            Map<String, Object> addr = db.get("addresses", "请选择收货地址", "address_id", r.s("address_id"), "_user_id", uid);
            if (r.s("attach_date").length() == 0) throw new Fail(0, "请选择起保日期");
            db.delete("ins_drafts", "_user_id", uid);
            db.insert("ins_drafts", null, Db.row("_user_id", uid, "car_id", c.get("car_id"), "insurer_id", r.s("insurer_id"),
                    "address_id", addr.get("address_id"), "attach_date", r.s("attach_date"), "province", r.s("province"),
                    "city", r.s("city")));
            c.put("insurer_id", r.s("insurer_id"));
            return ok(Db.row("car_id", c.get("car_id"), "postcode", addr.get("zipcode")), "保存成功");
        });
        s.route("tp", "interface/insurancezhl/newbuyHander", r -> {
            Map<String, Object> u = s.userU(r);
            String uid = Db.str(u.get("user_id"));
            Map<String, Object> d = db.find("ins_drafts", "_user_id", uid);
            if (d == null) throw new Fail(0, "请先填写车辆及投保信息");
            List<Map<String, Object>> offers = new ArrayList<Map<String, Object>>();
            for (String sid : r.csv("supplier_id")) offers.add(db.get("insurance_suppliers", "保险公司不存在", "supplier_id", sid));
            if (offers.isEmpty()) throw new Fail(0, "请选择保险服务商");
            List<Object> items = items(db, r.s("goods"));
            Map<String, Object> c = db.get("user_cars", "车辆不存在", "car_id", d.get("car_id"), "user_id", uid);
            Map<String, Object> addr = db.find("addresses", "address_id", d.get("address_id"));
            String id = db.nextId("ins_preorders", "order_id");
            db.insert("ins_preorders", null, Db.row("order_id", id,
                    "order_sn", "B" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + id,
                    "_user_id", uid, "_car_id", c.get("car_id"), "_insurer_id", d.get("insurer_id"), "_address_id", d.get("address_id"),
                    "attach_date", d.get("attach_date"), "consignee", addr == null ? "" : addr.get("consignee"),
                    "mobile", addr == null ? "" : addr.get("mobile"), "inv_payee", c.get("models_name"), "inv_content", c.get("license_id"),
                    "_items", items, "order_amount", "0.00", "order_status", "0", "pay_status", "0", "shipping_status", "0",
                    "invoice_no", "", "comment_s", "1", "add_time", CartOrderRoutes.now()));
            for (Map<String, Object> sp : offers) {
                db.insert("ins_offers", "offer_order_id", Db.row("order_id", id, "r_order_id", "", "supplier_id", sp.get("supplier_id"),
                        "order_status", "0", "status", "等待报价", "goods_amount", "", "supplier_rebate", "", "to_buyer", "",
                        "add_time", String.valueOf(System.currentTimeMillis() / 1000), "goods", new ArrayList<Object>()));
            }
            return ok(Db.row("preorder", id), "询价已提交");
        });
        s.route("tp", "interface/insurancezhl/newgetpriceinfo", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            Map<String, Object> p = db.get("ins_preorders", "询价单不存在", "order_id", r.s("preorder"), "_user_id", uid);
            for (Map<String, Object> of : db.where("ins_offers", "order_id", p.get("order_id"), "order_status", "0")) quote(db, p, of);
            return ok("", "报价完成");
        });
        s.route("tp", "interface/insurance/pay", r -> {
            Map<String, Object> u = s.userU(r);
            String uid = Db.str(u.get("user_id"));
            Map<String, Object> of = db.get("ins_offers", "报价不存在", "offer_order_id", r.s("offer_order_id"));
            Map<String, Object> p = db.get("ins_preorders", "报价不存在", "order_id", of.get("order_id"), "_user_id", uid);
            if (r.has("supplier_id") && !r.s("supplier_id").equals(Db.str(of.get("supplier_id")))) {
                of = db.get("ins_offers", "报价不存在", "order_id", p.get("order_id"), "supplier_id", r.s("supplier_id"));
            }
            if (!db.where("ins_offers", "order_id", p.get("order_id"), "order_status", "2").isEmpty()) throw new Fail(0, "该询价单已下单");
            if (!"1".equals(Db.str(of.get("order_status")))) throw new Fail(0, "保险公司尚未报价");
            Map<String, Object> addr = db.find("addresses", "address_id", p.get("_address_id"));
            Map<String, Object> o = ServiceRoutes.newOrder(db, u, Db.str(of.get("supplier_id")), "2", Db.num(of.get("goods_amount")), addr);
            o.put("_offer_id", of.get("offer_order_id"));
            o.put("effective_time", p.get("attach_date"));
            for (Map<String, Object> g : (List<Map<String, Object>>) of.get("goods")) {
                db.insert("order_goods", "rec_id", Db.row("order_id", o.get("order_id"), "goods_id", "0", "goods_name", g.get("goods_name"),
                        "goods_number", "1", "goods_price", g.get("goods_price"), "goods_attr", g.get("goods_attr"),
                        "goods_thumb", "", "product_id", "0", "_commented", "0"));
            }
            of.put("order_status", "2");
            of.put("status", "已下单");
            of.put("r_order_id", o.get("order_id"));
            p.put("order_status", "1");
            p.put("order_amount", of.get("goods_amount"));
            return ok("", "下单成功");
        });
        s.route("tp", "interface/insurance/inslist", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            List<Map<String, Object>> rows = db.where("ins_preorders", "_user_id", uid);
            List<Map<String, Object>> desc = new ArrayList<Map<String, Object>>();
            for (int i = rows.size() - 1; i >= 0; i--) desc.add(rows.get(i));
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> p : page(desc, r)) {
                Map<String, Object> v = preorderView(s, p);
                List<Object> cases = new ArrayList<Object>();
                for (Map<String, Object> of : db.where("ins_offers", "order_id", p.get("order_id"))) cases.add(offerView(db, of));
                v.put("cases", cases);
                out.add(v);
            }
            return ok(out);
        });
        s.route("tp", "interface/insurance/insdetail", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            Map<String, Object> of = db.get("ins_offers", "报价不存在", "offer_order_id", r.s("id"));
            db.get("ins_preorders", "报价不存在", "order_id", of.get("order_id"), "_user_id", uid);
            return ok(caseDetail(s, of));
        });
        s.route("tp", "interface/insurance/formal_order_detail", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            Map<String, Object> of = db.find("ins_offers", "r_order_id", r.s("id"));
            if (of == null) of = db.find("ins_offers", "offer_order_id", r.s("id"));
            if (of == null) throw new Fail(0, "订单不存在");
            db.get("ins_preorders", "订单不存在", "order_id", of.get("order_id"), "_user_id", uid);
            return ok(caseDetail(s, of));
        });
        s.route("tp", "mobile/index/return_invoice", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            Map<String, Object> o = null;
            for (Map<String, Object> x : db.where("orders", "_user_id", uid, "pay_status", "2")) {
                String t = Db.str(x.get("order_type"));
                if (("2".equals(t) || "3".equals(t)) && policyNo(x).equals(r.s("invoice_no"))) o = x;
            }
            if (o == null) throw new Fail(0, "保单不存在");
            return ok(Db.row("pay_note", "mobile/policy/" + policyNo(o) + ".html"));
        });
    }

    // ------------------------------------------------------------------ helpers

    /** Fail when an ID number does not fit its type's pattern (permit_types.goods_name = models_type). */
    static void checkPermit(Db db, String type, String id) {
        if (id.trim().length() == 0) throw new Fail(0, "请填写证件号码");
        Map<String, Object> t = db.find("permit_types", "goods_name", type);
        if (t != null && !id.trim().matches(Db.str(t.get("permit_regex")))) throw new Fail(0, t.get("permit_name") + "号码格式不正确");
    }

    static Map<String, Object> peopleView(Db db, Map<String, Object> p) {
        Map<String, Object> v = Db.pick(p, PEOPLE_KEYS);
        v.put("country_name", "中国");
        v.put("province_name", AddressRoutes.regionName(db, Db.str(p.get("province"))));
        v.put("city_name", AddressRoutes.regionName(db, Db.str(p.get("city"))));
        v.put("district_name", AddressRoutes.regionName(db, Db.str(p.get("district"))));
        Map<String, Object> t = db.find("permit_types", "goods_name", p.get("models_type"));
        v.put("permit_name", t == null ? "" : t.get("permit_name"));
        return v;
    }

    static Map<String, Object> assetView(Db db, Map<String, Object> a) {
        Map<String, Object> v = Db.pick(a, "assets_access", "assets_id", "city", "district", "province");
        v.put("region", AddressRoutes.regionName(db, Db.str(a.get("province"))) + " " + AddressRoutes.regionName(db, Db.str(a.get("city")))
                + " " + AddressRoutes.regionName(db, Db.str(a.get("district"))));
        return v;
    }

    static List<Map<String, Object>> supplierList(Db db) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> sp : db.table("insurance_suppliers")) out.add(supplierView(db, sp));
        return out;
    }

    static Map<String, Object> supplierView(Db db, Map<String, Object> sp) {
        Map<String, Object> v = Db.pick(sp, "address", "cat_id", "cats_id", "goods", "icon", "lat", "lng", "shoplogo", "supplier_id",
                "supplier_name", "tel");
        v.put("order_count", String.valueOf(db.where("orders", "supplier_id", sp.get("supplier_id")).size()));
        return v;
    }

    /** Policy number of a paid insurance order (given on first read after payment); "" while unpaid. */
    static String policyNo(Map<String, Object> o) {
        if (!"2".equals(Db.str(o.get("pay_status")))) return Db.str(o.get("invoice_no"));
        if (Db.str(o.get("invoice_no")).length() == 0) o.put("invoice_no", "PL" + o.get("order_sn"));
        return Db.str(o.get("invoice_no"));
    }

    /** Catalogue items by goods_id (goods, children1 and children2 options, any depth). */
    static Map<String, Map<String, Object>> catalogue(Db db) {
        Map<String, Map<String, Object>> m = new LinkedHashMap<String, Map<String, Object>>();
        for (Map<String, Object> cat : db.table("insurance_projects")) collect(cat, m);
        return m;
    }

    static void collect(Map<String, Object> cat, Map<String, Map<String, Object>> m) {
        for (String k : new String[]{"goods", "options"}) {
            if (!(cat.get(k) instanceof List)) continue;
            for (Map<String, Object> g : (List<Map<String, Object>>) cat.get(k)) {
                m.put(Db.str(g.get("goods_id")), g);
                if (g.get("children1") instanceof List) {
                    for (Map<String, Object> c : (List<Map<String, Object>>) g.get("children1")) m.put(Db.str(c.get("goods_id")), c);
                }
                if (g.get("children2") instanceof List) {
                    for (Map<String, Object> c : (List<Map<String, Object>>) g.get("children2")) collect(c, m);
                }
            }
        }
    }

    /** The chosen items of a newbuyHander "goods" field: base64 JSON {"multi":{gid:{basic,attrs?,is_back?}},"single":[optId]}. */
    static List<Object> items(Db db, String goods) {
        Map<String, Object> j;
        try {
            String json = new String(java.util.Base64.getMimeDecoder().decode(goods.replace(' ', '+')), "UTF-8");
            j = Db.MAPPER.readValue(json, Map.class);
        } catch (Exception e) {
            throw new Fail(0, "投保项目格式不正确");
        }
        Map<String, Map<String, Object>> cat = catalogue(db);
        List<Object> out = new ArrayList<Object>();
        if (j.get("multi") instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) j.get("multi")).entrySet()) {
                Map<String, Object> sel = (Map<String, Object>) e.getValue();
                String basic = Db.str(sel.get("basic"));
                if (basic.length() == 0) continue;
                Map<String, Object> g = cat.get(basic);
                if (g == null) throw new Fail(0, "投保项目不存在");
                String attrs = Db.str(sel.get("attrs"));
                if (attrs.length() > 0 && !((List<Object>) g.get("attrs")).contains(attrs)) throw new Fail(0, g.get("goods_name") + "保额不正确");
                out.add(Db.row("goods_id", basic, "attrs", attrs, "is_back", "1".equals(Db.str(sel.get("is_back"))) ? "1" : "0"));
            }
        }
        if (j.get("single") instanceof List) {
            for (Object id : (List<Object>) j.get("single")) {
                if (cat.get(Db.str(id)) == null) throw new Fail(0, "投保项目不存在");
                out.add(Db.row("goods_id", Db.str(id), "attrs", "", "is_back", "0"));
            }
        }
        if (out.size() < 2) throw new Fail(0, "除强制险外，请至少选择一个险种");
        return out;
    }

    /** Price an offer: each chosen item's price (per cover amount when it has one) × the insurer's rate. */
    static void quote(Db db, Map<String, Object> p, Map<String, Object> of) {
        Map<String, Map<String, Object>> cat = catalogue(db);
        Map<String, Object> sp = db.find("insurance_suppliers", "supplier_id", of.get("supplier_id"));
        double rate = sp == null ? 1 : Db.num(sp.get("_rate"));
        double sum = 0;
        List<Object> goods = new ArrayList<Object>();
        for (Map<String, Object> it : (List<Map<String, Object>>) p.get("_items")) {
            Map<String, Object> g = cat.get(Db.str(it.get("goods_id")));
            if (g == null) continue;
            String attrs = Db.str(it.get("attrs"));
            double price = Db.num(g.get("_price"));
            if (attrs.length() > 0 && g.get("_attr_prices") instanceof Map) price = Db.num(((Map<String, Object>) g.get("_attr_prices")).get(attrs));
            price = Math.round(price * rate * 100) / 100.0;
            sum += price;
            goods.add(Db.row("goods_name", g.get("goods_name"), "goods_attr", attrs, "goods_price", Db.money(price), "is_back", it.get("is_back")));
        }
        of.put("goods", goods);
        of.put("goods_amount", Db.money(sum));
        of.put("supplier_rebate", "0.00");
        of.put("order_status", "1");
        of.put("status", "已报价");
    }

    static Map<String, Object> carView(Db db, Map<String, Object> c) {
        if (c == null) return null;
        Map<String, Object> v = Db.pick(c, "car_id", "user_id", "brand_id", "series_id", "spec_id", "models_name", "license_id",
                "engine_id", "frame_id", "licence_img", "insurer_id", "mileage", "register_date");
        v.put("brand", db.find("car_brands", "id", c.get("brand_id")));
        Map<String, Object> series = db.find("car_series", "id", c.get("series_id"));
        v.put("series", series == null ? null : Db.pick(series, "id", "name"));
        Map<String, Object> spec = db.find("car_specs", "id", c.get("spec_id"));
        v.put("spec", spec == null ? null : Db.pick(spec, "id", "name"));
        return v;
    }

    /** UserInsuranceAppointmentOrderModel of a preorder (cases filled by the caller). */
    static Map<String, Object> preorderView(StubServer s, Map<String, Object> p) {
        Map<String, Object> v = Db.pick(p, "consignee", "inv_payee", "inv_content", "mobile", "order_amount", "order_id", "order_sn",
                "order_status", "pay_status", "shipping_status", "invoice_no", "comment_s");
        v.put("car", carView(s.db, s.db.find("user_cars", "car_id", p.get("_car_id"))));
        Map<String, Map<String, Object>> cat = catalogue(s.db);
        List<Object> goods = new ArrayList<Object>();
        for (Map<String, Object> it : (List<Map<String, Object>>) p.get("_items")) {
            Map<String, Object> g = cat.get(Db.str(it.get("goods_id")));
            goods.add(Db.row("goods_name", g == null ? "" : g.get("goods_name"), "goods_attr", it.get("attrs"), "goods_price", "",
                    "is_back", it.get("is_back")));
        }
        v.put("goods", goods);
        v.put("cases", new ArrayList<Object>());
        return v;
    }

    /** UserInsuranceAppointmentOrderModel of a formal (orders table) insurance order. */
    static Map<String, Object> formalView(StubServer s, Map<String, Object> o, Map<String, Object> p) {
        Map<String, Object> v = Db.pick(o, "consignee", "mobile", "order_amount", "order_id", "order_sn", "order_status", "pay_status",
                "shipping_status", "comment_s");
        v.put("invoice_no", policyNo(o));
        v.put("inv_payee", p.get("inv_payee"));
        v.put("inv_content", p.get("inv_content"));
        v.put("car", carView(s.db, s.db.find("user_cars", "car_id", p.get("_car_id"))));
        List<Object> goods = new ArrayList<Object>();
        for (Map<String, Object> og : s.db.where("order_goods", "order_id", o.get("order_id"))) {
            Map<String, Object> g = Db.pick(og, "goods_attr", "goods_name", "goods_price");
            g.put("is_back", "0");
            goods.add(g);
        }
        v.put("goods", goods);
        v.put("cases", new ArrayList<Object>());
        return v;
    }

    /** Offer as a UserInsuranceAppointmentOrderCasesModel list entry. */
    static Map<String, Object> offerView(Db db, Map<String, Object> of) {
        Map<String, Object> v = Db.pick(of, "offer_order_id", "r_order_id", "order_id", "supplier_id", "order_status", "goods_amount",
                "supplier_rebate", "to_buyer", "add_time", "status");
        Map<String, Object> sp = db.find("insurance_suppliers", "supplier_id", of.get("supplier_id"));
        v.put("supplier_name", sp == null ? "" : sp.get("supplier_name"));
        v.put("icon", sp == null ? "" : sp.get("icon"));
        v.put("supplier", sp == null ? null : supplierView(db, sp));
        return v;
    }

    /** Full UserInsuranceAppointmentOrderCasesModel for an offer (preorder, formal order, car, insured person, other offers). */
    static Map<String, Object> caseDetail(StubServer s, Map<String, Object> of) {
        Db db = s.db;
        Map<String, Object> p = db.find("ins_preorders", "order_id", of.get("order_id"));
        Map<String, Object> v = offerView(db, of);
        v.put("preorder", preorderView(s, p));
        Map<String, Object> o = db.find("orders", "order_id", of.get("r_order_id"));
        v.put("order", o == null || Db.str(of.get("r_order_id")).length() == 0 ? null : formalView(s, o, p));
        Map<String, Object> u = db.find("users", "user_id", p.get("_user_id"));
        v.put("user", u == null ? null : UserRoutes.userView(s, u));
        Map<String, Object> ins = db.find("insurants", "insurer_id", p.get("_insurer_id"));
        v.put("insurer", ins == null ? null : Db.pick(ins, "insurer_id", "user_id", "models_type", "models_id", "models_name",
                "license_img", "mobile", "address", "postcode"));
        v.put("car", carView(db, db.find("user_cars", "car_id", p.get("_car_id"))));
        v.put("goods", "1".equals(Db.str(of.get("order_status"))) || "2".equals(Db.str(of.get("order_status")))
                ? of.get("goods") : preorderView(s, p).get("goods"));
        List<Object> offers = new ArrayList<Object>();
        for (Map<String, Object> x : db.where("ins_offers", "order_id", p.get("order_id"))) offers.add(offerView(db, x));
        v.put("offers", offers);
        v.put("rebate", new ArrayList<Object>());
        Map<String, Object> addr = db.find("addresses", "address_id", p.get("_address_id"));
        v.put("default_address", addr == null ? null : AddressRoutes.addressView(db, addr));
        return v;
    }
}
