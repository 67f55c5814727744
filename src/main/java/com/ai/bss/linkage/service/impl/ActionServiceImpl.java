/*
 * Spring service that answers rule-to-action lookups by delegating directly to ActionRepository,
 * adding no filtering or mapping.
 */
package com.ai.bss.linkage.service.impl;

import com.ai.bss.linkage.model.Action;
import com.ai.bss.linkage.repository.ActionRepository;
import com.ai.bss.linkage.service.ActionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActionServiceImpl implements ActionService {

    @Autowired
    ActionRepository actionRepository;

    @Override
    public List<Action> findActionsByRuleId(Long ruleId) {
        // The rule id is passed through unchecked, including null.
        return actionRepository.findActionsByRuleId(ruleId);
    }
}
