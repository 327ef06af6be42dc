/*
 * Replacement for the app's backend server: the user's micro shop and distribution (VShopInteracter):
 * store info, store goods, QR code / poster images, distribution income, members, account summary,
 * agency commission and partners, red packets, withdrawal cards and withdrawals.
 * Withdrawals are real: userTiXianMore.php debits users.user_money (account_log row) and records
 * a withdrawal (status "0" pending). The app sends no pay password with it (card_id + money only).
 * Tables (seed-vshop.json): vshop_stores ("_user_id", dianpu_name, phone, shop_keywords, description),
 * vshop_members (extra members: "_user_id" = the inviting user, UserAssociateMemberUserModel keys;
 * users whose "_parent_id" is the user count too), vshop_distrib (income records: "_user_id" earner,
 * "_member_id", "_state" 1 paid / 0 pending / 2 cancelled, order_id, rec_id, UserIncomeOrderInfoModel keys),
 * agency_commissions ("_user_id", money, time "yyyy-MM-dd HH:mm:ss", sent as epoch milliseconds), agency_partners ("_user_id", CommissionPartnershipModel keys),
 * red_packs ("_user_id", UserReadPackItemModel keys), withdraw_cards ("_user_id",
 * UserWithdrawDepositBandCardModel keys), withdrawals ("_user_id", id, add_time, deposit_money, status, card fields).
 */
package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;

@SuppressWarnings("unchecked")
public class VShopRoutes implements Area {

    /** Smallest withdrawal (tixian_min). */
    static final double TIXIAN_MIN = 10;

    static final String[] MINI_GOODS_KEYS = {"goods_id", "goods_name", "goods_rebate_name", "goods_thumb", "market_price",
            "shop_price", "wap_count"};
    static final String[] CARD_KEYS = {"account_name", "bank_account", "id", "phone", "real_name", "remark"};
    static final String[] INCOME_ORDER_KEYS = {"order_id", "goods_name", "goods_id", "goods_thumb", "add_time", "pay_time",
            "sub_commission_time", "is_separate", "nickname", "call_username", "user_name", "split_money", "level", "goods_img",
            "original_img", "goods_attr", "goods_rebate_name", "goods_number", "real_name", "thumb", "revenue_model"};

