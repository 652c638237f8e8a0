/*
 * Describes one file attached to a resume: name, URL, size, type, creation time and the owning
 * resume object.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 招聘简历附件
 */
public class ResumeAttachment implements Serializable {

	private Integer attachId;
	private String attachName;
	/**
	 * Stored as a String and never checked for form.
	 */
	private String attachUrl;
	/**
	 * Boxed Double with no unit or bound set here.
	 */
	private Double attachSize;
	private String attachType;
	private Date attachCreateTime;
	/**
	 * Holds the RecruitResume object, not just an id; setResume changes only this side of the
	 * link.
	 */
	private RecruitResume resume;

	public Integer getAttachId() {
		return attachId;
	}
	public void setAttachId(Integer attachId) {
		this.attachId = attachId;
	}
	public String getAttachName() {
		return attachName;
	}
	public void setAttachName(String attachName) {
		this.attachName = attachName;
	}
	public String getAttachUrl() {
		return attachUrl;
	}
	public void setAttachUrl(String attachUrl) {
		this.attachUrl = attachUrl;
	}
	public Double getAttachSize() {
		return attachSize;
	}
	public void setAttachSize(Double attachSize) {
		this.attachSize = attachSize;
	}
	public String getAttachType() {
		return attachType;
	}
	public void setAttachType(String attachType) {
		this.attachType = attachType;
	}
	public Date getAttachCreateTime() {
		return attachCreateTime;
	}
	public void setAttachCreateTime(Date attachCreateTime) {
		this.attachCreateTime = attachCreateTime;
	}
	public RecruitResume getResume() {
		return resume;
	}
	public void setResume(RecruitResume resume) {
		this.resume = resume;
	}
}
