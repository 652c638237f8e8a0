/*
 * Handles leave applications: the actionmethod parameter selects add, undo or del on a
 * LeaveBusiness that is built only inside the matching branch, and the business call writes the
 * reply.
 */
package com.talvador.web.struts.action;

import com.talvador.business.LeaveBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 假期申请Action，对假期的申请进行添加、撤销和删除操作
 * 参数说明：
 * add-添加，undo-撤销，del-删除
 *
 */

public class LeaveAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String actionmethod = request.getParameter("actionmethod");	
	
		// Any other actionmethod, including none, creates no business object and returns an empty
		// response.
		if ("add".equals(actionmethod)){
			LeaveBusiness business = new  LeaveBusiness(request, response);		
			business.add();
		}else if ("undo".equals(actionmethod)){
			LeaveBusiness business = new  LeaveBusiness(request, response);		
			business.undo();
		}else if ("del".equals(actionmethod)){
			LeaveBusiness business = new  LeaveBusiness(request, response);		
			business.del();
		}	 
		//TODO 需要跳转的可以设置返回失败成功
		return null;
	}
}
