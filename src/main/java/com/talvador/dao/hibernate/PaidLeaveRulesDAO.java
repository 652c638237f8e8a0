package com.talvador.dao.hibernate;

import com.talvador.domain.PaidLeaveRules;

/**
 * DAO for PaidLeaveRules: findById, save (commits itself) and the HQL helpers come from BaseHibernateDAO2.
 */
public class PaidLeaveRulesDAO extends BaseHibernateDAO2<PaidLeaveRules> {

}
