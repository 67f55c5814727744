/*
 * Manages warn rules and turns terminal events into linkage actions. The create, modify,
 * state-change and delete calls work on WarnRule entities through the repository. The list query
 * uses native SQL with optional paging. For incoming events, the linkage rule matching the event
 * is looked up first. Each of its triggers is then checked by comparing event values against every
 * trigger condition. When a trigger passes, the rule's actions run. These either store terminal
 * commands or record a Warn and push it to the device's alarm subscriber over Kafka.
 */
package com.ai.bss.linkage.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.bss.business.dto.linkage.QueryWarnRuleDto;
import com.ai.bss.business.dto.linkage.WarnRuleDto;
import com.ai.bss.characteristic.spec.model.CharacteristicSpec;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecService;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecValueService;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.linkage.comparer.EqualComparer;
import com.ai.bss.linkage.comparer.LargerComparer;
import com.ai.bss.linkage.comparer.LargerOrEqualComparer;
import com.ai.bss.linkage.comparer.NotEqualComparer;
import com.ai.bss.linkage.comparer.SmallerComparer;
import com.ai.bss.linkage.comparer.SmallerOrEqualComparer;
import com.ai.bss.linkage.model.Action;
import com.ai.bss.linkage.model.ActionCommand;
import com.ai.bss.linkage.model.LinkageRule;
import com.ai.bss.linkage.model.Trigger;
import com.ai.bss.linkage.model.TriggerEvent;
import com.ai.bss.linkage.model.Warn;
import com.ai.bss.linkage.model.WarnRule;
import com.ai.bss.linkage.repository.WarnRuleRepository;
import com.ai.bss.linkage.service.ActionCommandService;
import com.ai.bss.linkage.service.ActionService;
import com.ai.bss.linkage.service.LinkageRuleService;
import com.ai.bss.linkage.service.TriggerEventService;
import com.ai.bss.linkage.service.TriggerService;
import com.ai.bss.linkage.service.WarnRuleService;
import com.ai.bss.linkage.service.WarnService;
import com.ai.bss.terminal.command.model.TerminalCommand;
import com.ai.bss.terminal.command.service.TerminalCommandService;
import com.ai.bss.terminal.event.model.TerminalDataPoint;
import com.ai.bss.terminal.event.model.TerminalEvent;
import com.ai.bss.terminal.northinterface.service.SubscribeSendService;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class WarnRuleServiceImpl implements WarnRuleService {
	
	private static final Logger log = LoggerFactory.getLogger(WarnRuleServiceImpl.class);
	
	/**
	 * Broker address list, passed unchanged to sendForKafka when an alarm is pushed to a
	 * subscriber.
	 */
	@Value("${kafka.consumer.servers}")
	String kafkaServers;
	
    @Autowired
    WarnRuleRepository warnRuleRepository;
    
    @Autowired
    CharacteristicSpecValueService characteristicSpecValueService;

    /**
     * Used only by findWarnRule and countWarnRule, which build native SQL rather than going
     * through the repository.
     */
    @Autowired
    EntityManager entityManager;
    
    @Autowired
    LinkageRuleService linkageRuleService;
    
    @Autowired
    TriggerService triggerService;
    
    @Autowired
    TriggerEventService triggerEventService;
    
    @Autowired
    ActionService actionService;
    
    @Autowired
    ActionCommandService actionCommandService;
    
    /**
     * This service's own injected bean, so that createWarnRecord calls
     * queryRuleDetailByLinkageRuleId through the Spring bean rather than through this.
     */
    @Autowired
    WarnRuleService warnRuleService;
    
    @Autowired
    WarnService warnService;
    
    @Autowired
    TerminalCommandService terminalCommandService;
    
    @Autowired
    CharacteristicSpecService characteristicSpecService;
    
    @Autowired
    SubscribeSendService subscribeSendService;
    
    @Override
    public List<WarnRuleDto> queryRuleList(QueryWarnRuleDto queryWarnRuleDto,PageInfo pageInfo) {
    	// Rows come back already joined with the linkage rule name. Only the level and state
    	// display names are filled in afterwards, with one lookup per row for each.
    	List<WarnRuleDto> listResult = findWarnRule(queryWarnRuleDto, pageInfo);
    	if (listResult!=null && !listResult.isEmpty()){
    		for (WarnRuleDto warnRuleDto : listResult) {
    			// 查询告警等级
				String levelName = characteristicSpecValueService.findBusinessSpecValueDisplayValue(802001L, warnRuleDto.getLevel());
				warnRuleDto.setLevelName(levelName);
				// 查询规则状态
				String stateName = characteristicSpecValueService.findBusinessSpecValueDisplayValue(802003L, warnRuleDto.getState());
				warnRuleDto.setStateName(stateName);
			}
    	}
        return listResult;
    }

    @Override
    public WarnRuleDto queryRuleDetail(QueryWarnRuleDto queryWarnRuleDto) {
        // An unknown ruleId does not throw. It yields an empty DTO with every field unset, so
        // callers must check the fields rather than check for null.
        if (queryWarnRuleDto == null) {
            throw new BaseException("10013", "请求参数不能为空");
        }

        if (queryWarnRuleDto.getRuleId() == null) {
            throw new BaseException("10013", "请求参数ruleId不能为空");
        }

        WarnRule warnRule = warnRuleRepository.findWarnRuleByRuleId(queryWarnRuleDto.getRuleId());
        WarnRuleDto warnRuleDto = new WarnRuleDto();
        if (warnRule == null) {
            return warnRuleDto;
        }
        warnRuleDto.setRuleId(warnRule.getRuleId());
        warnRuleDto.setRuleName(warnRule.getRuleName());
        warnRuleDto.setDescription(warnRule.getDescription());
        warnRuleDto.setLevel(warnRule.getLevel());
        //查询告警等级
		String levelName = characteristicSpecValueService.findBusinessSpecValueDisplayValue(802001L, warnRuleDto.getLevel());
		warnRuleDto.setLevelName(levelName);
        warnRuleDto.setLinkageRuleId(warnRule.getLinkageRuleId());
        // 查询联动规则名称
        if(StringUtils.isNotEmpty(warnRule.getLinkageRuleId())){
        	LinkageRule linkageRule = linkageRuleService.findLinkageRuleByRuleId(Long.parseLong(warnRule.getLinkageRuleId()));
        	if(linkageRule != null){
        		warnRuleDto.setLinkageRuleName(linkageRule.getRuleName());
        	}
        }
        warnRuleDto.setEmailAddress(warnRule.getEmailAddress());
        warnRuleDto.setState(warnRule.getState());
        //查询规则状态
		String stateName = characteristicSpecValueService.findBusinessSpecValueDisplayValue(802003L, warnRuleDto.getState());
		warnRuleDto.setStateName(stateName);
        warnRuleDto.setCreateDate(warnRule.getCreateDate());
        return warnRuleDto;
    }

    @Override
    @Transactional
    public void createRule(WarnRuleDto warnRuleDto) {
    	// 告警规则新增
        if (warnRuleDto == null) {
            throw new BaseException("10013", "请求参数不能为空");
        }

        // Only a null name is refused. An empty string passes, and every other field may be null.
        if (warnRuleDto.getRuleName() == null) {
            throw new BaseException("10013", "请求参数ruleName不能为空");
        }
        
        WarnRule warnRule = new WarnRule();
        warnRule.setRuleName(warnRuleDto.getRuleName());
        warnRule.setDescription(warnRuleDto.getDescription());
        warnRule.setLevel(warnRuleDto.getLevel());
        warnRule.setEmailAddress(warnRuleDto.getEmailAddress());
        warnRule.setLinkageRuleId(warnRuleDto.getLinkageRuleId());//LINKAGE_RULE_ID
        
        // Every new rule starts with state "0". Only changeRuleState alters the state afterwards,
        // because modifyRule never touches it.
        warnRule.setState("0");
        warnRuleRepository.save(warnRule);
    }

    @Override
    @Transactional
    public void modifyRule(WarnRuleDto warnRuleDto) {
        // 修改告警规则
        if (warnRuleDto == null) {
            throw new BaseException("10013", "请求参数不能为空");
        }

        if (warnRuleDto.getRuleId() == null) {
            throw new BaseException("10013", "请求参数ruleId不能为空");
        }
        
        WarnRule warnRule = warnRuleRepository.findWarnRuleByRuleId(warnRuleDto.getRuleId());
        if (warnRule == null) {
            throw new BaseException("10012", "规则不存在");
        }
        
        warnRule.setRuleId(warnRuleDto.getRuleId());
        // Each field is copied only when non-empty. So a null or "" in the DTO keeps the stored
        // value, and a field can never be cleared through this method.
        if (StringUtils.isNotEmpty(warnRuleDto.getRuleName())) {
            warnRule.setRuleName(warnRuleDto.getRuleName());
        }
        if (StringUtils.isNotEmpty(warnRuleDto.getDescription())) {
            warnRule.setDescription(warnRuleDto.getDescription());
        }
        if (StringUtils.isNotEmpty(warnRuleDto.getLevel())) {
            warnRule.setLevel(warnRuleDto.getLevel());
        }
        if (StringUtils.isNotEmpty(warnRuleDto.getEmailAddress())) {
            warnRule.setEmailAddress(warnRuleDto.getEmailAddress());
        }
        if (StringUtils.isNotEmpty(warnRuleDto.getLinkageRuleId())) {
            warnRule.setLinkageRuleId(warnRuleDto.getLinkageRuleId());
        }
        warnRuleRepository.save(warnRule);
    }

    @Override
    @Transactional
    public void removeRule(Long ruleId) {
    	if (ruleId == null) {
    		throw new BaseException("10013", "请求参数ruleId不能为空");
    	}
    	// Deletes by id. There is no existence check here, so a missing id is handled by the
    	// repository.
    	warnRuleRepository.delete(ruleId);
    }
    
	@Override
	public void linkageHandleEvent(TerminalEvent terminalEvent) {
		// The event is converted to JSON so that judgeIfTriggerRule can read fields by name,
		// whatever event class it came from.
		JSONObject terminalEventObject = JSONObject.parseObject(terminalEvent.toJSONString());
		
		// A null result means no linkage rule matches this event, and nothing further happens.
		Long ruleId = linkageRuleService.findRuleByEvent(terminalEventObject);
		if(ruleId == null){
			return;
		}
		
		//走数据点值事件，非数据点值事件
		if(terminalEventObject.getString("dataPointValue") !=null){
			judgeIfTriggerRule(ruleId, terminalEventObject, true);
		}else{
			judgeIfTriggerRule(ruleId, terminalEventObject, false);
		}
	}

	@Override
	public void linkageHandleParsedEvent(TerminalDataPoint terminalDataPoint) {
		// Same flow as linkageHandleEvent, starting from a parsed data point instead of a raw
		// terminal event.
		JSONObject terminalEventObject = JSONObject.parseObject(terminalDataPoint.toJSONString());
		
		Long ruleId = linkageRuleService.findRuleByEvent(terminalEventObject);
		if(ruleId == null){
			return;
		}
		
		//走数据点值事件，非数据点值事件
		if(terminalEventObject.getString("dataPointValue") !=null){
			judgeIfTriggerRule(ruleId, terminalEventObject, true);
		}else{
			judgeIfTriggerRule(ruleId, terminalEventObject, false);
		}
	}

	@Override
	public WarnRuleDto queryRuleDetailByLinkageRuleId(QueryWarnRuleDto queryWarnRuleDto) {
		// On input, the DTO's ruleId holds a linkage rule id. The +"" turns it into the String
		// column value, and a null id becomes the text "null".
		WarnRule warnRule =  warnRuleRepository.queryRuleDetailByLinkageRuleId(queryWarnRuleDto.getRuleId()+"");
		if (warnRule == null) {
			return null;
		}
		// Overwrites the caller's ruleId with the warn rule's own id, so the DTO is changed in
		// place before queryRuleDetail reads it.
		queryWarnRuleDto.setRuleId(warnRule.getRuleId());
		return queryRuleDetail(queryWarnRuleDto);
	}
	
	@Override
	public void changeRuleState(WarnRuleDto warnRuleDto) {

		// 修改告警规则state
	    if (warnRuleDto == null) {
	        throw new BaseException("10013", "请求参数不能为空");
	    }

	    if (warnRuleDto.getRuleId() == null) {
	        throw new BaseException("10013", "请求参数ruleId不能为空");
	    }
	    
	    WarnRule warnRule = warnRuleRepository.findWarnRuleByRuleId(warnRuleDto.getRuleId());
	    
	    if (warnRule == null) {
	        throw new BaseException("10012", "规则不存在");
	    } else {
	        // The state is copied verbatim, including null. Nothing here checks it against the
	        // allowed state codes.
	        warnRule.setState(warnRuleDto.getState());
	        warnRuleRepository.save(warnRule);
	    }
	}
	
	/**
	 * Triggers are independent of each other, and each one can fire its own executeAction call.
	 * Within one trigger, the conditions are ANDed together.
	 */
	private void judgeIfTriggerRule(Long ruleId,JSONObject terminalEventObject, Boolean isParsed){
		// 判断是否触发联动规则
		List<Trigger> triggerList = triggerService.findTriggersByRuleId(ruleId);
		Iterator<Trigger> triggerIterator = triggerList.iterator();
		while(triggerIterator.hasNext()){
			Trigger trigger = triggerIterator.next();
			//查询条件
			List<TriggerEvent> triggerEventList = triggerEventService.findTriggerEventsByTriggerId(trigger.getTriggerId());
			
			Iterator<TriggerEvent> triggerEventIterator = triggerEventList.iterator();
			// Reset for each trigger. If the trigger has no conditions, it stays false and no
			// action runs.
			Boolean compareResult = false;
			StringBuilder alarmMsgs = new StringBuilder();
			StringBuilder alarmProperty = new StringBuilder();
			JSONObject charJson = null;
			while(triggerEventIterator.hasNext()){
				TriggerEvent triggerEvent = triggerEventIterator.next();
				// charId must be numeric text, because Long.parseLong throws on anything else.
				CharacteristicSpec characteristicSpec = characteristicSpecService.acquireCharacteristicSpec(Long.parseLong(triggerEvent.getCharId()));
				if(characteristicSpec == null){
					// 未查到规格时跳过此条件
					continue;
				}
				String operator = triggerEvent.getOperator();
				// The reference must parse as a double. For example, "30" becomes 30.0, while a
				// non-numeric value throws NumberFormatException.
				Double reference = Double.parseDouble(triggerEvent.getValue());
				Double value;
				if(isParsed){
					// Backslashes are stripped so that an escaped JSON string parses. The result
					// is an object keyed by charSpecCode, each entry holding "value" and
					// "description".
					String dataPointValue = terminalEventObject.getString("dataPointValue").replace("\\", "");
					JSONObject dataPointValueObject = JSONObject.parseObject(dataPointValue);
					// charJson is only assigned on this branch; an unparsed event carries no
					// description, so the alarm message below uses the spec's name for it.
					charJson = dataPointValueObject.getJSONObject(characteristicSpec.getCharSpecCode());
					// A missing key or value gives null, which the check below refuses.
					value = charJson == null ? null : charJson.getDouble("value");
				}else{
					// On the unparsed path, detailInfo.data maps charSpecCode straight to the
					// number. A missing detailInfo or data object fails with a
					// NullPointerException rather than with the BaseException below.
					String detailInfo = terminalEventObject.getString("detailInfo").replace("\\", "");
					JSONObject detailInfoObject = JSONObject.parseObject(detailInfo);
					JSONObject jsonObject = detailInfoObject.getJSONObject("data");
					value = jsonObject.getDouble(characteristicSpec.getCharSpecCode());
				}
				if(value == null){
					// Throwing here aborts the whole event, including any triggers not yet
					// checked. Earlier triggers that already fired keep their effects.
					throw new BaseException("消息格式有误 或告警规则已过时");
				}
				// Codes "1" to "6" pick a comparer built from the reference and the event value.
				// Codes "7" and "8" throw. Any other code leaves compareResult as it was.
				switch(operator){
					case "1":
						compareResult = new LargerComparer(reference, value).compare();
						break;
					case "2":
						compareResult = new LargerOrEqualComparer(reference, value).compare();
						break;
					case "3":
						compareResult = new SmallerComparer(reference, value).compare();
						break;
					case "4":
						compareResult = new SmallerOrEqualComparer(reference, value).compare();
						break;
					case "5":
						compareResult = new EqualComparer(reference, value).compare();
						break;
					case "6":
						compareResult = new NotEqualComparer(reference, value).compare();
						break;
					case "7":
						throw new BaseException("暂不支持此种逻辑");
					case "8":
						throw new BaseException("暂不支持此种逻辑");
					default:
						break;
				}
				
				//命中触发器条件
				if(compareResult){
					// On the parsed path, charJson is non-null here, because a null charJson gives
					// a null value, which has already thrown.
					String description = isParsed ? charJson.getString("description") : characteristicSpec.getCharSpecName();
					alarmMsgs.append(description+"值为:"+value).append(",");
					alarmProperty.append(description).append(",");
					
					continue;
				}else{
					//如果触发器中某一条条件判断未通过，则此触发器不符合条件
					break;
				}
			}
			// True only when at least one entry was appended. For example, passes on A=35.0 and
			// B=60.0 build "A值为:35.0,B值为:60.0,", and the substring drops the final comma.
			if(compareResult){
				String msg = alarmMsgs.toString();
				String alarmArr = alarmProperty.toString();
				executeAction(ruleId, terminalEventObject, isParsed, msg.substring(0, msg.length()-1), alarmArr.substring(0, alarmArr.length()-1));
			}
		}
	}
	
	
	private void executeAction(Long ruleId,JSONObject terminalEventObject, Boolean isParsed, String alarmMsgs, String alarmArr){
		// Actions belong to the linkage rule, not to the trigger. So every firing trigger runs all
		// of the rule's actions again.
		List<Action> actionList = actionService.findActionsByRuleId(ruleId);
		Iterator<Action> actionIterator = actionList.iterator();
		while(actionIterator.hasNext()){
			Action action = actionIterator.next();
			String actionType = action.getActionType();
			// Type "1" issues terminal commands and type "2" records a warn. Any other type is
			// ignored.
			if(actionType.equals("1")){
				sendCommand(action,terminalEventObject);
			}
			if(actionType.equals("2")){
				try {
					createWarnRecord(ruleId, terminalEventObject, isParsed, alarmMsgs, alarmArr);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * ruleId is the linkage rule id. It is used both to find the warn rule and as the Warn's
	 * ruleId.
	 */
	private void createWarnRecord(Long ruleId, JSONObject terminalEventObject, Boolean isParsed, String alarmMsgs, String alarmArr) throws ParseException{
		
		QueryWarnRuleDto queryWarnRuleDto = new QueryWarnRuleDto();
		queryWarnRuleDto.setRuleId(ruleId);
		// Goes through the injected proxy of this service instead of calling the method directly;
		// it returns null when no warn rule references this linkage rule, and no warn is recorded.
		WarnRuleDto warnRuleDto = warnRuleService.queryRuleDetailByLinkageRuleId(queryWarnRuleDto);
		
		if(warnRuleDto != null){
			// The event time must match this pattern, with milliseconds after a space. Otherwise
			// parse throws a ParseException, which executeAction catches.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
			Warn warn = new Warn();
			warn.setRuleId(ruleId);
			warn.setWarnName(terminalEventObject.getString("eventSpecName"));
			warn.setDescription(alarmMsgs);
			warn.setLevel(warnRuleDto.getLevel());
			warn.setWarnTime(sdf.parse(terminalEventObject.getString("eventTimeStr")));
			// The detail is snapshotted before the alarm fields are added below. So the stored
			// JSON never contains warnId or alarmMsg.
			warn.setWarnDetail(terminalEventObject.toJSONString());
			warn.setState("0");
			// The saved instance is kept, because its warnId is read for the pushed message.
			warn = warnService.saveWarn(warn);
			//推送告警消息，推送给告警订阅者
			String deviceId = terminalEventObject.getString("resourceId");
			String specId = terminalEventObject.getString("resourceSpecId");
			// The subscriber is found by device spec and device id. With no subscriber, the warn
			// is still saved but nothing is pushed.
			Long subscriberId = subscribeSendService.findSubscriberAlarmByIds(specId, deviceId);
			if(subscriberId != null){
				// These puts change the shared event JSON object, so any later action or trigger
				// working on the same event sees these keys.
				terminalEventObject.put("warnId", warn.getWarnId());
				// The pushed alarm text is the warn rule description, a space, and the condition
				// messages, for example "desc A值为:35.0".
				terminalEventObject.put("alarmMsg", warnRuleDto.getDescription()+" " +alarmMsgs);
				terminalEventObject.put("alarmArr", alarmArr);
				terminalEventObject.put("subscriberDataType", "4");
				subscribeSendService.sendForKafka(subscriberId+"", kafkaServers, "uploadInfoPush", terminalEventObject.toJSONString());
			}
		}
	}
	
	private void sendCommand(Action action,JSONObject terminalEventObject){
		List<ActionCommand> actionCommandList = actionCommandService.findActionCommandsByActionId(action.getActionId());
		Iterator<ActionCommand> actionCommandIterator = actionCommandList.iterator();
		while(actionCommandIterator.hasNext()){
			ActionCommand actionCommand = actionCommandIterator.next();
			TerminalCommand terminalCommand = new TerminalCommand();
			// The customer id is fixed for every command, rather than taken from the event or the
			// action.
			terminalCommand.setCustomerId(114L);
			// The target device comes from the action, not from the triggering event. Both ids
			// must be numeric text.
			terminalCommand.setResourceId(Long.parseLong(action.getDeviceId()));
			terminalCommand.setCommandSpecId(Long.parseLong(actionCommand.getCommandId()));
			// Each action command is stored as a separate TerminalCommand. Its value is placed in
			// detailInfo unchanged.
			terminalCommand.setDetailInfo(actionCommand.getValue());
			terminalCommandService.saveTerminalCommand(terminalCommand);
		}
	}
	
	private List<WarnRuleDto> findWarnRule(QueryWarnRuleDto queryWarnRuleDto, PageInfo pageInfo) {
        StringBuilder sqlValue = new StringBuilder("SELECT a.rule_id ruleId,a.rule_name ruleName,a.description,a.email_address emailAddress,")
        .append("a.level,a.linkage_rule_id linkageRuleId,b.rule_name linkageRuleName,a.state,a.create_date createDate ");

        // The left join keeps warn rules that have no linkage rule, or an unmatched one, and
        // leaves linkageRuleName null for them.
        StringBuilder sqlFrom = new StringBuilder(" from cb_warn_rule a left join cb_linkage_rule b on a.LINKAGE_RULE_ID = b.RULE_ID ");
        // "1=1" lets the optional filter always start with " and".
        StringBuilder sqlParam = new StringBuilder(" where 1=1");
        if (StringUtils.isNotEmpty(queryWarnRuleDto.getRuleName())) {
            // Contains-match on the name. The value is bound as a parameter, with % wrapped around
            // it below.
            sqlParam.append(" and a.rule_name like :ruleName");
        }
        sqlParam.append(" order by a.CREATE_DATE desc ");

        // This same string, with its order by and named parameter, is reused by countWarnRule as a
        // subquery.
        String sqlStr = sqlValue.append(sqlFrom).append(sqlParam).toString();
        Query query = entityManager.createNativeQuery(sqlStr);
        if (StringUtils.isNotEmpty(queryWarnRuleDto.getRuleName())) {
            query.setParameter("ruleName", "%" + queryWarnRuleDto.getRuleName() + "%");
        }

        // The scalar aliases must match WarnRuleDto property names, because aliasToBean sets each
        // column through the property of the same name.
        query.unwrap(SQLQuery.class).addScalar("ruleId", StandardBasicTypes.LONG)
        .addScalar("linkageRuleId", StandardBasicTypes.STRING)
        .addScalar("ruleName", StandardBasicTypes.STRING)
        .addScalar("description", StandardBasicTypes.STRING)
        .addScalar("emailAddress", StandardBasicTypes.STRING)
        .addScalar("level", StandardBasicTypes.STRING)
        .addScalar("linkageRuleName", StandardBasicTypes.STRING)
        .addScalar("state", StandardBasicTypes.STRING)
        .addScalar("createDate", StandardBasicTypes.TIMESTAMP)
        
                .setResultTransformer(Transformers.aliasToBean(WarnRuleDto.class));
        if (pageInfo != null) {
            // pageNumber is zero-based. For example, size 10 and page 2 gives offset 20 and rows
            // 21 to 30.
            query.setFirstResult(pageInfo.getPageSize() * pageInfo.getPageNumber());
            query.setMaxResults(pageInfo.getPageSize());
            // The total count is taken only when paging is requested, and it ignores the page
            // limits.
            pageInfo.setTotalNumber(countWarnRule(sqlStr, queryWarnRuleDto.getRuleName()));
        }
        return query.getResultList();
    }

    private long countWarnRule(String sqlStr, String ruleName) {
        // The list query is wrapped as a subquery, so the count applies the same join and name
        // filter as the list.
        StringBuilder sql = new StringBuilder("select count(1) num from (" + sqlStr + ") t1");

        Query query = entityManager.createNativeQuery(sql.toString());
        // The parameter must be bound under the same condition that added :ruleName to the SQL, or
        // the query would have an unbound or unknown parameter.
        if (StringUtils.isNotEmpty(ruleName)) {
            query.setParameter("ruleName", "%" + ruleName + "%");
        }
        query.unwrap(SQLQuery.class).addScalar("num", StandardBasicTypes.LONG);
        return (Long) query.getSingleResult();
    }

}
