package com.bssonline.domain;

import java.io.Serializable;

/**
 * BSS online role; the id is given by the caller (RoleBusiness.bssonlinesave).
 */
public class Role implements Serializable {

	/**
	 * Never generated here; it must be set before the role is saved.
	 */
	private Integer roleId;
	/**
	 * Kept as one string; this class neither splits nor checks it.
	 */
	private String roleActions;

	public Integer getRoleId() {
		return roleId;
	}
	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}
	public String getRoleActions() {
		return roleActions;
	}
	public void setRoleActions(String roleActions) {
		this.roleActions = roleActions;
	}
}
