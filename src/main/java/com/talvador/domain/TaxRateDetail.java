/*
 * Holds one bracket of a tax rate table: the owning table's id, a minimum and maximum amount, a
 * rate percent, a quick deduction amount and a level number. No calculation or range check lives
 * here, so brackets that overlap, leave gaps or have a minimum above the maximum are all accepted.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 个人所得税税率详细信息表
 *
 */
public class TaxRateDetail implements Serializable {
	private Integer id;
	private Integer taxrateId;
	private Double minMoney;
	private Double maxMoney;
	/**
	 * Nothing here fixes whether a 20% rate is stored as 20 or as 0.2; the code that reads and
	 * writes it has to agree on one form.
	 */
	private Double ratePercent;
	private Double quickDeduceMoney;
	private Integer levelNum;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getTaxrateId() {
		return taxrateId;
	}
	public void setTaxrateId(Integer taxrateId) {
		this.taxrateId = taxrateId;
	}
	public Double getMinMoney() {
		return minMoney;
	}
	public void setMinMoney(Double minMoney) {
		this.minMoney = minMoney;
	}
	public Double getMaxMoney() {
		return maxMoney;
	}
	public void setMaxMoney(Double maxMoney) {
		this.maxMoney = maxMoney;
	}
	public Double getRatePercent() {
		return ratePercent;
	}
	public void setRatePercent(Double ratePercent) {
		this.ratePercent = ratePercent;
	}
	public Double getQuickDeduceMoney() {
		return quickDeduceMoney;
	}
	public void setQuickDeduceMoney(Double quickDeduceMoney) {
		this.quickDeduceMoney = quickDeduceMoney;
	}
	public Integer getLevelNum() {
		return levelNum;
	}
	public void setLevelNum(Integer levelNum) {
		this.levelNum = levelNum;
	}
	
	
	

}
