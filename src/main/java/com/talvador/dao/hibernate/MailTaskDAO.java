package com.talvador.dao.hibernate;

import com.talvador.domain.MailTask;

/**
 * DAO for the mail queue.
 */
public class MailTaskDAO extends BaseHibernateDAO2<MailTask> {
}
