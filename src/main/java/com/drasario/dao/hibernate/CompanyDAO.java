package com.drasario.dao.hibernate;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import com.drasario.domain.Company;

/**
 * DAO for Company.
 */
public class CompanyDAO extends BaseHibernateDAO2<Company> {
}
