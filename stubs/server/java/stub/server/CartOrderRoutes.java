/*
 * Replacement for the app's backend server: cart, checkout, orders, returns and payment.
 * Balance ("余额", users.user_money) and K-coin (users.v_points) payments are real: the RSA "user"
 * field is decrypted, the pay password checked and the amount debited (logged in account_log).
 * WeChat answers a prepay order (JSON text), Alipay / UnionPay an opaque token; each leaves the order
 * unpaid; the 快钱 pay page (TP pay/apppay/code/) is an HTML page saying the payment can't be made here.
 * Tables: cart (CartGoodsModel keys, "_user_id", "goods_attr_id"), orders (OrderModel keys,
 * "_user_id", "_parent_sn" = parent order sn when one checkout made several orders),
 * order_goods (OrderDetailsGoodsModel keys), returns, return_options, payments, account_log,
 * order_sessions (session_order, "_user_id", sel_goods, bonus = supplier id → chosen user_bonus id).
 * Status codes as ECShop: order_status 0 new / 1 confirmed / 2 cancelled; pay_status 0 / 2 paid;
 * shipping_status 0 not shipped / 1 shipped / 2 received.
 */
package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;

@SuppressWarnings("unchecked")
public class CartOrderRoutes implements Area {

    @Override
    public void register(final StubServer s) {
        final Db db = s.db;

        // ---- cart (CartInteracter + Insurance.insuranceCartToAdd)
        Handler add = r -> {
            Map<String, Object> u = s.userU(r);
            return ok(addToCart(db, u, r), "加入购物车成功");
        };
        s.route("ec", "api/order/add_cart.php", add);
        s.route("ec", "api/cart_to_add.php", add);
        s.route("ec", "api/getCartGoods.php", r -> {
            String uid = uid(s, r);
            Map<String, Map<String, Object>> stores = new LinkedHashMap<String, Map<String, Object>>();
            for (Map<String, Object> c : db.where("cart", "_user_id", uid)) {
                String sid = Db.str(c.get("supplier_id"));
                Map<String, Object> st = stores.get(sid);
                if (st == null) {
                    Map<String, Object> sp = db.find("suppliers", "supplier_id", sid);
                    st = Db.row("supplier_id", sid, "supplier_name", sp == null ? "" : sp.get("supplier_name"),
                            "goods_list", new ArrayList<Object>());
                    stores.put(sid, st);
                }
                ((List<Object>) st.get("goods_list")).add(cartView(db, c));
            }
            return ok(new ArrayList<Object>(stores.values()));
        });
        Handler calc = r -> {
            String uid = uid(s, r);
            List<String> sel = r.csv("sel_goods");
            for (Map<String, Object> c : db.where("cart", "_user_id", uid))
                c.put("flag", sel.contains(Db.str(c.get("rec_id"))) ? "1" : "0");
            return ok(Db.row("goods_price", Db.money(total(db, uid, sel))));
        };
        // selectCart: GoodsCartFragment sends the rec_ids to leave as they are (a goods' box: all the others; "select
        // all": the ones already in the new state) and the server switches every other row of the user's cart
        s.route("ec", "api/selectCart.php", r -> {
            String uid = uid(s, r);
            List<String> keep = r.csv("sel_goods");
            for (Map<String, Object> c : db.where("cart", "_user_id", uid))
                if (!keep.contains(Db.str(c.get("rec_id")))) c.put("flag", "1".equals(Db.str(c.get("flag"))) ? "0" : "1");
            return ok(Db.row("goods_price", Db.money(total(db, uid, selected(db, uid)))));
        });
        s.route("ec", "api/cartCalculate.php", calc);
        s.route("ec", "api/updateGroupCart.php", r -> {
            String uid = uid(s, r);
            Map<String, Object> c = db.get("cart", "购物车商品不存在", "rec_id", r.s("rec_id"), "_user_id", uid);
            int n = r.i("number", 1);
            if (n < 1) throw new Fail(0, "数量不能小于1");
            Map<String, Object> g = MallRoutes.goods(db, Db.str(c.get("goods_id")));
            if (n > Db.num(g.get("goods_number"))) throw new Fail(0, "没那么多库存");
            c.put("goods_number", String.valueOf(n));
            if (r.has("goods_rebate_id")) setRebate(db, c, r.s("goods_rebate_id"));
            return ok(Db.row("goods_price", Db.money(total(db, uid, r.csv("sel_goods")))));
        });
        s.route("ec", "api/updateCartRebate.php", r -> {
            String uid = uid(s, r);
            Map<String, Object> c = db.get("cart", "购物车商品不存在", "rec_id", r.s("rec_id"), "_user_id", uid);
            setRebate(db, c, r.s("goods_rebate_id"));
            if (r.has("number")) c.put("goods_number", String.valueOf(Math.max(1, r.i("number", 1))));
            return ok(Db.row("goods_price", Db.money(total(db, uid, selected(db, uid)))));
        });
        s.route("ec", "api/deleteShoppingCartGoods.php", r -> {
            String uid = uid(s, r);
            int n = 0;
            for (String id : r.csv("rec_id")) n += db.delete("cart", "rec_id", id, "_user_id", uid);
            if (n == 0) throw new Fail(0, "购物车商品不存在");
            return ok("", "删除成功");
        });

        // ---- checkout
        s.route("ec", "api/orderCheckOut.php", r -> {
            String uid = uid(s, r);
            Map<String, Map<String, Object>> stores = new LinkedHashMap<String, Map<String, Object>>();
            for (Map<String, Object> c : cartRows(db, uid, r.csv("sel_goods"))) {
                String sid = Db.str(c.get("supplier_id"));
                Map<String, Object> st = stores.get(sid);
                if (st == null) {
                    Map<String, Object> sp = db.find("suppliers", "supplier_id", sid);
                    // redbag: the user's unused store coupons of this supplier (RedbagModel: bonus_id, type_name)
                    List<Object> redbag = new ArrayList<Object>();
                    for (Map<String, Object> b : db.where("user_bonus", "_user_id", uid, "status", "0"))
                        if (sp != null && Db.str(sp.get("supplier_name")).equals(Db.str(b.get("supplier_name"))))
                            redbag.add(Db.pick(b, "bonus_id", "type_name"));
                    st = Db.row("supplier_id", sid, "seller", sp == null ? "" : sp.get("supplier_name"),
                            "goodlist", new ArrayList<Object>(), "redbag", redbag);
                    stores.put(sid, st);
                }
                ((List<Object>) st.get("goodlist")).add(Db.pick(cartView(db, c), "rec_id", "goods_attr", "goods_name",
                        "goods_number", "goods_price", "goods_thumb", "goods_id"));
            }
            if (stores.isEmpty()) throw new Fail(0, "请选择商品");
            return ok(new ArrayList<Object>(stores.values()));
        });
        s.route("ec", "api/orderInfo.php", r -> {
            s.userU(r);
            List<String> inv = new ArrayList<String>();
            inv.add("明细");
            inv.add("办公用品");
            List<Object> types = new ArrayList<Object>();
            types.add(Db.row("normal_invoice", "普通发票", "vat_invoice", "增值税发票"));
            return ok(Db.row("inv_content", inv, "inv_type_list", types, "payment_list", db.table("payments")));
        });
        Handler coupons = r -> {
            String uid = uid(s, r);
            double t = total(db, uid, r.csv("sel_goods"));
            double bonus = 0;
            if (r.has("bonus")) {
                Map<String, Object> b = db.find("user_bonus", "bonus_id", r.s("bonus"));
                if (b != null) bonus = Db.num(b.get("type_money"));
            }
            double amount = Math.max(0, t - bonus);
            // the order session remembers each store's chosen coupon (suppid → bonus) for orderDone
            Map<String, Object> so = db.find("order_sessions", "session_order", r.s("session_order"), "_user_id", uid);
            if (so == null) so = db.insert("order_sessions", null, Db.row("session_order", r.s("session_order", "so-" + uid + "-"
                    + System.currentTimeMillis()), "_user_id", uid, "sel_goods", r.s("sel_goods"), "bonus", new LinkedHashMap<String, Object>()));
            if (r.has("suppid")) ((Map<String, Object>) so.get("bonus")).put(r.s("suppid"), r.s("bonus"));
            return ok(Db.row("goods_price", Db.money(t), "amount_formated", Db.money(amount), "session_order", so.get("session_order")));
        };
        s.route("ec", "api/orderStoreCoupons.php", coupons);
        s.route("ec", "api/orderChangeBonus.php", coupons);
        s.route("tp", "interface/order/is_rebate", r -> {
            String uid = uid(s, r);
            List<String> sel = r.csv("sel_goods");
            boolean use = "1".equals(r.s("is_rebate"));
            for (Map<String, Object> c : cartRows(db, uid, sel)) {
                if (!r.has("rec_id") || Db.str(c.get("rec_id")).equals(r.s("rec_id"))) c.put("_use_rebate", use ? "1" : "0");
            }
            double t = total(db, uid, sel);
            double rebate = 0;
            for (Map<String, Object> c : cartRows(db, uid, sel)) {
                if (!"1".equals(Db.str(c.get("_use_rebate")))) continue;
                Map<String, Object> rb = db.find("goods_rebates", "goods_rebate_id", c.get("goods_rebate_id"));
                if (rb != null) rebate += Db.num(rb.get("rebate_price")) * Db.num(c.get("goods_number"));
            }
            return ok(Db.row("rebate_price", Db.money(rebate), "formated_goods_price", "¥" + Db.money(t),
                    "order_rebate", use ? "1" : "0", "amount_formated", "¥" + Db.money(t)));
        });
        s.route("ec", "api/orderDone_bf.php", r -> ok(orderDone(s, r)));

        // ---- orders
        s.route("ec", "api/user/user_order.php", r -> {
            String uid = uid(s, r);
            String tab = r.s("pay_status", "0"), type = r.s("order_type"), kw = r.s("keyword");
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (int i = db.table("orders").size() - 1; i >= 0; i--) {
                Map<String, Object> o = db.table("orders").get(i);
                if (!uid.equals(Db.str(o.get("_user_id")))) continue;
                String ot = Db.str(o.get("order_type"));
                // the insurance tab (type 2) also lists insurance-goods orders (type 3); group orders
                // (type 0 with a group) are listed by the group tab (GroupRoutes), not the goods tab
                if (r.has("order_type") && !type.equals(ot) && !("2".equals(type) && "3".equals(ot))) continue;
                if (r.has("order_type") && "0".equals(type) && Db.str(o.get("_group_id")).length() > 0) continue;
                if (kw.length() > 0 && !matchesKeyword(db, o, kw)) continue;
                if (!inTab(o, tab)) continue;
                rows.add(o);
            }
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : page(rows, r)) out.add(orderView(db, o));
            return ok(out);
        });
        s.route("ec", "api/order/ord_order_detail.php", r -> {
            Map<String, Object> o = order(s, r, r.s("order_id"));
            Map<String, Object> info = Db.pick(o, "address", "comment_s", "consignee", "mobile", "money_paid", "order_amount",
                    "order_id", "order_sn", "order_status", "pay_status", "shipping_status");
            Map<String, Object> sp = db.find("suppliers", "supplier_id", o.get("supplier_id"));
            info.put("shop_name", sp == null ? "" : sp.get("shop_name"));
            info.put("formated_add_time", o.get("add_time"));
            info.put("rebate", "0");
            info.put("rebate_price", "0.00");
            // group orders: people the activity needs / members so far (GroupRoutes' groups)
            Map<String, Object> gr = Db.str(o.get("_group_id")).length() == 0 ? null : db.find("groups", "group_id", o.get("_group_id"));
            Map<String, Object> act = gr == null ? null : db.find("group_acts", "act_id", gr.get("act_id"));
            if (act != null) GroupRoutes.settle(db, gr);
            info.put("group_number", act == null ? "" : Db.str(act.get("group_people_num")));
            info.put("part_number", act == null ? "" : String.valueOf(GroupRoutes.members(db, gr).size()));
            List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
            boolean received = "2".equals(Db.str(o.get("shipping_status")));
            for (Map<String, Object> og : db.where("order_goods", "order_id", o.get("order_id"))) {
                Map<String, Object> v = Db.pick(og, "goods_attr", "goods_id", "goods_name", "goods_number", "goods_price",
                        "goods_thumb", "order_id", "product_id", "rec_id");
                Map<String, Object> back = db.find("returns", "rec_id", og.get("rec_id"));
                boolean returned = back != null;
                v.put("back_can", "2".equals(Db.str(o.get("pay_status"))) && !returned ? "1" : "0");
                v.put("back_info", returned ? Db.row("back_id", back.get("back_id")) : "");   // OrderDetailsGoodsModel.BackInfoBean
                v.put("fuel", "0");
                goods.add(v);
            }
            boolean unpaid = "0".equals(Db.str(o.get("pay_status")));
            return ok(Db.row("order", info, "goods_list", goods, "not_back", received ? "0" : "1",
                    "allow_to_cart", "1", "allow_edit_surplus", unpaid ? "1" : "0", "max_surplus", o.get("order_amount")));
        });
        s.route("ec", "api/userCancelOrder.php", r -> {
            Map<String, Object> o = order(s, r, r.s("order_id"));
            if ("2".equals(Db.str(o.get("order_status")))) throw new Fail(0, "订单已取消");
            if (!"0".equals(Db.str(o.get("pay_status")))) throw new Fail(0, "订单已付款，不能取消");
            o.put("order_status", "2");
            for (Map<String, Object> og : db.where("order_goods", "order_id", o.get("order_id"))) {
                Map<String, Object> g = db.find("goods", "goods_id", og.get("goods_id"));
                if (g != null) g.put("goods_number", String.valueOf((long) (Db.num(g.get("goods_number")) + Db.num(og.get("goods_number")))));
            }
            return ok("", "订单已取消");
        });
        s.route("ec", "api/orderDeal.php", r -> {
            Map<String, Object> u = s.user(r.s("username"), r.s("pwd"));
            Map<String, Object> o = db.get("orders", "订单不存在", "order_id", r.s("order_id"), "_user_id", u.get("user_id"));
            if ("0".equals(Db.str(o.get("pay_status")))) throw new Fail(0, "订单未付款");
            o.put("shipping_status", "2");
            return ok("", "确认收货成功");
        });
        s.route("ec", "", r -> {
            Map<String, Object> o = order(s, r, r.s("order_id"));
            o.put("pay_id", r.s("pay_id"));
            return ok("", "修改成功");
        });

