// Stand-in for the platform's spec module: one table holds product, event and command specs.
package com.ai.bss.business.spec.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class BusinessSpec {

    @Id
    private Long specId;

    private String specName;

    public String getSpecName() {
        return specName;
    }
}
