/*
 * Holds one attachment of an employee file record, tied to its owners only by the Integer ids
 * empFileId and empFileCheckId rather than by object references.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 员工档案：附件
 */
public class FileAttachment implements Serializable {

	private Integer id;
	/**
	 * Either id may be null; nothing here requires exactly one of the two to be set.
	 */
	private Integer empFileId;
	private Integer empFileCheckId;
	private Date createTime;
	/**
	 * An ordinal number for the attachment; no uniqueness or ordering is enforced here.
	 */
	private Integer attachNo;
	private String description;
	private String attachName;
	/**
	 * Kept as a plain string; nothing here checks that it is a well-formed URL.
	 */
	private String attachUrl;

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
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public Integer getAttachNo() {
		return attachNo;
	}
	public void setAttachNo(Integer attachNo) {
		this.attachNo = attachNo;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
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
}
