/*
 * Adds or deletes overtime records by passing the request and response to a fresh
 * WorkovertimeBusiness, according to whether actionmethod is add or del. Other values are ignored,
 * and the null return means no forward happens, so any reply comes from the business object.
 */
package com.talvador.web.struts.action;

import com.talvador.business.WorkovertimeBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WorkovertimeAction extends Action {
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		String actionmethod = request.getParameter("actionmethod");

		if ("add".equals(actionmethod)) {// 添加
			WorkovertimeBusiness business = new WorkovertimeBusiness(request, response);
			business.add();
		} else if ("del".equals(actionmethod)) {// 删除
			WorkovertimeBusiness business = new WorkovertimeBusiness(request, response);
			business.del();
		}

		return null;
	}

}
