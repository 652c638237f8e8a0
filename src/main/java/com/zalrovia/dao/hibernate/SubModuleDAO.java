package com.zalrovia.dao.hibernate;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import com.zalrovia.domain.SubModule;

/**
 * A data access object (DAO) providing persistence and search support for
 * SubModule entities.
 * 
 * @see com.zalrovia.domain.SubModule
 */

public class SubModuleDAO extends BaseHibernateDAO2<SubModule> {

	
}
