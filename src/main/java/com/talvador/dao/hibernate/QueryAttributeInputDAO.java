package com.talvador.dao.hibernate;

import com.talvador.domain.QueryAttributeInput;

/**
 * DAO for QueryAttributeInput.
 */
public class QueryAttributeInputDAO extends BaseHibernateDAO2<QueryAttributeInput> {
}
