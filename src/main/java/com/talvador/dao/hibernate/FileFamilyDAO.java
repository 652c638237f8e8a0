package com.talvador.dao.hibernate;

import com.talvador.domain.FileFamily;

/**
 * Adds nothing to BaseHibernateDAO2, so every FileFamily operation is inherited.
 */
public class FileFamilyDAO extends BaseHibernateDAO2<FileFamily> {

}
