/*
 * JPA entity for cb_linkage_rule_trigger: a trigger row tied to its rule by the ruleId value,
 * naming a spec, a device or both, and an optional cron expression.
 */
package com.ai.bss.linkage.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A trigger of a linkage rule, bound to a spec or a device.
 */
@Entity
@Table(name = "cb_linkage_rule_trigger")
public class Trigger {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long triggerId;
    private Long ruleId;
    /**
     * Type as a String code; LinkageExample uses "1" with spec and device set.
     */
    private String triggerType;
    private Long specId;
    /**
     * A String, while specId is a Long.
     */
    private String deviceId;
    /**
     * Cron expression as plain text; the entity does not check it.
     */
    private String cron;

    public Long getTriggerId() {
        return triggerId;
    }

    public void setTriggerId(Long triggerId) {
        this.triggerId = triggerId;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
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

    public String getCron() {
        return cron;
    }

    public void setCron(String cron) {
        this.cron = cron;
    }
}
