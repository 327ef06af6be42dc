/*
 * Replacement for the app's backend server: group buying (groupbuy.product: activity list/detail,
 * open a group, join a group, my group; groupbuy.Grouporder: the user's group orders; EC
 * userCancelOrder.php act=action_cancel_activity: leave a group).
 * Tables (seed-group.json): group_types (GroupTypeModel), group_acts (activity: goods_id, group_price,
 * group_people_num, "_key" type, "_days" group lifetime, "_end" activity end, unix seconds, share_url
 * a page under tp/, sent as a full address that the app ends with the goods id),
 * groups (group_id, act_id, "_leader_id", "_start"/"_end" unix seconds, "_status" 1 open / 2 done / 3 failed).
 * A group's members are its orders (shared orders table, order_type "0", "_group_id", "_act_id") that
 * are not cancelled; it succeeds when group_people_num of them are paid (paid through CartOrderRoutes).
 * A group order takes one unit of the goods' stock, given back when it is cancelled.
 * An open group whose time ran out fails on the next read: its orders are cancelled and paid
 * amounts go back to the balance (or K coins) with a wallet log entry.
 */
package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;

@SuppressWarnings("unchecked")
public class GroupRoutes implements Area {

    static final String[] STATUS_TEXT = {"", "待付款", "待成团", "待收货", "待评价", "已完成", "已取消"};

