/*
 * Lists, pages and updates warn records through WarnRepository. queryWarnList turns an optional
 * name filter into a Specification, fetches one page with the newest warnTime first, writes the
 * total into the caller's PageInfo and copies each Warn into a WarnDto. changeWarnState checks its
 * argument, loads the warn and saves only its new state. saveWarn stores a warn as given.
 */
package com.ai.bss.linkage.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.bss.business.dto.linkage.QueryWarnDto;
import com.ai.bss.business.dto.linkage.WarnDto;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.linkage.model.Warn;
import com.ai.bss.linkage.repository.WarnRepository;
import com.ai.bss.linkage.service.WarnService;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class WarnServiceImpl implements WarnService {

    @Autowired
    WarnRepository warnRepository;

    @Override
    public List<WarnDto> queryWarnList(QueryWarnDto queryWarnDto, PageInfo pageInfo) {
        final String warnName = queryWarnDto.getWarnName();
        // Built on each call so the predicate captures this request's name. A null or empty name
        // gives an empty conjunction, which matches every row; any other name becomes a contains
        // match such as '%rt-war%'.
        Specification<Warn> specification = new Specification<Warn>() {

            @Override
            public Predicate toPredicate(Root<Warn> root, CriteriaQuery<?> criteriaQuery,
                    CriteriaBuilder criteriaBuilder) {
                if (StringUtils.isNotEmpty(warnName)) {
                    return criteriaBuilder.like(root.<String>get("warnName"), "%" + warnName + "%");
                }
                return criteriaBuilder.and();
            }
        };

        // Page numbers count from zero, as in the rule lists.
        Sort sort = new Sort(Sort.Direction.DESC, "warnTime");
        Page<Warn> warnPage = warnRepository.findAll(specification,
                new PageRequest(pageInfo.getPageNumber(), pageInfo.getPageSize(), sort));
        // The total goes back through the caller's PageInfo, so pageInfo must not be null; the
        // returned list holds only the requested page.
        pageInfo.setTotalNumber(warnPage.getTotalElements());

        List<WarnDto> listResult = new ArrayList<WarnDto>();
        for (Warn warn : warnPage.getContent()) {
            WarnDto warnDto = new WarnDto();
            // Copies properties with matching names and types, including the generated warnId that
            // changeWarnState later needs.
            BeanUtils.copyProperties(warn, warnDto);
            listResult.add(warnDto);
        }
        return listResult;
    }

    @Override
    @Transactional
    public void changeWarnState(WarnDto warnDto) {
        if (warnDto == null) {
            throw new BaseException("10013", "请求参数不能为空");
        }
        if (warnDto.getWarnId() == null) {
            throw new BaseException("10013", "请求参数warnId不能为空");
        }

        // findOne gives null for an unknown id, which becomes error 10012.
        Warn warn = warnRepository.findOne(warnDto.getWarnId());
        if (warn == null) {
            throw new BaseException("10012", "告警不存在");
        }
        // Only the state is taken from the DTO, and a null state is copied as well.
        warn.setState(warnDto.getState());
        warnRepository.save(warn);
    }

    @Override
    @Transactional
    public Warn saveWarn(Warn warn) {
        return warnRepository.save(warn);
    }
}
