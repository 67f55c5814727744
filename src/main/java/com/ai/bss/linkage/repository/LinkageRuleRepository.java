/*
 * Spring Data repository for LinkageRule, with criteria queries from JpaSpecificationExecutor, a
 * name count, a lookup by id and two native SQL lookups by event.
 */
package com.ai.bss.linkage.repository;

import com.ai.bss.linkage.model.LinkageRule;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * Linkage rules, and the newest rule whose trigger has a condition on an event of a device or of
 * a spec.
 */
public interface LinkageRuleRepository extends JpaRepository<LinkageRule, Long>, JpaSpecificationExecutor<LinkageRule> {

    /**
     * Derived count of rules with exactly this name; zero means the name is free.
     */
    int countByRuleName(String ruleName);

    LinkageRule findLinkageRuleByRuleId(Long ruleId);

    /**
     * Joins each trigger to its event conditions and returns the highest RULE_ID whose trigger has
     * this device and a condition on this event; max over no rows gives SQL NULL, so the method
     * returns null when nothing matches.
     */
    @Query(value = "select max(t.RULE_ID) from cb_linkage_rule_trigger t join cb_linkage_rule_trigger_event e"
            + " on e.TRIGGER_ID = t.TRIGGER_ID where t.DEVICE_ID = :resourceId and e.EVENT_ID = :eventSpecId",
            nativeQuery = true)
    Long findLastLinkageRuleByResourceIdAndEventId(@Param("resourceId") Long resourceId,
            @Param("eventSpecId") Long eventSpecId);

    /**
     * Same join, but matched on the trigger's SPEC_ID instead of DEVICE_ID, so any trigger of that
     * spec counts, whatever its device.
     */
    @Query(value = "select max(t.RULE_ID) from cb_linkage_rule_trigger t join cb_linkage_rule_trigger_event e"
            + " on e.TRIGGER_ID = t.TRIGGER_ID where t.SPEC_ID = :specId and e.EVENT_ID = :eventSpecId",
            nativeQuery = true)
    Long findLastLinkageRuleBySpecIdAndEventId(@Param("specId") Long specId, @Param("eventSpecId") Long eventSpecId);
}
