/*
 * Dispatches staffing-requisition requests to one RecruitmentBusiness by actionmethod. The values
 * are save, update, review of whether a requisition was met, and checkname, which checks whether a
 * login name already exists.
 */
package com.talvador.web.struts.action;

import com.talvador.business.RecruitmentBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 人员需求申请Action
 * 参数规则 actionmethod  save 保存人员需求申请
 * 					     update 更新人员需求
 * 		                               review 复核人员需求是否达成
 *               checkname  loginname 检查登陆名是否存在
 */
public class RecruitmentAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String actionmethod=request.getParameter("actionmethod");
		// Built for every request before the branch tests, even when actionmethod matches nothing.
		RecruitmentBusiness business= new RecruitmentBusiness(request,response);
		if ("save".equals(actionmethod)) {
			business.save();
		} else if ("update".equals(actionmethod)) {
			business.update();
		} else if ("review".equals(actionmethod)) {
			business.review();
		}else if ("checkname".equals(actionmethod)){
			// checkname shares this endpoint with the requisition operations, so a name lookup
			// also goes through the same business object.
			business.checkname();
		}
		// A null return leaves the reply to the business method.
		return null;
	}
}
