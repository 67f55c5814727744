/*
 * Drives terminal events through WarnRuleService and checks what the linkage produces: a command
 * row for the siren device, a stored warn and a push to the subscriber. Each test makes its own
 * rule and warn rule in event() and names everything after the test, so warns(name) finds only its
 * warn. Commands are checked as a before-and-after count. The send service is a spy, so the real
 * bean runs while its calls are recorded.
 */
package com.ai.bss.linkage;

import static com.ai.bss.LinkageExample.boilerRule;
import static com.ai.bss.linkage.LinkageRuleServiceTest.expectRefusal;
import static org.junit.Assert.assertEquals;
import static org.mockito.Matchers.anyString;
import static org.mockito.Matchers.eq;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.ai.bss.business.dto.linkage.QueryWarnDto;
import com.ai.bss.business.dto.linkage.WarnDto;
import com.ai.bss.business.dto.linkage.WarnRuleDto;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.linkage.service.WarnRuleService;
import com.ai.bss.linkage.service.WarnService;
import com.ai.bss.terminal.event.model.TerminalDataPoint;
import com.ai.bss.terminal.event.model.TerminalEvent;
import com.ai.bss.terminal.northinterface.service.SubscribeSendService;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Events of sensor 5001 against a rule "temperature > 30" whose warn rule has level "2"; the push
 * goes to subscriber 7001 of spec 1001 (the seeded subscription).
 */
public class TerminalEventTest extends LinkageTestBase {

    /**
     * Parsed with the same millisecond pattern in assertBothActionsRun, so the stored warn time
     * must equal this instant down to the millisecond.
     */
    private static final String TIME = "2026-12-12 08:30:00 123";

    @Autowired
    WarnRuleService warnRuleService;

    @Autowired
    WarnService warnService;

    @Autowired
    JdbcTemplate jdbcTemplate;

    @SpyBean
    SubscribeSendService subscribeSendService;

    @Test
    public void parsedDataPointMeetingTheConditionRunsBothActions() throws Exception {
        TerminalDataPoint dataPoint = event("ett-parsed", new TerminalDataPoint());
        // Value 35 meets the condition "more than 30". The payload's own description goes into the
        // warn text, and 35 is shown as 35.0.
        dataPoint.setDataPointValue("{\"temperature\":{\"value\":35,\"description\":\"Boiler temperature\"}}");
        assertBothActionsRun("ett-parsed", () -> warnRuleService.linkageHandleParsedEvent(dataPoint),
                "Boiler temperature值为:35.0");
    }

    @Test
    public void unparsedEventMeetingTheConditionRunsBothActions() throws Exception {
        TerminalEvent terminalEvent = event("ett-unparsed", new TerminalEvent());
        // The raw payload has no description, so the expected text uses the characteristic name
        // instead.
        terminalEvent.setDetailInfo("{\"data\":{\"temperature\":35}}");
        assertBothActionsRun("ett-unparsed", () -> warnRuleService.linkageHandleEvent(terminalEvent), "Temperature值为:35.0");
    }

    @Test
    public void eventMissingTheConditionRunsNothing() {
        TerminalDataPoint dataPoint = event("ett-missed", new TerminalDataPoint());
        // 30 is not larger than the threshold 30, so neither action runs: no command, no warn and
        // no send.
        dataPoint.setDataPointValue("{\"temperature\":{\"value\":30,\"description\":\"Boiler temperature\"}}");
        int commands = commandsToSiren();
        warnRuleService.linkageHandleParsedEvent(dataPoint);

        assertEquals(commands, commandsToSiren());
        assertEquals(0, warns("ett-missed").size());
        verify(subscribeSendService, never()).sendForKafka(anyString(), anyString(), anyString(), anyString());
    }

    @Test
    public void operatorsSevenAndEightAreRefused() {
        for (String operator : new String[] { "7", "8" }) {
            TerminalDataPoint dataPoint = event("ett-operator-" + operator, new TerminalDataPoint());
            // Created after the rule made in event(), this operator "7" or "8" rule has the higher
            // rule id for device 5001 and event 2001, which is the one the max lookup picks.
            createBoundRule(boilerRule("ett-refused-" + operator, operator, "30"));
            dataPoint.setDataPointValue("{\"temperature\":{\"value\":35,\"description\":\"Boiler temperature\"}}");
            expectRefusal(() -> warnRuleService.linkageHandleParsedEvent(dataPoint), "暂不支持此种逻辑");
        }
    }

    private void assertBothActionsRun(String name, Runnable handle, String description) throws Exception {
        int commands = commandsToSiren();
        handle.run();

        // Exactly one new siren command means the device-command action ran once.
        assertEquals(commands + 1, commandsToSiren());
        List<WarnDto> warns = warns(name);
        assertEquals(1, warns.size());
        WarnDto warn = warns.get(0);
        assertEquals("2", warn.getLevel());
        assertEquals(description, warn.getDescription());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").parse(TIME), warn.getWarnTime());
        ArgumentCaptor<String> message = ArgumentCaptor.forClass(String.class);
        // The captured fourth argument is the JSON pushed to subscriber 7001.
        verify(subscribeSendService).sendForKafka(eq("7001"), eq("localhost:9092"), eq("uploadInfoPush"), message.capture());
        // The pushed warnId must equal the stored warn's id, which ties the push to the warn
        // record.
        assertEquals(warn.getWarnId(), JSONObject.parseObject(message.getValue()).getLong("warnId"));
    }

    /**
     * An event of sensor 5001 named after the test, with a rule and its warn rule made for it.
     */
    private <T extends TerminalEvent> T event(String name, T event) {
        Long ruleId = createBoundRule(boilerRule(name, "1", "30"));
        WarnRuleDto warnRule = new WarnRuleDto();
        warnRule.setRuleName(name);
        warnRule.setLevel("2");
        // The id's text form is used because WarnRule.linkageRuleId is a String.
        warnRule.setLinkageRuleId(ruleId.toString());
        warnRuleService.createRule(warnRule);
        // Event 2001 on resource 5001 of spec 1001 matches the trigger of the boiler rule made
        // above.
        event.setEventSpecId(2001L);
        event.setEventSpecName(name);
        event.setResourceId(5001L);
        event.setResourceSpecId(1001L);
        event.setEventTimeStr(TIME);
        return event;
    }

    private int commandsToSiren() {
        // Counts siren commands (resource 5002, command 3001, detail 'on'); callers compare counts
        // because earlier rows may already exist.
        return jdbcTemplate.queryForObject("select count(*) from terminal_command where resource_id = 5002"
                + " and command_spec_id = 3001 and detail_info = 'on'", Integer.class);
    }

    private List<WarnDto> warns(String name) {
        QueryWarnDto query = new QueryWarnDto();
        query.setWarnName(name);
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(10);
        return warnService.queryWarnList(query, pageInfo);
    }
}
