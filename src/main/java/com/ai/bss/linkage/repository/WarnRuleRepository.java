/*
 * Spring Data repository for WarnRule; both lookups are derived from the method names and return
 * null when no row matches.
 */
package com.ai.bss.linkage.repository;

import com.ai.bss.linkage.model.WarnRule;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Warn rules.
 */
public interface WarnRuleRepository extends JpaRepository<WarnRule, Long> {

    WarnRule findWarnRuleByRuleId(Long ruleId);

    WarnRule queryRuleDetailByLinkageRuleId(String linkageRuleId);
}
