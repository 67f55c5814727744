/*
 * Spring service that answers trigger-event lookups by passing the trigger id straight to
 * TriggerEventRepository and returning its list unchanged.
 */
package com.ai.bss.linkage.service.impl;

import com.ai.bss.linkage.model.TriggerEvent;
import com.ai.bss.linkage.repository.TriggerEventRepository;
import com.ai.bss.linkage.service.TriggerEventService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TriggerEventServiceImpl implements TriggerEventService {

    /**
     * Field-injected by Spring; it is the class's only state.
     */
    @Autowired
    TriggerEventRepository triggerEventRepository;

    @Override
    public List<TriggerEvent> findTriggerEventsByTriggerId(Long triggerId) {
        // No null check on triggerId, so null or unknown ids get whatever the repository returns.
        return triggerEventRepository.findTriggerEventsByTriggerId(triggerId);
    }
}
