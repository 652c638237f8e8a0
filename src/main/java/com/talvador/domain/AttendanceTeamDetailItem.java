/*
 * Stores one item line under an AttendanceTeamDetail: a category code, a related id and type id, a
 * display name, calculation symbol and unit codes, a numeric amount, and optional duty, title and
 * employee category references. The teamDetail field is its only link upward; nothing here
 * computes with the symbol, unit or amount, it only carries them.
 */
package com.talvador.domain;

import com.drasario.domain.Duty;
import com.drasario.domain.Title;
import com.zalrovia.domain.EmpCategory;

import java.io.Serializable;

public class AttendanceTeamDetailItem implements Serializable {

	private Integer id;
	private Short itemCategory;
	/**
	 * itemRelaId and itemTypeId are bare ids, while duty, title and empCategory are object
	 * references; any of them is null on a fresh instance until set.
	 */
	private Integer itemRelaId;
	private String itemName;
	private Short caculateSymbols;
	private Short caculateUnit;
	private AttendanceTeamDetail teamDetail;
	/**
	 * A Double, so amounts like 1.5 are exact but values such as 0.1 become binary approximations
	 * when summed.
	 */
	private Double itemNum;
	private Integer itemTypeId;
	private Duty duty;
	private Title title;
	private EmpCategory empCategory;

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Short getItemCategory() {
		return this.itemCategory;
	}

	public void setItemCategory(Short itemCategory) {
		this.itemCategory = itemCategory;
	}

	public Integer getItemRelaId() {
		return this.itemRelaId;
	}

	public void setItemRelaId(Integer itemRelaId) {
		this.itemRelaId = itemRelaId;
	}

	public String getItemName() {
		return this.itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public Short getCaculateSymbols() {
		return this.caculateSymbols;
	}

	public void setCaculateSymbols(Short caculateSymbols) {
		this.caculateSymbols = caculateSymbols;
	}

	public Short getCaculateUnit() {
		return this.caculateUnit;
	}

	public void setCaculateUnit(Short caculateUnit) {
		this.caculateUnit = caculateUnit;
	}

	public AttendanceTeamDetail getTeamDetail() {
		return this.teamDetail;
	}

	public void setTeamDetail(AttendanceTeamDetail teamDetail) {
		this.teamDetail = teamDetail;
	}

	public Double getItemNum() {
		return itemNum;
	}

	public void setItemNum(Double itemNum) {
		this.itemNum = itemNum;
	}

	public Integer getItemTypeId() {
		return itemTypeId;
	}

	public void setItemTypeId(Integer itemTypeId) {
		this.itemTypeId = itemTypeId;
	}

	public Duty getDuty() {
		return duty;
	}

	public void setDuty(Duty duty) {
		this.duty = duty;
	}

	public Title getTitle() {
		return title;
	}

	public void setTitle(Title title) {
		this.title = title;
	}

	public EmpCategory getEmpCategory() {
		return empCategory;
	}

	public void setEmpCategory(EmpCategory empCategory) {
		this.empCategory = empCategory;
	}

}
