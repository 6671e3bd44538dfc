/*
 * Records a security log by handing it to SecurityLogUtilRest, turning any exception into a logged
 * false result so that callers never have to catch anything. The reflective helpers pick an
 * implementation class, remote or local, according to a static flag, and look up its saveLog
 * method.
 */
package com.cylerel.log.security.utils;

import com.cylerel.log.security.entities.SecurityLog;
import com.cylerel.log.security.exception.SecurityLogException;

import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecurityLogUtil  {
    
    private static Logger logger = LoggerFactory.getLogger (SecurityLogUtil.class);
    
    /**
     * Read only through isUserRest; true selects SecurityLogUtilRest in getClazz.
     */
    private static Boolean ispublic = true;//是否为远程模式
    private static Method method = null;//保存SecurityLog方法的反射对象
    private static volatile Class<?> clazz = null;//保存SecurityLog方法的类
    
    /**
     * 调用投递SecurityLog方法
     * 
     * @param log
     *            the log
     * @return true, if successful
     */
    public static boolean saveLog(SecurityLog log) {
        
        // Catching Exception also covers runtime failures from the bean lookup or the send.
        try {
            SecurityLogUtilRest.saveLog (log);
            return true;
            
        } catch (Exception e) {
            logger.error(e.getMessage(),e);
        }
        return false;
    }

    /**
     * 获取保存SecurityLog类
     * 
     * @return Class clazz
     * @throws SecurityLogException
     */
    @Deprecated
    private static Class<?> getClazz() throws SecurityLogException {
        // Picks SecurityLogUtilRest when isUserRest is true, otherwise SecurityLogUtilLocal; the
        // result is kept in clazz, so the choice is made only once.
        if (clazz == null) {
            if (isUserRest()) {
                clazz = ReflectUtil.getClazz("com.cylerel.log.security.utils.SecurityLogUtilRest");
            } else {
                clazz = ReflectUtil.getClazz("com.cylerel.log.security.utils.SecurityLogUtilLocal");
            }
        }
        
        return clazz;
    }
    
    /**
     * 获取调用方法saveLog方法
     * 
     * @return the method
     * @throws SecurityLogException
     */
    @Deprecated
    private static Method getMethod() throws SecurityLogException {
        // Looked up once and cached; the target must declare saveLog taking exactly one
        // SecurityLog, or SecurityLogException is thrown.
        if (method == null) {
            method = ReflectUtil.getMethod (getClazz(), "saveLog", SecurityLog.class);
        }
        return method;
    }
    
    /**
     * 是否使用远程方式
     * 
     * @return true, if is user rest
     */
    private static boolean isUserRest() {
        return ispublic;
    }
}
