/*
 * Spring service that answers action-command lookups by passing the action id straight to
 * ActionCommandRepository and returning its list unchanged.
 */
package com.ai.bss.linkage.service.impl;

import com.ai.bss.linkage.model.ActionCommand;
import com.ai.bss.linkage.repository.ActionCommandRepository;
import com.ai.bss.linkage.service.ActionCommandService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActionCommandServiceImpl implements ActionCommandService {

    /**
     * Field-injected by Spring; it is the class's only state.
     */
    @Autowired
    ActionCommandRepository actionCommandRepository;

    @Override
    public List<ActionCommand> findActionCommandsByActionId(Long actionId) {
        // No null check on actionId, so null or unknown ids get whatever the repository returns.
        return actionCommandRepository.findActionCommandsByActionId(actionId);
    }
}
