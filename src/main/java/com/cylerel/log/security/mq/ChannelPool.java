/*
 * Lazily builds one process-wide commons-pool2 pool of RabbitMQ channels, sized and timed from
 * EventConfigUtil settings, and lends channels from it. Callers borrow with get and must hand each
 * channel back with release, which needs get to have run first so that the pool exists.
 */
package com.cylerel.log.security.mq;

import com.rabbitmq.client.Channel;

import org.apache.commons.pool2.impl.GenericObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

public class ChannelPool {
    /**
     * Volatile so that the double-checked locking in get never lets another thread see a partly
     * built pool.
     */
    private static volatile GenericObjectPool<Channel> pool;  
    
    public static Channel get() throws Exception {
        // 连接池只创建一次
        if (pool == null) {
            synchronized (ChannelPool.class) {
                if (pool == null) {
        // Each setting is parsed with valueOf, so a non-numeric value throws NumberFormatException
        // and an unset key throws from getPropertie; pool then stays null, and the next call tries
        // again.
        GenericObjectPoolConfig conf = new GenericObjectPoolConfig();
     //设置最大对象数
        conf.setMaxTotal(Integer.valueOf(EventConfigUtil.getPropertie(EventConfigUtil.MQ_MAXTOTAL)));
    //设置获取对象是最大的等待时间
        conf.setMaxWaitMillis(Long.valueOf(EventConfigUtil.getPropertie(EventConfigUtil.MQ_MAXWAIT)));
     //设置最大空闲对象
        conf.setMaxIdle(Integer.valueOf(EventConfigUtil.getPropertie(EventConfigUtil.MQ_MAXIDLE)));
    //设置最小的空闲对象
        conf.setMinIdle(Integer.valueOf(EventConfigUtil.getPropertie(EventConfigUtil.MQ_MINIDLE)));
     //对象可被驱逐的最小空闲时间，只有空闲数大于MinIdle才会起作用
        conf.setSoftMinEvictableIdleTimeMillis(Long.valueOf(EventConfigUtil.getPropertie(EventConfigUtil.MQ_SOFTMINEVICTABLEIDLETIMEMILLIS)));
     //检测对象空闲时间的间隔
        conf.setTimeBetweenEvictionRunsMillis(Long.valueOf(EventConfigUtil.getPropertie(EventConfigUtil.TIMEBETWEENEVICTABLEIDLETIMEMILLIS)));
        pool = new GenericObjectPool<Channel>(new ChannelPoolFactory(),  conf);  
                }
            }
        }
        // When maxtotal channels are already lent out, borrowObject waits up to maxwait
        // milliseconds and then throws.
        return pool.borrowObject();  
    }
    
    public static void release(Channel channel){  
        pool.returnObject(channel);  
    }
}
