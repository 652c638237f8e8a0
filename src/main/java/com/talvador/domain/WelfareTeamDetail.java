/*
 * Holds one employee's entry within a welfare team: the team it belongs to, the employee, a level
 * id, personal and company totals, status and approval fields, insurance-related attributes, and
 * the set of per-item contribution lines. Each item links back through its own teamDetail field,
 * so the parent's set and each item's back-reference are separate links that callers keep in step.
 * Nothing here computes the two totals from the items; they hold whatever is set. The class only
 * holds properties and has no behaviour beyond getters and setters.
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
import java.util.HashSet;
import java.util.Set;

/**
 * 福利组队人员实体类
 */
public class WelfareTeamDetail implements Serializable {

    //主键ID
    private Integer id;
    //福利基数执行申请
    private WelfareTeam welfareTeam;
    //员工
    private Employee welfareEmp;
    //福利等级ID
    private Integer welfareLevelId;
    //个人缴费总额
    private Double personWelfareTotal;
    //企业缴费总额
    private Double corpWelfareTotal;
    //最后修改时间
    private Date modifyTime;
    //状态
    private Short status;
    //执行内容描述
    private String executeDesc;
    //福利项目明细
    private Set<WelfareTeamDetailItem> teamDetailItems = new HashSet<WelfareTeamDetailItem>(0);
//审批时间
    private Date approveTime;
    //审批意见
    private String approveOpinion;

    //保险附加属性 销售公司
    private SellCorp sellCorp;
    //保险附加属性 福利专员岗位
    private Duty welfareDuty;
    //保险附加属性 福利专员职称
    private Title welfareTitle;
    //保险附加属性 福利专员员工类别
    private EmpCategory welfareEmpCategory;
    //保险附加属性 福利专员部门
    private Department welfareDept;
    //保险附加属性 福利专员归属
    private SellCorp welfareCorp;
    
    //保险费类型
    private Short insureFeeType;

    //get set 方法
    public Integer getId() {
        // Returns null until an id has been set.
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public WelfareTeam getWelfareTeam() {
        return welfareTeam;
    }

    public void setWelfareTeam(WelfareTeam welfareTeam) {
        this.welfareTeam = welfareTeam;
    }

    public Employee getWelfareEmp() {
        return welfareEmp;
    }

    public void setWelfareEmp(Employee welfareEmp) {
        this.welfareEmp = welfareEmp;
    }

    public Integer getWelfareLevelId() {
        return welfareLevelId;
    }

    public void setWelfareLevelId(Integer welfareLevelId) {
        this.welfareLevelId = welfareLevelId;
    }

    public Double getPersonWelfareTotal() {
        return personWelfareTotal;
    }

    /**
     * personWelfareTotal is not derived from the items' itemPersonMoney values, so a caller that
     * edits items must reset this total itself.
     */
    public void setPersonWelfareTotal(Double personWelfareTotal) {
        this.personWelfareTotal = personWelfareTotal;
    }

    public Double getCorpWelfareTotal() {
        return corpWelfareTotal;
    }

    /**
     * The company total is likewise independent of each item's itemCorpMoney.
     */
    public void setCorpWelfareTotal(Double corpWelfareTotal) {
        this.corpWelfareTotal = corpWelfareTotal;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Short getStatus() {
        return status;
    }

    /**
     * Status is a Short code with no range check here, and it is null when unset.
     */
    public void setStatus(Short status) {
        this.status = status;
    }

    public String getExecuteDesc() {
        return executeDesc;
    }

    public void setExecuteDesc(String executeDesc) {
        this.executeDesc = executeDesc;
    }

    public Set<WelfareTeamDetailItem> getTeamDetailItems() {
        // Returns the live set, not a copy, so adding or removing through it changes this record
        // directly; it starts as an empty HashSet and stays non-null unless null is passed to the
        // setter.
        return teamDetailItems;
    }

    public void setTeamDetailItems(Set<WelfareTeamDetailItem> teamDetailItems) {
        // Replaces the set reference outright and does not set teamDetail on the new items, so
        // each item's back-reference must be set separately.
        this.teamDetailItems = teamDetailItems;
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

    public SellCorp getSellCorp() {
        return sellCorp;
    }

    public void setSellCorp(SellCorp sellCorp) {
        this.sellCorp = sellCorp;
    }

    public Duty getWelfareDuty() {
        return welfareDuty;
    }

    public void setWelfareDuty(Duty welfareDuty) {
        this.welfareDuty = welfareDuty;
    }

    public Title getWelfareTitle() {
        return welfareTitle;
    }

    public void setWelfareTitle(Title welfareTitle) {
        this.welfareTitle = welfareTitle;
    }

    public EmpCategory getWelfareEmpCategory() {
        return welfareEmpCategory;
    }

    public void setWelfareEmpCategory(EmpCategory welfareEmpCategory) {
        this.welfareEmpCategory = welfareEmpCategory;
    }

    public Department getWelfareDept() {
        return welfareDept;
    }

    public void setWelfareDept(Department welfareDept) {
        this.welfareDept = welfareDept;
    }

    public SellCorp getWelfareCorp() {
        return welfareCorp;
    }

    /**
     * welfareCorp and sellCorp both hold a SellCorp but are separate fields, so setting one leaves
     * the other unchanged.
     */
    public void setWelfareCorp(SellCorp welfareCorp) {
        this.welfareCorp = welfareCorp;
    }

	/**
	 * @return the insureFeeType
	 */
	public Short getInsureFeeType() {
		return this.insureFeeType;
	}

	/**
	 * @param insureFeeType the insureFeeType to set
	 */
	public void setInsureFeeType(Short insureFeeType) {
		// Stored as given; no check on the fee-type code is made here.
		this.insureFeeType = insureFeeType;
	}

    
}
