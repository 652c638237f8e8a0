/*
 * Groups data-dictionary entries: an id, a name and the set of DataDicItem objects that belong to
 * it.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 数据字典分组, items in hrTblDatadicitemses.
 */
public class DataDicGroup implements Serializable {

	private Integer groupId;
	private String groupName;
	/**
	 * Starts empty rather than null; the getter returns this same set, so callers adding items
	 * change the group directly.
	 */
	private Set<DataDicItem> hrTblDatadicitemses = new HashSet<DataDicItem>(0);

	public Integer getGroupId() {
		return groupId;
	}
	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public Set<DataDicItem> getHrTblDatadicitemses() {
		return hrTblDatadicitemses;
	}
	public void setHrTblDatadicitemses(Set<DataDicItem> hrTblDatadicitemses) {
		this.hrTblDatadicitemses = hrTblDatadicitemses;
	}
}
