/*
 * Checks MailSenderListener against an in-process GreenMail SMTP server listening at the host,
 * port and account that the system configuration gives. One test saves a MailTask with status 0,
 * starts the listener, and waits for the mail to arrive and the task's status to become 1. The
 * other test sets system 4 out of use and expects no Quartz scheduler. tearDown stops the server,
 * deletes any saved task and sets system 4 back to use status 1.
 */
package com.talvador.web.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drasario.common.util.SysConfUtil;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.dao.hibernate.MailTaskDAO;
import com.talvador.domain.MailTask;

import java.util.Date;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.quartz.impl.StdSchedulerFactory;

public class MailSenderListenerTest {

	private GreenMail smtp;
	private MailTask task;

	@Before
	public void setUp() {
		// the SMTP server on this machine, at the host and port of sys_conf 39/40
		smtp = new GreenMail(new ServerSetup(SysConfUtil.getInstance().getSMTPServerPort(),
				SysConfUtil.getInstance().getSMTPServer(), ServerSetup.PROTOCOL_SMTP));
		smtp.setUser(SysConfUtil.getInstance().getMailUser(), SysConfUtil.getInstance().getMailPassword());
		smtp.start();
		// Begins the test with no Hibernate session left open on this thread.
		HibernateSessionFactory.closeSession();
	}

	@After
	public void tearDown() {
		smtp.stop();
		if (task != null) {
			new MailTaskDAO().delete(new MailTaskDAO().findById(task.getId()));
		}
		setSystemInUse(1);
		HibernateSessionFactory.closeSession();
	}

	private void setSystemInUse(int useStatus) {
		Session session = HibernateSessionFactory.getSession();
		Transaction tx = session.beginTransaction();
		session.createQuery("update com.zalrovia.domain.System set useStatus=:s where systemId=4")
				.setShort("s", (short) useStatus).executeUpdate();
		tx.commit();
		HibernateSessionFactory.closeSession();
	}

	private short status() {
		// Closing first makes findById load the row afresh rather than a copy held in this
		// thread's session from an earlier read.
		HibernateSessionFactory.closeSession();
		return new MailTaskDAO().findById(task.getId()).getStatus().shortValue();
	}

	@Test
	public void queuedMailIsDeliveredAndMarkedSent() throws Exception {
		task = new MailTask();
		task.setRecieveMail("emp@localhost");
		task.setSendTitle("合同到期提醒");
		task.setSendContent("<b>请续签</b>");
		task.setStatus((short) 0);
		task.setCreateTime(new Date());
		new MailTaskDAO().save(task);
		HibernateSessionFactory.closeSession();

		MailSenderListener listener = new MailSenderListener();
		listener.contextInitialized(null);
		try {
			// the scheduler thread may sit out its 30 s idle wait before it sees the new trigger
			assertTrue(smtp.waitForIncomingEmail(90000, 1));
			// Mail can arrive before the status is written, so this polls at most 100 times at 100
			// ms, about 10 seconds, while the status is still 0.
			for (int i = 0; i < 100 && status() == 0; i++) {
				Thread.sleep(100);
			}
		} finally {
			// Runs even when a wait fails, so the listener is always shut down after the waits.
			listener.contextDestroyed(null);
		}
		MimeMessage mail = smtp.getReceivedMessages()[0];
		assertEquals("合同到期提醒", mail.getSubject());
		assertEquals("emp@localhost", mail.getAllRecipients()[0].toString());
		InternetAddress from = (InternetAddress) mail.getFrom()[0];
		assertEquals("officenotice", from.getPersonal());
		assertEquals("officenotice@localhost", from.getAddress());
		assertTrue(mail.getContentType().startsWith("text/html"));
		assertEquals(1, status());
		// The sender address is also stored on the task.
		assertEquals("officenotice@localhost", new MailTaskDAO().findById(task.getId()).getSendEmail());
	}

	@Test
	public void noSchedulerWhenSystemNotInUse() throws Exception {
		setSystemInUse(0);
		MailSenderListener listener = new MailSenderListener();
		listener.contextInitialized(null);
		assertTrue(new StdSchedulerFactory().getAllSchedulers().isEmpty());
	}
}