        // ---- returns
        s.route("ec", "api/order/ord_back_order.php", r -> ok(db.table("return_options").get(0)));
        s.route("ec", "api/order/ord_back_order_act.php", r -> {
            Map<String, Object> o = order(s, r, r.s("order_id"));
            Map<String, Object> og = db.get("order_goods", "订单商品不存在", "rec_id", r.s("rec_id"), "order_id", o.get("order_id"));
            if (db.find("returns", "rec_id", og.get("rec_id")) != null) throw new Fail(0, "已申请过退换货");
            int n = r.i("tui_goods_number", Integer.parseInt(Db.str(og.get("goods_number"))));
            if (n < 1 || n > Db.num(og.get("goods_number"))) throw new Fail(0, "退货数量不正确");
            Map<String, Object> sp = db.find("suppliers", "supplier_id", o.get("supplier_id"));
            Map<String, Object> b = db.insert("returns", "back_id", Db.row("_user_id", o.get("_user_id"),
                    "order_id", o.get("order_id"), "order_sn", o.get("order_sn"), "rec_id", og.get("rec_id"),
                    "goods_id", og.get("goods_id"), "goods_name", og.get("goods_name"), "goods_attr", og.get("goods_attr"),
                    "goods_thumb", og.get("goods_thumb"), "goods_price", og.get("goods_price"),
                    "goods_number", String.valueOf(n), "back_goods_money", r.s("tui_goods_price", Db.money(n * Db.num(og.get("goods_price")))),
                    "back_type", r.s("back_type"), "back_reason", r.s("back_reason"), "back_pay", r.s("back_pay"),
                    "postscript", r.s("postscript"), "add_time", now(), "supplier_name", sp == null ? "" : sp.get("supplier_name"),
                    "order_type", o.get("order_type"), "status_back", "0", "status_refund", "0"));
            return ok(Db.row("back_id", b.get("back_id")), "提交成功");
        });
        s.route("ec", "api/order/ord_back_list.php", r -> {
            String uid = uid(s, r);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> b : db.where("returns", "_user_id", uid)) {
                Map<String, Object> v = Db.pick(b, "back_id", "goods_attr", "goods_name", "goods_number", "goods_price",
                        "goods_thumb", "supplier_name");
                v.put("order_time", b.get("add_time"));
                v.put("formated_subtotal", b.get("back_goods_money"));
                out.add(v);
            }
            return ok(page(out, r));
        });
        s.route("ec", "api/order/ord_back_order_detail.php", r -> {
            String uid = uid(s, r);
            Map<String, Object> b = db.get("returns", "退换货单不存在", "back_id", r.s("id"), "_user_id", uid);
            Map<String, Object> o = db.find("orders", "order_id", b.get("order_id"));
            Map<String, Object> ship = Db.pick(b, "add_time", "back_reason", "goods_name", "goods_price", "goods_thumb",
                    "order_sn", "postscript", "supplier_name");
            ship.put("g_goods_attr", b.get("goods_attr"));
            ship.put("o_pay_status", o == null ? "" : o.get("pay_status"));
            ship.put("o_shipping_status", o == null ? "" : o.get("shipping_status"));
            Map<String, Object> sp = db.find("suppliers", "supplier_id", o == null ? "" : o.get("supplier_id"));
            ship.put("value", sp == null ? "" : sp.get("shoplogo"));   // the store logo (image_logo)
            Map<String, Object> list = Db.pick(b, "goods_name", "goods_attr", "back_type", "status_back", "status_refund");
            list.put("back_goods_number", b.get("goods_number"));
            list.put("back_goods_money", b.get("back_goods_money"));
            return ok(Db.row("back_shipping", ship, "list_backgoods", list));
        });

        // ---- payment
        s.route("ec", "api/orderEditSurplusNew.php", r -> payInside(s, r, "user_money", "余额"));
        s.route("ec", "api/orderEditSurplusK.php", r -> payInside(s, r, "v_points", "K币"));
        s.route("ec", "api/weixinPaymentAlways.php", r -> {
            unpaidOrders(s, s.userU(r), r.s("order_sn"), r.s("parent_order"));
            // the prepay order as the JSON text that plugins/WeChatPay reads (PayInteractor takes data as a string)
            return ok(Db.MAPPER.writeValueAsString(Db.row("appid", "wxstub", "partnerid", "stub", "prepayid", "stub-wechat-prepay-"
                    + r.s("order_sn"), "noncestr", Long.toHexString(System.nanoTime()), "timestamp",
                    String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", "stub")));
        });
        s.route("ec", "api/includes/alipay/PHP-UTF-8/get_sign.php", r -> {
            unpaidOrders(s, s.userU(r), r.s("out_trade_no"), r.s("body"));
            return ok("stub-alipay-sign-" + r.s("out_trade_no"));
        });
        s.route("ec", "api/includes/upacp_app/app/api_05_app/Form_6_2_AppConsume.php", r -> {
            unpaidOrders(s, s.userU(r), r.s("order_sn"), r.s("parent_order"));
            return ok("stub-unionpay-tn-" + r.s("order_sn"));
        });
        // 快钱 pay page (UserKQPayActivity's WebView): checks the user and the unpaid order, pays nothing
        s.route("tp", "pay/apppay/code", r -> {
            String text;
            try {
                double sum = 0;
                for (Map<String, Object> o : unpaidOrders(s, s.user(r.s("username"), r.s("password")), r.s("ordersn"), ""))
                    sum += Db.num(o.get("order_amount"));
                text = "订单 " + esc(r.s("ordersn")) + "（¥" + Db.money(sum) + "）不能在此使用快钱支付，订单仍为待付款，请返回选择其他支付方式。";
            } catch (Fail f) {
                text = esc(f.getMessage());
            }
            return new StubServer.Page("<html><head><meta charset=\"utf-8\"><title>快钱支付</title></head><body><p>" + text
                    + "</p></body></html>");
        });
    }

    static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ helpers

    static String uid(StubServer s, Req r) {
        return Db.str(s.userU(r).get("user_id"));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Insert or increase a cart row for goods_id/number/property ids; returns an InsuranceCartToAddResultModel view. */
    static Map<String, Object> addToCart(Db db, Map<String, Object> u, Req r) {
        Map<String, Object> g = MallRoutes.goods(db, r.s("goods_id"));
        int n = r.i("number", 1);
        if (n < 1) throw new Fail(0, "数量不能小于1");
        List<String> ids = new ArrayList<String>(r.numbered("id_"));
        ids.addAll(r.numbered("ids"));
        ids.addAll(r.csv("spec"));
        ids.addAll(r.numbered("spec"));
        String attr = "", attrIds = "";
        double price = Db.num(g.get("shop_price"));
        for (Map<String, Object> p : db.where("goods_properties", "_goods_id", g.get("goods_id"))) {
            boolean found = false;
            for (Object vo : (List<?>) p.get("values")) {
                Map<?, ?> v = (Map<?, ?>) vo;
                if (ids.contains(Db.str(v.get("id")))) {
                    found = true;
                    attr += (attr.length() > 0 ? " " : "") + p.get("name") + ":" + v.get("label");
                    attrIds += (attrIds.length() > 0 ? "," : "") + v.get("id");
                    price += Db.num(v.get("format_price"));
                }
            }
            if (!found) throw new Fail(0, "请先选择属性");
        }
        String uid = Db.str(u.get("user_id"));
        Map<String, Object> c = db.find("cart", "_user_id", uid, "goods_id", g.get("goods_id"), "goods_attr_id", attrIds);
        int total = n + (c == null ? 0 : Integer.parseInt(Db.str(c.get("goods_number"))));
        if (total > Db.num(g.get("goods_number"))) throw new Fail(0, "没那么多库存");
        if (c == null) {
            c = db.insert("cart", "rec_id", Db.row("_user_id", uid, "_session", r.s("session_id"), "goods_id", g.get("goods_id"),
                    "supplier_id", g.get("supplier_id"), "goods_attr", attr, "goods_attr_id", attrIds,
                    "goods_price", Db.money(price), "goods_rebate_id", "", "goods_rebate_name", "", "flag", "0"));
        }
        c.put("goods_number", String.valueOf(total));
        String rebate = r.s("goods_rebate_id", r.s("rebate_id", r.s("rebateId")));
        if (rebate.length() > 0) setRebate(db, c, rebate);
        // goods_attrs: an insurance goods' cover period [amount, unit] (e.g. ["1", "年"]), else the chosen attributes;
        // tag "1" marks house-related insurance
        List<Object> attrs = new ArrayList<Object>();
        if (g.get("_insurance_period") instanceof List) attrs.addAll((List<?>) g.get("_insurance_period"));
        else if (attr.length() > 0) attrs.addAll(java.util.Arrays.asList(attr.split(" ")));
        return Db.row("rec_id", c.get("rec_id"), "goods_id", g.get("goods_id"), "cat_id", g.get("cat_id"),
                "goods_attrs", attrs, "goods_number", c.get("goods_number"), "goods_price", c.get("goods_price"),
                "supplier_id", g.get("supplier_id"), "tag", Db.str(g.get("_insurance_tag")).length() > 0 ? g.get("_insurance_tag") : "0");
    }

    static void setRebate(Db db, Map<String, Object> c, String rebateId) {
        if (rebateId.length() == 0 || "0".equals(rebateId)) {
            c.put("goods_rebate_id", "");
            c.put("goods_rebate_name", "");
            return;
        }
        Map<String, Object> rb = db.get("goods_rebates", "返还方案不存在", "goods_rebate_id", rebateId, "goods_id", c.get("goods_id"));
        c.put("goods_rebate_id", rb.get("goods_rebate_id"));
        c.put("goods_rebate_name", rb.get("goods_rebate_name"));
    }

    static Map<String, Object> cartView(Db db, Map<String, Object> c) {
        Map<String, Object> g = db.find("goods", "goods_id", c.get("goods_id"));
        Map<String, Object> v = Db.pick(c, "rec_id", "goods_id", "supplier_id", "goods_attr", "goods_number", "goods_price",
                "goods_rebate_id", "goods_rebate_name", "flag");
        v.put("goods_name", g == null ? "" : g.get("goods_name"));
        v.put("goods_thumb", g == null ? "" : g.get("goods_thumb"));
        v.put("market_price", g == null ? "" : g.get("market_price"));
        v.put("goods_count", g == null ? "0" : g.get("goods_number"));
        // CartGoodsModel.goods_rebate: the goods' rebate plans (GoodsRebateModel rows) for the cart's rebate picker
        v.put("goods_rebate", db.where("goods_rebates", "goods_id", c.get("goods_id")));
        return v;
    }

    static List<Map<String, Object>> cartRows(Db db, String uid, List<String> recIds) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : db.where("cart", "_user_id", uid)) {
            if (recIds.contains(Db.str(c.get("rec_id")))) out.add(c);
        }
        return out;
    }

    static List<String> selected(Db db, String uid) {
        List<String> out = new ArrayList<String>();
        for (Map<String, Object> c : db.where("cart", "_user_id", uid, "flag", "1")) out.add(Db.str(c.get("rec_id")));
        return out;
    }

    static double total(Db db, String uid, List<String> recIds) {
        double t = 0;
        for (Map<String, Object> c : cartRows(db, uid, recIds)) t += Db.num(c.get("goods_price")) * Db.num(c.get("goods_number"));
        return t;
    }

    /** orderDone_bf: selected cart rows → one order per supplier (+ parent sn when several); returns OrderDoneModel. */
    static Map<String, Object> orderDone(StubServer s, Req r) {
        Db db = s.db;
        Map<String, Object> u = s.userU(r);
        String uid = Db.str(u.get("user_id"));
        List<Map<String, Object>> rows = cartRows(db, uid, r.csv("sel_cartgoods"));
        if (rows.isEmpty()) throw new Fail(0, "请选择商品");
        Map<String, Object> addr = db.find("addresses", "_user_id", uid, "flag", "1");
        if (addr == null) addr = db.find("addresses", "_user_id", uid);
        if (addr == null) throw new Fail(0, "请先添加收货地址");
        Map<String, List<Map<String, Object>>> bySupplier = new LinkedHashMap<String, List<Map<String, Object>>>();
        for (Map<String, Object> c : rows) {
            Map<String, Object> g = MallRoutes.goods(db, Db.str(c.get("goods_id")));
            if (Db.num(c.get("goods_number")) > Db.num(g.get("goods_number"))) throw new Fail(0, g.get("goods_name") + " 库存不足");
            String sid = Db.str(c.get("supplier_id"));
            if (!bySupplier.containsKey(sid)) bySupplier.put(sid, new ArrayList<Map<String, Object>>());
            bySupplier.get(sid).add(c);
        }
        // the coupons chosen in the latest order session of these cart rows
        Map<String, Object> bonus = new LinkedHashMap<String, Object>();
        for (Map<String, Object> so : db.where("order_sessions", "_user_id", uid, "sel_goods", r.s("sel_cartgoods")))
            bonus = (Map<String, Object>) so.get("bonus");
        String base = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String parentSn = bySupplier.size() > 1 ? base + "0" + db.nextId("orders", "_sn_seq") : "";
        List<Object> subs = new ArrayList<Object>();
        List<Object> allRebates = new ArrayList<Object>();
        double grand = 0;
        int count = 0;
        Map<String, Object> first = null;
        for (Map.Entry<String, List<Map<String, Object>>> e : bySupplier.entrySet()) {
            double amount = 0;
            int num = 0;
            String id = db.nextId("orders", "order_id");
            Map<String, Object> o = Db.row("order_id", id, "order_sn", base + id, "_user_id", uid, "supplier_id", e.getKey(),
                    "order_status", "0", "pay_status", "0", "shipping_status", "0", "pay_id", "", "order_type", "0",
                    "add_time", now(), "comment_s", "1", "shaidan_s", "0", "consignee", addr.get("consignee"),
                    "mobile", addr.get("mobile"), "address", AddressRoutes.fullAddress(db, addr), "invoice_no", "",
                    "_parent_sn", parentSn, "postscript", r.s("postscript"), "money_paid", "0.00",
                    "inv_payee", r.s("inv_payee"), "inv_content", r.s("inv_content"));
            List<Object> rebates = new ArrayList<Object>();
            for (Map<String, Object> c : e.getValue()) {
                Map<String, Object> g = MallRoutes.goods(db, Db.str(c.get("goods_id")));
                int n = (int) Db.num(c.get("goods_number"));
                double line = n * Db.num(c.get("goods_price"));
                amount += line;
                num += n;
                db.insert("order_goods", "rec_id", Db.row("order_id", id, "goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"),
                        "goods_number", String.valueOf(n), "goods_price", c.get("goods_price"), "goods_attr", c.get("goods_attr"),
                        "goods_thumb", g.get("goods_thumb"), "product_id", "0", "_commented", "0",
                        "goods_rebate_id", c.get("goods_rebate_id")));
                g.put("goods_number", String.valueOf((long) (Db.num(g.get("goods_number")) - n)));
                g.put("selled_count", String.valueOf((long) (Db.num(g.get("selled_count")) + n)));
                Map<String, Object> rb = db.find("goods_rebates", "goods_rebate_id", c.get("goods_rebate_id"));
                if (rb != null) {
                    Map<String, Object> gr = Db.row("goods_name", g.get("goods_name"), "rebate_name", rb.get("rebate_name"),
                            "count", rb.get("count"), "total_price", Db.num(rb.get("total_price")) * n,
                            "each_price", Db.num(rb.get("each_price")) * n, "interval_day", rb.get("interval_day"),
                            "end_price", Db.num(rb.get("end_price")) * n, "start_day", rb.get("start_day"),
                            "goods_thumb", g.get("goods_thumb"), "open_rebate", "1", "rebate_type", rb.get("rebate_type"),
                            "goods_attr", c.get("goods_attr"), "goods_number", String.valueOf(n), "goods_price", c.get("goods_price"));
                    rebates.add(gr);
                    allRebates.add(gr);
                }
                db.table("cart").remove(c);
            }
            o.put("goods_amount", Db.money(amount));
            Map<String, Object> b = db.find("user_bonus", "bonus_id", bonus.get(e.getKey()), "_user_id", uid, "status", "0");
            if (b != null) {
                amount = Math.max(0, amount - Db.num(b.get("type_money")));
                b.put("status", "1");
                o.put("bonus_id", b.get("bonus_id"));
            }
            o.put("order_amount", Db.money(amount));
            db.insert("orders", null, o);
            grand += amount;
            count += num;
            if (first == null) first = o;
            subs.add(Db.row("order_sn", o.get("order_sn"), "order_amount_formated", "¥" + Db.money(amount), "goods_rabate", rebates));
        }
        Map<String, Object> info = Db.row("order_id", first.get("order_id"),
                "order_sn", parentSn.length() > 0 ? parentSn : first.get("order_sn"),
                "order_amount", Db.money(grand), "formated_order_amount", "¥" + Db.money(grand), "goods_number", String.valueOf(count),
                "add_time", first.get("add_time"), "order_status", "0", "order_type", "0", "comment_s", "1", "invoice_no", "",
                "parent_order", parentSn.length() > 0 ? "1" : "0", "pay_status", "0",
                // OrderDoneInfoModel.parent_order_id: "0" for one order, else the parent (paid as isParent "1" by that sn)
                "parent_order_id", parentSn.length() > 0 ? parentSn : "0");
        return Db.row("order", info, "goods_rabate", allRebates,
                "split_order", Db.row("sub_order_count", String.valueOf(subs.size()), "suborder_list", subs));
    }

    /** The user's unpaid orders for sn (parent sn when parent is "1", else an order sn or id). Fail when none. */
    static List<Map<String, Object>> unpaidOrders(StubServer s, Map<String, Object> u, String sn, String parent) {
        Db db = s.db;
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if ("1".equals(parent) || db.find("orders", "order_sn", sn) == null) list = db.where("orders", "_parent_sn", sn);
        if (list.isEmpty()) {
            Map<String, Object> o = db.find("orders", "order_sn", sn);
            if (o == null) o = db.find("orders", "order_id", sn);
            if (o != null) list.add(o);
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : list) {
            if (!Db.str(o.get("_user_id")).equals(Db.str(u.get("user_id")))) continue;
            if ("2".equals(Db.str(o.get("order_status")))) continue;
            if ("0".equals(Db.str(o.get("pay_status")))) out.add(o);
        }
        if (list.isEmpty()) throw new Fail(0, "订单不存在");
        if (out.isEmpty()) throw new Fail(0, "订单已支付或已取消");
        return out;
    }

    /** Balance / K-coin payment from the RSA "user" field {username, ordersn, PayCode, parent_order}. */
    static Object payInside(StubServer s, Req r, String moneyKey, String what) {
        Db db = s.db;
        Map<String, Object> j = s.decodeUser(r);
        Map<String, Object> u = db.find("users", "user_name", Db.str(j.get("username")));
        if (u == null) throw new Fail(0, "用户不存在");
        UserRoutes.checkPayPassword(u, Db.str(j.get("PayCode")));
        List<Map<String, Object>> orders = unpaidOrders(s, u, Db.str(j.get("ordersn")), Db.str(j.get("parent_order")));
        double sum = 0;
        for (Map<String, Object> o : orders) sum += Db.num(o.get("order_amount"));
        double have = Db.num(u.get(moneyKey));
        if (have + 1e-9 < sum) throw new Fail(0, what + "不足");
        u.put(moneyKey, Db.money(have - sum));
        for (Map<String, Object> o : orders) {
            o.put("pay_status", "2");
            o.put("order_status", "1");
            o.put("money_paid", o.get("order_amount"));
            o.put("pay_id", "user_money".equals(moneyKey) ? "1" : "5");
        }
        db.insert("account_log", "log_id", Db.row("_user_id", u.get("user_id"), "change_time", now(),
                "short_change_desc", what + "支付订单 " + j.get("ordersn"),
                "user_money", "user_money".equals(moneyKey) ? "-" + Db.money(sum) : "0.00",
                "v_points", "v_points".equals(moneyKey) ? "-" + Db.money(sum) : "0.00"));
        return ok("", "支付成功");
    }

    /** The user's (U) order by id, or Fail. */
    static Map<String, Object> order(StubServer s, Req r, String orderId) {
        return s.db.get("orders", "订单不存在", "order_id", orderId, "_user_id", uid(s, r));
    }

    static boolean inTab(Map<String, Object> o, String tab) {
        String os = Db.str(o.get("order_status")), ps = Db.str(o.get("pay_status")), ss = Db.str(o.get("shipping_status"));
        boolean cancelled = "2".equals(os);
        if ("1".equals(tab)) return !cancelled && "0".equals(ps);
        if ("2".equals(tab)) return !cancelled && "2".equals(ps) && !"2".equals(ss);
        if ("3".equals(tab)) return !cancelled && "2".equals(ss) && "1".equals(Db.str(o.get("comment_s")));
        if ("6".equals(tab)) return !cancelled && "2".equals(ss);
        if ("4".equals(tab)) return cancelled;
        return true;
    }

    static boolean matchesKeyword(Db db, Map<String, Object> o, String kw) {
        if (Db.str(o.get("order_sn")).contains(kw)) return true;
        for (Map<String, Object> og : db.where("order_goods", "order_id", o.get("order_id")))
            if (Db.str(og.get("goods_name")).contains(kw)) return true;
        return false;
    }

    static String statusText(Map<String, Object> o) {
        String os = Db.str(o.get("order_status")), ps = Db.str(o.get("pay_status")), ss = Db.str(o.get("shipping_status"));
        if ("2".equals(os)) return "已取消";
        if ("0".equals(ps)) return "待付款";
        if ("0".equals(ss)) return "待发货";
        if ("1".equals(ss)) return "待收货";
        return "已完成";
    }

    /** OrderModel view with goods_list. */
    public static Map<String, Object> orderView(Db db, Map<String, Object> o) {
        Map<String, Object> v = Db.pick(o, "order_id", "order_sn", "order_status", "pay_status", "shipping_status",
                "order_amount", "money_paid", "goods_amount", "comment_s", "shaidan_s", "supplier_id", "pay_id", "invoice_no",
                "order_type");
        Map<String, Object> sp = db.find("suppliers", "supplier_id", o.get("supplier_id"));
        v.put("shopname", sp == null ? "" : sp.get("shop_name"));
        v.put("supplier_name", sp == null ? "" : sp.get("supplier_name"));
        v.put("logo_supplier", sp == null ? "" : sp.get("shoplogo"));
        v.put("order_time", o.get("add_time"));
        v.put("order_status1", o.get("order_status"));
        v.put("order_status_text", statusText(o));
        v.put("total_fee", o.get("order_amount"));
        v.put("is_suborder", Db.str(o.get("_parent_sn")).length() > 0 ? "1" : "0");
        v.put("handler", "");
        List<Object> goods = new ArrayList<Object>();
        for (Map<String, Object> og : db.where("order_goods", "order_id", o.get("order_id")))
            goods.add(Db.pick(og, "goods_attr", "goods_name", "goods_number", "goods_price", "goods_thumb", "goods_id", "rec_id"));
        v.put("goods_list", goods);
        return v;
    }
}
