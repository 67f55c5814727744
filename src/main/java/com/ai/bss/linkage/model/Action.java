/*
 * JPA entity for one row of cb_linkage_rule_action. The database assigns actionId on insert, and
 * ruleId ties the row to its LinkageRule only by value, with no JPA association.
 */
package com.ai.bss.linkage.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * An action of a linkage rule: type "1" sends commands, type "2" records a warn.
 */
@Entity
@Table(name = "cb_linkage_rule_action")
public class Action {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long actionId;
    /**
     * Plain column holding the LinkageRule id; deleting or loading the rule does nothing to this
     * row through JPA.
     */
    private Long ruleId;
    private String actionType;
    private Long specId;
    /**
     * A String, unlike specId; LinkageExample binds "5002" to the command action after creating
     * the rule.
     */
    private String deviceId;

    public Long getActionId() {
        return actionId;
    }

    public void setActionId(Long actionId) {
        this.actionId = actionId;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public Long getSpecId() {
        return specId;
    }

    public void setSpecId(Long specId) {
        this.specId = specId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
