/*
 * A serializable bean holding a module id and a Short status flag; nothing here limits the flag's
 * range or checks which values are meaningful.
 */
package com.zalrovia.domain;

import java.io.Serializable;

/**
 * 子模块开关; row 1 is the salary/welfare module (useStatus 1 = in use).
 */
public class SubModule implements Serializable {

	private Integer moduleId;
	private Short useStatus;

	public Integer getModuleId() {
		return moduleId;
	}
	public void setModuleId(Integer moduleId) {
		this.moduleId = moduleId;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
}
