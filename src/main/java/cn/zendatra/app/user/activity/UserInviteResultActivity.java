/*
 * Shows the outcome of an invitation submission. The title is set to "提交结果", and if the user is
 * logged in, the hint names the user and the "company_name" extra. Back and the "返回首页" button both
 * close every open ServiceInviteActivity and UserInviteStep2Activity in the app's activity list,
 * then this screen.
 */
package cn.zendatra.app.user.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.service.activity.ServiceInviteActivity;
import cn.zendatra.base.BaseActivity;

import java.util.List;

public class UserInviteResultActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIv;
    private TextView mTvResult;
    private TextView mTvHint;
    private Button mBackHome;//返回首页按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_invite_sucess);
        ((TextView) getView(R.id.tv_title)).setText("提交结果");
        // Must follow initView, because getData writes into mTvHint, which findViews sets.
        getData();
    }

    private void getData() {
        Bundle b=getExtras();
       if (b!=null){
           String companyName=b.getString("company_name");
           // If the user is not logged in or there are no extras, the hint keeps the text from the
           // layout.
           if (CY4SApp.USER!=null){
               // A missing "company_name" extra is concatenated as the text "null".
               mTvHint.setText("尊敬的会员"+CY4SApp.USER.getUser_name()+",您邀请的"+companyName+"相关资料,已发送至公司商务部.");
           }
       }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        findViews();
        initListener();
        initData();
    }

    private void initData() {

    }

    private void initListener() {
        mBackHome.setOnClickListener(this);
        getView(R.id.ib_back).setOnClickListener(this);
    }

    private void findViews() {
        mIv = (ImageView) getView(R.id.invite_result_iv);
        mTvResult = (TextView) getView(R.id.invite_result_tv);
        mTvHint = (TextView) getView(R.id.invite_result_hint_tv);
        mBackHome = (Button) getView(R.id.btn_next);
        mBackHome.setText("返回首页");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
            // Both ids fall through to the same handling.
            case R.id.btn_next:
               List<Activity> list= CY4SApp.getActivityList();
               // Each earlier step of the invite flow that is still open is finished, so these
               // screens close together with this one.
               for (Activity activity:list){
                   if(activity instanceof ServiceInviteActivity
                           ||activity instanceof UserInviteStep2Activity){
                       activity.finish();
                   }
               }
               finish();
                break;
        }
    }
}
