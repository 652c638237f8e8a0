/*
 * Quartz job that sends queued mail using SMTP settings from SysConfUtil. It loads at most the
 * configured number of MailTask rows with status 0, oldest first, sends each as HTML, and marks it
 * 1 on success or 2 on failure. All updates are committed once after the loop. Any exception is
 * printed, not rethrown, so Quartz sees the job finish normally.
 */
package com.drasario.common.task;

import com.talvador.dao.hibernate.MailTaskDAO;
import com.talvador.domain.MailTask;
import com.drasario.common.mail.MailSenderInfo;
import com.drasario.common.mail.SimpleMailSender;
import com.drasario.common.util.SysConfUtil;

import java.util.Date;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Email 发送实现类
 * 
 */
public class MailSenderTask implements Job {
	
	public MailSenderTask() {}

	public void execute(JobExecutionContext jobctx) throws JobExecutionException {
		Date now = new Date();
		
		try {
			String mailUser = SysConfUtil.getInstance().getMailUser();
			String mailPassword = SysConfUtil.getInstance().getMailPassword();
			String mailServerHost = SysConfUtil.getInstance().getSMTPServer();
			int mailServerPort = SysConfUtil.getInstance().getSMTPServerPort();
			
			MailTaskDAO taskdao = new MailTaskDAO();
			Session session = taskdao.getSession();
			Transaction tx = session.beginTransaction();
			
			String hql = "from com.talvador.domain.MailTask as task where (task.status=0) order by createTime";
			// First result 0 and the configured send count form one batch per run.
			List<MailTask> tasklist = taskdao.queryByHQLForPagination(hql, 0, SysConfUtil.getInstance().getMailSendNum());
		
			for (MailTask task : tasklist) {
				// 获取要提醒的人的 mailname
				MailSenderInfo mailInfo = new MailSenderInfo();
				mailInfo.setMailServerHost(mailServerHost);
				mailInfo.setMailServerPort(mailServerPort + "");
				mailInfo.setValidate(true);
				mailInfo.setUserName(mailUser);
				mailInfo.setPassword(mailPassword);
				mailInfo.setFromAddress("\"officenotice\"<" + mailUser + ">");
				mailInfo.setToAddress(task.getRecieveMail());
				mailInfo.setSubject(task.getSendTitle());
				mailInfo.setContent(task.getSendContent());
				
				// 发送html格式
				SimpleMailSender sms = new SimpleMailSender();
				// Either outcome moves the status away from 0, so the query does not pick this
				// task up again.
				if(sms.sendHtmlMail(mailInfo)) {//成功
					task.setStatus((short)1);
				} else {// 失败
					task.setStatus((short)2);
				}
					
				// Records the account used to send and the batch start time.
				task.setSendEmail(mailUser);
				task.setModifyTime(now);
				session.save(task);
			}
			
			tx.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
