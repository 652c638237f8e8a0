package com.talvador.dao.hibernate;

import com.talvador.domain.QueryAttribute;

/**
 * DAO for QueryAttribute.
 */
public class QueryAttributeDAO extends BaseHibernateDAO2<QueryAttribute> {
}
