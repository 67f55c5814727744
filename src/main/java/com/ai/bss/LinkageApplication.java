package com.ai.bss;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the linkage module with every service, entity and repository under com.ai.bss, the
 * stand-ins of stubs/ included.
 */
@SpringBootApplication
public class LinkageApplication {

    /**
     * Component scanning starts at com.ai.bss, so any bean this module needs must sit under that
     * package.
     */
    public static void main(String[] args) {
        SpringApplication.run(LinkageApplication.class, args);
    }
}
