package org.britenor.cc.dao;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import org.britenor.cc.domain.CustCategory;

/**
 * DAO for CustCategory.
 */
public class CustCategoryDAO extends BaseHibernateDAO2<CustCategory> {
}
