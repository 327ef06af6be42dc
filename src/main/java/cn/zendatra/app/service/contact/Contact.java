package cn.zendatra.app.service.contact;

/**
 * 美车服务常量
 */

public class Contact {

    /**
     * 城市id
     **/
    public static final String CITY = "city";


}
