/*
 * A query group with id, code and name that owns an ordered list of the attributes shown in it; a
 * Page holds a list of these.
 */
package com.drasario.common.custquery.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询组及其字段 (页面定义JSON用)
 */
public class Group {
	private Integer groupId;
	private String groupCode;
	private String groupName;
	/**
	 * Starts empty and has no setter; callers add attributes to the list that getAttributes()
	 * returns.
	 */
	private List<Attribute> attributes = new ArrayList<Attribute>();

	public Integer getGroupId() {
		return groupId;
	}
	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}
	public String getGroupCode() {
		return groupCode;
	}
	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public List<Attribute> getAttributes() {
		return attributes;
	}

}
