package com.talvador.dao.hibernate;

import com.talvador.domain.HRRole;

/**
 * DAO for HRRole.
 */
public class HRRoleDAO extends BaseHibernateDAO2<HRRole> {
}
