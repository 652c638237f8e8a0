package com.talvador.dao.hibernate;

import com.talvador.domain.PaidLeaveDetail;

/**
 * DAO for PaidLeaveDetail: findById, save (commits itself) and the HQL helpers come from BaseHibernateDAO2.
 */
public class PaidLeaveDetailDAO extends BaseHibernateDAO2<PaidLeaveDetail> {

}
