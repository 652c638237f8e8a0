/*
 * Holds one row tying an item id to a level id with separate company and personal amounts and a
 * status, as a serializable bean of getters and setters.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 福利项目在某福利级别的单位/个人金额
 */
public class WelfareItemLevel implements Serializable {

	private Integer id;
	private Integer itemId;
	private Integer levelId;
	/**
	 * The two amounts are independent boxed Doubles; nothing here sums them, and either is null
	 * until set.
	 */
	private Double corpMoney;
	private Double personMoney;
	private Short useStatus;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getItemId() {
		return itemId;
	}
	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}
	public Integer getLevelId() {
		return levelId;
	}
	public void setLevelId(Integer levelId) {
		this.levelId = levelId;
	}
	public Double getCorpMoney() {
		return corpMoney;
	}
	public void setCorpMoney(Double corpMoney) {
		this.corpMoney = corpMoney;
	}
	public Double getPersonMoney() {
		return personMoney;
	}
	public void setPersonMoney(Double personMoney) {
		this.personMoney = personMoney;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
}
