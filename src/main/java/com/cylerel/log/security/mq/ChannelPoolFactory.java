/*
 * Creates the pooled channels, all opened on one shared RabbitMQ connection that is built from the
 * configured addresses and credentials and rebuilt whenever it is found closed. Each new channel
 * declares the durable securityLog queue that the producer publishes to. The pool calls
 * activateObject before lending a channel, so a channel that has closed fails activation and is
 * not lent. destroyObject closes the channels that the pool drops.
 */
package com.cylerel.log.security.mq;

import com.cylerel.log.security.exception.RestException;
import com.rabbitmq.client.Address;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.pool2.BasePooledObjectFactory;
import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.impl.DefaultPooledObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ChannelPoolFactory extends BasePooledObjectFactory<Channel> {
    protected static Logger logger = LoggerFactory.getLogger(ChannelPoolFactory.class);

    private static Connection connection = null;
    
    /**
     * Synchronized so that concurrent create calls open only one connection; the check is repeated
     * here because create tests the field without the lock.
     */
    private synchronized static void init() throws IOException, RestException{
        if (connection == null || !connection.isOpen()) {
        ConnectionFactory factory = new ConnectionFactory();
        Address[] addrs = getAddress();
        factory.setUsername(EventConfigUtil.getPropertie(EventConfigUtil.MQ_USERNAME));
        factory.setPassword(EventConfigUtil.getPropertie(EventConfigUtil.MQ_PASSWORD));
        connection = factory.newConnection(addrs);
        }
    }
    
    /**
     * Parses comma-separated host:port pairs; for example "h1:5672,h2:5673" gives two Addresses.
     * An entry without a colon throws ArrayIndexOutOfBoundsException, and a non-numeric port
     * throws NumberFormatException.
     */
    private static Address[] getAddress() throws RestException {
        String addressStr = EventConfigUtil.getPropertie(EventConfigUtil.MQ_ADDRESS);
        if (addressStr == null) {
            throw new RestException("MQ集群地址为空");
        }
        String[] addrs = addressStr.split(",");
        List<Address> addrsList = new ArrayList<Address>();
        for (String addr : addrs) {
            String[] hostAndPost = addr.split(":");
            Address address = new Address(hostAndPost[0], Integer.valueOf(hostAndPost[1]));
            addrsList.add(address);
        }
        if (addrsList.size() > 0) {
            return addrsList.toArray(new Address[0]);
        }
        return null;
    }
    
    @Override
    public Channel create() throws Exception {
        if (connection == null || !connection.isOpen()) {
            init();
        }
        Channel channel = connection.createChannel();
        // Durable, non-exclusive and not auto-deleted; this must match every other declaration of
        // securityLog, or the broker rejects it.
        channel.queueDeclare("securityLog", true, false, false, null);
        return channel;
    }
    
    @Override
    public PooledObject<Channel> wrap(Channel obj) {
        return new DefaultPooledObject<Channel>(obj);
    }

    @Override
    public void destroyObject(PooledObject<Channel> p) throws Exception {
        if (p != null) {
            p.getObject().close();
        }
    }

    @Override
    public void activateObject(PooledObject<Channel> p) throws Exception {
        // Throwing here makes the pool reject this closed channel rather than lend it.
        if (!p.getObject().isOpen()) {
            throw new RuntimeException(p.getObject().getCloseReason());
        }
    }

    
    
}
