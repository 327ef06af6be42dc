/*
 * Replacement for the app's backend server: the in-memory tables. Each table is a list of rows;
 * a row is a LinkedHashMap whose keys are the JSON keys of the app's model (keys starting with "_"
 * are server-internal and never sent). Seeded from seed.json (one top-level key per table).
 */
package stub.server;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Db {

    public static final ObjectMapper MAPPER = new ObjectMapper();

    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<String, List<Map<String, Object>>>();
    private final Map<String, Integer> seq = new HashMap<String, Integer>();

    /**
     * Merge the tables of a seed file: system property "stub.seed.dir" (a directory) first, then
     * the class path (root, then "stub/server/"), then ./stubs/server/resources/. A table already
     * present is replaced. Missing file → IllegalStateException.
     */
    public void load(String name) {
        InputStream in = null;
        try {
            String dir = System.getProperty("stub.seed.dir");
            if (dir != null && new File(dir, name).isFile()) in = new FileInputStream(new File(dir, name));
            if (in == null) in = Db.class.getClassLoader().getResourceAsStream(name);
            if (in == null) in = Db.class.getClassLoader().getResourceAsStream("stub/server/" + name);
            if (in == null) {
                File f = new File("stubs/server/resources", name);
                if (!f.isFile()) f = new File("../stubs/server/resources", name);
                if (f.isFile()) in = new FileInputStream(f);
            }
            if (in == null) throw new IllegalStateException("seed file not found: " + name);
            Map<String, List<Map<String, Object>>> m = MAPPER.readValue(in,
                    new TypeReference<Map<String, List<Map<String, Object>>>>() { });
            for (Map.Entry<String, List<Map<String, Object>>> e : m.entrySet()) {
                tables.put(e.getKey(), new ArrayList<Map<String, Object>>(e.getValue()));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + name + ": " + e, e);
        } finally {
            if (in != null) try { in.close(); } catch (IOException ignored) { }
        }
    }

    /** The rows of a table (created empty when unknown). The list is live: add/remove changes the table. */
    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<Map<String, Object>>();
            tables.put(name, t);
        }
        return t;
    }

    /** Rows whose key equals value (compared as strings); pairs: key1, value1, key2, value2, … */
    public synchronized List<Map<String, Object>> where(String table, Object... pairs) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : table(table)) {
            if (matches(row, pairs)) out.add(row);
        }
        return out;
    }

    /** First row matching (see where), or null. */
    public synchronized Map<String, Object> find(String table, Object... pairs) {
        for (Map<String, Object> row : table(table)) {
            if (matches(row, pairs)) return row;
        }
        return null;
    }

    /** First row matching, or Fail(0, msg). */
    public Map<String, Object> get(String table, String msg, Object... pairs) {
        Map<String, Object> row = find(table, pairs);
        if (row == null) throw new Fail(0, msg);
        return row;
    }

    public static boolean matches(Map<String, Object> row, Object... pairs) {
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (!str(row.get(String.valueOf(pairs[i]))).equals(str(pairs[i + 1]))) return false;
        }
        return true;
    }

    /** Remove matching rows; returns how many. */
    public synchronized int delete(String table, Object... pairs) {
        int n = 0;
        List<Map<String, Object>> t = table(table);
        for (int i = t.size() - 1; i >= 0; i--) {
            if (matches(t.get(i), pairs)) {
                t.remove(i);
                n++;
            }
        }
        return n;
    }

    /** Next free numeric id for idKey in table (max existing + 1), as a string. */
    public String nextId(String table, String idKey) {
        Integer cur = seq.get(table + "." + idKey);
        int max = cur == null ? 0 : cur;
        for (Map<String, Object> row : table(table)) {
            try {
                max = Math.max(max, Integer.parseInt(str(row.get(idKey))));
            } catch (NumberFormatException ignored) { }
        }
        max++;
        seq.put(table + "." + idKey, max);
        return String.valueOf(max);
    }

    /** Append a row; when idKey is given and the row has no value for it, a new id is set. Returns the row. */
    public synchronized Map<String, Object> insert(String table, String idKey, Map<String, Object> row) {
        if (idKey != null && str(row.get(idKey)).length() == 0) row.put(idKey, nextId(table, idKey));
        table(table).add(row);
        return row;
    }

    /** Value as string ("" for null). */
    public static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return String.valueOf(o);
    }

    public static double num(Object o) {
        try {
            return Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Build a row: row("k1", v1, "k2", v2, …). */
    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    /** Copy of row with only the given keys (missing keys → ""). */
    public static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (String k : keys) m.put(k, row.containsKey(k) && row.get(k) != null ? row.get(k) : "");
        return m;
    }

    /** pick() over a list. */
    public static List<Map<String, Object>> pick(List<Map<String, Object>> rows, String... keys) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : rows) out.add(pick(r, keys));
        return out;
    }

    /** Shallow copy of a row. */
    public static Map<String, Object> copy(Map<String, Object> row) {
        return new LinkedHashMap<String, Object>(row);
    }

    /** Money format used in replies: "12.50". */
    public static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }
}
