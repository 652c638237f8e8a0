/*
 * A serializable bean for one customer category node: a Long id, a primitive long parent id, code,
 * name, description, a short status and a final flag.
 */
package org.britenor.cc.domain;

import java.io.Serializable;

/**
 * Customer category tree; parentId 0 is the root (CustomerBusiness).
 */
public class CustCategory implements Serializable {

	private Long id;
	/**
	 * parentId, useStatus and isFinal are primitives, so an unset value reads as 0 or false, never
	 * null, unlike the boxed id.
	 */
	private long parentId;
	private String code;
	private String name;
	private String description;
	private short useStatus;
	private boolean isFinal;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public long getParentId() {
		return parentId;
	}
	public void setParentId(long parentId) {
		this.parentId = parentId;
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
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(short useStatus) {
		this.useStatus = useStatus;
	}
	/**
	 * Named getIsFinal, this getter and its setter form a bean property called isFinal.
	 */
	public boolean getIsFinal() {
		return isFinal;
	}
	public void setIsFinal(boolean isFinal) {
		this.isFinal = isFinal;
	}
}
