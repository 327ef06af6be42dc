/*
 * Plain data holder for one saved search keyword, with its time and owning user id.
 * FacilitatorSearchHistoryDao reads a table row into it through the four-argument constructor and
 * writes it back through the getters.
 */
package cn.zendatra.bean;

/**
 * 服务商搜索记录
 */
public class FacilitatorSearchHistory {

    /**
     * Null for a record not yet stored; after an insert the DAO sets it to the new row id.
     */
    private Long id;
    private String keyword;
    private Long time;
    private String userId;

    public FacilitatorSearchHistory() {
    }

    public FacilitatorSearchHistory(Long id) {
        this.id = id;
    }

    public FacilitatorSearchHistory(Long id, String keyword, Long time, String userId) {
        this.id = id;
        this.keyword = keyword;
        this.time = time;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
