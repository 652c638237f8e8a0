/*
 * Holds one salary team record: the evaluation period, the leader's and approver's employee and
 * duty ids, status, audit times and a set of detail rows. All members are plain getters and
 * setters, with no checks or derived values.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * SalaryTeam entity.
 */

public class SalaryTeam implements Serializable {

	// Fields

	private Integer teamId;
	/**
	 * Related records are referenced by Integer id rather than by object, so loading them is left
	 * to callers.
	 */
	private Integer evaluePeriodId;
	private Integer salaryLeaderEmpId;
	private Date createTime;
	private Integer createEmpId;
	private Short status;
	private Date modifyTime;
	/**
	 * A raw Set starting empty, so the getter never returns null until the setter replaces it. No
	 * element type is enforced, and callers must cast what they read.
	 */
	private Set teamDetails = new HashSet<>(0);
	/**
	 * The approver's employee and duty ids are kept separately, as are the leader's, and nothing
	 * here keeps the two in step.
	 */
	private Integer salaryApproveEmpId;
	private Integer salaryApproveDutyId;
	private Integer salaryLeaderDutyId;
	private Date approveTime;

	public Integer getSalaryApproveEmpId() {
		return salaryApproveEmpId;
	}

	public void setSalaryApproveEmpId(Integer salaryApproveEmpId) {
		this.salaryApproveEmpId = salaryApproveEmpId;
	}

	public Integer getSalaryApproveDutyId() {
		return salaryApproveDutyId;
	}

	public void setSalaryApproveDutyId(Integer salaryApproveDutyId) {
		this.salaryApproveDutyId = salaryApproveDutyId;
	}

	public Integer getSalaryLeaderDutyId() {
		return salaryLeaderDutyId;
	}

	public void setSalaryLeaderDutyId(Integer salaryLeaderDutyId) {
		this.salaryLeaderDutyId = salaryLeaderDutyId;
	}

	public Date getApproveTime() {
		return approveTime;
	}

	public void setApproveTime(Date approveTime) {
		this.approveTime = approveTime;
	}

	// Property accessors

	public Integer getTeamId() {
		return this.teamId;
	}

	public void setTeamId(Integer teamId) {
		this.teamId = teamId;
	}

	public Integer getEvaluePeriodId() {
		return this.evaluePeriodId;
	}

	public void setEvaluePeriodId(Integer evaluePeriodId) {
		this.evaluePeriodId = evaluePeriodId;
	}

	public Integer getSalaryLeaderEmpId() {
		return this.salaryLeaderEmpId;
	}

	public void setSalaryLeaderEmpId(Integer salaryLeaderEmpId) {
		this.salaryLeaderEmpId = salaryLeaderEmpId;
	}

	public Date getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getCreateEmpId() {
		return this.createEmpId;
	}

	public void setCreateEmpId(Integer createEmpId) {
		this.createEmpId = createEmpId;
	}

	public Short getStatus() {
		return this.status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public Date getModifyTime() {
		return this.modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	public Set getTeamDetails() {
		return this.teamDetails;
	}

	public void setTeamDetails(Set teamDetails) {
		this.teamDetails = teamDetails;
	}

}
