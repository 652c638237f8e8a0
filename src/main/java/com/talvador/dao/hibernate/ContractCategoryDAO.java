/*
 * Data access for ContractCategory, with every operation inherited from BaseHibernateDAO2.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.ContractCategory;

public class ContractCategoryDAO extends BaseHibernateDAO2<ContractCategory> {

}
