/*
 * One condition that a field type offers: id, code, display name and a value, kept as plain
 * properties with no checks.
 */
package com.drasario.common.custquery.domain;

/**
 * 查询条件 (页面定义JSON用)
 */
public class TypeCondition {
	private Integer conditionId;
	private String conditionCode;
	private String conditionName;
	/**
	 * Free text; nothing in this class restricts or parses it.
	 */
	private String conditionValue;

	public Integer getConditionId() {
		return conditionId;
	}
	public void setConditionId(Integer conditionId) {
		this.conditionId = conditionId;
	}
	public String getConditionCode() {
		return conditionCode;
	}
	public void setConditionCode(String conditionCode) {
		this.conditionCode = conditionCode;
	}
	public String getConditionName() {
		return conditionName;
	}
	public void setConditionName(String conditionName) {
		this.conditionName = conditionName;
	}
	public String getConditionValue() {
		return conditionValue;
	}
	public void setConditionValue(String conditionValue) {
		this.conditionValue = conditionValue;
	}

}
