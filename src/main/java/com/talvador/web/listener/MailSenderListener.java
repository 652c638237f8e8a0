/*
 * Starts a recurring Quartz mail-sending job when the web application starts, and shuts the
 * scheduler down when it stops. The job is scheduled only when the system record with id 4 has
 * useStatus 1; any other status leaves nothing scheduled.
 */
package com.talvador.web.listener;

import com.drasario.common.task.MailSenderTask;
import com.drasario.common.util.SysConfUtil;
import com.zalrovia.dao.hibernate.SystemDAO;

import java.util.Date;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.quartz.JobDetail;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerUtils;
import org.quartz.impl.StdSchedulerFactory;

/**
 * 邮件发送监听器
*/
public class MailSenderListener implements ServletContextListener {

	
	/**
	 * Assigned only when the job is actually started.
	 */
	private StdSchedulerFactory factory = null;
	
	@Override
	public void contextDestroyed(ServletContextEvent sce) {
	
		try {
			// Stops the scheduler obtained from StdSchedulerFactory's default lookup; a failure is
			// printed and context shutdown carries on.
			StdSchedulerFactory.getDefaultScheduler().shutdown();
		} catch (SchedulerException ex) {
			ex.printStackTrace();
		}

	}
	
	@Override
	public void contextInitialized(ServletContextEvent sce) {
		
		try{
			
			SystemDAO sysdao = new SystemDAO();
			//判断系统模块是否启用
			com.zalrovia.domain.System sys = sysdao.findById(4);
			//启动任务
			if(sys.getUseStatus().shortValue()==1){
				factory = new StdSchedulerFactory();
				// The scheduler is started before the job is added; the job is registered as
				// MailSender in group DEFAULT and runs MailSenderTask.
				factory.getScheduler().start();
				//构建JobDetail
				JobDetail jobDetail = new JobDetail("MailSender", "DEFAULT",MailSenderTask.class);
				//获取邮件发送间隔时长分钟
				Trigger trigger = TriggerUtils.makeMinutelyTrigger(SysConfUtil.getInstance().getMailSendInterval());
				// The trigger repeats every N minutes, where N is the configured mail send
				// interval. It is registered as sendmail and first due at the current time.
				trigger.setName("sendmail");
				trigger.setStartTime(new Date());
				factory.getScheduler().scheduleJob(jobDetail, trigger);
			}
	
		}catch(Exception ex){
			// Any exception from the lookup or scheduling is printed, and the application starts
			// without the job.
			ex.printStackTrace();
		}
	}
}
