/*
 * Holds a page id and a single group string, both stored unchecked.
 */
package com.talvador.domain;

import java.io.Serializable;

public class QueryPage implements Serializable {

	private Integer pageId;
	/**
	 * Kept as one String, not split into groups here.
	 */
	private String groupString;

	public Integer getPageId() {
		return pageId;
	}
	public void setPageId(Integer pageId) {
		this.pageId = pageId;
	}
	public String getGroupString() {
		return groupString;
	}
	public void setGroupString(String groupString) {
		this.groupString = groupString;
	}
}
