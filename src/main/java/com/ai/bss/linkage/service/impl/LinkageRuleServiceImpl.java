/*
 * Manages linkage rules: each rule row owns triggers, each with trigger events, and actions, each
 * with action commands for action type "1", stored through separate repositories keyed by the
 * parent id. Write methods run in transactions; create and modify save a parent before its
 * children so its generated id can key them, and modify replaces all children by deleting them and
 * inserting the submitted lists. Reads build DTOs either from a Spring Data specification with
 * paging or from native SQL mapped by Hibernate's alias-to-bean transformer and capped at 500
 * rows, then add display names from spec, characteristic and terminal services. The two static
 * type dictionaries are shared caches that are refreshed on each trigger or action list load and
 * read while building DTOs. findRuleByEvent resolves an incoming terminal event to a rule id,
 * trying the device first and its resource spec second.
 */
package com.ai.bss.linkage.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.bss.business.dto.linkage.ActionCommandDto;
import com.ai.bss.business.dto.linkage.ActionDto;
import com.ai.bss.business.dto.linkage.LinkageRuleDto;
import com.ai.bss.business.dto.linkage.QueryLinkageRuleByTerminalDto;
import com.ai.bss.business.dto.linkage.QueryLinkageRuleDto;
import com.ai.bss.business.dto.linkage.TriggerDto;
import com.ai.bss.business.dto.linkage.TriggerEventDto;
import com.ai.bss.business.spec.model.BusinessSpec;
import com.ai.bss.business.spec.service.BusinessSpecService;
import com.ai.bss.characteristic.spec.model.CharacteristicSpec;
import com.ai.bss.characteristic.spec.model.CharacteristicSpecValue;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecService;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecValueService;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.linkage.model.Action;
import com.ai.bss.linkage.model.ActionCommand;
import com.ai.bss.linkage.model.LinkageRule;
import com.ai.bss.linkage.model.Trigger;
import com.ai.bss.linkage.model.TriggerEvent;
import com.ai.bss.linkage.repository.ActionCommandRepository;
import com.ai.bss.linkage.repository.ActionRepository;
import com.ai.bss.linkage.repository.LinkageRuleRepository;
import com.ai.bss.linkage.repository.TriggerEventRepository;
import com.ai.bss.linkage.repository.TriggerRepository;
import com.ai.bss.linkage.service.LinkageRuleService;
import com.ai.bss.resource.spec.dto.ResourceSpecDto;
import com.ai.bss.resource.spec.service.ResourceSpecService;
import com.ai.bss.terminal.model.Terminal;
import com.ai.bss.terminal.repository.TerminalRepository;
import com.ai.bss.terminal.service.TerminalProductService;
import com.ai.bss.terminal.service.TerminalService;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class LinkageRuleServiceImpl implements LinkageRuleService {
    private static final Logger log = LoggerFactory.getLogger(LinkageRuleServiceImpl.class);

    @Autowired
    LinkageRuleRepository linkageRuleRepository;

    @Autowired
    TriggerRepository triggerRepository;

    @Autowired
    TriggerEventRepository triggerEventRepository;

    @Autowired
    ActionRepository actionRepository;

    @Autowired
    ActionCommandRepository actionCommandRepository;

    @Autowired
    CharacteristicSpecService characteristicSpecService;

    @Autowired
    CharacteristicSpecValueService characteristicSpecValueService;

    @Autowired
    TerminalRepository terminalRepository;
    
    @Autowired
    TerminalProductService terminalProductService;
    
    @Autowired
    BusinessSpecService businessSpecService;
    
    @Autowired
    ResourceSpecService resourceSpecService;
    
    @Autowired
    TerminalService terminalService;
    
    /**
     * Used by the two native-SQL list queries; every other read and write in the class goes
     * through the repositories.
     */
    @Autowired
    EntityManager entityManager;
    
    /**
     * Static cache from trigger type value to display name, filled from characteristic spec 802005
     * by getTriggerListByRuleId and read by buildTriggerDto. Because it is static, every instance
     * and thread shares it; the synchronized wrapper makes single get and put calls atomic, but
     * not the compare-then-put refresh sequence. Nothing in this class removes entries, so a value
     * dropped from the spec keeps its last cached name.
     */
    public static Map<String, String> triggerTypeDic = Collections.synchronizedMap(new HashMap<String, String>());
    
    /**
     * Same kind of cache for action types, filled from spec 802006 by getActionListByRuleId and
     * read by buildActionDto.
     */
    public static Map<String, String> actionTypeDic = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * Creates the rule with state "0", then its triggers and actions. BaseException is thrown
     * without a throws clause, so it is unchecked, and any failure in a child insert rolls back
     * the rule row as well.
     */
    @Override
    @Transactional
    public void createRule(LinkageRuleDto linkageRuleDto) {
        if (linkageRuleDto == null) {
            throw new BaseException("10013", "请求参数不能为空");
        }
        if (linkageRuleDto.getRuleName() == null) {
            throw new BaseException("10013", "请求参数ruleName不能为空");
        }

        // A rule with exactly this name already present rejects the request with the same code
        // 10013 used for missing parameters.
        int count = linkageRuleRepository.countByRuleName(linkageRuleDto.getRuleName());
        if (count > 0) {
            throw new BaseException("10013", "ruleName已经存在");
        }
        LinkageRule linkageRule = new LinkageRule();
        linkageRule.setRuleName(linkageRuleDto.getRuleName());
        linkageRule.setDescription(linkageRuleDto.getDescription());
        linkageRule.setState("0");
        // The rule is saved before its children because the triggers and actions are keyed by the
        // id that getRuleId returns after this save.
        linkageRuleRepository.save(linkageRule);
        List<TriggerDto> list = linkageRuleDto.getTriggerList();
        // A null or empty trigger or action list is accepted and adds nothing, leaving a rule with
        // no children.
        addRuleTrigger(linkageRule.getRuleId(), list);

        List<ActionDto> listAction = linkageRuleDto.getActionList();
        addRuleAction(linkageRule.getRuleId(), listAction);

    }

    /**
     * Overwrites name and description as given, with no null or duplicate check on the name, and
     * leaves state and createDate as they are. Old children are deleted whatever was submitted, so
     * a caller that omits triggerList or actionList ends up with a rule that has none.
     */
    @Override
    @Transactional
    public void modifyRule(LinkageRuleDto linkageRuleDto) {
        if (linkageRuleDto == null) {
            throw new BaseException("10013", "请求参数不能为空");
        }
        if (linkageRuleDto.getRuleId() == null) {
            throw new BaseException("10013", "请求参数ruleId不能为空");
        }
        // An unknown ruleId fails with code 10012 before anything is written.
        LinkageRule linkageRule = linkageRuleRepository.findLinkageRuleByRuleId(linkageRuleDto.getRuleId());
        if (linkageRule == null) {
            throw new BaseException("10012", "规则不存在");
        }

        linkageRule.setRuleName(linkageRuleDto.getRuleName());
        linkageRule.setDescription(linkageRuleDto.getDescription());

        linkageRuleRepository.save(linkageRule);

        // replace triggers and actions with the submitted ones
        long ruleId = linkageRule.getRuleId();
        // The deletes must run before the inserts below: both delete by ruleId, so running them
        // afterwards would also remove the triggers and actions that were just added.
        deleteRuleTrigger(ruleId);
        deleteRuleAction(ruleId);
        List<TriggerDto> list = linkageRuleDto.getTriggerList();
        addRuleTrigger(ruleId, list);

        List<ActionDto> listAction = linkageRuleDto.getActionList();
        addRuleAction(ruleId, listAction);

    }

    /**
     * Deletes events, then triggers, then commands, then actions, and finally the rule row, all in
     * one transaction. Unlike modifyRule, it does not look up the rule first.
     */
    @Override
    @Transactional
    public void removeRule(LinkageRuleDto linkageRuleDto) {
        if (linkageRuleDto == null) {
            throw new BaseException("10013", "请求参数不能为空");
        }
        if (linkageRuleDto.getRuleId() == null) {
            throw new BaseException("10013", "请求参数ruleId不能为空");
        }
        long ruleId = linkageRuleDto.getRuleId();
        deleteRuleTrigger(ruleId);
        deleteRuleAction(ruleId);
        // The rule row goes last, after every row that refers to it by ruleId has been removed.
        linkageRuleRepository.delete(ruleId);

    }

    /**
     * Pages rules whose name contains ruleName, or all rules when it is null or empty, newest
     * createDate first, and writes the total match count back into the caller's pageInfo. Both
     * arguments must be non-null. Triggers and actions are not loaded.
     */
    @Override
    public List<LinkageRuleDto> queryRuleList(QueryLinkageRuleDto queryLinkageRuleDto, PageInfo pageInfo) {
        final String ruleName = queryLinkageRuleDto.getRuleName();
        Specification<LinkageRule> specification = new Specification<LinkageRule>() {

            @Override
            public Predicate toPredicate(Root<LinkageRule> root, CriteriaQuery<?> criteriaQuery,
                    CriteriaBuilder criteriaBuilder) {
                List<Predicate> list = new ArrayList<Predicate>();
                if (StringUtils.isNotEmpty(ruleName)) {
                    list.add(criteriaBuilder.like(root.<String>get("ruleName"), "%" + ruleName + "%"));
                }
                // With no ruleName the list is empty, and and() over zero predicates is a
                // conjunction that is always true, so no filter applies. For ruleName "door" the
                // single predicate is ruleName LIKE '%door%'.
                Predicate[] p = new Predicate[list.size()];

                return criteriaBuilder.and(list.toArray(p));
            }
        };


        Sort sort = new Sort(Sort.Direction.DESC, "createDate");
        // pageNumber goes straight to PageRequest, which counts pages from 0, so the first page is
        // 0; for example, pageNumber 2 with pageSize 10 returns matches 21 to 30.
        Pageable pageable = new PageRequest(pageInfo.getPageNumber(), pageInfo.getPageSize(), sort);
        Page<LinkageRule> linkageRulePage = linkageRuleRepository.findAll(specification, pageable);

        List<LinkageRuleDto> listResult = new ArrayList<LinkageRuleDto>();
        if (linkageRulePage != null) {
            // getTotalElements counts matches across all pages, so with 23 matches and pageSize 10
            // the caller sees 23 while this list holds at most 10 rules.
            pageInfo.setTotalNumber(linkageRulePage.getTotalElements());
            List<LinkageRule> list = linkageRulePage.getContent();
            for (LinkageRule linkageRule : list) {
                LinkageRuleDto linkageRuleDto = new LinkageRuleDto();
                linkageRuleDto.setRuleId(linkageRule.getRuleId());
                linkageRuleDto.setRuleName(linkageRule.getRuleName());
                linkageRuleDto.setDescription(linkageRule.getDescription());
                linkageRuleDto.setState(linkageRule.getState());
                // Turns the stored state code into display text from characteristic spec 802004,
                // with one service call for each rule on the page.
                String stateName = this.characteristicSpecValueService
                        .findBusinessSpecValueDisplayValue(802004L,
                                linkageRule.getState());
                linkageRuleDto.setStateName(stateName);
                linkageRuleDto.setCreateDate(linkageRule.getCreateDate());

                listResult.add(linkageRuleDto);
            }
        }
        return listResult;
    }

    /**
     * Unpaged search by name substring and action type, built as native SQL with named parameters.
     * stateName, triggers and actions are not filled, and at most 500 rules come back, newest
     * first.
     */
    @Override
    public List<LinkageRuleDto> queryAllRuleList(QueryLinkageRuleDto queryLinkageRuleDto) {
        final String ruleName = queryLinkageRuleDto.getRuleName();
        final String actionType = queryLinkageRuleDto.getActionType();
        StringBuilder sqlValue = new StringBuilder(
                "SELECT DISTINCT a.rule_id ruleId,a.rule_name ruleName,a.description,a.state,a.create_date createDate ");
        // The left join to actions serves only the actionType filter. A rule with three actions
        // yields three joined rows, and SELECT DISTINCT over rule-only columns folds them back
        // into one. When actionType is set, the condition on b also drops rules that have no
        // actions, because their joined columns are null.
        StringBuilder sqlFrom = new StringBuilder(
                " from cb_linkage_rule a left join cb_linkage_rule_action b on a.RULE_ID = b.RULE_ID ");
        // where 1=1 lets each optional filter be appended the same way, with a leading and.
        StringBuilder sqlParam = new StringBuilder(" where 1=1");
        if (StringUtils.isNotEmpty(ruleName)) {
            sqlParam.append(" and a.rule_name like :ruleName");
        }
        if (StringUtils.isNotEmpty(actionType)) {
            sqlParam.append(" and b.action_type = :actionType");
        }
        sqlParam.append(" order by a.CREATE_DATE desc ");

        String sqlStr = sqlValue.append(sqlFrom).append(sqlParam).toString();
        Query query = entityManager.createNativeQuery(sqlStr);
        // Parameters must be bound under exactly the conditions that appended their clauses:
        // setParameter throws IllegalArgumentException for a name that is not in the SQL, and a
        // clause left unbound fails when the query runs.
        if (StringUtils.isNotEmpty(ruleName)) {
            query.setParameter("ruleName", "%" + ruleName + "%");
        }
        if (StringUtils.isNotEmpty(actionType)) {
            query.setParameter("actionType", actionType);
        }
        // Unwrapping to Hibernate's SQLQuery declares column types, so ruleId maps to Long and
        // createDate to a timestamp, and aliasToBean fills LinkageRuleDto through setters named
        // after the column labels. Renaming a label in the SELECT without changing its addScalar
        // here breaks the mapping.
        query.unwrap(SQLQuery.class).addScalar("ruleId", StandardBasicTypes.LONG)
        .addScalar("ruleName", StandardBasicTypes.STRING).addScalar("description", StandardBasicTypes.STRING)
                .addScalar("state", StandardBasicTypes.STRING).addScalar("createDate", StandardBasicTypes.TIMESTAMP)
                .setResultTransformer(Transformers.aliasToBean(LinkageRuleDto.class));
        // A fixed window of the first 500 rows; any further matches are left out and no total is
        // reported.
        query.setFirstResult(0);
        query.setMaxResults(500);

        // The raw list is unchecked; its elements are LinkageRuleDto because of the transformer
        // set above.
        return query.getResultList();
    }

    /**
     * Finds rules with a trigger that matches deviceId and/or specId, optionally filtered by rule
     * state, and attaches each rule's actions but not its triggers. With every filter empty, the
     * left join returns up to 500 rules of any kind, including rules without triggers.
     */
    @Override
    public List<LinkageRuleDto> queryRuleListByTerminal(QueryLinkageRuleByTerminalDto queryLinkageRuleByTerminalDto) {
        final String deviceId = queryLinkageRuleByTerminalDto.getDeviceId();
        final String specId = queryLinkageRuleByTerminalDto.getSpecId();
        final String state = queryLinkageRuleByTerminalDto.getState();
        StringBuilder sqlValue = new StringBuilder(
                "SELECT DISTINCT a.rule_id ruleId,a.rule_name ruleName,a.description,a.state,a.create_date createDate ");
        StringBuilder sqlFrom = new StringBuilder(
                " from cb_linkage_rule a left join cb_linkage_rule_trigger b on a.RULE_ID = b.RULE_ID ");
        StringBuilder sqlParam = new StringBuilder(" where 1=1");
        if (StringUtils.isNotEmpty(deviceId)) {
            sqlParam.append(" and b.device_id = :deviceId");
        }
        if (StringUtils.isNotEmpty(specId)) {
            sqlParam.append(" and b.spec_id = :specId");
        }
        if (StringUtils.isNotEmpty(state)) {
            sqlParam.append(" and a.state = :state");
        }
        sqlParam.append(" order by a.CREATE_DATE desc ");

        String sqlStr = sqlValue.append(sqlFrom).append(sqlParam).toString();
        Query query = entityManager.createNativeQuery(sqlStr);
        if (StringUtils.isNotEmpty(deviceId)) {
            query.setParameter("deviceId", deviceId);
        }
        if (StringUtils.isNotEmpty(specId)) {
            query.setParameter("specId", specId);
        }
        if (StringUtils.isNotEmpty(state)) {
            query.setParameter("state", state);
        }
        query.unwrap(SQLQuery.class).addScalar("ruleId", StandardBasicTypes.LONG)
        .addScalar("ruleName", StandardBasicTypes.STRING).addScalar("description", StandardBasicTypes.STRING)
                .addScalar("state", StandardBasicTypes.STRING).addScalar("createDate", StandardBasicTypes.TIMESTAMP)
                .setResultTransformer(Transformers.aliasToBean(LinkageRuleDto.class));
        query.setFirstResult(0);
        query.setMaxResults(500);

        List<LinkageRuleDto> list = query.getResultList();
        // Actions and their names are loaded separately for each returned rule, so 500 rules mean
        // 500 action lookups. A rule without actions gets a null actionList, not an empty list.
        if (list != null && !list.isEmpty()) {
            for (LinkageRuleDto linkageRuleDto : list) {
                List<ActionDto> listAction = getActionListByRuleId(linkageRuleDto.getRuleId());
                linkageRuleDto.setActionList(listAction);
            }
        }
        return list;
    }

    /**
     * Returns the rule with its state name, its triggers with their events and its actions with
     * their commands. Unlike modifyRule, an unknown ruleId returns null instead of throwing. The
     * timings of the three loading steps are printed to standard output, not to the logger.
     */
    @Override
    public LinkageRuleDto queryRuleDetail(QueryLinkageRuleDto queryLinkageRuleDto) {
        if (queryLinkageRuleDto == null) {
            throw new BaseException("10013", "请求参数不能为空");
        }
        if (queryLinkageRuleDto.getRuleId() == null) {
            throw new BaseException("10013", "请求参数ruleId不能为空");
        }
        LinkageRuleDto linkageRuleDto = new LinkageRuleDto();
        long start = System.currentTimeMillis();
        LinkageRule linkageRule = linkageRuleRepository.findLinkageRuleByRuleId(queryLinkageRuleDto.getRuleId());
        long end = System.currentTimeMillis();
        System.out.println("findLinkageRuleByRuleId 耗时：" + (end - start) + "毫秒");
        if (linkageRule == null) {
            return null;
        }

        linkageRuleDto.setRuleId(linkageRule.getRuleId());
        linkageRuleDto.setRuleName(linkageRule.getRuleName());
        linkageRuleDto.setDescription(linkageRule.getDescription());
        linkageRuleDto.setState(linkageRule.getState());
        String stateName = this.characteristicSpecValueService
                .findBusinessSpecValueDisplayValue(802004L, linkageRule.getState());
        linkageRuleDto.setStateName(stateName);
        linkageRuleDto.setCreateDate(linkageRule.getCreateDate());

        start = System.currentTimeMillis();
        // This is null when the rule has no triggers, and the action list below is null when it
        // has no actions, so callers must handle null lists.
        List<TriggerDto> listTrigger = getTriggerListByRuleId(linkageRule.getRuleId());

        end = System.currentTimeMillis();
        System.out.println("getTriggerListByRuleId 耗时：" + (end - start) + "毫秒");
        linkageRuleDto.setTriggerList(listTrigger);

        start = System.currentTimeMillis();
        List<ActionDto> listAction = getActionListByRuleId(linkageRule.getRuleId());

        end = System.currentTimeMillis();
        System.out.println("getActionListByRuleId 耗时：" + (end - start) + "毫秒");
        linkageRuleDto.setActionList(listAction);

        return linkageRuleDto;
    }

    @Override
    @Transactional
    public void changeRuleState(LinkageRuleDto linkageRuleDto) {
        if (linkageRuleDto == null) {
            throw new BaseException("10013", "请求参数不能为空");
        }
        if (linkageRuleDto.getRuleId() == null) {
            throw new BaseException("10013", "请求参数ruleId不能为空");
        }

        // As in modifyRule, an unknown ruleId is refused. The state is stored as given,
        // including null.
        LinkageRule linkageRule = linkageRuleRepository.findLinkageRuleByRuleId(linkageRuleDto.getRuleId());
        if (linkageRule == null) {
            throw new BaseException("10012", "规则不存在");
        }
        linkageRule.setState(linkageRuleDto.getState());

        linkageRuleRepository.save(linkageRule);
    }

    /**
     * Sets or clears deviceId on existing triggers and actions, addressed by their own ids; the
     * DTO's ruleId is not consulted, so ids belonging to any rule are updated. Unknown ids are
     * skipped without error, and no other field changes.
     */
    @Override
    @Transactional
    public void bindDevice(LinkageRuleDto linkageRuleDto) {
        List<TriggerDto> listTrigger = linkageRuleDto.getTriggerList();
        if (listTrigger != null && !listTrigger.isEmpty()) {
            for (TriggerDto triggerDto : listTrigger) {
                Trigger trigger = this.triggerRepository.findOne(triggerDto.getTriggerId());
                if (trigger == null) {
                    continue;
                }
                // A null or empty deviceId is stored as the empty string, which unbinds the
                // device; the DTO builders treat empty like null and skip the device name lookup.
                if (StringUtils.isNotEmpty(triggerDto.getDeviceId())) {
                    trigger.setDeviceId(triggerDto.getDeviceId());
                } else {
                    trigger.setDeviceId("");
                }
                this.triggerRepository.save(trigger);
            }
        }

        List<ActionDto> listAction = linkageRuleDto.getActionList();
        if (listAction != null && !listAction.isEmpty()) {
            for (ActionDto actionDto : listAction) {
                Action action = this.actionRepository.findOne(actionDto.getActionId());
                if (action == null) {
                    continue;
                }
                if (StringUtils.isNotEmpty(actionDto.getDeviceId())) {
                    action.setDeviceId(actionDto.getDeviceId());
                } else {
                    action.setDeviceId("");
                }
                this.actionRepository.save(action);
            }
        }
    }

    /**
     * Maps a terminal event message to the rule id to run: first a rule bound to the exact device
     * for that event spec, then one bound to the device's resource spec. Returns null when neither
     * matches. A missing eventSpecId or resourceId always throws, while resourceSpecId is required
     * only when the device lookup finds nothing.
     */
    @Override
    public Long findRuleByEvent(JSONObject terminalEventObject) {
        Long eventSpecId = terminalEventObject.getLong("eventSpecId");
        if (eventSpecId == null) {
            throw new BaseException("消息缺少eventSpecId");
        }

        Long resourceId = terminalEventObject.getLong("resourceId");
        if (resourceId == null) {
            throw new BaseException("消息缺少resourceId");
        }
        // For eventSpecId 5, resourceId 100 and resourceSpecId 7, this asks for the pair (100, 5);
        // only when that yields null does the code read resourceSpecId and ask for (7, 5).
        Long ruleId = linkageRuleRepository.findLastLinkageRuleByResourceIdAndEventId(resourceId, eventSpecId);
        if (ruleId != null) {
            return ruleId;
        }

        // no rule bound to the device itself, fall back to its spec
        Long resourceSpecId = terminalEventObject.getLong("resourceSpecId");
        if (resourceSpecId == null) {
            throw new BaseException("消息缺少resourceSpecId");
        }

        ruleId = linkageRuleRepository.findLastLinkageRuleBySpecIdAndEventId(resourceSpecId, eventSpecId);
        return ruleId;
    }

    /**
     * Returns the entity, not a DTO, exactly as the repository returns it, with no lookup of names
     * or children.
     */
    @Override
    public LinkageRule findLinkageRuleByRuleId(long ruleId) {
        return linkageRuleRepository.findLinkageRuleByRuleId(ruleId);
    }

    /**
     * Each trigger is saved on its own rather than in a batch, because its generated triggerId is
     * needed right away to key its events.
     */
    private void addRuleTrigger(Long ruleId, List<TriggerDto> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (TriggerDto triggerDto : list) {
            Trigger trigger = new Trigger();
            trigger.setRuleId(ruleId);
            trigger.setTriggerType(triggerDto.getTriggerType());
            trigger.setSpecId(triggerDto.getSpecId());
            trigger.setDeviceId(triggerDto.getDeviceId());
            trigger.setCron(triggerDto.getCron());

            triggerRepository.save(trigger);
            addTriggerEvent(trigger.getTriggerId(), triggerDto.getEventList());

        }

    }

    /**
     * Stores all events of one trigger in a single save(Iterable) call. eventId and charId are
     * stored as given, but buildTriggerEventDto later parses them as longs, so they must be
     * numeric strings or reading the rule fails.
     */
    private void addTriggerEvent(long triggerId, List<TriggerEventDto> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<TriggerEvent> listEvent = new ArrayList<TriggerEvent>();
        for (TriggerEventDto triggerEventDto : list) {
            TriggerEvent triggerEvent = new TriggerEvent();
            triggerEvent.setTriggerId(triggerId);
            triggerEvent.setEventId(triggerEventDto.getEventId());
            triggerEvent.setCharId(triggerEventDto.getCharId());
            triggerEvent.setOperator(triggerEventDto.getOperator());
            triggerEvent.setValue(triggerEventDto.getValue());
            listEvent.add(triggerEvent);
        }
        triggerEventRepository.save(listEvent);
    }

    /**
     * actionType must be non-null, because equals is called on it. For types other than "1", any
     * submitted specId and commandList are discarded without an error.
     */
    private void addRuleAction(Long ruleId, List<ActionDto> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (ActionDto actionDto : list) {
            Action action = new Action();
            action.setRuleId(ruleId);
            action.setActionType(actionDto.getActionType());
            // only action type "1" carries a spec and commands
            if(actionDto.getActionType().equals("1")){
                action.setSpecId(actionDto.getSpecId());
            }
            
            // Saved before its commands so that getActionId returns the generated id that the
            // commands are keyed to.
            actionRepository.save(action);
            if(actionDto.getActionType().equals("1")){
                addActionCommand(action.getActionId(), actionDto.getCommandList());
            }
        }

    }

    /**
     * Batch-saves the commands of one action. commandId and charId must be numeric strings,
     * because buildActionCommandDto parses both as longs.
     */
    private void addActionCommand(long actionId, List<ActionCommandDto> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<ActionCommand> listAction = new ArrayList<ActionCommand>();
        for (ActionCommandDto actionCommandDto : list) {
            ActionCommand actionCommand = new ActionCommand();
            actionCommand.setActionId(actionId);
            actionCommand.setCommandId(actionCommandDto.getCommandId());
            actionCommand.setCharId(actionCommandDto.getCharId());
            actionCommand.setOperator(actionCommandDto.getOperator());
            actionCommand.setValue(actionCommandDto.getValue());

            listAction.add(actionCommand);
        }
        actionCommandRepository.save(listAction);
    }

    /**
     * Events are deleted trigger by trigger before the triggers themselves; their trigger ids can
     * only be reached through the trigger rows, so removing the triggers first would leave the
     * events with no way to find them here.
     */
    private void deleteRuleTrigger(long ruleId) {
        List<Trigger> list = this.triggerRepository.findTriggersByRuleId(ruleId);
        for (Trigger trigger : list) {
            triggerEventRepository.deleteByTriggerId(trigger.getTriggerId());
        }
        triggerRepository.deleteByRuleId(ruleId);

    }

    /**
     * Commands go before actions for the same reason: they are found only through the action ids
     * that the action rows supply.
     */
    private void deleteRuleAction(long ruleId) {
        List<Action> list = this.actionRepository.findActionsByRuleId(ruleId);
        for (Action action : list) {
            actionCommandRepository.deleteByActionId(action.getActionId());
        }
        actionRepository.deleteByRuleId(ruleId);

    }

    /**
     * Variant of getTriggerListByRuleId that looks up each trigger type name directly in spec
     * 802005 instead of the cache, gets the spec name through terminalProductService and the
     * device name through terminalRepository. It returns null when the rule has no triggers.
     */
    private List<TriggerDto> getTriggerListByRuleIdBak(long ruleId) {
        List<Trigger> list = this.triggerRepository.findTriggersByRuleId(ruleId);
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<TriggerDto> listResult = new ArrayList<TriggerDto>();
        for (Trigger trigger : list) {
            TriggerDto triggerDto = new TriggerDto();
            triggerDto.setTriggerId(trigger.getTriggerId());
            triggerDto.setRuleId(trigger.getRuleId());
            triggerDto.setTriggerType(trigger.getTriggerType());
            String triggerTypeName = this.characteristicSpecValueService.findBusinessSpecValueDisplayValue(
                    802005L, trigger.getTriggerType());
            triggerDto.setTriggerTypeName(triggerTypeName);
            triggerDto.setSpecId(trigger.getSpecId());

            ResourceSpecDto resourceSpec = this.terminalProductService.findResourceSpec(trigger.getSpecId());
            if (resourceSpec != null) {
                triggerDto.setSpecName(resourceSpec.getSpecName());
            }

            triggerDto.setDeviceId(trigger.getDeviceId());
            if (StringUtils.isNotEmpty(trigger.getDeviceId())) {
                // deviceId must be a numeric string; anything else makes parseLong throw
                // NumberFormatException.
                Terminal terminal = this.terminalRepository.findByResourceId(Long.parseLong(trigger.getDeviceId()));
                if (terminal != null) {
                    triggerDto.setDeviceName(terminal.getResourceName());
                }
            }

            triggerDto.setCron(trigger.getCron());
            listResult.add(triggerDto);
            List<TriggerEvent> listEvent = this.triggerEventRepository
                    .findTriggerEventsByTriggerId(trigger.getTriggerId());
            if (listEvent == null || listEvent.isEmpty()) {
                continue;
            }
            List<TriggerEventDto> listEventDto = new ArrayList<TriggerEventDto>();
            for (TriggerEvent triggerEvent : listEvent) {
                TriggerEventDto triggerEventDto = new TriggerEventDto();
                triggerEventDto.setTriggerEventId(triggerEvent.getTriggerEventId());
                BusinessSpec businessSpec = this.businessSpecService
                        .acquireBusinessSpec(triggerEvent.getTriggerEventId());
                if (businessSpec != null) {
                    triggerEventDto.setEventName(businessSpec.getSpecName());
                }

                triggerEventDto.setTriggerId(triggerEvent.getTriggerId());
                triggerEventDto.setEventId(triggerEvent.getEventId());
                triggerEventDto.setCharId(triggerEvent.getCharId());
                triggerEventDto.setOperator(triggerEvent.getOperator());
                triggerEventDto.setValue(triggerEvent.getValue());
                listEventDto.add(triggerEventDto);
            }
            triggerDto.setEventList(listEventDto);
        }

        return listResult;
    }

    /**
     * Returns null, not an empty list, when the rule has no triggers, and in that case skips the
     * cache refresh too. Otherwise it reloads every value of spec 802005 into triggerTypeDic
     * before building the DTOs, so buildTriggerDto reads names that are current for this call.
     */
    private List<TriggerDto> getTriggerListByRuleId(long ruleId) {
        List<Trigger> list = this.triggerRepository.findTriggersByRuleId(ruleId);
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<TriggerDto> listResult = new ArrayList<TriggerDto>();
       
        // refresh the cached trigger type names
        List<CharacteristicSpecValue> triggerTypeList = this.characteristicSpecValueService.findBusinessSpecValueByCharSpecId(802005l);
        for (CharacteristicSpecValue triggerType : triggerTypeList) {
            // The shared map is written only for a new value or one whose display text has
            // changed; entries whose text is unchanged are left alone.
            if(!triggerType.getDisplayValue().equals(triggerTypeDic.get(triggerType.getValue()))){
                triggerTypeDic.put(triggerType.getValue(), triggerType.getDisplayValue()) ;
            }
        }
         
        for (Trigger trigger : list) {
            TriggerDto triggerDto = new TriggerDto();
            buildTriggerDto(triggerDto, trigger);
            listResult.add(triggerDto);
        }

        return listResult;
    }

    /**
     * Copies the stored fields and adds display names: the type name from the cache, the spec and
     * device names from services, then the trigger's events. A name is set only when the lookup
     * returns a non-empty value (non-null for the device), so a missing name leaves the field
     * unset rather than blank. eventList stays unset when the trigger has no events.
     */
    private void buildTriggerDto(TriggerDto triggerDto, Trigger trigger) {
        triggerDto.setTriggerId(trigger.getTriggerId());
        triggerDto.setRuleId(trigger.getRuleId());
        triggerDto.setTriggerType(trigger.getTriggerType());
        String triggerTypeName = triggerTypeDic.get(trigger.getTriggerType());
        if(!StringUtils.isEmpty(triggerTypeName)){
            triggerDto.setTriggerTypeName(triggerTypeName);
        }
     
        triggerDto.setSpecId(trigger.getSpecId());

        String specName = businessSpecService.findSpecNameById(trigger.getSpecId());
        if(!StringUtils.isEmpty(specName)){
            triggerDto.setSpecName(specName);
        }
        

        triggerDto.setDeviceId(trigger.getDeviceId());
        if (StringUtils.isNotEmpty(trigger.getDeviceId())) {
            // The same numeric-deviceId precondition applies: a non-numeric value throws and fails
            // the whole detail or list query.
            String resourceName = terminalService.findResourceNameById(Long.parseLong(trigger.getDeviceId()));
            if (resourceName != null) {
                triggerDto.setDeviceName(resourceName);
            }
        }

        triggerDto.setCron(trigger.getCron());
        List<TriggerEvent> listEvent = this.triggerEventRepository.findTriggerEventsByTriggerId(trigger.getTriggerId());
        if (listEvent == null || listEvent.isEmpty()) {
            return;
        }
        List<TriggerEventDto> listEventDto = new ArrayList<TriggerEventDto>();
        for (TriggerEvent triggerEvent : listEvent) {
            buildTriggerEventDto(triggerEvent,  listEventDto);
        }
        triggerDto.setEventList(listEventDto);
    }

    /**
     * Appends to the caller's list instead of returning a value. eventId and charId must be
     * numeric strings; a null or non-numeric value makes Long.parseLong throw
     * NumberFormatException.
     */
    private void buildTriggerEventDto(TriggerEvent triggerEvent,  List<TriggerEventDto> listEventDto) {
        TriggerEventDto triggerEventDto = new TriggerEventDto();
        triggerEventDto.setTriggerEventId(triggerEvent.getTriggerEventId());
        String eventName = businessSpecService.findSpecNameById(Long.parseLong(triggerEvent.getEventId()));
        
        if (eventName != null) {
            triggerEventDto.setEventName(eventName);
        }

        String charName = characteristicSpecService.findCharSpecNameById(Long.parseLong(triggerEvent.getCharId()));
        if (charName != null) {
            triggerEventDto.setCharName(charName);
        }

        triggerEventDto.setTriggerId(triggerEvent.getTriggerId());
        triggerEventDto.setEventId(triggerEvent.getEventId());
        triggerEventDto.setCharId(triggerEvent.getCharId());
        triggerEventDto.setOperator(triggerEvent.getOperator());
        triggerEventDto.setValue(triggerEvent.getValue());
        listEventDto.add(triggerEventDto);
    }

    /**
     * Variant of getActionListByRuleId that resolves names with direct calls for each action: the
     * type name from spec 802005, the spec name through terminalProductService and the device name
     * through terminalRepository. It copies each command's ids, operator and value, and returns
     * null when the rule has no actions.
     */
    private List<ActionDto> getActionListByRuleIdBak(long ruleId) {
        List<Action> list = this.actionRepository.findActionsByRuleId(ruleId);
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<ActionDto> listAction = new ArrayList<ActionDto>();
        for (Action action : list) {
            ActionDto actionDto = new ActionDto();
            actionDto.setActionId(action.getActionId());
            actionDto.setRuleId(ruleId);
            actionDto.setActionType(action.getActionType());
            String actionTypeName = this.characteristicSpecValueService
                    .findBusinessSpecValueDisplayValue(802005L, action.getActionType());
            actionDto.setActionTypeName(actionTypeName);
            actionDto.setSpecId(action.getSpecId());

            ResourceSpecDto resourceSpec = this.terminalProductService.findResourceSpec(action.getSpecId());
            if (resourceSpec != null) {
                actionDto.setSpecName(resourceSpec.getSpecName());
            }

            actionDto.setDeviceId(action.getDeviceId());
            if (StringUtils.isNotEmpty(action.getDeviceId())) {
                Terminal terminal = this.terminalRepository.findByResourceId(Long.parseLong(action.getDeviceId()));
                if (terminal != null) {
                    actionDto.setDeviceName(terminal.getResourceName());
                }
            }

            listAction.add(actionDto);
            List<ActionCommand> listCommand = this.actionCommandRepository
                    .findActionCommandsByActionId(action.getActionId());
            if (listCommand == null || listCommand.isEmpty()) {
                continue;
            }

            List<ActionCommandDto> listCommandDto = new ArrayList<ActionCommandDto>();
            BusinessSpec businessSpec = null;
            CharacteristicSpec characteristicSpec = null;
            for (ActionCommand actionCommand : listCommand) {
                ActionCommandDto actionCommandDto = new ActionCommandDto();
                actionCommandDto.setActionCommandId(actionCommand.getActionCommandId());
                actionCommandDto.setActionId(actionCommand.getActionId());

                actionCommandDto.setCommandId(actionCommand.getCommandId());
                if (businessSpec != null) {

                    actionCommandDto.setCommandName(businessSpec.getSpecName());
                }

                if (characteristicSpec != null) {

                    actionCommandDto.setCharName(characteristicSpec.getCharSpecName());
                }

                actionCommandDto.setCharId(actionCommand.getCharId());
                actionCommandDto.setOperator(actionCommand.getOperator());
                actionCommandDto.setValue(actionCommand.getValue());
                listCommandDto.add(actionCommandDto);
            }
            actionDto.setCommandList(listCommandDto);
        }
        return listAction;
    }

    /**
     * Same pattern as getTriggerListByRuleId: null when the rule has no actions, otherwise a
     * refresh of actionTypeDic from spec 802006 before each action DTO is built.
     */
    private List<ActionDto> getActionListByRuleId(long ruleId) {
        List<Action> list = this.actionRepository.findActionsByRuleId(ruleId);
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<ActionDto> listResult = new ArrayList<ActionDto>();
        
        // refresh the cached action type names
        List<CharacteristicSpecValue> actionTypeList = this.characteristicSpecValueService.findBusinessSpecValueByCharSpecId(802006l);
        for (CharacteristicSpecValue actionType : actionTypeList) {
            if(!actionType.getDisplayValue().equals(actionTypeDic.get(actionType.getValue()))){
                actionTypeDic.put(actionType.getValue(), actionType.getDisplayValue()) ;
            }
        }
        for (Action action : list) {
            ActionDto actionDto = new ActionDto();
            buildActionDto(actionDto, action);
            listResult.add(actionDto);
        }

        return listResult;
    }

    /**
     * Same enrichment as buildTriggerDto. Here the device name is set only when non-empty, and the
     * spec name is looked up even for actions whose specId addRuleAction left unset. commandList
     * stays unset when the action has no commands.
     */
    private void buildActionDto(ActionDto actionDto, Action action) {
        actionDto.setActionId(action.getActionId());
        actionDto.setRuleId(action.getRuleId());
        actionDto.setActionType(action.getActionType());
        
        String actionTypeName = actionTypeDic.get(action.getActionType());
        if(!StringUtils.isEmpty(actionTypeName)){
            actionDto.setActionTypeName(actionTypeName);
        }
        
        actionDto.setSpecId(action.getSpecId());

        String specName = businessSpecService.findSpecNameById(action.getSpecId());
        if(!StringUtils.isEmpty(specName)){
            actionDto.setSpecName(specName);
        }
        
        actionDto.setDeviceId(action.getDeviceId());
        if (StringUtils.isNotEmpty(action.getDeviceId())) {
            String resourceName = terminalService.findResourceNameById(Long.parseLong(action.getDeviceId()));
            if(!StringUtils.isEmpty(resourceName)){
                actionDto.setDeviceName(resourceName);
            }
        }

        List<ActionCommand> listCommand = this.actionCommandRepository
                .findActionCommandsByActionId(action.getActionId());
        if (listCommand == null || listCommand.isEmpty()) {
            return;
        }

        List<ActionCommandDto> listCommandDto = new ArrayList<ActionCommandDto>();
        for (ActionCommand actionCommand : listCommand) {
            buildActionCommandDto(actionCommand,  listCommandDto);
        }
        actionDto.setCommandList(listCommandDto);
    }

    /**
     * Appends to the caller's list. commandId and charId must be numeric strings, because both are
     * parsed with Long.parseLong before the name lookups; a name is set only when the lookup
     * returns a non-empty value.
     */
    private void buildActionCommandDto(ActionCommand actionCommand, List<ActionCommandDto> listCommandDto) {
        ActionCommandDto actionCommandDto = new ActionCommandDto();
        actionCommandDto.setActionCommandId(actionCommand.getActionCommandId());
        actionCommandDto.setActionId(actionCommand.getActionId());

        actionCommandDto.setCommandId(actionCommand.getCommandId());
        
        String commandName = businessSpecService.findSpecNameById(Long.parseLong(actionCommand.getCommandId()));
        
        if(!StringUtils.isEmpty(commandName)){
            actionCommandDto.setCommandName(commandName);
        }

        String charName = characteristicSpecService.findCharSpecNameById(Long.parseLong(actionCommand.getCharId()));
        if(!StringUtils.isEmpty(charName)){
            actionCommandDto.setCharName(charName);
        }

        actionCommandDto.setCharId(actionCommand.getCharId());
        actionCommandDto.setOperator(actionCommand.getOperator());
        actionCommandDto.setValue(actionCommand.getValue());
        listCommandDto.add(actionCommandDto);
    }
}
