package com.cylerel.log.security.mq;

import com.cylerel.log.security.entities.SecurityLog;
import com.cylerel.log.security.utils.SecurityLogUtil;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.SerializationUtils;

/**
 * Listens on the "securityLog" queue that ProducerRabbitmqImpl publishes to and hands each log on
 * to SecurityLogUtil.saveLog.
 */
public class CustomerRabbitmqImpl extends AbstractRabbitmq implements ICustomer {

    /**
     * The consumers' pooled channels, each with its consumer tag.
     */
    private final Map<Channel, String> consumers = new LinkedHashMap<Channel, String>();

    private volatile boolean start = false;

    /**
     * Starts mq.customerNum consumers, each on its own pooled channel.
     */
    @Override
    public synchronized void startListener() throws SecurityException {
        try {
            int customerNum = Integer.valueOf(EventConfigUtil.getPropertie(EventConfigUtil.MQ_CUSTOMER_NUM));
            for (int i = 0; i < customerNum; i++) {
                Channel channel = getChannel("securityLog");
                // Kept before basicConsume, so that stopListener gives it back if that fails.
                consumers.put(channel, null);
                consumers.put(channel, channel.basicConsume("securityLog", false, new DefaultConsumer(channel) {
                    @Override
                    public void handleDelivery(String consumerTag, Envelope envelope,
                                    AMQP.BasicProperties properties, byte[] body) throws IOException {
                        SecurityLogUtil.saveLog((SecurityLog) SerializationUtils.deserialize(body));
                        channel.basicAck(envelope.getDeliveryTag(), false);
                    }
                }));
            }
            start = true;
        } catch (Exception e) {
            logger.error(e.getMessage(),e);
            // The channels already borrowed go back to the pool.
            stopListener();
            throw new SecurityException(e.getMessage());
        }
    }

    /**
     * Cancels the consumers and gives their channels back to the pool.
     */
    @Override
    public synchronized void stopListener() {
        for (Map.Entry<Channel, String> consumer : consumers.entrySet()) {
            try {
                if (consumer.getValue() != null) {
                    consumer.getKey().basicCancel(consumer.getValue());
                }
            } catch (IOException e) {
                logger.error(e.getMessage(),e);
            }
            ChannelPool.release(consumer.getKey());
        }
        consumers.clear();
        start = false;
    }

    @Override
    public boolean isStart() {
        return start;
    }
}
