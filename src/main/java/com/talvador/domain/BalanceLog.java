/*
 * Logs one money movement for an employee file: the amount, when and by whom it was made, a type
 * code, a description and the id of a related record. It is a plain bean with no behaviour of its
 * own.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

public class BalanceLog implements Serializable {

	private Integer logId;
	private Integer logEmpFileId;
	/**
	 * money carries no sign rule here; nothing in this class fixes whether a debit is stored as a
	 * negative amount or told apart by logType.
	 */
	private Double money;
	private Date operateTime;
	private Short logType;
	private Integer operatorId;
	private String logDesc;
	private Integer relaId;

	public Integer getLogId() {
		return this.logId;
	}

	public void setLogId(Integer logId) {
		this.logId = logId;
	}

	public Integer getLogEmpFileId() {
		return logEmpFileId;
	}

	public void setLogEmpFileId(Integer logEmpFileId) {
		this.logEmpFileId = logEmpFileId;
	}

	public Double getMoney() {
		return this.money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public Date getOperateTime() {
		return this.operateTime;
	}

	public void setOperateTime(Date operateTime) {
		this.operateTime = operateTime;
	}

	public Short getLogType() {
		return this.logType;
	}

	public void setLogType(Short logType) {
		this.logType = logType;
	}

	public Integer getOperatorId() {
		return this.operatorId;
	}

	public void setOperatorId(Integer operatorId) {
		this.operatorId = operatorId;
	}

	public String getLogDesc() {
		return this.logDesc;
	}

	public void setLogDesc(String logDesc) {
		this.logDesc = logDesc;
	}

	public Integer getRelaId() {
		return relaId;
	}

	public void setRelaId(Integer relaId) {
		this.relaId = relaId;
	}

}
