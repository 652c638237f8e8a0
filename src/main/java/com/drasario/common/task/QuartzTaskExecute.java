/*
 * A Quartz job that runs queued tasks when system row 4 has useStatus 1. Each task from
 * findExecutingTask is run by loading the class named in its taskRelaClass, creating it as an
 * AbstractTaskExecute, passing it the task and calling execute. The session is closed once, after
 * every task has been tried.
 */
package com.drasario.common.task;

import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.dao.hibernate.QuartzTaskDAO;
import com.talvador.domain.QuartzTask;
import com.zalrovia.dao.hibernate.SystemDAO;

import java.util.Date;
import java.util.List;

import org.hibernate.Transaction;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class QuartzTaskExecute implements Job {

	public void execute(JobExecutionContext context)
			throws JobExecutionException {
		SystemDAO sysdao = new SystemDAO();
		com.zalrovia.domain.System sys = sysdao.findById(4);
		if(sys.getUseStatus() == 1)
		{
			QuartzTaskDAO taskdao = new QuartzTaskDAO();
			System.out.println("开始执行任务..... ["+new Date()+"]");		
			List<QuartzTask> tasklist = taskdao.findExecutingTask();		
			for(QuartzTask task : tasklist)
			{
				// A task whose class cannot be loaded or created, or that fails, is logged and
				// skipped so the remaining tasks still run; a failed task's changes are rolled back.
				try {
					exeTask(task);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (RuntimeException e) {
					e.printStackTrace();
					// The transaction is rolled back only while it is still active, so a task that
					// had already committed or ended its transaction is left as is.
					Transaction tx = HibernateSessionFactory.getSession().getTransaction();
					if (tx.isActive()) {
						tx.rollback();
					}
				}
				
			}
			HibernateSessionFactory.closeSession();
		}
	}
	public void exeTask(QuartzTask task) throws ClassNotFoundException, InstantiationException, IllegalAccessException
	{
		// The class needs a public no-argument constructor. If it does not extend
		// AbstractTaskExecute, the cast throws ClassCastException, which is handled by the
		// RuntimeException branch.
		Class clazz = Class.forName(task.getTaskRelaClass());
		AbstractTaskExecute taskexe = (AbstractTaskExecute)clazz.newInstance();
		taskexe.setQuartzTask(task);
		taskexe.execute();
		System.out.println(task.getTaskName()+"执行完毕！");
	}

}
