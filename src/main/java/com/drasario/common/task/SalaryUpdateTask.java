/*
 * Applies a scheduled salary level change. Task parameters 1 to 4 hold the new level id, the
 * employee file id, the change description and an optional update form id. Within one transaction
 * it reassigns the employee's level, marks the task executed, and writes a change log with the old
 * and new level ids. When a form id is given, it also stamps the form with that log's id and sets
 * its status to 1.
 */
package com.drasario.common.task;

import com.talvador.dao.hibernate.EmployeeFileDAO;
import com.talvador.dao.hibernate.SalaryLevelDAO;
import com.talvador.dao.hibernate.UpdateFormDAO;
import com.talvador.domain.EmployeeFile;
import com.talvador.domain.ObjChangeLog;
import com.talvador.domain.SalaryLevel;
import com.talvador.domain.UpdateForm;
import com.drasario.domain.Employee;

import java.util.Date;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class SalaryUpdateTask extends AbstractTaskExecute {

	@Override
	public void execute() {
		this.salaryupdate();
	}
	public void salaryupdate()
	{
		Date now = new java.util.Date();
		String salaryLevelId = quartzTask.getTaskRelaParam1();
		String empFileId = quartzTask.getTaskRelaParam2();
		String changeDesc = quartzTask.getTaskRelaParam3();
		String formId = quartzTask.getTaskRelaParam4();
		
		EmployeeFileDAO empfiledao = new EmployeeFileDAO();		
		Session session = empfiledao.getSession();
		Transaction tx = session.beginTransaction();		
		SalaryLevelDAO leveldao = new SalaryLevelDAO();
		
		EmployeeFile empfile = empfiledao.findById(Integer.valueOf(empFileId));
		Employee emp = empfile.getOaTblEmployee();
		// The previous level id is read before the level is replaced. The employee must already
		// have a salary level, or this line fails.
		Integer initLevelId = emp.getSalaryLevel().getLevelId();
		SalaryLevel level = leveldao.findById(Integer.valueOf(salaryLevelId));
		emp.setSalaryLevel(level);
		session.save(emp);
		
		quartzTask.setTaskRealExeTime(now);
		// Status 1 marks the task as executed, with the real execution time set to now.
		quartzTask.setTaskExeStatus(Short.valueOf("1"));
		session.save(quartzTask);
		
		ObjChangeLog changelog = new ObjChangeLog();
		changelog.setObjName("Employee");
		changelog.setAttributeName("SalaryLevel");
		changelog.setChangeDate(quartzTask.getTaskPlanExeDate());
		changelog.setInitValue(initLevelId.toString());	
		// The logged new value is the raw parameter string, not an id read back from the loaded
		// level.
		changelog.setCurrentValue(salaryLevelId);//薪资档次
		
		changelog.setChangeEmpId(emp.getEmpId());
		changelog.setOperatorId(quartzTask.getTaskCreateEmpId());
		changelog.setOperateTime(now);
		changelog.setAttributeType(1006);//将此属性类型设置为既是薪资档次又是薪资标志
		changelog.setChangeDesc(changeDesc==null?"":changeDesc);//变更备注
		session.save(changelog);
		if(formId!=null)
		{
			UpdateFormDAO formdao = new UpdateFormDAO();
			UpdateForm updateform = formdao.findById(Integer.valueOf(formId));
			// The log id read here is the one assigned when the change log was saved above.
			updateform.setLogId(changelog.getLogId());
			updateform.setUpdateTime(now);
			updateform.setStatus((short)1);//变更表单状态为已执行
			session.save(updateform);
		}		
		tx.commit();		
	}
}
