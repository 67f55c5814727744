/*
 * Exercises WarnRuleService and WarnService against the database. It covers a warn rule's life
 * cycle, its list and detail views with level, state and linked-rule names, the argument refusals,
 * and the saving, paging and state changes of warns. createWarnRule reads the generated id back
 * through an unpaged name query, and saveWarn returns the stored entity for id comparisons.
 */
package com.ai.bss.linkage;

import static com.ai.bss.LinkageExample.boilerRule;
import static com.ai.bss.linkage.LinkageRuleServiceTest.expectRefusal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ai.bss.business.dto.linkage.QueryWarnDto;
import com.ai.bss.business.dto.linkage.QueryWarnRuleDto;
import com.ai.bss.business.dto.linkage.WarnDto;
import com.ai.bss.business.dto.linkage.WarnRuleDto;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.linkage.model.Warn;
import com.ai.bss.linkage.service.WarnRuleService;
import com.ai.bss.linkage.service.WarnService;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class WarnRuleServiceTest extends LinkageTestBase {

    @Autowired
    WarnRuleService warnRuleService;

    @Autowired
    WarnService warnService;

    @Test
    public void createModifyChangeStateAndRemoveAWarnRule() {
        Long ruleId = createWarnRule("wrt-life", "1", null);
        WarnRuleDto change = new WarnRuleDto();
        change.setRuleId(ruleId);
        // An empty name is sent with level "2". The detail still shows "wrt-life", so an empty
        // name leaves the stored name unchanged while the level does change.
        change.setRuleName("");
        change.setLevel("2");
        warnRuleService.modifyRule(change);
        change.setState("1");
        warnRuleService.changeRuleState(change);

        WarnRuleDto detail = warnRuleDetail(ruleId);
        assertEquals("wrt-life", detail.getRuleName());
        assertEquals("Major", detail.getLevelName());
        assertEquals("Warn rule on", detail.getStateName());
        warnRuleService.removeRule(ruleId);
        // After removal the detail is still an object, just with a null ruleId, so assertNull
        // checks the id rather than the result.
        assertNull(warnRuleDetail(ruleId).getRuleId());
    }

    @Test
    public void queryWarnRulesWithNamesAndTotalAndShowOneByItsOrItsLinkageRulesId() {
        Long linkageRuleId = createBoundRule(boilerRule("wrt-linkage", "1", "30"));
        Long ruleId = createWarnRule("wrt-list", "1", linkageRuleId);
        QueryWarnRuleDto query = new QueryWarnRuleDto();
        // "wrt-li" is also part of the linkage rule "wrt-linkage", but only warn rules are listed,
        // so the total is 1.
        query.setRuleName("wrt-li");
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(10);

        List<WarnRuleDto> rules = warnRuleService.queryRuleList(query, pageInfo);
        assertEquals(1, pageInfo.getTotalNumber());
        // Level "1" reads as Minor, and a new warn rule is shown as off.
        assertEquals("Minor", rules.get(0).getLevelName());
        assertEquals("Warn rule off", rules.get(0).getStateName());
        assertEquals("wrt-linkage", rules.get(0).getLinkageRuleName());
        assertEquals("wrt-linkage", warnRuleDetail(ruleId).getLinkageRuleName());
        // The linkage rule's id is passed in the query's ruleId field.
        query.setRuleId(linkageRuleId);
        assertEquals(ruleId, warnRuleService.queryRuleDetailByLinkageRuleId(query).getRuleId());
        query.setRuleId(-1L);
        // An unknown linkage rule id gives null, not a refusal.
        assertNull(warnRuleService.queryRuleDetailByLinkageRuleId(query));
    }

    @Test
    public void refusesMissingArgumentsAndUnknownWarnRules() {
        expectRefusal(() -> warnRuleService.createRule(null), "请求参数不能为空");
        expectRefusal(() -> warnRuleService.createRule(new WarnRuleDto()), "请求参数ruleName不能为空");
        expectRefusal(() -> warnRuleService.modifyRule(new WarnRuleDto()), "请求参数ruleId不能为空");
        expectRefusal(() -> warnRuleService.changeRuleState(new WarnRuleDto()), "请求参数ruleId不能为空");
        expectRefusal(() -> warnRuleService.removeRule(null), "请求参数ruleId不能为空");
        expectRefusal(() -> warnRuleService.queryRuleDetail(new QueryWarnRuleDto()), "请求参数ruleId不能为空");
        // Modify and state change also refuse an id that matches no rule.
        WarnRuleDto unknown = new WarnRuleDto();
        unknown.setRuleId(-1L);
        expectRefusal(() -> warnRuleService.modifyRule(unknown), "规则不存在");
        expectRefusal(() -> warnRuleService.changeRuleState(unknown), "规则不存在");
    }

    @Test
    public void saveListAndChangeTheStateOfWarns() {
        // Times of 1000 and 2000 ms make the second warn the newer one.
        saveWarn("wrt-warn", 1000L);
        Warn newer = saveWarn("wrt-warn", 2000L);
        QueryWarnDto query = new QueryWarnDto();
        // A middle part of the name with page size 1: the total is 2, and the single row is the
        // newer warn, because queryWarnList sorts by warnTime descending.
        query.setWarnName("rt-war");
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(1);
        List<WarnDto> warns = warnService.queryWarnList(query, pageInfo);
        assertEquals(2, pageInfo.getTotalNumber());
        assertEquals(newer.getWarnId(), warns.get(0).getWarnId());

        // The listed DTO goes straight back to changeWarnState and carries the warnId copied in
        // queryWarnList.
        WarnDto change = warns.get(0);
        change.setState("1");
        warnService.changeWarnState(change);
        assertEquals("1", warnService.queryWarnList(query, pageInfo).get(0).getState());
        // Refusals are checked in turn: an id with no warn, then no id, then no DTO.
        change.setWarnId(-1L);
        expectRefusal(() -> warnService.changeWarnState(change), "告警不存在");
        change.setWarnId(null);
        expectRefusal(() -> warnService.changeWarnState(change), "请求参数warnId不能为空");
        expectRefusal(() -> warnService.changeWarnState(null), "请求参数不能为空");
    }

    private Long createWarnRule(String name, String level, Long linkageRuleId) {
        WarnRuleDto rule = new WarnRuleDto();
        rule.setRuleName(name);
        rule.setDescription("boiler watch");
        rule.setLevel(level);
        rule.setEmailAddress("boiler@example.com");
        // The linkage rule id is passed as text, or as null when the test needs no linked rule.
        rule.setLinkageRuleId(linkageRuleId == null ? null : linkageRuleId.toString());
        warnRuleService.createRule(rule);
        QueryWarnRuleDto query = new QueryWarnRuleDto();
        query.setRuleName(name);
        // queryRuleList is called with a null PageInfo, and the first row is taken because the
        // name is unique within this test's transaction.
        return warnRuleService.queryRuleList(query, null).get(0).getRuleId();
    }

    private WarnRuleDto warnRuleDetail(Long ruleId) {
        QueryWarnRuleDto query = new QueryWarnRuleDto();
        query.setRuleId(ruleId);
        return warnRuleService.queryRuleDetail(query);
    }

    private Warn saveWarn(String name, long time) {
        Warn warn = new Warn();
        warn.setWarnName(name);
        warn.setWarnTime(new Date(time));
        warn.setState("0");
        // Returns the saved entity, whose generated warnId the caller compares with the listed
        // one.
        return warnService.saveWarn(warn);
    }
}
