/*
 * Data access for ContractAttachment, with every operation inherited from BaseHibernateDAO2.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.ContractAttachment;

public class ContractAttachmentDAO extends BaseHibernateDAO2<ContractAttachment> {

}
