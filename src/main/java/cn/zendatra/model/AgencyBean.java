package cn.zendatra.model;

import java.io.Serializable;

/**
 * The type Agency bean.
 */
public class AgencyBean implements Serializable {
}
