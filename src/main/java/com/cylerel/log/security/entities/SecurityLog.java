/*
 * Plain serializable bean for one security log entry: who acted, what they did and when, with
 * unchecked setters, so any field may be null.
 */
package com.cylerel.log.security.entities;

import java.io.Serializable;
import java.util.Date;

/**
 * 安全日志：谁在什么时候做了什么。
 * ProducerRabbitmqImpl Java-serializes it, so it must stay Serializable.
 */
public class SecurityLog implements Serializable {
    /**
     * Keep this fixed: logs serialized with another value no longer deserialize on the consuming
     * side.
     */
    private static final long serialVersionUID = 2171389385312384406L;

    //操作人
    private String userId;
    //操作内容
    private String operation;
    //操作时间
    private Date logTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public Date getLogTime() {
        return logTime;
    }

    public void setLogTime(Date logTime) {
        this.logTime = logTime;
    }
}
