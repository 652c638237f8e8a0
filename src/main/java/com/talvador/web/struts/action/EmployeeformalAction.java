/*
 * Dispatches employee probation-to-regular requests to a single EmployeeFormalBusiness, where each
 * of save, check, update, undo, del and init calls one business method that writes the response.
 */
package com.talvador.web.struts.action;

import com.talvador.business.EmployeeFormalBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 员工转正
 * 参数方法
 * actionmethod  save 保存转正申请
 * 				 check  决定提交形式
 * 				 undo  撤销
 * 				 del   删除进度条 
 *               update 更新提交
 *               init   员工转正初始化
 */
public class EmployeeformalAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String actionmethod = request.getParameter("actionmethod");
		// The business object is built before the branch tests, so it is created even when
		// actionmethod is missing or matches none of the six values.
		EmployeeFormalBusiness business=new EmployeeFormalBusiness(request, response);
		if ("save".equals(actionmethod)) {
			business.save();
		}
		else if ("check".equals(actionmethod)) {
			business.check();
		}
		else if ("update".equals(actionmethod)) {
			business.update();
		}
		else if ("undo".equals(actionmethod)) {
			business.undo();
		}
		else if ("del".equals(actionmethod)) {
			// The del value maps to deltrack, not to a method named del, so keep this pairing when
			// adding branches.
			business.deltrack();
		}
		else if ("init".equals(actionmethod)) {
			business.init();
		}
		// A null result means no Struts forward; the reply comes entirely from the business call.
		return null;
	}
}