    @Override
    public void register(final StubServer s) {
        final Db db = s.db;
        db.load("seed-vshop.json");

        // ---- micro shop
        s.route("ec", "api/userMyStore.php", r -> {
            Map<String, Object> u = s.userU(r);
            Map<String, Object> st = store(db, u);
            List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(), best = new ArrayList<Map<String, Object>>(),
                    news = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : db.table("goods")) {
                Map<String, Object> v = miniGoods(db, g);
                all.add(v);
                if ("1".equals(Db.str(g.get("is_best")))) best.add(v);
                if ("1".equals(Db.str(g.get("is_new")))) news.add(v);
            }
            List<Map<String, Object>> cats = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : db.where("categories", "parent_id", "0"))
                cats.add(Db.row("cat_id", c.get("cat_id"), "cat_name", c.get("cat_name")));
            return ok(Db.row("shop_keywords", st.get("shop_keywords"), "description", st.get("description"),
                    "user_info", userInfo(u), "goods_count", String.valueOf(all.size()), "cat_list", cats,
                    "goods_list", all, "super_list", best, "feature_list", news,
                    "dp_info", Db.row("dianpu_name", st.get("dianpu_name"), "phone", st.get("phone"))));
        });
        s.route("ec", "api/userDianPu.php", r -> {
            Map<String, Object> u = s.userU(r);
            if (r.s("dianpu_name").length() == 0) throw new Fail(0, "请输入店铺名称");
            Map<String, Object> st = store(db, u);
            st.put("dianpu_name", r.s("dianpu_name"));
            st.put("phone", r.s("phone"));
            return ok("", "修改成功");
        });
        s.route("ec", "api/userShopList.php", r -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            List<String> cats = MallRoutes.catAndChildren(db, r.s("cid"));
            for (Map<String, Object> g : db.table("goods")) {
                if (r.has("cid") && !"0".equals(r.s("cid")) && !cats.contains(Db.str(g.get("cat_id")))) continue;
                rows.add(g);
            }
            final String sort = r.s("sort", "goods_id");
            final boolean desc = r.s("order").toUpperCase().startsWith("DESC");
            Collections.sort(rows, (a, b) -> {
                int c;
                if ("salenum".equals(sort)) c = Double.compare(Db.num(a.get("selled_count")), Db.num(b.get("selled_count")));
                else if ("shop_price".equals(sort)) c = Double.compare(Db.num(a.get("shop_price")), Db.num(b.get("shop_price")));
                else if ("last_update".equals(sort)) c = Db.str(a.get("add_time")).compareTo(Db.str(b.get("add_time")));
                else c = Double.compare(Db.num(a.get("goods_id")), Db.num(b.get("goods_id")));
                return desc ? -c : c;
            });
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : page(rows, r)) {
                List<Map<String, Object>> props = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> p : db.where("goods_properties", "_goods_id", g.get("goods_id"))) {
                    // GoodsPropertiesValueModel.selected is a boolean UI flag: not sent
                    Map<String, Object> v = Db.pick(p, "attr_type", "name", "attr_rebate");
                    v.put("values", Db.pick((List<Map<String, Object>>) p.get("values"), "format_price", "id", "label", "type"));
                    props.add(v);
                }
                out.add(Db.row("goodsProperties", props, "goods_id", g.get("goods_id"), "goods_img", g.get("goods_img"),
                        "goods_name", g.get("goods_name"), "rebate", db.where("goods_rebates", "goods_id", g.get("goods_id")),
                        "shop_price", g.get("shop_price")));
            }
            return ok(out);
        });
        s.route("ec", "api/user/user_distribution.php", r -> {
            Map<String, Object> u = s.userU(r);
            Map<String, Object> boss = db.find("users", "user_id", u.get("_parent_id"));
            Map<String, Object> bossShop = boss == null ? null : db.find("suppliers", "_user_id", boss.get("user_id"));
            return ok(Db.row("user_info", userInfo(u), "split_money", Db.money(income(db, u, "1")), "user_money", Db.money(Db.num(u.get("user_money"))),
                    // no boss: "" (read as null), which the app shows as the platform ("平台方")
                    "user_boss", boss == null ? "" : Db.row("supplier_name", bossShop == null ? "" : bossShop.get("supplier_name"),
                            "user_id", boss.get("user_id"), "user_name", boss.get("user_name")),
                    "one_user_list_count", String.valueOf(members(db, u).size()),
                    "dianpu", Db.row("dianpu_name", store(db, u).get("dianpu_name")), "info", userInfo(u)));
        });
        // QR code / poster / gathering code: image URLs (the static handler answers any image path)
        s.route("ec", "api/userErWeiMa.php", r -> ok(s.ecBase() + "images/qrcode_user_" + s.userU(r).get("user_id") + ".png"));
        s.route("ec", "api/userHaiBao.php", r -> ok("images/poster_user_" + s.userU(r).get("user_id") + ".png"));
        s.route("tp", "joggle/service.index/get_code", r -> {
            StoreRoutes.supplier(db, r.s("supplier_id"));
            return ok(s.tpBase() + "images/gathering_" + r.s("supplier_id") + ".png");
        });

        // ---- distribution income: type 1 paid / 0 pending / 2 cancelled; no type = all three lists
        s.route("ec", "api/userIncome.php", r -> {
            Map<String, Object> u = s.userU(r);
            return ok(incomeView(db, r, u, db.where("vshop_distrib", "_user_id", u.get("user_id"))));
        });
        s.route("ec", "api/user/user_one_level_info.php", r -> {
            Map<String, Object> u = s.userU(r);
            Map<String, Object> m = null;
            for (Map<String, Object> x : members(db, u)) if (Db.str(x.get("user_id")).equals(r.s("member_id"))) m = x;
            if (m == null) throw new Fail(0, "会员不存在");
            Map<String, Object> mu = db.find("users", "user_id", m.get("user_id"));
            return ok(incomeView(db, r, mu != null ? mu : m,
                    db.where("vshop_distrib", "_user_id", u.get("user_id"), "_member_id", m.get("user_id"))));
        });
        s.route("ec", "api/user/user_income_detail.php", r -> {
            Map<String, Object> u = s.userU(r);
            Map<String, Object> d = db.get("vshop_distrib", "收益记录不存在", "_user_id", u.get("user_id"),
                    "order_id", r.s("order_id"), "rec_id", r.s("rec_id"));
            Map<String, Object> od = Db.pick(d, INCOME_ORDER_KEYS);
            Map<String, Object> g = db.find("goods", "goods_id", d.get("goods_id"));
            od.put("goods_price", g == null ? "" : g.get("shop_price"));   // UserIncomeOrderInfoModel.goods_price (shown per goods)
            return ok(Db.row("order_detail", od, "user_info", incomeUser(u)));
        });
        s.route("ec", "api/userAccountDetailList.php", r -> {
            Map<String, Object> u = s.userU(r);
            double in = 0, out = 0;
            for (Map<String, Object> l : db.where("account_log", "_user_id", u.get("user_id"))) {
                double v = Db.num(l.get("v_points"));
                if (v > 0) in += v;
                else out -= v;
            }
            double amount = income(db, u, "1"), money = Db.num(u.get("user_money"));
            return ok(Db.row("user_money", Db.money(money), "formatted_user_money", "¥" + Db.money(money), "amount", Db.money(amount),
                    // formatted_amount plain: the app shows it as "￥" + it + "元"
                    "formatted_amount", Db.money(amount), "money", Db.money(money), "formatted_money", "¥" + Db.money(money),
                    "allworld_amount", Db.money(amount), "allworld_money", Db.money(amount + money),
                    "v_points", u.get("v_points"), "pay_points", u.get("pay_points"), "v_points_chage", Db.money(in - out),
                    "v_points_in", Db.money(in), "formatted_v_points_out", "¥" + Db.money(out), "v_points_out", Db.money(out),
                    "vb_integral", u.get("pay_points")));
        });
        s.route("ec", "api/user/user_member_information.php", r -> {
            Map<String, Object> u = s.userU(r);
            Map<String, Object> sp = db.find("suppliers", "supplier_id", u.get("supplier_id"));
            return ok(Db.row("user_info", Db.row("user_id", u.get("user_id"), "user_name", u.get("user_name"),
                    "supplier_name", sp == null ? "" : sp.get("supplier_name"), "headimgurl", u.get("headimg"),
                    "createymd", Db.str(u.get("_reg_time")).length() > 0 ? u.get("_reg_time") : "2017-01-01"),
                    "user_one_level", members(db, u)));
        });

        // ---- agency commission / partners (TP interface/user.User)
        s.route("tp", "interface/user.User/agency_commission_details", r -> {
            Map<String, Object> u = s.userU(r);
            Map<String, Map<String, Object>> months = new LinkedHashMap<String, Map<String, Object>>();
            double total = 0;
            List<Map<String, Object>> rows = db.where("agency_commissions", "_user_id", u.get("user_id"));
            for (int i = rows.size() - 1; i >= 0; i--) {
                Map<String, Object> c = rows.get(i);
                String t = Db.str(c.get("time"));
                String ym = t.length() >= 7 ? t.substring(0, 7) : t;
                Map<String, Object> m = months.get(ym);
                if (m == null) {
                    m = Db.row("month", ym.length() >= 7 ? ym.substring(5, 7) : "", "user_money", "0.00",
                            "year", ym.length() >= 4 ? ym.substring(0, 4) : "", "agency", new ArrayList<Object>());
                    months.put(ym, m);
                }
                m.put("user_money", Db.money(Db.num(m.get("user_money")) + Db.num(c.get("money"))));
                // the app reads the detail time as epoch milliseconds
                ((List<Object>) m.get("agency")).add(Db.row("money", c.get("money"),
                        "time", String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime())));
                total += Db.num(c.get("money"));
            }
            return ok(Db.row("totalAmount", Db.money(total),
                    "agencyCommission", page(new ArrayList<Map<String, Object>>(months.values()), r)));
        });
        s.route("tp", "interface/user.User/institutional_partner", r -> {
            Map<String, Object> u = s.userU(r);
            return ok(Db.pick(page(db.where("agency_partners", "_user_id", u.get("user_id")), r), "supplier_id", "user_id",
                    "supplier_name", "rank_id", "type_id", "company_name", "add_time", "supplier_logo", "user_name"));
        });
        s.route("tp", "interface/user.User/user_bonus_list", r -> {
            Map<String, Object> u = s.userU(r);
            List<Map<String, Object>> rows = db.where("red_packs", "_user_id", u.get("user_id"));
            double quota = 0;
            for (Map<String, Object> x : rows) quota += Db.num(x.get("red_money"));
            return ok(Db.row("red_pack_quota", Db.money(quota),
                    "bouns", Db.pick(page(rows, r), "change_desc", "change_time", "red_money")));
        });

        // ---- withdrawal cards (act = list / add / update / delete) and withdrawals
        s.route("ec", "api/userWithdrawDeposit.php", r -> {
            Map<String, Object> u = s.userU(r);
            String uid = Db.str(u.get("user_id"));
            String act = r.s("act", "list");
            if ("list".equals(act)) {
                return ok(Db.row("wxid", "", "deposit_list", Db.pick(db.where("withdraw_cards", "_user_id", uid), CARD_KEYS),
                        "keywords", "", "description", "", "tixian_min", Db.money(TIXIAN_MIN),
                        "user_money", Db.money(Db.num(u.get("user_money")))));
            }
            if ("delete".equals(act)) {
                if (db.delete("withdraw_cards", "id", r.s("id"), "_user_id", uid) == 0) throw new Fail(0, "银行卡不存在");
                return ok("", "删除成功");
            }
            Map<String, Object> c;
            if ("update".equals(act)) c = db.get("withdraw_cards", "银行卡不存在", "id", r.s("id"), "_user_id", uid);
            else if ("add".equals(act)) c = Db.row("_user_id", uid);
            else throw new Fail(0, "未知操作");
            if (r.s("real_name").length() == 0 || r.s("bank_account").length() == 0) throw new Fail(0, "请填写完整");
            for (String k : new String[]{"real_name", "account_name", "bank_account", "phone", "remark"}) c.put(k, r.s(k));
            if ("add".equals(act)) db.insert("withdraw_cards", "id", c);
            else {
                // the card chosen by an update is the one the withdraw screen reads first
                db.table("withdraw_cards").remove(c);
                db.table("withdraw_cards").add(0, c);
            }
            return ok("", "add".equals(act) ? "添加成功" : "修改成功");
        });
        s.route("ec", "api/userTiXianMore.php", r -> {
            Map<String, Object> u = s.userU(r);
            Map<String, Object> c = db.get("withdraw_cards", "请选择提现账户", "id", r.s("card_id"), "_user_id", u.get("user_id"));
            double m = r.d("money", 0);
            if (m < TIXIAN_MIN) throw new Fail(0, "提现金额不能少于" + Db.money(TIXIAN_MIN) + "元");
            double have = Db.num(u.get("user_money"));
            if (have + 1e-9 < m) throw new Fail(0, "余额不足");
            u.put("user_money", Db.money(have - m));
            WalletRoutes.log(db, u.get("user_id"), "余额提现", "user_money", -m, false);
            Map<String, Object> w = Db.pick(c, "real_name", "account_name", "bank_account", "phone");
            w.put("_user_id", u.get("user_id"));
            w.put("add_time", CartOrderRoutes.now());
            w.put("deposit_money", Db.money(m));
            w.put("status", "0");
            db.insert("withdrawals", "id", w);
            return ok("", "提现申请已提交");
        });
        s.route("ec", "api/userTiXianInfo.php", r -> {
            Map<String, Object> u = s.userU(r);
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(db.where("withdrawals", "_user_id", u.get("user_id")));
            Collections.reverse(rows);
            return ok(Db.pick(page(rows, r), "add_time", "deposit_money", "id", "status"));
        });
        s.route("ec", "api/userTiXianDetail.php", r -> {
            Map<String, Object> u = s.userU(r);
            Map<String, Object> w = db.get("withdrawals", "提现记录不存在", "id", r.s("id"), "_user_id", u.get("user_id"));
            return ok(Db.row("shop_keywords", "", "description", "", "tixian",
                    Db.pick(w, "real_name", "deposit_money", "account_name", "bank_account", "phone", "status")));
        });
    }

    /** The user's micro shop row (created with defaults on first use). */
    static Map<String, Object> store(Db db, Map<String, Object> u) {
        Map<String, Object> st = db.find("vshop_stores", "_user_id", u.get("user_id"));
        if (st == null) st = db.insert("vshop_stores", null, Db.row("_user_id", u.get("user_id"),
                "dianpu_name", u.get("user_name") + "的微店", "phone", u.get("mobile_phone"), "shop_keywords", "", "description", ""));
        return st;
    }

    /** VShopUserInfoModel view. */
    static Map<String, Object> userInfo(Map<String, Object> u) {
        return Db.row("user_name", u.get("user_name"), "headimage", u.get("headimage"), "headimg", u.get("headimg"),
                "headimgurl", u.get("headimg"), "reg_time", Db.str(u.get("_reg_time")).length() > 0 ? u.get("_reg_time") : "2017-01-01");
    }

    /** UserIncomeUserInfoModel view. */
    static Map<String, Object> incomeUser(Map<String, Object> u) {
        return Db.row("user_name", u.get("user_name"), "nickname", Db.str(u.get("real_name")).length() > 0 ? u.get("real_name") : u.get("user_name"),
                "headimgurl", Db.str(u.get("headimg")).length() > 0 ? u.get("headimg") : Db.str(u.get("headimgurl")),
                "createymd", Db.str(u.get("_reg_time")).length() > 0 ? u.get("_reg_time") : "2017-01-01");
    }

    static Map<String, Object> miniGoods(Db db, Map<String, Object> g) {
        Map<String, Object> v = Db.pick(g, MINI_GOODS_KEYS);
        v.put("goods_rebate_name", MallRoutes.rebateName(db, g));
        v.put("wap_count", g.get("selled_count"));
        return v;
    }

    /** Sum of split_money of the user's income records in state. */
    static double income(Db db, Map<String, Object> u, String state) {
        double t = 0;
        for (Map<String, Object> d : db.where("vshop_distrib", "_user_id", u.get("user_id"), "_state", state)) t += Db.num(d.get("split_money"));
        return t;
    }

    /** UserIncomeModel over records: the three lists (the one named by type paged; all when no type). */
    static Map<String, Object> incomeView(Db db, Req r, Map<String, Object> who, List<Map<String, Object>> recs) {
        Map<String, Object> v = Db.row("keywords", "", "description", "", "user_info", incomeUser(who));
        String[] lists = {"no_distrib_list", "yes_distrib_list", "cancel_distrib_list"};
        String[] totals = {"no_total_money", "total_money", "cancel_total_money"};
        for (int st = 0; st < 3; st++) {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            double t = 0;
            for (Map<String, Object> d : recs) {
                if (!String.valueOf(st).equals(Db.str(d.get("_state")))) continue;
                rows.add(Db.pick(d, "order_id", "rec_id", "goods_name", "goods_thumb", "split_money", "add_time"));
                t += Db.num(d.get("split_money"));
            }
            boolean asked = !r.has("type") || String.valueOf(st).equals(r.s("type"));
            v.put(lists[st], asked ? (r.has("page") ? page(rows, r) : rows) : new ArrayList<Object>());
            v.put(totals[st], Math.round(t * 100) / 100.0);
            if (st == 1) v.put("yes_total_money", Math.round(t * 100) / 100.0);   // UserIncomeModel.yes_total_money (已分成)
        }
        return v;
    }

    /** Members invited by u: users with _parent_id = u, plus vshop_members rows (UserAssociateMemberUserModel keys). */
    static List<Map<String, Object>> members(Db db, Map<String, Object> u) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<String, Map<String, Object>>();
        for (Map<String, Object> m : db.where("users", "_parent_id", u.get("user_id"))) {
            out.put(Db.str(m.get("user_id")), Db.row("call_username", m.get("user_name"), "user_id", m.get("user_id"),
                    "user_name", m.get("user_name"), "order_count", String.valueOf(db.where("orders", "_user_id", m.get("user_id")).size()),
                    "split_money", "0.00", "headimgurl", m.get("headimg")));
        }
        for (Map<String, Object> m : db.where("vshop_members", "_user_id", u.get("user_id"))) {
            if (!out.containsKey(Db.str(m.get("user_id"))))
                out.put(Db.str(m.get("user_id")), Db.pick(m, "call_username", "user_id", "user_name", "order_count", "split_money", "headimgurl"));
        }
        for (Map<String, Object> m : out.values()) {
            double t = 0;
            for (Map<String, Object> d : db.where("vshop_distrib", "_user_id", u.get("user_id"), "_member_id", m.get("user_id"), "_state", "1"))
                t += Db.num(d.get("split_money"));
            if (t > 0) m.put("split_money", Db.money(t));
        }
        return new ArrayList<Map<String, Object>>(out.values());
    }
}
