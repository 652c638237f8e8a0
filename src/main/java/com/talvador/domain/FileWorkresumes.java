/*
 * Holds one past job in an employee's file, linked to the file and file-check records by Integer
 * ids. It keeps a begin and end Date, employer and post details, a reference person and a reason
 * for leaving, all stored as given with no checks.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 员工档案：工作简历
 */
public class FileWorkresumes implements Serializable {

	/**
	 * Null until assigned; the bean does not generate it.
	 */
	private Integer id;
	/**
	 * The two owner ids are independent Integers; neither is required, and nothing ties one to the
	 * other.
	 */
	private Integer empFileId;
	private Integer empFileCheckId;
	/**
	 * Nothing here checks that beginDate falls on or before endDate, and either may be null.
	 */
	private Date beginDate;
	/**
	 * As with beginDate, the setter keeps the caller's Date object itself rather than a copy.
	 */
	private Date endDate;
	private String companyName;
	private String titleName;
	private String deptName;
	/**
	 * deptName and dutyName are free text, not ids, so a stored value stays as written even if a
	 * department or duty record elsewhere is renamed.
	 */
	private String dutyName;
	private String performance;
	private String companyAddress;
	/**
	 * companyPhone and provPersonPhone are plain strings with no format check.
	 */
	private String companyPhone;
	private String provePersonName;
	private String provPersonPhone;
	private String backGroud;
	private String separationCause;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getEmpFileId() {
		return empFileId;
	}
	public void setEmpFileId(Integer empFileId) {
		this.empFileId = empFileId;
	}
	public Integer getEmpFileCheckId() {
		return empFileCheckId;
	}
	public void setEmpFileCheckId(Integer empFileCheckId) {
		this.empFileCheckId = empFileCheckId;
	}
	public Date getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getTitleName() {
		return titleName;
	}
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public String getDutyName() {
		return dutyName;
	}
	public void setDutyName(String dutyName) {
		this.dutyName = dutyName;
	}
	public String getPerformance() {
		return performance;
	}
	public void setPerformance(String performance) {
		this.performance = performance;
	}
	public String getCompanyAddress() {
		return companyAddress;
	}
	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}
	public String getCompanyPhone() {
		return companyPhone;
	}
	public void setCompanyPhone(String companyPhone) {
		this.companyPhone = companyPhone;
	}
	public String getProvePersonName() {
		return provePersonName;
	}
	public void setProvePersonName(String provePersonName) {
		this.provePersonName = provePersonName;
	}
	public String getProvPersonPhone() {
		return provPersonPhone;
	}
	public void setProvPersonPhone(String provPersonPhone) {
		this.provPersonPhone = provPersonPhone;
	}
	public String getBackGroud() {
		return backGroud;
	}
	public void setBackGroud(String backGroud) {
		this.backGroud = backGroud;
	}
	public String getSeparationCause() {
		return separationCause;
	}
	public void setSeparationCause(String separationCause) {
		this.separationCause = separationCause;
	}
}
