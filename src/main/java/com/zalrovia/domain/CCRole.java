/*
 * Holds one role as id, code, name, description, actions text, links text and status in a
 * serializable bean with only getters and setters.
 */
package com.zalrovia.domain;

import java.io.Serializable;

/**
 * CC role (RoleBusiness.adminsave; Duty.ccRoleId).
 */
public class CCRole implements Serializable {

	private Integer roleId;
	private String roleCode;
	private String roleName;
	private String roleDesc;
	/**
	 * Actions and links are each one string; this class does not parse them, so their format is
	 * set by the code that writes and reads them.
	 */
	private String roleActions;
	private String roleLinks;
	/**
	 * Boxed Short, null until set.
	 */
	private Short useStatus;

	public Integer getRoleId() {
		return roleId;
	}
	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}
	public String getRoleCode() {
		return roleCode;
	}
	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public String getRoleDesc() {
		return roleDesc;
	}
	public void setRoleDesc(String roleDesc) {
		this.roleDesc = roleDesc;
	}
	public String getRoleActions() {
		return roleActions;
	}
	public void setRoleActions(String roleActions) {
		this.roleActions = roleActions;
	}
	public String getRoleLinks() {
		return roleLinks;
	}
	public void setRoleLinks(String roleLinks) {
		this.roleLinks = roleLinks;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
}
