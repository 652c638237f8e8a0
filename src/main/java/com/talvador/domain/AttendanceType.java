/*
 * Mutable bean for one attendance type: an id, a code, a name, a Short status and its linked
 * AttendanceTypeItem set; the accessors only store and return, with no checks.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 考勤类型; ids 1001-1003 are fixed (AttendanceBusiness).
 */
public class AttendanceType implements Serializable {

	private Integer typeId;
	private String typeCode;
	private String typeName;
	private Short useStatus;
	/**
	 * Begins as an empty HashSet, so the getter yields an empty set rather than null until the
	 * setter swaps in another; the returned set is this same object, so edits to it show here.
	 */
	private Set<AttendanceTypeItem> hrTblAttendancetypeitems = new HashSet<AttendanceTypeItem>(0);

	public Integer getTypeId() {
		return typeId;
	}
	public void setTypeId(Integer typeId) {
		this.typeId = typeId;
	}
	public String getTypeCode() {
		return typeCode;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
	public Set<AttendanceTypeItem> getHrTblAttendancetypeitems() {
		return hrTblAttendancetypeitems;
	}
	public void setHrTblAttendancetypeitems(Set<AttendanceTypeItem> hrTblAttendancetypeitems) {
		this.hrTblAttendancetypeitems = hrTblAttendancetypeitems;
	}
}
