/*
 * A trigger of a linkage rule in transfer form: the Trigger entity's fields plus triggerTypeName,
 * specName and deviceName, with its conditions nested as a list.
 */
package com.ai.bss.business.dto.linkage;

import java.util.List;

/**
 * A trigger with its conditions.
 */
public class TriggerDto {

    private Long triggerId;
    private Long ruleId;
    /**
     * LinkageExample uses type "1" with both a spec and a device set and no cron.
     */
    private String triggerType;
    private String triggerTypeName;
    private Long specId;
    private String specName;
    /**
     * deviceId is a String while specId is a Long, so LinkageExample passes "5001" and 1001L.
     */
    private String deviceId;
    private String deviceName;
    /**
     * A cron expression as plain text; this class does not check its form.
     */
    private String cron;
    /**
     * The trigger's conditions; each TriggerEventDto can point back through its triggerId.
     */
    private List<TriggerEventDto> eventList;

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

    public String getTriggerTypeName() {
        return triggerTypeName;
    }

    public void setTriggerTypeName(String triggerTypeName) {
        this.triggerTypeName = triggerTypeName;
    }

    public Long getSpecId() {
        return specId;
    }

    public void setSpecId(Long specId) {
        this.specId = specId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getCron() {
        return cron;
    }

    public void setCron(String cron) {
        this.cron = cron;
    }

    public List<TriggerEventDto> getEventList() {
        return eventList;
    }

    public void setEventList(List<TriggerEventDto> eventList) {
        this.eventList = eventList;
    }
}
