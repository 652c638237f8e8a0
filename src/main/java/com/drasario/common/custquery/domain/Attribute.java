/*
 * Holds one query field of a page definition: its id, code and display name, its type, the HTML of
 * its input control and a script. Groups keep lists of these, and the type links the field to the
 * conditions that can be used with it. It is a plain bean with no logic and no checks, so any
 * property may be null.
 */
package com.drasario.common.custquery.domain;

/**
 * 查询字段 (页面定义JSON用)
 */
public class Attribute {
	private Integer attributeId;
	private String attributeCode;
	private String attributeName;
	/**
	 * The field's type; its conditions list gives the conditions offered for this field.
	 */
	private AttributeType attributeType;
	private String inputHTML;				//输入控件的html
	private String attributeScript;

	public Integer getAttributeId() {
		return attributeId;
	}
	public void setAttributeId(Integer attributeId) {
		this.attributeId = attributeId;
	}
	public String getAttributeCode() {
		return attributeCode;
	}
	public void setAttributeCode(String attributeCode) {
		this.attributeCode = attributeCode;
	}
	public String getAttributeName() {
		return attributeName;
	}
	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}
	public AttributeType getAttributeType() {
		return attributeType;
	}
	public void setAttributeType(AttributeType attributeType) {
		this.attributeType = attributeType;
	}
	public String getInputHTML() {
		return inputHTML;
	}
	public void setInputHTML(String inputHTML) {
		this.inputHTML = inputHTML;
	}
	public String getAttributeScript() {
		return attributeScript;
	}
	public void setAttributeScript(String attributeScript) {
		this.attributeScript = attributeScript;
	}

}
