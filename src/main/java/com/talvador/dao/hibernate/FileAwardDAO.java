package com.talvador.dao.hibernate;

import com.talvador.domain.FileAward;

/**
 * Adds nothing to BaseHibernateDAO2, so every FileAward operation is inherited.
 */
public class FileAwardDAO extends BaseHibernateDAO2<FileAward> {

}
