/*
 * A serializable bean for a role with id, code, name, description, an actions string and a Short
 * status; all are reference types, so they are null until set.
 */
package org.britenor.fm.domain;

import java.io.Serializable;

/**
 * FM role (RoleBusiness.fmsave; Duty.fmRoleId).
 */
public class FMRole implements Serializable {

	private Integer id;
	private String code;
	private String name;
	private String description;
	/**
	 * actions is a single free-form String that nothing here parses or checks.
	 */
	private String actions;
	private Short useStatus;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getActions() {
		return actions;
	}
	public void setActions(String actions) {
		this.actions = actions;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
}
