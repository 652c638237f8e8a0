/*
 * A serializable bean for a customer: code, names, contact details, a Short status, and Long links
 * to a category and an area, with one getter and setter per field.
 */
package org.britenor.cc.domain;

import java.io.Serializable;

/**
 * Customer (CustomerBusiness.saveCustomer).
 */
public class Customer implements Serializable {

	/**
	 * Every field is a reference type, so a fresh Customer has all fields null, including id and
	 * useStatus.
	 */
	private Long id;
	private String code;
	private String name;
	private String shortName;
	private String address;
	private String telephone;
	private String postcode;
	private String description;
	private Short useStatus;
	/**
	 * Only the category's id is held here, not a CustCategory object, so nothing here checks that
	 * the category exists, and as a Long it may be null.
	 */
	private Long categoryId;
	private Long areaId;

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
	public String getShortName() {
		return shortName;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getPostcode() {
		return postcode;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
	public Long getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}
	public Long getAreaId() {
		return areaId;
	}
	public void setAreaId(Long areaId) {
		this.areaId = areaId;
	}
}
