package cn.zendatra.model;

/**
 * The type Agency bean.
 */
public class AgencyBean {
}
