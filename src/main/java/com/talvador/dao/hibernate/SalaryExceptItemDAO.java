package com.talvador.dao.hibernate;

import com.talvador.domain.SalaryExceptItem;

/**
 * DAO for SalaryExceptItem.
 */
public class SalaryExceptItemDAO extends BaseHibernateDAO2<SalaryExceptItem> {
}
