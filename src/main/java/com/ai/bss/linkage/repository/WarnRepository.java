package com.ai.bss.linkage.repository;

import com.ai.bss.linkage.model.Warn;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Warns.
 */
public interface WarnRepository extends JpaRepository<Warn, Long>, JpaSpecificationExecutor<Warn> {
}
