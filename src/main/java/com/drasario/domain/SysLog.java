/*
 * Serializable bean for one log entry: a time, a Short type code, the acting employee id, a client
 * IP kept as text, the entry text and a system code. It only stores and returns values.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

public class SysLog implements Serializable {

	private Integer logId;
	/**
	 * Unlike the Integer logId and logEmpId, this related id is a String, so it can refer to
	 * records whose keys are not numbers.
	 */
	private String logRelaId;
	private Date logTime;
	private Short logType;
	private Integer logEmpId;
	private String logIp;
	private String logContent;
	private String logSysCode;

	public Integer getLogId() {
		return logId;
	}
	public void setLogId(Integer logId) {
		this.logId = logId;
	}
	public String getLogRelaId() {
		return logRelaId;
	}
	public void setLogRelaId(String logRelaId) {
		this.logRelaId = logRelaId;
	}
	public Date getLogTime() {
		return logTime;
	}
	public void setLogTime(Date logTime) {
		this.logTime = logTime;
	}
	public Short getLogType() {
		return logType;
	}
	public void setLogType(Short logType) {
		this.logType = logType;
	}
	public Integer getLogEmpId() {
		return logEmpId;
	}
	public void setLogEmpId(Integer logEmpId) {
		this.logEmpId = logEmpId;
	}
	public String getLogIp() {
		return logIp;
	}
	public void setLogIp(String logIp) {
		this.logIp = logIp;
	}
	public String getLogContent() {
		return logContent;
	}
	public void setLogContent(String logContent) {
		this.logContent = logContent;
	}
	public String getLogSysCode() {
		return logSysCode;
	}
	public void setLogSysCode(String logSysCode) {
		this.logSysCode = logSysCode;
	}
}
