package com.drasario.dao.hibernate;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import com.drasario.domain.OARole;

/**
 * DAO for OARole.
 */
public class OARoleDAO extends BaseHibernateDAO2<OARole> {
}
