/*
 * Replacement for the outside query service (jisuapi) under the "jisu" base: traffic violations
 * (illegal/carorg, illegal/query) and vehicle number limits (vehiclelimit/city, vehiclelimit/query).
 * Envelope {"status","msg","result"}: status "0" = success; errors carry their own status and
 * result "". Every call needs the appkey the app sends ("YOUR_JISUAPI_APPKEY").
 * Tables (seed-jisu.json): jisu_carorgs (TrafficViolationCityModel keys, list = its cities),
 * jisu_violations ("_lsprefix", "_lsnum", "_frameno", "_engineno" = the car; TrafficViolationModel keys),
 * jisu_limit_cities (VehiclelimitCityModel keys + area, summary, numberrule, time[], "_rule"
 * = the numbers limited Monday..Friday, e.g. ["1和6","2和7","3和8","4和9","5和0"]).
 */
package stub.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.jisu;

public class JisuRoutes implements Area {

    static final String APPKEY = "YOUR_JISUAPI_APPKEY";
    static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    @Override
    public void register(final StubServer s) {
        final Db db = s.db;
        db.load("seed-jisu.json");

        s.route("jisu", "illegal/carorg", r -> {
            if (!APPKEY.equals(r.s("appkey"))) return err("101", "APPKEY为空或不存在");
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : db.table("jisu_carorgs")) out.add(Db.pick(c, "carorg", "city", "engineno", "frameno",
                    "list", "lsnum", "lsprefix", "province"));
            return jisu(Db.row("data", out, "updtetime", "2017-03-01 00:00:00"));
        });
        s.route("jisu", "illegal/query", r -> {
            if (!APPKEY.equals(r.s("appkey"))) return err("101", "APPKEY为空或不存在");
            String pre = r.s("lsprefix"), num = r.s("lsnum").toUpperCase();
            if (pre.length() == 0 || num.length() == 0) return err("201", "车牌号为空");
            List<Map<String, Object>> rows = db.where("jisu_violations", "_lsprefix", pre, "_lsnum", num);
            if (!rows.isEmpty()) {
                Map<String, Object> car = rows.get(0);
                if (!Db.str(car.get("_frameno")).toUpperCase().endsWith(r.s("frameno").toUpperCase()))
                    return err("203", "车架号不正确");
                if (!Db.str(car.get("_engineno")).toUpperCase().endsWith(r.s("engineno").toUpperCase()))
                    return err("204", "发动机号不正确");
            }
            return jisu(Db.row("list", Db.pick(rows, "address", "agency", "content", "price", "score", "time"),
                    "lsnum", num, "lsprefix", pre));
        });
        s.route("jisu", "vehiclelimit/city", r -> {
            if (!APPKEY.equals(r.s("appkey"))) return err("101", "APPKEY为空或不存在");
            return jisu(Db.pick(db.table("jisu_limit_cities"), "city", "cityname"));
        });
        s.route("jisu", "vehiclelimit/query", r -> {
            if (!APPKEY.equals(r.s("appkey"))) return err("101", "APPKEY为空或不存在");
            Map<String, Object> c = db.find("jisu_limit_cities", "city", r.s("city"));
            if (c == null) c = db.find("jisu_limit_cities", "cityname", r.s("city"));
            if (c == null) return err("201", "城市不存在");
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            String date = r.s("date", f.format(cal.getTime()));
            try {
                f.setLenient(false);
                cal.setTime(f.parse(date));
            } catch (ParseException e) {
                return err("202", "日期格式不正确");
            }
            int dow = cal.get(Calendar.DAY_OF_WEEK);
            List<?> rule = (List<?>) c.get("_rule");
            String number = dow == Calendar.SATURDAY || dow == Calendar.SUNDAY ? "不限行" : Db.str(rule.get(dow - Calendar.MONDAY));
            Map<String, Object> v = Db.pick(c, "area", "city", "cityname", "numberrule", "summary", "time");
            v.put("date", date);
            v.put("number", number);
            v.put("week", WEEK[dow - 1]);
            return jisu(v);
        });
    }

    /** jisuapi error envelope. */
    static Map<String, Object> err(String status, String msg) {
        return Db.row("status", status, "msg", msg, "result", "");
    }
}
