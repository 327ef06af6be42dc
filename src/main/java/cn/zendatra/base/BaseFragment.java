/*
 * Gives page fragments shared helpers: finding child views, starting activities with optional
 * extras, a confirm dialog, and default handling of request callbacks. The shared state is one
 * loading dialog. showProgress creates it on first use and shows it. onDestroyView and every
 * callback (onResult, onMessage, onNoData, showData, close) hide it. So a subclass that calls
 * showProgress before a request has it dismissed by whichever callback arrives. onResult hands its
 * text to onMessage, which shows a toast only while the fragment is still attached to an activity.
 */
package cn.zendatra.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.zendatra.app.main.dialog.CY4SProgressDialog;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 描述：Fragment 基类
 * 控件查找、页面跳转、提示框、加载框，以及接口回调的默认处理
 */
public abstract class BaseFragment extends Fragment implements OnBreezeListener {

    /**
     * 加载框
     */
    private CY4SProgressDialog progressDialog;

    /**
     * 初始化控件，onCreateView 中加载布局后调用
     *
     * @param view 布局
     */
    protected abstract void initView(View view);

    @Override
    public void onDestroyView() {
        // Dismisses the dialog before the view is torn down, so a dialog still showing for an
        // unanswered request does not stay on screen past the page.
        hideProgress();
        super.onDestroyView();
    }

    /**
     * 在指定的 View 中查找控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(View view, int id) {
        // The cast is unchecked, so the caller's target type decides T. A wrong type fails with
        // ClassCastException at the caller's assignment, not here.
        return (T) view.findViewById(id);
    }

    /**
     * 打开页面
     */
    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * 打开页面
     *
     * @param bundle 传递的数据
     */
    protected void openActivity(Class<?> cls, Bundle bundle) {
        // Needs an attached fragment, since the intent is built from getActivity().
        Intent intent = new Intent(getActivity(), cls);
        // A null bundle means no extras, which is what the one-argument overload passes.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 提示框，negative 为 null 时只有确定按钮
     */
    protected void showAlertDialog(String title, String message,
                                   DialogInterface.OnClickListener positive,
                                   DialogInterface.OnClickListener negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        // The positive button is always added, even when positive is null; a tap then just
        // dismisses the dialog.
        builder.setPositiveButton("确定", positive);
        if (negative != null) {
            builder.setNegativeButton("取消", negative);
        }
        builder.create().show();
    }

    /**
     * 显示加载框
     */
    protected void showProgress() {
        // Created once and reused afterwards, bound to the activity current at that first call.
        if (progressDialog == null) {
            progressDialog = new CY4SProgressDialog(getActivity());
        }
        // Makes repeated calls harmless while the dialog is already on screen.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭加载框
     */
    protected void hideProgress() {
        // Does nothing if the dialog was never created or is already hidden, so any callback can
        // call it unconditionally.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 结果回调：默认关闭加载框并提示服务器返回的信息
     */
    @Override
    public void onResult(int code, String data) {
        // The code is ignored. Only the data text reaches the user, through onMessage, which also
        // hides the loading dialog.
        onMessage(data);
    }

    /**
     * 提示信息（请求返回时页面可能已离开 Activity，此时不提示）
     */
    @Override
    public void onMessage(String msg) {
        hideProgress();
        // Null when the reply arrives after the fragment has detached. A null or empty message is
        // also skipped, so no blank toast appears.
        Activity activity = getActivity();
        if (activity != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 没有数据
     */
    @Override
    public void onNoData(String msg) {
        // Only hides the loading dialog; msg is not shown.
        hideProgress();
    }

    /**
     * 数据已返回
     */
    @Override
    public void showData(String data) {
        // Only hides the loading dialog; data is left to subclasses that override this.
        hideProgress();
    }

    /**
     * 关闭所在的页面
     */
    @Override
    public void close() {
        // Hides the dialog first, then finishes the activity, skipping the finish if the fragment
        // is already detached.
        hideProgress();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
