/*
 * Links one employee to one special salary item with an amount, a description and a status. Both
 * associations appear twice, as objects and as bare ids, and none of the setters keeps the pairs
 * in step.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 员工的薪资并发项目金额; useStatus 0 有效, 1 已删除. empId/itemId map the association columns again for the HQL that names them.
 */
public class SalaryExceptItemDetail implements Serializable {

	private Integer id;
	/**
	 * setItem does not update itemId, nor setItemId the item.
	 */
	private SalaryExceptItem item;
	/**
	 * setEmployee does not update empId, so code that changes one must also set the other.
	 */
	private com.drasario.domain.Employee employee;
	/**
	 * Boxed Double; its sign is not checked, and whether it adds or subtracts comes from the
	 * item's caculateSymbols.
	 */
	private Double money;
	private String itemDesc;
	/**
	 * Short code stored unchecked.
	 */
	private Short useStatus;
	private Integer empId;
	private Integer itemId;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public SalaryExceptItem getItem() {
		return item;
	}
	public void setItem(SalaryExceptItem item) {
		this.item = item;
	}
	public com.drasario.domain.Employee getEmployee() {
		return employee;
	}
	public void setEmployee(com.drasario.domain.Employee employee) {
		this.employee = employee;
	}
	public Double getMoney() {
		return money;
	}
	public void setMoney(Double money) {
		this.money = money;
	}
	public String getItemDesc() {
		return itemDesc;
	}
	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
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
}
