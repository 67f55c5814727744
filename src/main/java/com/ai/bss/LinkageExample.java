/*
 * Drives the linkage module end to end inside a real Spring context. It builds a rule on sensor
 * 5001 whose temperature condition uses operator "1" with reference 80, creates it, and binds its
 * command action to device 5002. It then attaches a warn rule by the returned id, feeds two data
 * points, and prints the rule detail and the warns carrying the run's name. boilerRule only builds
 * DTOs, while createBoundRule must run before the warn rule is made because the warn rule needs
 * the id it returns.
 */
package com.ai.bss;

import com.ai.bss.business.dto.linkage.ActionCommandDto;
import com.ai.bss.business.dto.linkage.ActionDto;
import com.ai.bss.business.dto.linkage.LinkageRuleDto;
import com.ai.bss.business.dto.linkage.QueryLinkageRuleDto;
import com.ai.bss.business.dto.linkage.QueryWarnDto;
import com.ai.bss.business.dto.linkage.TriggerDto;
import com.ai.bss.business.dto.linkage.TriggerEventDto;
import com.ai.bss.business.dto.linkage.WarnRuleDto;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.linkage.service.LinkageRuleService;
import com.ai.bss.linkage.service.WarnRuleService;
import com.ai.bss.linkage.service.WarnService;
import com.ai.bss.terminal.event.model.TerminalDataPoint;
import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.springframework.boot.Banner;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Uses the module as its callers do: a rule "the boiler sensor's temperature above 80 sounds the
 * siren and records a warn", its warn rule, then one data point above and one below 80. Needs the
 * MariaDB of the README; run it with "mvn -q compile exec:exec", as often as wanted.
 */
public class LinkageExample {

    public static void main(String[] args) {
        // Logging drops to warnings except com.ai at INFO, so the printed JSON stands out.
        ConfigurableApplicationContext context = new SpringApplicationBuilder(LinkageApplication.class)
                .bannerMode(Banner.Mode.OFF).properties("logging.level.root=WARN", "logging.level.com.ai=INFO").run(args);
        try {
            LinkageRuleService linkageRuleService = context.getBean(LinkageRuleService.class);
            WarnRuleService warnRuleService = context.getBean(WarnRuleService.class);
            // The millisecond suffix gives every run its own name, so the name-based lookups here
            // and in createBoundRule are not handed rules or warns from earlier runs.
            String name = "Boiler overheat " + System.currentTimeMillis();

            QueryLinkageRuleDto query = new QueryLinkageRuleDto();
            // The same query object, now holding the new id, is reused at the end for
            // queryRuleDetail.
            query.setRuleId(createBoundRule(linkageRuleService, boilerRule(name, "1", "80")));

            WarnRuleDto warnRule = new WarnRuleDto();
            warnRule.setRuleName(name);
            warnRule.setDescription("Boiler overheat:");
            warnRule.setLevel("2");
            // WarnRuleDto keeps the linkage rule id as a String, hence toString; the id must not
            // be null here.
            warnRule.setLinkageRuleId(query.getRuleId().toString());
            warnRuleService.createRule(warnRule);

            // Operator "1" is the relation of LargerComparer, so with reference 80 the point 95
            // meets the condition (95 > 80) and 60 does not.
            for (int temperature : new int[] { 95, 60 }) {
                TerminalDataPoint dataPoint = new TerminalDataPoint();
                // Event 2001, resource 5001 and spec 1001 are the ids the trigger from boilerRule
                // names.
                dataPoint.setEventSpecId(2001L);
                dataPoint.setEventSpecName(name);
                dataPoint.setResourceId(5001L);
                dataPoint.setResourceSpecId(1001L);
                // A new SimpleDateFormat per point; the pattern puts the milliseconds after the
                // seconds, separated by a space.
                dataPoint.setEventTimeStr(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").format(new Date()));
                // The characteristic sits under its key with value and description, for 95 giving
                // {"temperature":{"value":95,"description":"Boiler"}}.
                dataPoint.setDataPointValue("{\"temperature\":{\"value\":" + temperature + ",\"description\":\"Boiler\"}}");
                warnRuleService.linkageHandleParsedEvent(dataPoint);
            }

            // The second argument true makes fastjson pretty-print the output.
            System.out.println("Rule: " + JSON.toJSONString(linkageRuleService.queryRuleDetail(query), true));
            QueryWarnDto warnQuery = new QueryWarnDto();
            warnQuery.setWarnName(name);
            PageInfo pageInfo = new PageInfo();
            pageInfo.setPageSize(10);
            System.out.println("Warns: " + JSON.toJSONString(context.getBean(WarnService.class).queryWarnList(warnQuery, pageInfo), true));
        } finally {
            // Runs even when a step throws, so the context is always closed.
            context.close();
        }
    }

    /**
     * A rule on the seeded boiler sensor 5001: when its temperature (characteristic 4001 of event
     * 2001) stands in the operator's relation to the reference, command 3001 turns on the siren that
     * the action is bound to, and a warn is recorded.
     */
    public static LinkageRuleDto boilerRule(String name, String operator, String reference) {
        // Ids and the reference go in as Strings, the types TriggerEventDto holds them in.
        TriggerEventDto temperature = new TriggerEventDto();
        temperature.setEventId("2001");
        temperature.setCharId("4001");
        temperature.setOperator(operator);
        temperature.setValue(reference);
        TriggerDto sensor = new TriggerDto();
        sensor.setTriggerType("1");
        sensor.setSpecId(1001L);
        sensor.setDeviceId("5001");
        sensor.setEventList(Arrays.asList(temperature));
        ActionCommandDto siren = new ActionCommandDto();
        siren.setCommandId("3001");
        siren.setCharId("4001");
        siren.setValue("on");
        // Action type "1" sends commands and "2" records a warn; the warn action gets no spec,
        // device or commands.
        ActionDto sound = new ActionDto();
        sound.setActionType("1");
        sound.setSpecId(1001L);
        sound.setCommandList(Arrays.asList(siren));
        ActionDto warn = new ActionDto();
        warn.setActionType("2");
        LinkageRuleDto rule = new LinkageRuleDto();
        rule.setRuleName(name);
        rule.setDescription("boiler watch");
        rule.setTriggerList(Arrays.asList(sensor));
        // The command action comes first, which createBoundRule relies on.
        rule.setActionList(Arrays.asList(sound, warn));
        return rule;
    }

    /**
     * Creates the rule, then binds its command action to the siren 5002, and returns its id.
     */
    public static Long createBoundRule(LinkageRuleService linkageRuleService, LinkageRuleDto rule) {
        // The new id is not taken from this call; it is found again by querying on the rule name.
        linkageRuleService.createRule(rule);
        QueryLinkageRuleDto query = new QueryLinkageRuleDto();
        query.setRuleName(rule.getRuleName());
        query.setActionType("1");
        // get(0) throws IndexOutOfBoundsException if the list is empty; the first entry is taken
        // as the rule just created.
        query.setRuleId(linkageRuleService.queryAllRuleList(query).get(0).getRuleId());
        LinkageRuleDto detail = linkageRuleService.queryRuleDetail(query);
        // The first action of the detail must be the command action for the siren to be bound to
        // it.
        detail.getActionList().get(0).setDeviceId("5002");
        linkageRuleService.bindDevice(detail);
        return query.getRuleId();
    }
}
