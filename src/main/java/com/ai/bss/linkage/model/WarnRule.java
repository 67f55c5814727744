/*
 * JPA entity for a row of cb_warn_rule: a named warn rule with a description, level, mail address
 * and state, linked to a linkage rule through linkageRuleId. That link is held as text, while the
 * linkage repositories key rules by Long, so callers pass the id's toString form, as the tests do.
 * The database fills ruleId on insert, and Hibernate stamps createDate at the same time; every
 * other member is a plain bean accessor.
 */
package com.ai.bss.linkage.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.CreationTimestamp;

/**
 * A warn rule; it refers to its linkage rule by linkageRuleId.
 */
@Entity
@Table(name = "cb_warn_rule")
public class WarnRule {

    /**
     * Filled from the database identity column on insert, so it stays null on a new object until
     * it is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long ruleId;
    private String ruleName;
    private String description;
    private String level;
    private String emailAddress;
    /**
     * Text form of a linkage rule id; WarnRuleRepository matches on it by exact equality, so it
     * has to hold exactly the digits of that rule's id.
     */
    private String linkageRuleId;
    private String state;
    /**
     * Set by Hibernate from the current time when the row is first inserted.
     */
    @CreationTimestamp
    private Date createDate;

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getLinkageRuleId() {
        return linkageRuleId;
    }

    public void setLinkageRuleId(String linkageRuleId) {
        this.linkageRuleId = linkageRuleId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
