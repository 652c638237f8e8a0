package com.drasario.common.util;

import com.drasario.domain.Department;
import com.drasario.domain.Duty;

import java.util.Date;

/**
 * Class Name: BeanUtil Description: 针对常见域对象比较工具类
 * 
 */

public class BeanUtil {

	public BeanUtil() {
		super();
	}

	/**
	 * Method Name: isDateDiff Description: 判断两个日期是否不同
	 * 
	 * @param date1
	 * @param date2
	 * @return boolean
	 */
	public static boolean isDateDiff(Date date1, Date date2) {
		// Two nulls count as equal; exactly one null counts as different.
		if (date1 == null) {
			if (date2 != null)
				return true;
		} else if (date2 == null)
			return true;
		else if (date1.compareTo(date2) != 0)
			return true;
		return false;
	}

	/**
	 * Method Name: isDutyDiff Description: 判断两个职务是否不同
	 * 
	 * @param duty1
	 * @param duty2
	 * @return boolean
	 */
	public static boolean isDutyDiff(Duty duty1, Duty duty2) {
		if (duty1 == null) {
			if (duty2 != null)
				return true;
		} else if (duty2 == null)
			return true;
		else if (duty1.getDutyId() != duty2.getDutyId())
			return true;
		return false;
	}

	/**
	 * Method Name: isDeptDiff Description: 判断两个部门是否不同
	 * 
	 * @param dept1
	 * @param dept2
	 * @return boolean
	 */
	public static boolean isDeptDiff(Department dept1, Department dept2) {
		if (dept1 == null) {
			if (dept2 != null)
				return true;
		} else if (dept2 == null)
			return true;
		else if (dept1.getDeptId().intValue() != dept2.getDeptId().intValue())
			return true;
		return false;
	}

}
