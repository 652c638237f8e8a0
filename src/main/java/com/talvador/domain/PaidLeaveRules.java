/*
 * Describes one leave-granting rule: its code and text, a query template id, execution and
 * validity codes, the amount to grant and the times of its planned, next, real and last runs. The
 * bean keeps these as independent fields and moves none of them on its own. Code that runs a rule
 * is therefore responsible for advancing nextExeTime and recording realExeTime and lastExeTime
 * after each run.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 带薪休假规则, granted by PaidLeavePlanExecute when nextExeTime has come.
 */
public class PaidLeaveRules implements Serializable {

	private Integer ruleId;
	private String ruleCode;
	private String ruleName;
	private String ruleDesc;
	/**
	 * Held as a bare Integer, not a QueryTemplate object.
	 */
	private Integer queryTemplateId;
	/**
	 * Short codes stored unchecked; the bean attaches no meaning to their values.
	 */
	private Short exeType;
	private Short validBegType;
	/**
	 * validNum is a whole Integer while leaveNum is a Double, so the granted amount may be
	 * fractional but the validity count may not.
	 */
	private Integer validNum;
	private Double leaveNum;
	/**
	 * Setting any one of these four times leaves the other three unchanged.
	 */
	private Date planExeDate;
	private Date nextExeTime;
	private Date realExeTime;
	private Date lastExeTime;
	private Short useStatus;
	private Integer createEmpId;
	private Date createTime;
	/**
	 * Not updated automatically when other setters run.
	 */
	private Date lastModifyTime;

	public Integer getRuleId() {
		return ruleId;
	}
	public void setRuleId(Integer ruleId) {
		this.ruleId = ruleId;
	}
	public String getRuleCode() {
		return ruleCode;
	}
	public void setRuleCode(String ruleCode) {
		this.ruleCode = ruleCode;
	}
	public String getRuleName() {
		return ruleName;
	}
	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}
	public String getRuleDesc() {
		return ruleDesc;
	}
	public void setRuleDesc(String ruleDesc) {
		this.ruleDesc = ruleDesc;
	}
	public Integer getQueryTemplateId() {
		return queryTemplateId;
	}
	public void setQueryTemplateId(Integer queryTemplateId) {
		this.queryTemplateId = queryTemplateId;
	}
	public Short getExeType() {
		return exeType;
	}
	public void setExeType(Short exeType) {
		this.exeType = exeType;
	}
	public Short getValidBegType() {
		return validBegType;
	}
	public void setValidBegType(Short validBegType) {
		this.validBegType = validBegType;
	}
	public Integer getValidNum() {
		return validNum;
	}
	public void setValidNum(Integer validNum) {
		this.validNum = validNum;
	}
	public Double getLeaveNum() {
		return leaveNum;
	}
	public void setLeaveNum(Double leaveNum) {
		this.leaveNum = leaveNum;
	}
	public Date getPlanExeDate() {
		return planExeDate;
	}
	public void setPlanExeDate(Date planExeDate) {
		this.planExeDate = planExeDate;
	}
	public Date getNextExeTime() {
		return nextExeTime;
	}
	public void setNextExeTime(Date nextExeTime) {
		this.nextExeTime = nextExeTime;
	}
	public Date getRealExeTime() {
		return realExeTime;
	}
	public void setRealExeTime(Date realExeTime) {
		this.realExeTime = realExeTime;
	}
	public Date getLastExeTime() {
		return lastExeTime;
	}
	public void setLastExeTime(Date lastExeTime) {
		this.lastExeTime = lastExeTime;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
	public Integer getCreateEmpId() {
		return createEmpId;
	}
	public void setCreateEmpId(Integer createEmpId) {
		this.createEmpId = createEmpId;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public Date getLastModifyTime() {
		return lastModifyTime;
	}
	public void setLastModifyTime(Date lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}
}
