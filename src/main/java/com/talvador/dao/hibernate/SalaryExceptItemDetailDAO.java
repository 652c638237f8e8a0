package com.talvador.dao.hibernate;

import com.talvador.domain.SalaryExceptItemDetail;

/**
 * DAO for SalaryExceptItemDetail.
 */
public class SalaryExceptItemDetailDAO extends BaseHibernateDAO2<SalaryExceptItemDetail> {
}
