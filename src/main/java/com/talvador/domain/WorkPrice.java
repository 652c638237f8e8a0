/*
 * Holds one price for a level and a type/item pair as a serializable bean with only getters and
 * setters.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 考勤工价: hrtypeId 1 加班, 2 请假, 3 出差, 4 考勤类型项; hrtypeItemId the category or item id.
 */
public class WorkPrice implements Serializable {

	private Integer priceId;
	private Integer levelId;
	private Integer hrtypeId;
	/**
	 * Read only together with hrtypeId; this bean does not check that the item id fits the type.
	 */
	private Integer hrtypeItemId;
	/**
	 * Boxed Double, null until set.
	 */
	private Double price;

	public Integer getPriceId() {
		return priceId;
	}
	public void setPriceId(Integer priceId) {
		this.priceId = priceId;
	}
	public Integer getLevelId() {
		return levelId;
	}
	public void setLevelId(Integer levelId) {
		this.levelId = levelId;
	}
	public Integer getHrtypeId() {
		return hrtypeId;
	}
	public void setHrtypeId(Integer hrtypeId) {
		this.hrtypeId = hrtypeId;
	}
	public Integer getHrtypeItemId() {
		return hrtypeItemId;
	}
	public void setHrtypeItemId(Integer hrtypeItemId) {
		this.hrtypeItemId = hrtypeItemId;
	}
	public Double getPrice() {
		return price;
	}
	public void setPrice(Double price) {
		this.price = price;
	}
}
