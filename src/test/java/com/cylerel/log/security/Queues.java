/*
 * Test helper that talks to the local broker directly, without the library. It lazily opens one
 * shared channel, empties named queues before a test, and polls a queue to check that a log
 * arrived intact. Tests purge first, so leftovers from earlier runs cannot satisfy assertTaken.
 */
package com.cylerel.log.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.cylerel.log.security.entities.SecurityLog;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.GetResponse;

import java.io.IOException;

import org.apache.commons.lang.SerializationUtils;

/**
 * Reads the queues of the RabbitMQ server at localhost:5672 with a plain amqp-client channel.
 */
public final class Queues {

    /**
     * Opened on first use and then reused; its connection is never closed.
     */
    private static Channel channel;

    public static synchronized Channel channel() throws IOException {
        if (channel == null) {
            channel = new ConnectionFactory().newConnection().createChannel();
        }
        return channel;
    }

    public static void purge(String... queues) throws IOException {
        for (String queue : queues) {
            // Declared first so that purging a queue that does not exist yet succeeds; the flags
            // must match every other declaration of the queue, or the broker refuses it.
            channel().queueDeclare(queue, true, false, false, null);
            channel().queuePurge(queue);
        }
    }

    /**
     * Takes the next message, which must be a persistent Java-serialized log, waiting up to five
     * seconds for it.
     */
    public static void assertTaken(SecurityLog expected, String queue) throws Exception {
        // Auto-ack removes the message as it is read; one try here plus up to 50 more after 100 ms
        // each gives the five seconds.
        GetResponse response = channel().basicGet(queue, true);
        for (int i = 0; response == null && i < 50; i++) {
            Thread.sleep(100);
            response = channel().basicGet(queue, true);
        }
        assertNotNull("nothing in " + queue, response);
        // 2 is AMQP's persistent delivery mode.
        assertEquals(Integer.valueOf(2), response.getProps().getDeliveryMode());
        SecurityLog log = (SecurityLog) SerializationUtils.deserialize(response.getBody());
        assertEquals(expected.getUserId(), log.getUserId());
        assertEquals(expected.getOperation(), log.getOperation());
        // Date equality is to the millisecond, so the time must survive serialization exactly.
        assertEquals(expected.getLogTime(), log.getLogTime());
    }
}