    @Override
    public void register(final StubServer s) {
        final Db db = s.db;
        db.load("seed-group.json");
        long now = now();
        for (Map<String, Object> g : db.table("groups")) {
            Map<String, Object> act = db.find("group_acts", "act_id", g.get("act_id"));
            if (Db.str(g.get("_start")).length() == 0) g.put("_start", String.valueOf(now));
            if (Db.str(g.get("_end")).length() == 0)
                g.put("_end", String.valueOf(now + (long) Db.num(act == null ? "1" : act.get("_days")) * 86400));
        }
        for (Map<String, Object> o : db.table("group_seed_orders"))
            if (db.find("orders", "order_id", o.get("order_id")) == null) db.table("orders").add(o);
        for (Map<String, Object> og : db.table("group_seed_order_goods"))
            if (db.find("order_goods", "rec_id", og.get("rec_id")) == null) db.table("order_goods").add(og);

        s.route("tp", "joggle/groupbuy.product/get_group_type", r -> ok(db.table("group_types")));
        s.route("tp", "joggle/groupbuy.product/product_list", r -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> act : db.table("group_acts")) {
                if (Db.num(act.get("_end")) < now()) continue;
                if (r.has("key") && !"0".equals(r.s("key")) && !r.s("key").equals(Db.str(act.get("_key")))) continue;
                out.add(detailView(s, act, null, null, null));
            }
            return ok(page(out, r));
        });
        s.route("tp", "joggle/groupbuy.product/detail", r -> {
            Map<String, Object> u = userOpt(s, r);
            Map<String, Object> act = act(db, r.s("act_id"));
            Map<String, Object> g = goods(db, act);
            Map<String, Object> v = Db.pick(act, "act_id", "goods_id", "act_name", "group_price", "succ_senate", "group_people_num",
                    "thumb_url");
            v.put("share_url", shareUrl(s, act));
            v.put("market_price", g.get("market_price"));
            v.put("countdown_time", String.valueOf(Math.max(0, (long) Db.num(act.get("_end")) - now())));
            v.put("user_id", u == null ? "" : u.get("user_id"));
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> gr : db.where("groups", "act_id", act.get("act_id"))) {
                settle(db, gr);
                if (!"1".equals(Db.str(gr.get("_status")))) continue;
                List<Map<String, Object>> members = members(db, gr);
                Map<String, Object> leader = db.find("users", "user_id", gr.get("_leader_id"));
                boolean self = false;
                List<Object> heads = new ArrayList<Object>();
                for (Map<String, Object> o : members) {
                    if (u != null && Db.str(o.get("_user_id")).equals(Db.str(u.get("user_id")))) self = true;
                    Map<String, Object> mu = db.find("users", "user_id", o.get("_user_id"));
                    heads.add(Db.row("headimg", mu == null ? "" : mu.get("headimg")));
                }
                int need = (int) Db.num(act.get("group_people_num"));
                list.add(Db.row("user_id", gr.get("_leader_id"), "headimg", leader == null ? "" : leader.get("headimg"),
                        "user_name", leader == null ? "" : mask(Db.str(leader.get("user_name"))),
                        "group_rate", String.valueOf(need == 0 ? 0 : members.size() * 100 / need),
                        "end_time", String.valueOf(Math.max(0, (long) Db.num(gr.get("_end")) - now())),
                        "part_number", String.valueOf(members.size()), "group_number", String.valueOf(need),
                        "group_id", gr.get("group_id"), "is_self_group", self ? "1" : "0", "group_member", heads));
            }
            v.put("group_list", list);
            return ok(v);
        });
        s.route("tp", "joggle/groupbuy.product/start_group", r -> {
            Map<String, Object> u = s.user(r.s("user_name"), r.s("password"));
            Map<String, Object> act = act(db, r.s("act_id"));
            Map<String, Object> g = goods(db, act);
            Map<String, Object> addr = defaultAddress(db, Db.str(u.get("user_id")), "");
            return ok(Db.row("act_name", act.get("act_name"), "address", addr == null ? "" : AddressRoutes.fullAddress(db, addr),
                    "address_id", addr == null ? "" : addr.get("address_id"), "consignee", addr == null ? "" : addr.get("consignee"),
                    "goods_id", act.get("goods_id"), "group_day", act.get("_days"), "group_id", "",
                    "group_people_num", act.get("group_people_num"), "group_price", act.get("group_price"), "headimg", u.get("headimg"),
                    "market_price", g.get("market_price"), "mobile", addr == null ? "" : addr.get("mobile"), "order_id", "",
                    "order_sn", "", "price", act.get("group_price"), "share_url", shareUrl(s, act), "thumb_url", act.get("thumb_url"),
                    "user_name", u.get("user_name")));
        });
        s.route("tp", "joggle/groupbuy.product/create_my_group", r -> {
            Map<String, Object> u = s.user(r.s("user_name"), r.s("password"));
            Map<String, Object> act = act(db, r.s("act_id"));
            if (Db.num(act.get("_end")) < now()) throw new Fail(0, "活动已结束");
            Map<String, Object> addr = defaultAddress(db, Db.str(u.get("user_id")), r.s("address_id"));
            if (addr == null) throw new Fail(0, "请选择收货地址");
            long t = now();
            Map<String, Object> gr = db.insert("groups", "group_id", Db.row("act_id", act.get("act_id"), "_leader_id", u.get("user_id"),
                    "_start", String.valueOf(t), "_end", String.valueOf(t + (long) Db.num(act.get("_days")) * 86400), "_status", "1"));
            Map<String, Object> o = groupOrder(db, u, act, gr, addr);
            return ok(Db.row("group_id", gr.get("group_id"), "order_id", o.get("order_id"), "order_sn", o.get("order_sn"),
                    "price", o.get("order_amount")), "开团成功");
        });
        s.route("tp", "joggle/groupbuy.product/join_group", r -> {
            Map<String, Object> u = s.user(r.s("user_name"), r.s("password"));
            Map<String, Object> act = act(db, r.s("act_id"));
            Map<String, Object> gr = db.get("groups", "团不存在", "group_id", r.s("group_id"), "act_id", act.get("act_id"));
            settle(db, gr);
            if (!"1".equals(Db.str(gr.get("_status")))) throw new Fail(0, "该团已结束");
            List<Map<String, Object>> members = members(db, gr);
            for (Map<String, Object> o : members)
                if (Db.str(o.get("_user_id")).equals(Db.str(u.get("user_id")))) throw new Fail(0, "您已参加该团");
            if (members.size() >= Db.num(act.get("group_people_num"))) throw new Fail(0, "该团人数已满");
            Map<String, Object> addr = defaultAddress(db, Db.str(u.get("user_id")), r.s("address_id"));
            if (addr == null) throw new Fail(0, "请选择收货地址");
            Map<String, Object> o = groupOrder(db, u, act, gr, addr);
            return ok(Db.row("group_id", gr.get("group_id"), "order_id", o.get("order_id"), "order_sn", o.get("order_sn"),
                    "price", o.get("order_amount")), "参团成功");
        });
        Handler mine = r -> {
            Map<String, Object> u = s.user(r.s("user_name"), r.s("password"));
            Map<String, Object> act = act(db, r.s("act_id"));
            Map<String, Object> gr = db.get("groups", "团不存在", "group_id", r.s("group_id"), "act_id", act.get("act_id"));
            settle(db, gr);
            Map<String, Object> o = null;
            for (Map<String, Object> x : db.where("orders", "_group_id", gr.get("group_id"), "_user_id", u.get("user_id"))) o = x;
            return ok(detailView(s, act, gr, o, u));
        };
        s.route("tp", "joggle/groupbuy.product/my_group", mine);
        s.route("tp", "joggle/groupbuy.product/my_fight_group", mine);
        s.route("tp", "joggle/groupbuy.Grouporder/get_grouporder_info", r -> {
            Map<String, Object> u = s.userU(r);
            String status = r.s("status", "0");
            List<Map<String, Object>> rows = db.where("orders", "_user_id", u.get("user_id"));
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (int i = rows.size() - 1; i >= 0; i--) {
                Map<String, Object> o = rows.get(i);
                if (Db.str(o.get("_group_id")).length() == 0) continue;
                Map<String, Object> gr = db.find("groups", "group_id", o.get("_group_id"));
                Map<String, Object> act = db.find("group_acts", "act_id", o.get("_act_id"));
                if (gr == null || act == null) continue;
                settle(db, gr);
                Map<String, Object> v = detailView(s, act, gr, o, u);
                if (!"0".equals(status) && !status.equals(v.get("status_sn"))) continue;
                out.add(v);
            }
            return ok(page(out, r));
        });
        s.route("ec", "api/userCancelOrder.php", "action_cancel_activity", r -> {
            Map<String, Object> o = CartOrderRoutes.order(s, r, r.s("order_id"));
            if (Db.str(o.get("_group_id")).length() == 0) throw new Fail(0, "不是拼团订单");
            Map<String, Object> gr = db.find("groups", "group_id", o.get("_group_id"));
            if (gr != null) settle(db, gr);
            String st = statusSn(db, o, gr);
            if (!"1".equals(st) && !"2".equals(st)) throw new Fail(0, "该订单不能退团");
            cancel(db, o, "退团");
            return ok("", "已退团");
        });
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String mask(String name) {
        return name.length() == 11 ? name.substring(0, 3) + "****" + name.substring(7) : name;
    }

    /** groupbuy user_name + password if sent and valid, else null. */
    static Map<String, Object> userOpt(StubServer s, Req r) {
        if (!r.has("user_name")) return null;
        return s.db.find("users", "user_name", r.s("user_name"), "password", r.s("password"));
    }

    static Map<String, Object> act(Db db, String id) {
        return db.get("group_acts", "拼团活动不存在", "act_id", id);
    }

    static Map<String, Object> goods(Db db, Map<String, Object> act) {
        Map<String, Object> g = db.find("goods", "goods_id", act.get("goods_id"));
        return g == null ? Db.row("goods_id", act.get("goods_id")) : g;
    }

    /** The user's address by id, or the default one when id is empty. */
    static Map<String, Object> defaultAddress(Db db, String uid, String id) {
        if (id.length() > 0) return db.get("addresses", "收货地址不存在", "address_id", id, "_user_id", uid);
        Map<String, Object> a = db.find("addresses", "_user_id", uid, "flag", "1");
        return a != null ? a : db.find("addresses", "_user_id", uid);
    }

    /** Members of a group: its orders that are not cancelled. */
    static List<Map<String, Object>> members(Db db, Map<String, Object> gr) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : db.where("orders", "_group_id", gr.get("group_id")))
            if (!"2".equals(Db.str(o.get("order_status")))) out.add(o);
        return out;
    }

    /** Mark a group done when enough members paid; failed (orders cancelled, refunded) when its time ran out. */
    static void settle(Db db, Map<String, Object> gr) {
        if (!"1".equals(Db.str(gr.get("_status")))) return;
        Map<String, Object> act = db.find("group_acts", "act_id", gr.get("act_id"));
        int paid = 0;
        for (Map<String, Object> o : members(db, gr)) if ("2".equals(Db.str(o.get("pay_status")))) paid++;
        if (act != null && paid >= Db.num(act.get("group_people_num"))) {
            gr.put("_status", "2");
            for (Map<String, Object> o : members(db, gr)) o.put("order_status", "1");
        } else if (Db.num(gr.get("_end")) < now()) {
            gr.put("_status", "3");
            for (Map<String, Object> o : members(db, gr)) cancel(db, o, "拼团失败");
        }
    }

    /** Cancel an order; a paid one is refunded to the balance (K coins when paid with K coins). */
    static void cancel(Db db, Map<String, Object> o, String why) {
        o.put("order_status", "2");
        for (Map<String, Object> og : db.where("order_goods", "order_id", o.get("order_id"))) {
            Map<String, Object> g = db.find("goods", "goods_id", og.get("goods_id"));
            if (g != null) g.put("goods_number", String.valueOf((long) (Db.num(g.get("goods_number")) + Db.num(og.get("goods_number")))));
        }
        if (!"2".equals(Db.str(o.get("pay_status"))) || "1".equals(Db.str(o.get("_refunded")))) return;
        Map<String, Object> u = db.find("users", "user_id", o.get("_user_id"));
        if (u == null) return;
        String key = "5".equals(Db.str(o.get("pay_id"))) ? "v_points" : "user_money";
        double amount = Db.num(o.get("money_paid"));
        u.put(key, Db.money(Db.num(u.get(key)) + amount));
        o.put("_refunded", "1");
        db.insert("account_log", "log_id", Db.row("_user_id", u.get("user_id"), "change_time", CartOrderRoutes.now(),
                "short_change_desc", why + "退款 " + o.get("order_sn"),
                "user_money", "user_money".equals(key) ? Db.money(amount) : "0.00",
                "v_points", "v_points".equals(key) ? Db.money(amount) : "0.00"));
    }

    static Map<String, Object> groupOrder(Db db, Map<String, Object> u, Map<String, Object> act, Map<String, Object> gr,
                                          Map<String, Object> addr) {
        Map<String, Object> g = goods(db, act);
        if (Db.num(g.get("goods_number")) < 1) throw new Fail(0, "商品库存不足");
        Map<String, Object> o = ServiceRoutes.newOrder(db, u, Db.str(g.get("supplier_id")), "0", Db.num(act.get("group_price")), addr);
        o.put("_group_id", gr.get("group_id"));
        o.put("_act_id", act.get("act_id"));
        o.put("_address_id", addr.get("address_id"));
        g.put("goods_number", String.valueOf((long) (Db.num(g.get("goods_number")) - 1)));
        db.insert("order_goods", "rec_id", Db.row("order_id", o.get("order_id"), "goods_id", g.get("goods_id"),
                "goods_name", g.get("goods_name"), "goods_number", "1", "goods_price", act.get("group_price"), "goods_attr", "",
                "goods_thumb", g.get("goods_thumb"), "product_id", "0", "_commented", "0"));
        return o;
    }

    /** status_sn: 1 unpaid, 2 waiting for the group, 3 to receive, 4 to comment, 5 done, 6 cancelled. */
    static String statusSn(Db db, Map<String, Object> o, Map<String, Object> gr) {
        if ("2".equals(Db.str(o.get("order_status")))) return "6";
        if (!"2".equals(Db.str(o.get("pay_status")))) return "1";
        if (gr == null || !"2".equals(Db.str(gr.get("_status")))) return "2";
        if (!"2".equals(Db.str(o.get("shipping_status")))) return "3";
        if ("1".equals(Db.str(o.get("comment_s")))) return "4";
        return "5";
    }

    /** The activity's share page as a full address (the app appends the goods id). */
    static String shareUrl(StubServer s, Map<String, Object> act) {
        return s.tpBase() + act.get("share_url");
    }

    /** MyGroupGoodsDetailModel: activity (+ group, + the user's order in it when given). */
    static Map<String, Object> detailView(StubServer s, Map<String, Object> act, Map<String, Object> gr, Map<String, Object> o,
                                          Map<String, Object> u) {
        Db db = s.db;
        Map<String, Object> g = goods(db, act);
        Map<String, Object> sp = db.find("suppliers", "supplier_id", g.get("supplier_id"));
        int need = (int) Db.num(act.get("group_people_num"));
        List<Map<String, Object>> members = gr == null ? new ArrayList<Map<String, Object>>() : members(db, gr);
        List<Object> heads = new ArrayList<Object>();
        for (Map<String, Object> m : members) {
            Map<String, Object> mu = db.find("users", "user_id", m.get("_user_id"));
            heads.add(Db.row("headimg", mu == null ? "" : mu.get("headimg")));
        }
        long end = (long) Db.num(gr == null ? act.get("_end") : gr.get("_end"));
        Map<String, Object> addr = o == null ? null : db.find("addresses", "address_id", o.get("_address_id"));
        // not (yet) in the group: the user's default address, to join with
        Map<String, Object> join = o == null && u != null ? defaultAddress(db, Db.str(u.get("user_id")), "") : null;
        String st = o == null ? "" : statusSn(db, o, gr);
        return Db.row("act_id", act.get("act_id"), "act_name", act.get("act_name"), "goods_id", act.get("goods_id"),
                "goods_name", g.get("goods_name"), "goods_thumb", g.get("goods_thumb"), "thumb_url", act.get("thumb_url"),
                "group_price", act.get("group_price"), "market_price", g.get("market_price"), "price", act.get("group_price"),
                "group_people_num", act.get("group_people_num"), "share_url", shareUrl(s, act),
                "supplier_name", sp == null ? "" : sp.get("supplier_name"), "supplier_logo", sp == null ? "" : sp.get("shoplogo"),
                "group_id", gr == null ? "" : gr.get("group_id"), "group_member", heads,
                "part_number", String.valueOf(members.size()),
                "group_rate", gr == null ? Db.str(act.get("_rate")) : String.valueOf(need == 0 ? 0 : members.size() * 100 / need),
                "aend_time", String.valueOf(end), "countdown_time", String.valueOf(Math.max(0, end - now())),
                "headimg", u == null ? "" : u.get("headimg"), "user_name", u == null ? "" : u.get("user_name"),
                "order_id", o == null ? "" : o.get("order_id"), "order_sn", o == null ? "" : o.get("order_sn"),
                "order_amount", o == null ? "" : o.get("order_amount"), "good_ele_num", o == null ? "" : "1",
                "good_num", o == null ? "" : "1", "status_sn", st,
                "other_status", st.length() == 0 ? "" : STATUS_TEXT[Integer.parseInt(st)],
                "address", o != null ? o.get("address") : join != null ? AddressRoutes.fullAddress(db, join) : "",
                "address_id", addr != null ? addr.get("address_id") : join != null ? join.get("address_id") : "",
                "consignee", o != null ? o.get("consignee") : join != null ? join.get("consignee") : "",
                "mobile", o != null ? o.get("mobile") : join != null ? join.get("mobile") : "");
    }
}
