/*
 * Models an employment contract tying an EmployeeFile to a signing SellCorp and a
 * ContractCategory, with a code, memo, validity type and date range, status, and the details of an
 * undo: cause id and text, time and the employee who did it. Attachments are held in a typed set
 * that starts empty. All fields are set and read through plain accessors; no method here checks
 * that validBegDate precedes validEndDate or that undo fields are filled only after an undo.
 */
package com.talvador.domain;

import com.zalrovia.domain.SellCorp;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 合同实体
 */
public class Contract implements Serializable {
	/**
	 * Fixed explicitly, so compatible field changes still let earlier serialized contracts load;
	 * changing this number makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 5253139859641606702L;
	/**
	 * The id is a Long while the employee ids beside it are Integer, so code passing ids between
	 * these fields must convert.
	 */
	private Long id; // 合同ID
	private String code; // 合同编号
	private String memo; // 合同备注
	private EmployeeFile empFile; // 员工
	private ContractCategory category;// 合同分类
	private Integer createEmpId; // 创建员工
	private Date createTime; // 创建时间
	private Integer validType; // 有效类型
	private Date validBegDate; // 生效日期
	private Date validEndDate; // 失效日期
	private Short status;// 状态
	private Integer undoCauseId; //解除合同原因ID
	private String undoCauseDesc;//解除合同说明
	private Date contractUndoTime;//合同解除时间
	private Integer contractUndoEmpId;//解除合同人Id
	private SellCorp corp;		//签订单位

	/**
	 * Initialised to an empty set so getContractAttachments is never null on a new Contract; the
	 * setter stores the caller's set itself, so later changes to that set show here.
	 */
	private Set<ContractAttachment> contractAttachments = new HashSet<ContractAttachment>();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ContractCategory getCategory() {
		return category;
	}

	public void setCategory(ContractCategory category) {
		this.category = category;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public EmployeeFile getEmpFile() {
		return empFile;
	}

	public void setEmpFile(EmployeeFile empFile) {
		this.empFile = empFile;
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

	public Integer getValidType() {
		return validType;
	}

	public void setValidType(Integer validType) {
		this.validType = validType;
	}

	public Date getValidBegDate() {
		return validBegDate;
	}

	public void setValidBegDate(Date validBegDate) {
		this.validBegDate = validBegDate;
	}

	public Date getValidEndDate() {
		return validEndDate;
	}

	public void setValidEndDate(Date validEndDate) {
		this.validEndDate = validEndDate;
	}

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public Integer getUndoCauseId() {
		return undoCauseId;
	}

	public void setUndoCauseId(Integer undoCauseId) {
		this.undoCauseId = undoCauseId;
	}

	public String getUndoCauseDesc() {
		return undoCauseDesc;
	}

	public void setUndoCauseDesc(String undoCauseDesc) {
		this.undoCauseDesc = undoCauseDesc;
	}

	public Date getContractUndoTime() {
		return contractUndoTime;
	}

	public void setContractUndoTime(Date contractUndoTime) {
		this.contractUndoTime = contractUndoTime;
	}

	public Integer getContractUndoEmpId() {
		return contractUndoEmpId;
	}

	public void setContractUndoEmpId(Integer contractUndoEmpId) {
		this.contractUndoEmpId = contractUndoEmpId;
	}

	public Set<ContractAttachment> getContractAttachments() {
		return contractAttachments;
	}

	public void setContractAttachments(
			Set<ContractAttachment> contractAttachments) {
		this.contractAttachments = contractAttachments;
	}

	public SellCorp getCorp() {
		return corp;
	}

	public void setCorp(SellCorp corp) {
		this.corp = corp;
	}

}
