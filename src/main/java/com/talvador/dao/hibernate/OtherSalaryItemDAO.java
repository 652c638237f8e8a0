package com.talvador.dao.hibernate;

import com.talvador.domain.OtherSalaryItem;

/**
 * DAO for OtherSalaryItem.
 */
public class OtherSalaryItemDAO extends BaseHibernateDAO2<OtherSalaryItem> {
}
