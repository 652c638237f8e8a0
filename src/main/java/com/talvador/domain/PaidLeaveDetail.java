/*
 * Describes one grant of paid leave to an employee: its category, total and remaining amounts,
 * unit, validity window, status and audit times. All fields are plain values set one by one; no
 * setter derives or checks another field. A change to the balance or the window therefore has to
 * update every related field, including lastModifyTime, by hand.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 可休假记录 (paid leave granted to an employee); restNum is what is left of paidLeaveNum.
 */
public class PaidLeaveDetail implements Serializable {

	private Integer id;
	/**
	 * Held separately from id; both are bare Integers with no link enforced between them.
	 */
	private Integer paidLeaveId;
	/**
	 * Category id only, not a PaidLeaveCategory object.
	 */
	private Integer categoryId;
	private Integer paidLeaveEmpId;
	private Double paidLeaveNum;
	/**
	 * setRestNum does not read or adjust paidLeaveNum, so a deduction must write restNum
	 * explicitly; nothing stops it going negative or above the total.
	 */
	private Double restNum;
	private Short caculateUnit;
	private String paidLeaveDesc;
	/**
	 * No check keeps validBegDate before validEndDate, and either may be null.
	 */
	private Date validBegDate;
	private Date validEndDate;
	private Short useStatus;
	private Integer relaId;
	private Integer createEmpId;
	private Date createTime;
	/**
	 * Not refreshed by any setter; whoever changes the record must set it.
	 */
	private Date lastModifyTime;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getPaidLeaveId() {
		return paidLeaveId;
	}
	public void setPaidLeaveId(Integer paidLeaveId) {
		this.paidLeaveId = paidLeaveId;
	}
	public Integer getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}
	public Integer getPaidLeaveEmpId() {
		return paidLeaveEmpId;
	}
	public void setPaidLeaveEmpId(Integer paidLeaveEmpId) {
		this.paidLeaveEmpId = paidLeaveEmpId;
	}
	public Double getPaidLeaveNum() {
		return paidLeaveNum;
	}
	public void setPaidLeaveNum(Double paidLeaveNum) {
		this.paidLeaveNum = paidLeaveNum;
	}
	public Double getRestNum() {
		return restNum;
	}
	public void setRestNum(Double restNum) {
		this.restNum = restNum;
	}
	public Short getCaculateUnit() {
		return caculateUnit;
	}
	public void setCaculateUnit(Short caculateUnit) {
		this.caculateUnit = caculateUnit;
	}
	public String getPaidLeaveDesc() {
		return paidLeaveDesc;
	}
	public void setPaidLeaveDesc(String paidLeaveDesc) {
		this.paidLeaveDesc = paidLeaveDesc;
	}
	public Date getValidBegDate() {
		return validBegDate;
	}
	public void setValidBegDate(Date validBegDate) {
		this.validBegDate = validBegDate;
	}
	public Date getValidEndDate() {
		return validEndDate;
	}
	public void setValidEndDate(Date validEndDate) {
		this.validEndDate = validEndDate;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
	public Integer getRelaId() {
		return relaId;
	}
	public void setRelaId(Integer relaId) {
		this.relaId = relaId;
	}
	public Integer getCreateEmpId() {
		return createEmpId;
	}
	public void setCreateEmpId(Integer createEmpId) {
		this.createEmpId = createEmpId;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public Date getLastModifyTime() {
		return lastModifyTime;
	}
	public void setLastModifyTime(Date lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}
}
