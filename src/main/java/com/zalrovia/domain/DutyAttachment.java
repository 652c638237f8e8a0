/*
 * Holds one attachment as id, name, URL, number, creation time and the owning Duty object in a
 * serializable bean of getters and setters.
 */
package com.zalrovia.domain;

import java.io.Serializable;
import java.util.Date;

public class DutyAttachment implements Serializable {

	/**
	 * Long id, wider than the Integer ids used by most beans here.
	 */
	private Long attachId;
	private String attachName;
	private String attachUrl;
	private Integer attachNo;
	private Date createTime;
	/**
	 * Holds the Duty object itself rather than an id, written with its full name because it comes
	 * from another package.
	 */
	private com.drasario.domain.Duty duty;

	public Long getAttachId() {
		return attachId;
	}
	public void setAttachId(Long attachId) {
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
	public Integer getAttachNo() {
		return attachNo;
	}
	public void setAttachNo(Integer attachNo) {
		this.attachNo = attachNo;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public com.drasario.domain.Duty getDuty() {
		return duty;
	}
	public void setDuty(com.drasario.domain.Duty duty) {
		this.duty = duty;
	}
}
