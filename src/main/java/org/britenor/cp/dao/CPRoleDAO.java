package org.britenor.cp.dao;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import org.britenor.cp.domain.CPRole;

/**
 * DAO for CPRole.
 */
public class CPRoleDAO extends BaseHibernateDAO2<CPRole> {
}
