package com.zalrovia.dao.hibernate;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import com.zalrovia.domain.CCRole;

/**
 * DAO for CCRole.
 */
public class CCRoleDAO extends BaseHibernateDAO2<CCRole> {
}
