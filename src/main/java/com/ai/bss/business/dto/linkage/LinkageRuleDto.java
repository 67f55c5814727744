/*
 * A whole linkage rule as callers send and receive it: the LinkageRule entity's fields plus
 * stateName, with triggers and actions nested as lists rather than linked by ruleId.
 */
package com.ai.bss.business.dto.linkage;

import java.util.Date;
import java.util.List;

/**
 * A linkage rule with its triggers and actions.
 */
public class LinkageRuleDto {

    /**
     * Null on the rule LinkageExample hands to createRule; the id is looked up afterwards by rule
     * name.
     */
    private Long ruleId;
    private String ruleName;
    private String description;
    private String state;
    private String stateName;
    private Date createDate;
    private List<TriggerDto> triggerList;
    /**
     * Order matters: LinkageExample.createBoundRule treats the first entry as the command action.
     */
    private List<ActionDto> actionList;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public List<TriggerDto> getTriggerList() {
        return triggerList;
    }

    public void setTriggerList(List<TriggerDto> triggerList) {
        this.triggerList = triggerList;
    }

    public List<ActionDto> getActionList() {
        return actionList;
    }

    public void setActionList(List<ActionDto> actionList) {
        this.actionList = actionList;
    }
}
