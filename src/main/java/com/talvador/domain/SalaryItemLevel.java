/*
 * Holds one row linking an item id and a level id to a money amount, a min and max parameter and a
 * status flag, as a serializable bean with only getters and setters.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 薪资项目在某薪资级别的金额; the HQL spells the flag useStauts.
 */
public class SalaryItemLevel implements Serializable {

	private Integer id;
	private Integer itemId;
	private Integer levelId;
	/**
	 * Money and both parameters are boxed Double, so an unset value is null rather than 0.0 and
	 * must be checked before any arithmetic.
	 */
	private Double money;
	private Double minParam;
	private Double maxParam;
	private Short useStauts;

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
	public Double getMoney() {
		return money;
	}
	public void setMoney(Double money) {
		this.money = money;
	}
	public Double getMinParam() {
		return minParam;
	}
	public void setMinParam(Double minParam) {
		this.minParam = minParam;
	}
	public Double getMaxParam() {
		return maxParam;
	}
	public void setMaxParam(Double maxParam) {
		this.maxParam = maxParam;
	}
	public Short getUseStauts() {
		return useStauts;
	}
	public void setUseStauts(Short useStauts) {
		this.useStauts = useStauts;
	}
}
