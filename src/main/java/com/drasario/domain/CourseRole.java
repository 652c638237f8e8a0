/*
 * Serializable bean pairing a course role's numeric id with its name; the getters and setters make
 * no checks, so either value may be null.
 */
package com.drasario.domain;

import java.io.Serializable;

/**
 * TC role (Duty.tcRoleId; names shown by welvitor DataDicUtil).
 */
public class CourseRole implements Serializable {

	private Integer courseRoleId;
	private String courseRoleName;

	public Integer getCourseRoleId() {
		return courseRoleId;
	}
	public void setCourseRoleId(Integer courseRoleId) {
		this.courseRoleId = courseRoleId;
	}
	public String getCourseRoleName() {
		return courseRoleName;
	}
	public void setCourseRoleName(String courseRoleName) {
		this.courseRoleName = courseRoleName;
	}
}
