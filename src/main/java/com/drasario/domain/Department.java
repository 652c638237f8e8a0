/*
 * Serializable department bean: code, name, description, telephone and status, its parent by id,
 * and links to a DeptCategory, a Company and a SellCorp. The parent is kept as a plain id rather
 * than an object, so DepartmentDAO.findByParentId finds child departments by comparing parentId
 * and lists them by deptCode.
 */
package com.drasario.domain;

import java.io.Serializable;

public class Department implements Serializable {

	private Integer deptId;
	private String deptCode;
	private String deptName;
	private String deptDesc;
	private String telephone;
	/**
	 * Holds the parent's deptId rather than the parent object; findByParentId matches on this
	 * value.
	 */
	private Integer parentId;
	private Short useStatus;
	private com.zalrovia.domain.DeptCategory category;
	/**
	 * The Company this department belongs to, reached in queries under the property name
	 * oaTblCompany.
	 */
	private Company oaTblCompany;
	private com.zalrovia.domain.SellCorp sellCorp;

	public Integer getDeptId() {
		return deptId;
	}
	public void setDeptId(Integer deptId) {
		this.deptId = deptId;
	}
	public String getDeptCode() {
		return deptCode;
	}
	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public String getDeptDesc() {
		return deptDesc;
	}
	public void setDeptDesc(String deptDesc) {
		this.deptDesc = deptDesc;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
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
	public com.zalrovia.domain.DeptCategory getCategory() {
		return category;
	}
	public void setCategory(com.zalrovia.domain.DeptCategory category) {
		this.category = category;
	}
	public Company getOaTblCompany() {
		return oaTblCompany;
	}
	public void setOaTblCompany(Company oaTblCompany) {
		this.oaTblCompany = oaTblCompany;
	}
	public com.zalrovia.domain.SellCorp getSellCorp() {
		return sellCorp;
	}
	public void setSellCorp(com.zalrovia.domain.SellCorp sellCorp) {
		this.sellCorp = sellCorp;
	}
}
