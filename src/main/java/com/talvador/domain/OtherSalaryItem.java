/*
 * Holds one salary item as a serializable bean: a numeric id, a code and a display name, each read
 * and written through a plain getter and setter with no checks.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 其他薪酬项目
 */
public class OtherSalaryItem implements Serializable {

	/**
	 * Boxed Integer, so it reads null until setItemId is called.
	 */
	private Integer itemId;
	private String itemCode;
	private String itemName;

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
}
