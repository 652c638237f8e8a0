/*
 * Records one change to an object attribute: the object and attribute names, an Integer attribute
 * type, the before and after values as strings, who made the change and when, a description, and
 * the operator and time the record was written.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 对象属性变更记录
 */
public class ObjChangeLog implements Serializable {

	private Integer logId;
	private String objName;
	private String attributeName;
	/**
	 * An Integer code with no meaning defined here; nothing ties it to the form of initValue or
	 * currentValue.
	 */
	private Integer attributeType;
	/**
	 * Both values are kept as String whatever the attribute's type, so the bean stores no typed
	 * value and does no conversion.
	 */
	private String initValue;
	private String currentValue;
	/**
	 * changeEmpId and changeDate are separate from operatorId and operateTime, and nothing here
	 * requires them to match.
	 */
	private Integer changeEmpId;
	private Date changeDate;
	private String changeDesc;
	private Integer operatorId;
	private Date operateTime;

	public Integer getLogId() {
		return logId;
	}
	public void setLogId(Integer logId) {
		this.logId = logId;
	}
	public String getObjName() {
		return objName;
	}
	public void setObjName(String objName) {
		this.objName = objName;
	}
	public String getAttributeName() {
		return attributeName;
	}
	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}
	public Integer getAttributeType() {
		return attributeType;
	}
	public void setAttributeType(Integer attributeType) {
		this.attributeType = attributeType;
	}
	public String getInitValue() {
		return initValue;
	}
	public void setInitValue(String initValue) {
		this.initValue = initValue;
	}
	public String getCurrentValue() {
		return currentValue;
	}
	public void setCurrentValue(String currentValue) {
		this.currentValue = currentValue;
	}
	public Integer getChangeEmpId() {
		return changeEmpId;
	}
	public void setChangeEmpId(Integer changeEmpId) {
		this.changeEmpId = changeEmpId;
	}
	public Date getChangeDate() {
		return changeDate;
	}
	public void setChangeDate(Date changeDate) {
		this.changeDate = changeDate;
	}
	public String getChangeDesc() {
		return changeDesc;
	}
	public void setChangeDesc(String changeDesc) {
		this.changeDesc = changeDesc;
	}
	public Integer getOperatorId() {
		return operatorId;
	}
	public void setOperatorId(Integer operatorId) {
		this.operatorId = operatorId;
	}
	public Date getOperateTime() {
		return operateTime;
	}
	public void setOperateTime(Date operateTime) {
		this.operateTime = operateTime;
	}
}
