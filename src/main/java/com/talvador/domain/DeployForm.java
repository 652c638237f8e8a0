/*
 * Holds one transfer request for an employee file: the type and cause codes, the current
 * department, duty, title and employee category ids, the matching ids after the transfer, a
 * status, the transfer date and a memo. Each before and after pair is two separate Integer fields,
 * so nothing here stops the next values from equalling the current ones or from being left null.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 调动表单
 */
public class DeployForm implements Serializable {

	private Integer formId; // 调动表单ID
	private Integer deployType; // 调动类型
	private Integer deployCause; // 调动原因
	private Integer empFileId; // 员工档案id
	private Integer deptId; // 当前部门
	private Integer dutyId; // 当前职责
	private Integer empCategoryId; // 当前员工类别
	private Integer titleId; // 当前职务
	/**
	 * The Next fields mirror deptId, dutyId, titleId and empCategoryId one for one; a new
	 * attribute that changes on transfer needs both a current and a Next field with accessors to
	 * keep that pairing.
	 */
	private Integer deptIdNext; // 调动后部门
	private Integer dutyIdNext; // 调动后职责
	private Integer titleIdNext; // 调动后职务
	private Integer empCategoryIdNext; // 调动后员工类别
	/**
	 * Only formStatus is a Short; the type and cause codes beside it are Integer, so comparisons
	 * must use the matching wrapper type, since a Short and an Integer object are never equal to
	 * each other.
	 */
	private Short formStatus; // 调动状态
	private Date deployDate; // 调动时间
	private String deployMemo; // 调动详细说明

	public Short getFormStatus() {
		return formStatus;
	}

	public void setFormStatus(Short formStatus) {
		this.formStatus = formStatus;
	}

	public Integer getFormId() {
		return formId;
	}

	public void setFormId(Integer formId) {
		this.formId = formId;
	}

	public Integer getDeployType() {
		return deployType;
	}

	public void setDeployType(Integer deployType) {
		this.deployType = deployType;
	}

	public Integer getDeployCause() {
		return deployCause;
	}

	public void setDeployCause(Integer deployCause) {
		this.deployCause = deployCause;
	}

	public Integer getEmpFileId() {
		return empFileId;
	}

	public void setEmpFileId(Integer empFileId) {
		this.empFileId = empFileId;
	}

	public Integer getDeptId() {
		return deptId;
	}

	public void setDeptId(Integer deptId) {
		this.deptId = deptId;
	}

	public Integer getDutyId() {
		return dutyId;
	}

	public void setDutyId(Integer dutyId) {
		this.dutyId = dutyId;
	}

	public Integer getTitleId() {
		return titleId;
	}

	public void setTitleId(Integer titleId) {
		this.titleId = titleId;
	}

	public Integer getDeptIdNext() {
		return deptIdNext;
	}

	public void setDeptIdNext(Integer deptIdNext) {
		this.deptIdNext = deptIdNext;
	}

	public Integer getDutyIdNext() {
		return dutyIdNext;
	}

	public void setDutyIdNext(Integer dutyIdNext) {
		this.dutyIdNext = dutyIdNext;
	}

	public Integer getTitleIdNext() {
		return titleIdNext;
	}

	public void setTitleIdNext(Integer titleIdNext) {
		this.titleIdNext = titleIdNext;
	}

	public Date getDeployDate() {
		return deployDate;
	}

	public void setDeployDate(Date deployDate) {
		this.deployDate = deployDate;
	}

	public Integer getEmpCategoryId() {
		return empCategoryId;
	}

	public void setEmpCategoryId(Integer empCategoryId) {
		this.empCategoryId = empCategoryId;
	}

	public Integer getEmpCategoryIdNext() {
		return empCategoryIdNext;
	}

	public void setEmpCategoryIdNext(Integer empCategoryIdNext) {
		this.empCategoryIdNext = empCategoryIdNext;
	}

	public String getDeployMemo() {
		return deployMemo;
	}

	public void setDeployMemo(String deployMemo) {
		this.deployMemo = deployMemo;
	}

}
