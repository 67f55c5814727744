/*
 * Declares the lookup of all actions belonging to one rule, by rule id.
 */
package com.ai.bss.linkage.service;

import com.ai.bss.linkage.model.Action;

import java.util.List;

public interface ActionService {

    List<Action> findActionsByRuleId(Long ruleId);

}
