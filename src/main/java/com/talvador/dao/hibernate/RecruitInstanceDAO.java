package com.talvador.dao.hibernate;

import com.talvador.domain.RecruitInstance;

/**
 * Adds nothing to BaseHibernateDAO2, so every RecruitInstance operation is inherited.
 */
public class RecruitInstanceDAO extends BaseHibernateDAO2<RecruitInstance> {

}
