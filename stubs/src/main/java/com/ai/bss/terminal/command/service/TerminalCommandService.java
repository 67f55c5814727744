// Stand-in for the platform's command module: stores the command; the device side is not rebuilt.
package com.ai.bss.terminal.command.service;

import com.ai.bss.terminal.command.model.TerminalCommand;

import javax.persistence.EntityManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TerminalCommandService {

    @Autowired
    EntityManager entityManager;

    @Transactional
    public void saveTerminalCommand(TerminalCommand terminalCommand) {
        entityManager.persist(terminalCommand);
    }
}
