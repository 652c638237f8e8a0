/*
 * Plain serializable company bean holding an id, a name and a creation date; Department refers to
 * a company through its oaTblCompany property.
 */
package com.drasario.domain;

import java.io.Serializable;
import java.util.Date;

public class Company implements Serializable {

	private Integer companyId;
	private String companyName;
	/**
	 * The getter returns the stored Date itself, so changing that object changes the company.
	 */
	private Date createDate;

	public Integer getCompanyId() {
		return companyId;
	}
	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
