package com.talvador.dao.hibernate;

import com.talvador.domain.QuartzTask;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;

/**
 * DAO for QuartzTask.
 */
public class QuartzTaskDAO extends BaseHibernateDAO2<QuartzTask> {

	/**
	 * 获取待执行的任务: pending tasks (taskExeStatus 0) planned for today or earlier, oldest first.
	 * @return
	 */
	public List<QuartzTask> findExecutingTask() {
		// Tasks are dated by day, so everything before the start of tomorrow is due.
		Date tomorrow = DateUtils.addDays(DateUtils.truncate(new Date(), java.util.Calendar.DATE), 1);
		// taskId breaks ties between tasks planned for the same time, so they run in a repeatable
		// order.
		String hql = "from com.talvador.domain.QuartzTask as task where task.taskExeStatus=0"
				+ " and task.taskPlanExeDate<:tomorrow order by task.taskPlanExeDate,task.taskId";
		// Example: at 15:30 on the 10th, tomorrow is 00:00 on the 11th, so anything planned on the
		// 10th or earlier is due.
		return getSession().createQuery(hql).setTimestamp("tomorrow", tomorrow).list();
	}
}
