package com.talvador.dao.hibernate;

import com.talvador.domain.QueryPage;

/**
 * DAO for QueryPage.
 */
public class QueryPageDAO extends BaseHibernateDAO2<QueryPage> {
}
