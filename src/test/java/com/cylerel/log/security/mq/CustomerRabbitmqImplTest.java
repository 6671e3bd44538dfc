/*
 * End-to-end listener test against the broker on localhost:5672. While the listener runs, logs the
 * producer sends leave securityLog and are relayed into the simple_queue_key queues. After
 * stopping, a new log stays in securityLog.
 */
package com.cylerel.log.security.mq;

import static com.cylerel.log.security.Example.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cylerel.log.security.Example;
import com.cylerel.log.security.Queues;
import com.cylerel.log.security.entities.SecurityLog;

import org.junit.Test;

public class CustomerRabbitmqImplTest {

    @Test
    public void listenerRelaysSecurityLogsUntilStopped() throws Exception {
        Example.springContext();
        // Emptied so that only this test's messages are found.
        Queues.purge("securityLog", "simple_queue_key1", "simple_queue_key2");
        ICustomer customer = EventConfigUtil.getCustomer();
        customer.startListener();
        assertTrue(customer.isStart());

        SecurityLog first = log("alice", "login");
        SecurityLog second = log("bob", "logout");
        EventConfigUtil.getProducer().send(first);
        EventConfigUtil.getProducer().send(second);
        // Relayed by SecurityLogUtil.saveLog, whose count starts at 1 in this JVM.
        Queues.assertTaken(first, "simple_queue_key1");
        Queues.assertTaken(second, "simple_queue_key2");
        // Counts only messages waiting to be delivered, so zero means both logs were taken off
        // securityLog.
        assertEquals(0, Queues.channel().queueDeclarePassive("securityLog").getMessageCount());

        customer.stopListener();
        assertFalse(customer.isStart());
        SecurityLog late = log("carol", "login");
        EventConfigUtil.getProducer().send(late);
        // With no consumer left, the late log waits in securityLog itself.
        Queues.assertTaken(late, "securityLog");
    }
}
