/*
 * Base for scheduled jobs: the caller sets the QuartzTask, whose parameters subclasses read, then
 * calls execute().
 */
package com.drasario.common.task;

import com.talvador.domain.QuartzTask;

public abstract class AbstractTaskExecute {
	
	protected QuartzTask quartzTask;

	public QuartzTask getQuartzTask() {
		return this.quartzTask;
	}

	public void setQuartzTask(QuartzTask quartzTask) {
		this.quartzTask = quartzTask;
	}
	
	public abstract void execute();
}
