package org.britenor.cc.dao;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import org.britenor.cc.domain.DutyTemp;

/**
 * DAO for DutyTemp.
 */
public class DutyTempDAO extends BaseHibernateDAO2<DutyTemp> {
}
