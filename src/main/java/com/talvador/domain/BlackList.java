/*
 * Tracks an employee file being put on and later taken off a black list: who did each step, when
 * and why, plus a status code. The unblack fields stay null until set, so one object can hold both
 * the listing and its reversal.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

public class BlackList implements Serializable {

	private Integer blackId;
	private Integer blackEmpFileId;
	private Integer operateEmpId;
	private Date operateTime;
	private String blackCause;
	private Date unBlackTime;
	private Short status;
	private String unBlackCause;
	private Integer unoperateEmpId;

	public Integer getBlackId() {
		return this.blackId;
	}

	public void setBlackId(Integer blackId) {
		this.blackId = blackId;
	}

	/**
	 * These accessors start with a lower-case b; code that calls them by name must use
	 * getblackEmpFileId and setblackEmpFileId as written, and bean introspection reports the
	 * property as blackEmpFileId.
	 */
	public Integer getblackEmpFileId() {
		return blackEmpFileId;
	}

	public void setblackEmpFileId(Integer blackEmpFileId) {
		this.blackEmpFileId = blackEmpFileId;
	}

	public Integer getOperateEmpId() {
		return this.operateEmpId;
	}

	public void setOperateEmpId(Integer operateEmpId) {
		this.operateEmpId = operateEmpId;
	}

	public Date getOperateTime() {
		return this.operateTime;
	}

	public void setOperateTime(Date operateTime) {
		this.operateTime = operateTime;
	}

	public String getBlackCause() {
		return this.blackCause;
	}

	public void setBlackCause(String blackCause) {
		this.blackCause = blackCause;
	}

	public Date getUnBlackTime() {
		return this.unBlackTime;
	}

	public void setUnBlackTime(Date unBlackTime) {
		this.unBlackTime = unBlackTime;
	}

	public Short getStatus() {
		return this.status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public String getUnBlackCause() {
		return this.unBlackCause;
	}

	public void setUnBlackCause(String unBlackCause) {
		this.unBlackCause = unBlackCause;
	}

	public Integer getUnoperateEmpId() {
		return this.unoperateEmpId;
	}

	public void setUnoperateEmpId(Integer unoperateEmpId) {
		this.unoperateEmpId = unoperateEmpId;
	}

}
