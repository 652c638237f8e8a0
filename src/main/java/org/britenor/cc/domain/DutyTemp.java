/*
 * Holds one duty record as a mutable bean: its identity and place in the tree, its department and
 * title, and a role id and data-scope setting for each module. It also carries flags and person
 * ids for the HR, salary, welfare and new-employee approval steps. Each private field has a public
 * getter that returns it and a setter that assigns it, with no check, default or derived value.
 * Unset numbers therefore read as 0, and unset references read as null.
 */
package org.britenor.cc.domain;

import com.drasario.domain.Department;
import com.drasario.domain.Title;

import java.util.Date;

/**
 * Duty entity. 
 */

public class DutyTemp  {

	/**
	 * Identifiers are primitive ints, so an id that was never set reads as 0 and cannot be told
	 * apart from a stored 0.
	 */
	private int dutyId;
	private String dutyName;
	private String dutyDesc;
	private String dutyCode;
	private int dutyLevelId;
	private int dutySequenceId;
	/**
	 * Department and title are held as object references, whereas the other links in this bean are
	 * plain int ids.
	 */
	private Department dept;
	private Title title;
	/**
	 * The parent duty is stored only as an id. Nothing here checks that it names a different duty
	 * or that the tree has no cycles.
	 */
	private int parentId;
	/**
	 * Flags are shorts, not booleans, so the setters accept any value, not just 0 and 1.
	 */
	private short isDeptLeader;
	/**
	 * No meaning is attached to the status codes in this class; readers of the bean decide what
	 * each value means.
	 */
	private short useStatus;
	/**
	 * An employee count that is stored as given; nothing here derives it from other data.
	 */
	private int empNum;
	private String dutyContent;
	private Date createDate;
	
	//OA权向量
	private int oaRoleId;
	/**
	 * This type code is kept together with oaUserDataAuthId below. The bean does not check that
	 * the two agree.
	 */
	private short oaUserDataAuthType;
	private int oaUserDataAuthId;
	//HR权向量
	private int hrRoleId;
	/**
	 * This id is read together with the type field that follows it. Under the first type code
	 * listed there, the id may carry no meaning.
	 */
	private int hrEmployeeDataAuthId;
	/**
	 * The codes in the trailing comment are not enforced, and any short passes through the setter.
	 */
	private short hrEmployeeDataAuthType;// 0=不限 1=按照影响域类别 2=按照影响域细项 3=不能查看职位管理菜单
	//客户权向量
	private int ccRoleId;
	/**
	 * A module role id with no paired data-scope field in this bean.
	 */
	private int tcRoleId;
	//工资管理、合同管理对HR的依赖
	private int pbRoleId;
	//合同影响域
	private short pbContractDataAuthType;// 0=不限 1=按照影响域类别 2=按照影响域细项 
	/**
	 * Paired with the contract type code above, in the same way as the other id and type pairs.
	 */
	private int pbContractDataAuthId;
	//报销单影响域
	private short pbExpenseDataAuthType;// 0=不限 1=按照影响域类别 2=按照影响域细项 
	/**
	 * Paired with the expense type code above.
	 */
	private int pbExpenseDataAuthId;
	//财务管理对HR的依赖
	private int fmRoleId;
	/**
	 * Unlike the other type codes, this one is paired with a String rather than an int id.
	 */
	private short fmAccountDataAuthType;// 0=不限 1=按照影响域类别 2=按照影响域细项 
	//审查机制影响域
	private String fmAccountDataAuthString;
	//考勤与薪酬
	//是否人事主管、是否薪酬主管、是否福利主管
	private short isHRLeader;
	/**
	 * These leader flags are separate fields, so one duty can set any mix of them.
	 */
	private short isSalaryLeader;
	private short isWelfareLeader;
	//是否人事是否随机、薪酬随机、福利随机
	private short isRandom;//随机批准
	//是否可进行人事权利批准、薪酬权利批准、福利权利批准
	private short isHRApprover;
	/**
	 * These approver flags are independent of the leader flags above, and nothing here keeps the
	 * two sets consistent.
	 */
	private short isSalaryApprover;
	private short isWelfareApprover;
	//如上三个都为false，则进入如下固定审查机制，分别对应所在部门主管
	private int hrApproverId;
	/**
	 * These fixed approver ids are stored even when the matching flag is set, and the bean never
	 * clears them.
	 */
	private int salaryApproverId;
	private int welfareApproverId;
	//如上三个都为false，而且上述三个审查机制都为false，那么最后一步都由如下三个部门主管负责
	private int hrLeaderId;
	/**
	 * This bean does not resolve any fallback between the approver and leader fields; it only
	 * stores what the caller sets.
	 */
	private int salaryLeaderId;
	private int welfareLeaderId;
	//是否可进行新员工入司离司批准
	private short isEmployeeApprover;
	//如上批准机制都为false，则由如下固定员工负责审查
	private int employeeApproverId;

