/*
 * Spring Data repository for Trigger rows, with derived methods that list or delete one rule's
 * triggers.
 */
package com.ai.bss.linkage.repository;

import com.ai.bss.linkage.model.Trigger;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Triggers of the linkage rules.
 */
public interface TriggerRepository extends JpaRepository<Trigger, Long> {

    List<Trigger> findTriggersByRuleId(Long ruleId);

    void deleteByRuleId(Long ruleId);
}
