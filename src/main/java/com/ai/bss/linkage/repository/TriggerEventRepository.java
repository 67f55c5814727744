/*
 * Spring Data repository for TriggerEvent conditions, with derived methods that list or delete
 * every condition of one trigger.
 */
package com.ai.bss.linkage.repository;

import com.ai.bss.linkage.model.TriggerEvent;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Conditions of the triggers.
 */
public interface TriggerEventRepository extends JpaRepository<TriggerEvent, Long> {

    List<TriggerEvent> findTriggerEventsByTriggerId(Long triggerId);

    void deleteByTriggerId(Long triggerId);
}
