// Stand-in for the platform's north interface: finds the subscriber of a device or spec in the
// subscribe table; the Kafka push is only logged, as no broker runs here.
package com.ai.bss.terminal.northinterface.service;

import java.util.List;

import javax.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SubscribeSendService {

    private static final Logger log = LoggerFactory.getLogger(SubscribeSendService.class);

    @Autowired
    EntityManager entityManager;

    public Long findSubscriberAlarmByIds(String specId, String deviceId) {
        Long subscriberId = findSubscriber("device_id", deviceId);
        return subscriberId != null ? subscriberId : findSubscriber("spec_id", specId);
    }

    public void sendForKafka(String subscriberId, String servers, String topic, String message) {
        log.info("push to subscriber {} on {} topic {}: {}", subscriberId, servers, topic, message);
    }

    private Long findSubscriber(String column, String id) {
        List<?> list = entityManager.createNativeQuery("select subscriber_id from subscribe where " + column + " = :id")
                .setParameter("id", id).getResultList();
        return list.isEmpty() ? null : ((Number) list.get(0)).longValue();
    }
}
