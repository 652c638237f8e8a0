/*
 * Orders Employee objects by ascending employee code for Collections.sort; both arguments must be
 * Employees or the cast fails.
 */
package com.drasario.common.select;

import com.drasario.domain.Employee;

import java.util.Comparator;

/**
 * Employee 排序比较类
 *
 */
public class EmployeeCompare implements Comparator {
	public int compare(Object element1, Object element2) {
		Employee emp1 = (Employee) element1;
		Employee emp2 = (Employee) element2;

		return emp1.getEmpCode().compareTo(emp2.getEmpCode());
	}
}
