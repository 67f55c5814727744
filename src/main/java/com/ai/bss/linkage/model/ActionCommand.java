/*
 * JPA entity for one row of cb_linkage_rule_action_command, linked to its Action only through the
 * actionId value.
 */
package com.ai.bss.linkage.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A command sent to the device of an action.
 */
@Entity
@Table(name = "cb_linkage_rule_action_command")
public class ActionCommand {

    /**
     * IDENTITY generation means the id is known only after the row is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long actionCommandId;
    private Long actionId;
    private String commandId;
    private String charId;
    /**
     * Stored beside the value; LinkageExample leaves it unset for its siren command.
     */
    private String operator;
    /**
     * The value to send, kept as text whatever its kind.
     */
    private String value;

    public Long getActionCommandId() {
        return actionCommandId;
    }

    public void setActionCommandId(Long actionCommandId) {
        this.actionCommandId = actionCommandId;
    }

    public Long getActionId() {
        return actionId;
    }

    public void setActionId(Long actionId) {
        this.actionId = actionId;
    }

    public String getCommandId() {
        return commandId;
    }

    public void setCommandId(String commandId) {
        this.commandId = commandId;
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
