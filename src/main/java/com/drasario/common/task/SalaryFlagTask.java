/*
 * Applies a scheduled salary flag change to one employee. Task parameters 1 to 4 carry the
 * employee id, the new flag, the change description and an optional update form id. In one
 * transaction it writes a change log with the old and new values, marks the task executed with the
 * log id, updates the employee, and links the form to the log.
 */
package com.drasario.common.task;

import com.talvador.dao.hibernate.UpdateFormDAO;
import com.talvador.domain.ObjChangeLog;
import com.talvador.domain.UpdateForm;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;

import java.util.Date;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class SalaryFlagTask extends AbstractTaskExecute {

	@Override
	public void execute() 
	{		
		Date now = new java.util.Date();
		// A non-numeric parameter throws NumberFormatException here, before any transaction
		// begins.
		Integer empId = Integer.valueOf(quartzTask.getTaskRelaParam1());
		Short salaryFlag = Short.valueOf(quartzTask.getTaskRelaParam2());
		String changeDesc = quartzTask.getTaskRelaParam3();
		String formId = quartzTask.getTaskRelaParam4();
		EmployeeDAO empdao = new EmployeeDAO();		
		Session session = empdao.getSession();
		Transaction tx = session.beginTransaction();
		Employee emp = empdao.findById(empId);
		
		ObjChangeLog changelog = new ObjChangeLog();
		changelog.setObjName("Employee");
		changelog.setAttributeName("SalaryFlag");
		changelog.setChangeDate(quartzTask.getTaskPlanExeDate());
		// The old value is captured before setSalaryFlag runs below. A null flag is logged as the
		// text "null".
		changelog.setInitValue(emp.getSalaryFlag()+"");
		changelog.setCurrentValue(salaryFlag.toString());
		changelog.setChangeEmpId(emp.getEmpId());
		changelog.setOperatorId(quartzTask.getTaskCreateEmpId());
		changelog.setOperateTime(now);
		changelog.setAttributeType(1006);//将此属性类型设置为既是薪资档次又是薪资标志
		changelog.setChangeDesc(changeDesc==null?"":changeDesc);//薪资标志改变的备注
		session.save(changelog);
		
		quartzTask.setTaskRealExeTime(now);
		quartzTask.setTaskExeStatus(Short.valueOf("1"));
		// This relies on the earlier save having assigned the log's id, since it is read here.
		quartzTask.setTaskRelaParam5(changelog.getLogId().toString());//记录变更日志id
		session.save(quartzTask);
		emp.setSalaryFlag(salaryFlag);
		session.save(emp);
		
		// Without a form id, only the employee, the log and the task are written.
		if(formId!=null)
		{
			UpdateFormDAO formdao = new UpdateFormDAO();
			UpdateForm updateform = formdao.findById(Integer.valueOf(formId));
			updateform.setLogId(changelog.getLogId());
			updateform.setUpdateTime(now);
			updateform.setStatus((short)1);//变更表单状态为已执行
			session.save(updateform);
		}		
		tx.commit();		
	}

}
