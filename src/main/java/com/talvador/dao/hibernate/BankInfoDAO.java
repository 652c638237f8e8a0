package com.talvador.dao.hibernate;

import com.talvador.domain.BankInfo;

/**
 * DAO for BankInfo.
 */
public class BankInfoDAO extends BaseHibernateDAO2<BankInfo> {
}
