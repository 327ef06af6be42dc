/*
 * Holds one commission period: month and year strings, an m and y pair, AgencyBean records and
 * user_money.
 */
package cn.zendatra.model;

import java.io.Serializable;
import java.util.List;

/**
 * @des 经纪人用户佣金详情
 */

public class AgencyCommissionBean implements Serializable {

    private String month;
    private String year;

    private String m;
    private String y;

    private List<AgencyBean> agency;
    private String user_money;


}
