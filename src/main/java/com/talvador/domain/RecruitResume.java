/*
 * Holds one resume record for persistence: personal details, source, status, audit ids and times,
 * plus a set of attachments. Every member is a plain field with a getter and setter, so the class
 * applies no checks, defaults or derived values beyond the empty attachment set.
 */
package com.talvador.domain;

import com.drasario.domain.Duty;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * RecruitResume entity.
 */
public class RecruitResume implements Serializable {

	// Fields

	private Integer resumeId;
	private String resumeName;
	private Date birthDay;
	private Short sex;
	private Integer education;
	/**
	 * The target duty is held as a Duty object, while operatorId and insatnceId are held as bare
	 * Integer ids.
	 */
	private Duty duty;
	/**
	 * A Double, so fractional years of work experience can be stored.
	 */
	private Double jobYear;
	private String phoneCode;
	private String resumeFrom;
	private String memo;
	private String resumeContent;
	private Short resumeStatus;
	private Integer insatnceId;
	private Integer operatorId;
	private Date creatTime;
	private Date modifyTime;
	
	/**
	 * Starts as an empty HashSet, so a newly built resume returns an empty set rather than null
	 * until setResumeAttachments replaces it.
	 */
	private Set<ResumeAttachment> resumeAttachments = new HashSet<>(0);

	// Constructors

	/** default constructor */
	public RecruitResume() {
	}

	public Set<ResumeAttachment> getResumeAttachments() {
		return resumeAttachments;
	}

	/**
	 * Stores the given set itself, so later changes to that set show through this resume, and
	 * passing null makes the getter return null.
	 */
	public void setResumeAttachments(Set<ResumeAttachment> resumeAttachments) {
		this.resumeAttachments = resumeAttachments;
	}

	public Integer getResumeId() {
		return this.resumeId;
	}

	public void setResumeId(Integer resumeId) {
		this.resumeId = resumeId;
	}

	public String getResumeName() {
		return this.resumeName;
	}

	public void setResumeName(String resumeName) {
		this.resumeName = resumeName;
	}

	public Date getBirthDay() {
		return this.birthDay;
	}

	public void setBirthDay(Date birthDay) {
		this.birthDay = birthDay;
	}

	public Short getSex() {
		return this.sex;
	}

	public void setSex(Short sex) {
		this.sex = sex;
	}

	public Double getJobYear() {
		return this.jobYear;
	}

	public void setJobYear(Double jobYear) {
		this.jobYear = jobYear;
	}

	public String getPhoneCode() {
		return this.phoneCode;
	}

	public void setPhoneCode(String phoneCode) {
		this.phoneCode = phoneCode;
	}

	public String getResumeFrom() {
		return this.resumeFrom;
	}

	public void setResumeFrom(String resumeFrom) {
		this.resumeFrom = resumeFrom;
	}

	public String getMemo() {
		return this.memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getResumeContent() {
		return this.resumeContent;
	}

	public void setResumeContent(String resumeContent) {
		this.resumeContent = resumeContent;
	}

	public Short getResumeStatus() {
		return this.resumeStatus;
	}

	public void setResumeStatus(Short resumeStatus) {
		this.resumeStatus = resumeStatus;
	}

	public Integer getInsatnceId() {
		return this.insatnceId;
	}

	public void setInsatnceId(Integer insatnceId) {
		this.insatnceId = insatnceId;
	}

	public Integer getOperatorId() {
		return this.operatorId;
	}

	public void setOperatorId(Integer operatorId) {
		this.operatorId = operatorId;
	}

	public Date getCreatTime() {
		return this.creatTime;
	}

	public void setCreatTime(Date creatTime) {
		this.creatTime = creatTime;
	}

	public Date getModifyTime() {
		return this.modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
	public Integer getEducation() {
		return education;
	}

	public void setEducation(Integer education) {
		this.education = education;
	}

	public Duty getDuty() {
		return duty;
	}

	public void setDuty(Duty duty) {
		this.duty = duty;
	}
	
}
