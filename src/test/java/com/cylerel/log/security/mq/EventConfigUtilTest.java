/*
 * Checks that settings come from the file named by a system property, that blank values fall back
 * to defaults, that unknown keys throw SecurityException, and that sending to an unreachable
 * broker also ends in SecurityException.
 */
package com.cylerel.log.security.mq;

import static com.cylerel.log.security.Example.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Settings from the file named by securitylog-logConfig-filePath, whose mq.address is a closed
 * port on localhost.
 */
public class EventConfigUtilTest {

    /**
     * A port that was free a moment ago and that nothing listens on, so connections to it are
     * refused.
     */
    private static int closedPort;

    @BeforeClass
    public static void writeSettings() throws Exception {
        // Port 0 lets the system pick a free port; closing the socket straight away leaves it
        // unbound.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        File file = File.createTempFile("logConfig", ".properties");
        file.deleteOnExit();
        try (FileWriter writer = new FileWriter(file)) {
            // Properties skips the whitespace after '=', so msg.clusterCode loads as an empty
            // string.
            writer.write("mq.username=guest\nmq.password=guest\nmq.address=localhost:" + closedPort
                            + "\nmq.maxtotal=2\nmq.maxwait=1000\nmq.maxidle=2\nmq.minidle=0\n"
                            + "mq.softminevictableidletimemillis=60000\nmq.timebetweenevictionrunsmillis=30000\n"
                            + "msg.clusterCode= \n");
        }
        // Set in @BeforeClass so it is in place before either test's first read.
        System.setProperty("securitylog-logConfig-filePath", file.getPath());
    }

    @Test
    public void fileValuesThenDefaultsThenSecurityException() {
        assertEquals("localhost:" + closedPort, EventConfigUtil.getPropertie(EventConfigUtil.MQ_ADDRESS));
        // Blank in the file.
        assertEquals("SERURITYLOG", EventConfigUtil.getPropertie(EventConfigUtil.MSG_CLUSTER_CODE));
        // Neither in the file nor among the defaults.
        assertThrows(SecurityException.class, () -> EventConfigUtil.getPropertie(EventConfigUtil.MQ_DURABLE));
    }

    @Test
    public void sendToAClosedPortThrowsSecurityException() {
        // The refused connection to the closed port reaches the caller as SecurityException.
        assertThrows(SecurityException.class, () -> EventConfigUtil.getProducer().send(log("alice", "login")));
    }
}
