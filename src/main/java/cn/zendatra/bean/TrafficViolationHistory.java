/*
 * Plain data holder for one vehicle lookup record: a plate prefix and number plus engine and frame
 * numbers, keyed by a Long id. Unlike the search and message records, it has no user id or time
 * field.
 */
package cn.zendatra.bean;

/**
 * 违章查询记录（车牌）
 */
public class TrafficViolationHistory {

    /**
     * A Long rather than a long, so an unsaved record can have no id at all.
     */
    private Long id;
    private String prefix;
    private String carNo;
    private String engineNo;
    private String frameNo;

    public TrafficViolationHistory() {
    }

    public TrafficViolationHistory(Long id) {
        this.id = id;
    }

    /**
     * The parameter order here is the order in which a reader filling it from columns must pass
     * values.
     */
    public TrafficViolationHistory(Long id, String prefix, String carNo, String engineNo, String frameNo) {
        this.id = id;
        this.prefix = prefix;
        this.carNo = carNo;
        this.engineNo = engineNo;
        this.frameNo = frameNo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }
}
