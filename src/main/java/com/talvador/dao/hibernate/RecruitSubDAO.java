package com.talvador.dao.hibernate;

import com.talvador.domain.RecruitSub;

/**
 * DAO for RecruitSub, whose id is the resumeId of its RecruitResume; findById returns null when
 * the resume has no RecruitSub yet.
 */
public class RecruitSubDAO extends BaseHibernateDAO2<RecruitSub> {

}
