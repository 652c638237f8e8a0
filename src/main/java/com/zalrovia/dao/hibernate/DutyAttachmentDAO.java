package com.zalrovia.dao.hibernate;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import com.zalrovia.domain.DutyAttachment;

/**
 * A data access object (DAO) providing persistence and search support for
 * DutyAttachment entities.
 * 
 * @see com.zalrovia.domain.DutyAttachment
 */

public class DutyAttachmentDAO extends BaseHibernateDAO2<DutyAttachment> {

}
