package com.cylerel.log.security.utils;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Keeps the application's Spring context, so static code such as SecurityLogUtilRest can look up
 * beans by name. Spring hands the context in when it scans com.cylerel.log.security.
 */
@Component
public class SpringContextUtil implements ApplicationContextAware {

    private static volatile ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        applicationContext = context;
    }

    /**
     * Throws NullPointerException before Spring has handed in a context.
     */
    public static Object getBean(String name) throws BeansException {
        return applicationContext.getBean(name);
    }
}
