package com.cylerel.log.security.exception;

/**
 * Checked exception, so callers must catch or declare it. ChannelPoolFactory.getAddress throws it
 * when mq.address is missing.
 */
public class RestException extends Exception {
    private static final long serialVersionUID = 6527384019283746601L;

    public RestException(String message) {
        super(message);
    
    }


}
