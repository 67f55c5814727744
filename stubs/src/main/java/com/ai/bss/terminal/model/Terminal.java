// Stand-in for the platform's terminal module: a device, by its resource id.
package com.ai.bss.terminal.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Terminal {

    @Id
    private Long resourceId;

    private String resourceName;

    public String getResourceName() {
        return resourceName;
    }
}
