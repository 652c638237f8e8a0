/*
 * Holds one level as id, code, name and status in a serializable bean whose members are only
 * getters and setters.
 */
package com.talvador.domain;

import java.io.Serializable;

/**
 * 福利级别
 */
public class WelfareLevel implements Serializable {

	private Integer levelId;
	private String levelCode;
	private String levelName;
	/**
	 * Boxed Short; a level whose status was never set holds null instead of 0.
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
	public Short getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(Short useStatus) {
		this.useStatus = useStatus;
	}
}
