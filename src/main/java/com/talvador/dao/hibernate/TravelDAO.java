package com.talvador.dao.hibernate;

import com.talvador.domain.Travel;

/**
 * DAO for Travel: findById, save (commits itself) and the HQL helpers come from BaseHibernateDAO2.
 */
public class TravelDAO extends BaseHibernateDAO2<Travel> {

}
