/*
 * Holds one attendance record as a mutable bean: an id, the item type it belongs to, the employee
 * it concerns and the employee who created it, an evaluation period id, a description, a status
 * code and two timestamps. Every field is a nullable wrapper or reference with a plain getter and
 * setter, and nothing here checks values or links them to each other.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping fields changes it, and earlier serialized forms will no longer read back.
 */
public class Attendance implements Serializable {

	private Integer attendanceId;
	private Integer attendanceTypeItemId;
	private Date createTime;
	private Date occurrenceDate;
	private Integer attendanceEmpId;
	private Integer createEmpId;
	private String attendanceDesc;
	private Short attendanceStatus;
	private Integer evaluePeriodId;

	public Integer getAttendanceId() {
		return this.attendanceId;
	}

	public void setAttendanceId(Integer attendanceId) {
		this.attendanceId = attendanceId;
	}

	public Integer getAttendanceTypeItemId() {
		return this.attendanceTypeItemId;
	}

	public void setAttendanceTypeItemId(Integer attendanceTypeItemId) {
		this.attendanceTypeItemId = attendanceTypeItemId;
	}

	public Date getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getOccurrenceDate() {
		return this.occurrenceDate;
	}

	public void setOccurrenceDate(Date occurrenceDate) {
		this.occurrenceDate = occurrenceDate;
	}

	public Integer getAttendanceEmpId() {
		return attendanceEmpId;
	}

	public void setAttendanceEmpId(Integer attendanceEmpId) {
		this.attendanceEmpId = attendanceEmpId;
	}

	public Integer getCreateEmpId() {
		return createEmpId;
	}

	public void setCreateEmpId(Integer createEmpId) {
		this.createEmpId = createEmpId;
	}

	public String getAttendanceDesc() {
		return this.attendanceDesc;
	}

	public void setAttendanceDesc(String attendanceDesc) {
		this.attendanceDesc = attendanceDesc;
	}

	public Short getAttendanceStatus() {
		return attendanceStatus;
	}

	public void setAttendanceStatus(Short attendanceStatus) {
		this.attendanceStatus = attendanceStatus;
	}

	public Integer getEvaluePeriodId() {
		return evaluePeriodId;
	}

	public void setEvaluePeriodId(Integer evaluePeriodId) {
		this.evaluePeriodId = evaluePeriodId;
	}

}
