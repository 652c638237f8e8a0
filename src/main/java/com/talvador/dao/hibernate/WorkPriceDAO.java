/*
 * Looks up the work price for one salary level, attendance type and type item, binding all three
 * values as integer query parameters.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.WorkPrice;

import java.util.List;

/**
 * DAO for WorkPrice.
 */
public class WorkPriceDAO extends BaseHibernateDAO2<WorkPrice> {

	/**
	 * 某薪资级别下某考勤类别的工价；hrtypeId 1加班 2请假 3出差 4考勤类型项，hrtypeItemId为其类别/项目ID。没有则返回null
	 */
	public WorkPrice findByLevel(int levelId, int hrtypeId, int hrtypeItemId) {
		String hql = "from com.talvador.domain.WorkPrice where levelId=:levelId and hrtypeId=:hrtypeId and hrtypeItemId=:hrtypeItemId";
		List list = getSession().createQuery(hql).setInteger("levelId", levelId)
				.setInteger("hrtypeId", hrtypeId).setInteger("hrtypeItemId", hrtypeItemId).list();
		// No match returns null. With several matches, the first row is returned, and the query
		// sets no order for which row that is.
		if (list.size() == 0) {
			return null;
		} else {
			return (WorkPrice) list.get(0);
		}
	}
}
