package org.britenor.cc.dao;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import org.britenor.cc.domain.EmployeeTemp;

/**
 * DAO for EmployeeTemp.
 */
public class EmployeeTempDAO extends BaseHibernateDAO2<EmployeeTemp> {
}
