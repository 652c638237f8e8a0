package com.talvador.dao.hibernate;

import com.talvador.domain.WelfareTeamDetail;

/**
 * DAO for WelfareTeamDetail.
 */
public class WelfareTeamDetailDAO extends BaseHibernateDAO2<WelfareTeamDetail> {
}
