/*
 * Builds the Select script from an HQL employee query: each result other than the given employee
 * is added once, along with its title, its department and that department's ancestors. It then
 * sets the company name from company record 9 and the current department id. It sorts employees,
 * departments and titles by code and returns Select.toString(). Nothing here adds teams, so that
 * section is empty.
 */
package com.drasario.common.select;

import com.drasario.dao.hibernate.CompanyDAO;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Department;
import com.drasario.domain.Employee;

import java.util.Collections;
import java.util.List;

/**
 * Select处理类
 */
public class SelectBuilder {
	
	public SelectBuilder() {}
	
	/**
	 * 根据传递的员工主键、部门主键和查询语句得到 select 字符串
	 * 
	 * @param empid
	 * @param thisDeptId
	 * @param sql
	 * @return String selectStr
	 */
	
	public String buildSelect(Integer empid, Integer thisDeptId, String sql) {
		EmployeeDAO empdao = new EmployeeDAO();

		Select select = new Select();
		
		List<Employee> employees = empdao.queryByHQL(sql);
		for (Employee employee: employees) {
			// Duplicates are detected with List.contains, which relies on Employee's equals.
			if (employee.getEmpId().intValue() != empid.intValue() && !select.getEmployees().contains(employee)) { // 移除该员工
				// 增加员工
				select.getEmployees().add(employee);
				
				// i.e. 增加员工所在的部门与 title
				if (!select.getTitles().contains(employee.getOaTblTitle())) {
					select.getTitles().add(employee.getOaTblTitle());
				}
					
				if (!select.getDepartments().contains(employee.getOaTblDepartment())) {
					select.addDepartment(employee.getOaTblDepartment());
					
					// Ancestors are climbed only for a newly added department; a department that
					// is already listed got its chain when it was added.
					this.getParentDepts(select, employee.getOaTblDepartment().getParentId());
				}
			
			}
		}
		
		// i.e. 增加公司名
		CompanyDAO companydao = new CompanyDAO();
		select.setComName(companydao.findById(9).getCompanyName());
		
		// i.e. 设置员工所在的 部门主键
		select.setThisDeptId(thisDeptId.toString());

		// i.e. 排序
		Collections.sort(select.getEmployees(), new EmployeeCompare());
		Collections.sort(select.getDepartments(), new DeptCompare());
		Collections.sort(select.getTitles(), new TitleCompare());
		
		// i.e. 转换成 select 字符串
		return select.toString();
	}
	
	/**
	 * 递归获取 parent departments，在 buildSelect() 方法使用
	 * 
	 * @param select
	 * @param deptid
	 */
	public void getParentDepts(Select select, Integer deptid) {
		// Stops at parent id 0 or at a department that is already listed; for example, chain 7→3→0
		// adds 7 and 3. The second stop also ends a cyclic chain.
		if (deptid == 0) {
			return;
		} else {
			DepartmentDAO deptdao = new DepartmentDAO();
			Department dept = deptdao.findById(deptid);
			if (!select.getDepartments().contains(dept)) {
				select.addDepartment(dept);
				getParentDepts(select, dept.getParentId());
			}
		}
	}
	
	public static void main(String[] args) {
		
	}
}
