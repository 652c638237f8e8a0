/*
 * Holds one professional title or qualification entry of a personnel file: name, review date,
 * expiry, reviewing body, specialty, certificate number, achievements and notes, linked to its
 * file and optionally a review copy by Integer ids.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

public class FileTitle implements Serializable{

	private Integer id;
	
	//相应的资格名称
	private String titleName;
	
	//评审日期
	private Date assessDate;
	
	//证书有效期
	private Date validDate;
	
	//评审组织名称
	private String assessOrgName;
	
	//专长
	private String expertise;
	
	//证书编号
	private String certifiedNo;
	
	//学术成果
	private String achievement;
	
	//备注
	private String memo;

	//档案ID
	private Integer empFileId;

	//审核表对应档案ID
	private Integer empFileCheckId;

	/**
	 * Either link id may be null; no method ties empFileCheckId to empFileId.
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

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public Date getAssessDate() {
		return assessDate;
	}

	public void setAssessDate(Date assessDate) {
		this.assessDate = assessDate;
	}

	/**
	 * Validity is a Date here, unlike the text effectivePeriod of FileCertificate, so it can be
	 * compared with other dates; nothing checks that it falls after assessDate.
	 */
	public Date getValidDate() {
		return validDate;
	}

	public void setValidDate(Date validDate) {
		this.validDate = validDate;
	}

	public String getAssessOrgName() {
		return assessOrgName;
	}

	public void setAssessOrgName(String assessOrgName) {
		this.assessOrgName = assessOrgName;
	}

	public String getExpertise() {
		return expertise;
	}

	public void setExpertise(String expertise) {
		this.expertise = expertise;
	}

	/**
	 * Certificate number is kept as text, so leading zeros and letters survive.
	 */
	public String getCertifiedNo() {
		return certifiedNo;
	}

	public void setCertifiedNo(String certifiedNo) {
		this.certifiedNo = certifiedNo;
	}

	/**
	 * Free text with no length check here.
	 */
	public String getAchievement() {
		return achievement;
	}

	public void setAchievement(String achievement) {
		this.achievement = achievement;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Integer getEmpFileId() {
		return empFileId;
	}

	public void setEmpFileId(Integer empFileId) {
		this.empFileId = empFileId;
	}
	
}
