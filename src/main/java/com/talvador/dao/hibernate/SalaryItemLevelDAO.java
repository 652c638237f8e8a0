package com.talvador.dao.hibernate;

import com.talvador.domain.SalaryItemLevel;

/**
 * DAO for SalaryItemLevel.
 */
public class SalaryItemLevelDAO extends BaseHibernateDAO2<SalaryItemLevel> {
}
