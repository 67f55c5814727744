/*
 * Filter for the linkage rules of one terminal by device, spec and state.
 */
package com.ai.bss.business.dto.linkage;

/**
 * Query of the linkage rules of a terminal.
 */
public class QueryLinkageRuleByTerminalDto {

    private String deviceId;
    /**
     * specId is a String here, though TriggerDto and the Trigger entity hold it as a Long.
     */
    private String specId;
    private String state;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
