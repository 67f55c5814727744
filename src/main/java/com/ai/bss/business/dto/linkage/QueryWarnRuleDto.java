/*
 * Filter for warn rules by their own id or name.
 */
package com.ai.bss.business.dto.linkage;

/**
 * Query of warn rules.
 */
public class QueryWarnRuleDto {

    /**
     * The warn rule's own Long id, unlike WarnRuleDto.linkageRuleId, which is a String.
     */
    private Long ruleId;
    private String ruleName;

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }
}
