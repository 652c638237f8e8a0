package com.drasario.dao.hibernate;

import com.talvador.dao.hibernate.BaseHibernateDAO2;
import com.drasario.domain.Department;

import java.util.List;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * DAO for Department.
 */
public class DepartmentDAO extends BaseHibernateDAO2<Department> {

	/**
	 * The departments whose parent is parentId, by code.
	 */
	public List<Department> findByParentId(Integer parentId) {
		// Only direct children are returned, so deeper levels need one call per level.
		return createCriteria(Restrictions.eq("parentId", parentId)).addOrder(Order.asc("deptCode")).list();
	}
}
