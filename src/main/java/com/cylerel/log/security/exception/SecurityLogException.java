/*
 * Checked exception for failures while recording security logs; ReflectUtil.getMethod wraps
 * reflection lookup errors in it.
 */
package com.cylerel.log.security.exception;

public class SecurityLogException extends Exception {
    private static final long serialVersionUID = -3384810666125505895L;

    public SecurityLogException() {
        super();
    
    }

    /**
     * Because it is checked, callers must catch or declare it, unlike ConfigerException; all
     * constructors simply forward to Exception.
     */
    public SecurityLogException(String message, Throwable cause,
                    boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    
    }

    public SecurityLogException(String message, Throwable cause) {
        super(message, cause);
    
    }

    public SecurityLogException(String message) {
        super(message);
    
    }

    public SecurityLogException(Throwable cause) {
        super(cause);
    
    }


}
