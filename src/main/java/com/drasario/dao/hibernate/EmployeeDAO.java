/*
 * Queries employee records through Hibernate HQL to find staff with login access and those who are
 * contract admins, pay admins or cashiers. The three shared HQL fragments join each employee's
 * duty role to a CPRole row. The list methods prefix "select emp" and sort by employee code, while
 * the check methods prefix "select count(*)" and narrow the result to one empId. All queries run
 * through the inherited queryByHQL, queryCountByHQL and getSession.
 */
package com.drasario.dao.hibernate;

import com.welvitor.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.Employee;

import java.util.List;

public class EmployeeDAO extends BaseHibernateDAO<Employee> {
	
	
	/**
	 * Each fragment starts at "from" and ends inside the where clause, so a caller must prepend a
	 * select and can only append "and" conditions or an order by. Rows are limited to useStatus 0
	 * and a non-empty loginId.
	 */
	public static final String HQL_CONTRACTADMIN="from com.drasario.domain.Employee as emp ,org.britenor.cp.domain.CPRole as role where emp.oaTblDuty.pbRoleId=role.roleId and isContractAdmin=true and emp.useStatus=0 and emp.loginId!=''";

	public static final String HQL_PAYADMIN="from com.drasario.domain.Employee as emp ,org.britenor.cp.domain.CPRole as role where emp.oaTblDuty.pbRoleId=role.roleId and isPayAdmin=true and emp.useStatus=0 and emp.loginId!=''";
	
	public static final String HQL_CASHIER="from com.drasario.domain.Employee as emp ,org.britenor.cp.domain.CPRole as role where emp.oaTblDuty.pbRoleId=role.roleId and role.isCashier=true and emp.useStatus=0 and emp.loginId!=''";
	
	public EmployeeDAO() {
		super();
	}

	//所有的有登录权限的职员
	public List<Employee> getAllCPUser() {
		// Unlike the role queries, this one needs no CPRole join: any nonzero duty role id counts
		// as login access.
		String hql = "from com.drasario.domain.Employee as emp where emp.useStatus=0  and emp.oaTblDuty.pbRoleId !=0 and emp.loginId!='' order by emp.empCode";
		return queryByHQL(hql);
	}
	
	//合同管理员
	public List<Employee> getContractAdmin() {
		String hql="select emp "+HQL_CONTRACTADMIN+" ";
		hql+="order by emp.empCode";
		return queryByHQL(hql);
	}
	
	public boolean isContractAdmin(Integer empId){
		String hql="select count(*) "+HQL_CONTRACTADMIN+" and emp.empId="+empId;
		Long count=queryCountByHQL(hql);
		// Returns true only when exactly one joined row matches, so zero matches give false.
		if(count==1)
			return true;
		else
			return false;
	}
	//付款管理员
	public List<Employee> getPayAdmin() {
		String hql="select emp "+HQL_PAYADMIN+" ";
		hql+="order by emp.empCode";
		return queryByHQL(hql);
	}
	
	public boolean isPayAdmin(Integer empId){
		String hql="select count(*) "+HQL_PAYADMIN+" and emp.empId="+empId;
		Long count=queryCountByHQL(hql);
		if(count==1)
			return true;
		else
			return false;
	}
	//出纳
	public List<Employee> getCashier() {
		String hql="select emp "+HQL_CASHIER+" ";
		hql+="order by emp.empCode";
		return queryByHQL(hql);
	}
	
	public boolean isCashier(Integer empId){
		String hql="select count(*) "+HQL_CASHIER+" and emp.empId="+empId;
		Long count=queryCountByHQL(hql);
		if(count==1)
			return true;
		else
			return false;
	}
	
	/**
	 * The employees in use whose duty has dutyId as its HR (attendance) leader.
	 */
	public List<Employee> findByHRLeader(int dutyId) {
		// Here dutyId is bound as a named parameter instead of being concatenated into the query
		// text.
		return getSession().createQuery("from com.drasario.domain.Employee as emp where emp.useStatus=0 and emp.oaTblDuty.hrLeaderId=:dutyId order by emp.empCode")
				.setParameter("dutyId", dutyId).list();
	}

}
