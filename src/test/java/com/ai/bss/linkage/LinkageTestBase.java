package com.ai.bss.linkage;

import com.ai.bss.LinkageExample;
import com.ai.bss.business.dto.linkage.LinkageRuleDto;
import com.ai.bss.linkage.service.LinkageRuleService;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * Starts the application's context against the MariaDB of the README; each test runs in a
 * transaction that is rolled back. The rules are the example's boiler rules, on the seeded
 * stand-ins, made and bound as the example does.
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@Transactional
public abstract class LinkageTestBase {

    @Autowired
    protected LinkageRuleService linkageRuleService;

    /**
     * Creates the rule, binds its devices the way the example does, and returns the new rule id.
     */
    protected Long createBoundRule(LinkageRuleDto rule) {
        return LinkageExample.createBoundRule(linkageRuleService, rule);
    }
}
