/*
 * Base class giving subclasses a logger named after their runtime class and channels borrowed from
 * the shared ChannelPool.
 */
package com.cylerel.log.security.mq;

import com.rabbitmq.client.Channel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AbstractRabbitmq {
    protected Logger logger = LoggerFactory.getLogger(getClass());

    
    /**
     * The caller must hand the channel back with ChannelPool.release.
     */
    protected Channel getChannel(String queueName) throws Exception {
        Channel channel = ChannelPool.get();
        channel.queueDeclare(queueName, true, false, false, null);
        return channel;
    }
    
    protected Channel getChannel() throws Exception {
        return ChannelPool.get();
    }
    
    
}
