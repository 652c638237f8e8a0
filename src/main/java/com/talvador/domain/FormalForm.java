/*
 * Records one confirmation form for a personnel file: its own formId, the file it concerns by
 * Integer id, the confirmation date and a memo.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

public class FormalForm implements Serializable {

	private Integer formId;
	private Integer empFileId;
	private Date formalDate;
	private String formalMemo;
	
	public Integer getFormId() {
		return formId;
	}
	public void setFormId(Integer formId) {
		this.formId = formId;
	}
	public Integer getEmpFileId() {
		return empFileId;
	}
	public void setEmpFileId(Integer empFileId) {
		this.empFileId = empFileId;
	}
	/**
	 * No link to the realFormalDate of EmployeeFile is kept here; callers copy the date across
	 * when both must match.
	 */
	public Date getFormalDate() {
		return formalDate;
	}
	public void setFormalDate(Date formalDate) {
		this.formalDate = formalDate;
	}
	public String getFormalMemo() {
		return formalMemo;
	}
	public void setFormalMemo(String formalMemo) {
		this.formalMemo = formalMemo;
	}
}
