/*
 * Spring Data repository for Action rows, with derived methods that list or delete one rule's
 * actions.
 */
package com.ai.bss.linkage.repository;

import com.ai.bss.linkage.model.Action;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Actions of the linkage rules.
 */
public interface ActionRepository extends JpaRepository<Action, Long> {

    List<Action> findActionsByRuleId(Long ruleId);

    void deleteByRuleId(Long ruleId);
}
