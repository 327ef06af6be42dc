/*
 * Collects a supplier's qualification details: company name, company type, business licence image
 * and settlement bank account. getData pre-fills the fields from a parcelable "bean" extra and
 * requests the list of company types, which arrives later in OnCompanyTypeList. Tapping the
 * licence opens a document picker through TakePhoto; the chosen file's path is stored and
 * previewed. The submit button runs checkInfo and, if it passes, sends the fields with the current
 * user's supplier id. The screen finishes when the result code is 1.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.menu.CY4SPopMenu;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.interacter.MerchantsSettledInteracter;
import cn.zendatra.listener.OnCompanyTypeListener;
import cn.zendatra.model.QualificationDetailModel;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.taldano.breeze.library.utils.BitmapUtil;
import me.taldano.breeze.library.utils.TimeUtil;

public class VerificationActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, OnCompanyTypeListener
{
	private ImageButton mBack;
	private TextView mTitle;
	private Button mNext;

	private EditText mCompanyName;
	private TextView mCompanyType;
	private ImageView mLicence;
	private EditText mAccountName;
	private EditText mCardNum;
	private EditText mBankName;

	private TakePhoto mTakePhoto;

	/**
	 * Set only after a licence is picked on this screen; it stays null if the licence shown came
	 * from the model.
	 */
	private String mLicencePath;
	private QualificationDetailModel model;
	/**
	 * Null until the type list is received, so tapping the type field before then does nothing.
	 */
	private List<String> mTypes;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initView(R.layout.activity_verification);
	}


	@Override
	protected void initView(int layoutID)
	{
		super.initView(layoutID);
		findViews();
		initListener();
		getData();
	}

	/**
	 * 设置控件
	 */
	private void findViews()
	{
		mCompanyName = (EditText) getView(R.id.et_company_name);
		mCompanyType = (TextView) getView(R.id.tv_company_type);
		mLicence = (ImageView) getView(R.id.iv_licence);
		mAccountName = (EditText) getView(R.id.et_account_name);
		mCardNum = (EditText) getView(R.id.et_bank_no);
		mBankName = (EditText) getView(R.id.et_bank_name);

		mBack = (ImageButton) getView(R.id.ib_back);
		mTitle = (TextView) getView(R.id.tv_title);
		mTitle.setText(getTitle());
		mNext = (Button) getView(R.id.btn_next);
		mNext.setText("提交审核");
	}

	/**
	 * 设置事件
	 */
	private void initListener()
	{
		mBack.setOnClickListener(this);
		mLicence.setOnClickListener(this);
		mCompanyType.setOnClickListener(this);
		mNext.setOnClickListener(this);
	}
	private void getData(){
		Bundle extras = getExtras();
		if (extras != null){
			model = extras.getParcelable("bean");
            if (model != null){
                // A value equal to a single space is treated as empty and does not replace the
                // field's text.
                if (!" ".equals(model.getCompany_name())){
                    mCompanyName.setText(model.getCompany_name());
                }
                if (!" ".equals(model.getSettlement_bank_account_name())){
                    mAccountName.setText(model.getSettlement_bank_account_name());
                }
                if (!" ".equals(model.getSettlement_bank_name())){
                    mBankName.setText(model.getSettlement_bank_name());
                }
                if (!" ".equals(model.getSettlement_bank_account_number())){
                    mCardNum.setText(model.getSettlement_bank_account_number());
                }
                if (!TextUtils.isEmpty(model.getZhizhao())){
                    Glide.with(this).load(model.getZhizhao()).into(mLicence);
                }
                if (!TextUtils.isEmpty(model.getCompany_type())){
                    mCompanyType.setText(model.getCompany_type());
                }
            }
		}


		MerchantsSettledInteracter interacter = new MerchantsSettledInteracter();
		interacter.getCompanyTypeList(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ib_back:
			{
				finish();
			}
			break;
			case R.id.btn_next:
			{
				if (checkInfo()){
					EntrepreneurInteracter interacter = new EntrepreneurInteracter();
					// The licence path passed here is null when the user kept the licence loaded
					// from the model.
					interacter.setQualitionDetail(CY4SApp.USER.getSupplier_id(), mCompanyName.getText().toString(), mCompanyType.getText()
							.toString(), mLicencePath, mAccountName.getText().toString(), mCardNum.getText().toString(),
							mBankName.getText().toString(), this);
				}
			}
			break;
			case R.id.tv_company_type:
			{
				if (mTypes != null){
					CY4SPopMenu menu = new CY4SPopMenu(this, mTypes);
					menu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener()
					{
						@Override
						public void onPopMenuItemClick(int position, String menuName)
						{
							mCompanyType.setText(menuName);
						}
					});
					menu.showAsDropDown(mCompanyType);
				}
			}
			break;
			case R.id.iv_licence:
			{
				// The picked file's result comes back through onActivityResult, which passes it to
				// TakePhoto, and then to takeSuccess.
				getTakePhoto().onPickFromDocuments();
			}
			break;
		}
	}

	@Override
	public void takeSuccess(TResult result)
	{
		// Keeps the picked file's original path for upload and previews a scaled bitmap of it.
		mLicencePath = result.getImage().getOriginalPath();
		mLicence.setImageBitmap(BitmapUtil.getInstance().scaleBitmap(mLicencePath));
	}

	@Override
	public void takeFail(TResult result, String msg)
	{
		onMessage(msg);
	}

	@Override
	public void takeCancel()
	{
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		getTakePhoto().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Created on first use so that the picker and onActivityResult share one TakePhoto instance,
	 * with its default compression settings.
	 */
	public TakePhoto getTakePhoto()
	{
		if (mTakePhoto == null)
		{
			mTakePhoto = new TakePhotoImpl(this, this);
			mTakePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), false);
		}
		return mTakePhoto;
	}
	@Override
	public void OnCompanyTypeList(List<String> list)
	{
		mTypes = list;
	}


	/**
	 * Opens a year-month-day picker set to tomorrow. A date earlier than now, measured from
	 * midnight of the chosen day, reopens the picker with a message. A valid date is written into
	 * the given view in yyyy-MM-dd form and shown in a darker text color.
	 */
	private void showDatePicker(final TextView view) {
		TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

				String time = formatter.format(date);
				long t = TimeUtil.timeStringToTime(time, "yyyy-MM-dd");

				if (t< System.currentTimeMillis()){
					showDatePicker(view);
					onMessage("签约时间不能小于当前时间,请重新选择");
				}else{
					view.setText(time);
					view.setTextColor(Color.parseColor("#353535"));
				}

			}
		}).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();

		Calendar instance = Calendar.getInstance();
		instance.add(Calendar.DATE,1);
		pvTime.setDate(instance);
		pvTime.show();
	}
	/**
	 * Checks run in order and stop at the first failure, showing its message. The company type
	 * must differ from the fixed placeholder text. A licence counts as present if one was picked
	 * here or the model already has a licence URL. Each of the three bank fields must be
	 * non-empty.
	 */
	private boolean checkInfo(){
		boolean valid = false;
		if ("选择公司类型".equals(mCompanyType.getText().toString())){
			onMessage("请选择公司类型");
        }else if(TextUtils.isEmpty(mLicencePath)&& (model == null || TextUtils.isEmpty(model.getZhizhao()))){
            onMessage("请上传营业执照图片");
		}else if(TextUtils.isEmpty(mAccountName.getText().toString())){
			onMessage("请输入账户名");
		}else if(TextUtils.isEmpty(mCardNum.getText().toString())){
			onMessage("请输入银行账号");
		}else if(TextUtils.isEmpty(mBankName.getText().toString())){
			onMessage("请输入银行开户行名称");
		}else{
			valid = true;
		}
		return valid;
	}
	@Override
	public void onResult(int code, String msg)
	{
		super.onResult(code, msg);
		// Only code 1 closes the form; any other code leaves it open after the base handling.
		if (code == 1){
			finish();
		}
	}
}
