package com.ai.bss.linkage.service;

import com.ai.bss.linkage.model.TriggerEvent;

import java.util.List;

/**
 * Read-side lookup of the conditions attached to a trigger.
 */
public interface TriggerEventService {

    /**
     * An unknown or removed trigger id gives an empty list, not null.
     */
    List<TriggerEvent> findTriggerEventsByTriggerId(Long triggerId);

}
