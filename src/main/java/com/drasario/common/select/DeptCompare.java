/*
 * Orders Department objects by ascending department code for Collections.sort; both arguments must
 * be Departments or the cast fails.
 */
package com.drasario.common.select;

import com.drasario.domain.Department;

import java.util.Comparator;

/**
 * Department排序比较类
 */
public class DeptCompare implements Comparator {
	public int compare(Object element1, Object element2) {
		Department dept1 = (Department) element1;
		Department dept2 = (Department) element2;

		return dept1.getDeptCode().compareTo(dept2.getDeptCode());
	}
}
