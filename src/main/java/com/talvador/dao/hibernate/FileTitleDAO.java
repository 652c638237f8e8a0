package com.talvador.dao.hibernate;

import com.talvador.domain.FileTitle;

/**
 * Adds nothing to BaseHibernateDAO2, so every FileTitle operation is inherited.
 */
public class FileTitleDAO extends BaseHibernateDAO2<FileTitle> {

}
