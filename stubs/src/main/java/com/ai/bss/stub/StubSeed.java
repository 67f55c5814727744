// Stand-in data: seeds the tables of the stand-ins in stubs/ with stub-seed.sql at every start, once
// Hibernate has made the tables (it waits for the EntityManagerFactory).
package com.ai.bss.stub;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.stereotype.Component;

@Component
public class StubSeed {

    @Autowired
    public StubSeed(DataSource dataSource, EntityManagerFactory entityManagerFactory) {
        new ResourceDatabasePopulator(new ClassPathResource("stub-seed.sql")).execute(dataSource);
    }
}
