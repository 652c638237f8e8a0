package com.talvador.dao.hibernate;

import com.talvador.domain.WorkOvertime;

/**
 * DAO for WorkOvertime: findById, save (commits itself) and the HQL helpers come from BaseHibernateDAO2.
 */
public class WorkOvertimeDAO extends BaseHibernateDAO2<WorkOvertime> {

}
