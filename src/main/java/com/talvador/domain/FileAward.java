/*
 * Holds one award entry of an employee's personnel file; it points to its file by the Integer
 * empFileId rather than an object reference, and can also carry empFileCheckId so the same kind of
 * row can hang off the review copy of a file.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

public class FileAward implements Serializable{

	private Integer id;
	
	//奖励类型
	private String awardType;
	
	//奖励发放单位
	private String awardOrgName;
	
	//奖励形式
	private String awardMethod;
	
	//奖励日期
	private Date awardDate;
	
	//奖励原因
	private String awardCause;
	
	//档案ID
	private Integer empFileId;
	
	//审核表对应档案ID
	private Integer empFileCheckId;

	/**
	 * Either link id can be null; nothing here requires one of empFileId or empFileCheckId to be
	 * set, or forbids both.
	 */
	public Integer getEmpFileCheckId() {
		return empFileCheckId;
	}

	public void setEmpFileCheckId(Integer empFileCheckId) {
		this.empFileCheckId = empFileCheckId;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getAwardType() {
		return awardType;
	}

	public void setAwardType(String awardType) {
		this.awardType = awardType;
	}

	public String getAwardOrgName() {
		return awardOrgName;
	}

	public void setAwardOrgName(String awardOrgName) {
		this.awardOrgName = awardOrgName;
	}

	public String getAwardMethod() {
		return awardMethod;
	}

	public void setAwardMethod(String awardMethod) {
		this.awardMethod = awardMethod;
	}

	/**
	 * Stores the caller's Date object as is, so later changes to it show up here.
	 */
	public Date getAwardDate() {
		return awardDate;
	}

	public void setAwardDate(Date awardDate) {
		this.awardDate = awardDate;
	}

	public String getAwardCause() {
		return awardCause;
	}

	public void setAwardCause(String awardCause) {
		this.awardCause = awardCause;
	}

	public Integer getEmpFileId() {
		return empFileId;
	}

	public void setEmpFileId(Integer empFileId) {
		this.empFileId = empFileId;
	}
	
	
	
}
