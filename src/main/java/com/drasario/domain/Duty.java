/*
 * Holds one duty record as a serializable bean: descriptive text, links to a level, sequence,
 * department and title, and, per subsystem, a role id with data-scope type and id pairs, followed
 * by leader and approver flags with matching ids. Each getter and setter stores or returns its
 * value as given, with no checks or conversion, so callers own all validation. Primitive fields
 * read 0 until set and object fields read null, except the attachment set, which starts empty.
 */
package com.drasario.domain;

import com.talvador.domain.DutyLevel;
import com.talvador.domain.DutySequence;
import com.zalrovia.domain.DutyAttachment;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class Duty implements Serializable {

	/**
	 * Java serialization compares this value when reading, so changing it makes previously
	 * serialized Duty instances fail to deserialize.
	 */
	private static final long serialVersionUID = 4609257170681400093L;

	/**
	 * Ids, counts and the parent are primitives, so an unset value reads 0 rather than null, and
	 * these fields alone cannot tell unset from a real 0.
	 */
	private int dutyId;
	private String dutyName;
	private String dutyDesc;
	private String dutyCode;
	private DutyLevel dutyLevel;
	private DutySequence dutySequence;
	private Department dept;
	private Title title;
	private int parentId;
	/**
	 * Flag-like values are held as short rather than boolean, and no allowed range is enforced, so
	 * any short is stored as given.
	 */
	private short isDeptLeader;
	private short useStatus;
	private int empNum;
	private String dutyContent;
	/**
	 * Stored by reference: Date is mutable, so a caller changing the passed or returned object
	 * also changes this record.
	 */
	private Date createDate;

	/**
	 * Each subsystem group below pairs a role id with data-scope settings, each being a short type
	 * plus an id; the groups are independent of one another and of the fields above.
	 */
	private int oaRoleId;
	private short oaUserDataAuthType;
	private int oaUserDataAuthId;

	private int hrRoleId;
	private int hrEmployeeDataAuthId;
	private short hrEmployeeDataAuthType;

	private int ccRoleId;

	/**
	 * The pb group carries two separate data-scope pairs, one for contract and one for expense,
	 * each set on its own.
	 */
	private int pbRoleId;
	private short pbContractDataAuthType;
	private int pbContractDataAuthId;
	private short pbExpenseDataAuthType;
	private int pbExpenseDataAuthId;

	private int fmRoleId;

	/**
	 * Unlike the other data-scope pairs, the fm account scope pairs its type with a String rather
	 * than an int id.
	 */
	private short fmAccountDataAuthType;
	private String fmAccountDataAuthString;

	private int tcRoleId;
	
	private short isHRLeader;
	private short isSalaryLeader;
	private short isWelfareLeader;
	/**
	 * isRandom sits among the leader flags but has no matching id field.
	 */
	private short isRandom;
	
	/**
	 * Each approver flag has a matching approver id below; setting a flag never touches its id, so
	 * callers must keep the two consistent.
	 */
	private short isHRApprover;
	private short isSalaryApprover;
	private short isWelfareApprover;
	private int hrApproverId;
	private int salaryApproverId;
	private int welfareApproverId;
	
	/**
	 * Leader ids pair with the leader flags above; as with approvers, nothing ties a flag to its
	 * id.
	 */
	private int hrLeaderId;
	private int salaryLeaderId;
	private int welfareLeaderId;
	
	private short isEmployeeApprover;
	private int employeeApproverId;
	
	/**
	 * Starts empty, so the getter does not return null unless null is passed to the setter.
	 */
	private Set<DutyAttachment> dutyAttachments=new HashSet<DutyAttachment>(0);;
	
	public int getDutyId() {
		return dutyId;
	}
	public void setDutyId(int dutyId) {
		this.dutyId = dutyId;
	}
	public String getDutyName() {
		return dutyName;
	}
	public void setDutyName(String dutyName) {
		this.dutyName = dutyName;
	}
	public String getDutyDesc() {
		return dutyDesc;
	}
	public void setDutyDesc(String dutyDesc) {
		this.dutyDesc = dutyDesc;
	}
	public String getDutyCode() {
		return dutyCode;
	}
	public void setDutyCode(String dutyCode) {
		this.dutyCode = dutyCode;
	}
	public DutyLevel getDutyLevel() {
		return dutyLevel;
	}
	public void setDutyLevel(DutyLevel dutyLevel) {
		this.dutyLevel = dutyLevel;
	}
	public DutySequence getDutySequence() {
		return dutySequence;
	}
	public void setDutySequence(DutySequence dutySequence) {
		this.dutySequence = dutySequence;
	}
	public Department getDept() {
		return dept;
	}
	public void setDept(Department dept) {
		this.dept = dept;
	}
	public Title getTitle() {
		return title;
	}
	public void setTitle(Title title) {
		this.title = title;
	}
	public int getParentId() {
		return parentId;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	public short getIsDeptLeader() {
		return isDeptLeader;
	}
	public void setIsDeptLeader(short isDeptLeader) {
		this.isDeptLeader = isDeptLeader;
	}
	public short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(short useStatus) {
		this.useStatus = useStatus;
	}
	public int getEmpNum() {
		return empNum;
	}
	public void setEmpNum(int empNum) {
		this.empNum = empNum;
	}
	public String getDutyContent() {
		return dutyContent;
	}
	public void setDutyContent(String dutyContent) {
		this.dutyContent = dutyContent;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public int getOaRoleId() {
		return oaRoleId;
	}
	public void setOaRoleId(int oaRoleId) {
		this.oaRoleId = oaRoleId;
	}
	public int getHrRoleId() {
		return hrRoleId;
	}
	public void setHrRoleId(int hrRoleId) {
		this.hrRoleId = hrRoleId;
	}
	public int getHrEmployeeDataAuthId() {
		return hrEmployeeDataAuthId;
	}
	public void setHrEmployeeDataAuthId(int hrEmployeeDataAuthId) {
		this.hrEmployeeDataAuthId = hrEmployeeDataAuthId;
	}
	public short getHrEmployeeDataAuthType() {
		return hrEmployeeDataAuthType;
	}
	public void setHrEmployeeDataAuthType(short hrEmployeeDataAuthType) {
		this.hrEmployeeDataAuthType = hrEmployeeDataAuthType;
	}
	public int getCcRoleId() {
		return ccRoleId;
	}
	public void setCcRoleId(int ccRoleId) {
		this.ccRoleId = ccRoleId;
	}
	public int getPbRoleId() {
		return pbRoleId;
	}
	public void setPbRoleId(int pbRoleId) {
		this.pbRoleId = pbRoleId;
	}
	public short getPbContractDataAuthType() {
		return pbContractDataAuthType;
	}
	public void setPbContractDataAuthType(short pbContractDataAuthType) {
		this.pbContractDataAuthType = pbContractDataAuthType;
	}
	public int getPbContractDataAuthId() {
		return pbContractDataAuthId;
	}
	public void setPbContractDataAuthId(int pbContractDataAuthId) {
		this.pbContractDataAuthId = pbContractDataAuthId;
	}
	public short getPbExpenseDataAuthType() {
		return pbExpenseDataAuthType;
	}
	public void setPbExpenseDataAuthType(short pbExpenseDataAuthType) {
		this.pbExpenseDataAuthType = pbExpenseDataAuthType;
	}
	public int getPbExpenseDataAuthId() {
		return pbExpenseDataAuthId;
	}
	public void setPbExpenseDataAuthId(int pbExpenseDataAuthId) {
		this.pbExpenseDataAuthId = pbExpenseDataAuthId;
	}
	public int getFmRoleId() {
		return fmRoleId;
	}
	public void setFmRoleId(int fmRoleId) {
		this.fmRoleId = fmRoleId;
	}
	public short getFmAccountDataAuthType() {
		return fmAccountDataAuthType;
	}
	public void setFmAccountDataAuthType(short fmAccountDataAuthType) {
		this.fmAccountDataAuthType = fmAccountDataAuthType;
	}
	public String getFmAccountDataAuthString() {
		return fmAccountDataAuthString;
	}
	public void setFmAccountDataAuthString(String fmAccountDataAuthString) {
		this.fmAccountDataAuthString = fmAccountDataAuthString;
	}
	public int getTcRoleId() {
		return tcRoleId;
	}
	public void setTcRoleId(int tcRoleId) {
		this.tcRoleId = tcRoleId;
	}
	
	public short getIsHRLeader() {
		return isHRLeader;
	}
	public void setIsHRLeader(short isHRLeader) {
		this.isHRLeader = isHRLeader;
	}
	public short getIsSalaryLeader() {
		return isSalaryLeader;
	}
	public void setIsSalaryLeader(short isSalaryLeader) {
		this.isSalaryLeader = isSalaryLeader;
	}
	public short getIsWelfareLeader() {
		return isWelfareLeader;
	}
	public void setIsWelfareLeader(short isWelfareLeader) {
		this.isWelfareLeader = isWelfareLeader;
	}
	public short getIsRandom() {
		return isRandom;
	}
	public void setIsRandom(short isRandom) {
		this.isRandom = isRandom;
	}
	public short getIsHRApprover() {
		return isHRApprover;
	}
	public void setIsHRApprover(short isHRApprover) {
		this.isHRApprover = isHRApprover;
	}
	public short getIsSalaryApprover() {
		return isSalaryApprover;
	}
	public void setIsSalaryApprover(short isSalaryApprover) {
		this.isSalaryApprover = isSalaryApprover;
	}
	public short getIsWelfareApprover() {
		return isWelfareApprover;
	}
	public void setIsWelfareApprover(short isWelfareApprover) {
		this.isWelfareApprover = isWelfareApprover;
	}
	public int getHrApproverId() {
		return hrApproverId;
	}
	public void setHrApproverId(int hrApproverId) {
		this.hrApproverId = hrApproverId;
	}
	public int getSalaryApproverId() {
		return salaryApproverId;
	}
	public void setSalaryApproverId(int salaryApproverId) {
		this.salaryApproverId = salaryApproverId;
	}
	public int getWelfareApproverId() {
		return welfareApproverId;
	}
	public void setWelfareApproverId(int welfareApproverId) {
		this.welfareApproverId = welfareApproverId;
	}
	public int getHrLeaderId() {
		return hrLeaderId;
	}
	public void setHrLeaderId(int hrLeaderId) {
		this.hrLeaderId = hrLeaderId;
	}
	public int getSalaryLeaderId() {
		return salaryLeaderId;
	}
	public void setSalaryLeaderId(int salaryLeaderId) {
		this.salaryLeaderId = salaryLeaderId;
	}
	public int getWelfareLeaderId() {
		return welfareLeaderId;
	}
	public void setWelfareLeaderId(int welfareLeaderId) {
		this.welfareLeaderId = welfareLeaderId;
	}
	public short getIsEmployeeApprover() {
		return isEmployeeApprover;
	}
	public void setIsEmployeeApprover(short isEmployeeApprover) {
		this.isEmployeeApprover = isEmployeeApprover;
	}
	public int getEmployeeApproverId() {
		return employeeApproverId;
	}
	public void setEmployeeApproverId(int employeeApproverId) {
		this.employeeApproverId = employeeApproverId;
	}
	/**
	 * Returns the live set, not a copy, so adding or removing through the result changes this
	 * duty's attachments directly.
	 */
	public Set<DutyAttachment> getDutyAttachments() {
		return dutyAttachments;
	}
	/**
	 * Keeps the given set reference, so later changes to it by the caller show through here;
	 * passing null makes the getter return null.
	 */
	public void setDutyAttachments(Set<DutyAttachment> dutyAttachments) {
		this.dutyAttachments = dutyAttachments;
	}
	public short getOaUserDataAuthType() {
		return oaUserDataAuthType;
	}
	public void setOaUserDataAuthType(short oaUserDataAuthType) {
		this.oaUserDataAuthType = oaUserDataAuthType;
	}
	public int getOaUserDataAuthId() {
		return oaUserDataAuthId;
	}
	public void setOaUserDataAuthId(int oaUserDataAuthId) {
		this.oaUserDataAuthId = oaUserDataAuthId;
	}
	
	
	
}
