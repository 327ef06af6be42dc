/*
 * Replacement for the app's backend server: one parsed request (form / multipart / query params and
 * uploaded files) handed to a route handler, with small typed getters.
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {

    /** Normalized route path, e.g. "ec/api/userlogin.php". */
    public final String path;
    public final String method;
    /** All text params (query string + form body + multipart text parts); last value wins. */
    public final Map<String, String> params = new LinkedHashMap<String, String>();
    /** Uploaded files: param name -> absolute URL (base + "files/…") under which the server serves them. */
    public final Map<String, String> files = new LinkedHashMap<String, String>();
    public final StubServer server;

    Req(StubServer server, String path, String method) {
        this.server = server;
        this.path = path;
        this.method = method;
    }

    public boolean has(String name) {
        String v = params.get(name);
        return v != null && v.length() > 0;
    }

    /** Param value or "" when absent. */
    public String s(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** Param value or def when absent/empty. */
    public String s(String name, String def) {
        return has(name) ? params.get(name) : def;
    }

    public int i(String name, int def) {
        try {
            return has(name) ? (int) Double.parseDouble(params.get(name).trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double d(String name, double def) {
        try {
            return has(name) ? Double.parseDouble(params.get(name).trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Absolute URL of an uploaded file param, or null. */
    public String file(String name) {
        return files.get(name);
    }

    /** Values of numbered params prefix1, prefix2, … (e.g. "id_" → id_1..id_n), or prefix[0].. (List params). */
    public List<String> numbered(String prefix) {
        List<String> out = new ArrayList<String>();
        for (int n = 0; n < 100; n++) {
            String v = params.get(prefix + n);
            if (v == null) v = params.get(prefix + "[" + n + "]");
            if (v != null) out.add(v);
            else if (n > 1) break;
        }
        return out;
    }

    /** Comma separated ids (sel_goods etc.), empties and "0" removed. */
    public List<String> csv(String name) {
        List<String> out = new ArrayList<String>();
        for (String x : s(name).split(",")) {
            x = x.trim();
            if (x.length() > 0 && !x.equals("0")) out.add(x);
        }
        return out;
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params + (files.isEmpty() ? "" : " files=" + files);
    }
}
