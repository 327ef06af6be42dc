/*
 * Plain data holder for one message record: its ids, title, text, type and read flag.
 * MessageReadHistoryDao keeps each field in its own column. It builds instances with the
 * nine-argument constructor and writes them back through the getters.
 */
package cn.zendatra.bean;

/**
 * 消息已读记录
 */
public class MessageReadHistory {

    /**
     * Row id. It is null before insert, and the DAO fills it in afterwards.
     */
    private Long id;
    private String messageId;
    private String title;
    private String message;
    private String type;
    private String senderId;
    private String receiverId;
    private String userId;
    /**
     * Boxed so an unset flag stays distinct from false. The DAO leaves the column NULL for null
     * and stores 1 or 0 otherwise.
     */
    private Boolean isRead;

    public MessageReadHistory() {
    }

    public MessageReadHistory(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the table's column order, which MessageReadHistoryDao.readEntity
     * relies on when it passes cursor values in sequence.
     */
    public MessageReadHistory(Long id, String messageId, String title, String message, String type, String senderId, String receiverId, String userId, Boolean isRead) {
        this.id = id;
        this.messageId = messageId;
        this.title = title;
        this.message = message;
        this.type = type;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.userId = userId;
        this.isRead = isRead;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }
}
