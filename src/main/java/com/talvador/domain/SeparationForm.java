/*
 * Carries one separation record: its id, type and cause codes, the id of the employee file it
 * concerns, the separation date, a creation time and a free-text memo. It is a plain bean with no
 * checks, so any combination of values, nulls included, can be stored.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

public class SeparationForm implements Serializable {
	private Integer formId;
	/**
	 * Type and cause are plain Integer codes whose meaning is not fixed anywhere in this class.
	 */
	private Integer separationType;
	private Integer separationCause;
	/**
	 * Refers to the employee file by id only, so no employee object is loaded or serialized with
	 * the form.
	 */
	private Integer empFileId;
	private Date separationDate;
	private Date createTime;
	private String separationMemo;
	
	
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public Integer getFormId() {
		return formId;
	}
	public void setFormId(Integer formId) {
		this.formId = formId;
	}
	public Integer getSeparationType() {
		return separationType;
	}
	public void setSeparationType(Integer separationType) {
		this.separationType = separationType;
	}
	public Integer getSeparationCause() {
		return separationCause;
	}
	public void setSeparationCause(Integer separationCause) {
		this.separationCause = separationCause;
	}
	public Integer getEmpFileId() {
		return empFileId;
	}
	public void setEmpFileId(Integer empFileId) {
		this.empFileId = empFileId;
	}
	public Date getSeparationDate() {
		return separationDate;
	}
	public void setSeparationDate(Date separationDate) {
		this.separationDate = separationDate;
	}
	
	public String getSeparationMemo() {
		return separationMemo;
	}
	public void setSeparationMemo(String separationMemo) {
		this.separationMemo = separationMemo;
	}
	
}
