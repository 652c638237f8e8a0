/*
 * Describes one income-tax rate table by id, name, code, description, base amount, usage status,
 * and create and modify times. The brackets themselves are not held here: TaxRateDetail rows carry
 * a taxrateId, so a table and its brackets are joined by that id rather than by an object
 * reference or collection.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 个人所得税税率表
 *
 */
public class TaxRate implements Serializable {
	private Integer taxrateId;
	/**
	 * Stored as given; this class does not use it in any calculation.
	 */
	private Double baseMoney;
	private String taxrateName;
	private String taxrateCode;
	private Date createTime;
	private Date modifyTime;
	private String taxrateDesc;
	private Short useStatus;
	public Integer getTaxrateId() {
		return taxrateId;
	}
	public void setTaxrateId(Integer taxrateId) {
		this.taxrateId = taxrateId;
	}
	public Double getBaseMoney() {
		return baseMoney;
	}
	public void setBaseMoney(Double baseMoney) {
		this.baseMoney = baseMoney;
	}
	public String getTaxrateName() {
		return taxrateName;
	}
	public void setTaxrateName(String taxrateName) {
		this.taxrateName = taxrateName;
	}
	public String getTaxrateCode() {
		return taxrateCode;
	}
	public void setTaxrateCode(String taxrateCode) {
		this.taxrateCode = taxrateCode;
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
	public String getTaxrateDesc() {
		return taxrateDesc;
	}
	public void setTaxrateDesc(String taxrateDesc) {
		this.taxrateDesc = taxrateDesc;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
	
	
	
	

}
