/*
 * Applies a transfer form to an employee when its scheduled task runs. The form id comes from task
 * parameter 1, and the employee is reached through the form's employee file. For each of employee
 * category, department, duty and title that differs from the form's target id, an ObjChangeLog
 * with the old and new ids is saved and the employee is pointed at the new entity. The employee,
 * the form (status 6) and the reloaded task (executed now, status 1) are then saved, all through
 * the form DAO's session and one transaction.
 */
package com.drasario.common.task;

import com.talvador.dao.hibernate.DeployFormDAO;
import com.talvador.dao.hibernate.EmployeeFileDAO;
import com.talvador.dao.hibernate.QuartzTaskDAO;
import com.talvador.domain.DeployForm;
import com.talvador.domain.EmployeeFile;
import com.talvador.domain.ObjChangeLog;
import com.talvador.domain.QuartzTask;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.dao.hibernate.TitleDAO;
import com.drasario.domain.Employee;
import com.zalrovia.dao.hibernate.EmpCategoryDAO;

import java.util.Date;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class EmployeeDeployTask extends AbstractTaskExecute
{

	public EmployeeDeployTask() {}
	
	@Override
	public void execute() {
		this.employeedeploy();
	}

	public void employeedeploy() {
		// Declared outside the try so the catch can roll back; it stays null if the failure
		// happens before the transaction begins.
		Transaction tx = null;
		try {
			// One timestamp shared by every change log and by the task's real execution time.
			Date now = new Date();
			
			//调离申请单
			DeployFormDAO formdao = new DeployFormDAO();
			Session session = formdao.getSession();
			tx = session.beginTransaction();
			
			// A non-numeric parameter throws NumberFormatException, which the catch below handles.
			String formId = this.quartzTask.getTaskRelaParam1();
			DeployForm deployform = formdao.findById(Integer.valueOf(formId));
			
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			EmployeeFile empfile = empfiledao.findById(deployform.getEmpFileId());
			
			Employee emp = empfile.getOaTblEmployee();
			
			//修改EmpCategory
			if (emp.getEmpCategory().getEmpCategoryId().intValue() != deployform.getEmpCategoryIdNext().intValue()) {
				//保留修改记录
				ObjChangeLog changelog = new ObjChangeLog();
				// Each log records the form's deploy date as the change date, the run time as the
				// operate time and the task creator as the operator.
				changelog.setObjName("Employee");
				changelog.setAttributeName("EmpCategory");
				changelog.setChangeDate(deployform.getDeployDate());
				changelog.setOperateTime(now);
				changelog.setInitValue(emp.getEmpCategory().getEmpCategoryId().toString());
				changelog.setCurrentValue(deployform.getEmpCategoryIdNext().toString());
				changelog.setChangeEmpId(emp.getEmpId());
				changelog.setOperatorId(this.quartzTask.getTaskCreateEmpId());
				// All four logs use the same attribute type 1001; the attribute name tells them
				// apart.
				changelog.setAttributeType(1001);
				session.save(changelog);
				
				//修改员工的类别
				emp.setEmpCategory(new EmpCategoryDAO().findById(deployform.getEmpCategoryIdNext()));
			}
			
			//修改departrment
			if (emp.getOaTblDepartment().getDeptId().intValue() != deployform.getDeptIdNext().intValue()) {
				//保留修改记录
				ObjChangeLog changelog = new ObjChangeLog();
				changelog.setObjName("Employee");
				changelog.setAttributeName("Department");
				changelog.setChangeDate(deployform.getDeployDate());
				changelog.setInitValue(emp.getOaTblDepartment().getDeptId().toString());
				changelog.setCurrentValue(deployform.getDeptIdNext().toString());
				changelog.setChangeEmpId(emp.getEmpId());
				changelog.setOperatorId(this.quartzTask.getTaskCreateEmpId());
				changelog.setOperateTime(now);
				changelog.setAttributeType(1001);
				session.save(changelog);
				
				//修改员工的部门
				emp.setOaTblDepartment(new DepartmentDAO().findById(deployform.getDeptIdNext()));
			}
			
			//修改duty
			if (emp.getOaTblDuty().getDutyId() != deployform.getDutyIdNext().intValue()) {
				//保留修改记录
				ObjChangeLog changelog = new ObjChangeLog();
				changelog.setObjName("Employee");
				changelog.setAttributeName("Duty");
				changelog.setChangeDate(deployform.getDeployDate());
				changelog.setInitValue(emp.getOaTblDuty().getDutyId()+"");
				changelog.setCurrentValue(deployform.getDutyIdNext().toString());
				changelog.setChangeEmpId(emp.getEmpId());
				changelog.setOperatorId(this.quartzTask.getTaskCreateEmpId());
				changelog.setOperateTime(now);
				changelog.setAttributeType(1001);
				session.save(changelog);
				
				//修改员工的职位
				emp.setOaTblDuty(new DutyDAO().findById(deployform.getDutyIdNext()));
			}
			
			//修改title
			if (emp.getOaTblTitle().getTitleId().intValue() != deployform.getTitleIdNext().intValue()) {
				//保留修改记录
				ObjChangeLog changelog = new ObjChangeLog();
				changelog.setObjName("Employee");
				changelog.setAttributeName("Title");
				changelog.setChangeDate(deployform.getDeployDate());
				changelog.setInitValue(emp.getOaTblTitle().getTitleId().toString());
				changelog.setCurrentValue(deployform.getTitleIdNext().toString());
				changelog.setChangeEmpId(emp.getEmpId());
				changelog.setOperatorId(this.quartzTask.getTaskCreateEmpId());
				changelog.setOperateTime(now);
				changelog.setAttributeType(1001);
				session.save(changelog);
				
				//修改员工的title
				emp.setOaTblTitle(new TitleDAO().findById(deployform.getTitleIdNext()));
			}
			
			//修改 employee
			session.save(emp);
			
			//修改申请单状态 为 完成
			deployform.setFormStatus(Short.valueOf("6"));
			session.save(deployform);
			
			//修改task状态
			QuartzTaskDAO taskdao = new QuartzTaskDAO();
			// The task is reloaded by the id of the injected one, and that loaded instance is the
			// one stamped and saved.
			QuartzTask task = taskdao.findById(this.getQuartzTask().getTaskId());
			task.setTaskRealExeTime(now);
			task.setTaskExeStatus(Short.valueOf("1"));
			session.save(task);
			
			// Nothing is committed unless every step above succeeded.
			tx.commit();
		}
		catch (Exception ex){
			if (tx != null) {
				tx.rollback();
			}
			// The exception is printed and not rethrown, so execute() returns normally after a
			// rollback.
			ex.printStackTrace();
		}
	}
}
