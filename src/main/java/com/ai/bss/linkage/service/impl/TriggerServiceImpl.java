/*
 * Spring service that answers rule-to-trigger lookups by delegating directly to TriggerRepository,
 * adding no filtering or mapping.
 */
package com.ai.bss.linkage.service.impl;

import com.ai.bss.linkage.model.Trigger;
import com.ai.bss.linkage.repository.TriggerRepository;
import com.ai.bss.linkage.service.TriggerService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TriggerServiceImpl implements TriggerService {

    /**
     * Field-injected by Spring and the only state.
     */
    @Autowired
    TriggerRepository triggerRepository;

    @Override
    public List<Trigger> findTriggersByRuleId(Long ruleId) {
        // The rule id is passed through unchecked, including null.
        return triggerRepository.findTriggersByRuleId(ruleId);
    }
}
