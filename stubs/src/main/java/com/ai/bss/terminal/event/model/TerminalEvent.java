// Stand-in for the platform's event module: an unparsed event of a device, its values in detailInfo
// as {"data":{code:number}}; eventTimeStr is "yyyy-MM-dd HH:mm:ss SSS".
package com.ai.bss.terminal.event.model;

import com.alibaba.fastjson.JSON;

public class TerminalEvent {

    private Long eventSpecId;

    private Long resourceId;

    private Long resourceSpecId;

    private String eventSpecName;

    private String eventTimeStr;

    private String detailInfo;

    public Long getEventSpecId() {
        return eventSpecId;
    }

    public void setEventSpecId(Long eventSpecId) {
        this.eventSpecId = eventSpecId;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getResourceSpecId() {
        return resourceSpecId;
    }

    public void setResourceSpecId(Long resourceSpecId) {
        this.resourceSpecId = resourceSpecId;
    }

    public String getEventSpecName() {
        return eventSpecName;
    }

    public void setEventSpecName(String eventSpecName) {
        this.eventSpecName = eventSpecName;
    }

    public String getEventTimeStr() {
        return eventTimeStr;
    }

    public void setEventTimeStr(String eventTimeStr) {
        this.eventTimeStr = eventTimeStr;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public String toJSONString() {
        return JSON.toJSONString(this);
    }
}
