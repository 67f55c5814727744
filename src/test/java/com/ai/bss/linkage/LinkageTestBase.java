package com.ai.bss.linkage;

import com.ai.bss.business.dto.linkage.ActionCommandDto;
import com.ai.bss.business.dto.linkage.ActionDto;
import com.ai.bss.business.dto.linkage.LinkageRuleDto;
import com.ai.bss.business.dto.linkage.QueryLinkageRuleDto;
import com.ai.bss.business.dto.linkage.TriggerDto;
import com.ai.bss.business.dto.linkage.TriggerEventDto;
import com.ai.bss.linkage.service.LinkageRuleService;

import java.util.Arrays;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * Starts the application's context against the MariaDB of the README; each test runs in a
 * transaction that is rolled back. The rules use the seeded stand-ins: product spec 1001, event
 * 2001 with characteristic 4001 ("temperature"), command 3001, sensor 5001 and siren 5002.
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@Transactional
public abstract class LinkageTestBase {

    @Autowired
    protected LinkageRuleService linkageRuleService;

    /**
     * A rule whose trigger on sensor 5001 holds one condition "temperature (operator) reference";
     * its action of type "1" sends command 3001, its action of type "2" records a warn.
     */
    protected static LinkageRuleDto newRule(String name, String operator, String reference) {
        TriggerEventDto condition = new TriggerEventDto();
        condition.setEventId("2001");
        condition.setCharId("4001");
        condition.setOperator(operator);
        condition.setValue(reference);
        TriggerDto trigger = new TriggerDto();
        trigger.setTriggerType("1");
        trigger.setSpecId(1001L);
        trigger.setDeviceId("5001");
        trigger.setEventList(Arrays.asList(condition));

        ActionCommandDto command = new ActionCommandDto();
        command.setCommandId("3001");
        command.setCharId("4001");
        command.setOperator("5");
        command.setValue("on");
        ActionDto commandAction = new ActionDto();
        commandAction.setActionType("1");
        commandAction.setSpecId(1001L);
        commandAction.setCommandList(Arrays.asList(command));
        ActionDto warnAction = new ActionDto();
        warnAction.setActionType("2");

        LinkageRuleDto rule = new LinkageRuleDto();
        rule.setRuleName(name);
        rule.setDescription("boiler too hot");
        rule.setTriggerList(Arrays.asList(trigger));
        rule.setActionList(Arrays.asList(commandAction, warnAction));
        return rule;
    }

    /**
     * Creates the rule, binds its command action to siren 5002 and returns its id.
     */
    protected Long createBoundRule(LinkageRuleDto rule) {
        linkageRuleService.createRule(rule);
        QueryLinkageRuleDto query = new QueryLinkageRuleDto();
        query.setRuleName(rule.getRuleName());
        query.setActionType("1");
        query.setRuleId(linkageRuleService.queryAllRuleList(query).get(0).getRuleId());
        LinkageRuleDto detail = linkageRuleService.queryRuleDetail(query);
        detail.getActionList().get(0).setDeviceId("5002");
        linkageRuleService.bindDevice(detail);
        return detail.getRuleId();
    }
}
