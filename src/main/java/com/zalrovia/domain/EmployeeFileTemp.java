/*
 * Stages one imported employee as a flat serializable bean: identity and login, personal and
 * contact data, organisation ids, probation dates, background codes, pay details and four object
 * links. Most links are bare ids; only the workplace and the three vice duties hold whole objects.
 * No member checks or converts anything, so each field keeps exactly what the importer set, null
 * included.
 */
package com.zalrovia.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 员工导入的暂存记录，确认后转为员工及员工档案
 */
public class EmployeeFileTemp implements Serializable {

	/**
	 * Long key, wider than the Integer ids it carries for linked records.
	 */
	private Long id;
	/**
	 * Code, name and number are separate strings; nothing here keeps them consistent or unique, so
	 * any duplicate check happens outside this bean.
	 */
	private String empCode;
	private String empName;
	private String empNo;
	/**
	 * Login id and password are stored exactly as set; this bean neither changes nor validates
	 * them.
	 */
	private String loginId;
	private String password;
	/**
	 * Boxed Short, so an empty import cell can stay null instead of turning into 0.
	 */
	private Short sex;
	private Date birthday;
	/**
	 * Read as a pair with idNo: the number is free text and its kind is this separate id.
	 */
	private Integer idNoCategoryId;
	private String idNo;
	private String email;
	private String telephone;
	private String mobilephone;
	private String homephone;
	private String homeAddress;
	private String description;
	/**
	 * Department, title, duty and employee category are bare ids, so their rows are neither loaded
	 * nor checked when this object is filled.
	 */
	private Integer deptId;
	private Integer titleId;
	private Integer dutyId;
	private Integer empCategoryId;
	/**
	 * Every Date here is kept by reference; the getter returns the same object, so mutating it
	 * changes this record.
	 */
	private Date inductionDate;
	private Integer probationCategoryId;
	/**
	 * The planned and actual formal dates are independent fields; nothing here derives either one
	 * from inductionDate or probationCategoryId.
	 */
	private Date planFormalDate;
	private Date realFormalDate;
	/**
	 * Boxed Short, null until set; its values are not defined in this class.
	 */
	private Short formalStatus;
	/**
	 * Integer shift type, held as given.
	 */
	private Integer shiftType;
	private String presentAddress;
	private String postCode;
	private String picUrl;
	/**
	 * Nationality, native place and political face are Integer codes whose labels are not defined
	 * in this class.
	 */
	private Integer nationality;
	private Integer nativePlace;
	private Integer politicalFace;
	/**
	 * Account type is a code while accountsPolice is free text; the two are set independently.
	 */
	private Integer accountsType;
	private String accountsPolice;
	private String fileAddress;
	private Date fileSaveDate;
	/**
	 * Marital status, health condition and blood type are Integer codes, null when never set.
	 */
	private Integer maritalStatus;
	private Integer healthCondition;
	private Integer bloodType;
	/**
	 * Height and weight are boxed Doubles with no unit stored alongside them.
	 */
	private Double height;
	private Double weight;
	/**
	 * Education and degree are separate Integer codes; neither is derived from the other.
	 */
	private Integer education;
	private Integer degree;
	/**
	 * Graduation date, school and major are independent; any of them can be null while the others
	 * are set.
	 */
	private Date graduateDate;
	private String graduateSchool;
	private String major;
	/**
	 * Integer code, unrelated to formalStatus in this class.
	 */
	private Integer workStatus;
	private String advantage;
	private String interest;
	/**
	 * Pay type is a Short; bankId and bankAccount are two independent fields, neither checked
	 * against the other.
	 */
	private Short payType;
	private Integer bankId;
	private String bankAccount;
	/**
	 * A whole Department object, not an id like deptId, so the two can differ; nothing here keeps
	 * them in step.
	 */
	private com.drasario.domain.Department workplace;
	/**
	 * Three fixed slots instead of a collection: a fourth vice duty has nowhere to go, and an
	 * unused slot is null.
	 */
	private com.drasario.domain.Duty viceDuty1;
	private com.drasario.domain.Duty viceDuty2;
	private com.drasario.domain.Duty viceDuty3;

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
	public String getEmpNo() {
		return empNo;
	}
	public void setEmpNo(String empNo) {
		this.empNo = empNo;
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
	public Short getSex() {
		return sex;
	}
	public void setSex(Short sex) {
		this.sex = sex;
	}
	public Date getBirthday() {
		return birthday;
	}
	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}
	public Integer getIdNoCategoryId() {
		return idNoCategoryId;
	}
	public void setIdNoCategoryId(Integer idNoCategoryId) {
		this.idNoCategoryId = idNoCategoryId;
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
	public String getHomephone() {
		return homephone;
	}
	public void setHomephone(String homephone) {
		this.homephone = homephone;
	}
	public String getHomeAddress() {
		return homeAddress;
	}
	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Integer getDeptId() {
		return deptId;
	}
	public void setDeptId(Integer deptId) {
		this.deptId = deptId;
	}
	public Integer getTitleId() {
		return titleId;
	}
	public void setTitleId(Integer titleId) {
		this.titleId = titleId;
	}
	public Integer getDutyId() {
		return dutyId;
	}
	public void setDutyId(Integer dutyId) {
		this.dutyId = dutyId;
	}
	public Integer getEmpCategoryId() {
		return empCategoryId;
	}
	public void setEmpCategoryId(Integer empCategoryId) {
		this.empCategoryId = empCategoryId;
	}
	public Date getInductionDate() {
		return inductionDate;
	}
	public void setInductionDate(Date inductionDate) {
		this.inductionDate = inductionDate;
	}
	public Integer getProbationCategoryId() {
		return probationCategoryId;
	}
	public void setProbationCategoryId(Integer probationCategoryId) {
		this.probationCategoryId = probationCategoryId;
	}
	public Date getPlanFormalDate() {
		return planFormalDate;
	}
	public void setPlanFormalDate(Date planFormalDate) {
		this.planFormalDate = planFormalDate;
	}
	public Date getRealFormalDate() {
		return realFormalDate;
	}
	public void setRealFormalDate(Date realFormalDate) {
		this.realFormalDate = realFormalDate;
	}
	public Short getFormalStatus() {
		return formalStatus;
	}
	public void setFormalStatus(Short formalStatus) {
		this.formalStatus = formalStatus;
	}
	public Integer getShiftType() {
		return shiftType;
	}
	public void setShiftType(Integer shiftType) {
		this.shiftType = shiftType;
	}
	public String getPresentAddress() {
		return presentAddress;
	}
	public void setPresentAddress(String presentAddress) {
		this.presentAddress = presentAddress;
	}
	public String getPostCode() {
		return postCode;
	}
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public Integer getNationality() {
		return nationality;
	}
	public void setNationality(Integer nationality) {
		this.nationality = nationality;
	}
	public Integer getNativePlace() {
		return nativePlace;
	}
	public void setNativePlace(Integer nativePlace) {
		this.nativePlace = nativePlace;
	}
	public Integer getPoliticalFace() {
		return politicalFace;
	}
	public void setPoliticalFace(Integer politicalFace) {
		this.politicalFace = politicalFace;
	}
	public Integer getAccountsType() {
		return accountsType;
	}
	public void setAccountsType(Integer accountsType) {
		this.accountsType = accountsType;
	}
	public String getAccountsPolice() {
		return accountsPolice;
	}
	public void setAccountsPolice(String accountsPolice) {
		this.accountsPolice = accountsPolice;
	}
	public String getFileAddress() {
		return fileAddress;
	}
	public void setFileAddress(String fileAddress) {
		this.fileAddress = fileAddress;
	}
	public Date getFileSaveDate() {
		return fileSaveDate;
	}
	public void setFileSaveDate(Date fileSaveDate) {
		this.fileSaveDate = fileSaveDate;
	}
	public Integer getMaritalStatus() {
		return maritalStatus;
	}
	public void setMaritalStatus(Integer maritalStatus) {
		this.maritalStatus = maritalStatus;
	}
	public Integer getHealthCondition() {
		return healthCondition;
	}
	public void setHealthCondition(Integer healthCondition) {
		this.healthCondition = healthCondition;
	}
	public Integer getBloodType() {
		return bloodType;
	}
	public void setBloodType(Integer bloodType) {
		this.bloodType = bloodType;
	}
	public Double getHeight() {
		return height;
	}
	public void setHeight(Double height) {
		this.height = height;
	}
	public Double getWeight() {
		return weight;
	}
	public void setWeight(Double weight) {
		this.weight = weight;
	}
	public Integer getEducation() {
		return education;
	}
	public void setEducation(Integer education) {
		this.education = education;
	}
	public Integer getDegree() {
		return degree;
	}
	public void setDegree(Integer degree) {
		this.degree = degree;
	}
	public Date getGraduateDate() {
		return graduateDate;
	}
	public void setGraduateDate(Date graduateDate) {
		this.graduateDate = graduateDate;
	}
	public String getGraduateSchool() {
		return graduateSchool;
	}
	public void setGraduateSchool(String graduateSchool) {
		this.graduateSchool = graduateSchool;
	}
	public String getMajor() {
		return major;
	}
	public void setMajor(String major) {
		this.major = major;
	}
	public Integer getWorkStatus() {
		return workStatus;
	}
	public void setWorkStatus(Integer workStatus) {
		this.workStatus = workStatus;
	}
	public String getAdvantage() {
		return advantage;
	}
	public void setAdvantage(String advantage) {
		this.advantage = advantage;
	}
	public String getInterest() {
		return interest;
	}
	public void setInterest(String interest) {
		this.interest = interest;
	}
	public Short getPayType() {
		return payType;
	}
	public void setPayType(Short payType) {
		this.payType = payType;
	}
	public Integer getBankId() {
		return bankId;
	}
	public void setBankId(Integer bankId) {
		this.bankId = bankId;
	}
	public String getBankAccount() {
		return bankAccount;
	}
	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}
	/**
	 * Returns the held Department itself, so changes made through it show on this record.
	 */
	public com.drasario.domain.Department getWorkplace() {
		return workplace;
	}
	public void setWorkplace(com.drasario.domain.Department workplace) {
		this.workplace = workplace;
	}
	/**
	 * Each vice duty getter returns the stored Duty as it is, or null for an empty slot.
	 */
	public com.drasario.domain.Duty getViceDuty1() {
		return viceDuty1;
	}
	public void setViceDuty1(com.drasario.domain.Duty viceDuty1) {
		this.viceDuty1 = viceDuty1;
	}
	public com.drasario.domain.Duty getViceDuty2() {
		return viceDuty2;
	}
	public void setViceDuty2(com.drasario.domain.Duty viceDuty2) {
		this.viceDuty2 = viceDuty2;
	}
	public com.drasario.domain.Duty getViceDuty3() {
		return viceDuty3;
	}
	/**
	 * Last slot; setting it neither shifts nor checks the first two.
	 */
	public void setViceDuty3(com.drasario.domain.Duty viceDuty3) {
		this.viceDuty3 = viceDuty3;
	}
}
