/*
 * A serializable bean for one staged employee row: code, name, login and password strings,
 * department, title and duty ids, sex, birthday, contact details and a description.
 */
package org.britenor.cc.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * Employee staging row from the .xls import (EmployeeBusiness), moved into Employee by tempToReal.
 */
public class EmployeeTemp implements Serializable {

	/**
	 * The id is a boxed Long and is null until assigned, unlike the primitive fields below.
	 */
	private Long id;
	private String empCode;
	private String empName;
	/**
	 * loginId and password are stored and returned exactly as given; nothing here trims, hashes or
	 * validates them.
	 */
	private String loginId;
	private String password;
	/**
	 * The three ids and sex are primitives, so a missing value reads as 0 rather than null, and
	 * callers cannot tell it apart from a real id of 0.
	 */
	private int deptId;
	private int titleId;
	private int dutyId;
	private short sex;
	/**
	 * birthday is the only Date and may be null; the getter returns the stored instance itself, so
	 * mutating it changes this row.
	 */
	private Date birthday;
	private String telephone;
	private String mobilephone;
	private String email;
	private String description;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getEmpCode() {
		return empCode;
	}
	public void setEmpCode(String empCode) {
		this.empCode = empCode;
	}
	public String getEmpName() {
		return empName;
	}
	public void setEmpName(String empName) {
		this.empName = empName;
	}
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public int getDeptId() {
		return deptId;
	}
	public void setDeptId(int deptId) {
		this.deptId = deptId;
	}
	public int getTitleId() {
		return titleId;
	}
	public void setTitleId(int titleId) {
		this.titleId = titleId;
	}
	public int getDutyId() {
		return dutyId;
	}
	public void setDutyId(int dutyId) {
		this.dutyId = dutyId;
	}
	public short getSex() {
		return sex;
	}
	public void setSex(short sex) {
		this.sex = sex;
	}
	public Date getBirthday() {
		return birthday;
	}
	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getMobilephone() {
		return mobilephone;
	}
	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
