/*
 * Replacement for the app's backend server: the core. An in-process HTTP server (JDK
 * com.sun.net.httpserver) that answers the app's EC ("/ec/…"), TP ("/tp/…") and outside-query
 * ("/jisu/…") calls from in-memory tables seeded from seed.json.
 *
 * ===================================== HOW TO ADD A ROUTE AREA =====================================
 * 1. Create stubs/server/java/stub/server/<Name>Routes.java, `public class XRoutes implements Area`
 *    with a public no-arg constructor. The server instantiates every class named in AREAS below
 *    (missing ones are skipped); add the new class's name there.
 * 2. In register(StubServer s) add routes:
 *        s.route("ec", "api/goodsInfo.php", new Handler() { public Object handle(Req r) { … } });
 *        s.route("tp", "interface/servicenew/service_list", h);
 *        s.route("ec", "api/orderInsure.php", "get_insurant_list", h);   // dispatch on param act=
 *        s.route("jisu", "illegal/query", h);                            // outside (jisuapi) services
 *    Base "ec"/"tp"/"jisu" is the first path segment. Paths are matched case-insensitively, with
 *    "//" collapsed and a trailing "/" ignored, for any method (POST form, multipart, GET query).
 *    Registering the same path twice replaces the first handler (later area wins) — don't.
 *    Handlers are Java 8 lambdas (r -> ok(...)); Handler is a functional interface.
 * 3. A handler returns the whole reply. Static methods (StubServer.*):
 *        ok(data)            {"code":1,"msg":"ok","data":data}; ok() → data "" ; a null list → []
 *        ok(data, msg)       same with a message;  fail(code, msg) → error envelope (or throw new Fail(code,msg))
 *        jisu(result)        {"status":"0","msg":"ok","result":…} — jisuapi envelope
 *        new Page(html)      an HTML page (text/html) for routes the app opens in a WebView
 *        page(rows, r)       1-based "page" param, 10 per page; page(rows, r, "p", 10) for other names
 *    Every reply is HTTP 200 (uncaught exceptions → code 0 with the message). Rows (maps) and lists
 *    are serialised with Jackson; keys starting with "_" are internal and stripped on output.
 * 4. Request: Req r → r.s("name") ("" if absent), r.s(n, def), r.i(n, def), r.d(n, def), r.has(n),
 *    r.csv("sel_goods"), r.numbered("id_") (id_1..n / cat_id[0]..n), r.file("headimg") (absolute URL
 *    <base>files/… of an uploaded file; the server serves it under /ec/files/, /tp/files/ and /files/).
 * 5. Auth: s.userU(r) → the users row for username+password (Fail(0) otherwise);
 *    s.userS(r) → the users row for supplier_user_name+supplier_user_password; s.userOpt(r) → row or null;
 *    s.user(name, password) for other param names (groupbuy user_name/password, orderDeal username/pwd).
 *    s.decodeUser(r) → the decrypted JSON of the RSA "user" field (s.rsa holds the key pair).
 * 6. Data: s.db (Db): table(name) (live list), where/find/get(table, "k", v, …), insert(table, idKey, row),
 *    delete, nextId; Db.row(k, v, …), Db.pick(row|rows, keys…) to emit exactly a model's keys,
 *    Db.str/num/money. Handlers run one at a time (synchronized on s.db), so no locking needed.
 * 7. Seed data: stubs/server/resources/seed.json, one top-level key per table, each a JSON array of
 *    rows whose keys are the model's JSON keys (the cn.zendatra.model fields).
 *    An area may keep its tables in its own file and call
 *    s.db.load("seed-<area>.json") in register() (same lookup: -Dstub.seed.dir, class path, ./stubs/server/resources).
 *    Shared tables already there (read them, add columns only if needed): users, regions, addresses, car_brands,
 *    car_series, car_specs, user_cars, categories, brands, suppliers, supplier_banners, goods, store_categories,
 *    goods_properties, goods_rebates, mall_market, search_hot, cart, orders, order_goods, returns, payments,
 *    account_log (wallet log written by balance/K payments: UserWalletModel keys + "_user_id"), comments,
 *    collect_goods, collect_stores, settle_applications, app_versions. Optional: user_bonus (bonus_id, type_money)
 *    is read by orderChangeBonus; rsa_keys [{public, private}] fixes the RSA key pair.
 *    Test accounts: 13800000001 / 123456 (pay password 666666, supplier shop1 / shop123), 13800000002 / abcdef.
 *    SMS check code: UserRoutes.SMS_CODE ("123456").
 * 8. Tests: StubServer srv = new StubServer(); int port = srv.start(0); … srv.ecBase() / srv.tpBase()
 *    / srv.jisuBase(); srv.publicKeyBase64() for the app's RSAUtils; srv.rsa.encodeUserField(json) builds an
 *    RSA "user" field the way the app does; srv.missedRoutes() lists calls that had no route; srv.stop().
 *    Command line: java -cp <classes>:<jackson jars>:stubs/server/resources stub.server.StubServer 8080
 * ===================================================================================================
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** Route areas instantiated at construction (classes in stub.server; a missing class is skipped). */
    public static final String[] AREAS = {
            "UserRoutes", "AddressRoutes", "MallRoutes", "CartOrderRoutes", "CommentRoutes", "StoreRoutes",
            "UpdateRoutes",
            "ServiceRoutes", "FacilitatorRoutes", "InsuranceRoutes", "GroupRoutes", "VoucherRoutes",
            "WalletRoutes", "AgentRoutes", "EntrepreneurRoutes", "MessageRoutes", "AdRoutes", "VShopRoutes",
            "JisuRoutes"
    };

    public static final String DEFAULT_PAGE_PARAM = "page";
    public static final int DEFAULT_PAGE_SIZE = 10;

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /** 1×1 transparent PNG served for any image path that is not an uploaded file. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    public final Db db = new Db();
    public final StubRsa rsa;
    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final List<String> missed = Collections.synchronizedList(new ArrayList<String>());
    private final File fileDir;
    private HttpServer http;
    private ExecutorService pool;
    private int port;

    /** Loads seed.json, sets up the RSA key pair (seed table "rsa_keys" [{public,private}] or a new one) and all areas. */
    public StubServer() {
        db.load("seed.json");
        try {
            Map<String, Object> k = db.table("rsa_keys").isEmpty() ? null : db.table("rsa_keys").get(0);
            rsa = k == null ? new StubRsa() : new StubRsa(Db.str(k.get("public")), Db.str(k.get("private")));
            fileDir = Files.createTempDirectory("stubserver-files").toFile();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (String a : AREAS) {
            Class<?> c;
            try {
                c = Class.forName("stub.server." + a);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                ((Area) c.newInstance()).register(this);
            } catch (Exception e) {
                throw new IllegalStateException("area " + a + ": " + e, e);
            }
        }
    }

    // ------------------------------------------------------------------ lifecycle

    /** Start on 127.0.0.1:port (0 = any free port); returns the bound port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
        this.port = http.getAddress().getPort();
        return this.port;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** Value for UrlConst.getServerUrlEC() (ends in "/"). */
    public String ecBase() {
        return baseUrl() + "ec/";
    }

    /** Value for UrlConst.getServerUrlTP() (ends in "/"). */
    public String tpBase() {
        return baseUrl() + "tp/";
    }

    /** Replacement for http(s)://api.jisuapi.com/ (ends in "/"). */
    public String jisuBase() {
        return baseUrl() + "jisu/";
    }

    public String publicKeyBase64() {
        return rsa.publicKeyBase64();
    }

    /** Paths that were called but have no route (for helpers/tests). */
    public List<String> missedRoutes() {
        return new ArrayList<String>(missed);
    }

    public static void main(String[] args) throws Exception {
        int p = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = new StubServer();
        s.start(p);
        System.out.println("stub server on " + s.baseUrl() + " (" + s.routes.size() + " routes)");
        System.out.println("EC base:   " + s.ecBase());
        System.out.println("TP base:   " + s.tpBase());
        System.out.println("jisu base: " + s.jisuBase());
        System.out.println("RSA public key: " + s.publicKeyBase64());
    }

    // ------------------------------------------------------------------ routing

    /** Register a handler for base ("ec", "tp", "jisu", …) + path. */
    public void route(String base, String path, Handler h) {
        routes.put(norm(base + "/" + path), h);
    }

    /** Register a handler for a path whose script dispatches on the param act=value. */
    public void route(String base, String path, String act, Handler h) {
        routes.put(norm(base + "/" + path) + "#" + act.toLowerCase(Locale.ROOT), h);
    }

    /** Register one handler under several bases (e.g. both "ec" and "tp"). */
    public void route(String[] bases, String path, Handler h) {
        for (String b : bases) route(b, path, h);
    }

    public boolean hasRoute(String base, String path) {
        return routes.containsKey(norm(base + "/" + path));
    }

    static String norm(String p) {
        int q = p.indexOf('?');
        if (q >= 0) p = p.substring(0, q);
        p = p.replaceAll("/{2,}", "/").toLowerCase(Locale.ROOT);
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    // ------------------------------------------------------------------ envelope helpers

    public static Map<String, Object> ok() {
        return env(1, "ok", "");
    }

    public static Map<String, Object> ok(Object data) {
        return env(1, "ok", data);
    }

    public static Map<String, Object> ok(Object data, String msg) {
        return env(1, msg, data);
    }

    public static Map<String, Object> fail(int code, String msg) {
        return env(code, msg, "");
    }

    public static Map<String, Object> env(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data == null ? new ArrayList<Object>() : data);
        return m;
    }

    /** A reply sent as an HTML page (text/html) instead of JSON, for routes the app opens in a WebView. */
    public static final class Page {
        public final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    /** jisuapi envelope: status "0" = success. */
    public static Map<String, Object> jisu(Object result) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", "0");
        m.put("msg", "ok");
        m.put("result", result);
        return m;
    }

    /** One 1-based page (param "page", 10 rows). */
    public static <T> List<T> page(List<T> rows, Req r) {
        return page(rows, r, DEFAULT_PAGE_PARAM, DEFAULT_PAGE_SIZE);
    }

    /** One 1-based page; page param name and size as the caller sends them. An out-of-range page is []. */
    public static <T> List<T> page(List<T> rows, Req r, String pageParam, int size) {
        int p = Math.max(1, r.i(pageParam, 1));
        int from = (p - 1) * size;
        if (from >= rows.size()) return new ArrayList<T>();
        return new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    // ------------------------------------------------------------------ auth helpers

    /** U credentials (username + password as returned by login). */
    public Map<String, Object> userU(Req r) {
        return user(r.s("username"), r.s("password"));
    }

    /** U credentials if sent and valid, else null. */
    public Map<String, Object> userOpt(Req r) {
        if (!r.has("username")) return null;
        return db.find("users", "user_name", r.s("username"), "password", r.s("password"));
    }

    /** users row for name + password; Fail(0) when there is none. */
    public Map<String, Object> user(String name, String password) {
        if (name.length() == 0) throw new Fail(0, "请先登录");
        Map<String, Object> u = db.find("users", "user_name", name, "password", password);
        if (u == null) throw new Fail(0, "用户名或密码错误");
        return u;
    }

    /** S credentials (supplier_user_name + supplier_user_password). */
    public Map<String, Object> userS(Req r) {
        String n = r.s("supplier_user_name");
        if (n.length() == 0) throw new Fail(0, "请先登录");
        Map<String, Object> u = db.find("users", "supplier_user_name", n, "supplier_user_password", r.s("supplier_user_password"));
        if (u == null) throw new Fail(0, "商家账号或密码错误");
        return u;
    }

    /** Decrypted JSON of the RSA-encrypted "user" field; Fail(0) when it cannot be read. */
    public Map<String, Object> decodeUser(Req r) {
        try {
            return rsa.decodeUserField(r.s("user"));
        } catch (Exception e) {
            throw new Fail(0, "数据解密失败");
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            String path = norm(raw);
            Req r = new Req(this, path, ex.getRequestMethod());
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) parseMultipart(body, ct, r);
            else if (body.length > 0) parseQuery(new String(body, UTF8), r.params);

            Handler h = null;
            if (r.has("act")) h = routes.get(path + "#" + r.s("act").toLowerCase(Locale.ROOT));
            if (h == null) h = routes.get(path);
            if (h == null && "GET".equalsIgnoreCase(r.method) && serveStatic(ex, path)) return;
            Object reply;
            if (h == null) {
                missed.add(r.toString());
                System.err.println("[stub] no route: " + r);
                reply = fail(0, "no route: " + path);
            } else {
                try {
                    synchronized (db) {
                        reply = h.handle(r);
                    }
                } catch (Fail f) {
                    reply = fail(f.code, f.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = fail(0, "server error: " + e);
                }
            }
            if (reply instanceof Page) send(ex, 200, "text/html; charset=utf-8", ((Page) reply).html.getBytes(UTF8));
            else send(ex, 200, "application/json; charset=utf-8", Db.MAPPER.writeValueAsBytes(clean(reply)));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8",
                    ("{\"code\":0,\"msg\":\"server error\",\"data\":\"\"}").getBytes(UTF8));
        }
    }

    /** Uploaded files (…/files/NAME), images (1×1 PNG) and html pages (a tiny page). */
    private boolean serveStatic(HttpExchange ex, String path) throws IOException {
        int f = path.lastIndexOf("files/");
        if (f >= 0 && (f == 0 || path.charAt(f - 1) == '/')) {
            File file = new File(fileDir, path.substring(f + 6));
            if (file.isFile() && file.getParentFile().equals(fileDir)) {
                send(ex, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                return true;
            }
        }
        if (path.matches(".*\\.(png|jpg|jpeg|gif|bmp|webp)$") || path.startsWith("ec/api/shopqrcode.php")) {
            send(ex, 200, "image/png", PNG);
            return true;
        }
        if (path.endsWith(".html") || path.contains("/mobile/") || path.contains("/data/")) {
            send(ex, 200, "text/html; charset=utf-8",
                    ("<html><body><p>" + path + "</p></body></html>").getBytes(UTF8));
            return true;
        }
        return false;
    }

    /** Store an uploaded file; returns its absolute URL (base + "files/NAME"). */
    public String saveFile(String originalName, byte[] data) throws IOException {
        String ext = "";
        int dot = originalName == null ? -1 : originalName.lastIndexOf('.');
        if (dot >= 0) ext = originalName.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
        File f = File.createTempFile("upload", ext, fileDir);
        FileOutputStream out = new FileOutputStream(f);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        return baseUrl() + "files/" + f.getName();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    /** Copy of the reply with map keys starting with "_" removed (recursively). */
    @SuppressWarnings("unchecked")
    static Object clean(Object o) {
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                if (!String.valueOf(e.getKey()).startsWith("_")) m.put(String.valueOf(e.getKey()), clean(e.getValue()));
            }
            return m;
        }
        if (o instanceof Collection) {
            List<Object> l = new ArrayList<Object>();
            for (Object x : (Collection<Object>) o) l.add(clean(x));
            return l;
        }
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.length() == 0) return;
        for (String pair : q.split("&")) {
            if (pair.length() == 0) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private void parseMultipart(byte[] body, String ct, Req r) throws IOException {
        String boundary = null;
        for (String part : ct.split(";")) {
            part = part.trim();
            if (part.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(UTF8);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
            if (headEnd < 0) break;
            String headers = new String(body, start, headEnd - start, UTF8);
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            int end = next - 2; // CRLF before delimiter
            byte[] content = new byte[Math.max(0, end - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            String name = null, filename = null;
            for (String line : headers.split("\r\n")) {
                if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) continue;
                name = attr(line, "name");
                filename = attr(line, "filename");
            }
            if (name != null) {
                if (filename != null) r.files.put(name, saveFile(filename, content));
                else r.params.put(name, new String(content, UTF8));
            }
            pos = next;
        }
    }

    private static String attr(String line, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
