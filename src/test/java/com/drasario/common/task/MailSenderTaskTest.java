/*
 * Tests that MailSenderTask sends queued mail rows through the configured SMTP server and records
 * each outcome on the row. Each test saves MailTask rows through queue, which records their ids
 * for tearDown to delete. run closes the Hibernate session around the task, so that reload then
 * reads the row state the task committed. The limit test lowers configuration 42 to "2" and starts
 * a GreenMail SMTP server on the configured host and port, and tearDown puts configuration 42 back
 * to "20". The refusal test starts no server, so delivery fails.
 */
package com.drasario.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.drasario.common.util.SysConfUtil;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.dao.hibernate.MailTaskDAO;
import com.talvador.domain.MailTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.junit.After;
import org.junit.Test;

public class MailSenderTaskTest {

	/**
	 * Ids of every row saved by queue in the current test, so tearDown can delete them whatever
	 * the test left behind.
	 */
	private final List<Long> ids = new ArrayList<Long>();

	@After
	public void tearDown() {
		for (Long id : ids) {
			new MailTaskDAO().delete(new MailTaskDAO().findById(id));
		}
		// Restores configuration 42 after the limit test set it to "2", so a failed test does not
		// leave a lowered limit for later runs.
		setConf(42, "20");
		HibernateSessionFactory.closeSession();
	}

	/**
	 * Writes the value with a bulk HQL update in its own transaction, then closes the session so
	 * the next read of SysConf goes to the database.
	 */
	private void setConf(int id, String value) {
		Session session = HibernateSessionFactory.getSession();
		Transaction tx = session.beginTransaction();
		session.createQuery("update SysConf set confValue=:v where confId=:id").setString("v", value)
				.setInteger("id", id).executeUpdate();
		tx.commit();
		HibernateSessionFactory.closeSession();
	}

	/**
	 * The title carries createTime only to tell rows apart; the test's expectations rest on status
	 * and createTime.
	 */
	private MailTask queue(int status, long createTime) {
		MailTask task = new MailTask();
		task.setRecieveMail("emp@localhost");
		task.setSendTitle("t" + createTime);
		task.setSendContent("c");
		task.setStatus((short) status);
		task.setCreateTime(new Date(createTime));
		new MailTaskDAO().save(task);
		ids.add(task.getId());
		return task;
	}

	private MailTask reload(MailTask task) {
		return new MailTaskDAO().findById(task.getId());
	}

	/**
	 * Closing the session before and after keeps the task from seeing, or leaving behind, cached
	 * MailTask entities, so reload gets the rows as the task saved them.
	 */
	private void run() throws Exception {
		HibernateSessionFactory.closeSession();
		new MailSenderTask().execute(null);
		HibernateSessionFactory.closeSession();
	}

	@Test
	public void refusedDeliveryIsMarkedFailed() throws Exception {
		// no SMTP server listens on the configured port
		MailTask task = queue(0, 1000000000000L);
		run();
		MailTask sent = reload(task);
		// Status 2 is what a refused delivery leaves; the sender address and modify time are
		// filled in even though nothing was sent.
		assertEquals(2, sent.getStatus().shortValue());
		assertEquals("officenotice@localhost", sent.getSendEmail());
		assertNotNull(sent.getModifyTime());
	}

	@Test
	public void sendsOnlyQueuedMailsOldestFirstUpToTheRunLimit() throws Exception {
		GreenMail smtp = new GreenMail(new ServerSetup(SysConfUtil.getInstance().getSMTPServerPort(),
				SysConfUtil.getInstance().getSMTPServer(), ServerSetup.PROTOCOL_SMTP));
		// The server accepts the configured mail user and password, so the task's login succeeds.
		smtp.setUser(SysConfUtil.getInstance().getMailUser(), SysConfUtil.getInstance().getMailPassword());
		smtp.start();
		try {
			setConf(42, "2");
			// Rows are saved out of age order, and the oldest one is cancelled (status 4), so
			// passing means the task picks status 0 rows by createTime rather than by insert order
			// or by id.
			MailTask third = queue(0, 1000000300000L);
			MailTask first = queue(0, 1000000100000L);
			MailTask cancelled = queue(4, 1000000000000L);
			MailTask second = queue(0, 1000000200000L);
			run();
			// With the limit at 2, first and second are sent (status 1), third keeps status 0 for
			// a later run, and the cancelled row stays untouched.
			assertEquals(2, smtp.getReceivedMessages().length);
			assertEquals(1, reload(first).getStatus().shortValue());
			assertEquals(1, reload(second).getStatus().shortValue());
			assertEquals(0, reload(third).getStatus().shortValue());
			assertEquals(4, reload(cancelled).getStatus().shortValue());
		} finally {
			smtp.stop();
		}
	}
}
