/*
 * Publishes each SecurityLog to the securityLog queue through the default exchange, which routes
 * by queue name, using Java serialization and persistent delivery on a channel borrowed from
 * ChannelPool.
 */
package com.cylerel.log.security.mq;

import com.cylerel.log.security.entities.SecurityLog;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.MessageProperties;

import org.apache.commons.lang.SerializationUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProducerRabbitmqImpl implements IProducer {

    protected static Logger logger = LoggerFactory.getLogger(ProducerRabbitmqImpl.class);
    
    @Override
    public void send(SecurityLog data) throws SecurityException  {
        Channel channel = null;
        try {
            channel = getChannel();
            channel.basicPublish("", "securityLog", MessageProperties.PERSISTENT_TEXT_PLAIN, SerializationUtils.serialize(data));
        } catch (Exception e) {
            logger.error(e.getMessage(),e);
            // Only the message is carried over, so the full stack trace appears only in the log.
            throw new SecurityException(e.getMessage());
        } finally {
            // Releasing in finally returns the channel on failure too; a null channel means the
            // borrow itself failed.
            if (channel != null) {
                ChannelPool.release(channel);
            }
        }
    }
    
    protected Channel getChannel() throws Exception {
        return ChannelPool.get();
    }

   

}
