/*
 * Lets the supplier view and edit the shop announcement. initView binds the title and back button,
 * relabels the title bar's text_edit view as a save action, and then loads the current text
 * through getBackShopMessage; setMessage shows that text. Saving trims the input, rejects empty
 * text and sends it with setBackShopMessage. showData runs the base handling and then closes the
 * screen. Both requests show a progress indicator and are skipped when CY4SApp.USER is null.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnBackShopManageMessageListener;

public class BackAnnouncementActivity extends BaseActivity implements View.OnClickListener,OnBackShopManageMessageListener {
    //保存
    private TextView mEtSubmit;
    //公告
    private EditText mEtAnnouncement;
    /**
     * 接口
     */
    private EntrepreneurInteracter mInteracter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_announcement);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        TextView title = (TextView) getView(R.id.tv_title);
        title.setText(getTitle());
        getView(R.id.ib_back).setOnClickListener(this);

        mEtAnnouncement = (EditText) getView(R.id.et_announcement);
        mEtSubmit = (TextView) getView(R.id.text_edit);
        // The shared title bar's text_edit view is reused as the save button: it is relabeled 保存,
        // made visible and given this listener.
        mEtSubmit.setText("保存");
        mEtSubmit.setVisibility(View.VISIBLE);
        mEtSubmit.setOnClickListener(this);
        mInteracter = new EntrepreneurInteracter();
        getData();
    }
    /**
     * 加载数据
     * **/
    private void getData() {
        if (CY4SApp.USER != null){
            showProgress();
            mInteracter.getBackShopMessage(CY4SApp.USER.getSupplier_id(),this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.text_edit:
                // Whitespace-only input counts as empty; the break leaves the switch without
                // sending anything.
                if (TextUtils.isEmpty(mEtAnnouncement.getText().toString().trim())){
                    onMessage("请输入公告");
                    break;
                }
                if (CY4SApp.USER != null){
                    showProgress();
                    // The same trimmed text that passed the check is sent, so "  hi  " is saved as
                    // "hi".
                    mInteracter.setBackShopMessage(CY4SApp.USER.getSupplier_id(),
                            mEtAnnouncement.getText().toString().trim(),this);
                }
                break;
        }
    }

    @Override
    public void setMessage(String message) {
        // Progress is hidden first; an empty or null message leaves the field as it was.
        hideProgress();
        if (!TextUtils.isEmpty(message)){
            mEtAnnouncement.setText(message);
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        // Closing follows the base class's handling of the result type.
        finish();
    }
}
