/*
 * Serializable bean with an id, a name and the member list kept as one string; nothing here splits
 * or checks that list, so its format is kept by callers.
 */
package com.drasario.domain;

import java.io.Serializable;

/**
 * 员工组；teamList 为逗号分隔的成员，每项首字符为类型前缀（如 P12）。
 */
public class Team implements Serializable {

	private Integer teamId;
	private String teamName;
	private String teamList;

	public Integer getTeamId() {
		return teamId;
	}
	public void setTeamId(Integer teamId) {
		this.teamId = teamId;
	}
	public String getTeamName() {
		return teamName;
	}
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	public String getTeamList() {
		return teamList;
	}
	public void setTeamList(String teamList) {
		this.teamList = teamList;
	}
}
