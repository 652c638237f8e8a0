package com.talvador.dao.hibernate;

import com.talvador.domain.FilePunishment;

/**
 * Adds nothing to BaseHibernateDAO2, so every FilePunishment operation is inherited.
 */
public class FilePunishmentDAO extends BaseHibernateDAO2<FilePunishment> {

}
