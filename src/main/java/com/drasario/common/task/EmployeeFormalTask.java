/*
 * Marks an employee file as formal when its task runs. It sets formal status 1 and the real formal
 * date from the task parameters, then stamps the task as executed, all in one transaction.
 */
package com.drasario.common.task;

import com.talvador.dao.hibernate.EmployeeFileDAO;
import com.talvador.dao.hibernate.QuartzTaskDAO;
import com.talvador.domain.EmployeeFile;
import com.talvador.domain.QuartzTask;

import java.sql.Timestamp;
import java.util.Date;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class EmployeeFormalTask extends AbstractTaskExecute {

	public EmployeeFormalTask() {}
	
	@Override
	public void execute() {
		this.employeeformal();
	}
	
	public void employeeformal() {
		Date now = new Date();

		//使员工的 FormalStatus 成为正式员工
		String realFormalDate = this.quartzTask.getTaskRelaParam1();
		String empFileId = this.quartzTask.getTaskRelaParam2();
		
		EmployeeFileDAO empfiledao = new EmployeeFileDAO();
		Session session = empfiledao.getSession();
		Transaction tx = session.beginTransaction();
		
		// Parameter 2 holds the file id; there is no catch here, so errors propagate to the
		// caller.
		EmployeeFile empfile = empfiledao.findById(Integer.valueOf(empFileId));
		empfile.setFormalStatus(Short.valueOf("1"));
		// Parameter 1 must be in Timestamp.valueOf's yyyy-mm-dd hh:mm:ss[.f] format, or this
		// throws IllegalArgumentException.
		empfile.setRealFormalDate(Timestamp.valueOf(realFormalDate));
		session.save(empfile);
		
		//修改task状态
		QuartzTaskDAO taskdao = new QuartzTaskDAO();
		QuartzTask task = taskdao.findById(this.getQuartzTask().getTaskId());
		task.setTaskRealExeTime(now);
		task.setTaskExeStatus(Short.valueOf("1"));
		session.save(task);
		
		tx.commit();
		
	}
}
