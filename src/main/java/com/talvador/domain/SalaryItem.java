/*
 * Holds one salary item's code, name, type code, sign code and status, each read and written
 * without checks.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 薪资项目
 */
public class SalaryItem implements Serializable {

	private Integer itemId;
	private String itemCode;
	private String itemName;
	/**
	 * Short code stored unchecked; null until set.
	 */
	private Short itemType;
	/**
	 * Same Short type as in SalaryExceptItem; this class attaches no meaning to its values.
	 */
	private Short caculateSymbols;
	private Short useStatus;

	public Integer getItemId() {
		return itemId;
	}
	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}
	public String getItemCode() {
		return itemCode;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public Short getItemType() {
		return itemType;
	}
	public void setItemType(Short itemType) {
		this.itemType = itemType;
	}
	public Short getCaculateSymbols() {
		return caculateSymbols;
	}
	public void setCaculateSymbols(Short caculateSymbols) {
		this.caculateSymbols = caculateSymbols;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
}
