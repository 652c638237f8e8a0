package com.talvador.dao.hibernate;

import com.talvador.domain.IdNoCategory;

/**
 * DAO for IdNoCategory.
 */
public class IdNoCategoryDAO extends BaseHibernateDAO2<IdNoCategory> {
}
