package com.zalrovia.dao.hibernate;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import com.zalrovia.domain.SellCorp;

/**
 * DAO for SellCorp.
 */
public class SellCorpDAO extends BaseHibernateDAO2<SellCorp> {
}
