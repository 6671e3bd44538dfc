/*
 * Spreads security logs round-robin over seven routing keys on one exchange, sending each through
 * the rabbitMQProducer bean from the Spring context.
 */
package com.cylerel.log.security.utils;

import com.cylerel.log.security.entities.SecurityLog;
import com.galnovex.iuap.mq.rabbit.RabbitMQProducer;

import java.util.concurrent.atomic.AtomicLong;

import org.springframework.stereotype.Service;

@Service
public class SecurityLogUtilRest {

    private static final AtomicLong createCount = new AtomicLong(0);
    
    public static void saveLog(SecurityLog log) {
        // The 9th call, for example, gives 9 % 7 = 2 and key simple_queue_key2; past
        // Long.MAX_VALUE the counter turns negative, and so does the index.
        long newCreateCount = createCount.incrementAndGet();
        // 轮流分发到7个队列
        int i = (int)(newCreateCount % 7);
        RabbitMQProducer mqSender = (RabbitMQProducer) SpringContextUtil.getBean("rabbitMQProducer");
        mqSender.sendMsg("iuap-direct-exchange", "simple_queue_key"+i, log);
    }
    
}
