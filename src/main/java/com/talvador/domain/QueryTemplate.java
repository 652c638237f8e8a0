/*
 * Describes one saved query template: code, name, type, page id, status, audit fields, and two
 * sets holding its items and its sort entries. Both sets start empty and may be replaced wholesale
 * by their setters. Membership in orderbys does not set an entry's own templateId, so the two
 * sides are kept in step by hand.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class QueryTemplate implements Serializable {

	private Integer templateId;
	private String templateCode;
	private String templateName;
	private String templateDesc;
	private Short templateType;
	/**
	 * Bare Integer, not a QueryPage object.
	 */
	private Integer pageId;
	private Short useStatus;
	private Integer createEmpId;
	private Date createTime;
	/**
	 * Not updated by any setter; the code that edits a template must set it.
	 */
	private Date modifyTime;
	/**
	 * Empty HashSet at construction; setTemplateItems replaces the set outright and may leave it
	 * null.
	 */
	private Set<QueryTemplateItem> templateItems = new HashSet<QueryTemplateItem>(0);
	/**
	 * A HashSet keeps no insertion order, so any sequence among sort entries must be restored by
	 * sorting them; QueryTemplateOrderby has no equals or hashCode override, so duplicates are
	 * judged by identity.
	 */
	private Set<QueryTemplateOrderby> orderbys = new HashSet<QueryTemplateOrderby>(0);

	public Integer getTemplateId() {
		return templateId;
	}
	public void setTemplateId(Integer templateId) {
		this.templateId = templateId;
	}
	public String getTemplateCode() {
		return templateCode;
	}
	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}
	public String getTemplateName() {
		return templateName;
	}
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	public String getTemplateDesc() {
		return templateDesc;
	}
	public void setTemplateDesc(String templateDesc) {
		this.templateDesc = templateDesc;
	}
	public Short getTemplateType() {
		return templateType;
	}
	public void setTemplateType(Short templateType) {
		this.templateType = templateType;
	}
	public Integer getPageId() {
		return pageId;
	}
	public void setPageId(Integer pageId) {
		this.pageId = pageId;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
	public Integer getCreateEmpId() {
		return createEmpId;
	}
	public void setCreateEmpId(Integer createEmpId) {
		this.createEmpId = createEmpId;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public Date getModifyTime() {
		return modifyTime;
	}
	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
	public Set<QueryTemplateItem> getTemplateItems() {
		return templateItems;
	}
	public void setTemplateItems(Set<QueryTemplateItem> templateItems) {
		this.templateItems = templateItems;
	}
	public Set<QueryTemplateOrderby> getOrderbys() {
		return orderbys;
	}
	public void setOrderbys(Set<QueryTemplateOrderby> orderbys) {
		this.orderbys = orderbys;
	}
}
