/*
 * Holds one static, deprecated name helper whose four arguments are never read.
 */
package cn.zendatra.tools;

/**
 * 商品返利名称生成工具类
 */
public class GoodsRebateTools {
    /**
     * 已废弃，始终返回空字符串
     */
    @Deprecated
    public static String getGoodsRebateName(String rebateName, String totalPrice, String eachRate, String type) {
        return "";
    }
}
