/*
 * Represents one welfare plan run for an evaluation period. It records who drafted it and their
 * duty id, who created it and when, a status and modify time, the approver with their duty id and
 * the approval time, and a set of detail entries. People and duties are stored as Integer ids
 * while the details are held as a set of objects, so only the details travel with the team.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 员工福利团队
 *
 */
public class WelfareTeam implements Serializable {
	private Integer teamId;
	private Integer evaluePeriodId;
	private Integer welfareLeaderEmpId;//起草人员ID
	private Date createTime;
	private Integer createEmpId;
	private Short status;
	private Date modifyTime;
	/**
	 * Untyped Set that starts empty. It is handed out and replaced by reference, so callers that
	 * add to the returned set change this team's details directly.
	 */
	private Set teamDetails = new HashSet(0);
	private Integer welfareApproveEmpId;//人事主管经理审批人
	/**
	 * Duty ids are recorded next to the employee ids, so the duty stored at that moment stays here
	 * even if the employee's duty changes later.
	 */
	private Integer welfareApproveDutyId;//人事主管经理审批时人事主管经理的职位
	private Integer welfareLeaderDutyId;//创建员工时的职位
	private Date approveTime;
	
	
	
	
	public Integer getWelfareLeaderDutyId() {
		return welfareLeaderDutyId;
	}
	public void setWelfareLeaderDutyId(Integer welfareLeaderDutyId) {
		this.welfareLeaderDutyId = welfareLeaderDutyId;
	}
	public Integer getTeamId() {
		return teamId;
	}
	public void setTeamId(Integer teamId) {
		this.teamId = teamId;
	}
	public Integer getEvaluePeriodId() {
		return evaluePeriodId;
	}
	public void setEvaluePeriodId(Integer evaluePeriodId) {
		this.evaluePeriodId = evaluePeriodId;
	}
	public Integer getWelfareLeaderEmpId() {
		return welfareLeaderEmpId;
	}
	public void setWelfareLeaderEmpId(Integer welfareLeaderEmpId) {
		this.welfareLeaderEmpId = welfareLeaderEmpId;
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
	public Short getStatus() {
		return status;
	}
	public void setStatus(Short status) {
		this.status = status;
	}
	public Date getModifyTime() {
		return modifyTime;
	}
	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
	public Set getTeamDetails() {
		return teamDetails;
	}
	public void setTeamDetails(Set teamDetails) {
		this.teamDetails = teamDetails;
	}
	public Integer getWelfareApproveEmpId() {
		return welfareApproveEmpId;
	}
	public void setWelfareApproveEmpId(Integer welfareApproveEmpId) {
		this.welfareApproveEmpId = welfareApproveEmpId;
	}
	public Integer getWelfareApproveDutyId() {
		return welfareApproveDutyId;
	}
	public void setWelfareApproveDutyId(Integer welfareApproveDutyId) {
		this.welfareApproveDutyId = welfareApproveDutyId;
	}
	public Date getApproveTime() {
		return approveTime;
	}
	public void setApproveTime(Date approveTime) {
		this.approveTime = approveTime;
	}
	
	
	
	

}
