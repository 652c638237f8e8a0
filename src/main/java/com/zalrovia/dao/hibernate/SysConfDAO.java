package com.zalrovia.dao.hibernate;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import com.zalrovia.domain.SysConf;

/**
 * DAO for SysConf.
 */
public class SysConfDAO extends BaseHibernateDAO2<SysConf> {
}
