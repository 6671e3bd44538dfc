package com.cylerel.log.security;

import com.cylerel.log.security.entities.SecurityLog;
import com.cylerel.log.security.mq.EventConfigUtil;
import com.cylerel.log.security.mq.ICustomer;
import com.cylerel.log.security.utils.SecurityLogUtil;
import com.galnovex.iuap.mq.rabbit.RabbitMQProducer;
import com.rabbitmq.client.ConnectionFactory;

import java.util.Date;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * What a calling application does: a Spring context that scans the library and holds iuap's
 * producer as bean "rabbitMQProducer", then logs sent both ways. Needs RabbitMQ on localhost:5672.
 */
public class Example {

    public static AnnotationConfigApplicationContext springContext() {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        // The stand-in in stubs/, on the broker at localhost:5672 as guest/guest.
        context.registerBean("rabbitMQProducer", RabbitMQProducer.class,
                        () -> new RabbitMQProducer(new ConnectionFactory()));
        context.scan("com.cylerel.log.security");
        context.refresh();
        return context;
    }

    public static SecurityLog log(String userId, String operation) {
        SecurityLog log = new SecurityLog();
        log.setUserId(userId);
        log.setOperation(operation);
        log.setLogTime(new Date());
        return log;
    }

    public static void main(String[] args) throws Exception {
        springContext();
        // Relays what is sent to the securityLog queue on to SecurityLogUtil.saveLog.
        ICustomer customer = EventConfigUtil.getCustomer();
        customer.startListener();
        System.out.println("listener started: " + customer.isStart());
        for (int i = 1; i <= 2; i++) {
            System.out.println("SecurityLogUtil.saveLog: " + SecurityLogUtil.saveLog(log("admin", "login " + i)));
        }
        for (int i = 1; i <= 2; i++) {
            // send throws SecurityException when it fails.
            EventConfigUtil.getProducer().send(log("admin", "logout " + i));
            System.out.println("EventConfigUtil.getProducer().send: true");
        }
        Thread.sleep(1000);
        customer.stopListener();
        System.out.println("listener started: " + customer.isStart());
        System.out.println("see the logs in their queues with: rabbitmqctl list_queues");
        // The library's pooled connection stays open for the JVM's life.
        System.exit(0);
    }
}
