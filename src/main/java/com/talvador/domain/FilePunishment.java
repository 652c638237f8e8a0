/*
 * Holds one disciplinary entry of a personnel file, with type, date, issuing unit, form and reason
 * as text or Date, linked to its file and optionally a review copy by Integer ids.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

public class FilePunishment implements Serializable {

	private Integer id;
	
	//惩罚类型
	private String punishmentType;
	
	//惩罚日期
	private Date punishmentDate;
	
	//惩罚单位
	private String punishmentOrgName;
	
	//惩罚形式
	private String punishmentMethod;
	
	//惩罚原因
	private String punishmentCause;
	
	//档案ID
	private Integer empFileId;

	//审核表对应档案ID
	private Integer empFileCheckId;

	/**
	 * Both link ids may be null at once; nothing here requires either one.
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

	/**
	 * Type and method are free text rather than codes, so no fixed list of values is enforced.
	 */
	public String getPunishmentType() {
		return punishmentType;
	}

	public void setPunishmentType(String punishmentType) {
		this.punishmentType = punishmentType;
	}

	public Date getPunishmentDate() {
		return punishmentDate;
	}

	/**
	 * Stores the caller's Date object as is, so later changes to it show up here.
	 */
	public void setPunishmentDate(Date punishmentDate) {
		this.punishmentDate = punishmentDate;
	}

	public String getPunishmentOrgName() {
		return punishmentOrgName;
	}

	public void setPunishmentOrgName(String punishmentOrgName) {
		this.punishmentOrgName = punishmentOrgName;
	}

	public String getPunishmentMethod() {
		return punishmentMethod;
	}

	public void setPunishmentMethod(String punishmentMethod) {
		this.punishmentMethod = punishmentMethod;
	}

	public String getPunishmentCause() {
		return punishmentCause;
	}

	public void setPunishmentCause(String punishmentCause) {
		this.punishmentCause = punishmentCause;
	}

	public Integer getEmpFileId() {
		return empFileId;
	}

	public void setEmpFileId(Integer empFileId) {
		this.empFileId = empFileId;
	}
	
	
}
