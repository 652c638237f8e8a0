package com.bssonline.dao.hibernate;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import com.bssonline.domain.Role;

/**
 * DAO for Role.
 */
public class RoleDAO extends BaseHibernateDAO2<Role> {
}
