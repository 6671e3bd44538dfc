/*
 * Loads key-value properties files from the classpath and caches each file's contents, keyed by
 * the name it was requested with, for the life of the process. The first getConfiger call for a
 * name reads the file, and later calls return the same cached map without reading again. A missing
 * or unreadable file raises ConfigerException, and nothing is cached for that name, so the next
 * call tries again.
 */
package com.cylerel.log.security.utils;

import com.cylerel.log.security.exception.ConfigerException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * 可用于获取key-value的配置文件。 
 */

public class ConfigerUtil {

    private static Logger logger = LoggerFactory.getLogger(ConfigerUtil.class);
    
    /**
     * Caches each file loaded under its own fileName.
     */
    private static final Map<String, Map<Object, Object>> configerInfo = new ConcurrentHashMap<String, Map<Object, Object>>();
    
    
    /**
     * 获取配置文件信息
     * @param fileName 配置文件相对路径
     * @return 配置文件信息
     * @throws ConfigerException
     */
    public static Map<Object, Object> getConfiger(String fileName) {
        // computeIfAbsent runs the loader at most once per name, even when several first calls
        // race; if the loader throws, no entry is stored. Callers share the same mutable map, so a
        // change made by one is seen by all.
        return configerInfo.computeIfAbsent(fileName, ConfigerUtil::getAllProperties);
    }
    
    /**
     * 获取配置文件信息
     * @param fileName 配置文件相对路径
     * @return 配置文件信息
     */
    private static Map<Object, Object> getAllProperties(String fileName) {
        Map<Object, Object> values = new HashMap<Object, Object>();
        InputStream in = null;
        Properties props = null;
        try {
            in = ConfigerUtil.class.getClassLoader().getResourceAsStream (fileName);
            if (in == null) {
                // FileNotFoundException is an IOException, so a missing file takes the same path
                // as a read error and becomes ConfigerException.
                throw new FileNotFoundException(fileName);
            }
            props = new Properties();
            props.load(in);
            Set<Map.Entry<Object, Object>> entrySet = props.entrySet();
            // Copies the entries into a plain HashMap, which is what gets cached and returned.
            for (Map.Entry<Object, Object> entry : entrySet) {
                values.put(entry.getKey(), entry.getValue ());
            }
            return values;
        } catch (IOException e) {
            logger.error(e.getMessage(),e);
            // The original exception is only logged; the thrown ConfigerException carries no
            // cause.
            throw new ConfigerException ("配置文件没有找到！" + fileName);
        } finally {
            try {
                if (in != null){
                    in.close ();
                }
            } catch (IOException e) {
                logger.error(e.getMessage(),e);
            }
        }
    }
}
