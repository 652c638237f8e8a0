/*
 * Models one numbered evaluation period of an EvalueYear, bounded by begin and end dates, carrying
 * three Short status codes for attendance, salary and welfare processing; toString joins the
 * number and formatted dates into one delimited string.
 */
package com.talvador.domain;

import com.drasario.common.util.FormatUtil;

import java.io.Serializable;
import java.util.Date;

public class EvaluePeriod implements Serializable {

	private Integer id;
	/**
	 * No check keeps beginDate on or before endDate.
	 */
	private Date beginDate;
	private Date endDate;
	private Integer periodNo;  //期数
	private EvalueYear year;
	
	//考勤状态 0:未考勤,1:考勤中,2已结束[已考勤]
	private Short attendanceStatus;
	
	//工资状态
	private Short salaryStatus;
	
	//福利状态
	private Short welfareStatus;
		
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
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
	public Integer getPeriodNo() {
		return periodNo;
	}
	public void setPeriodNo(Integer periodNo) {
		this.periodNo = periodNo;
	}
	public EvalueYear getYear() {
		return year;
	}
	public void setYear(EvalueYear year) {
		this.year = year;
	}
	
	@Override
	public String toString()
	{
		// Joins three parts with @@@: for period 3 the result is 3, then @@@, then each date
		// written by FormatUtil in a year-month-day pattern with the Chinese unit characters; a
		// null periodNo prints as the text null.
		return this.periodNo+"@@@"+FormatUtil.formatDate("yyyy年MM月dd日",this.beginDate)+"@@@"+FormatUtil.formatDate("yyyy年MM月dd日",this.endDate);
	}
	public Short getAttendanceStatus() {
		return attendanceStatus;
	}
	public void setAttendanceStatus(Short attendanceStatus) {
		this.attendanceStatus = attendanceStatus;
	}
	public Short getSalaryStatus() {
		return salaryStatus;
	}
	public void setSalaryStatus(Short salaryStatus) {
		this.salaryStatus = salaryStatus;
	}
	public Short getWelfareStatus() {
		return welfareStatus;
	}
	public void setWelfareStatus(Short welfareStatus) {
		this.welfareStatus = welfareStatus;
	}
	
}
