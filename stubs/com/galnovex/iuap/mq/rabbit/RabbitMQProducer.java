/*
 * Stand-in for iuap's RabbitMQProducer, which no package registry serves. Only the member that
 * SecurityLogUtilRest calls is here, and it does the real work with amqp-client.
 */
package com.galnovex.iuap.mq.rabbit;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.MessageProperties;

import java.io.IOException;
import java.io.Serializable;

import org.apache.commons.lang.SerializationUtils;

public class RabbitMQProducer {

    private final ConnectionFactory factory;
    private Connection connection;

    /**
     * @param factory the broker's address and credentials, set by whoever creates the bean
     */
    public RabbitMQProducer(ConnectionFactory factory) {
        this.factory = factory;
    }

    /**
     * Declares the durable direct exchange and a durable queue named after the routing key, bound
     * to it, then publishes the Java-serialized message as persistent.
     */
    public synchronized void sendMsg(String exchange, String routingKey, Object msg) {
        try {
            if (connection == null || !connection.isOpen()) {
                connection = factory.newConnection();
            }
            Channel channel = connection.createChannel();
            try {
                channel.exchangeDeclare(exchange, "direct", true);
                channel.queueDeclare(routingKey, true, false, false, null);
                channel.queueBind(routingKey, exchange, routingKey);
                channel.basicPublish(exchange, routingKey, MessageProperties.PERSISTENT_BASIC,
                                SerializationUtils.serialize((Serializable) msg));
            } finally {
                channel.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
