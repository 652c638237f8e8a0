package com.talvador.dao.hibernate;

import com.talvador.domain.FileEducation;

/**
 * Adds nothing to BaseHibernateDAO2, so every FileEducation operation is inherited.
 */
public class FileEducationDAO extends BaseHibernateDAO2<FileEducation> {

}
