/*
 * Describes one attribute that queries can use: its code, name, a script text, a value-adapter
 * string, a sortable flag, a status and its type. Unlike QueryAttributeInput and
 * QueryTemplateOrderby, which hold only an attribute id, this bean holds the full
 * QueryAttributeType object, and with it that type's set of conditions.
 */
package com.talvador.domain;

import java.io.Serializable;

public class QueryAttribute implements Serializable {

	private Integer attributeId;
	private String attributeCode;
	private String attributeName;
	/**
	 * Free-form text kept as given; this class does not parse or run it.
	 */
	private String attributeScript;
	/**
	 * Kept only as a String; this class does not resolve or apply it.
	 */
	private String attributeValueAdapter;
	/**
	 * A Short rather than a boolean, so it can hold null or codes other than zero and one.
	 */
	private Short isSortable;
	private Short useStatus;
	/**
	 * A full object reference, so its typeConditions travel with this attribute.
	 */
	private QueryAttributeType attributeType;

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
	public String getAttributeScript() {
		return attributeScript;
	}
	public void setAttributeScript(String attributeScript) {
		this.attributeScript = attributeScript;
	}
	public String getAttributeValueAdapter() {
		return attributeValueAdapter;
	}
	public void setAttributeValueAdapter(String attributeValueAdapter) {
		this.attributeValueAdapter = attributeValueAdapter;
	}
	public Short getIsSortable() {
		return isSortable;
	}
	public void setIsSortable(Short isSortable) {
		this.isSortable = isSortable;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
	public QueryAttributeType getAttributeType() {
		return attributeType;
	}
	public void setAttributeType(QueryAttributeType attributeType) {
		this.attributeType = attributeType;
	}
}
