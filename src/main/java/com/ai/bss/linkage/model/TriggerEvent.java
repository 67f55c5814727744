/*
 * JPA entity for cb_linkage_rule_trigger_event: one condition row linked to its Trigger by the
 * triggerId value, with operator and reference stored as text.
 */
package com.ai.bss.linkage.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A condition of a trigger: the characteristic of an event compared with a value.
 */
@Entity
@Table(name = "cb_linkage_rule_trigger_event")
public class TriggerEvent {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long triggerEventId;
    private Long triggerId;
    private String eventId;
    private String charId;
    /**
     * Operator code as text; "1" to "6" match the Comparer subclasses, "1" being larger than.
     */
    private String operator;
    /**
     * Reference as text; the Comparer classes compare doubles, so with reference "80" and operator
     * "1", a value of 95 meets the condition and 60 does not.
     */
    private String value;

    public Long getTriggerEventId() {
        return triggerEventId;
    }

    public void setTriggerEventId(Long triggerEventId) {
        this.triggerEventId = triggerEventId;
    }

    public Long getTriggerId() {
        return triggerId;
    }

    public void setTriggerId(Long triggerId) {
        this.triggerId = triggerId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getCharId() {
        return charId;
    }

    public void setCharId(String charId) {
        this.charId = charId;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
