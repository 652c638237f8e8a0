package org.britenor.cc.dao;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import org.britenor.cc.domain.Customer;

/**
 * DAO for Customer.
 */
public class CustomerDAO extends BaseHibernateDAO2<Customer> {
}
