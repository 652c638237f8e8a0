/*
 * Holds one data-dictionary item: an id, a name, a parentId naming another item, a Short status
 * and a reference to its DataDicGroup.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 数据字典项; parentId 0 for a top item.
 */
public class DataDicItem implements Serializable {

	private Integer itemId;
	private String itemName;
	/**
	 * A bare Integer id; nothing here checks that the parent exists or belongs to the same group.
	 */
	private Integer parentId;
	private Short useStatus;
	/**
	 * Setting this does not add the item to the group's set.
	 */
	private DataDicGroup hrTblDatadicgroups;

	public Integer getItemId() {
		return itemId;
	}
	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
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
	public DataDicGroup getHrTblDatadicgroups() {
		return hrTblDatadicgroups;
	}
	public void setHrTblDatadicgroups(DataDicGroup hrTblDatadicgroups) {
		this.hrTblDatadicgroups = hrTblDatadicgroups;
	}
}
