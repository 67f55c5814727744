// Stand-in for the platform's terminal module: the devices' table.
package com.ai.bss.terminal.repository;

import com.ai.bss.terminal.model.Terminal;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TerminalRepository extends JpaRepository<Terminal, Long> {

    Terminal findByResourceId(Long resourceId);
}
