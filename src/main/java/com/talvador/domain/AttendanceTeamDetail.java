/*
 * Records one employee's place on an attendance team: a back reference to the owning
 * AttendanceTeam, the employee and duty objects, whether they cover the full period, full and
 * worked day counts, a random flag, status, approval time and opinion, and a description. It only
 * stores and returns values; setting attendanceTeam does not add this object to that team's
 * teamDetails set, so callers keep both sides consistent themselves.
 */
package com.talvador.domain;

import com.drasario.domain.Duty;
import com.drasario.domain.Employee;

import java.io.Serializable;
import java.util.Date;

public class AttendanceTeamDetail implements Serializable {

	private Integer id;
	private AttendanceTeam attendanceTeam;
	private Employee attendanceEmp;
	private Duty attendanceDuty;
	/**
	 * These Short flags hold codes rather than booleans; no allowed values are enforced here, so
	 * null, 0 and any other number are all stored as given.
	 */
	private Short isFullPeriod;
	/**
	 * Day counts are Double so fractional days such as 0.5 fit; no check ties workDayNum to
	 * fullDayNum.
	 */
	private Double fullDayNum;
	private Double workDayNum;
	private Short isRandom;
	private Short status;
	private Date modifyTime;
	private Date approveTime;
	private String approveOpinion;
	private String attendanceDesc;

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public AttendanceTeam getAttendanceTeam() {
		return this.attendanceTeam;
	}

	public void setAttendanceTeam(AttendanceTeam attendanceTeam) {
		this.attendanceTeam = attendanceTeam;
	}

	public Short getIsFullPeriod() {
		return this.isFullPeriod;
	}

	public void setIsFullPeriod(Short isFullPeriod) {
		this.isFullPeriod = isFullPeriod;
	}

	public Double getFullDayNum() {
		return this.fullDayNum;
	}

	public void setFullDayNum(Double fullDayNum) {
		this.fullDayNum = fullDayNum;
	}

	public Double getWorkDayNum() {
		return this.workDayNum;
	}

	public void setWorkDayNum(Double workDayNum) {
		this.workDayNum = workDayNum;
	}

	public Short getIsRandom() {
		return this.isRandom;
	}

	public void setIsRandom(Short isRandom) {
		this.isRandom = isRandom;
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

	public Employee getAttendanceEmp() {
		return attendanceEmp;
	}

	public void setAttendanceEmp(Employee attendanceEmp) {
		this.attendanceEmp = attendanceEmp;
	}

	public Date getApproveTime() {
		return approveTime;
	}

	public void setApproveTime(Date approveTime) {
		this.approveTime = approveTime;
	}

	public String getApproveOpinion() {
		return approveOpinion;
	}

	public void setApproveOpinion(String approveOpinion) {
		this.approveOpinion = approveOpinion;
	}

	public Duty getAttendanceDuty() {
		return attendanceDuty;
	}

	public void setAttendanceDuty(Duty attendanceDuty) {
		this.attendanceDuty = attendanceDuty;
	}

	public String getAttendanceDesc() {
		return attendanceDesc;
	}

	public void setAttendanceDesc(String attendanceDesc) {
		this.attendanceDesc = attendanceDesc;
	}

}
