/*
 * Holds one title category with the same shape as EmpCategory: id, code, name, description,
 * parentId and useStatus, exposed through plain getters and setters with no logic or checks.
 */
package com.zalrovia.domain;

import java.io.Serializable;

/**
 * TitleCategory entity.
 */
public class TitleCategory implements Serializable {

	// Fields

	private Integer titleCategoryId;

	/**
	 * A String, so any ordering on it is by text.
	 */
	private String titleCategoryCode;

	private String titleCategoryName;

	private String titleCategoryDesc;

	/**
	 * A bare Integer rather than a TitleCategory reference, so loading the parent takes a separate
	 * lookup by id.
	 */
	private Integer parentId;
	
	/**
	 * A Short wrapper, so it can be null as well as any short value.
	 */
	private Short useStatus;
	

	// Property accessors
	
	public Short getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}

	public Integer getTitleCategoryId() {
		return this.titleCategoryId;
	}

	public void setTitleCategoryId(Integer titleCategoryId) {
		this.titleCategoryId = titleCategoryId;
	}

	public String getTitleCategoryCode() {
		return this.titleCategoryCode;
	}

	public void setTitleCategoryCode(String titleCategoryCode) {
		this.titleCategoryCode = titleCategoryCode;
	}

	public String getTitleCategoryName() {
		return this.titleCategoryName;
	}

	public void setTitleCategoryName(String titleCategoryName) {
		this.titleCategoryName = titleCategoryName;
	}

	public String getTitleCategoryDesc() {
		return this.titleCategoryDesc;
	}

	public void setTitleCategoryDesc(String titleCategoryDesc) {
		this.titleCategoryDesc = titleCategoryDesc;
	}

	public Integer getParentId() {
		return this.parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

}
