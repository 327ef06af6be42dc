/*
 * Shows a supplier's verification record: contract number and validity period, company name and
 * business licence, settlement bank account, and a header that reflects review status. initView
 * looks up the views, attaches click handling, then getData reads supplier_id from the extras and
 * asks EntrepreneurInteracter for the detail. The result arrives through setQualition, which
 * stores the model and fills the views. The paper-contract and edit taps both pass on that stored
 * model, so they work from whatever setQualition last received. onRestart repeats the request with
 * the same supplierId, so the screen repaints whenever it comes back into view.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnQualitionDetailListener;
import cn.zendatra.model.QualificationDetailModel;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Project:  CarYang
 * Package:  cn.zendatra.app.entrepreneur.activity
 * Description:  供应商认证 -> 查看认证
 */
public class VerificationSuccessActivity extends BaseActivity implements View.OnClickListener,
        OnQualitionDetailListener {

    private ImageButton             mBack;              // 返回
    private TextView                mTitle;             // 标题
    private TextView                mSignNum;           // 合同编号
    private TextView                mSignTime;          // 有效期
    private TextView                mEleContract;       // 预览电子合同
    private TextView                mPaperContract;     // 预览纸质合同
    private TextView                mCompanyName;       // 公司名称
    private TextView                mBusinessLicence;   // 营业执照编号
    private ImageView               mLicence;           // 营业执照
    private TextView                mAccountName;       // 开户公司名称
    private TextView                mBankCardId;        // 对公银行卡号
    private TextView                mBankName;          // 开户支行名称

    /**
     * Each arrow icon toggles one of the three section layouts below; onClick pairs icon and
     * layout by view id.
     */
    private ImageView               mContractFlod;      // 合同管理折叠按钮
    private ImageView               mCompanyFlod;       // 公司管理折叠按钮
    private ImageView               mAccountFlod;       // 账号管理折叠按钮
    private LinearLayout            mContract;          // 合同管理布局
    private LinearLayout            mCompany;           // 公司管理布局
    private LinearLayout            mAccount;           // 账号管理布局

    private TextView                mEdit;              // 编辑按钮

    private TextView                mHeadHint;          // 顶部提示
    private ImageView               mHeadIcon;          // 图标

    /**
     * True means the section is shown with an up arrow. All three start false, so the first tap
     * on each icon expands its section.
     */
    private boolean                 isContractExpanded = false; // 合同管理展开
    private boolean                 isCompanyExpanded = false;  // 公司管理展开
    private boolean                 isAccountExpanded = false;  // 账号管理展开

    /**
     * Set once in getData from the extras and reused by onRestart for the refresh request.
     */
    private String                  supplierId;         // 供应商id
    /**
     * Stays null until setQualition runs, and is reset by every callback, including a null one;
     * the paper-contract tap checks for null, the edit tap passes the value along either way.
     */
    private QualificationDetailModel model;             // 供应商信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_verification_success);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        // The order matters: listeners go onto the views that findViews has just looked up, and
        // the data callback writes into those same views, so the lookups must come first.
        findViews();
        initListener();
        getData();
    }

    private void findViews() {
        mBack = (ImageButton) getView(R.id.ib_back);
        mTitle = (TextView) getView(R.id.tv_title);
        mSignNum = (TextView) getView(R.id.tv_sign_no);
        mSignTime = (TextView) getView(R.id.tv_sign_time);
        mEleContract = (TextView) getView(R.id.tv_ele_contract);
        mPaperContract = (TextView) getView(R.id.tv_paper_contract);
        mCompanyName = (TextView) getView(R.id.tv_company_name);
        mBusinessLicence = (TextView) getView(R.id.tv_licence_info);
        mLicence = (ImageView) getView(R.id.iv_business_licence);
        mAccountName = (TextView) getView(R.id.tv_account_name);
        mBankCardId = (TextView) getView(R.id.tv_bank_cardId);
        mBankName = (TextView) getView(R.id.tv_bank_name);

        mContractFlod = (ImageView) getView(R.id.iv_contract_info);
        mCompanyFlod = (ImageView) getView(R.id.iv_company_info);
        mAccountFlod = (ImageView) getView(R.id.iv_account_info);
        mContract = (LinearLayout) getView(R.id.ll_contract_info);
        mCompany = (LinearLayout) getView(R.id.ll_company_info);
        mAccount = (LinearLayout) getView(R.id.ll_account_info);

        mEdit = (TextView) getView(R.id.text_edit);
        mEdit.setVisibility(View.VISIBLE);

        // Activity.getTitle returns the activity's title, which by default is its manifest label.
        mTitle.setText(getTitle());
        mHeadHint = (TextView) getView(R.id.tv_head_hint);
        mHeadIcon = (ImageView) getView(R.id.iv_head_icon);
        mEdit.setText("修改");
    }

    private void initListener() {
        // Six views share this one listener, and onClick tells them apart by view id.
        mBack.setOnClickListener(this);
        mContractFlod.setOnClickListener(this);
        mCompanyFlod.setOnClickListener(this);
        mAccountFlod.setOnClickListener(this);
        mEdit.setOnClickListener(this);
        mPaperContract.setOnClickListener(this);
    }

    // 获取供应商编号
    private void getData() {
        // With no extras or an empty supplier_id, no request is sent and the screen keeps its
        // layout defaults.
        Bundle bundle = getExtras();
        if (null != bundle) {
            supplierId = bundle.getString("supplier_id");
            if (!TextUtils.isEmpty(supplierId)) {
                // 进行供应商信息网络请求
                EntrepreneurInteracter interacter = new EntrepreneurInteracter();
                // Passing this as the OnQualitionDetailListener makes setQualition the receiver of
                // the result.
                interacter.getQualitionDetail(supplierId, this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:  // 返回按钮
                finish();
                break;
            case R.id.iv_contract_info:
                // All three sections toggle the same way: the flag flips, the layout switches
                // between VISIBLE and GONE, and the arrow points up while the section is open. For
                // example, the first tap sets the flag to true and shows the layout, and a second
                // tap hides it again.
                if (!isContractExpanded) {
                    isContractExpanded = true;
                    mContract.setVisibility(View.VISIBLE);
                    mContractFlod.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_up));
                } else {
                    isContractExpanded = false;
                    mContract.setVisibility(View.GONE);
                    mContractFlod.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_down));
                }
                break;
            case R.id.iv_company_info:
                if (!isCompanyExpanded) {
                    isCompanyExpanded = true;
                    mCompany.setVisibility(View.VISIBLE);
                    mCompanyFlod.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_up));
                } else {
                    isCompanyExpanded = false;
                    mCompany.setVisibility(View.GONE);
                    mCompanyFlod.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_down));
                }
                break;
            case R.id.iv_account_info:
                if (!isAccountExpanded) {
                    isAccountExpanded = true;
                    mAccount.setVisibility(View.VISIBLE);
                    mAccountFlod.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_up));
                } else {
                    isAccountExpanded = false;
                    mAccount.setVisibility(View.GONE);
                    mAccountFlod.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_down));
                }
                break;
            case R.id.tv_paper_contract:
                // Before the detail has arrived there is no image list to pass, so the tap does
                // nothing.
                if (null == model) {
                    break;
                }
                Bundle bundle = new Bundle();
                // 打开纸质合同照片列表
                bundle.putStringArrayList("images", (ArrayList<String>) model.getPapery_img());
                openActivity(PaperContractImageActivity.class, bundle, false);
                break;
            case R.id.text_edit:
                Bundle bundle1 = new Bundle();
                // VerificationActivity receives the current model under "bean"; if no detail has
                // arrived yet, the value put here is null.
                bundle1.putParcelable("bean", model);    // 包装供应商信息
                openActivity(VerificationActivity.class, bundle1, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void setQualition(QualificationDetailModel model) {
        this.model = model;
        // A null result still clears the stored model, which turns the paper-contract tap into a
        // no-op, but it leaves the earlier text on screen.
        if (null != model) {    // 数据不为空时更新界面信息
            mSignNum.setText(model.getContract_sn());
            // The two dates are joined with a hyphen, so start S and end E show as "S-E"; a null
            // date appears as the text null.
            mSignTime.setText(model.getStart_date() + "-" + model.getEnd_date());
            mCompanyName.setText(model.getCompany_name());
            mBusinessLicence.setText(model.getBusiness_licence_number());
            mAccountName.setText(model.getSettlement_bank_account_name());
            mBankCardId.setText(model.getSettlement_bank_account_number());
            mBankName.setText(model.getSettlement_bank_name());

            // Glide loads the licence image URL asynchronously into mLicence, and because it is
            // given the activity, the load is bound to this activity's lifecycle.
            Glide.with(this).load(model.getZhizhao()).into(mLicence);
            // Only status "1" shows the approved header; any other value, including null, shows
            // the pending header with its grey text.
            if ("1".equals(model.getStatus())) {
                mHeadHint.setText("恭喜您审核通过");
                mHeadHint.setTextColor(getResources().getColor(R.color.colorPrimary));
                mHeadIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_hint));
            } else {    // 待审核
                mHeadHint.setText("待审核");
                mHeadHint.setTextColor(getResources().getColor(R.color.text_color));
                mHeadIcon.setImageDrawable(getResources().getDrawable(R.drawable.wait_check));
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 重新请求网络
        EntrepreneurInteracter interacter = new EntrepreneurInteracter();
        // The request repeats with the supplierId stored by getData each time the activity returns
        // from being stopped, for example after coming back from the edit screen, so setQualition
        // repaints with fresh data.
        interacter.getQualitionDetail(supplierId, this);
    }
}
