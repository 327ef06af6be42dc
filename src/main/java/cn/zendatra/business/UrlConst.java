package cn.zendatra.business;

/**
 * 服务器地址
 *
 * Every server address the app uses comes from one setting, the base URL of the server (ending in
 * "/"). The EC side is base + "ec/", the TP side base + "tp/", and the two outside query services
 * (traffic violation, vehicle limit) base + "jisu/". The base is read from the system property
 * "cy4s.server.url" when this class loads, defaulting to http://127.0.0.1:8080/, and can be changed
 * at any time with setServerUrl (the getters are read at every request).
 *
 * The server's RSA public key (X.509 SubjectPublicKeyInfo, Base64 without PEM lines), used to
 * encrypt the pay-password and ID-card payloads, is kept here too: read from the system property
 * "cy4s.server.publicKey", settable with setServerPublicKey.
 */
public class UrlConst {

    private static String serverUrl = withSlash(System.getProperty("cy4s.server.url", "http://127.0.0.1:8080/"));

    private static String serverPublicKey = System.getProperty("cy4s.server.publicKey");

    /**
     * Points the app at a server, e.g. "http://127.0.0.1:40123/". A missing trailing "/" is added.
     */
    public static void setServerUrl(String url) {
        serverUrl = withSlash(url);
        Const.ALIPAY_NOTIFY_URL = getServerUrlEC() + Const.ALIPAY_NOTIFY_PATH;
    }

    /**
     * 服务器根地址
     */
    public static String getServerUrl() {
        return serverUrl;
    }

    /**
     * 商城（EC）接口地址
     */
    public static String getServerUrlEC() {
        return serverUrl + "ec/";
    }

    /**
     * 服务（TP）接口地址
     */
    public static String getServerUrlTP() {
        return serverUrl + "tp/";
    }

    /**
     * 车务查询（违章、限行）接口地址
     */
    public static String getJisuapiUrl() {
        return serverUrl + "jisu/";
    }

    public static void setServerPublicKey(String publicKey) {
        serverPublicKey = publicKey;
    }

    /**
     * 服务器 RSA 公钥（Base64）
     */
    public static String getServerPublicKey() {
        return serverPublicKey;
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
