/*
 * Holds one mail record: a Long id, the recipient, a title, a body, the sender address, a Short
 * status, and creation and modification times.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

public class MailTask implements Serializable {

	private Long id;
	/**
	 * Held as one String; nothing here splits it or checks the addresses.
	 */
	private String recieveMail;
	private String sendTitle;
	private String sendContent;
	private String sendEmail;
	/**
	 * May be null; the bean sets no default and gives its values no meaning.
	 */
	private Short status;
	private Date createTime;
	/**
	 * Neither time is filled in automatically, and setStatus does not touch modifyTime, so callers
	 * set it themselves.
	 */
	private Date modifyTime;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getRecieveMail() {
		return recieveMail;
	}
	public void setRecieveMail(String recieveMail) {
		this.recieveMail = recieveMail;
	}
	public String getSendTitle() {
		return sendTitle;
	}
	public void setSendTitle(String sendTitle) {
		this.sendTitle = sendTitle;
	}
	public String getSendContent() {
		return sendContent;
	}
	public void setSendContent(String sendContent) {
		this.sendContent = sendContent;
	}
	public String getSendEmail() {
		return sendEmail;
	}
	public void setSendEmail(String sendEmail) {
		this.sendEmail = sendEmail;
	}
	public Short getStatus() {
		return status;
	}
	public void setStatus(Short status) {
		this.status = status;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public Date getModifyTime() {
		return modifyTime;
	}
	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
}
