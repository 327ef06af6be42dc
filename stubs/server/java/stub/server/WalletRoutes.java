/*
 * Replacement for the app's backend server: wallet and rebates (RebateInteracter, WalletInteracter),
 * coupons (BonusInteracter) and transfers of balance / K coins between users (TransferInteracter).
 * Money is real: transfers debit the sender's users.user_money / users.v_points, credit the receiver
 * and write account_log rows (UserWalletModel keys + "_user_id"), the table balance/K payments use.
 * Tables (seed-wallet.json): user_rebates (UserRebateModel + UserRebateDetailsModel keys, "_user_id",
 * "_rebate_status" 0 not started / 1 running / 2 done), rebate_keywords (RebateNameDataModel),
 * user_bonus (UserBonusModel keys + bonus_id; "_user_id" "" = a coupon not yet bound, bound with its bonus_sn).
 * The app sends no pay password with a transfer (username, password, in_user_id, money), so only U is checked.
 */
package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;

public class WalletRoutes implements Area {

    static final String[] REBATE_KEYS = {"pay_status", "user_id", "order_id", "order_type", "order_amount", "money_paid",
            "goods_id", "rebate_id", "goods_rebate_id", "rebate_name", "count", "rebate_type", "have_count", "total_price",
            "each_price", "interval_day", "start_date", "closing_date", "up_rebate_date", "limit_type", "ahead_price",
            "end_price", "over_type", "goods_name", "goods_thumb", "goods_img", "goods_number", "original_img", "market_price",
            "shop_price", "goods_price", "rec_id", "df_price", "yf_price"};
    static final String[] REBATE_DETAIL_KEYS = {"closing_date", "goods_name", "goods_number", "goods_price", "goods_thumb",
            "is_real", "order_sn", "order_type", "over_type", "rebate_name", "rebate_type", "start_date", "total_price",
            "up_rebate_date", "goods_id"};
    static final String[] REBATE_INFO_KEYS = {"rebate_id", "rebate_name", "image", "interval_day", "def", "rate", "total_price",
            "each_rate", "each_price", "count", "end_price", "ahead_rate", "ahead_price", "closing_day", "start_day",
            "rebate_type", "show_rebate_name2"};
    static final String[] BONUS_KEYS = {"bonus_sn", "status", "supplier_name", "type_money", "type_name", "use_enddate"};

