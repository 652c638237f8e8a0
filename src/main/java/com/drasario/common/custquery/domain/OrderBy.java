/*
 * Plain bean for one sort entry. getPageJSON fills it with an attribute id and name for each
 * sortable attribute. getTemplateJSON fills it with an id, attribute id and sort type, and both
 * then serialize it to JSON.
 */
package com.drasario.common.custquery.domain;

public class OrderBy {
	private Integer orderbyId;
	private String orderbyName;
	/**
	 * In the JSON that parseJsonToOrderby reads, a sortType above 0 means ascending and any other
	 * value means descending.
	 */
	private Short sortType;
	private Integer attributeId;
	
	public Integer getOrderbyId() {
		return orderbyId;
	}
	public void setOrderbyId(Integer orderbyId) {
		this.orderbyId = orderbyId;
	}
	public String getOrderbyName() {
		return orderbyName;
	}
	public void setOrderbyName(String orderbyName) {
		this.orderbyName = orderbyName;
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
	
}
