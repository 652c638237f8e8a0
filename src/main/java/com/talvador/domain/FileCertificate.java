/*
 * Holds one certificate entry of a personnel file: name, number, issuer, date obtained, whether it
 * needs periodic re-checking and its validity period, linked to a file and optionally a review
 * copy by Integer ids.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

public class FileCertificate implements Serializable {
	private Integer id;
	
	//取得证书的日期
	private Date asscessDate;
	
	//相应的证书名称
	private String certificateName;

	//发证单位
	private String asscessOrgName;
	
	//证件号码 
	private String certificateNo;
	
	//0:不需定时验证证件,1:需要定时验证证件
	private Byte isAnnual;
	
	//证书有效期
	private String effectivePeriod;
	
	//档案ID
	private Integer empFileId;

	//审核表对应档案ID
	private Integer empFileCheckId;

	/**
	 * Same pair of link ids as the other file entry classes: empFileId for the file,
	 * empFileCheckId for its review copy, each possibly null.
	 */
	public Integer getEmpFileCheckId() {
		return empFileCheckId;
	}

	public void setEmpFileCheckId(Integer empFileCheckId) {
		this.empFileCheckId = empFileCheckId;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Date getAsscessDate() {
		return asscessDate;
	}

	public void setAsscessDate(Date asscessDate) {
		this.asscessDate = asscessDate;
	}

	public String getCertificateName() {
		return certificateName;
	}

	public void setCertificateName(String certificateName) {
		this.certificateName = certificateName;
	}

	public String getAsscessOrgName() {
		return asscessOrgName;
	}

	public void setAsscessOrgName(String asscessOrgName) {
		this.asscessOrgName = asscessOrgName;
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	/**
	 * A Byte rather than a boolean, so it can be null as well as 0 or 1; other values are stored
	 * without complaint.
	 */
	public Byte getIsAnnual() {
		return isAnnual;
	}

	public void setIsAnnual(Byte isAnnual) {
		this.isAnnual = isAnnual;
	}

	/**
	 * Validity is free text, not a Date, so nothing here can compare it with the current date.
	 */
	public String getEffectivePeriod() {
		return effectivePeriod;
	}

	public void setEffectivePeriod(String effectivePeriod) {
		this.effectivePeriod = effectivePeriod;
	}

	public Integer getEmpFileId() {
		return empFileId;
	}

	public void setEmpFileId(Integer empFileId) {
		this.empFileId = empFileId;
	}
	
	
	
}
