/*
 * Unchecked exception for configuration loading failures; ConfigerUtil throws it when a properties
 * file is missing or unreadable.
 */
package com.cylerel.log.security.exception;

public class ConfigerException extends RuntimeException {

    private static final long serialVersionUID = -4943624493807128250L;

    public ConfigerException() {
        super();
    
    }

    /**
     * Every constructor passes its arguments straight to RuntimeException; this one also lets
     * callers turn off suppression and stack trace capture.
     */
    public ConfigerException(String message, Throwable cause,
                    boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    
    }

    public ConfigerException(String message, Throwable cause) {
        super(message, cause);
    
    }

    public ConfigerException(String message) {
        super(message);
    
    }

    public ConfigerException(Throwable cause) {
        super(cause);
    
    }
    
    
}
