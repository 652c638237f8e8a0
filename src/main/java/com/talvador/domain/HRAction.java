/*
 * Describes one action entry: an id, a code, a name, a URL, a description, a parentId pointing at
 * another action, a Short status and two help file names.
 */
package com.talvador.domain;

import java.io.Serializable;

public class HRAction implements Serializable {

	private Integer actionId;
	private String actionCode;
	private String actionName;
	/**
	 * Stored as plain text; nothing here checks or normalizes it.
	 */
	private String actionUrl;
	private String actionDesc;
	/**
	 * A bare Integer; any tree of actions is kept only through these ids, and nothing here rejects
	 * a missing parent or a cycle.
	 */
	private Integer parentId;
	private Short useStatus;
	/**
	 * Both help file names are plain strings that may be null; the bean does not check that the
	 * files exist.
	 */
	private String helpTextFileName;
	private String helpCourseFileName;

	public Integer getActionId() {
		return actionId;
	}
	public void setActionId(Integer actionId) {
		this.actionId = actionId;
	}
	public String getActionCode() {
		return actionCode;
	}
	public void setActionCode(String actionCode) {
		this.actionCode = actionCode;
	}
	public String getActionName() {
		return actionName;
	}
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
	public String getActionUrl() {
		return actionUrl;
	}
	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}
	public String getActionDesc() {
		return actionDesc;
	}
	public void setActionDesc(String actionDesc) {
		this.actionDesc = actionDesc;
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
	public String getHelpTextFileName() {
		return helpTextFileName;
	}
	public void setHelpTextFileName(String helpTextFileName) {
		this.helpTextFileName = helpTextFileName;
	}
	public String getHelpCourseFileName() {
		return helpCourseFileName;
	}
	public void setHelpCourseFileName(String helpCourseFileName) {
		this.helpCourseFileName = helpCourseFileName;
	}
}
