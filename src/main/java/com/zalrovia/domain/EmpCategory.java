/*
 * Holds one employee category: its id, name, code, description, the parentId that places it under
 * another category, and a use status. EmpCategoryDAO treats useStatus 0 as in use and filters on
 * it.
 */
package com.zalrovia.domain;

import java.io.Serializable;

/**
 * EmpCategory entity.
 */

public class EmpCategory implements Serializable {

	// Fields

	private Integer empCategoryId;

	private String empCategoryName;

	/**
	 * An Integer id rather than an object reference; EmpCategoryDAO.findByParentId and
	 * isContainsSub query on it.
	 */
	private Integer parentId;

	/**
	 * findAll sorts categories by this value.
	 */
	private String empCategoryCode;

	private String empCategoryDesc;
	
	/**
	 * A Short wrapper, so it can be null; the DAO matches it against Short 0.
	 */
	private Short useStatus;

	// Property accessors
	


	public Short getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}

	public Integer getEmpCategoryId() {
		return this.empCategoryId;
	}

	public void setEmpCategoryId(Integer empCategoryId) {
		this.empCategoryId = empCategoryId;
	}

	public String getEmpCategoryName() {
		return this.empCategoryName;
	}

	public void setEmpCategoryName(String empCategoryName) {
		this.empCategoryName = empCategoryName;
	}

	public Integer getParentId() {
		return this.parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getEmpCategoryCode() {
		return this.empCategoryCode;
	}

	public void setEmpCategoryCode(String empCategoryCode) {
		this.empCategoryCode = empCategoryCode;
	}

	public String getEmpCategoryDesc() {
		return this.empCategoryDesc;
	}

	public void setEmpCategoryDesc(String empCategoryDesc) {
		this.empCategoryDesc = empCategoryDesc;
	}

}
