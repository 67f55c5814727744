/*
 * Exercises LinkageRuleService against the database, inside a transaction that LinkageTestBase
 * rolls back after each test. Rules come from boilerRule(name, operator, value), plus
 * createBoundRule when an id is needed. Tests then read the results back through the trigger,
 * condition, action and command lookups or through queryRuleDetail. Refusals are checked with
 * expectRefusal, which the terminal-event and warn-rule tests also import.
 */
package com.ai.bss.linkage;

import static com.ai.bss.LinkageExample.boilerRule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.abc.exception.BaseException;
import com.ai.bss.business.dto.linkage.ActionCommandDto;
import com.ai.bss.business.dto.linkage.ActionDto;
import com.ai.bss.business.dto.linkage.LinkageRuleDto;
import com.ai.bss.business.dto.linkage.QueryLinkageRuleByTerminalDto;
import com.ai.bss.business.dto.linkage.QueryLinkageRuleDto;
import com.ai.bss.business.dto.linkage.TriggerDto;
import com.ai.bss.business.dto.linkage.TriggerEventDto;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.linkage.model.Action;
import com.ai.bss.linkage.model.Trigger;
import com.ai.bss.linkage.service.ActionCommandService;
import com.ai.bss.linkage.service.ActionService;
import com.ai.bss.linkage.service.TriggerEventService;
import com.ai.bss.linkage.service.TriggerService;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class LinkageRuleServiceTest extends LinkageTestBase {

    @Autowired
    TriggerService triggerService;

    @Autowired
    TriggerEventService triggerEventService;

    @Autowired
    ActionService actionService;

    @Autowired
    ActionCommandService actionCommandService;

    @Test
    public void createRuleStoresTriggersAndActionsThatTheLookupsRead() {
        // As the lookups below show, a boiler rule has one trigger whose single condition holds
        // the third argument, and two actions: the first carries command 3001 and the second
        // carries none.
        Long ruleId = createBoundRule(boilerRule("lrt-create", "1", "30"));

        List<Trigger> triggers = triggerService.findTriggersByRuleId(ruleId);
        assertEquals(1, triggers.size());
        assertEquals("30", triggerEventService.findTriggerEventsByTriggerId(triggers.get(0).getTriggerId()).get(0).getValue());
        List<Action> actions = actionService.findActionsByRuleId(ruleId);
        assertEquals(2, actions.size());
        assertEquals("3001", actionCommandService.findActionCommandsByActionId(actions.get(0).getActionId()).get(0).getCommandId());
        assertTrue(actionCommandService.findActionCommandsByActionId(actions.get(1).getActionId()).isEmpty());
        // A newly created rule is stored with state "0", which the detail view shows as "Linkage
        // rule off".
        assertEquals("0", linkageRuleService.findLinkageRuleByRuleId(ruleId).getState());
    }

    @Test
    public void refusesMissingArgumentsAndTakenNames() {
        // Not bound, because the second create only needs the name to be taken already.
        linkageRuleService.createRule(boilerRule("lrt-taken", "1", "30"));
        // Each expected text is compared in full with the BaseException message, so rewording a
        // message in the service breaks these checks.
        expectRefusal(() -> linkageRuleService.createRule(boilerRule("lrt-taken", "1", "30")), "ruleName已经存在");
        expectRefusal(() -> linkageRuleService.createRule(boilerRule(null, "1", "30")), "请求参数ruleName不能为空");
        expectRefusal(() -> linkageRuleService.createRule(null), "请求参数不能为空");
        // One empty DTO serves for modify, remove and state change, and each of them must refuse
        // it for the missing ruleId.
        LinkageRuleDto noId = new LinkageRuleDto();
        expectRefusal(() -> linkageRuleService.modifyRule(noId), "请求参数ruleId不能为空");
        expectRefusal(() -> linkageRuleService.removeRule(noId), "请求参数ruleId不能为空");
        expectRefusal(() -> linkageRuleService.changeRuleState(noId), "请求参数ruleId不能为空");
        expectRefusal(() -> linkageRuleService.queryRuleDetail(new QueryLinkageRuleDto()), "请求参数ruleId不能为空");
    }

    @Test
    public void modifyRuleReplacesNameTriggersAndActions() {
        Long ruleId = createBoundRule(boilerRule("lrt-modify", "1", "30"));
        // Operator "3" and value "10" replace "1" and "30", and the action list is cut down to the
        // second action. The asserts therefore show that modifyRule replaces triggers and actions
        // rather than merging them.
        LinkageRuleDto changed = boilerRule("lrt-modified", "3", "10");
        changed.setRuleId(ruleId);
        changed.setDescription("boiler too cold");
        changed.setActionList(Arrays.asList(changed.getActionList().get(1)));
        linkageRuleService.modifyRule(changed);

        LinkageRuleDto detail = detail(ruleId);
        assertEquals("lrt-modified", detail.getRuleName());
        assertEquals("boiler too cold", detail.getDescription());
        assertEquals(1, detail.getTriggerList().size());
        assertEquals("3", detail.getTriggerList().get(0).getEventList().get(0).getOperator());
        assertEquals(1, detail.getActionList().size());
        assertEquals("2", detail.getActionList().get(0).getActionType());
    }

    @Test
    public void removeRuleDeletesItsTriggersConditionsActionsAndCommands() {
        Long ruleId = createBoundRule(boilerRule("lrt-remove", "1", "30"));
        // Child ids are read before removal, because afterwards the lookups by rule id come back
        // empty. Checking by trigger id and action id proves that conditions and commands were
        // deleted too.
        Long triggerId = triggerService.findTriggersByRuleId(ruleId).get(0).getTriggerId();
        Long actionId = actionService.findActionsByRuleId(ruleId).get(0).getActionId();
        LinkageRuleDto rule = new LinkageRuleDto();
        rule.setRuleId(ruleId);
        linkageRuleService.removeRule(rule);

        assertNull(linkageRuleService.findLinkageRuleByRuleId(ruleId));
        assertTrue(triggerService.findTriggersByRuleId(ruleId).isEmpty());
        assertTrue(triggerEventService.findTriggerEventsByTriggerId(triggerId).isEmpty());
        assertTrue(actionService.findActionsByRuleId(ruleId).isEmpty());
        assertTrue(actionCommandService.findActionCommandsByActionId(actionId).isEmpty());
    }

    @Test
    public void changeRuleStateShowsTheStateName() {
        Long ruleId = createBoundRule(boilerRule("lrt-state", "1", "30"));
        LinkageRuleDto rule = new LinkageRuleDto();
        rule.setRuleId(ruleId);
        rule.setState("1");
        linkageRuleService.changeRuleState(rule);

        assertEquals("Linkage rule on", detail(ruleId).getStateName());
    }

    @Test
    public void bindDeviceSetsTheDevicesOfTriggersAndActions() {
        Long ruleId = createBoundRule(boilerRule("lrt-bind", "1", "30"));
        // After binding, the first action already has device 5002 before the test changes
        // anything.
        assertEquals("5002", actionService.findActionsByRuleId(ruleId).get(0).getDeviceId());

        // The detail DTO is edited and passed back: the trigger gets device 5002, and the action's
        // device is cleared to null.
        LinkageRuleDto rule = detail(ruleId);
        rule.getTriggerList().get(0).setDeviceId("5002");
        rule.getActionList().get(0).setDeviceId(null);
        linkageRuleService.bindDevice(rule);
        assertEquals("5002", triggerService.findTriggersByRuleId(ruleId).get(0).getDeviceId());
        // A null action device is expected to come back as an empty string.
        assertEquals("", actionService.findActionsByRuleId(ruleId).get(0).getDeviceId());
    }

    @Test
    public void queryRuleListPagesNewestFirstWithStateNamesAndTotal() {
        linkageRuleService.createRule(boilerRule("lrt-page-old", "1", "30"));
        linkageRuleService.createRule(boilerRule("lrt-page-new", "1", "30"));
        QueryLinkageRuleDto query = new QueryLinkageRuleDto();
        // The name filter is a substring match, so "lrt-page" matches both rules; with page size 1
        // the total is 2 while each page holds one rule.
        query.setRuleName("lrt-page");
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(1);

        List<LinkageRuleDto> first = linkageRuleService.queryRuleList(query, pageInfo);
        assertEquals(2, pageInfo.getTotalNumber());
        // Newest first: the rule created second is on the first page, and page number 1 is the
        // second page because pages count from zero.
        assertEquals("lrt-page-new", first.get(0).getRuleName());
        assertEquals("Linkage rule off", first.get(0).getStateName());
        pageInfo.setPageNumber(1);
        assertEquals("lrt-page-old", linkageRuleService.queryRuleList(query, pageInfo).get(0).getRuleName());
    }

    @Test
    public void queryAllRuleListFiltersByNameAndActionType() {
        linkageRuleService.createRule(boilerRule("lrt-all", "1", "30"));
        QueryLinkageRuleDto query = new QueryLinkageRuleDto();
        // A middle part of the name is enough to match.
        query.setRuleName("rt-al");
        assertEquals(1, linkageRuleService.queryAllRuleList(query).size());
        // Type "2" matches because the rule's second action has that type; type "3" matches none
        // of its actions.
        query.setActionType("2");
        List<LinkageRuleDto> rules = linkageRuleService.queryAllRuleList(query);
        assertEquals(1, rules.size());
        assertEquals("lrt-all", rules.get(0).getRuleName());
        query.setActionType("3");
        assertTrue(linkageRuleService.queryAllRuleList(query).isEmpty());
    }

    @Test
    public void queryRuleListByTerminalGivesTheRulesOfTheDeviceWithTheirActions() {
        LinkageRuleDto twoTriggers = boilerRule("lrt-terminal", "1", "30");
        // The same trigger is listed twice, so the rule has two triggers on device 5001, and the
        // lookup must still return it only once.
        twoTriggers.setTriggerList(Arrays.asList(twoTriggers.getTriggerList().get(0), twoTriggers.getTriggerList().get(0)));
        Long ruleId = createBoundRule(twoTriggers);
        QueryLinkageRuleByTerminalDto query = new QueryLinkageRuleByTerminalDto();
        query.setDeviceId("5001");
        query.setSpecId("1001");
        query.setState("0");
        // Results are narrowed to this rule id, since other rules on the same device may already
        // exist in the database.
        List<LinkageRuleDto> found = new ArrayList<LinkageRuleDto>();
        for (LinkageRuleDto rule : linkageRuleService.queryRuleListByTerminal(query)) {
            if (ruleId.equals(rule.getRuleId())) {
                found.add(rule);
            }
        }
        assertEquals(1, found.size());
        assertEquals(2, found.get(0).getActionList().size());
        // The rule's first action targets device 5002, yet the rule must not be listed for that
        // device, so only trigger devices select rules.
        query.setDeviceId("5002");
        for (LinkageRuleDto rule : linkageRuleService.queryRuleListByTerminal(query)) {
            assertTrue(!ruleId.equals(rule.getRuleId()));
        }
    }

    @Test
    public void queryRuleDetailNamesTypesSpecsDevicesConditionsAndCommands() {
        // The detail resolves ids into display names: trigger and action types, specs, devices,
        // event, characteristic and command names.
        LinkageRuleDto detail = detail(createBoundRule(boilerRule("lrt-detail", "1", "30")));

        assertEquals("Linkage rule off", detail.getStateName());
        TriggerDto trigger = detail.getTriggerList().get(0);
        assertEquals(Arrays.asList("Device event", "Boiler sensor", "Boiler room sensor"),
                Arrays.asList(trigger.getTriggerTypeName(), trigger.getSpecName(), trigger.getDeviceName()));
        TriggerEventDto condition = trigger.getEventList().get(0);
        assertEquals(Arrays.asList("Temperature report", "Temperature"),
                Arrays.asList(condition.getEventName(), condition.getCharName()));
        ActionDto action = detail.getActionList().get(0);
        assertEquals(Arrays.asList("Device command", "Boiler sensor", "Boiler room siren"),
                Arrays.asList(action.getActionTypeName(), action.getSpecName(), action.getDeviceName()));
        ActionCommandDto command = action.getCommandList().get(0);
        assertEquals(Arrays.asList("Sound the siren", "Temperature"), Arrays.asList(command.getCommandName(), command.getCharName()));
        assertEquals("Warn", detail.getActionList().get(1).getActionTypeName());
    }

    @Test
    public void findRuleByEventTakesTheDeviceRuleBeforeTheSpecRule() {
        Long deviceRule = createBoundRule(boilerRule("lrt-device", "1", "30"));
        LinkageRuleDto specOnly = boilerRule("lrt-spec", "1", "30");
        // An empty device leaves this trigger matchable only through its spec.
        specOnly.getTriggerList().get(0).setDeviceId("");
        Long specRule = createBoundRule(specOnly);

        // One JSON object is changed between calls to step through the cases; each lambda reads it
        // at the moment it runs.
        JSONObject event = new JSONObject();
        event.put("eventSpecId", 2001L);
        event.put("resourceId", 5001L);
        // Device 5001 with event 2001 finds the rule through its trigger's device.
        assertEquals(deviceRule, linkageRuleService.findRuleByEvent(event));
        event.put("resourceId", 5002L);
        // No trigger has device 5002, so the lookup needs the spec and refuses an event that lacks
        // resourceSpecId.
        expectRefusal(() -> linkageRuleService.findRuleByEvent(event), "消息缺少resourceSpecId");
        event.put("resourceSpecId", 1001L);
        // With spec 1001 given, the spec-only rule comes back. It is the later of the two rules,
        // and the spec query takes the highest matching rule id.
        assertEquals(specRule, linkageRuleService.findRuleByEvent(event));
        event.put("eventSpecId", 9999L);
        // An event type that no trigger has a condition on gives null, not a refusal.
        assertNull(linkageRuleService.findRuleByEvent(event));
        event.remove("eventSpecId");
        // Without eventSpecId the event is refused, even though it has both resource fields.
        expectRefusal(() -> linkageRuleService.findRuleByEvent(event), "消息缺少eventSpecId");
    }

    private LinkageRuleDto detail(Long ruleId) {
        QueryLinkageRuleDto query = new QueryLinkageRuleDto();
        query.setRuleId(ruleId);
        return linkageRuleService.queryRuleDetail(query);
    }

    /**
     * Passes only if the call throws BaseException with exactly this message. The AssertionError
     * from fail is not a BaseException, so it escapes the catch when the call returns normally,
     * and other exception types propagate as well.
     */
    static void expectRefusal(Runnable call, String message) {
        try {
            call.run();
            fail("refusal expected: " + message);
        } catch (BaseException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
