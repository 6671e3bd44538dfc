/*
 * Contract for message consumers that can be started, stopped and asked whether they are running.
 */
package com.cylerel.log.security.mq;

public interface ICustomer {
    
    void startListener() throws SecurityException;
    
    void stopListener();
    
    boolean isStart();
}
