// Stand-in for the platform's characteristic module: a characteristic of an event, by its code.
package com.ai.bss.characteristic.spec.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class CharacteristicSpec {

    @Id
    private Long charSpecId;

    private String charSpecCode;

    private String charSpecName;

    public String getCharSpecCode() {
        return charSpecCode;
    }

    public String getCharSpecName() {
        return charSpecName;
    }
}
