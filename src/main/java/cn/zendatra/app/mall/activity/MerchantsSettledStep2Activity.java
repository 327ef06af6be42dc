/*
 * Runs the second step of a multi-step merchant registration form: it collects company, contact,
 * bank account and certificate data, checks it and passes it on to step 3, or returns it to the
 * previous step. The shared MerchantsSettledParamsModel arrives as a params string, which is
 * parsed with JacksonUtil.json2pojo and written into the views by updateView. It is read back from
 * the views by getParamsContent before every hand-off and sent on again as paramsModel.toString().
 * Region spinners cascade: provinces come from the cache or the network, a chosen province loads
 * its cities and a chosen city loads its districts, all delivered through setRegionsListAdapter.
 * Image pickers store file paths in the model. Asynchronous phone and email checks set the
 * isOldPhone and isOldEmail flags that next() reads.
 */
package cn.zendatra.app.mall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.activity.BigImageActivity;
import cn.zendatra.app.mall.adapter.RegionListAdapter;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.AddressInteracter;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.MerchantsSettledInteracter;
import cn.zendatra.listener.OnRegionsListListener;
import cn.zendatra.model.MerchantsSettledParamsModel;
import cn.zendatra.model.RegionModel;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.StringUtil;

/**
 * The activity is its own listener for clicks, spinner selections, region-list callbacks, check
 * boxes and focus changes. Each handler therefore switches on the view id or the callback type to
 * tell its sources apart.
 */
public class MerchantsSettledStep2Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, OnRegionsListListener, CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener {
    /**
     * Set to this instance in getData and overwritten whenever another instance runs getData;
     * nothing in this class clears it.
     */
    public static MerchantsSettledStep2Activity activity;
    /**
     * Result code that back() passes to setResult, so the previous step receives 2 rather than
     * RESULT_OK (-1) or RESULT_CANCELED (0).
     */
    private static final int STEP_2_RETURN = 2;
    /**
     * Also the request code used to open step 3. onActivityResult compares the result code, not
     * the request code, with this value, so step 3 data is read only when step 3 finishes with
     * result code 3.
     */
    private static final int STEP_3_RETURN = 3;
    /**
     * Request codes 11, 22, 33, 44 and 55 each pick one certificate image. onActivityResult
     * switches on them to choose which model field, file-name label and preview receive the picked
     * image.
     */
    private static final int SELECT_PIC_BUSINESS = 11; // 选择营业执照电子版
    private static final int SELECT_PIC_ORG = 33; // 选择组织机构代码证电子版
    private static final int SELECT_PIC_BAND = 22; // 选择录用银行开户许可证电子版
    private static final int SELECT_PIC_TAX_REG_CER = 44; // 选择税务登记证电子版
    private static final int SELECT_PIC_TAX = 55; // 选择纳税人识别号电子版

    /**
     * Form data shared by all steps. It is filled from the incoming params string, updated from
     * the views by getParamsContent, and serialised with toString whenever control leaves this
     * screen.
     */
    private MerchantsSettledParamsModel paramsModel;
    private Spinner spinnerProvince, spinnerCity, spinnerDistrict, spinnerCompanyClass;
    private RegionListAdapter provinceAdapter, cityAdapter, districtAdapter;
    private EditText editCompanyName, editCompanyAddress, editCompanyPhone,
            editCompanyWorkerNumber, editCompanyRegisteredCapital, editContactsName, editContactsPhone,
            editContactsEmail, editBusinessLicenceNo, editScopeOfBusiness, editOrganizationNo,
            editBandAccountName, editBandAccount, editSubbranchAccountName, editSubbranchAccount,
            editBandAccountName2, editBandAccount2, editSubbranchAccountName2, editSubbranchAccount2,
            editTaxRegistrationCertificateNo, editTaxpayerNo;
    private ImageView imageBusinessLicence, imageOrganization, imageBandLicence, imageTaxRegistrationCertificate,
            imageTaxpayer;
    private TextView textBusinessLicenceFilename, textOrganizationFilename, textBandLicenceFilename, textTaxRegistrationCertificateFilename, textTaxpayerFilename,
            textTaxRegistrationCertificate, textTaxpayer, textOrg;
    private LinearLayout layOrg, layTaxpayer, layTaxRegistrationCertificate;
    private CheckBox checkIsSettleBand, checked3Business;

    /**
     * Set by onResult when the contact phone is reported as registered (code 1000) and cleared by
     * -1000. next() uses it to send a user who is not logged in to the login screen instead of
     * step 3.
     */
    private boolean isOldPhone = false;
    /**
     * Set by code 999 and cleared by -999 in onResult; while it is true, next() refuses to
     * continue.
     */
    private boolean isOldEmail = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views must exist before getData runs, because getData may call updateView and
        // setRegionsListAdapter, which write into them.
        initView(R.layout.activity_merchants_settled_step_2);

