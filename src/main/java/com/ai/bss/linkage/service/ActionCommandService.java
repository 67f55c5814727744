package com.ai.bss.linkage.service;

import com.ai.bss.linkage.model.ActionCommand;

import java.util.List;

/**
 * Read-side lookup of the commands attached to an action.
 */
public interface ActionCommandService {

    /**
     * An action without commands, such as a warn action, gives an empty list.
     */
    List<ActionCommand> findActionCommandsByActionId(Long actionId);

}
