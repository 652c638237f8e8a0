/*
 * Records one overtime request: who works it, under which category, why, over what time span, how
 * much and in which unit, plus the request status, the assessment-period record it belongs to, and
 * who filed it and when. Related records are held as Integer ids rather than object references, so
 * loading the employee, category or period is left to the caller. Every field is a wrapper type
 * and reads as null until set.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 员工加班实体类
 */
public class WorkOvertime implements Serializable {

    // Fields

    private Integer workovertimeId;
    private Integer workovertimeCategoryId;//加班项目
    private Integer workovertimeEmpId;//加班员工
    private String workovertimeCause;//加班原因
    private Short workovertimeStatus;//申请状态
    private Integer evaluePeriodId;//考核期记录ID
    private Integer createEmpId;//申请人ID
    private Date createTime;//申请时间
    private Date begDate;//加班开始时间
    private Date endDate;//加班截至时间
    /**
     * The overtime amount is a Double so that fractional values fit; its unit is recorded
     * separately in caculateUnit.
     */
    private Double workovertimeNum;
    private Short caculateUnit;//加班计算单位

    public Integer getWorkovertimeId() {
        return workovertimeId;
    }

    public void setWorkovertimeId(Integer workovertimeId) {
        this.workovertimeId = workovertimeId;
    }

    public Integer getWorkovertimeCategoryId() {
        return workovertimeCategoryId;
    }

    public void setWorkovertimeCategoryId(Integer workovertimeCategoryId) {
        this.workovertimeCategoryId = workovertimeCategoryId;
    }

    public Integer getWorkovertimeEmpId() {
        return workovertimeEmpId;
    }

    public void setWorkovertimeEmpId(Integer workovertimeEmpId) {
        this.workovertimeEmpId = workovertimeEmpId;
    }

    public String getWorkovertimeCause() {
        return workovertimeCause;
    }

    public void setWorkovertimeCause(String workovertimeCause) {
        this.workovertimeCause = workovertimeCause;
    }

    public Short getWorkovertimeStatus() {
        return workovertimeStatus;
    }

    /**
     * Status is a Short code and this class applies no range check to it.
     */
    public void setWorkovertimeStatus(Short workovertimeStatus) {
        this.workovertimeStatus = workovertimeStatus;
    }

    public Integer getCreateEmpId() {
        return createEmpId;
    }

    public void setCreateEmpId(Integer createEmpId) {
        this.createEmpId = createEmpId;
    }

    public Integer getEvaluePeriodId() {
        return evaluePeriodId;
    }

    public void setEvaluePeriodId(Integer evaluePeriodId) {
        this.evaluePeriodId = evaluePeriodId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getBegDate() {
        return begDate;
    }

    public void setBegDate(Date begDate) {
        this.begDate = begDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * Nothing here checks that endDate is not before begDate, or ties workovertimeNum to the span
     * between them.
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }


    public Double getWorkovertimeNum() {
        return workovertimeNum;
    }

    public void setWorkovertimeNum(Double workovertimeNum) {
        this.workovertimeNum = workovertimeNum;
    }

    public Short getCaculateUnit() {
        return caculateUnit;
    }

    public void setCaculateUnit(Short caculateUnit) {
        this.caculateUnit = caculateUnit;
    }

}
