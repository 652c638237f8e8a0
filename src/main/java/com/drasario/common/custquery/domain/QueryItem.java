/*
 * Plain bean for one condition row of a query template, shaped for JSON output. getTemplateJSON
 * copies each stored template item into it, narrowing the short bracket and logic fields to
 * Integer, and the enclosing template object is then serialized through these getters.
 */
package com.drasario.common.custquery.domain;

public class QueryItem {
	/**
	 * getTemplateJSON never sets itemId or itemNo, so both stay null in the template JSON it
	 * builds.
	 */
	private Integer itemId;				//模版项Id
	private Integer itemNo;				//模版项序号
	/**
	 * Stored items hold this as a short; getTemplateJSON widens it with intValue, so a null there
	 * throws and that method returns null.
	 */
	private Integer logicType;			//逻辑 or(0) and(1) 
	private Integer leftBracket;			//0 无左括号, 1 有左括号
	private Integer groupId;						//组ID
	private Integer attributeId;					//字段ID
	private Integer conditionId;				//条件ID
	/**
	 * attributeValue holds the stored condition value, while attributeText keeps a separate
	 * display label for it; both are copied unchanged from the stored item.
	 */
	private String attributeValue;					//个别值
	private String attributeText;					//个别值的显示文本
	private Integer rightBracket;					//0 无右括号, 1 有右括号

	public Integer getItemId() {
		return itemId;
	}
	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}
	public Integer getItemNo() {
		return itemNo;
	}
	public void setItemNo(Integer itemNo) {
		this.itemNo = itemNo;
	}
	public Integer getLogicType() {
		return logicType;
	}
	public void setLogicType(Integer logicType) {
		this.logicType = logicType;
	}
	public Integer getLeftBracket() {
		return leftBracket;
	}
	public void setLeftBracket(Integer leftBracket) {
		this.leftBracket = leftBracket;
	}
	public Integer getGroupId() {
		return groupId;
	}
	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}
	public Integer getAttributeId() {
		return attributeId;
	}
	public void setAttributeId(Integer attributeId) {
		this.attributeId = attributeId;
	}
	public Integer getConditionId() {
		return conditionId;
	}
	public void setConditionId(Integer conditionId) {
		this.conditionId = conditionId;
	}
	public Integer getRightBracket() {
		return rightBracket;
	}
	public void setRightBracket(Integer rightBracket) {
		this.rightBracket = rightBracket;
	}
	
	public String getAttributeValue() {
		return attributeValue;
	}
	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}
	public String getAttributeText() {
		return attributeText;
	}
	public void setAttributeText(String attributeText) {
		this.attributeText = attributeText;
	}
	
	
}
