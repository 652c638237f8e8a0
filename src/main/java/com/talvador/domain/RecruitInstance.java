/*
 * Records one review step for a resume: the resume's id, a status code, an opinion text and a
 * modify time.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 招聘简历审核实例
 */
public class RecruitInstance implements Serializable {

	private Integer instanceId;
	/**
	 * Bare Integer; no RecruitResume object is held, unlike ResumeAttachment.
	 */
	private Integer resumeId;
	/**
	 * Short code stored unchecked; changing it does not refresh modifyTime.
	 */
	private Short instanceStatus;
	private String opinion;
	/**
	 * Must be set by the caller whenever the status or opinion changes.
	 */
	private Date modifyTime;

	public Integer getInstanceId() {
		return instanceId;
	}
	public void setInstanceId(Integer instanceId) {
		this.instanceId = instanceId;
	}
	public Integer getResumeId() {
		return resumeId;
	}
	public void setResumeId(Integer resumeId) {
		this.resumeId = resumeId;
	}
	public Short getInstanceStatus() {
		return instanceStatus;
	}
	public void setInstanceStatus(Short instanceStatus) {
		this.instanceStatus = instanceStatus;
	}
	public String getOpinion() {
		return opinion;
	}
	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}
	public Date getModifyTime() {
		return modifyTime;
	}
	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
}
