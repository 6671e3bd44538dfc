package com.cylerel.log.security.mq;

import com.cylerel.log.security.entities.SecurityLog;

/**
 * 消息发送器
 * 不同的实现，可对应不同的供应商
 *
 */
public interface IProducer {
    /**
     * 发送消息到对应的中间件
     * @param data 安全日志
     * @throws SecurityException
     */
    void send(SecurityLog data) throws SecurityException;
}
