/*
 * Runs the employee-query Excel export when actionmethod is empquery, bracketing the work with a
 * session attribute that other requests on the same session can read.
 */
package com.talvador.web.struts.action;

import com.talvador.business.ExportExcelBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Excel 导出 ExportExcelAction<br/>
 *	根据不同描述，导出不同excel<br/>
 * <b>功能简介</b><br/>
 * 导出Excel <br/>
 */
public class ExportExcelAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String actionmethod = request.getParameter("actionmethod");
		// 员工查询导出
		if ("empquery".equals(actionmethod)) {
			// progress_status is set to begin before the export and to end after it, so a request
			// arriving mid-export sees begin; if empquery throws, the end assignment is never
			// reached.
			request.getSession().setAttribute("progress_status", "begin");
			ExportExcelBusiness business = new ExportExcelBusiness(request,
					response);
			business.empquery();
			request.getSession().setAttribute("progress_status", "end");
		} 
		// No forward; the export writes straight to the response.
		return null;
	}
}
