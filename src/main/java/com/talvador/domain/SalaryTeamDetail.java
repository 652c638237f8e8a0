/*
 * Holds one employee's entry in a salary run. It links to the run (SalaryTeam), the employee and
 * an attendance entry, and keeps the ids of the chosen salary level and welfare plan. It also
 * keeps separate references to the employee's duty, title, category, department and sales corp,
 * along with approval fields and nine money totals. Values are only stored and returned through
 * getters and setters: no total is derived or checked here, so whatever fills the entry must keep
 * them consistent.
 */
package com.talvador.domain;

import com.drasario.domain.Department;
import com.drasario.domain.Duty;
import com.drasario.domain.Employee;
import com.drasario.domain.Title;
import com.zalrovia.domain.EmpCategory;
import com.zalrovia.domain.SellCorp;

import java.io.Serializable;
import java.util.Date;

/**
 * 单次员工工资方案方案
 */
public class SalaryTeamDetail implements Serializable {
	private Integer id;
	/**
	 * Holds the run as an object reference rather than an id, so serializing this entry also
	 * serializes the referenced SalaryTeam and whatever that object reaches.
	 */
	private SalaryTeam salaryTeam;
	private Employee salaryEmp;
	/**
	 * Kept as a bare id, so nothing in this class checks that it names an existing salary level.
	 */
	private Integer salaryLevelId;//员工工资级别
	/**
	 * Like salaryLevelId, this is a bare id with no reference check here.
	 */
	private Integer welfareTeamDetailId;//选择的员工福利方案
	/**
	 * Status code held as a nullable Short; this class defines no values for it and checks none.
	 */
	private Short status;
	private Date modifyTime;
	/**
	 * Object reference that may stay null, since nothing here requires an attendance entry.
	 */
	private AttendanceTeamDetail attendanceTeamDetail;
	private String salaryDesc;//工资备注
	private Date approveTime;//审批时间
	private String approveOpinion;//审批意见
	/**
	 * These five references are set independently of salaryEmp. Replacing the Employee's own duty,
	 * title and so on with other objects later does not change what this entry holds.
	 */
	private Duty salaryDuty;//该员工发工资时各项值从员工档案设置中获取,职位
	private Title salaryTitle;//职称
	private EmpCategory salaryEmpCategory;//员工类型
	private Department salaryDept;//所在部门名称
	private SellCorp salaryCorp;//所在销售名称
	/**
	 * The nine Double totals from here on are independent fields. None is computed from another in
	 * this class, so, for example, salaryTotalFinal is not kept equal to any sum of the others.
	 */
	private Double salaryTotal;
	private Double taxTotal;
	private Double welfareTotal;
	private Double salaryTotalFinal;
	private Double salaryItemTotal;
	private Double salaryExceptTotal;
	private Double salaryAttendanceTotal;
	private Double welfareCorpTotal;//公司福利支出
	private Double welfarePersonTotal;//个人福利支出
		
	
	
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getSalaryLevelId() {
		return salaryLevelId;
	}

	public void setSalaryLevelId(Integer salaryLevelId) {
		this.salaryLevelId = salaryLevelId;
	}

	public Double getSalaryTotal() {
		return salaryTotal;
	}

	public void setSalaryTotal(Double salaryTotal) {
		this.salaryTotal = salaryTotal;
	}

	public Double getTaxTotal() {
		return taxTotal;
	}

	public void setTaxTotal(Double taxTotal) {
		this.taxTotal = taxTotal;
	}

	public Double getWelfareTotal() {
		return welfareTotal;
	}

	public void setWelfareTotal(Double welfareTotal) {
		this.welfareTotal = welfareTotal;
	}

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	/**
	 * Returns the stored Date itself. Because java.util.Date is mutable, changing the returned
	 * object changes this entry's modify time.
	 */
	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	public SalaryTeam getSalaryTeam() {
		return salaryTeam;
	}

