/*
 * A plain serializable bean that holds a product's id, serial number, version string and two
 * timestamps, with one getter and setter per field and no checks of its own.
 */
package com.zalrovia.domain;

import java.io.Serializable;
import java.util.Date;

public class Product implements Serializable {

	private Integer productId;
	private String serialNo;
	private String curentVersion;
	/**
	 * Both Date fields are stored and returned as the same instance, so a caller that mutates a
	 * returned Date also changes this bean.
	 */
	private Date setupTime;
	private Date updateTime;

	public Integer getProductId() {
		return productId;
	}
	public void setProductId(Integer productId) {
		this.productId = productId;
	}
	public String getSerialNo() {
		return serialNo;
	}
	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
	public String getCurentVersion() {
		return curentVersion;
	}
	public void setCurentVersion(String curentVersion) {
		this.curentVersion = curentVersion;
	}
	public Date getSetupTime() {
		return setupTime;
	}
	public void setSetupTime(Date setupTime) {
		this.setupTime = setupTime;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
