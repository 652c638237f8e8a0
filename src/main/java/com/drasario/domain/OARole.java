/*
 * Serializable bean describing a role: code, name and description, three free-form strings for
 * actions and links, a Short use status, and three Boolean permission flags. The class only stores
 * values; how the action and link strings are formatted or read is decided by the code that uses
 * them.
 */
package com.drasario.domain;

import java.io.Serializable;

/**
 * OA role (RoleBusiness.oasave; Duty.oaRoleId).
 */
public class OARole implements Serializable {

	private Integer roleId;
	private String roleCode;
	private String roleName;
	private String roleDesc;
	private String roleActions;
	private String roleLinks;
	private String systemLinks;
	private Short useStatus;
	/**
	 * Boxed Boolean flags allow a third state, null, meaning not set; unboxing one in an if test
	 * throws NullPointerException when it is null, so Boolean.TRUE.equals(...) is the
	 * null-tolerant check.
	 */
	private Boolean webmailSendable;
	private Boolean isAllowCollaborateAttach;
	private Boolean isAllowNoticeAttach;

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
	public String getSystemLinks() {
		return systemLinks;
	}
	public void setSystemLinks(String systemLinks) {
		this.systemLinks = systemLinks;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
	public Boolean getWebmailSendable() {
		return webmailSendable;
	}
	public void setWebmailSendable(Boolean webmailSendable) {
		this.webmailSendable = webmailSendable;
	}
	/**
	 * The getter is named getIsAllowCollaborateAttach, so bean introspection sees the property as
	 * isAllowCollaborateAttach, matching the field name; renaming either side breaks that pairing.
	 */
	public Boolean getIsAllowCollaborateAttach() {
		return isAllowCollaborateAttach;
	}
	public void setIsAllowCollaborateAttach(Boolean isAllowCollaborateAttach) {
		this.isAllowCollaborateAttach = isAllowCollaborateAttach;
	}
	public Boolean getIsAllowNoticeAttach() {
		return isAllowNoticeAttach;
	}
	public void setIsAllowNoticeAttach(Boolean isAllowNoticeAttach) {
		this.isAllowNoticeAttach = isAllowNoticeAttach;
	}
}
