package com.cylerel.log.security.utils;

import com.cylerel.log.security.exception.SecurityLogException;

import java.lang.reflect.Method;

public class ReflectUtil {
    
    /**
     * 利用反射获取class类
     *
     * @param className the class name
     * @return Class clazz
     * @throws SecurityException
     */
    public static Class<?> getClazz(String className) throws SecurityException {
        Class<?> clazz = null;
        try {
            clazz = Class.forName (className);
        } catch (ClassNotFoundException e) {
            throw new SecurityException("类不存在！", e);
        }
        return clazz;
    }
    
    /**
     * 利用反射获取method
     *
     * @param clazz
     *            the clazz
     * @param methodName
     *            the method name
     * @param classNames
     *            the parameter types
     * @return Method method
     * @throws SecurityLogException 
     */
    public static Method getMethod(Class<?> clazz, String methodName,
                    Class<?>... classNames) throws SecurityLogException {
        Method method = null;
        try {
            // Finds only methods declared on clazz itself, of any visibility, not inherited ones.
            // Parameter types must match exactly.
            method = clazz.getDeclaredMethod (methodName, classNames);
        } catch (NoSuchMethodException e) {
            throw new SecurityLogException("方法不存在！", e);
        } catch (SecurityException e) {
            throw new SecurityLogException("反射方法出错！", e);
        }
        return method;
    }
}
