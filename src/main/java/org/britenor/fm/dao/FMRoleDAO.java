package org.britenor.fm.dao;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import org.britenor.fm.domain.FMRole;

/**
 * DAO for FMRole.
 */
public class FMRoleDAO extends BaseHibernateDAO2<FMRole> {
}
