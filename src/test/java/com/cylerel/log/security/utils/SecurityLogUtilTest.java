/*
 * Checks that saveLog returns false without a Spring context, then, once a context is set, sends
 * successive logs to successive simple_queue_key queues.
 */
package com.cylerel.log.security.utils;

import static com.cylerel.log.security.Example.log;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cylerel.log.security.Example;
import com.cylerel.log.security.Queues;
import com.cylerel.log.security.entities.SecurityLog;

import org.junit.Test;

public class SecurityLogUtilTest {

    @Test
    public void saveLogRotatesOverTheKeysOfTheSpringBean() throws Exception {
        // No Spring context yet: the first call (count 1) fails.
        assertFalse(SecurityLogUtil.saveLog(log("nobody", "login")));

        // Must follow the failing call: the context stays set in SpringContextUtil's static field.
        Example.springContext();
        // The failed call took count 1, so the next two logs go to key2 and key3.
        Queues.purge("simple_queue_key2", "simple_queue_key3");
        SecurityLog first = log("alice", "login");
        SecurityLog second = log("bob", "logout");
        assertTrue(SecurityLogUtil.saveLog(first));
        assertTrue(SecurityLogUtil.saveLog(second));
        Queues.assertTaken(first, "simple_queue_key2");
        Queues.assertTaken(second, "simple_queue_key3");
    }
}
