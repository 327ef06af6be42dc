/*
 * Carries a merchant's form data (company details, contacts, licence and tax data, two groups of
 * bank account fields, a physical store and a map position) and passes it between Android
 * components as a Parcelable. Values are filled through plain setters, flattened by writeToParcel
 * and rebuilt by the protected Parcel constructor, which CREATOR calls. The two methods share no
 * field tags or framing: they rely only on writing and reading the same 51 strings followed by two
 * doubles in identical order. Any field that is added, removed or reordered therefore has to be
 * changed in both places at once.
 */
package cn.zendatra.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.taldano.breeze.library.base.BreezeModel;

/**
 * Every field except the coordinates is a String, including counts, capital, flags and times, so
 * nothing here parses, validates or normalises input. An empty string or a non-numeric worker
 * count is stored and parcelled exactly as set, and any field never set stays null.
 */
public class MerchantsSettledParamsModel extends BreezeModel {

    /**
     * No logic in this class depends on typeProtocol, but it is first in the parcel layout: it is
     * written at the top of writeToParcel and read first in the Parcel constructor, so it has to
     * keep that position in both.
     */
    private String typeProtocol;

    /**
     * 商家名称
     */
    private String companyName;

    /**
     * 商家省
     */
    private String companyProvince;
    /**
     * 商家市
     */
    private String companyCity;
    /**
     * 商家区
     */
    private String companyDistrict;

    /**
     * 商家省
     */
    private String companyProvinceName;
    /**
     * 商家市
     */
    private String companyCityName;
    /**
     * 商家区
     */
    private String companyDistrictName;

    /**
     * 商家服务时间
     */
    private String companyServerTime;

    /**
     * 商家类别
     */
    private String companyClass;

    /**
     * 商家地址
     */
    private String companyAddress;

    /**
     * 商家电话
     */
    private String companyPhone;

    /**
     * 商家员工数
     */
    private String companyWorkerNumber;
    /**
     * 商家注册资金
     */
    private String companyRegisteredCapital;


    /**
     * 联系人名字
     */
    private String contactsName;

    /**
     * 联系人电话
     */
    private String contactsPhone;


    /**
     * 联系人邮箱
     */
    private String contactsEmail;


    /*企业资质*/

    /**
     * 营业执照 工商注册号
     */
    private String businessLicenceNo;

    /**
     * 营业执照 经营范围
     */
    private String scopeOfBusiness;


    /**
     * 营业执照 Filename
     */
    private String businessLicenceFilename;


    /**
     * 是否审核过 “三证合一营业执照”
     */
    private String isChecked3Business;

    /**
     * “三证合一营业执照” 组织机构代码证号码
     */
    private String organizationNo;

    /**
     * “三证合一营业执照” 组织机构代码证Filename
     */
    private String organizationFilename;

    /**
     * “三证合一营业执照” 税务登记证Filename
     */
    private String taxpayerFilename;


    /*结算银行*/

    /**
     * 结算银行 银行户名
     */
    private String bandAccountName;

    /**
     * 结算银行 企业银行账号
     */
    private String bandAccount;

    /**
     * 结算银行 开户行名称
     */
    private String subbranchAccountName;

    /**
     * 结算银行 开户行支行地区
     */
    private String subbranchAccount;

    /**
     * 结算银行 银行开户许可证 Filename
     */
    private String bandLicenceFilename;

    /**
     * 是否结算银行与企业银行账号一致
     */
    private String isCheckedSettleBand;

    /**
     * 企业银行 银行户名
     */
    private String bandAccountName2;

    /**
     * 企业银行 企业账号
     */
    private String bandAccount2;

    /**
     * 企业银行 开户行名称
     */
    private String subbranchAccountName2;

    /**
     * 企业银行 开户行支行地区
     */
    private String subbranchAccount2;

    /**
     * 税务登记证 号码
     */
    private String taxRegistrationCertificateNo;

    /**
     * 公司税号
     */
    private String taxpayerNo;
    /**
     * 税务登记证 Filename
     */
    private String taxRegistrationCertificateFilename;


    /*实体店铺*/

    /**
     * 实体店铺 店铺名称
     */
    private String storeName;


    /**
     * 实体店铺 店铺省
     */
    private String storeProvince;


    /**
     * 实体店铺 店铺市
     */
    private String storeCity;


    /**
     * 实体店铺 店铺区
     */
    private String storeDistrict;


