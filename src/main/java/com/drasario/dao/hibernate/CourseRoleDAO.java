package com.drasario.dao.hibernate;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import com.drasario.domain.CourseRole;

/**
 * DAO for CourseRole.
 */
public class CourseRoleDAO extends BaseHibernateDAO2<CourseRole> {
}
