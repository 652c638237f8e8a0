/*
 * Holds one query group's code, name, description, type code, attribute string and status, each
 * set and read without checks.
 */
package com.talvador.domain;

import java.io.Serializable;

public class QueryGroup implements Serializable {

	private Integer groupId;
	private String groupCode;
	private String groupName;
	private String groupDesc;
	/**
	 * Short code stored unchecked.
	 */
	private Short groupType;
	/**
	 * One String rather than a collection; the bean neither splits nor validates it, so its format
	 * is kept by whatever writes it.
	 */
	private String attributeString;
	private Short useStatus;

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
	public String getGroupDesc() {
		return groupDesc;
	}
	public void setGroupDesc(String groupDesc) {
		this.groupDesc = groupDesc;
	}
	public Short getGroupType() {
		return groupType;
	}
	public void setGroupType(Short groupType) {
		this.groupType = groupType;
	}
	public String getAttributeString() {
		return attributeString;
	}
	public void setAttributeString(String attributeString) {
		this.attributeString = attributeString;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
}
