/*
 * Holds one category as id, code, name, parent id and status in a serializable bean of getters and
 * setters.
 */
package com.zalrovia.domain;

import java.io.Serializable;

public class DeptCategory implements Serializable {

	private Integer categoryId;
	private String categoryCode;
	private String categoryName;
	/**
	 * The parent is a bare id, so children are found by querying on parentId, which
	 * DeptCategoryDAO.findByProperty allows and sorts by code.
	 */
	private Integer parentId;
	private Short useStatus;

	public Integer getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}
	public String getCategoryCode() {
		return categoryCode;
	}
	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public Integer getParentId() {
		return parentId;
	}
	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
}
