/*
 * Checks that delTask on /mailtask.do sets a saved mail task's status to 4 and answers "fail" for
 * an unknown id. The task is saved directly through MailTaskDAO and deleted in tearDown.
 */
package com.talvador.web.struts.action;

import static org.junit.Assert.assertEquals;

import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.dao.hibernate.MailTaskDAO;
import com.talvador.domain.MailTask;
import com.talvador.web.StrutsTestSupport;

import java.util.Date;

import org.junit.After;
import org.junit.Test;

public class MailtaskActionTest {

	private MailTask task;

	@After
	public void tearDown() {
		// Only delTaskCancelsTheMail sets task; JUnit makes a new instance per test, so in the
		// other test it is null.
		if (task != null) {
			new MailTaskDAO().delete(new MailTaskDAO().findById(task.getId()));
		}
		HibernateSessionFactory.closeSession();
	}

	@Test
	public void delTaskCancelsTheMail() throws Exception {
		task = new MailTask();
		task.setRecieveMail("a@localhost");
		task.setStatus((short) 0);
		task.setCreateTime(new Date());
		new MailTaskDAO().save(task);
		HibernateSessionFactory.closeSession();
		// Sent without an HTTP session, so delTask works without a login.
		String text = StrutsTestSupport.send("/mailtask.do", null, "actionmethod", "delTask", "taskId", task.getId().toString())
				.getContentAsString();
		assertEquals("success", text);
		// The row is kept; only its status changes to 4.
		assertEquals((short) 4, new MailTaskDAO().findById(task.getId()).getStatus().shortValue());
	}

	@Test
	public void delTaskOfUnknownIdFails() throws Exception {
		assertEquals("fail", StrutsTestSupport.send("/mailtask.do", null, "actionmethod", "delTask", "taskId", "-1")
				.getContentAsString());
	}
}
