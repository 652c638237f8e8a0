package com.talvador.dao.hibernate;

import com.talvador.domain.TrackInstance;

/**
 * Adds nothing to BaseHibernateDAO2, so every TrackInstance operation is inherited.
 */
public class TrackInstanceDAO extends BaseHibernateDAO2<TrackInstance> {

}
