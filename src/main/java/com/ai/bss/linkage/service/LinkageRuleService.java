/*
 * Declares the service contract for linkage rules, whose writes and queries exchange
 * LinkageRuleDto objects. Two lookups instead return raw values: one maps an event JSON object to
 * a rule id, the other returns the LinkageRule model itself.
 */
package com.ai.bss.linkage.service;

import com.ai.bss.business.dto.linkage.LinkageRuleDto;
import com.ai.bss.business.dto.linkage.QueryLinkageRuleByTerminalDto;
import com.ai.bss.business.dto.linkage.QueryLinkageRuleDto;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.linkage.model.LinkageRule;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public interface LinkageRuleService {

    void createRule(LinkageRuleDto rule);

    void modifyRule(LinkageRuleDto rule);

    void removeRule(LinkageRuleDto rule);

    /**
     * Takes a PageInfo for paging, unlike queryAllRuleList, which takes only the filter.
     */
    List<LinkageRuleDto> queryRuleList(QueryLinkageRuleDto ruleDto, PageInfo pageInfo);

    List<LinkageRuleDto> queryAllRuleList(QueryLinkageRuleDto ruleDto);

    List<LinkageRuleDto> queryRuleListByTerminal(QueryLinkageRuleByTerminalDto queryLinkageRuleByTerminalDto);

    LinkageRuleDto queryRuleDetail(QueryLinkageRuleDto queryRule);

    void changeRuleState(LinkageRuleDto rule);

    void bindDevice(LinkageRuleDto ruleDto);

    /**
     * Returns a boxed Long, so null is a possible result callers must handle.
     */
    public Long findRuleByEvent(JSONObject jsonObject);

    /**
     * Takes a primitive long, so a null id cannot be passed here.
     */
    LinkageRule findLinkageRuleByRuleId(long ruleId);
}
