/*
 * Serializable bean holding one employee record: codes and names, login credentials, personal and
 * contact details, hire and separation dates, several Short status and type codes, and object
 * links to department, duty, title, category and salary level. Every field is private and reached
 * only through a plain getter and setter pair. No method validates, converts or derives a value,
 * so any consistency between fields is left to the code that fills the bean.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

public class Employee implements Serializable {

	private Integer empId;
	private String empCode;
	private String empName;
	private String loginId;
	private String password;
	private String authorizeKey;
	/**
	 * Primitive short, so a new Employee reports 0 here rather than null, unlike the Short status
	 * and type fields below, which stay null until set.
	 */
	private short sex;
	/**
	 * Date fields store and return the caller's object itself; changing a Date obtained from a
	 * getter also changes the value held in this bean.
	 */
	private Date birthday;
	private String idNo;
	private String email;
	private String telephone;
	private String mobilephone;
	private String homePhone;
	private String homeAddress;
	private String remarks;
	private Date inductionDate;
	private Date separationDate;
	/**
	 * Boxed Short codes: null means never set, and unboxing a null into a short throws
	 * NullPointerException, so callers comparing these with primitives must check for null first.
	 */
	private Short empStatus;
	private Short useStatus;
	private Short userType;
	private Short salaryFlag;
	/**
	 * The numeric salaryLevelId and the salaryLevel object are held separately; setting one leaves
	 * the other untouched, so code that changes the level must set both to keep them in step.
	 */
	private Integer salaryLevelId;
	private String relaEmps;
	/**
	 * Department, duty and title are held as whole objects rather than ids; a null reference
	 * simply means no link is set.
	 */
	private Department oaTblDepartment;
	private Duty oaTblDuty;
	private Title oaTblTitle;
	/**
	 * Category and salary level types come from other packages and are written with full names
	 * because no import is declared for them.
	 */
	private com.zalrovia.domain.EmpCategory empCategory;
	private com.talvador.domain.SalaryLevel salaryLevel;

	public Integer getEmpId() {
		return empId;
	}
	public void setEmpId(Integer empId) {
		this.empId = empId;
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
	public String getAuthorizeKey() {
		return authorizeKey;
	}
	public void setAuthorizeKey(String authorizeKey) {
		this.authorizeKey = authorizeKey;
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
	public String getIdNo() {
		return idNo;
	}
	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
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
	public String getHomePhone() {
		return homePhone;
	}
	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}
	public String getHomeAddress() {
		return homeAddress;
	}
	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public Date getInductionDate() {
		return inductionDate;
	}
	public void setInductionDate(Date inductionDate) {
		this.inductionDate = inductionDate;
	}
	public Date getSeparationDate() {
		return separationDate;
	}
	public void setSeparationDate(Date separationDate) {
		this.separationDate = separationDate;
	}
	public Short getEmpStatus() {
		return empStatus;
	}
	public void setEmpStatus(Short empStatus) {
		this.empStatus = empStatus;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
	public Short getUserType() {
		return userType;
	}
	public void setUserType(Short userType) {
		this.userType = userType;
	}
	public Short getSalaryFlag() {
		return salaryFlag;
	}
	public void setSalaryFlag(Short salaryFlag) {
		this.salaryFlag = salaryFlag;
	}
	public Integer getSalaryLevelId() {
		return salaryLevelId;
	}
	public void setSalaryLevelId(Integer salaryLevelId) {
		this.salaryLevelId = salaryLevelId;
	}
	public String getRelaEmps() {
		return relaEmps;
	}
	public void setRelaEmps(String relaEmps) {
		this.relaEmps = relaEmps;
	}
	public Department getOaTblDepartment() {
		return oaTblDepartment;
	}
	public void setOaTblDepartment(Department oaTblDepartment) {
		this.oaTblDepartment = oaTblDepartment;
	}
	public Duty getOaTblDuty() {
		return oaTblDuty;
	}
	public void setOaTblDuty(Duty oaTblDuty) {
		this.oaTblDuty = oaTblDuty;
	}
	public Title getOaTblTitle() {
		return oaTblTitle;
	}
	public void setOaTblTitle(Title oaTblTitle) {
		this.oaTblTitle = oaTblTitle;
	}
	public com.zalrovia.domain.EmpCategory getEmpCategory() {
		return empCategory;
	}
	public void setEmpCategory(com.zalrovia.domain.EmpCategory empCategory) {
		this.empCategory = empCategory;
	}
	public com.talvador.domain.SalaryLevel getSalaryLevel() {
		return salaryLevel;
	}
	public void setSalaryLevel(com.talvador.domain.SalaryLevel salaryLevel) {
		this.salaryLevel = salaryLevel;
	}
}
