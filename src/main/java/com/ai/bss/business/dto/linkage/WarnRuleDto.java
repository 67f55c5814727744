/*
 * A warn rule in transfer form: its name, description, level and state, the linkage rule it refers
 * to by id and name, an email address, and display names for level and state. LinkageExample sets
 * name, description, level and linkageRuleId before calling createRule.
 */
package com.ai.bss.business.dto.linkage;

import java.util.Date;

/**
 * A warn rule with the names of its level, state and linkage rule.
 */
public class WarnRuleDto {

    /**
     * The warn rule's own id, separate from linkageRuleId.
     */
    private Long ruleId;
    private String ruleName;
    private String description;
    /**
     * A String code such as "2"; levelName carries its display name.
     */
    private String level;
    private String levelName;
    /**
     * A linkage rule's Long id held as a String, so callers convert it with toString, as
     * LinkageExample does.
     */
    private String linkageRuleId;
    private String linkageRuleName;
    /**
     * LinkageExample does not set it; this class does not check its form.
     */
    private String emailAddress;
    private String state;
    private String stateName;
    private Date createDate;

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLinkageRuleId() {
        return linkageRuleId;
    }

    public void setLinkageRuleId(String linkageRuleId) {
        this.linkageRuleId = linkageRuleId;
    }

    public String getLinkageRuleName() {
        return linkageRuleName;
    }

    public void setLinkageRuleName(String linkageRuleName) {
        this.linkageRuleName = linkageRuleName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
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
}
