/*
 * Data access for ContractCategoryAttachment, with all operations inherited from
 * BaseHibernateDAO2.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.ContractCategoryAttachment;

public class ContractCategoryAttachmentDAO extends BaseHibernateDAO2<ContractCategoryAttachment> {

}
