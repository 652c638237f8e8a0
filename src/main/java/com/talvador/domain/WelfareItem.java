/*
 * Holds one item as id, code, name and status in a serializable bean with only getters and
 * setters.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 福利项目
 */
public class WelfareItem implements Serializable {

	private Integer itemId;
	private String itemCode;
	private String itemName;
	/**
	 * Boxed Short, so an item built without a status has null here rather than 0.
	 */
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
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
}
