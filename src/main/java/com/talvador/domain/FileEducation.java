/*
 * Holds one schooling entry of a personnel file: dates, school, major, level reached, degree
 * details and study mode, linked to its file and optionally to a review copy by Integer ids.
 * Unlike EmployeeFile, whose major is text, the major here is an Integer key.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

public class FileEducation implements Serializable {


	private Integer id;
	
	//开始时间
	private Date beginDate;
	
	//结束时间
	private Date endDate;
	
	//学校名称
	private String schoolName;
	
	//专业 ID
	private Integer major;
	
	//学历
	private Integer education;
	
	//学位
	private Integer degree;
	
	//学习年限
	private Double schoolYear;
	
	//是否为最高学历
	private Byte isHighest;
	
	//学校类型
	private String schoolType;
	
	//学习形式
	private String learnType;
	
	//学位授予单位
	private String schoolNameOfDegree;
	
	//学位授予日期
	private Date degreeDate;
	
	//学位证书号
	private String degreeNo;
	
	//备注
	private String memo;
	
	//档案ID
	private Integer empFileId;

	//审核表对应档案ID
	private Integer empFileCheckId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	/**
	 * No check keeps beginDate on or before endDate.
	 */
	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public Integer getMajor() {
		return major;
	}

	public void setMajor(Integer major) {
		this.major = major;
	}

	public Integer getEducation() {
		return education;
	}

	public void setEducation(Integer education) {
		this.education = education;
	}

	public Integer getDegree() {
		return degree;
	}

	public void setDegree(Integer degree) {
		this.degree = degree;
	}

	/**
	 * Study length as a Double, so a part year fits, e.g. 3.5 for three and a half years; it is
	 * stored as given, not computed from beginDate and endDate.
	 */
	public Double getSchoolYear() {
		return schoolYear;
	}

	public void setSchoolYear(Double schoolYear) {
		this.schoolYear = schoolYear;
	}

	public Byte getIsHighest() {
		return isHighest;
	}

	/**
	 * Byte marker that can be null, 0 or another value; nothing here makes sure only one entry of
	 * a file is marked highest, so callers changing it must clear the others.
	 */
	public void setIsHighest(Byte isHighest) {
		this.isHighest = isHighest;
	}

	public String getSchoolType() {
		return schoolType;
	}

	public void setSchoolType(String schoolType) {
		this.schoolType = schoolType;
	}

	public String getLearnType() {
		return learnType;
	}

	public void setLearnType(String learnType) {
		this.learnType = learnType;
	}

	public String getSchoolNameOfDegree() {
		return schoolNameOfDegree;
	}

	public void setSchoolNameOfDegree(String schoolNameOfDegree) {
		this.schoolNameOfDegree = schoolNameOfDegree;
	}

	/**
	 * Degree date and number are separate from beginDate and endDate, so a degree awarded after
	 * the study period ends can be recorded.
	 */
	public Date getDegreeDate() {
		return degreeDate;
	}

	public void setDegreeDate(Date degreeDate) {
		this.degreeDate = degreeDate;
	}

	public String getDegreeNo() {
		return degreeNo;
	}

	public void setDegreeNo(String degreeNo) {
		this.degreeNo = degreeNo;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Integer getEmpFileId() {
		return empFileId;
	}

	public void setEmpFileId(Integer empFileId) {
		this.empFileId = empFileId;
	}

	public Integer getEmpFileCheckId() {
		return empFileCheckId;
	}

	public void setEmpFileCheckId(Integer empFileCheckId) {
		this.empFileCheckId = empFileCheckId;
	}
	
}
