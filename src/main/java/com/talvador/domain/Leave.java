/*
 * Holds one leave request. It refers to the employee, the category, the handover employee, the
 * creator, the undo employee and the evaluation period only by Integer ids, and keeps the leave
 * span as two Dates, the amount as a Double with a Short unit, and audit fields for creation and
 * undo. No setter checks its input or updates another field.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 员工请假申请: leaveStatus 0 new, 1 in force (counted by attendance), 4 deleted.
 */
public class Leave implements Serializable {

	private Integer leaveId;
	private Integer leaveCategoryId;
	private Integer leaveEmpId;
	private String leaveCause;
	private String leavePhone;
	private Integer handoverEmpId;
	private String handoverDesc;
	/**
	 * A Short wrapper, so a freshly built bean has null here rather than any status; the setter
	 * accepts any value.
	 */
	private Short leaveStatus;
	private Integer createEmpId;
	private Date createTime;
	private Integer evaluePeriodId;
	/**
	 * Nothing here keeps begDate on or before endDate or ties leaveNum to the span between them.
	 */
	private Date begDate;
	private Date endDate;
	/**
	 * A Double, so fractional amounts such as 0.5 can be stored; no rounding is applied.
	 */
	private Double leaveNum;
	/**
	 * Kept on the request itself, separate from LeaveCategory's own caculateUnit field, so the two
	 * can differ if a category is changed later.
	 */
	private Short caculateUnit;
	/**
	 * undoEmpId and undoTime are set independently; nothing here requires both or neither.
	 */
	private Integer undoEmpId;
	private Date undoTime;

	public Integer getLeaveId() {
		return leaveId;
	}
	public void setLeaveId(Integer leaveId) {
		this.leaveId = leaveId;
	}
	public Integer getLeaveCategoryId() {
		return leaveCategoryId;
	}
	public void setLeaveCategoryId(Integer leaveCategoryId) {
		this.leaveCategoryId = leaveCategoryId;
	}
	public Integer getLeaveEmpId() {
		return leaveEmpId;
	}
	public void setLeaveEmpId(Integer leaveEmpId) {
		this.leaveEmpId = leaveEmpId;
	}
	public String getLeaveCause() {
		return leaveCause;
	}
	public void setLeaveCause(String leaveCause) {
		this.leaveCause = leaveCause;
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
	public Integer getEvaluePeriodId() {
		return evaluePeriodId;
	}
	public void setEvaluePeriodId(Integer evaluePeriodId) {
		this.evaluePeriodId = evaluePeriodId;
	}
	public Date getBegDate() {
		return begDate;
	}
	public void setBegDate(Date begDate) {
		this.begDate = begDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public Double getLeaveNum() {
		return leaveNum;
	}
	public void setLeaveNum(Double leaveNum) {
		this.leaveNum = leaveNum;
	}
	public Short getCaculateUnit() {
		return caculateUnit;
	}
	public void setCaculateUnit(Short caculateUnit) {
		this.caculateUnit = caculateUnit;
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
