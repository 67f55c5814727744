/*
 * Filter for linkage rules by id, name or action type; LinkageExample fills name and action type
 * to find a rule, then the id to fetch its detail.
 */
package com.ai.bss.business.dto.linkage;

/**
 * Query of linkage rules.
 */
public class QueryLinkageRuleDto {

    private Long ruleId;
    private String ruleName;
    private String actionType;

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

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
}
