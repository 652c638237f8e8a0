/*
 * Holds one family member or social contact in an employee file, linked to the owning file and
 * file-check records only by Integer ids; the details are plain strings plus one birth Date,
 * stored with no checks.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 员工档案：家庭成员及社会关系
 */
public class FileFamily implements Serializable {

	/**
	 * Null until set; nothing here assigns ids.
	 */
	private Integer id;
	/**
	 * There are two separate owner ids, and the bean neither requires either one nor keeps them in
	 * step.
	 */
	private Integer empFileId;
	private Integer empFileCheckId;
	private String memberName;
	private String appellation;
	/**
	 * The setter keeps the caller's Date object, so mutating that Date later alters this record
	 * too.
	 */
	private Date birthDate;
	private String companyName;
	private String titleName;
	private String professionName;
	private String companyAddress;
	/**
	 * Free text, with no format or length check applied here.
	 */
	private String phoneNo;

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
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getAppellation() {
		return appellation;
	}
	public void setAppellation(String appellation) {
		this.appellation = appellation;
	}
	public Date getBirthDate() {
		return birthDate;
	}
	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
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
	public String getProfessionName() {
		return professionName;
	}
	public void setProfessionName(String professionName) {
		this.professionName = professionName;
	}
	public String getCompanyAddress() {
		return companyAddress;
	}
	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
}
