/*
 * Checks that the producer publishes each log to securityLog as a persistent serialized message
 * whose fields deserialize back unchanged.
 */
package com.cylerel.log.security.mq;

import static com.cylerel.log.security.Example.log;

import com.cylerel.log.security.Queues;
import com.cylerel.log.security.entities.SecurityLog;

import org.junit.Test;

public class ProducerRabbitmqImplTest {

    @Test
    public void sendPublishesToTheSecurityLogQueue() throws Exception {
        Queues.purge("securityLog");
        SecurityLog first = log("alice", "login");
        SecurityLog second = log("bob", "logout");
        EventConfigUtil.getProducer().send(first);
        EventConfigUtil.getProducer().send(second);
        // Read in sending order, as both sit in the same queue.
        Queues.assertTaken(first, "securityLog");
        Queues.assertTaken(second, "securityLog");
    }
}
