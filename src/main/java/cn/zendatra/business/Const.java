package cn.zendatra.business;

/**
 * 常量
 */
public class Const {

    /**
     * 支付宝异步通知路径（EC 下）
     */
    public static final String ALIPAY_NOTIFY_PATH = "api/includes/alipay/PHP-UTF-8/notify_url.php";

    /**
     * 支付宝异步通知地址，随 UrlConst.setServerUrl 更新
     */
    public static String ALIPAY_NOTIFY_URL = UrlConst.getServerUrlEC() + ALIPAY_NOTIFY_PATH;
}
