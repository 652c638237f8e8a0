/*
 * Starts or rolls back a task by handing the request and response to a new TaskBusiness, choosing
 * start or undo from the actionmethod parameter. Any other value falls through untouched, and the
 * null return leaves Struts with no view to forward to.
 */
package com.talvador.web.struts.action;

import com.talvador.business.TaskBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class TaskAction extends Action {
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		String actionmethod = request.getParameter("actionmethod");
		if ("start".equals(actionmethod)) {// 开启任务
			TaskBusiness business = new TaskBusiness(request, response);
			business.start();
		} else if ("undo".equals(actionmethod)) {// 回滚任务
			TaskBusiness business = new TaskBusiness(request, response);
			business.undo();
		}
		return null;
	}
}
