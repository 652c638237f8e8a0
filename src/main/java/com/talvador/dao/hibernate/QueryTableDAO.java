package com.talvador.dao.hibernate;

import com.talvador.domain.QueryTable;

/**
 * DAO for QueryTable.
 */
public class QueryTableDAO extends BaseHibernateDAO2<QueryTable> {
}
