/*
 * Holds one sort entry of a query template: an attribute id, a sort type code and the owning
 * template's id.
 */
package com.talvador.domain;

import java.io.Serializable;

public class QueryTemplateOrderby implements Serializable {

	private Integer orderbyId;
	private Integer attributeId;
	/**
	 * Short code stored unchecked.
	 */
	private Short sortType;
	/**
	 * Bare id; it is not filled when this object is added to a QueryTemplate's orderbys set.
	 */
	private Integer templateId;

	public Integer getOrderbyId() {
		return orderbyId;
	}
	public void setOrderbyId(Integer orderbyId) {
		this.orderbyId = orderbyId;
	}
	public Integer getAttributeId() {
		return attributeId;
	}
	public void setAttributeId(Integer attributeId) {
		this.attributeId = attributeId;
	}
	public Short getSortType() {
		return sortType;
	}
	public void setSortType(Short sortType) {
		this.sortType = sortType;
	}
	public Integer getTemplateId() {
		return templateId;
	}
	public void setTemplateId(Integer templateId) {
		this.templateId = templateId;
	}
}
