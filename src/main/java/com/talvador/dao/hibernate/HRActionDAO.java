package com.talvador.dao.hibernate;

import com.talvador.domain.HRAction;

/**
 * DAO for HRAction.
 */
public class HRActionDAO extends BaseHibernateDAO2<HRAction> {
}
