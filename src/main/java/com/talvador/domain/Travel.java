/*
 * Holds one business-trip application. It records the travelling employee, who takes over the work
 * and a description of the handover, the cause and a phone, a category id, a status, and start and
 * end dates. It also keeps an amount with its unit, the evaluation period, who created it and
 * when, and who undid it and when. People and related records are all kept as Integer ids, so no
 * other object is loaded or serialized with it, and nothing checks that the dates, amount and unit
 * agree.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 员工出差申请表
 *
 */
public class Travel implements Serializable {
	private Integer travelId;
	private Integer travelCategoryId;
	private Integer travelEmpId;
	private Integer handoverEmpId;
	private String handoverDesc;
	private String travelCause;
	private String travelPhone;
	private Short travelStatus;
	private Date createTime;
	private Integer createEmpId;
	private Integer evaluePeriodId;
	/**
	 * begDate and endDate are mutable Date objects returned by reference, so altering a returned
	 * Date alters the stored one.
	 */
	private Date begDate;
	private Date endDate;
	/**
	 * Stored, not derived from begDate and endDate. Its unit is given by caculateUnit, and this
	 * class never converts between units.
	 */
	private Double travelNum;
	/**
	 * undoTime and undoEmpId are separate fields, so one may be set without the other, and nothing
	 * ties them to travelStatus.
	 */
	private Date undoTime;
	private Integer undoEmpId;
	private Short caculateUnit;
	
	
	
	public Short getCaculateUnit() {
		return caculateUnit;
	}
	public void setCaculateUnit(Short caculateUnit) {
		this.caculateUnit = caculateUnit;
	}
	public Integer getTravelId() {
		return travelId;
	}
	public void setTravelId(Integer travelId) {
		this.travelId = travelId;
	}
	public Integer getTravelCategoryId() {
		return travelCategoryId;
	}
	public void setTravelCategoryId(Integer travelCategoryId) {
		this.travelCategoryId = travelCategoryId;
	}
	public Integer getTravelEmpId() {
		return travelEmpId;
	}
	public void setTravelEmpId(Integer travelEmpId) {
		this.travelEmpId = travelEmpId;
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
	public String getTravelCause() {
		return travelCause;
	}
	public void setTravelCause(String travelCause) {
		this.travelCause = travelCause;
	}
	public String getTravelPhone() {
		return travelPhone;
	}
	public void setTravelPhone(String travelPhone) {
		this.travelPhone = travelPhone;
	}
	public Short getTravelStatus() {
		return travelStatus;
	}
	public void setTravelStatus(Short travelStatus) {
		this.travelStatus = travelStatus;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public Integer getCreateEmpId() {
		return createEmpId;
	}
	public void setCreateEmpId(Integer createEmpId) {
		this.createEmpId = createEmpId;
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
	public Double getTravelNum() {
		return travelNum;
	}
	public void setTravelNum(Double travelNum) {
		this.travelNum = travelNum;
	}
	public Date getUndoTime() {
		return undoTime;
	}
	public void setUndoTime(Date undoTime) {
		this.undoTime = undoTime;
	}
	public Integer getUndoEmpId() {
		return undoEmpId;
	}
	public void setUndoEmpId(Integer undoEmpId) {
		this.undoEmpId = undoEmpId;
	}
	
	
	
	
	

}
