/*
 * Ties one employee to a Track. It keeps that Track, read, opinion and archive status codes, the
 * reply text, create and modify times, and a batch number. It holds a direct reference to its
 * Track, so serializing an instance also serializes that Track and everything the Track
 * references, including its own set.
 */
package com.talvador.domain;

import com.drasario.domain.Employee;

import java.io.Serializable;
import java.util.Date;

public class TrackInstance implements Serializable {
	private Integer instanceId;//连续记录主题标识号
	private Employee oaTblEmployee;//员工信息
	private Track hrTblTrack;//关于连续记录
	private Short instanceStatus;//实例状态(0:未阅,1:已阅读)
	/**
	 * The three status fields are independent Shorts and no transition between their codes is
	 * enforced. For example, an opinion may be recorded while instanceStatus still holds its
	 * unread value.
	 */
	private Short opinionStatus;//意见状态(0:未签呈,1:已批准,2:已驳回)
	private String opinion;//批复意见
	private Short archiveStatus;//归档状态(0:未归档,1:已归档)
	private Date instanceCreateTime;//创建时间
	private Date instanceModifyTime;//修改时间
    /**
     * Batch number as a nullable Integer; nothing here assigns, orders or counts batches.
     */
    private Integer instanceNo;//第几批
	public Integer getInstanceId() {
		return instanceId;
	}
	public void setInstanceId(Integer instanceId) {
		this.instanceId = instanceId;
	}
	public Employee getOaTblEmployee() {
		return oaTblEmployee;
	}
	public void setOaTblEmployee(Employee oaTblEmployee) {
		this.oaTblEmployee = oaTblEmployee;
	}
	public Track getHrTblTrack() {
		return hrTblTrack;
	}
	public void setHrTblTrack(Track hrTblTrack) {
		this.hrTblTrack = hrTblTrack;
	}
	public Short getInstanceStatus() {
		return instanceStatus;
	}
	public void setInstanceStatus(Short instanceStatus) {
		this.instanceStatus = instanceStatus;
	}
	public Short getOpinionStatus() {
		return opinionStatus;
	}
	public void setOpinionStatus(Short opinionStatus) {
		this.opinionStatus = opinionStatus;
	}
	public String getOpinion() {
		return opinion;
	}
	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}
	public Short getArchiveStatus() {
		return archiveStatus;
	}
	public void setArchiveStatus(Short archiveStatus) {
		this.archiveStatus = archiveStatus;
	}
	public Date getInstanceCreateTime() {
		return instanceCreateTime;
	}
	public void setInstanceCreateTime(Date instanceCreateTime) {
		this.instanceCreateTime = instanceCreateTime;
	}
	public Date getInstanceModifyTime() {
		return instanceModifyTime;
	}
	public void setInstanceModifyTime(Date instanceModifyTime) {
		this.instanceModifyTime = instanceModifyTime;
	}
	public Integer getInstanceNo() {
		return instanceNo;
	}
	public void setInstanceNo(Integer instanceNo) {
		this.instanceNo = instanceNo;
	}
    
	
	
	
	

}
