package com.talvador.dao.hibernate;

import com.talvador.domain.WelfareLevel;

/**
 * DAO for WelfareLevel.
 */
public class WelfareLevelDAO extends BaseHibernateDAO2<WelfareLevel> {
}
