/*
 * Holds one year record: an id, the Integer year, a begin date and the set of EvaluePeriod objects
 * that belong to it.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 考勤年度, with its EvaluePeriods.
 */
public class EvalueYear implements Serializable {

	private Integer id;
	private Integer year;
	private Date beginDate;
	/**
	 * Begins as an empty HashSet; the setter replaces the reference, so passing null makes the
	 * getter return null.
	 */
	private Set<EvaluePeriod> periods = new HashSet<EvaluePeriod>(0);

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getYear() {
		return year;
	}
	public void setYear(Integer year) {
		this.year = year;
	}
	public Date getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}
	public Set<EvaluePeriod> getPeriods() {
		return periods;
	}
	public void setPeriods(Set<EvaluePeriod> periods) {
		this.periods = periods;
	}
}
