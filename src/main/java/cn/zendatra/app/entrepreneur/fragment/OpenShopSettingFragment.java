/*
 * Lets a supplier see whether the shop passed review and switch it between open and closed.
 * onCreateView binds the views, attaches the listeners and loads the shop info.
 * setBackShopManageInfo shows the review status and sets the switch, and each later flip of the
 * switch sends the new closed flag, whose reply is reported by onResult.
 */
package cn.zendatra.app.entrepreneur.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.activity.BackAnnouncementActivity;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnBackShopManageListener;
import cn.zendatra.model.BackShopManageInfoModel;

/**
 * 开业设置内的类
 */
public class OpenShopSettingFragment extends BaseFragment implements View.OnClickListener, OnBackShopManageListener, CompoundButton.OnCheckedChangeListener {

    private ImageView mNotice;

    private Switch mSwStatus;

    private TextView mTvStatus;

    private EntrepreneurInteracter mInteracter;

    private int state = 0;

    @Override
    protected void initView(View view) {
        mNotice = (ImageView) getView(view, R.id.iv_notice);
        mSwStatus = (Switch) getView(view, R.id.sw_status);
        mTvStatus = (TextView) getView(view, R.id.tv_status);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_back_shop_setting, container, false);
        initView(view);
        initListener();
        getData();
        return view;
    }

    private void initListener() {
        // The listener is attached before getData; setBackShopManageInfo detaches it while
        // setting the checked state, so loading does not run onCheckedChanged.
        mSwStatus.setOnCheckedChangeListener(this);
        mNotice.setOnClickListener(this);
    }

    private void getData() {
        // Created even when no user is logged in, so onCheckedChanged finds it once the view
        // exists.
        mInteracter = new EntrepreneurInteracter();
        if (CY4SApp.USER != null) {
            mInteracter.getBackShopManageInfo(CY4SApp.USER.getSupplier_id(), this);
        }
    }

    @Override
    public void onResult(int code, String msg) {
        // Code 1 means the change was saved, and the message is picked from the switch's current
        // position. Any other code shows the server's message.
        if (code == 1) {
            onMessage(mSwStatus.isChecked() ? "已设置为营业状态" : "已设置为未营业状态");
        } else {
            onMessage(msg);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_notice:
                openActivity(BackAnnouncementActivity.class);
                break;
        }
    }

    @Override
    public void setBackShopManageInfo(BackShopManageInfoModel model) {
        if (model != null) {
            String statusString = "审核未通过";
            // Any status other than 1, after trimming, counts as not passed.
            if (Integer.parseInt(model.getStatus().toString().trim()) == 1) {
                statusString = "审核通过";
            }
            mTvStatus.setText(statusString);
            String close = model.getShop_closed();
            mSwStatus.setOnCheckedChangeListener(null);
            // shop_closed "0" means open, so the switch is turned on. Any other value, null
            // included, turns it off.
            mSwStatus.setChecked("0".equals(close));
            mSwStatus.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean onOff) {
        // The reverse of the mapping used when loading: on sends closed flag "0", off sends "1".
        String state = onOff ? "0" : "1";
        if (CY4SApp.USER != null) {
            mInteracter.setShopCloseState(CY4SApp.USER.getSupplier_id(), state, this);
        }
    }
}
