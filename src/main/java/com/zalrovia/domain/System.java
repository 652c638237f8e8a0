/*
 * A serializable bean for one linked system: id, name, URL, start date and four Short status or
 * type codes, each with a plain getter and setter.
 */
package com.zalrovia.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * Within this package the simple name System resolves to this class rather than java.lang.System,
 * so code here that needs the JDK class must write java.lang.System.
 */
public class System implements Serializable {

	private Integer systemId;
	private String systemName;
	private String systemUrl;
	private Date startDate;
	/**
	 * The four Short flags are boxed, so they start as null rather than 0, and nothing here limits
	 * their values.
	 */
	private Short useStatus;
	private Short lockStatus;
	private Short securityStatus;
	private Short authorizeType;

	public Integer getSystemId() {
		return systemId;
	}
	public void setSystemId(Integer systemId) {
		this.systemId = systemId;
	}
	public String getSystemName() {
		return systemName;
	}
	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}
	public String getSystemUrl() {
		return systemUrl;
	}
	public void setSystemUrl(String systemUrl) {
		this.systemUrl = systemUrl;
	}
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
	public Short getLockStatus() {
		return lockStatus;
	}
	public void setLockStatus(Short lockStatus) {
		this.lockStatus = lockStatus;
	}
	public Short getSecurityStatus() {
		return securityStatus;
	}
	public void setSecurityStatus(Short securityStatus) {
		this.securityStatus = securityStatus;
	}
	public Short getAuthorizeType() {
		return authorizeType;
	}
	public void setAuthorizeType(Short authorizeType) {
		this.authorizeType = authorizeType;
	}
}
