/*
 * Describes one duty sequence with the same field layout as DutyLevel: an Integer id, a code, a
 * name, a description and a Short status.
 */
package com.talvador.domain;

import java.io.Serializable;

public class DutySequence implements Serializable {

	/**
	 * Null until set; the bean neither generates nor validates ids.
	 */
	private Integer sequenceId;
	private String sequenceCode;
	private String sequenceName;
	private String sequenceDesc;
	/**
	 * Starts as null; the bean applies no default status.
	 */
	private Short useStatus;

	public Integer getSequenceId() {
		return sequenceId;
	}
	public void setSequenceId(Integer sequenceId) {
		this.sequenceId = sequenceId;
	}
	public String getSequenceCode() {
		return sequenceCode;
	}
	public void setSequenceCode(String sequenceCode) {
		this.sequenceCode = sequenceCode;
	}
	public String getSequenceName() {
		return sequenceName;
	}
	public void setSequenceName(String sequenceName) {
		this.sequenceName = sequenceName;
	}
	public String getSequenceDesc() {
		return sequenceDesc;
	}
	public void setSequenceDesc(String sequenceDesc) {
		this.sequenceDesc = sequenceDesc;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
}
