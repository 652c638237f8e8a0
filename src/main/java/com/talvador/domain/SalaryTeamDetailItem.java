/*
 * Stores one line of a salary task detail as a serializable bean with no logic beyond getters and
 * setters. The line holds its category, the related record id, the item id and name, the item
 * type, the caculateSymbols flag, the amount and the item number, plus a reference to the owning
 * detail.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 薪资任务明细项: itemCategory 1 考勤, 2 薪资项目, 4 并发(特殊)项目; itemRelaId the AttendanceTeamDetailItem, SalaryItemLevel or SalaryExceptItemDetail id.
 */
public class SalaryTeamDetailItem implements Serializable {

	private Integer id;
	/**
	 * Holds the parent SalaryTeamDetail object itself, not its id, so each item reaches its detail
	 * directly.
	 */
	private SalaryTeamDetail teamDetail;
	private Integer itemCategory;
	/**
	 * Meaningful only together with itemCategory: the same number points at a different kind of
	 * row for each category value.
	 */
	private Integer itemRelaId;
	private Integer itemId;
	private String itemName;
	private Short itemType;
	private Short caculateSymbols;
	/**
	 * Boxed Double, null until set.
	 */
	private Double itemMoney;
	private Integer itemNo;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public SalaryTeamDetail getTeamDetail() {
		return teamDetail;
	}
	public void setTeamDetail(SalaryTeamDetail teamDetail) {
		this.teamDetail = teamDetail;
	}
	public Integer getItemCategory() {
		return itemCategory;
	}
	public void setItemCategory(Integer itemCategory) {
		this.itemCategory = itemCategory;
	}
	public Integer getItemRelaId() {
		return itemRelaId;
	}
	public void setItemRelaId(Integer itemRelaId) {
		this.itemRelaId = itemRelaId;
	}
	public Integer getItemId() {
		return itemId;
	}
	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public Short getItemType() {
		return itemType;
	}
	public void setItemType(Short itemType) {
		this.itemType = itemType;
	}
	public Short getCaculateSymbols() {
		return caculateSymbols;
	}
	public void setCaculateSymbols(Short caculateSymbols) {
		this.caculateSymbols = caculateSymbols;
	}
	public Double getItemMoney() {
		return itemMoney;
	}
	public void setItemMoney(Double itemMoney) {
		this.itemMoney = itemMoney;
	}
	public Integer getItemNo() {
		return itemNo;
	}
	public void setItemNo(Integer itemNo) {
		this.itemNo = itemNo;
	}
}
