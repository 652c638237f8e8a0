/*
 * Stores one deferred job as data: a name, a class name and method name, five text arguments,
 * planned and real run times, status and type codes, and who created and applied it. Nothing here
 * loads the named class or calls the method; the bean only carries what a runner needs. Status,
 * times and arguments are all set independently, so the runner must update taskExeStatus and
 * taskRealExeTime together when it finishes a task.
 */
package com.talvador.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * Deferred task run by QuartzTaskExecute: taskRelaClass names an AbstractTaskExecute, taskExeStatus 0 pending, 1 done, 4 voided.
 */
public class QuartzTask implements Serializable {

	private Integer taskId;
	private String taskName;
	/**
	 * Plain Strings; nothing here checks that the named class or method exists.
	 */
	private String taskRelaClass;
	private String taskRelaMethod;
	/**
	 * All five arguments are Strings, so numbers or dates must be written as text when the task is
	 * stored and parsed back when it runs.
	 */
	private String taskRelaParam1;
	private String taskRelaParam2;
	private String taskRelaParam3;
	private String taskRelaParam4;
	private String taskRelaParam5;
	/**
	 * Planned and real times are separate; setting one leaves the other unchanged.
	 */
	private Date taskPlanExeDate;
	private Date taskRealExeTime;
	/**
	 * Boxed Short, so codes other than those listed above are stored without complaint, and null
	 * is possible until set.
	 */
	private Short taskExeStatus;
	/**
	 * Short code stored unchecked.
	 */
	private Short taskExeType;
	private Integer taskCreateEmpId;
	/**
	 * Employee ids only; no Employee objects are held.
	 */
	private Integer taskApllyEmpId;
	private Date taskCreateTime;

	public Integer getTaskId() {
		return taskId;
	}
	public void setTaskId(Integer taskId) {
		this.taskId = taskId;
	}
	public String getTaskName() {
		return taskName;
	}
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
	public String getTaskRelaClass() {
		return taskRelaClass;
	}
	public void setTaskRelaClass(String taskRelaClass) {
		this.taskRelaClass = taskRelaClass;
	}
	public String getTaskRelaMethod() {
		return taskRelaMethod;
	}
	public void setTaskRelaMethod(String taskRelaMethod) {
		this.taskRelaMethod = taskRelaMethod;
	}
	public String getTaskRelaParam1() {
		return taskRelaParam1;
	}
	public void setTaskRelaParam1(String taskRelaParam1) {
		this.taskRelaParam1 = taskRelaParam1;
	}
	public String getTaskRelaParam2() {
		return taskRelaParam2;
	}
	public void setTaskRelaParam2(String taskRelaParam2) {
		this.taskRelaParam2 = taskRelaParam2;
	}
	public String getTaskRelaParam3() {
		return taskRelaParam3;
	}
	public void setTaskRelaParam3(String taskRelaParam3) {
		this.taskRelaParam3 = taskRelaParam3;
	}
	public String getTaskRelaParam4() {
		return taskRelaParam4;
	}
	public void setTaskRelaParam4(String taskRelaParam4) {
		this.taskRelaParam4 = taskRelaParam4;
	}
	public String getTaskRelaParam5() {
		return taskRelaParam5;
	}
	public void setTaskRelaParam5(String taskRelaParam5) {
		this.taskRelaParam5 = taskRelaParam5;
	}
	public Date getTaskPlanExeDate() {
		return taskPlanExeDate;
	}
	public void setTaskPlanExeDate(Date taskPlanExeDate) {
		this.taskPlanExeDate = taskPlanExeDate;
	}
	public Date getTaskRealExeTime() {
		return taskRealExeTime;
	}
	public void setTaskRealExeTime(Date taskRealExeTime) {
		this.taskRealExeTime = taskRealExeTime;
	}
	public Short getTaskExeStatus() {
		return taskExeStatus;
	}
	public void setTaskExeStatus(Short taskExeStatus) {
		this.taskExeStatus = taskExeStatus;
	}
	public Short getTaskExeType() {
		return taskExeType;
	}
	public void setTaskExeType(Short taskExeType) {
		this.taskExeType = taskExeType;
	}
	public Integer getTaskCreateEmpId() {
		return taskCreateEmpId;
	}
	public void setTaskCreateEmpId(Integer taskCreateEmpId) {
		this.taskCreateEmpId = taskCreateEmpId;
	}
	public Integer getTaskApllyEmpId() {
		return taskApllyEmpId;
	}
	public void setTaskApllyEmpId(Integer taskApllyEmpId) {
		this.taskApllyEmpId = taskApllyEmpId;
	}
	public Date getTaskCreateTime() {
		return taskCreateTime;
	}
	public void setTaskCreateTime(Date taskCreateTime) {
		this.taskCreateTime = taskCreateTime;
	}
}
