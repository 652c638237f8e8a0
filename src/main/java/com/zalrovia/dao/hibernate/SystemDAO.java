package com.zalrovia.dao.hibernate;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import com.zalrovia.domain.System;

/**
 * DAO for System.
 */
public class SystemDAO extends BaseHibernateDAO2<System> {
}
