/*
 * Carries one command of an action between callers and the services. actionId ties it to its
 * ActionDto, and beside the ids the ActionCommand entity stores, it holds commandName and
 * charName, which the entity lacks.
 */
package com.ai.bss.business.dto.linkage;

/**
 * A command of an action.
 */
public class ActionCommandDto {

    private Long actionCommandId;
    private Long actionId;
    /**
     * Command and characteristic ids are Strings here, e.g. "3001" and "4001" for the siren in
     * LinkageExample.
     */
    private String commandId;
    private String commandName;
    private String charId;
    private String charName;
    private String operator;
    /**
     * The value sent with the command, as text such as "on".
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

    public String getCommandName() {
        return commandName;
    }

    public void setCommandName(String commandName) {
        this.commandName = commandName;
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
