/*
 * Dispatches employee resignation requests to one EmployeeSeparateBusiness by the actionmethod
 * value: update, save, undo, check, del, process and separationundo each map to one method, and
 * any other value does nothing.
 */
package com.talvador.web.struts.action;

import com.talvador.business.EmployeeSeparateBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 *员工离职
 *参数 actionmethod  update 更新提交
 *       save 保存离职申请
 *       undo 撤销
 *       check 复核离职申请
 *       del 删除离职进度条
 *       process 离职过程中处理
 *       separationundo 撤销离职
 */
public class EmployeeseparateAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String actionmethod=request.getParameter("actionmethod");
		// Created up front for every request, including one whose actionmethod matches no branch.
		EmployeeSeparateBusiness business=new EmployeeSeparateBusiness(request,response);
		if("update".equals(actionmethod)){
			business.update();
		}else if("save".equals(actionmethod)){
			business.save();
		}else if("undo".equals(actionmethod)){
			business.undo();
		}else if("check".equals(actionmethod)){
			business.check();
		} else if("del".equals(actionmethod)) {
			// The del value is paired with deltrack, while separationundo is a different call from
			// undo, so the two undo values must not be merged.
			business.deltrack();
		} else if("process".equals(actionmethod)) {
			business.process();
		} else if("separationundo".equals(actionmethod)) {
			business.separationundo();
		}
		// Struts receives no forward; the business method owns the response.
		return null;
	}
}
