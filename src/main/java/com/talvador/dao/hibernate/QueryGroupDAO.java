package com.talvador.dao.hibernate;

import com.talvador.domain.QueryGroup;

/**
 * DAO for QueryGroup.
 */
public class QueryGroupDAO extends BaseHibernateDAO2<QueryGroup> {
}
