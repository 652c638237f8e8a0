package com.talvador.dao.hibernate;

import com.talvador.domain.TaxRate;

/**
 * DAO for TaxRate.
 */
public class TaxRateDAO extends BaseHibernateDAO2<TaxRate> {
}
