// Stand-in for the platform's characteristic module: one value of a value list, with its display text.
package com.ai.bss.characteristic.spec.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class CharacteristicSpecValue {

    @Id
    private Long charSpecValueId;

    private Long charSpecId;

    private String value;

    private String displayValue;

    public String getValue() {
        return value;
    }

    public String getDisplayValue() {
        return displayValue;
    }
}
