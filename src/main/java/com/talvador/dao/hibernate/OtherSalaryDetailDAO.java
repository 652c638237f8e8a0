package com.talvador.dao.hibernate;

import com.talvador.domain.OtherSalaryDetail;

/**
 * DAO for OtherSalaryDetail.
 */
public class OtherSalaryDetailDAO extends BaseHibernateDAO2<OtherSalaryDetail> {
}