    /**
     * 实体店铺 店铺省
     */
    private String storeProvinceName;


    /**
     * 实体店铺 店铺市
     */
    private String storeCityName;


    /**
     * 实体店铺 店铺区
     */
    private String storeDistrictName;


    /**
     * 实体店铺 店铺地址
     */
    private String storeAddress;


    /**
     * 实体店铺 店铺服务营业时间 开始时间
     */
    private String storeServerTimeStart;


    /**
     * 实体店铺 店铺服务营业时间 结束时间
     */
    private String storeServerTimeEnd;


    /**
     * 实体店铺 联系人名字
     */
    private String storeContactsName;


    /**
     * 实体店铺 联系人电话
     */
    private String storeContactsPhone;

    /**
     * 实体店铺 等级
     */
    private String storeLevel;


    /**
     * 实体店铺 类别
     */
    private String storeClass;

    /*定位*/
    private double latitude;//纬度

    /**
     * latitude and longitude are primitive doubles, so an unset position is 0.0 rather than null,
     * and the parcel always carries both values; code reading them back cannot tell a position
     * that was never set from one genuinely at 0,0.
     */
    private double longitude;//经度

    /**
     * Every accessor below reads or assigns one field directly, with no checks, copying or side
     * effects, so a null passed to a setter is stored and later written to the parcel as null.
     */
    public String getTypeProtocol() {
        return typeProtocol;
    }

