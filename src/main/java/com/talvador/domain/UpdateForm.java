/*
 * Carries one form as a serializable bean with no logic beyond getters and setters. It holds the
 * affected employee file id, the type and cause, the effective date, the before and after values,
 * a description, a status, the operator, and the creation and update times.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 调薪/停薪表单
 */
public class UpdateForm implements Serializable {

	private Integer formId;
	private Integer logId;
	private Integer updateEmpFileId;
	private Short updateType;
	private Integer updateCause;
	private Date updateDate;
	/**
	 * The before and after values are kept side by side as boxed Integers, so either may be null
	 * when it was never set.
	 */
	private Integer initValue;
	private Integer currentValue;
	private String updateDesc;
	private Short status;
	/**
	 * Operator is a bare id; no user object is loaded with the form.
	 */
	private Integer operatorId;
	/**
	 * Each Date field is stored by reference: the setter keeps the caller's object and the getter
	 * hands it back, so mutating that Date later also changes this form.
	 */
	private Date createTime;
	private Date updateTime;

	public Integer getFormId() {
		return formId;
	}
	public void setFormId(Integer formId) {
		this.formId = formId;
	}
	public Integer getLogId() {
		return logId;
	}
	public void setLogId(Integer logId) {
		this.logId = logId;
	}
	public Integer getUpdateEmpFileId() {
		return updateEmpFileId;
	}
	public void setUpdateEmpFileId(Integer updateEmpFileId) {
		this.updateEmpFileId = updateEmpFileId;
	}
	public Short getUpdateType() {
		return updateType;
	}
	public void setUpdateType(Short updateType) {
		this.updateType = updateType;
	}
	public Integer getUpdateCause() {
		return updateCause;
	}
	public void setUpdateCause(Integer updateCause) {
		this.updateCause = updateCause;
	}
	public Date getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
	public Integer getInitValue() {
		return initValue;
	}
	public void setInitValue(Integer initValue) {
		this.initValue = initValue;
	}
	public Integer getCurrentValue() {
		return currentValue;
	}
	public void setCurrentValue(Integer currentValue) {
		this.currentValue = currentValue;
	}
	public String getUpdateDesc() {
		return updateDesc;
	}
	public void setUpdateDesc(String updateDesc) {
		this.updateDesc = updateDesc;
	}
	public Short getStatus() {
		return status;
	}
	public void setStatus(Short status) {
		this.status = status;
	}
	public Integer getOperatorId() {
		return operatorId;
	}
	public void setOperatorId(Integer operatorId) {
		this.operatorId = operatorId;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
