/*
 * Declares the contract for warn rules, whose queries and writes exchange WarnRuleDto objects.
 * Removal takes only the rule id. Two linkage handlers take terminal input, one a raw
 * TerminalEvent and one a parsed TerminalDataPoint.
 */
package com.ai.bss.linkage.service;

import com.ai.bss.business.dto.linkage.QueryWarnRuleDto;
import com.ai.bss.business.dto.linkage.WarnRuleDto;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.terminal.event.model.TerminalDataPoint;
import com.ai.bss.terminal.event.model.TerminalEvent;

import java.util.List;

public interface WarnRuleService {

    List<WarnRuleDto> queryRuleList(QueryWarnRuleDto queryWarnRuleDto, PageInfo pageInfo);

    WarnRuleDto queryRuleDetail(QueryWarnRuleDto queryWarnRuleDto);

    void createRule(WarnRuleDto warnRuleDto);

    void modifyRule(WarnRuleDto warnRuleDto);

    /**
     * Takes a bare id rather than a DTO, unlike createRule and modifyRule.
     */
    void removeRule(Long warnRuleId);

    void linkageHandleEvent(TerminalEvent terminalEvent);

    void linkageHandleParsedEvent(TerminalDataPoint terminalDataPoint);

    WarnRuleDto queryRuleDetailByLinkageRuleId(QueryWarnRuleDto queryWarnRuleDto);

    void changeRuleState(WarnRuleDto warnRuleDto);

}
