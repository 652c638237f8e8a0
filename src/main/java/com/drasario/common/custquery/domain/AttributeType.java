/*
 * Describes a field type by id, code and name, and carries the list of conditions that may be used
 * with fields of that type.
 */
package com.drasario.common.custquery.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 字段类型及其可用条件 (页面定义JSON用)
 */
public class AttributeType {
	private Integer typeId;
	private String typeCode;
	private String typeName;
	/**
	 * Starts empty, not null, and has no setter, so callers add to the list returned by
	 * getConditions().
	 */
	private List<TypeCondition> conditions = new ArrayList<TypeCondition>();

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
	public List<TypeCondition> getConditions() {
		return conditions;
	}

}