    @Override
    public void register(final StubServer s) {
        final Db db = s.db;
        db.load("seed-wallet.json");

        // ---- rebates
        s.route("ec", "api/user/user_rebate_list.php", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            String st = r.s("rebate_status", "5");
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            double b = 0, k = 0;
            for (Map<String, Object> x : db.where("user_rebates", "_user_id", uid)) {
                if ("1".equals(Db.str(x.get("rebate_type")))) k += Db.num(x.get("total_price"));
                else b += Db.num(x.get("total_price"));
                if ("5".equals(st) || st.equals(Db.str(x.get("_rebate_status")))) rows.add(x);
            }
            return ok(Db.row("rebate", Db.pick(page(rows, r), REBATE_KEYS),
                    "total", Db.row("k_total_price", Db.money(k), "b_total_price", Db.money(b))));
        });
        s.route("ec", "api/user/user_rebate_detail.php", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            return ok(Db.pick(db.get("user_rebates", "返还记录不存在", "rec_id", r.s("rec_id"), "_user_id", uid), REBATE_DETAIL_KEYS));
        });
        s.route("tp", "interface/Order/get_rebate_keyword", r -> ok(Db.pick(db.table("rebate_keywords"), "key", "value")));
        s.route("tp", "interface/order/no_rebate_orders", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : db.where("orders", "_user_id", uid, "pay_status", "2")) {
                if (db.find("user_rebates", "order_id", o.get("order_id")) != null) continue;
                List<Map<String, Object>> og = db.where("order_goods", "order_id", o.get("order_id"));
                if (og.isEmpty()) continue;
                List<Map<String, Object>> info = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> rb : db.where("goods_rebates", "goods_id", og.get(0).get("goods_id"))) info.add(Db.pick(rb, REBATE_INFO_KEYS));
                if (info.isEmpty()) continue;
                out.add(Db.row("order_id", o.get("order_id"), "order_img", og.get(0).get("goods_thumb"),
                        "order_name", og.get(0).get("goods_name"), "rebateinfo", info));
            }
            // none left: no data (null), which the app reads as "no dialog"
            return out.isEmpty() ? Db.row("code", 1, "msg", "ok", "data", null) : ok(out);
        });
        s.route("tp", "interface/order/insert_rebate_order", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            Map<String, Object> o = db.get("orders", "订单不存在", "order_id", r.s("order_id"), "_user_id", uid);
            if (!"2".equals(Db.str(o.get("pay_status")))) throw new Fail(0, "订单未付款");
            if (db.find("user_rebates", "order_id", o.get("order_id")) != null) throw new Fail(0, "该订单已选择返还方案");
            Map<String, Object> og = db.get("order_goods", "订单商品不存在", "order_id", o.get("order_id"));
            Map<String, Object> g = db.find("goods", "goods_id", og.get("goods_id"));
            String today = day(0);
            int interval = r.i("interval_day", 30), count = Math.max(1, r.i("closing_day", 1));
            Map<String, Object> x = Db.row("_user_id", uid, "_rebate_status", "0", "pay_status", o.get("pay_status"),
                    "user_id", uid, "order_id", o.get("order_id"), "order_sn", o.get("order_sn"), "order_type", o.get("order_type"),
                    "order_amount", o.get("order_amount"), "money_paid", o.get("money_paid"), "goods_id", og.get("goods_id"),
                    "rebate_id", r.s("rebate_id"), "goods_rebate_id", "", "rebate_name", r.s("rebate_name"), "count", String.valueOf(count),
                    "rebate_type", r.s("rebate_type"), "have_count", "0", "total_price", r.s("total_price"),
                    "each_price", r.s("each_price"), "interval_day", String.valueOf(interval), "start_date", today,
                    "closing_date", day(interval * count), "up_rebate_date", day(interval), "limit_type", "0",
                    "ahead_price", "0.00", "end_price", "0.00", "over_type", "0", "goods_name", og.get("goods_name"),
                    "goods_thumb", og.get("goods_thumb"), "goods_img", g == null ? "" : g.get("goods_img"),
                    "goods_number", og.get("goods_number"), "original_img", g == null ? "" : g.get("goods_img"),
                    "market_price", g == null ? "" : g.get("market_price"), "shop_price", g == null ? "" : g.get("shop_price"),
                    "goods_price", og.get("goods_price"), "df_price", r.s("total_price"), "yf_price", "0.00", "is_real", "1");
            db.insert("user_rebates", "rec_id", x);
            return ok("", "提交成功");
        });

        // ---- wallet log: points 0 = balance, otherwise K coins
        s.route("ec", "api/user/user_wallet.php", r -> {
            Map<String, Object> u = s.userU(r);
            String key = r.i("points", 0) == 0 ? "user_money" : "v_points";
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            double today = 0, total = 0;
            String d = day(0);
            List<Map<String, Object>> log = db.where("account_log", "_user_id", u.get("user_id"));
            for (int i = log.size() - 1; i >= 0; i--) {
                Map<String, Object> l = log.get(i);
                double v = Db.num(l.get(key));
                if (v == 0) continue;
                rows.add(l);
                if ("1".equals(Db.str(l.get("_rebate")))) {
                    total += v;
                    if (Db.str(l.get("change_time")).startsWith(d)) today += v;
                }
            }
            return ok(Db.row("account_log", Db.pick(page(rows, r), "change_time", "short_change_desc", "user_money", "v_points"),
                    "price_format", Db.row("price_format", Db.money(Db.num(u.get(key))), "rebate_today", Db.money(today),
                            "rebate_total", Db.money(total))));
        });

        // ---- coupons (BonusInteracter)
        s.route("ec", "api/userBonusList.php", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            return ok(Db.pick(page(db.where("user_bonus", "_user_id", uid), r), BONUS_KEYS));
        });
        s.route("ec", "api/userAddBonus.php", r -> {
            Map<String, Object> u = s.userU(r);
            if (r.s("bonus_sn").length() == 0) throw new Fail(0, "请输入红包序列号");
            Map<String, Object> b = db.get("user_bonus", "红包序列号不存在", "bonus_sn", r.s("bonus_sn"));
            if (Db.str(b.get("_user_id")).length() > 0) throw new Fail(0, "该红包已被使用或已绑定");
            b.put("_user_id", u.get("user_id"));
            u.put("record_bonus_count", String.valueOf(db.where("user_bonus", "_user_id", u.get("user_id")).size()));
            return ok("", "添加红包成功");
        });

        // ---- transfers (TransferInteracter)
        s.route("ec", "api/userTransferAccounts.php", r -> transfer(s, r, "user_money", "余额"));
        s.route("ec", "api/userKCoinDonation.php", r -> transfer(s, r, "v_points", "K币"));
    }

    /** Move money (user_money or v_points) from the U user to in_user_id (a user id, user name or phone). */
    static Object transfer(StubServer s, Req r, String key, String what) {
        Db db = s.db;
        Map<String, Object> u = s.userU(r);
        String to = r.s("in_user_id");
        Map<String, Object> in = db.find("users", "user_id", to);
        if (in == null) in = db.find("users", "user_name", to);
        if (in == null) in = db.find("users", "mobile_phone", to);
        if (in == null) throw new Fail(0, "转入用户不存在");
        if (in == u) throw new Fail(0, "不能转给自己");
        double m = r.d("money", 0);
        if (m <= 0) throw new Fail(0, "请输入正确的金额");
        double have = Db.num(u.get(key));
        if (have + 1e-9 < m) throw new Fail(0, what + "不足");
        u.put(key, Db.money(have - m));
        in.put(key, Db.money(Db.num(in.get(key)) + m));
        log(db, u.get("user_id"), what + "转出给 " + in.get("user_name"), key, -m, false);
        log(db, in.get("user_id"), what + "转入自 " + u.get("user_name"), key, m, false);
        return ok("", "转账成功");
    }

    /** Append an account_log row: amount on key ("user_money" / "v_points"), the other one 0. */
    static void log(Db db, Object userId, String desc, String key, double amount, boolean rebate) {
        String v = (amount > 0 ? "+" : "-") + Db.money(Math.abs(amount));
        db.insert("account_log", "log_id", Db.row("_user_id", userId, "change_time", CartOrderRoutes.now(),
                "short_change_desc", desc, "user_money", "user_money".equals(key) ? v : "0.00",
                "v_points", "v_points".equals(key) ? v : "0.00", "_rebate", rebate ? "1" : "0"));
    }

    /** yyyy-MM-dd, days from today. */
    static String day(int plus) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + plus * 86400000L));
    }
}