	public void setSalaryTeam(SalaryTeam salaryTeam) {
		this.salaryTeam = salaryTeam;
	}




	public Employee getSalaryEmp() {
		return salaryEmp;
	}




	/**
	 * Replaces only the employee reference; the duty, title, category, department and corp fields
	 * are not updated along with it.
	 */
	public void setSalaryEmp(Employee salaryEmp) {
		this.salaryEmp = salaryEmp;
	}




	public AttendanceTeamDetail getAttendanceTeamDetail() {
		return attendanceTeamDetail;
	}




	public void setAttendanceTeamDetail(AttendanceTeamDetail attendanceTeamDetail) {
		this.attendanceTeamDetail = attendanceTeamDetail;
	}




	public String getSalaryDesc() {
		return salaryDesc;
	}




	public void setSalaryDesc(String salaryDesc) {
		this.salaryDesc = salaryDesc;
	}




	public Integer getWelfareTeamDetailId() {
		return welfareTeamDetailId;
	}




	public void setWelfareTeamDetailId(Integer welfareTeamDetailId) {
		this.welfareTeamDetailId = welfareTeamDetailId;
	}




	public Date getApproveTime() {
		return approveTime;
	}




	public void setApproveTime(Date approveTime) {
		this.approveTime = approveTime;
	}




	public String getApproveOpinion() {
		return approveOpinion;
	}




	public void setApproveOpinion(String approveOpinion) {
		this.approveOpinion = approveOpinion;
	}




	/**
	 * Returns whatever was last set; no recomputation from the other totals happens on read.
	 */
	public Double getSalaryTotalFinal() {
		return salaryTotalFinal;
	}




	public void setSalaryTotalFinal(Double salaryTotalFinal) {
		this.salaryTotalFinal = salaryTotalFinal;
	}




	public Duty getSalaryDuty() {
		return salaryDuty;
	}




	public void setSalaryDuty(Duty salaryDuty) {
		this.salaryDuty = salaryDuty;
	}




	public Title getSalaryTitle() {
		return salaryTitle;
	}




	public void setSalaryTitle(Title salaryTitle) {
		this.salaryTitle = salaryTitle;
	}




	public EmpCategory getSalaryEmpCategory() {
		return salaryEmpCategory;
	}




	public void setSalaryEmpCategory(EmpCategory salaryEmpCategory) {
		this.salaryEmpCategory = salaryEmpCategory;
	}




	public Double getSalaryItemTotal() {
		return salaryItemTotal;
	}




	public void setSalaryItemTotal(Double salaryItemTotal) {
		this.salaryItemTotal = salaryItemTotal;
	}




	public Double getSalaryExceptTotal() {
		return salaryExceptTotal;
	}




	public void setSalaryExceptTotal(Double salaryExceptTotal) {
		this.salaryExceptTotal = salaryExceptTotal;
	}




	public Double getSalaryAttendanceTotal() {
		return salaryAttendanceTotal;
	}




	public void setSalaryAttendanceTotal(Double salaryAttendanceTotal) {
		this.salaryAttendanceTotal = salaryAttendanceTotal;
	}




	public Double getWelfareCorpTotal() {
		return welfareCorpTotal;
	}




	public void setWelfareCorpTotal(Double welfareCorpTotal) {
		this.welfareCorpTotal = welfareCorpTotal;
	}

	public Department getSalaryDept() {
		return salaryDept;
	}




	public void setSalaryDept(Department salaryDept) {
		this.salaryDept = salaryDept;
	}




	public SellCorp getSalaryCorp() {
		return salaryCorp;
	}




	public void setSalaryCorp(SellCorp salaryCorp) {
		this.salaryCorp = salaryCorp;
	}




	public Double getWelfarePersonTotal() {
		return welfarePersonTotal;
	}




	public void setWelfarePersonTotal(Double welfarePersonTotal) {
		this.welfarePersonTotal = welfarePersonTotal;
	}
	
	

}
