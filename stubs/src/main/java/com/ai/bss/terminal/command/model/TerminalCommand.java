// Stand-in for the platform's command module: a command stored for a device.
package com.ai.bss.terminal.command.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class TerminalCommand {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long commandId;

    private Long customerId;

    private Long resourceId;

    private Long commandSpecId;

    private String detailInfo;

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public void setCommandSpecId(Long commandSpecId) {
        this.commandSpecId = commandSpecId;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }
}
