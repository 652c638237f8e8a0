/*
 * Lets a user run or cancel a scheduled QuartzTask by id. start hands any task not marked finished
 * (status 1) to QuartzTaskExecute. undo marks the task cancelled (status 4), then reverses the
 * record named by taskRelaClass: a formal-employment track instance and employee file, a
 * deploy-form track instance, or a salary form. Replies are plain text, with Chinese messages for
 * refused repeats.
 */
package com.talvador.business;

import com.talvador.dao.hibernate.EmployeeFileDAO;
import com.talvador.dao.hibernate.QuartzTaskDAO;
import com.talvador.dao.hibernate.UpdateFormDAO;
import com.talvador.domain.EmployeeFile;
import com.talvador.domain.QuartzTask;
import com.talvador.domain.TrackInstance;
import com.talvador.domain.UpdateForm;
import com.drasario.common.task.QuartzTaskExecute;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class TaskBusiness extends AbstractBusiness{

	public TaskBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request,response);
	}

	public void start(){
		try{
			String taskId = request.getParameter("taskId");
			QuartzTaskDAO taskdao = new QuartzTaskDAO();
			QuartzTask task = taskdao.findById(Integer.valueOf(taskId));
			// Only status 1 counts as already executed; any other status, including 4 set by undo,
			// is passed to exeTask.
			if(task.getTaskExeStatus()==1){
				renderText("此任务已执行完毕，不允许重复执行！");
			}else{
				QuartzTaskExecute taskexe = new QuartzTaskExecute();
				taskexe.exeTask(task);
				renderText("success");
			}
		}catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	public void undo(){
		try{
			Date now = new Date();
			String taskId = request.getParameter("taskId");
			QuartzTaskDAO taskdao = new QuartzTaskDAO();
			Session session = taskdao.getSession();
			Transaction tx = session.beginTransaction();
			QuartzTask task = taskdao.findById(Integer
					.valueOf(taskId));
			// Returning here renders the refusal without committing anything.
			if (task.getTaskExeStatus() == 4) {
				renderText("此任务已作废完毕，不允许重复作废！");
				return;
			}
			// 将任务状态更新为作废状态
			task.setTaskExeStatus((short) 4);
			// Records the moment of cancellation.
			task.setTaskRealExeTime(now);
			session.save(task);
			
			// 转正任务
			if("com.drasario.common.task.EmployeeFormalTask".equals(task.getTaskRelaClass())){
				//更新表单过程实例状态
				String trackId = task.getTaskRelaParam3(),empfileId = task.getTaskRelaParam2();
				
				// For this task type, param3 holds the track id and param2 the employee file id.
				EmployeeFileDAO empfiledao = new EmployeeFileDAO();
				String hql = "from com.talvador.domain.TrackInstance as instance "
						+" where instance.hrTblTrack.trackRelaObject='FormalForm' "
						+" and instance.hrTblTrack.trackId="+trackId;
				List<TrackInstance> list = taskdao.queryByHQL(hql);
				// Only the first matching track instance gets status 16; with no match, no track
				// instance changes.
				if (list.size() > 0) {
					TrackInstance instance = list.get(0);
					instance.setInstanceStatus((short) 16);
					instance.setInstanceModifyTime(now);
					session.save(instance);
				}
	
				// 取消转正感想过程
				EmployeeFile empfile = empfiledao.findById(Integer.valueOf(empfileId));
		
				// Resets the employee's formal-employment progress; saved through the same
				// session, so it commits with the task.
				empfile.setFormalStatus((short) 0);
				
				//执行持久化
				session.save(empfile);
				
			}else if("com.drasario.common.task.EmployeeDeployTask".equals(task.getTaskRelaClass())){
				//更新表单过程实例状态
				String formId=task.getTaskRelaParam1();
				
				// Deploy tasks match on the track's related object id, taken from param1, rather
				// than the track id.
				String hql = "from com.talvador.domain.TrackInstance as instance "
					+" where instance.hrTblTrack.trackRelaObject='DeployForm' "
					+" and instance.hrTblTrack.trackRelaObjectId="+formId;
			
				List<TrackInstance> list = taskdao.queryByHQL(hql);
				if (list.size() > 0) {
					TrackInstance instance = list.get(0);
					instance.setInstanceStatus((short) 16);
					instance.setInstanceModifyTime(now);
					session.save(instance);
				}
			}else if("com.drasario.common.task.SalaryUpdateTask".equals(task.getTaskRelaClass())){
				// 修改调薪表单中的状态为 停止
				String formId=task.getTaskRelaParam4();
				// Both salary task types read the form id from param4 and set status 4, saving
				// through UpdateFormDAO rather than through the session above.
				UpdateFormDAO formdao = new UpdateFormDAO();
				UpdateForm form = formdao.findById(Integer.valueOf(formId));
				form.setStatus((short) 4);
				form.setUpdateTime(now);
				formdao.save(form);
				
			}else if("com.drasario.common.task.SalaryFlagTask".equals(task.getTaskRelaClass())){
				// 修改停薪表单中的状态为 停止
				String formId=task.getTaskRelaParam4();
				UpdateFormDAO formdao = new UpdateFormDAO();
				UpdateForm form = formdao.findById(Integer.valueOf(formId));
				form.setStatus((short) 4);
				form.setUpdateTime(now);
				formdao.save(form);
			}
			// Commits the task, track instance and employee file changes made through session.
			tx.commit();
			renderText("success");
		}catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
}
