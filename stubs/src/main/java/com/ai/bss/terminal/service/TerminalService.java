// Stand-in for the platform's terminal module: the name of a device.
package com.ai.bss.terminal.service;

import com.ai.bss.terminal.model.Terminal;
import com.ai.bss.terminal.repository.TerminalRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TerminalService {

    @Autowired
    TerminalRepository terminalRepository;

    public String findResourceNameById(Long resourceId) {
        Terminal terminal = terminalRepository.findByResourceId(resourceId);
        return terminal == null ? null : terminal.getResourceName();
    }
}
