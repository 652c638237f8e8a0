package com.talvador.dao.hibernate;

import com.talvador.domain.QueryTemplate;

/**
 * DAO for QueryTemplate.
 */
public class QueryTemplateDAO extends BaseHibernateDAO2<QueryTemplate> {
}
