/*
 * Plain callback carrying one boolean select-all flag; it extends no base listener.
 */
package cn.zendatra.listener;

/**
 * 购物车全选接口
 */
public interface OnAllCheckedListener {
    void setAllChecked(boolean isAllChecked);
}