        getData();
    }

    private void getData() {
        activity = this;

        // getExtras comes from BaseActivity; the params extra carries the model that the previous
        // step serialised.
        Bundle bundle = getExtras();
        if (bundle != null) {
            try {
                // If parsing or updateView throws, the catch replaces the model with an empty one
                // so later setters have an object to write into; fields already written to the
                // views keep their text.
                paramsModel = JacksonUtil.json2pojo(bundle.getString("params"), MerchantsSettledParamsModel.class);

                updateView();
            } catch (Exception e) {
                e.printStackTrace();
                paramsModel = new MerchantsSettledParamsModel();
            }
        }

        //获取省份信息
        CacheInteracter cacheInteracter = new CacheInteracter(this);
        // Provinces cached earlier by setRegionsListAdapter with type 1 are reused. Only a null
        // result starts a network request, which is given this activity as its listener.
        List<RegionModel> list = cacheInteracter.getProvinceList();
        if (list != null) {
            setRegionsListAdapter(1, list);
        } else {
            AddressInteracter interacter = new AddressInteracter();
            interacter.getRegions(this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        // Keeps the soft keyboard closed when the long form opens, even though its EditTexts can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        getView(R.id.ib_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("商家入驻");

        // Step indicator: step 1 is shown as done, step 2 as current and steps 3 and 4 as pending,
        // with the line joining steps 1 and 2 in the same colour as the current step.
        ImageView imageStep1 = (ImageView) getView(R.id.image_step_1),
                imageStep2 = (ImageView) getView(R.id.image_step_2),
                imageStep3 = (ImageView) getView(R.id.image_step_3),
                imageStep4 = (ImageView) getView(R.id.image_step_4);
        TextView textStep2 = (TextView) getView(R.id.text_step_2);
        imageStep1.setImageResource(R.drawable.step_check);
        imageStep2.setImageResource(R.drawable.step_2_check);
        imageStep3.setImageResource(R.drawable.step_3_not_check);
        imageStep4.setImageResource(R.drawable.step_4_not_check);
        textStep2.setTextColor(getResources().getColor(R.color.orangered));
        getView(R.id.view_line_step_1_right).setBackgroundColor(getResources().getColor(R.color.orangered));
        getView(R.id.view_line_step_2_left).setBackgroundColor(getResources().getColor(R.color.orangered));

        getView(R.id.btn_last).setOnClickListener(this);
        getView(R.id.btn_next).setOnClickListener(this);

        spinnerProvince = (Spinner) getView(R.id.spinner_province);
        spinnerCity = (Spinner) getView(R.id.spinner_city);
        spinnerDistrict = (Spinner) getView(R.id.spinner_district);
        spinnerCompanyClass = (Spinner) getView(R.id.spinner_company_type);
        // All four spinners share onItemSelected, which reacts only to the province and city
        // spinners. The district and company-type choices are read later by getParamsContent.
        spinnerProvince.setOnItemSelectedListener(this);
        spinnerCity.setOnItemSelectedListener(this);
        spinnerDistrict.setOnItemSelectedListener(this);
        spinnerCompanyClass.setOnItemSelectedListener(this);

        editCompanyName = (EditText) getView(R.id.edit_company_name);
        editCompanyAddress = (EditText) getView(R.id.edit_company_address);
        editCompanyPhone = (EditText) getView(R.id.edit_company_phone);
        editCompanyWorkerNumber = (EditText) getView(R.id.edit_worker_number);
        editCompanyRegisteredCapital = (EditText) getView(R.id.edit_registered_capital);
        editContactsName = (EditText) getView(R.id.edit_contacts_name);
        editContactsPhone = (EditText) getView(R.id.edit_contacts_phone);
        editContactsEmail = (EditText) getView(R.id.edit_contacts_email);
        editBusinessLicenceNo = (EditText) getView(R.id.edit_business_licence_no);
        editScopeOfBusiness = (EditText) getView(R.id.edit_scope_of_business);
        editOrganizationNo = (EditText) getView(R.id.edit_organization_no);
        editBandAccountName = (EditText) getView(R.id.edit_band_account_name);
        editBandAccount = (EditText) getView(R.id.edit_band_account);
        editSubbranchAccountName = (EditText) getView(R.id.edit_subbranch_account_name);
        editSubbranchAccount = (EditText) getView(R.id.edit_subbranch_account);
        editBandAccountName2 = (EditText) getView(R.id.edit_band_account_name_2);
        editBandAccount2 = (EditText) getView(R.id.edit_band_account_2);
        editSubbranchAccountName2 = (EditText) getView(R.id.edit_subbranch_account_name_2);
        editSubbranchAccount2 = (EditText) getView(R.id.edit_subbranch_account_2);
        editTaxRegistrationCertificateNo = (EditText) getView(R.id.edit_tax_registration_certificate_no);
        editTaxpayerNo = (EditText) getView(R.id.edit_taxpayer_no);

        imageBusinessLicence = (ImageView) getView(R.id.image_business_licence);
        imageOrganization = (ImageView) getView(R.id.image_organization);
        imageTaxpayer = (ImageView) getView(R.id.image_taxpayer);
        imageBandLicence = (ImageView) getView(R.id.image_band_licence);
        imageTaxRegistrationCertificate = (ImageView) getView(R.id.image_tax_registration_certificate);

        textBusinessLicenceFilename = (TextView) getView(R.id.text_business_licence_filename);
        textOrganizationFilename = (TextView) getView(R.id.text_organization_filename);
        textTaxpayerFilename = (TextView) getView(R.id.text_taxpayer_filename);
        textBandLicenceFilename = (TextView) getView(R.id.text_band_licence_filename);
        textTaxRegistrationCertificateFilename = (TextView) getView(R.id.text_tax_registration_certificate_filename);
        textOrg = (TextView) getView(R.id.text_organization);
        textTaxpayer = (TextView) getView(R.id.text_taxpayer);
        layOrg = (LinearLayout) getView(R.id.lay_org);
        layTaxpayer = (LinearLayout) getView(R.id.lay_taxpayer);
        textTaxRegistrationCertificate = (TextView) getView(R.id.text_tax_registration_certificate);
        layTaxRegistrationCertificate = (LinearLayout) getView(R.id.lay_tax_registration_certificate);

        checkIsSettleBand = (CheckBox) getView(R.id.check_is_settle_band);
        checked3Business = (CheckBox) getView(R.id.check_is_3_business);

        getView(R.id.btn_choose_business_licence).setOnClickListener(this);
        getView(R.id.btn_choose_band_licence).setOnClickListener(this);
        getView(R.id.btn_choose_organization).setOnClickListener(this);
        getView(R.id.btn_choose_tax_registration_certificate).setOnClickListener(this);
        getView(R.id.btn_choose_taxpayer).setOnClickListener(this);
        imageBusinessLicence.setOnClickListener(this);
        imageOrganization.setOnClickListener(this);
        imageTaxpayer.setOnClickListener(this);
        imageBandLicence.setOnClickListener(this);
        imageTaxRegistrationCertificate.setOnClickListener(this);

        // Check box changes control the copied second bank account and the three-in-one layout.
        // Losing focus on the first account fields keeps the copy in sync, and losing focus on
        // phone or email starts their checks.
        checkIsSettleBand.setOnCheckedChangeListener(this);
        checked3Business.setOnCheckedChangeListener(this);
        editBandAccountName.setOnFocusChangeListener(this);
        editBandAccount.setOnFocusChangeListener(this);
        editSubbranchAccountName.setOnFocusChangeListener(this);
        editSubbranchAccount.setOnFocusChangeListener(this);
        editContactsPhone.setOnFocusChangeListener(this);
        editContactsEmail.setOnFocusChangeListener(this);

        // Company types come from a string array. getParamsContent treats position 0 as no choice,
        // so the first entry is never stored as a company class.
        String[] strCompanyClass = getResources().getStringArray(R.array.class_company);
        ArrayAdapter<String> companyClassAdapter = new ArrayAdapter<String>(this, R.layout.item_region, R.id.text_region_name, strCompanyClass);
        spinnerCompanyClass.setAdapter(companyClassAdapter);
    }

    @Override
    public void onClick(View v) {
        // One picker intent for any openable image is built on every click but used only by the
        // choose buttons. The request code given to startActivityForResult is what tells
        // onActivityResult which certificate was picked.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        switch (v.getId()) {
            // The back arrow and the previous-step button both leave through back(), which saves
            // the current input into the result.
            case R.id.ib_back:
            case R.id.btn_last:
                back();
                break;
            case R.id.btn_next: // 下一步
                next();
                break;
            case R.id.btn_choose_business_licence: // 选择营业执照电子版
                startActivityForResult(intent, SELECT_PIC_BUSINESS);
                break;
            case R.id.image_business_licence: // 查看营业执照电子版
                // Indexes for seeBigImage: 0 business licence, 1 organization code, 2 taxpayer, 3
                // bank licence, 4 tax registration.
                seeBigImage(0);
                break;
            case R.id.btn_choose_organization: // 选择组织机构代码证电子版
                startActivityForResult(intent, SELECT_PIC_ORG);
                break;
            case R.id.image_organization: // 查看组织机构代码证电子版
                seeBigImage(1);
                break;
            case R.id.btn_choose_tax_registration_certificate: // 选择税务登记证电子版
                startActivityForResult(intent, SELECT_PIC_TAX_REG_CER);
                break;
            case R.id.image_tax_registration_certificate: // 查看税务登记证电子版
                seeBigImage(4);
                break;
            case R.id.btn_choose_taxpayer: // 选择纳税人识别号电子版
                startActivityForResult(intent, SELECT_PIC_TAX);
                break;
            case R.id.image_taxpayer: // 查看纳税人识别号电子版
                seeBigImage(2);
                break;
            case R.id.btn_choose_band_licence: // 选择录用银行开户许可证电子版
                startActivityForResult(intent, SELECT_PIC_BAND);
                break;
            case R.id.image_band_licence: // 查看录用银行开户许可证电子版
                seeBigImage(3);
                break;
        }
    }

    // 查看大图
    private void seeBigImage(int index) {
        // BigImageActivity receives a one-element list and position 0, so it opens on the single
        // chosen file. The stored path, picked in onActivityResult or restored from the model, is
        // sent as the image address.
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        ArrayList<String> urls = new ArrayList<>();
        switch (index) {
            case 0:
                urls.add(paramsModel.getBusinessLicenceFilename());
                break;
            case 1:
                urls.add(paramsModel.getOrganizationFilename());
                break;
            case 2:
                urls.add(paramsModel.getTaxpayerFilename());
                break;
            case 3:
                urls.add(paramsModel.getBandLicenceFilename());
                break;
            case 4:
                urls.add(paramsModel.getTaxRegistrationCertificateFilename());
                break;
        }
        bundle.putStringArrayList("images", urls);
        openActivity(BigImageActivity.class, bundle, false);
    }

    private void back() {
        // Input is copied into the model first so the previous step receives everything typed
        // here, even when it would fail validation.
        getParamsContent();

        Bundle bundle = new Bundle();
        bundle.putString("params", paramsModel.toString());
        Intent intentReturn = new Intent();
        intentReturn.putExtras(bundle);
        // The result code is 2 instead of RESULT_OK, and the params extra holds the whole model as
        // a string.
        setResult(STEP_2_RETURN, intentReturn);
        finish();
    }

    private void next() {
        // Validation reads the model, not the views, so getParamsContent must run first. The
        // fields are trimmed there, so input of only spaces counts as empty.
        getParamsContent();

        // Every field listed here is required whether or not the three-in-one box is ticked.
        // Worker number and registered capital are never checked, and the organization, tax
        // registration and taxpayer numbers are checked further down.
        if (
                TextUtils.isEmpty(paramsModel.getCompanyName())
                        || TextUtils.isEmpty(paramsModel.getCompanyAddress())
                        || TextUtils.isEmpty(paramsModel.getCompanyPhone())
                        || TextUtils.isEmpty(paramsModel.getCompanyProvince())
                        || TextUtils.isEmpty(paramsModel.getCompanyCity())
                        || TextUtils.isEmpty(paramsModel.getCompanyDistrict())
                        || TextUtils.isEmpty(paramsModel.getContactsName())
                        || TextUtils.isEmpty(paramsModel.getContactsPhone())
                        || TextUtils.isEmpty(paramsModel.getContactsEmail())
                        || TextUtils.isEmpty(paramsModel.getBusinessLicenceNo())
                        || TextUtils.isEmpty(paramsModel.getScopeOfBusiness())
                        || TextUtils.isEmpty(paramsModel.getBandAccountName())
                        || TextUtils.isEmpty(paramsModel.getBandAccount())
                        || TextUtils.isEmpty(paramsModel.getSubbranchAccountName())
                        || TextUtils.isEmpty(paramsModel.getSubbranchAccount())
                        || TextUtils.isEmpty(paramsModel.getBandAccountName2())
                        || TextUtils.isEmpty(paramsModel.getBandAccount2())
                        || TextUtils.isEmpty(paramsModel.getSubbranchAccountName2())
                        || TextUtils.isEmpty(paramsModel.getSubbranchAccount2())
                ) {
            onMessage("请填写完整");
        } else {
            // Only the length is checked: a 14-character number such as 12345678901234 stops here,
            // while any 15 characters pass.
            if (paramsModel.getBusinessLicenceNo().length() != 15) {
                onMessage("请输入15位营业执照号");
            } else if (checked3Business.isChecked() || !TextUtils.isEmpty(paramsModel.getOrganizationNo())) {
                // The format checks use the same StringUtil helpers that onFocusChange applies
                // when the field loses focus.
                if (!StringUtil.isMobile(paramsModel.getContactsPhone())) {
                    onMessage("请输入正确的手机号码");
                } else if (!StringUtil.isEmail(paramsModel.getContactsEmail())) {
                    onMessage("请输入正确的邮箱");
                } else if (TextUtils.isEmpty(paramsModel.getCompanyClass())) {
                    onMessage("请选择公司类型");
                } else if (checked3Business.isChecked() || !TextUtils.isEmpty(paramsModel.getOrganizationNo())) {
                    if (checked3Business.isChecked() || !TextUtils.isEmpty(paramsModel.getTaxRegistrationCertificateNo())) {
                        if (checked3Business.isChecked() || !TextUtils.isEmpty(paramsModel.getTaxpayerNo())) {
                            // Only the bank licence image is required; the other certificate
                            // images are not checked anywhere in next().
                            if (TextUtils.isEmpty(paramsModel.getBandLicenceFilename())) {
                                onMessage("请选择银行许可证电子版");
                            } else if (isOldPhone && CY4SApp.USER == null) {
                                onMessage("您填写的手机号码是车友无忧已注册用户，请登录后在进行操作");
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isMerchants", true);
                                bundle.putString("username", paramsModel.getContactsPhone());
                                openActivity(UserLoginActivity.class, bundle, false);
                            } else if (isOldEmail) {
                                onMessage("您填写的邮箱已被注册，请更换");
                            } else {
                                // Step 3 receives the whole model as its params extra and is
                                // started for a result, so whatever it sends back is handled in
                                // onActivityResult.
                                Bundle bundle = new Bundle();
                                bundle.putString("params", paramsModel.toString());
                                Intent intent = new Intent(this, MerchantsSettledStep3Activity.class);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, STEP_3_RETURN);
                            }
                        } else {
                            onMessage("请输入纳税人识别号");
                        }
                    } else {
                        onMessage("请输入税务登记证号");
                    }
                } else {
                    onMessage("请输入组织机构代码");
                }
            } else {
                onMessage("请输入组织机构代码证");
            }
        }
    }

    /**
     * Copies every form value into paramsModel. back() and next() both call it before the model is
     * read or serialised.
     */
    private void getParamsContent() {
        String companyName, companyAddress, companyPhone, companyWorkerNumber, companyRegisteredCapital,
                contactsName, contactsPhone, contactsEmail, businessLicenceNo, scopeOfBusiness,
                organizationNo, bandAccountName, bandAccount, subbranchAccountName, subbranchAccount,
                bandAccountName2, bandAccount2, subbranchAccountName2, subbranchAccount2, taxRegistrationCertificateNo, taxpayerNo;

        // Empty fields are stored as empty strings, not null, and updateView writes them back
        // unchanged.
        companyName = editCompanyName.getText().toString().trim();
        companyAddress = editCompanyAddress.getText().toString().trim();
        companyPhone = editCompanyPhone.getText().toString().trim();
        companyWorkerNumber = editCompanyWorkerNumber.getText().toString().trim();
        companyRegisteredCapital = editCompanyRegisteredCapital.getText().toString().trim();
        contactsName = editContactsName.getText().toString().trim();
        contactsPhone = editContactsPhone.getText().toString().trim();
        contactsEmail = editContactsEmail.getText().toString().trim();
        businessLicenceNo = editBusinessLicenceNo.getText().toString().trim();
        scopeOfBusiness = editScopeOfBusiness.getText().toString().trim();
        organizationNo = editOrganizationNo.getText().toString().trim();
        bandAccountName = editBandAccountName.getText().toString().trim();
        bandAccount = editBandAccount.getText().toString().trim();
        subbranchAccountName = editSubbranchAccountName.getText().toString().trim();
        subbranchAccount = editSubbranchAccount.getText().toString().trim();
        bandAccountName2 = editBandAccountName2.getText().toString().trim();
        bandAccount2 = editBandAccount2.getText().toString().trim();
        subbranchAccountName2 = editSubbranchAccountName2.getText().toString().trim();
        subbranchAccount2 = editSubbranchAccount2.getText().toString().trim();
        taxRegistrationCertificateNo = editTaxRegistrationCertificateNo.getText().toString().trim();
        taxpayerNo = editTaxpayerNo.getText().toString().trim();

        paramsModel.setCompanyName(companyName);
        paramsModel.setCompanyAddress(companyAddress);
        paramsModel.setCompanyPhone(companyPhone);
        paramsModel.setCompanyWorkerNumber(companyWorkerNumber);
        paramsModel.setCompanyRegisteredCapital(companyRegisteredCapital);
        paramsModel.setContactsName(contactsName);
        paramsModel.setContactsPhone(contactsPhone);
        paramsModel.setContactsEmail(contactsEmail);
        paramsModel.setBusinessLicenceNo(businessLicenceNo);
        paramsModel.setScopeOfBusiness(scopeOfBusiness);
        paramsModel.setOrganizationNo(organizationNo);
        paramsModel.setBandAccountName(bandAccountName);
        paramsModel.setBandAccount(bandAccount);
        paramsModel.setSubbranchAccountName(subbranchAccountName);
        paramsModel.setSubbranchAccount(subbranchAccount);
        paramsModel.setBandAccountName2(bandAccountName2);
        paramsModel.setBandAccount2(bandAccount2);
        paramsModel.setSubbranchAccountName2(subbranchAccountName2);
        paramsModel.setSubbranchAccount2(subbranchAccount2);
        paramsModel.setTaxRegistrationCertificateNo(taxRegistrationCertificateNo);
        paramsModel.setTaxpayerNo(taxpayerNo);

        // Region ids and names are read from each adapter's list at the spinner's selected
        // position. An adapter stays null until its first list arrives, so a level that never
        // loaded leaves the model's earlier value in place.
        if (provinceAdapter != null) {
            paramsModel.setCompanyProvince(provinceAdapter.getList().get(spinnerProvince.getSelectedItemPosition()).getRegion_id());
            paramsModel.setCompanyProvinceName(provinceAdapter.getList().get(spinnerProvince.getSelectedItemPosition()).getRegion_name());
        }

        if (cityAdapter != null) {
            paramsModel.setCompanyCity(cityAdapter.getList().get(spinnerCity.getSelectedItemPosition()).getRegion_id());
            paramsModel.setCompanyCityName(cityAdapter.getList().get(spinnerCity.getSelectedItemPosition()).getRegion_name());
        }

        if (districtAdapter != null) {
            paramsModel.setCompanyDistrict(districtAdapter.getList().get(spinnerDistrict.getSelectedItemPosition()).getRegion_id());
            paramsModel.setCompanyDistrictName(districtAdapter.getList().get(spinnerDistrict.getSelectedItemPosition()).getRegion_name());
        }

        // A spinner left on index 0 stores null, while index 2 stores the third string of
        // class_company.
        if (spinnerCompanyClass.getSelectedItemPosition() > 0) {
            paramsModel.setCompanyClass((String) spinnerCompanyClass.getSelectedItem());
        } else {
            paramsModel.setCompanyClass(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results come back as RESULT_OK (-1), and step 3 comes back with code 3, so the
        // two branches below never both run for one result.
        if (resultCode == RESULT_OK) {
            // The path stays empty when the result carries no URI.
            String path = "";
            if (data.getData() != null) {
                // Android 4.4 之后的版本
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // AppUtil turns the content URI into a file path. The path goes into the
                    // model, while the preview below is loaded directly from the URI.
                    path = AppUtil.getAbsolutePathFromUri(this, data.getData());
                } else {
                    path = AppUtil.getPathFromUri(this, data.getData());
                }
            }
            // The request code decides which model field, label and preview take the image; each
            // case also makes its preview visible.
            switch (requestCode) {
                case SELECT_PIC_BUSINESS:
                    paramsModel.setBusinessLicenceFilename(path);
                    // The label shows only the file name, which StringUtil.getFileNameFromURL
                    // takes from the path.
                    textBusinessLicenceFilename.setText(StringUtil.getFileNameFromURL(path));
                    imageBusinessLicence.setVisibility(View.VISIBLE);
                    Glide.with(this).load(data.getData().toString()).into(imageBusinessLicence);
                    break;
                case SELECT_PIC_BAND:
                    paramsModel.setBandLicenceFilename(path);
                    textBandLicenceFilename.setText(StringUtil.getFileNameFromURL(path));
                    imageBandLicence.setVisibility(View.VISIBLE);
                    Glide.with(this).load(data.getData().toString()).into(imageBandLicence);
                    break;
                case SELECT_PIC_ORG:
                    paramsModel.setOrganizationFilename(path);
                    textOrganizationFilename.setText(StringUtil.getFileNameFromURL(path));
                    imageOrganization.setVisibility(View.VISIBLE);
                    Glide.with(this).load(data.getData().toString()).into(imageOrganization);
                    break;
                case SELECT_PIC_TAX_REG_CER:
                    paramsModel.setTaxRegistrationCertificateFilename(path);
                    textTaxRegistrationCertificateFilename.setText(StringUtil.getFileNameFromURL(path));
                    imageTaxRegistrationCertificate.setVisibility(View.VISIBLE);
                    Glide.with(this).load(data.getData().toString()).into(imageTaxRegistrationCertificate);
                    break;
                case SELECT_PIC_TAX:
                    paramsModel.setTaxpayerFilename(path);
                    textTaxpayerFilename.setText(StringUtil.getFileNameFromURL(path));
                    imageTaxpayer.setVisibility(View.VISIBLE);
                    Glide.with(this).load(data.getData().toString()).into(imageTaxpayer);
                    break;
            }
        }

        if (resultCode == STEP_3_RETURN) { // 接收第三步返回的数据
            getStep3Data(data);
        }
    }

    private void getStep3Data(Intent data) {
        // Same parsing and fallback as getData: the model returned by step 3 replaces this one and
        // is shown in the views again.
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            try {
                paramsModel = JacksonUtil.json2pojo(bundle.getString("params"), MerchantsSettledParamsModel.class);

                updateView();
            } catch (Exception e) {
                e.printStackTrace();
                paramsModel = new MerchantsSettledParamsModel();
            }
        }
    }

    private void updateView() {
        // Null fields are written as empty text, so a missing value clears the view rather than
        // showing the word null.
        editCompanyName.setText(paramsModel.getCompanyName() != null ? paramsModel.getCompanyName() : "");
        editCompanyAddress.setText(paramsModel.getCompanyAddress() != null ? paramsModel.getCompanyAddress() : "");
        editCompanyPhone.setText(paramsModel.getCompanyPhone() != null ? paramsModel.getCompanyPhone() : "");
        editCompanyWorkerNumber.setText(paramsModel.getCompanyWorkerNumber() != null ? paramsModel.getCompanyWorkerNumber() : "");
        editCompanyRegisteredCapital.setText(paramsModel.getCompanyRegisteredCapital() != null ? paramsModel.getCompanyRegisteredCapital() : "");
        editContactsName.setText(paramsModel.getContactsName() != null ? paramsModel.getContactsName() : "");
        editContactsPhone.setText(paramsModel.getContactsPhone() != null ? paramsModel.getContactsPhone() : "");
        editContactsEmail.setText(paramsModel.getContactsEmail() != null ? paramsModel.getContactsEmail() : "");
        editBusinessLicenceNo.setText(paramsModel.getBusinessLicenceNo() != null ? paramsModel.getBusinessLicenceNo() : "");
        editScopeOfBusiness.setText(paramsModel.getScopeOfBusiness() != null ? paramsModel.getScopeOfBusiness() : "");
        editOrganizationNo.setText(paramsModel.getOrganizationNo() != null ? paramsModel.getOrganizationNo() : "");
        editBandAccountName.setText(paramsModel.getBandAccountName() != null ? paramsModel.getBandAccountName() : "");
        editBandAccount.setText(paramsModel.getBandAccount() != null ? paramsModel.getBandAccount() : "");
        editSubbranchAccountName.setText(paramsModel.getSubbranchAccountName() != null ? paramsModel.getSubbranchAccountName() : "");
        editSubbranchAccount.setText(paramsModel.getSubbranchAccount() != null ? paramsModel.getSubbranchAccount() : "");
        editBandAccountName2.setText(paramsModel.getBandAccountName2() != null ? paramsModel.getBandAccountName2() : "");
        editBandAccount2.setText(paramsModel.getBandAccount2() != null ? paramsModel.getBandAccount2() : "");
        editSubbranchAccountName2.setText(paramsModel.getSubbranchAccountName2() != null ? paramsModel.getSubbranchAccountName2() : "");
        editSubbranchAccount2.setText(paramsModel.getSubbranchAccount2() != null ? paramsModel.getSubbranchAccount2() : "");
        editTaxRegistrationCertificateNo.setText(paramsModel.getTaxRegistrationCertificateNo() != null ? paramsModel.getTaxRegistrationCertificateNo() : "");
        editTaxpayerNo.setText(paramsModel.getTaxpayerNo() != null ? paramsModel.getTaxpayerNo() : "");

        // Flags are stored as the strings 1 and 0, and any other value counts as unticked.
        // setChecked calls onCheckedChanged when the state changes, so this line also copies or
        // locks the second bank account and hides or shows the organization and tax rows.
        checkIsSettleBand.setChecked("1".equals(paramsModel.getIsCheckedSettleBand()));
        checked3Business.setChecked("1".equals(paramsModel.getIsChecked3Business()));

        // Each certificate path stored in the model gets its file-name label and a visible
        // preview, with the image loaded by Glide from the stored path.
        if (paramsModel.getOrganizationFilename() != null) {
            textOrganizationFilename.setText(StringUtil.getFileNameFromURL(paramsModel.getOrganizationFilename()));
            imageOrganization.setVisibility(View.VISIBLE);
            Glide.with(this).load(paramsModel.getOrganizationFilename()).into(imageOrganization);
        }
        if (paramsModel.getTaxpayerFilename() != null) {
            textTaxpayerFilename.setText(StringUtil.getFileNameFromURL(paramsModel.getTaxpayerFilename()));
            imageTaxpayer.setVisibility(View.VISIBLE);
            Glide.with(this).load(paramsModel.getTaxpayerFilename()).into(imageTaxpayer);
        }
        if (paramsModel.getTaxRegistrationCertificateFilename() != null) {
            textTaxRegistrationCertificateFilename.setText(StringUtil.getFileNameFromURL(paramsModel.getTaxRegistrationCertificateFilename()));
            imageTaxRegistrationCertificate.setVisibility(View.VISIBLE);
            Glide.with(this).load(paramsModel.getTaxRegistrationCertificateFilename()).into(imageTaxRegistrationCertificate);
        }
        if (paramsModel.getBandLicenceFilename() != null) {
            textBandLicenceFilename.setText(StringUtil.getFileNameFromURL(paramsModel.getBandLicenceFilename()));
            imageBandLicence.setVisibility(View.VISIBLE);
            Glide.with(this).load(paramsModel.getBandLicenceFilename()).into(imageBandLicence);
        }
        if (paramsModel.getBusinessLicenceFilename() != null) {
            textBusinessLicenceFilename.setText(StringUtil.getFileNameFromURL(paramsModel.getBusinessLicenceFilename()));
            imageBusinessLicence.setVisibility(View.VISIBLE);
            Glide.with(this).load(paramsModel.getBusinessLicenceFilename()).into(imageBusinessLicence);
        }

        // Matches the stored class text against the array; the last equal entry wins, and when
        // nothing matches the spinner keeps its current position.
        if(paramsModel.getCompanyClass() != null) {
            String[] strCompanyClass = getResources().getStringArray(R.array.class_company);
            for (int i = 0; i < strCompanyClass.length; i++) {
                if(strCompanyClass[i].equals(paramsModel.getCompanyClass())) {
                    spinnerCompanyClass.setSelection(i);
                }
            }
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);

        // Called with a type name when a list comes back empty. An empty province list hides all
        // three region spinners, an empty city list hides city and district, and an empty district
        // list hides only the district spinner.
        switch (type) {
            // Shows a message that no delivery address exists yet and asks the user to add one.
            case "addressList":
                onMessage("抱歉，您还没有收货地址，请添加");
                break;
            case "province":
                spinnerProvince.setVisibility(View.GONE);
                spinnerCity.setVisibility(View.GONE);
                spinnerDistrict.setVisibility(View.GONE);
                break;
            case "city":
                spinnerCity.setVisibility(View.GONE);
                spinnerDistrict.setVisibility(View.GONE);
                break;
            case "district":
                spinnerDistrict.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);

        // Reverses onNoData for the same type names, showing that spinner and every region level
        // below it.
        switch (type) {
            case "province":
                spinnerProvince.setVisibility(View.VISIBLE);
                spinnerCity.setVisibility(View.VISIBLE);
                spinnerDistrict.setVisibility(View.VISIBLE);
                break;
            case "city":
                spinnerCity.setVisibility(View.VISIBLE);
                spinnerDistrict.setVisibility(View.VISIBLE);
                break;
            case "district":
                spinnerDistrict.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setRegionsListAdapter(int type, List<RegionModel> list) {
        if (type == 1) {
            // Only provinces are cached, so that getData can skip the network request the next
            // time the screen opens.
            CacheInteracter cacheInteracter = new CacheInteracter(this);
            cacheInteracter.setProvinceList(list);
            if (provinceAdapter == null) {
                provinceAdapter = new RegionListAdapter(this, list);
                spinnerProvince.setAdapter(provinceAdapter);
            } else {
                provinceAdapter.setList(list);
                provinceAdapter.notifyDataSetChanged();
            }

            // Restores the saved province: the loop keeps the last index whose id equals the
            // stored one, and index 0 is used when none matches. For ids 11, 12, 13 and a stored
            // id of 12 it selects index 1.
            String regid = paramsModel.getCompanyProvince();
            if (regid != null) {
                int pos = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (regid.equals(list.get(i).getRegion_id())) {
                        pos = i;
                    }
                }
                // A new province selection reaches onItemSelected, which requests that province's
                // cities and so fills the next level.
                spinnerProvince.setSelection(pos);
            }
        } else if (type == 2) {
            if (cityAdapter == null) {
                cityAdapter = new RegionListAdapter(this, list);
                spinnerCity.setAdapter(cityAdapter);
            } else {
                cityAdapter.setList(list);
                cityAdapter.notifyDataSetChanged();
            }

            // Restores the saved city the same way as the province, which in turn leads to the
            // district request.
            String regid = paramsModel.getCompanyCity();
            if (regid != null) {
                int pos = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (regid.equals(list.get(i).getRegion_id())) {
                        pos = i;
                    }
                }
                spinnerCity.setSelection(pos);
            }
        } else if (type == 3) {
            if (districtAdapter == null) {
                districtAdapter = new RegionListAdapter(this, list);
                spinnerDistrict.setAdapter(districtAdapter);
            } else {
                districtAdapter.setList(list);
                districtAdapter.notifyDataSetChanged();
            }

            // Restores the saved district the same way; no lookup follows this level.
            String regid = paramsModel.getCompanyDistrict();
            if (regid != null) {
                int pos = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (regid.equals(list.get(i).getRegion_id())) {
                        pos = i;
                    }
                }
                spinnerDistrict.setSelection(pos);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Choosing a province requests its cities and choosing a city requests its districts, with
        // this activity as the listener. The district and company-type spinners need no lookup.
        AddressInteracter interacter = new AddressInteracter();
        switch (parent.getId()) {
            case R.id.spinner_province:
                // 获取城市信息
                interacter.getCity(provinceAdapter.getList().get(position).getRegion_id(), this);
                break;
            case R.id.spinner_city:
                // 获取地区信息
                interacter.getDistrict(cityAdapter.getList().get(position).getRegion_id(), this);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed after back() runs, so the screen never closes through the
        // default path without the step 2 result. All other keys get the default handling.
        boolean back = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            back = true;
        } else {
            back = super.onKeyDown(keyCode, event);
        }
        return back;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticking the same-as-above box copies the four first-account fields into the second
        // account and locks those fields. Unticking unlocks them but keeps the copied text.
        if(R.id.check_is_settle_band == buttonView.getId()) {
            if(isChecked) { // 录用银行开户账号同上
                paramsModel.setIsCheckedSettleBand("1");

                editBandAccountName2.setText(editBandAccountName.getText());
                editBandAccount2.setText(editBandAccount.getText());
                editSubbranchAccountName2.setText(editSubbranchAccountName.getText());
                editSubbranchAccount2.setText(editSubbranchAccount.getText());
                editBandAccountName2.setEnabled(false);
                editBandAccount2.setEnabled(false);
                editSubbranchAccountName2.setEnabled(false);
                editSubbranchAccount2.setEnabled(false);
            } else {
                paramsModel.setIsCheckedSettleBand("0");
                editBandAccountName2.setEnabled(true);
                editBandAccount2.setEnabled(true);
                editSubbranchAccountName2.setEnabled(true);
                editSubbranchAccount2.setEnabled(true);
            }
        } else if(R.id.check_is_3_business == buttonView.getId()) {
            // Three-in-one hides the organization code and tax registration rows, while the
            // taxpayer row stays visible. While this box is ticked, next() skips all three number
            // checks.
            if(isChecked) { // 三证合一
                paramsModel.setIsChecked3Business("1");

                textOrg.setVisibility(View.GONE);
                textTaxRegistrationCertificate.setVisibility(View.GONE);
                layOrg.setVisibility(View.GONE);
                layTaxRegistrationCertificate.setVisibility(View.GONE);
            } else {
                paramsModel.setIsChecked3Business("0");

                textOrg.setVisibility(View.VISIBLE);
                textTaxRegistrationCertificate.setVisibility(View.VISIBLE);
                layOrg.setVisibility(View.VISIBLE);
                layTaxRegistrationCertificate.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // While the copy box is ticked, leaving any first-account field copies its text into the
        // matching locked second field, so edits made after ticking still reach it.
        if (checkIsSettleBand.isChecked() && !hasFocus) {
            switch (v.getId()) {
                case R.id.edit_band_account_name:
                    editBandAccountName2.setText(editBandAccountName.getText());
                    break;
                case R.id.edit_band_account:
                    editBandAccount2.setText(editBandAccount.getText());
                    break;
                case R.id.edit_subbranch_account_name:
                    editSubbranchAccountName2.setText(editSubbranchAccountName.getText());
                    break;
                case R.id.edit_subbranch_account:
                    editSubbranchAccount2.setText(editSubbranchAccount.getText());
                    break;
            }
        }

        // Phone and email are checked when the field loses focus. A bad format only puts an error
        // on the field; a valid value is sent to MerchantsSettledInteracter, whose answer arrives
        // through onResult.
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.edit_contacts_phone: // 验证手机号码合法性
                    String phone = editContactsPhone.getText().toString().trim();
                    if(!StringUtil.isMobile(phone)) {
                        editContactsPhone.setError("不是手机号码");
                    } else { // 验证手机号码是否已被注册
                        MerchantsSettledInteracter interacter = new MerchantsSettledInteracter();
                        interacter.validatePhone(phone, this);
                    }
                    break;
                case R.id.edit_contacts_email: // 验证邮箱合法性
                    String email = editContactsEmail.getText().toString().trim();
                    if(!StringUtil.isEmail(email)) {
                        editContactsEmail.setError("不是邮箱地址");
                    } else { // 验证邮箱是否已被注册
                        MerchantsSettledInteracter interacter = new MerchantsSettledInteracter();
                        interacter.validateEmail(email, this);
                    }
                    break;
            }
        }
    }

    @Override
    public void onResult(int code, String msg) {
        // Codes 1000 and -1000 set the phone flag, and 999 and -999 set the email flag; every
        // other code goes to BaseActivity.
        if(1000 == code) { // 填写的手机号是已注册用户，需要提交登录信息
            isOldPhone = true;
            // Clearing the user means next() will send this phone to the login screen until
            // CY4SApp.USER is set again.
            CY4SApp.USER = null;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示");
            builder.setMessage("您填写的手机号码是车友无忧已注册用户，请登录后在进行操作");
            // The dialog cannot be dismissed by back or by touching outside it. Its only button
            // opens the login screen, marked with isMerchants and prefilled with the trimmed
            // phone.
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMerchants", true);
                    bundle.putString("username", editContactsPhone.getText().toString().trim());
                    openActivity(UserLoginActivity.class, bundle, false);
                }
            });
            builder.create().show();
        } else if(-1000 == code) {
            isOldPhone = false;
        } else if(999 == code) {
            // The email error is shown both on the field and as a message, and next() keeps
            // refusing until a later check returns -999.
            isOldEmail = true;
            editContactsEmail.setError("您填写的邮箱已被注册，请更换");
            onMessage("您填写的邮箱已被注册，请更换");
        } else if(-999 == code) {
            isOldEmail = false;
        } else {
            super.onResult(code, msg);
        }
    }
}
