/*
 * Standalone interface with three no-argument void methods, so each call carries no data to the
 * implementer.
 */
package cn.zendatra.listener;

public interface OnOperateListener {

    void onAdd();

    void onDelete();

    void onPriceChange();
}