	// OAUser数据
	public short getOaUserDataAuthType() {
		// Getters return the stored field unchanged.
		return oaUserDataAuthType;
	}

	/**
	 * Setters assign without range checks, so an out-of-range code is stored as given.
	 */
	public void setOaUserDataAuthType(short oaUserDataAuthType) {
		this.oaUserDataAuthType = oaUserDataAuthType;
	}

	public int getOaUserDataAuthId() {
		return oaUserDataAuthId;
	}

	public void setOaUserDataAuthId(int oaUserDataAuthId) {
		this.oaUserDataAuthId = oaUserDataAuthId;
	}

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

	public int getDutyLevelId() {
		return dutyLevelId;
	}

	public void setDutyLevelId(int dutyLevelId) {
		this.dutyLevelId = dutyLevelId;
	}

	public int getDutySequenceId() {
		return dutySequenceId;
	}

	public void setDutySequenceId(int dutySequenceId) {
		this.dutySequenceId = dutySequenceId;
	}

	public Department getDept() {
		return dept;
	}

	/**
	 * The reference is stored as passed, so later changes to the Department object are visible
	 * through this bean.
	 */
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

	/**
	 * Date is mutable in Java, and the field is returned directly, so a caller that changes the
	 * returned Date also changes this bean's value.
	 */
	public Date getCreateDate() {
		return createDate;
	}

	/**
	 * The Date is stored as passed rather than copied, so the caller still shares it.
	 */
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

	/**
	 * Returns the raw short. A caller that tests it as a flag must pick the value it treats as
	 * true.
	 */
	public short getIsHRLeader()
	{
		return isHRLeader;
	}

	public void setIsHRLeader(short isHRLeader)
	{
		this.isHRLeader = isHRLeader;
	}

	public short getIsSalaryLeader()
	{
		return isSalaryLeader;
	}

	public void setIsSalaryLeader(short isSalaryLeader)
	{
		this.isSalaryLeader = isSalaryLeader;
	}

	public short getIsWelfareLeader()
	{
		return isWelfareLeader;
	}

	public void setIsWelfareLeader(short isWelfareLeader)
	{
		this.isWelfareLeader = isWelfareLeader;
	}

	/**
	 * Only one random-approval flag is stored, and it covers all three approval areas together.
	 */
	public short getIsRandom()
	{
		return isRandom;
	}

	public void setIsRandom(short isRandom)
	{
		this.isRandom = isRandom;
	}

	public short getIsHRApprover()
	{
		return isHRApprover;
	}

	public void setIsHRApprover(short isHRApprover)
	{
		this.isHRApprover = isHRApprover;
	}

	public short getIsSalaryApprover()
	{
		return isSalaryApprover;
	}

	public void setIsSalaryApprover(short isSalaryApprover)
	{
		this.isSalaryApprover = isSalaryApprover;
	}

	public short getIsWelfareApprover()
	{
		return isWelfareApprover;
	}

	public void setIsWelfareApprover(short isWelfareApprover)
	{
		this.isWelfareApprover = isWelfareApprover;
	}

	public int getHrApproverId()
	{
		return hrApproverId;
	}

	public void setHrApproverId(int hrApproverId)
	{
		this.hrApproverId = hrApproverId;
	}

	public int getSalaryApproverId()
	{
		return salaryApproverId;
	}

	public void setSalaryApproverId(int salaryApproverId)
	{
		this.salaryApproverId = salaryApproverId;
	}

	public int getWelfareApproverId()
	{
		return welfareApproverId;
	}

	public void setWelfareApproverId(int welfareApproverId)
	{
		this.welfareApproverId = welfareApproverId;
	}

	/**
	 * This leader id is held apart from hrApproverId, so the two can name different people.
	 */
	public int getHrLeaderId()
	{
		return hrLeaderId;
	}

	public void setHrLeaderId(int hrLeaderId)
	{
		this.hrLeaderId = hrLeaderId;
	}

	public int getSalaryLeaderId()
	{
		return salaryLeaderId;
	}

	public void setSalaryLeaderId(int salaryLeaderId)
	{
		this.salaryLeaderId = salaryLeaderId;
	}

	public int getWelfareLeaderId()
	{
		return welfareLeaderId;
	}

	public void setWelfareLeaderId(int welfareLeaderId)
	{
		this.welfareLeaderId = welfareLeaderId;
	}

	public short getIsEmployeeApprover()
	{
		return isEmployeeApprover;
	}

	public void setIsEmployeeApprover(short isEmployeeApprover)
	{
		this.isEmployeeApprover = isEmployeeApprover;
	}

	/**
	 * Reads 0 until a setter is called, and that 0 is not distinguished from a real id of 0.
	 */
	public int getEmployeeApproverId()
	{
		return employeeApproverId;
	}

	/**
	 * This id is stored regardless of the isEmployeeApprover flag; the setter does not check the
	 * flag.
	 */
	public void setEmployeeApproverId(int employeeApproverId)
	{
		this.employeeApproverId = employeeApproverId;
	}

}
