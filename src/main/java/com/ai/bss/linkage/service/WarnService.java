/*
 * Declares paged listing of warns as DTOs, warn state changes, and saving a Warn model, which
 * returns a Warn.
 */
package com.ai.bss.linkage.service;

import com.ai.bss.business.dto.linkage.QueryWarnDto;
import com.ai.bss.business.dto.linkage.WarnDto;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.linkage.model.Warn;

import java.util.List;

public interface WarnService {

    List<WarnDto> queryWarnList(QueryWarnDto queryWarnDto, PageInfo pageInfo);

    void changeWarnState(WarnDto warnDto);

    Warn saveWarn(Warn warn);
}
