/*
 * Plain data holder for one ad click: user and ad ids, ad name, link, code, image, three time
 * values and two flags. Every field has a boxed type, so anything left unset stays null. It offers
 * a no-argument constructor, one taking only id, and one taking every field in declaration order;
 * no method checks or converts values.
 */
package cn.zendatra.bean;

/**
 * 广告点击记录
 */
public class AdClickHistory {

    /**
     * A boxed Long lets a new record carry no id until one is assigned; the id-only constructor
     * leaves every other field null.
     */
    private Long id;
    private String userId;
    private String adId;
    private String adName;
    private String adLink;
    private String adCode;
    private String adAppImg;
    private Long time;
    /**
     * The accessors for sTime and eTime are getSTime/setSTime and getETime/setETime, with the
     * letter after get or set capitalised.
     */
    private Long sTime;
    private Long eTime;
    /**
     * Boolean rather than boolean, so getIsClick returns null when the flag was never set, and
     * callers that unbox it must handle that case.
     */
    private Boolean isClick;
    private Boolean enabled;

    public AdClickHistory() {
    }

    public AdClickHistory(Long id) {
        this.id = id;
    }

    /**
     * Arguments map one-to-one onto the fields in declaration order, so reordering the fields
     * means reordering this parameter list and every call to it.
     */
    public AdClickHistory(Long id, String userId, String adId, String adName, String adLink, String adCode, String adAppImg, Long time, Long sTime, Long eTime, Boolean isClick, Boolean enabled) {
        this.id = id;
        this.userId = userId;
        this.adId = adId;
        this.adName = adName;
        this.adLink = adLink;
        this.adCode = adCode;
        this.adAppImg = adAppImg;
        this.time = time;
        this.sTime = sTime;
        this.eTime = eTime;
        this.isClick = isClick;
        this.enabled = enabled;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdAppImg() {
        return adAppImg;
    }

    public void setAdAppImg(String adAppImg) {
        this.adAppImg = adAppImg;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Long getSTime() {
        return sTime;
    }

    public void setSTime(Long sTime) {
        this.sTime = sTime;
    }

    public Long getETime() {
        return eTime;
    }

    public void setETime(Long eTime) {
        this.eTime = eTime;
    }

    public Boolean getIsClick() {
        return isClick;
    }

    public void setIsClick(Boolean isClick) {
        this.isClick = isClick;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
