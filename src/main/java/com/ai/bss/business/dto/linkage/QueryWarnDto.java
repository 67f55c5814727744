/*
 * Filter for warns by name; LinkageExample passes the run's unique rule name.
 */
package com.ai.bss.business.dto.linkage;

/**
 * Query of warns.
 */
public class QueryWarnDto {

    private String warnName;

    public String getWarnName() {
        return warnName;
    }

    public void setWarnName(String warnName) {
        this.warnName = warnName;
    }
}
