/*
 * Holds one contract guarantor in an employee file, tied to the file and file-check records by
 * Integer ids, with the guarantor's identity, contact details, employer, relation and a guarantee
 * date.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 员工档案：合同保证人
 */
public class FileGuarantor implements Serializable {

	private Integer id;
	/**
	 * The owner links are bare ids, not references, so nothing here checks that those records
	 * exist.
	 */
	private Integer empFileId;
	private Integer empFileCheckId;
	private String guarantorName;
	/**
	 * Stored as a Short code; the bean gives its values no meaning and accepts null.
	 */
	private Short sex;
	/**
	 * Kept as plain text; no checksum or length check is done here.
	 */
	private String idNo;
	private String address;
	private String phoneNo;
	private String companyName;
	private String relation;
	/**
	 * The Date reference is stored as passed, so it shares state with the caller's object.
	 */
	private Date guarantorDate;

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
	public String getGuarantorName() {
		return guarantorName;
	}
	public void setGuarantorName(String guarantorName) {
		this.guarantorName = guarantorName;
	}
	public Short getSex() {
		return sex;
	}
	public void setSex(Short sex) {
		this.sex = sex;
	}
	public String getIdNo() {
		return idNo;
	}
	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getRelation() {
		return relation;
	}
	public void setRelation(String relation) {
		this.relation = relation;
	}
	public Date getGuarantorDate() {
		return guarantorDate;
	}
	public void setGuarantorDate(Date guarantorDate) {
		this.guarantorDate = guarantorDate;
	}
}
