/*
 * Describes an attendance team for one evaluation period: who leads it and who approves it, each
 * as a duty id plus an employee id, with create, modify and approve timestamps and a status code.
 * The leader employee id is reachable under two property names, since the attendanceLeader
 * accessors read and write the same hrleaderEmpId field, so a write through either is seen by
 * both. AttendanceTeamDetail points back to a team through its attendanceTeam field, and
 * teamDetails carries a collection of detail objects.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class AttendanceTeam implements Serializable {

	private Integer teamId;
	private Integer evaluePeriodId;
	private Integer hrLeaderDutyId;
	private Integer hrleaderEmpId;
	private Date createTime;
	private Integer createEmpId;
	private Date modifyTime;
	private Integer hrApproveDutyId;
	private Integer hrApproveEmpId;
	private Date approveTime;
	private Short status;
	/**
	 * Starts as an empty HashSet so getTeamDetails does not return null on a new object; the raw
	 * Set type means element types are not checked at compile time, and the setter stores the
	 * caller's set itself rather than a copy.
	 */
	private Set teamDetails = new HashSet(0);

	public Integer getTeamId() {
		return this.teamId;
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

	public Integer getHrleaderEmpId() {
		return this.hrleaderEmpId;
	}

	public void setHrleaderEmpId(Integer hrleaderEmpId) {
		this.hrleaderEmpId = hrleaderEmpId;
	}

	/**
	 * 考勤任务执行人: the same person as hrleaderEmpId, under the name the attendance export's HQL
	 * uses (mapped read-only on the same column).
	 */
	public Integer getAttendanceLeaderEmpId() {
		return this.hrleaderEmpId;
	}

	/**
	 * Writes hrleaderEmpId, overwriting any value set through setHrleaderEmpId; if both properties
	 * are set, the later call wins.
	 */
	public void setAttendanceLeaderEmpId(Integer attendanceLeaderEmpId) {
		this.hrleaderEmpId = attendanceLeaderEmpId;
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

	public Date getModifyTime() {
		return this.modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	public Short getStatus() {
		return this.status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public Set getTeamDetails() {
		return this.teamDetails;
	}

	public void setTeamDetails(Set teamDetails) {
		this.teamDetails = teamDetails;
	}

	public Integer getHrApproveEmpId() {
		return hrApproveEmpId;
	}

	public void setHrApproveEmpId(Integer hrApproveEmpId) {
		this.hrApproveEmpId = hrApproveEmpId;
	}

	public Date getApproveTime() {
		return approveTime;
	}

	public void setApproveTime(Date approveTime) {
		this.approveTime = approveTime;
	}

	public Integer getHrLeaderDutyId() {
		return hrLeaderDutyId;
	}

	public void setHrLeaderDutyId(Integer hrLeaderDutyId) {
		this.hrLeaderDutyId = hrLeaderDutyId;
	}

	public Integer getHrApproveDutyId() {
		return hrApproveDutyId;
	}

	public void setHrApproveDutyId(Integer hrApproveDutyId) {
		this.hrApproveDutyId = hrApproveDutyId;
	}
}
