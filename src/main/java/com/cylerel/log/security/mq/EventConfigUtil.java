/*
 * Central configuration lookup for the security-log messaging code. It reads a properties file
 * once, answers key lookups with per-key fallbacks, and creates the customer and producer
 * implementations named in the configuration by reflection. The file path comes from a system
 * property or environment variable, and otherwise the classpath file logConfig.properties is used;
 * the loaded set is cached on a single private instance. The producer is created once and shared,
 * while each getCustomer call builds a new object.
 */
package com.cylerel.log.security.mq;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventConfigUtil {
    

    /**
     * 消息生产者
     */
    private static volatile IProducer producer = null;

    //用户名
    public static final String MQ_USERNAME = "mq.username";
    //密码
    public static final String MQ_PASSWORD = "mq.password";
    //队列持久化配置
    public static final String MQ_DURABLE = "mq.durable";
    
    //mq消息队列数量
    public static final String MQ_CUSTOMER_NUM = "mq.customerNum";
    //mq集群地址
    public static final String MQ_ADDRESS = "mq.address";
    
    //链接池配置
    public static final String MQ_MAXTOTAL = "mq.maxtotal";
    //设置获取对象是最大的等待时间
    public static final String MQ_MAXWAIT = "mq.maxwait";
    //设置最大空闲对象
    public static final String MQ_MAXIDLE = "mq.maxidle";
    //设置最小的空闲对象
    public static final String MQ_MINIDLE = "mq.minidle";
    //对象可被驱逐的最小空闲时间，只有空闲数大于MinIdle才会起作用
    public static final String MQ_SOFTMINEVICTABLEIDLETIMEMILLIS = "mq.softminevictableidletimemillis";
    //检测对象空闲时间的间隔
    public static final String TIMEBETWEENEVICTABLEIDLETIMEMILLIS = "mq.timebetweenevictionrunsmillis";
    
    //消息处理器
    public static final String MSG_CUSTOMER = "msg.customer";
    //消息发送器
    public static final String MSG_PRODUCER = "msg.producer";
    //集群编号
    public static final String MSG_CLUSTER_CODE = "msg.clusterCode";
    
    /**
     * A blank value (null, empty or whitespace) falls back to defaultMap, which covers only four
     * keys; a missing mq.address, for example, therefore throws SecurityException naming the key.
     */
    public static String getPropertie(String key) throws SecurityException {
        Properties properties = eventUtil.getConfig();
        String value = properties.getProperty(key);
        if (StringUtils.isBlank(value)) {
            value = defaultMap.get(key);
            if (!StringUtils.isBlank(value)) {
                return value;
            } else {
                throw new SecurityException(key + "未配置，请检查配置文件");
            }
        } else {
            return value;
        }
    }
    
    public static ICustomer getCustomer() throws SecurityException {
        // Creates a new instance on every call; if the configured class does not implement
        // ICustomer, the cast throws ClassCastException.
        return (ICustomer)getInstance(getPropertie(MSG_CUSTOMER));
    }
    
    /**
     * 用于获取相应的producer实现
     * @return
     * @throws SecurityException
     */
    public static IProducer getProducer() throws SecurityException {
        // Double-checked locking on the volatile producer field ensures that only one producer is
        // ever built and that every thread sees it fully constructed.
        if (producer == null) {
            synchronized (EventConfigUtil.class) {
                if (producer == null) {
                    producer = (IProducer)getInstance(getPropertie(MSG_PRODUCER));
                }
            }
        }
        return producer;
    }
    
    private static Object getInstance(String className) throws SecurityException {
        try {
            // Needs an accessible no-argument constructor; any failure is rethrown as
            // SecurityException, keeping both the message and the cause.
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            throw new SecurityException(e.getMessage(), e);
        }
    }
    
    /**
     * Read errors are only logged, and whatever was loaded (possibly nothing) is still cached, so
     * later lookups fall back to the defaults and the file is never read again.
     */
    private Properties getConfig() {
        if (prop == null) {
            synchronized (eventUtil) {
                if (prop == null) {
                    Properties loaded = new Properties();
                    
                    // The system property is checked before an environment variable with the same
                    // name.
                    String filePath = System.getProperty("securitylog-logConfig-filePath");
                    if (filePath == null) {
                        filePath = System.getenv().get("securitylog-logConfig-filePath");
                    }
                    if (filePath == null) {
                        // The leading slash resolves the name from the classpath root rather than
                        // from this class's package.
                        try (InputStream in = EventConfigUtil.class.getResourceAsStream("/logConfig.properties")) {
                            if (in == null) {
                                throw new FileNotFoundException("/logConfig.properties");
                            }
                            loaded.load(in);
                        } catch (IOException e) {
                            
                            logger.error(e.getMessage(),e);
                        }
                    } else {
                        try (InputStream in = new FileInputStream(filePath)) {
                            loaded.load(in);
                        } catch (IOException e) {
                            logger.error(e.getMessage(),e);
                        }
                    }
                    prop = loaded;
                }
            }
        }
        return prop;
        
    }
    
    private EventConfigUtil(){}
    /**
     * Created during class initialization, so it exists before any static method runs; getConfig
     * also locks on it.
     */
    private static EventConfigUtil eventUtil = new EventConfigUtil();
    private Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Volatile so that the unlocked null check in getConfig sees a fully loaded Properties.
     */
    private volatile Properties prop;
    private static Map<String,String> defaultMap = new HashMap<String,String>();
    
    static {
        // These defaults are used only when the file leaves the key blank.
        defaultMap.put(MQ_CUSTOMER_NUM, "1");
        defaultMap.put(MSG_CUSTOMER, "com.cylerel.log.security.mq.CustomerRabbitmqImpl");
        defaultMap.put(MSG_PRODUCER, "com.cylerel.log.security.mq.ProducerRabbitmqImpl");
        defaultMap.put(MSG_CLUSTER_CODE, "SERURITYLOG");
    }

    
}
