package com.talvador.dao.hibernate;

import com.talvador.domain.SeparationForm;

/**
 * DAO for SeparationForm: findById, save (commits itself) and the HQL helpers come from BaseHibernateDAO2.
 */
public class SeparationFormDAO extends BaseHibernateDAO2<SeparationForm> {

}
