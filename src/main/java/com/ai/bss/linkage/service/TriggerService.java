/*
 * Declares the lookup of all triggers attached to one rule, by rule id.
 */
package com.ai.bss.linkage.service;

import com.ai.bss.linkage.model.Trigger;

import java.util.List;

public interface TriggerService {

    List<Trigger> findTriggersByRuleId(Long ruleId);

}
