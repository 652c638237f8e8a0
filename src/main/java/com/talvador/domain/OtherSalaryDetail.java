/*
 * Holds one extra pay entry: the employee, item and period referenced by Integer ids, a
 * description, three Double amounts, a Short status, creation and modification times, and the
 * operator id.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 其他薪酬明细; the caller sets the id (UUID high bits); status 0 有效, 4 已删除.
 */
public class OtherSalaryDetail implements Serializable {

	/**
	 * There is no generator here, so this stays null until setId is called.
	 */
	private Long id;
	private Integer empId;
	private Integer itemId;
	private Integer periodId;
	private String detailDesc;
	/**
	 * The three Doubles are independent: setting payableMoney to 100.0 and taxMoney to 20.0 leaves
	 * paidMoney unchanged, because no setter derives one amount from the others.
	 */
	private Double payableMoney;
	private Double taxMoney;
	private Double paidMoney;
	/**
	 * A Short wrapper, null until set; the bean does not restrict it to any set of values.
	 */
	private Short status;
	private Date createTime;
	/**
	 * No setter here updates modifyTime, so callers set it along with each change.
	 */
	private Date modifyTime;
	private Integer operateId;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Integer getEmpId() {
		return empId;
	}
	public void setEmpId(Integer empId) {
		this.empId = empId;
	}
	public Integer getItemId() {
		return itemId;
	}
	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}
	public Integer getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Integer periodId) {
		this.periodId = periodId;
	}
	public String getDetailDesc() {
		return detailDesc;
	}
	public void setDetailDesc(String detailDesc) {
		this.detailDesc = detailDesc;
	}
	public Double getPayableMoney() {
		return payableMoney;
	}
	public void setPayableMoney(Double payableMoney) {
		this.payableMoney = payableMoney;
	}
	public Double getTaxMoney() {
		return taxMoney;
	}
	public void setTaxMoney(Double taxMoney) {
		this.taxMoney = taxMoney;
	}
	public Double getPaidMoney() {
		return paidMoney;
	}
	public void setPaidMoney(Double paidMoney) {
		this.paidMoney = paidMoney;
	}
	public Short getStatus() {
		return status;
	}
	public void setStatus(Short status) {
		this.status = status;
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
	public Integer getOperateId() {
		return operateId;
	}
	public void setOperateId(Integer operateId) {
		this.operateId = operateId;
	}
}
