package com.talvador.dao.hibernate;

import com.talvador.domain.FileWorkresumes;

/**
 * Adds nothing to BaseHibernateDAO2, so every FileWorkresumes operation is inherited.
 */
public class FileWorkresumesDAO extends BaseHibernateDAO2<FileWorkresumes> {

}
