/*
 * Serializable bean for a title with id, code, name and a Short use status that is null until set.
 */
package com.drasario.domain;

import java.io.Serializable;

public class Title implements Serializable {

	private Integer titleId;
	private String titleCode;
	private String titleName;
	private Short useStatus;
	/**
	 * The category is linked as a whole object from another package rather than by id, so reading
	 * its fields needs it loaded or set first.
	 */
	private com.zalrovia.domain.TitleCategory titleCategory;

	public Integer getTitleId() {
		return titleId;
	}
	public void setTitleId(Integer titleId) {
		this.titleId = titleId;
	}
	public String getTitleCode() {
		return titleCode;
	}
	public void setTitleCode(String titleCode) {
		this.titleCode = titleCode;
	}
	public String getTitleName() {
		return titleName;
	}
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
	public com.zalrovia.domain.TitleCategory getTitleCategory() {
		return titleCategory;
	}
	public void setTitleCategory(com.zalrovia.domain.TitleCategory titleCategory) {
		this.titleCategory = titleCategory;
	}
}
