package com.talvador.dao.hibernate;

import com.talvador.domain.FileGuarantor;

/**
 * Adds nothing to BaseHibernateDAO2, so every FileGuarantor operation is inherited.
 */
public class FileGuarantorDAO extends BaseHibernateDAO2<FileGuarantor> {

}
