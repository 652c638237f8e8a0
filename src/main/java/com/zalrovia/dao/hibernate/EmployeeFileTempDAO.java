package com.zalrovia.dao.hibernate;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import com.zalrovia.domain.EmployeeFileTemp;

/**
 * A data access object (DAO) providing persistence and search support for
 * EmployeeFileTemp entities.
 * 
 * @see com.zalrovia.domain.EmployeeFileTemp
 */
public class EmployeeFileTempDAO extends BaseHibernateDAO2<EmployeeFileTemp> {
}
