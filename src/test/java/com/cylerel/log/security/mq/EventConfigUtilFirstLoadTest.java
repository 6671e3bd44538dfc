package com.cylerel.log.security.mq;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;

import org.junit.Test;

/**
 * The settings file is a named pipe, so the first load stays open until this test writes to it.
 * Runs in its own JVM: the settings are read once.
 */
public class EventConfigUtilFirstLoadTest {

    @Test
    public void aReaderDuringTheFirstLoadGetsTheFileValue() throws Exception {
        File fifo = new File(System.getProperty("java.io.tmpdir"), "logConfig-" + System.nanoTime());
        fifo.deleteOnExit();
        assertEquals(0, new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor());
        System.setProperty("securitylog-logConfig-filePath", fifo.getPath());
        FutureTask<String> loading = read();
        try (FileOutputStream writer = new FileOutputStream(fifo)) {
            // The first reader has opened the file and waits for its content.
            FutureTask<String> during = read();
            while (!during.isDone() && !holdsForTheLoad()) {
                Thread.sleep(10);
            }
            writer.write("mq.address=localhost:5672\n".getBytes(StandardCharsets.ISO_8859_1));
            writer.close();
            assertEquals("localhost:5672", during.get());
        }
        assertEquals("localhost:5672", loading.get());
    }

    private static FutureTask<String> read() {
        FutureTask<String> task = new FutureTask<>(() -> EventConfigUtil.getPropertie(EventConfigUtil.MQ_ADDRESS));
        new Thread(task, "reader").start();
        return task;
    }

    private static boolean holdsForTheLoad() {
        return Thread.getAllStackTraces().keySet().stream()
                        .filter(thread -> thread.getName().equals("reader"))
                        .anyMatch(thread -> thread.getState() == Thread.State.BLOCKED);
    }
}
