/*
 * An action of a linkage rule in transfer form: the Action entity's fields plus actionTypeName,
 * specName and deviceName, and the list of its commands.
 */
package com.ai.bss.business.dto.linkage;

import java.util.List;

/**
 * An action with its commands.
 */
public class ActionDto {

    private Long actionId;
    private Long ruleId;
    /**
     * Type "1" sends commands and "2" records a warn; LinkageExample builds one of each.
     */
    private String actionType;
    private String actionTypeName;
    private Long specId;
    private String specName;
    /**
     * Set after the rule exists: createBoundRule puts "5002" here and passes the detail to
     * bindDevice.
     */
    private String deviceId;
    private String deviceName;
    /**
     * Stays null on LinkageExample's warn action; only its command action gets a list.
     */
    private List<ActionCommandDto> commandList;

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

    public String getActionTypeName() {
        return actionTypeName;
    }

    public void setActionTypeName(String actionTypeName) {
        this.actionTypeName = actionTypeName;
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

    public List<ActionCommandDto> getCommandList() {
        return commandList;
    }

    public void setCommandList(List<ActionCommandDto> commandList) {
        this.commandList = commandList;
    }
}
