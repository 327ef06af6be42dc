/*
 * Replacement for the app's backend server: regional agents (AgentInteracter, TP interface/Agent/…):
 * the user's agent record, commissions, partners (sub-agents), organisation counts, the agent fee
 * of a level/region and the agent application (a new agents row, status "0" under review).
 * Tables (seed-agent.json): agents (UserAgentModel keys, "_parent_agent_id", "_nickname"),
 * agent_commission_logs ("_user_id", total_money, user_money, time in seconds), agent_user_stats
 * ("_agent_id", count, reg_time), agent_fees (agency_id, fee).
 * agentView(db, userId) gives the UserModel "agent" object (UserAgentModel) for a user, or null.
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;

@SuppressWarnings("unchecked")
public class AgentRoutes implements Area {

    static final String[] AGENT_KEYS = {"agent_id", "user_id", "supplier_id", "agency_id", "province", "city", "district",
            "street_town", "region_type", "agent_rank", "agent_sn", "add_time", "start_date", "close_date", "agent_price",
            "status", "is_lock", "is_delete"};

    @Override
    public void register(final StubServer s) {
        final Db db = s.db;
        db.load("seed-agent.json");

        s.route("tp", "interface/Agent/agent_index", r -> {
            Map<String, Object> a = myAgent(s, r);
            Map<String, Object> v = Db.pick(a, AGENT_KEYS);
            double amount = 0;
            for (Map<String, Object> c : db.where("agent_commission_logs", "_user_id", a.get("user_id"))) amount += Db.num(c.get("user_money"));
            v.put("amount", Db.money(amount));
            return ok(v);
        });
        s.route("tp", "interface/Agent/agent_list", r -> {
            Map<String, Object> a = myAgent(s, r);
            Map<String, Map<String, Object>> months = new LinkedHashMap<String, Map<String, Object>>();
            double total = 0;
            List<Map<String, Object>> rows = db.where("agent_commission_logs", "_user_id", a.get("user_id"));
            for (int i = rows.size() - 1; i >= 0; i--) {
                Map<String, Object> c = rows.get(i);
                // time is in seconds, as the app's commission list reads it
                String ym = new java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.CHINA)
                        .format(new java.util.Date(Long.parseLong(Db.str(c.get("time"))) * 1000));
                Map<String, Object> m = months.get(ym);
                if (m == null) {
                    m = Db.row("agent", new ArrayList<Object>(), "user_money", "0.00");
                    months.put(ym, m);
                }
                ((List<Object>) m.get("agent")).add(Db.pick(c, "total_money", "user_money", "time"));
                m.put("user_money", Db.money(Db.num(m.get("user_money")) + Db.num(c.get("user_money"))));
                total += Db.num(c.get("user_money"));
            }
            return ok(Db.row("agentCommission", page(new ArrayList<Map<String, Object>>(months.values()), r),
                    "totalAmount", Db.money(total)));
        });
        s.route("tp", "interface/Agent/acting_partner_list", r -> ok(partnerView(db, myAgent(s, r), null)));
        s.route("tp", "interface/Agent/partner_list", r -> {
            Map<String, Object> a = myAgent(s, r);
            // region is the level the app's partner screen sends (its agentSubordinate rows): "0" all,
            // "1".."4" the sub-agents of that agency level
            String region = r.s("region");
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : db.where("agents", "_parent_agent_id", a.get("agent_id"))) {
                if (region.length() > 0 && !"0".equals(region) && !region.equals(Db.str(p.get("agency_id")))) continue;
                out.add(partnerView(db, p, null));
            }
            return ok(out);
        });
        s.route("tp", "interface/Agent/partner_detail", r -> {
            Map<String, Object> a = myAgent(s, r);
            Map<String, Object> p = db.find("agents", "agent_id", r.s("agent_id"));
            if (p == null || !(p == a || Db.str(p.get("_parent_agent_id")).equals(Db.str(a.get("agent_id")))))
                throw new Fail(0, "合伙人不存在");
            return ok(partnerView(db, p, r));
        });
        s.route("tp", "interface/Agent/agent_all", r -> {
            int sup = 0, via = 0, fail = 0;
            for (Map<String, Object> sp : db.table("suppliers")) {
                sup++;
                if ("1".equals(Db.str(sp.get("_state")))) via++;
                if ("4".equals(Db.str(sp.get("_state")))) fail++;
            }
            int agents = 0, agentsVia = 0;
            for (Map<String, Object> a : db.table("agents")) {
                if (r.has("region_id") && !inRegion(a, r.s("region_id"))) continue;
                if (r.has("agency_id") && !r.s("agency_id").equals(Db.str(a.get("agency_id")))) continue;
                agents++;
                if ("1".equals(Db.str(a.get("status")))) agentsVia++;
            }
            return ok(Db.row("supplierCount", String.valueOf(sup), "supplierVia", String.valueOf(via),
                    "supplierFail", String.valueOf(fail), "userCount", String.valueOf(db.table("users").size()),
                    "agentCount", String.valueOf(agents), "agentVia", String.valueOf(agentsVia)));
        });
        s.route("tp", "interface/Agent/query_agent_fee", r -> {
            s.userU(r);
            Map<String, Object> f = db.get("agent_fees", "该代理级别不存在", "agency_id", r.s("agency_id"));
            int count = 0;
            for (Map<String, Object> a : db.where("agents", "agency_id", r.s("agency_id"))) {
                if ("2".equals(Db.str(a.get("status")))) continue;
                if (!r.has("region_id") || inRegion(a, r.s("region_id"))) count++;
            }
            return ok(Db.row("count", count, "fee", f.get("fee")));
        });
        s.route("tp", "interface/Agent/agent_add", r -> {
            Map<String, Object> u = s.userU(r);
            Map<String, Object> old = db.find("agents", "user_id", u.get("user_id"));
            if (old != null && !"2".equals(Db.str(old.get("status")))) throw new Fail(0, "您已提交过代理申请");
            db.get("agent_fees", "请选择代理级别", "agency_id", r.s("agency_id"));
            if (r.s("agent_name").length() == 0 || r.s("tel").length() == 0) throw new Fail(0, "请填写完整");
            Map<String, Object> parent = null;
            if (r.has("parent_phone")) {
                Map<String, Object> pu = db.find("users", "mobile_phone", r.s("parent_phone"));
                if (pu == null) throw new Fail(0, "推荐人不存在");
                parent = db.find("agents", "user_id", pu.get("user_id"));
            }
            if (old != null) db.table("agents").remove(old);
            Map<String, Object> a = Db.row("user_id", u.get("user_id"), "supplier_id", u.get("supplier_id"),
                    "agency_id", r.s("agency_id"), "province", r.s("province"), "city", r.s("city"), "district", r.s("district"),
                    "street_town", "", "region_type", r.s("agency_id"), "agent_rank", r.s("agency_id"),
                    "agent_sn", "AG" + System.currentTimeMillis(), "add_time", CartOrderRoutes.now(), "start_date", "",
                    "close_date", "", "agent_price", r.s("agent_price"), "status", "0", "is_lock", "0", "is_delete", "0",
                    "_parent_agent_id", parent == null ? "0" : parent.get("agent_id"), "_nickname", r.s("agent_name"),
                    "_tel", r.s("tel"), "_address", r.s("address"), "_agent_province", r.s("agent_province"),
                    "_agent_city", r.s("agent_city"), "_agent_district", r.s("agent_district"));
            db.insert("agents", "agent_id", a);
            return ok("", "申请已提交，请等待审核");
        });
    }

    /** The U user's agents row, or Fail. */
    static Map<String, Object> myAgent(StubServer s, Req r) {
        Map<String, Object> u = s.userU(r);
        return s.db.get("agents", "您还不是代理商", "user_id", u.get("user_id"));
    }

    /** UserModel.agent value: the user's UserAgentModel, or null when the user applied for nothing. */
    public static Map<String, Object> agentView(Db db, Object userId) {
        Map<String, Object> a = db.find("agents", "user_id", userId);
        if (a == null) return null;
        Map<String, Object> v = Db.pick(a, AGENT_KEYS);
        v.put("amount", "0.00");
        return v;
    }

    static boolean inRegion(Map<String, Object> a, String region) {
        return region.equals(Db.str(a.get("province"))) || region.equals(Db.str(a.get("city"))) || region.equals(Db.str(a.get("district")));
    }

    /** UserAgentPartnerModel view; userDetail paged when r is given. */
    static Map<String, Object> partnerView(Db db, Map<String, Object> a, Req r) {
        Map<String, Object> v = Db.pick(a, AGENT_KEYS);
        Map<String, Object> u = db.find("users", "user_id", a.get("user_id"));
        String last = Db.str(a.get("district")).length() > 0 && !"0".equals(Db.str(a.get("district"))) ? Db.str(a.get("district"))
                : Db.str(a.get("city")).length() > 0 && !"0".equals(Db.str(a.get("city"))) ? Db.str(a.get("city")) : Db.str(a.get("province"));
        Map<String, Object> reg = db.find("regions", "region_id", last);
        Map<String, Object> sup = reg == null ? null : db.find("regions", "region_id", reg.get("parent_id"));
        List<Map<String, Object>> stats = db.where("agent_user_stats", "_agent_id", a.get("agent_id"));
        int users = 0;
        for (Map<String, Object> x : stats) users += (int) Db.num(x.get("count"));
        v.put("userCount", String.valueOf(users));
        v.put("nickname", Db.str(a.get("_nickname")).length() > 0 ? a.get("_nickname") : u == null ? "" : u.get("user_name"));
        v.put("headimg", u == null ? "" : u.get("headimg"));
        v.put("regionName", reg == null ? "" : reg.get("region_name"));
        v.put("superiorRegionName", sup == null ? "" : sup.get("region_name"));
        int[] n = new int[5];
        for (Map<String, Object> x : db.where("agents", "_parent_agent_id", a.get("agent_id"))) {
            int level = (int) Db.num(x.get("agency_id"));
            if (level >= 1 && level <= 4) n[level]++;
            n[0]++;
        }
        // sub-agent counts: all, and per level (agency_id 1 province, 2 city, 3 district, 4 street/town)
        v.put("agentSubordinate", Db.row("agency_id", String.valueOf(n[0]), "province", String.valueOf(n[1]),
                "city", String.valueOf(n[2]), "district", String.valueOf(n[3]), "street_town", String.valueOf(n[4])));
        v.put("userDetail", Db.pick(r == null ? stats : page(stats, r), "count", "reg_time"));
        return v;
    }
}
