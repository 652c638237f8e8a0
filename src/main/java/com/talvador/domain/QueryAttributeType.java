/*
 * Groups query conditions under one attribute type with an id, code and name.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class QueryAttributeType implements Serializable {

	private Integer typeId;
	private String typeCode;
	private String typeName;
	/**
	 * Starts as an empty HashSet rather than null, so a new object can be iterated at once, but
	 * setTypeConditions may put null back. QueryTypeCondition does not override equals or
	 * hashCode, so duplicates are decided by object identity.
	 */
	private Set<QueryTypeCondition> typeConditions = new HashSet<QueryTypeCondition>(0);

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
	public Set<QueryTypeCondition> getTypeConditions() {
		return typeConditions;
	}
	public void setTypeConditions(Set<QueryTypeCondition> typeConditions) {
		this.typeConditions = typeConditions;
	}
}
