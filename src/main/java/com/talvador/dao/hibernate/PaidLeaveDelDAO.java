package com.talvador.dao.hibernate;

import com.talvador.domain.PaidLeaveDel;

/**
 * DAO for PaidLeaveDel: findById, save (commits itself) and the HQL helpers come from BaseHibernateDAO2.
 */
public class PaidLeaveDelDAO extends BaseHibernateDAO2<PaidLeaveDel> {

}
