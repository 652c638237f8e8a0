/*
 * A serializable bean for a role: id, code, name, description, an actions string, a Short status
 * and three Boolean flags, each with a plain getter and setter.
 */
package org.britenor.cp.domain;

import java.io.Serializable;

/**
 * Contract/payment role (RoleBusiness.contractsave; Duty.pbRoleId; EmployeeDAO HQL).
 */
public class CPRole implements Serializable {

	private Integer roleId;
	private String roleCode;
	private String roleName;
	private String roleDesc;
	/**
	 * roleActions is a single String; nothing here splits or checks it, so its format is fixed
	 * only by the code that writes and reads it.
	 */
	private String roleActions;
	private Short roleStatus;
	/**
	 * The three flags are boxed Booleans, so each can be null as well as true or false, and
	 * unboxing a null one into a boolean throws NullPointerException.
	 */
	private Boolean isContractAdmin;
	private Boolean isPayAdmin;
	private Boolean isCashier;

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
	public Short getRoleStatus() {
		return roleStatus;
	}
	public void setRoleStatus(Short roleStatus) {
		this.roleStatus = roleStatus;
	}
	public Boolean getIsContractAdmin() {
		return isContractAdmin;
	}
	public void setIsContractAdmin(Boolean isContractAdmin) {
		this.isContractAdmin = isContractAdmin;
	}
	public Boolean getIsPayAdmin() {
		return isPayAdmin;
	}
	public void setIsPayAdmin(Boolean isPayAdmin) {
		this.isPayAdmin = isPayAdmin;
	}
	public Boolean getIsCashier() {
		return isCashier;
	}
	public void setIsCashier(Boolean isCashier) {
		this.isCashier = isCashier;
	}
}
