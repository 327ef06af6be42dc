/*
 * Holds a custom permission name as a string constant that other code can refer to.
 */
package cn.zendatra;

/**
 * 权限申明
 */

public final class Manifest {
    public final static class permission {
        public static final String JPUSH_MESSAGE = "cn.zendatra.permission.JPUSH_MESSAGE";
    }
}