    public void setTypeProtocol(String typeProtocol) {
        this.typeProtocol = typeProtocol;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyProvince() {
        return companyProvince;
    }

    public void setCompanyProvince(String companyProvince) {
        this.companyProvince = companyProvince;
    }

    public String getCompanyCity() {
        return companyCity;
    }

    public void setCompanyCity(String companyCity) {
        this.companyCity = companyCity;
    }

    public String getCompanyDistrict() {
        return companyDistrict;
    }

    public void setCompanyDistrict(String companyDistrict) {
        this.companyDistrict = companyDistrict;
    }

    /**
     * The Name variants are separate fields from companyProvince, companyCity and companyDistrict;
     * setting one never updates its partner, so a caller changing the company region sets both.
     */
    public String getCompanyProvinceName() {
        return companyProvinceName;
    }

    public void setCompanyProvinceName(String companyProvinceName) {
        this.companyProvinceName = companyProvinceName;
    }

    public String getCompanyCityName() {
        return companyCityName;
    }

    public void setCompanyCityName(String companyCityName) {
        this.companyCityName = companyCityName;
    }

    public String getCompanyDistrictName() {
        return companyDistrictName;
    }

    public void setCompanyDistrictName(String companyDistrictName) {
        this.companyDistrictName = companyDistrictName;
    }

    public String getCompanyServerTime() {
        return companyServerTime;
    }

    public void setCompanyServerTime(String companyServerTime) {
        this.companyServerTime = companyServerTime;
    }

    public String getCompanyClass() {
        return companyClass;
    }

    public void setCompanyClass(String companyClass) {
        this.companyClass = companyClass;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    /**
     * Worker count and registered capital are held as strings and never converted here, so any
     * arithmetic or comparison needs parsing by the caller, including handling of null and
     * non-numeric text.
     */
    public String getCompanyWorkerNumber() {
        return companyWorkerNumber;
    }

    public void setCompanyWorkerNumber(String companyWorkerNumber) {
        this.companyWorkerNumber = companyWorkerNumber;
    }

    public String getCompanyRegisteredCapital() {
        return companyRegisteredCapital;
    }

    public void setCompanyRegisteredCapital(String companyRegisteredCapital) {
        this.companyRegisteredCapital = companyRegisteredCapital;
    }

    /**
     * Company contact fields are separate from the store contact fields further down; setting
     * contactsPhone leaves storeContactsPhone unchanged, and the reverse.
     */
    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public String getContactsEmail() {
        return contactsEmail;
    }

    public void setContactsEmail(String contactsEmail) {
        this.contactsEmail = contactsEmail;
    }

    public String getBusinessLicenceNo() {
        return businessLicenceNo;
    }

    public void setBusinessLicenceNo(String businessLicenceNo) {
        this.businessLicenceNo = businessLicenceNo;
    }

    public String getScopeOfBusiness() {
        return scopeOfBusiness;
    }

    public void setScopeOfBusiness(String scopeOfBusiness) {
        this.scopeOfBusiness = scopeOfBusiness;
    }

    /**
     * Filename fields hold only a name string; no file content travels through this model or its
     * parcel.
     */
    public String getBusinessLicenceFilename() {
        return businessLicenceFilename;
    }

    public void setBusinessLicenceFilename(String businessLicenceFilename) {
        this.businessLicenceFilename = businessLicenceFilename;
    }

    /**
     * isChecked3Business is a String rather than a boolean, and this class never interprets it, so
     * whatever marker the caller chooses is stored and parcelled unchanged.
     */
    public String getIsChecked3Business() {
        return isChecked3Business;
    }

    public void setIsChecked3Business(String isChecked3Business) {
        this.isChecked3Business = isChecked3Business;
    }

    public String getOrganizationNo() {
        return organizationNo;
    }

    public void setOrganizationNo(String organizationNo) {
        this.organizationNo = organizationNo;
    }

    public String getOrganizationFilename() {
        return organizationFilename;
    }

    public void setOrganizationFilename(String organizationFilename) {
        this.organizationFilename = organizationFilename;
    }

    public String getTaxpayerFilename() {
        return taxpayerFilename;
    }

    public void setTaxpayerFilename(String taxpayerFilename) {
        this.taxpayerFilename = taxpayerFilename;
    }

    public String getBandAccountName() {
        return bandAccountName;
    }

    public void setBandAccountName(String bandAccountName) {
        this.bandAccountName = bandAccountName;
    }

    public String getBandAccount() {
        return bandAccount;
    }

    public void setBandAccount(String bandAccount) {
        this.bandAccount = bandAccount;
    }

    public String getSubbranchAccountName() {
        return subbranchAccountName;
    }

    public void setSubbranchAccountName(String subbranchAccountName) {
        this.subbranchAccountName = subbranchAccountName;
    }

    public String getSubbranchAccount() {
        return subbranchAccount;
    }

    public void setSubbranchAccount(String subbranchAccount) {
        this.subbranchAccount = subbranchAccount;
    }

    public String getBandLicenceFilename() {
        return bandLicenceFilename;
    }

    public void setBandLicenceFilename(String bandLicenceFilename) {
        this.bandLicenceFilename = bandLicenceFilename;
    }

    /**
     * isCheckedSettleBand is stored independently of the two bank groups: nothing here copies the
     * settlement values into bandAccountName2, bandAccount2 and the other 2-suffixed fields, or
     * clears them, whatever this flag holds.
     */
    public String getIsCheckedSettleBand() {
        return isCheckedSettleBand;
    }

    public void setIsCheckedSettleBand(String isCheckedSettleBand) {
        this.isCheckedSettleBand = isCheckedSettleBand;
    }

    public String getBandAccountName2() {
        return bandAccountName2;
    }

    public void setBandAccountName2(String bandAccountName2) {
        this.bandAccountName2 = bandAccountName2;
    }

    public String getBandAccount2() {
        return bandAccount2;
    }

    public void setBandAccount2(String bandAccount2) {
        this.bandAccount2 = bandAccount2;
    }

    public String getSubbranchAccountName2() {
        return subbranchAccountName2;
    }

    public void setSubbranchAccountName2(String subbranchAccountName2) {
        this.subbranchAccountName2 = subbranchAccountName2;
    }

    public String getSubbranchAccount2() {
        return subbranchAccount2;
    }

    public void setSubbranchAccount2(String subbranchAccount2) {
        this.subbranchAccount2 = subbranchAccount2;
    }

    /**
     * taxRegistrationCertificateNo and taxpayerNo are distinct fields with no link between them
     * here; filling one does not fill the other.
     */
    public String getTaxRegistrationCertificateNo() {
        return taxRegistrationCertificateNo;
    }

    public void setTaxRegistrationCertificateNo(String taxRegistrationCertificateNo) {
        this.taxRegistrationCertificateNo = taxRegistrationCertificateNo;
    }

    public String getTaxpayerNo() {
        return taxpayerNo;
    }

    public void setTaxpayerNo(String taxpayerNo) {
        this.taxpayerNo = taxpayerNo;
    }

    public String getTaxRegistrationCertificateFilename() {
        return taxRegistrationCertificateFilename;
    }

    public void setTaxRegistrationCertificateFilename(String taxRegistrationCertificateFilename) {
        this.taxRegistrationCertificateFilename = taxRegistrationCertificateFilename;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreProvince() {
        return storeProvince;
    }

    public void setStoreProvince(String storeProvince) {
        this.storeProvince = storeProvince;
    }

    public String getStoreCity() {
        return storeCity;
    }

    public void setStoreCity(String storeCity) {
        this.storeCity = storeCity;
    }

    public String getStoreDistrict() {
        return storeDistrict;
    }

    public void setStoreDistrict(String storeDistrict) {
        this.storeDistrict = storeDistrict;
    }

    /**
     * The store region has the same split as the company region: the plain and Name fields are set
     * and parcelled separately, and neither updates the other.
     */
    public String getStoreProvinceName() {
        return storeProvinceName;
    }

    public void setStoreProvinceName(String storeProvinceName) {
        this.storeProvinceName = storeProvinceName;
    }

    public String getStoreCityName() {
        return storeCityName;
    }

    public void setStoreCityName(String storeCityName) {
        this.storeCityName = storeCityName;
    }

    public String getStoreDistrictName() {
        return storeDistrictName;
    }

    public void setStoreDistrictName(String storeDistrictName) {
        this.storeDistrictName = storeDistrictName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    /**
     * Store start and end times are independent strings; nothing here checks that the end follows
     * the start or that either follows any format.
     */
    public String getStoreServerTimeStart() {
        return storeServerTimeStart;
    }

    public void setStoreServerTimeStart(String storeServerTimeStart) {
        this.storeServerTimeStart = storeServerTimeStart;
    }

    public String getStoreServerTimeEnd() {
        return storeServerTimeEnd;
    }

    public void setStoreServerTimeEnd(String storeServerTimeEnd) {
        this.storeServerTimeEnd = storeServerTimeEnd;
    }

    public String getStoreContactsName() {
        return storeContactsName;
    }

    public void setStoreContactsName(String storeContactsName) {
        this.storeContactsName = storeContactsName;
    }

    public String getStoreContactsPhone() {
        return storeContactsPhone;
    }

    public void setStoreContactsPhone(String storeContactsPhone) {
        this.storeContactsPhone = storeContactsPhone;
    }

    public String getStoreLevel() {
        return storeLevel;
    }

    /**
     * storeLevel and storeClass are plain strings; this class does not check them against any list
     * of allowed values.
     */
    public void setStoreLevel(String storeLevel) {
        this.storeLevel = storeLevel;
    }

    public String getStoreClass() {
        return storeClass;
    }

    public void setStoreClass(String storeClass) {
        this.storeClass = storeClass;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Accepts any double, including NaN or values outside the ±90 latitude range, and stores and
     * parcels it without a bounds check.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns 0 because only strings and doubles are written and no file descriptors, which is
     * what the CONTENTS_FILE_DESCRIPTOR bit would flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 51 strings in declaration order, then latitude, then longitude; flags is never read
     * because no nested Parcelable values are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Meaning comes from position, not names. For example, if a string were inserted after
        // typeProtocol without a matching read, the constructor would put that value into
        // companyName and shift every later string by one slot. Its final reads would then take
        // doubles from where the last string sits.
        dest.writeString(this.typeProtocol);
        dest.writeString(this.companyName);
        dest.writeString(this.companyProvince);
        dest.writeString(this.companyCity);
        dest.writeString(this.companyDistrict);
        dest.writeString(this.companyProvinceName);
        dest.writeString(this.companyCityName);
        dest.writeString(this.companyDistrictName);
        dest.writeString(this.companyServerTime);
        dest.writeString(this.companyClass);
        dest.writeString(this.companyAddress);
        dest.writeString(this.companyPhone);
        dest.writeString(this.companyWorkerNumber);
        dest.writeString(this.companyRegisteredCapital);
        dest.writeString(this.contactsName);
        dest.writeString(this.contactsPhone);
        dest.writeString(this.contactsEmail);
        dest.writeString(this.businessLicenceNo);
        dest.writeString(this.scopeOfBusiness);
        dest.writeString(this.businessLicenceFilename);
        dest.writeString(this.isChecked3Business);
        dest.writeString(this.organizationNo);
        dest.writeString(this.organizationFilename);
        dest.writeString(this.taxpayerFilename);
        dest.writeString(this.bandAccountName);
        dest.writeString(this.bandAccount);
        dest.writeString(this.subbranchAccountName);
        dest.writeString(this.subbranchAccount);
        dest.writeString(this.bandLicenceFilename);
        dest.writeString(this.isCheckedSettleBand);
        dest.writeString(this.bandAccountName2);
        dest.writeString(this.bandAccount2);
        dest.writeString(this.subbranchAccountName2);
        dest.writeString(this.subbranchAccount2);
        dest.writeString(this.taxRegistrationCertificateNo);
        dest.writeString(this.taxpayerNo);
        dest.writeString(this.taxRegistrationCertificateFilename);
        dest.writeString(this.storeName);
        dest.writeString(this.storeProvince);
        dest.writeString(this.storeCity);
        dest.writeString(this.storeDistrict);
        dest.writeString(this.storeProvinceName);
        dest.writeString(this.storeCityName);
        dest.writeString(this.storeDistrictName);
        dest.writeString(this.storeAddress);
        dest.writeString(this.storeServerTimeStart);
        dest.writeString(this.storeServerTimeEnd);
        dest.writeString(this.storeContactsName);
        dest.writeString(this.storeContactsPhone);
        dest.writeString(this.storeLevel);
        dest.writeString(this.storeClass);
        // The two doubles go after every string, matching the final two reads in the Parcel
        // constructor.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }


    /**
     * 必须实例化Creator对象(对象名字不能改变)
     */

    public static final Parcelable.Creator<MerchantsSettledParamsModel> CREATOR = new Creator<MerchantsSettledParamsModel>() {

        // The parcel is handed straight to the protected constructor, which consumes exactly what
        // writeToParcel produced.
        @Override
        public MerchantsSettledParamsModel createFromParcel(Parcel source) {
            return new MerchantsSettledParamsModel(source);
        }

        @Override
        public MerchantsSettledParamsModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null; its elements are left
            // for the caller to fill.
            return new MerchantsSettledParamsModel[size];
        }
    };

    /**
     * Creates an empty model, with all strings null and both coordinates 0.0, ready to be filled
     * through the setters before parcelling.
     */
    public MerchantsSettledParamsModel() {
    }

    //该构造函数读取序列化Parcel的数据元素
    protected MerchantsSettledParamsModel(Parcel in) {
        // Reads back in the exact order that writeToParcel wrote; readString returns null where a
        // null was written, so unset fields survive the round trip as null.
        this.typeProtocol = in.readString();
        this.companyName = in.readString();
        this.companyProvince = in.readString();
        this.companyCity = in.readString();
        this.companyDistrict = in.readString();
        this.companyProvinceName = in.readString();
        this.companyCityName = in.readString();
        this.companyDistrictName = in.readString();
        this.companyServerTime = in.readString();
        this.companyClass = in.readString();
        this.companyAddress = in.readString();
        this.companyPhone = in.readString();
        this.companyWorkerNumber = in.readString();
        this.companyRegisteredCapital = in.readString();
        this.contactsName = in.readString();
        this.contactsPhone = in.readString();
        this.contactsEmail = in.readString();
        this.businessLicenceNo = in.readString();
        this.scopeOfBusiness = in.readString();
        this.businessLicenceFilename = in.readString();
        this.isChecked3Business = in.readString();
        this.organizationNo = in.readString();
        this.organizationFilename = in.readString();
        this.taxpayerFilename = in.readString();
        this.bandAccountName = in.readString();
        this.bandAccount = in.readString();
        this.subbranchAccountName = in.readString();
        this.subbranchAccount = in.readString();
        this.bandLicenceFilename = in.readString();
        this.isCheckedSettleBand = in.readString();
        this.bandAccountName2 = in.readString();
        this.bandAccount2 = in.readString();
        this.subbranchAccountName2 = in.readString();
        this.subbranchAccount2 = in.readString();
        this.taxRegistrationCertificateNo = in.readString();
        this.taxpayerNo = in.readString();
        this.taxRegistrationCertificateFilename = in.readString();
        this.storeName = in.readString();
        this.storeProvince = in.readString();
        this.storeCity = in.readString();
        this.storeDistrict = in.readString();
        this.storeProvinceName = in.readString();
        this.storeCityName = in.readString();
        this.storeDistrictName = in.readString();
        this.storeAddress = in.readString();
        this.storeServerTimeStart = in.readString();
        this.storeServerTimeEnd = in.readString();
        this.storeContactsName = in.readString();
        this.storeContactsPhone = in.readString();
        this.storeLevel = in.readString();
        this.storeClass = in.readString();
        // The doubles come last, latitude before longitude, mirroring the end of writeToParcel.
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }
}
