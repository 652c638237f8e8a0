/*
 * Describes one duty level: an Integer id, a code, a name, a free-text description and a Short
 * status, each stored and returned as given with no checks.
 */
package com.talvador.domain;

import java.io.Serializable;

public class DutyLevel implements Serializable {

	private Integer levelId;
	private String levelCode;
	private String levelName;
	private String levelDesc;
	/**
	 * A Short wrapper, so it may be null as well as hold any numeric status; the bean gives its
	 * values no meaning.
	 */
	private Short useStatus;

	public Integer getLevelId() {
		return levelId;
	}
	public void setLevelId(Integer levelId) {
		this.levelId = levelId;
	}
	public String getLevelCode() {
		return levelCode;
	}
	public void setLevelCode(String levelCode) {
		this.levelCode = levelCode;
	}
	public String getLevelName() {
		return levelName;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	public String getLevelDesc() {
		return levelDesc;
	}
	public void setLevelDesc(String levelDesc) {
		this.levelDesc = levelDesc;
	}
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
}
