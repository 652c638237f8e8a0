package com.talvador.dao.hibernate;

import com.talvador.domain.QueryTypeCondition;

/**
 * DAO for QueryTypeCondition.
 */
public class QueryTypeConditionDAO extends BaseHibernateDAO2<QueryTypeCondition> {
}
