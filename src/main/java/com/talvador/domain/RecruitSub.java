/*
 * Holds interview and induction dates and places for one resume. Every field is independent and
 * unchecked.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 招聘简历的面试与到职安排（与简历同ID）
 */
public class RecruitSub implements Serializable {

	/**
	 * A bare Integer; no RecruitResume object is attached.
	 */
	private Integer resumeId;
	/**
	 * Nothing keeps the interview date before the induction date, and either may be null.
	 */
	private Date interviewDate;
	/**
	 * Free text; stored as given.
	 */
	private String interviewPlace;
	private Date inductionDate;
	private String inductionPlace;

	public Integer getResumeId() {
		return resumeId;
	}
	public void setResumeId(Integer resumeId) {
		this.resumeId = resumeId;
	}
	public Date getInterviewDate() {
		return interviewDate;
	}
	public void setInterviewDate(Date interviewDate) {
		this.interviewDate = interviewDate;
	}
	public String getInterviewPlace() {
		return interviewPlace;
	}
	public void setInterviewPlace(String interviewPlace) {
		this.interviewPlace = interviewPlace;
	}
	public Date getInductionDate() {
		return inductionDate;
	}
	public void setInductionDate(Date inductionDate) {
		this.inductionDate = inductionDate;
	}
	public String getInductionPlace() {
		return inductionPlace;
	}
	public void setInductionPlace(String inductionPlace) {
		this.inductionPlace = inductionPlace;
	}
}
