package com.talvador.dao.hibernate;

import com.talvador.domain.FileCertificate;

/**
 * Adds nothing to BaseHibernateDAO2, so every FileCertificate operation is inherited.
 */
public class FileCertificateDAO extends BaseHibernateDAO2<FileCertificate> {

}
