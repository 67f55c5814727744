/*
 * One condition of a trigger: an event's characteristic, an operator and a reference value, with
 * ids as Strings. It also carries eventName and charName, which the TriggerEvent entity lacks.
 */
package com.ai.bss.business.dto.linkage;

/**
 * A condition of a trigger.
 */
public class TriggerEventDto {

    private Long triggerEventId;
    private Long triggerId;
    private String eventId;
    private String eventName;
    private String charId;
    private String charName;
    /**
     * Codes "1" to "6" match the Comparer subclasses, from larger than ("1") to not equal ("6").
     */
    private String operator;
    /**
     * The reference as text, e.g. "80"; the Comparer constructors take it as a Double.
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

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getCharId() {
        return charId;
    }

    public void setCharId(String charId) {
        this.charId = charId;
    }

    public String getCharName() {
        return charName;
    }

    public void setCharName(String charName) {
        this.charName = charName;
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
