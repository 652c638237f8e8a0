/*
 * Serializable bean for a tip record kept after sending, with the same content, sender, receiver,
 * counter, status, type, system code and time fields as MessageTip. It holds no copy logic of its
 * own; each accessor only reads or writes one field.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 已发出的消息提示 (copied from MessageTip by MessageTipDAO.moveTipToHistory)
 */
public class MessageTipHistory implements Serializable {

	/**
	 * This is its own key, not the source tip's: no field keeps the original tipId, so once data
	 * is copied here nothing in this bean points back to the MessageTip it came from.
	 */
	private Integer historyId;
	private String tipContent;
	private Integer tipSenderId;
	private Integer tipRecieverId;
	private Integer tipSendCount;
	private Short tipStatus;
	private Short tipType;
	private String systemCode;
	/**
	 * Date fields keep the caller's object as is, so one Date passed to both a MessageTip and this
	 * bean is shared by the two.
	 */
	private Date tipCreateTime;
	private Date lastSendTime;

	public Integer getHistoryId() {
		return historyId;
	}
	public void setHistoryId(Integer historyId) {
		this.historyId = historyId;
	}
	public String getTipContent() {
		return tipContent;
	}
	public void setTipContent(String tipContent) {
		this.tipContent = tipContent;
	}
	public Integer getTipSenderId() {
		return tipSenderId;
	}
	public void setTipSenderId(Integer tipSenderId) {
		this.tipSenderId = tipSenderId;
	}
	public Integer getTipRecieverId() {
		return tipRecieverId;
	}
	public void setTipRecieverId(Integer tipRecieverId) {
		this.tipRecieverId = tipRecieverId;
	}
	public Integer getTipSendCount() {
		return tipSendCount;
	}
	public void setTipSendCount(Integer tipSendCount) {
		this.tipSendCount = tipSendCount;
	}
	public Short getTipStatus() {
		return tipStatus;
	}
	public void setTipStatus(Short tipStatus) {
		this.tipStatus = tipStatus;
	}
	public Short getTipType() {
		return tipType;
	}
	public void setTipType(Short tipType) {
		this.tipType = tipType;
	}
	public String getSystemCode() {
		return systemCode;
	}
	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}
	public Date getTipCreateTime() {
		return tipCreateTime;
	}
	public void setTipCreateTime(Date tipCreateTime) {
		this.tipCreateTime = tipCreateTime;
	}
	public Date getLastSendTime() {
		return lastSendTime;
	}
	public void setLastSendTime(Date lastSendTime) {
		this.lastSendTime = lastSendTime;
	}
}
