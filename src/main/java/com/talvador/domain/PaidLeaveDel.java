/*
 * Records one leave request as plain fields: the employee and amount, a contact phone, handover
 * details, a status, a date range and who created or undid it. The bean checks nothing, so no rule
 * here keeps beginDate before endDate or paidLeaveNum within the linked grant's remaining balance.
 * Any such rule has to be kept by the code that builds or saves these objects.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 带薪休假请假记录, taken from the PaidLeaveDetail named by paidLeaveDetailId.
 */
public class PaidLeaveDel implements Serializable {

	private Integer leaveId;
	/**
	 * A bare Integer, not a PaidLeaveDetail object, so reaching the grant takes a separate lookup.
	 */
	private Integer paidLeaveDetailId;
	private Integer paidLeaveEmpId;
	/**
	 * Boxed Double, so fractional amounts fit and an unset amount reads null; no balance check
	 * happens on set.
	 */
	private Double paidLeaveNum;
	private String paidLeaveDesc;
	private String leavePhone;
	/**
	 * Only the employee id is held; no Employee object is attached.
	 */
	private Integer handoverEmpId;
	private String handoverDesc;
	/**
	 * Short code stored unchecked; changing it does not touch undoEmpId or undoTime.
	 */
	private Short leaveStatus;
	private Integer evaluePeriodId;
	/**
	 * java.util.Date is mutable and the setters keep the caller's reference, so changing that Date
	 * afterwards also changes this bean's value.
	 */
	private Date beginDate;
	private Date endDate;
	private Integer createEmpId;
	private Date createTime;
	/**
	 * The undo fields stay null until set, and neither setter fills the other, so code reading one
	 * should not assume the other is present.
	 */
	private Integer undoEmpId;
	private Date undoTime;

	public Integer getLeaveId() {
		return leaveId;
	}
	public void setLeaveId(Integer leaveId) {
		this.leaveId = leaveId;
	}
	public Integer getPaidLeaveDetailId() {
		return paidLeaveDetailId;
	}
	public void setPaidLeaveDetailId(Integer paidLeaveDetailId) {
		this.paidLeaveDetailId = paidLeaveDetailId;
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
	public String getPaidLeaveDesc() {
		return paidLeaveDesc;
	}
	public void setPaidLeaveDesc(String paidLeaveDesc) {
		this.paidLeaveDesc = paidLeaveDesc;
	}
	public String getLeavePhone() {
		return leavePhone;
	}
	public void setLeavePhone(String leavePhone) {
		this.leavePhone = leavePhone;
	}
	public Integer getHandoverEmpId() {
		return handoverEmpId;
	}
	public void setHandoverEmpId(Integer handoverEmpId) {
		this.handoverEmpId = handoverEmpId;
	}
	public String getHandoverDesc() {
		return handoverDesc;
	}
	public void setHandoverDesc(String handoverDesc) {
		this.handoverDesc = handoverDesc;
	}
	public Short getLeaveStatus() {
		return leaveStatus;
	}
	public void setLeaveStatus(Short leaveStatus) {
		this.leaveStatus = leaveStatus;
	}
	public Integer getEvaluePeriodId() {
		return evaluePeriodId;
	}
	public void setEvaluePeriodId(Integer evaluePeriodId) {
		this.evaluePeriodId = evaluePeriodId;
	}
	public Date getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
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
	public Integer getUndoEmpId() {
		return undoEmpId;
	}
	public void setUndoEmpId(Integer undoEmpId) {
		this.undoEmpId = undoEmpId;
	}
	public Date getUndoTime() {
		return undoTime;
	}
	public void setUndoTime(Date undoTime) {
		this.undoTime = undoTime;
	}
}
