/*
 * Base for the app's activities: each page is registered in the app's activity list while it
 * lives, and its resume and pause are reported to Umeng analytics. It also wraps view lookup, page
 * opening, alert dialogs and one lazily created progress dialog. The OnBreezeListener callbacks
 * default to hiding that dialog, and onResult and onMessage also show any text as a toast, so
 * subclasses override them only for codes or data of their own.
 */
package cn.zendatra.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.zendatra.CY4SApp;
import cn.zendatra.app.main.dialog.CY4SProgressDialog;

import com.umeng.analytics.MobclickAgent;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 描述：Activity 基类
 * 页面加载、控件查找、页面跳转、提示框、加载框，以及接口回调的默认处理
 */
public class BaseActivity extends AppCompatActivity implements OnBreezeListener {

    /**
     * 加载框
     */
    private CY4SProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 记录打开的页面，用于退出程序和关闭流程中的页面
        CY4SApp.getActivityList().add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics needs its onResume and onPause calls paired in every activity to time
        // the page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away so that it does not outlive the
        // activity's window.
        hideProgress();
        // Removing the page keeps the app's list from holding activities that are already
        // destroyed.
        CY4SApp.getActivityList().remove(this);
        super.onDestroy();
    }

    /**
     * 加载布局，子类重写后在这里查找控件
     *
     * @param layoutID 布局
     */
    protected void initView(@LayoutRes int layoutID) {
        setContentView(layoutID);
    }

    /**
     * 查找控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int id) {
        // The cast is not checked: asking for the wrong view type fails with a ClassCastException
        // where the result is used.
        return (T) findViewById(id);
    }

    /**
     * 在指定的 View 中查找控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * 获取打开本页面时传入的数据，没有时为 null
     */
    protected Bundle getExtras() {
        // Returns null when the page was opened with no extras, which callers treat as missing
        // input.
        return getIntent().getExtras();
    }

    /**
     * 打开页面
     */
    protected void openActivity(Class<?> cls) {
        openActivity(cls, null, false);
    }

    /**
     * 打开页面
     *
     * @param isFinish 是否关闭当前页面
     */
    protected void openActivity(Class<?> cls, boolean isFinish) {
        openActivity(cls, null, isFinish);
    }

    /**
     * 打开页面
     *
     * @param bundle   传递的数据
     * @param isFinish 是否关闭当前页面
     */
    protected void openActivity(Class<?> cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The new page is started before this one finishes, so the task never has a moment with
        // neither page.
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    /**
     * 提示框，negative 为 null 时只有确定按钮
     */
    protected void showAlertDialog(String title, String message,
                                   DialogInterface.OnClickListener positive,
                                   DialogInterface.OnClickListener negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        // The positive listener may be null, and then the button simply closes the dialog.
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
        // The dialog is created once on first use and then reused; the isShowing check keeps
        // repeated calls from showing it twice.
        if (progressDialog == null) {
            progressDialog = new CY4SProgressDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭加载框
     */
    protected void hideProgress() {
        // Safe to call before any dialog exists or after it is hidden, which is why every callback
        // below calls it without checking.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 结果回调：默认关闭加载框并提示服务器返回的信息
     */
    @Override
    public void onResult(int code, String data) {
        // The code is ignored here; subclasses that treat some codes as success handle them and
        // pass the rest back to this method.
        onMessage(data);
    }

    /**
     * 提示信息
     */
    @Override
    public void onMessage(String msg) {
        // The dialog is hidden even when there is no text, so an empty message still ends the
        // loading state.
        hideProgress();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 没有数据
     */
    @Override
    public void onNoData(String msg) {
        hideProgress();
    }

    /**
     * 数据已返回
     */
    @Override
    public void showData(String data) {
        hideProgress();
    }

    /**
     * 关闭页面
     */
    @Override
    public void close() {
        // The dialog is hidden before finishing so that the page does not close with it still
        // showing.
        hideProgress();
        finish();
    }
}
