/*
 * Carries one leave category's code, name, unit code and status as a serializable bean. Every
 * setter stores its argument unchanged, so any rule on codes or status values must be kept by the
 * code that fills the bean.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 带薪假类别
 */
public class PaidLeaveCategory implements Serializable {

	private Integer categoryId;
	private String categoryCode;
	private String categoryName;
	/**
	 * Short code whose allowed values are not limited here; null until set.
	 */
	private Short caculateUnit;
	/**
	 * Stored as given, with no default, so a new object reads null rather than any active or
	 * inactive code.
	 */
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
	public Short getCaculateUnit() {
		return caculateUnit;
	}
	public void setCaculateUnit(Short caculateUnit) {
		this.caculateUnit = caculateUnit;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
}
