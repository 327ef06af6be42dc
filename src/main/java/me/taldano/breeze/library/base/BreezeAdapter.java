package me.taldano.breeze.library.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：列表适配器基类，子类只需实现 getView
 */
public abstract class BreezeAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> list;
    private LayoutInflater inflater;

    /**
     * An adapter made this way has no context, inflater or list, so it shows nothing until
     * setList is called, and cannot inflate rows.
     */
    public BreezeAdapter() {
    }

    public BreezeAdapter(Context context, List<T> list) {
        this.context = context;
        // The given list is kept by reference, so changes made by the caller show after
        // notifyDataSetChanged.
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Replaces the list. Like addList and deleteItem it does not redraw; call
     * notifyDataSetChanged() afterwards.
     */
    public void setList(List<T> list) {
        this.list = list;
    }

    /**
     * With isClean the current items are dropped first; either way the new items are appended.
     * Dropping starts a new list rather than clearing the held one, which may be the caller's own
     * (even the list passed in, e.g. a region's child list given to the constructor).
     */
    public void setList(List<T> list, boolean isClean) {
        if (isClean) {
            this.list = new ArrayList<>();
        }
        addList(list);
    }

    public void addList(List<T> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        if (list != null) {
            this.list.addAll(list);
        }
    }

    /**
     * Removes the item at the position and redraws the list.
     */
    public void deleteItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * A confirm dialog on the adapter's context: "确定" always, "取消" only with a negative listener.
     */
    public void showAlertDialog(String title, String message,
                                DialogInterface.OnClickListener positive,
                                DialogInterface.OnClickListener negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", positive);
        if (negative != null) {
            builder.setNegativeButton("取消", negative);
        }
        builder.create().show();
    }

    /**
     * Starts the activity from the adapter's context; the bundle, if any, goes in as extras.
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A context that is not an activity cannot start one without a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 通用 ViewHolder：子 View 缓存在 convertView 的 tag 中
     */
    public static class ViewHolder {

        @SuppressWarnings("unchecked")
        public static <V extends View> V get(View view, int id) {
            SparseArray<View> holder = (SparseArray<View>) view.getTag();
            if (holder == null) {
                holder = new SparseArray<>();
                view.setTag(holder);
            }
            View child = holder.get(id);
            if (child == null) {
                child = view.findViewById(id);
                holder.put(id, child);
            }
            return (V) child;
        }
    }
}
