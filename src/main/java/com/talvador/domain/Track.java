/*
 * Models a tracking record tied to one employee. It keeps a title and text, type and status codes,
 * create and modify times, and a related object named by a string plus two ids. The untyped set
 * hrTblTrackinstances is its only collection, and TrackInstance holds a back reference to a Track.
 * Nothing here keeps the two sides in step: adding to the set does not set an instance's track,
 * and setting an instance's track does not add it to the set.
 */
package com.talvador.domain;

import com.drasario.domain.Employee;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class Track implements Serializable {
	private Integer trackId;//连续记录标识号
	private Employee oaTblEmployee;//员工信息
	private Short trackStatus;//状态(0:废弃,1:正常)
	private Date trackCreateTime;//创建时间
	private Date trackModifyTime;//修改时间
	private String trackStr;//连续记录内容
	private String trackTitle;//连续记录标题
	/**
	 * A string naming the kind of related object, used alongside trackRelaObjectId; no link
	 * between the two is checked here.
	 */
	private String trackRelaObject;//关联对象
	private Short trackType;//跟踪类型(0:  离职, 1: 调职)
	private Integer trackRelaObjectId;//关联对象Id
	private Integer trackFinalObjectId;//跟中对象最终id
	/**
	 * Starts as an empty HashSet (initial capacity 0), so the getter returns a set rather than
	 * null unless a setter stores null. The set is returned and stored by reference, so changes
	 * made by callers show up here.
	 */
	private Set hrTblTrackinstances = new HashSet(0);
	public Integer getTrackId() {
		return trackId;
	}
	public void setTrackId(Integer trackId) {
		this.trackId = trackId;
	}
	public Employee getOaTblEmployee() {
		return oaTblEmployee;
	}
	public void setOaTblEmployee(Employee oaTblEmployee) {
		this.oaTblEmployee = oaTblEmployee;
	}
	public Short getTrackStatus() {
		return trackStatus;
	}
	public void setTrackStatus(Short trackStatus) {
		this.trackStatus = trackStatus;
	}
	public Date getTrackCreateTime() {
		return trackCreateTime;
	}
	public void setTrackCreateTime(Date trackCreateTime) {
		this.trackCreateTime = trackCreateTime;
	}
	public Date getTrackModifyTime() {
		return trackModifyTime;
	}
	public void setTrackModifyTime(Date trackModifyTime) {
		this.trackModifyTime = trackModifyTime;
	}
	public String getTrackStr() {
		return trackStr;
	}
	public void setTrackStr(String trackStr) {
		this.trackStr = trackStr;
	}
	public String getTrackTitle() {
		return trackTitle;
	}
	public void setTrackTitle(String trackTitle) {
		this.trackTitle = trackTitle;
	}
	public String getTrackRelaObject() {
		return trackRelaObject;
	}
	public void setTrackRelaObject(String trackRelaObject) {
		this.trackRelaObject = trackRelaObject;
	}
	public Short getTrackType() {
		return trackType;
	}
	public void setTrackType(Short trackType) {
		this.trackType = trackType;
	}
	public Integer getTrackRelaObjectId() {
		return trackRelaObjectId;
	}
	public void setTrackRelaObjectId(Integer trackRelaObjectId) {
		this.trackRelaObjectId = trackRelaObjectId;
	}
	public Integer getTrackFinalObjectId() {
		return trackFinalObjectId;
	}
	public void setTrackFinalObjectId(Integer trackFinalObjectId) {
		this.trackFinalObjectId = trackFinalObjectId;
	}
	public Set getHrTblTrackinstances() {
		return hrTblTrackinstances;
	}
	public void setHrTblTrackinstances(Set hrTblTrackinstances) {
		this.hrTblTrackinstances = hrTblTrackinstances;
	}
	
	

}
