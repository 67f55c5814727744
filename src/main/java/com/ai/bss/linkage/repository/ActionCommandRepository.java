/*
 * Spring Data repository for ActionCommand rows, whose derived methods read or delete all commands
 * of one action.
 */
package com.ai.bss.linkage.repository;

import com.ai.bss.linkage.model.ActionCommand;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Commands of the actions.
 */
public interface ActionCommandRepository extends JpaRepository<ActionCommand, Long> {

    List<ActionCommand> findActionCommandsByActionId(Long actionId);

    void deleteByActionId(Long actionId);
}
