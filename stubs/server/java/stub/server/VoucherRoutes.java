/*
 * Replacement for the app's backend server: fuel (oil) cards — the user's cards (add, edit, delete,
 * list), the card issuers and their top-up amounts, and top-up orders.
 * Tables (seed-voucher.json): oil_goods (VoucherCardSupplierModel keys, "_values" amounts as the app
 * reads them: first = minimum, last = maximum, "自定义" = custom, "_short" issuer name, "_type" the card
 * "type" the app reads: "1" PetroChina, needs an ID), oil_cards (account_name = the issuer's goods_name,
 * VoucherCardModel source rows + "_user_id", real_name, status). ID types come from InsuranceRoutes'
 * permit_types; a card's models_type is the type's position (0-based) in that list, as the app sends it.
 * A top-up is an unpaid row of the shared orders table (order_type "0", "_oil_card_id") with one
 * order_goods line, paid through CartOrderRoutes; cancelling marks it cancelled.
 */
package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;

@SuppressWarnings("unchecked")
public class VoucherRoutes implements Area {

    @Override
    public void register(final StubServer s) {
        final Db db = s.db;
        db.load("seed-voucher.json");

        s.route("ec", "api/oilCardList.php", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> rows = db.where("oil_cards", "_user_id", uid);
            for (int i = rows.size() - 1; i >= 0; i--) out.add(cardView(db, rows.get(i)));
            return ok(page(out, r));
        });
        s.route("ec", "api/oilDeleteCard.php", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            if (db.delete("oil_cards", "id", r.s("id"), "_user_id", uid) == 0) throw new Fail(0, "加油卡不存在");
            return ok("", "删除成功");
        });
        s.route("ec", "api/oilAddcard.php", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            if (r.has("user_id") && !uid.equals(r.s("user_id"))) throw new Fail(0, "用户信息不一致");
            Map<String, Object> g = db.get("oil_goods", "请选择加油卡类型", "goods_id", r.s("goods_id"));
            String card = r.s("bank_account").trim();
            if (!card.matches(Db.str(g.get("permit_regex")))) throw new Fail(0, g.get("permit_name") + "格式不正确");
            if (db.find("oil_cards", "bank_account", card, "_user_id", uid) != null) throw new Fail(0, "该加油卡已添加");
            if (r.s("account_name").trim().length() == 0 && r.s("real_name").trim().length() == 0) throw new Fail(0, "请填写持卡人姓名");
            checkPhone(r.s("phone"));
            checkId(db, r.s("models_type"), r.s("models_id"));
            db.insert("oil_cards", "id", Db.row("_user_id", uid, "account_name", r.s("account_name", r.s("real_name")),
                    "real_name", r.s("real_name", r.s("account_name")), "bank_account", card, "goods_id", g.get("goods_id"),
                    "phone", r.s("phone"), "remark", r.s("remark"), "models_id", r.s("models_id"), "models_type", r.s("models_type"),
                    "status", r.s("status", "1")));
            return ok("", "添加成功");
        });
        s.route("ec", "api/oilEditcard.php", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            Map<String, Object> c = db.get("oil_cards", "加油卡不存在", "id", r.s("id"), "_user_id", uid);
            checkPhone(r.s("phone"));
            if (r.has("models_type") || r.has("models_id")) {
                checkId(db, r.s("models_type"), r.s("models_id"));
                c.put("models_type", r.s("models_type"));
                c.put("models_id", r.s("models_id"));
            }
            c.put("phone", r.s("phone"));
            c.put("remark", r.s("remark"));
            return ok("", "修改成功");
        });
        s.route("ec", "api/oilVitualGoods.php", r -> {
            s.userU(r);
            return ok(Db.pick(db.table("oil_goods"), "goods_id", "goods_img", "goods_name", "permit_name", "permit_regex"));
        });
        s.route("ec", "api/oilValue.php", r -> ok(db.get("oil_goods", "加油卡类型不存在", "goods_id", r.s("goods_id")).get("_values")));
        s.route("ec", "api/oilOrderDone.php", r -> {
            Map<String, Object> u = s.userU(r);
            String uid = Db.str(u.get("user_id"));
            Map<String, Object> c = db.get("oil_cards", "请选择加油卡", "id", r.s("oilId"), "_user_id", uid);
            Map<String, Object> g = db.get("oil_goods", "加油卡类型不存在", "goods_id", c.get("goods_id"));
            if (r.has("goods_id") && !r.s("goods_id").equals(Db.str(g.get("goods_id")))) throw new Fail(0, "加油卡类型不一致");
            if (r.has("bank_account") && !r.s("bank_account").equals(Db.str(c.get("bank_account")))) throw new Fail(0, "加油卡卡号不一致");
            List<Object> values = (List<Object>) g.get("_values");
            int min = Integer.parseInt(Db.str(values.get(0))), max = Integer.parseInt(Db.str(values.get(values.size() - 1)));
            int amount;
            try {
                amount = Integer.parseInt(r.s("order_amount").trim());
            } catch (NumberFormatException e) {
                throw new Fail(0, "请输入充值金额");
            }
            if (amount < min || amount > max) throw new Fail(0, "充值金额须在" + min + "到" + max + "元之间");
            Map<String, Object> o = ServiceRoutes.newOrder(db, u, "0", "0", amount, null);
            o.put("consignee", c.get("account_name"));
            o.put("mobile", r.s("phone", Db.str(c.get("phone"))));
            o.put("address", g.get("_short") + "加油卡 " + c.get("bank_account"));
            o.put("_oil_card_id", c.get("id"));
            db.insert("order_goods", "rec_id", Db.row("order_id", o.get("order_id"), "goods_id", g.get("goods_id"),
                    "goods_name", g.get("goods_name") + " " + amount + "元", "goods_number", "1", "goods_price", Db.money(amount),
                    "goods_attr", "卡号:" + c.get("bank_account"), "goods_thumb", g.get("goods_img"), "product_id", "0", "_commented", "0"));
            return ok(Db.row("order_amount", o.get("order_amount"), "order_id", o.get("order_id"), "order_sn", o.get("order_sn")));
        });
        s.route("ec", "api/oilDeleteOrder.php", r -> {
            Map<String, Object> o = CartOrderRoutes.order(s, r, r.s("order_id"));
            if (Db.str(o.get("_oil_card_id")).length() == 0) throw new Fail(0, "不是加油卡充值订单");
            if ("2".equals(Db.str(o.get("order_status")))) throw new Fail(0, "订单已取消");
            if (!"0".equals(Db.str(o.get("pay_status")))) throw new Fail(0, "订单已付款，不能取消");
            o.put("order_status", "2");
            return ok("", "已取消充值");
        });
    }

    static void checkPhone(String phone) {
        if (!phone.trim().matches("1\\d{10}")) throw new Fail(0, "手机号码格式不正确");
    }

    /** An ID given with a type must fit the type's pattern (permit_types, when present). */
    static void checkId(Db db, String type, String id) {
        if (type.length() == 0 && id.length() == 0) return;
        InsuranceRoutes.checkPermit(db, permitKey(db, type), id);
    }

    /** permit_types key of the type at a menu position (0-based), "" when there is none. */
    static String permitKey(Db db, String position) {
        List<Map<String, Object>> types = db.table("permit_types");
        int i = position.matches("\\d+") ? Integer.parseInt(position) : -1;
        return i >= 0 && i < types.size() ? Db.str(types.get(i).get("goods_name")) : "";
    }

    static Map<String, Object> cardView(Db db, Map<String, Object> c) {
        Map<String, Object> v = Db.pick(c, "account_name", "bank_account", "goods_id", "id", "models_id", "models_type", "phone", "remark");
        Map<String, Object> g = db.find("oil_goods", "goods_id", c.get("goods_id"));
        Map<String, Object> t = db.find("permit_types", "goods_name", permitKey(db, Db.str(c.get("models_type"))));
        v.put("goods_img", g == null ? "" : g.get("goods_img"));
        v.put("icon", g == null ? "" : g.get("goods_img"));
        v.put("type", g == null ? "" : g.get("_type"));
        v.put("permit_name", t == null ? "" : t.get("permit_name"));
        return v;
    }
}
