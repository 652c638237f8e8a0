package com.talvador.dao.hibernate;

import com.talvador.domain.QueryField;

/**
 * DAO for QueryField.
 */
public class QueryFieldDAO extends BaseHibernateDAO2<QueryField> {
}
