/*
 * Describes one contract category: a Long id, a code, a name, a Long parentId linking to another
 * category by id, and a Short status.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 合同分类; parentId 0 for a top category.
 */
public class ContractCategory implements Serializable {

	private Long id;
	private String code;
	private String name;
	/**
	 * The parent is kept as a bare id, so nothing here checks that it exists or that the links
	 * form no cycle.
	 */
	private Long parentId;
	private Short useStatus;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Long getParentId() {
		return parentId;
	}
	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
}
