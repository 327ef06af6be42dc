/*
 * Plain click callback that takes no arguments; it extends no base listener.
 */
package cn.zendatra.listener;

public interface OnGoodsCommentsClickListener {
    void setCommentClick();
}
