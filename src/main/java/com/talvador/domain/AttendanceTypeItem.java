/*
 * Holds one item of an attendance type, with an id, a name, a Short status and a reference back to
 * its AttendanceType; the accessors do no checks.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 考勤类型项
 */
public class AttendanceTypeItem implements Serializable {

	private Integer itemId;
	private String itemName;
	private Short useStatus;
	/**
	 * Setting this does not add the item to the owner's item set, so both sides must be set to
	 * keep them consistent.
	 */
	private AttendanceType hrTblAttendancetype;

	public Integer getItemId() {
		return itemId;
	}
	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
	public AttendanceType getHrTblAttendancetype() {
		return hrTblAttendancetype;
	}
	public void setHrTblAttendancetype(AttendanceType hrTblAttendancetype) {
		this.hrTblAttendancetype = hrTblAttendancetype;
	}
}
