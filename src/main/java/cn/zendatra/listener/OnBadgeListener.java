/*
 * Callback carrying an int badge count; it extends no base listener.
 */
package cn.zendatra.listener;

public interface OnBadgeListener {

    void setBadge(int num);
}
