package com.talvador.dao.hibernate;

import com.talvador.domain.Leave;

/**
 * DAO for Leave: findById, save (commits itself) and the HQL helpers come from BaseHibernateDAO2.
 */
public class LeaveDAO extends BaseHibernateDAO2<Leave> {

}
