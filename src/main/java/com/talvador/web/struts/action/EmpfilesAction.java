/*
 * Routes employee file requests by actionmethod to save, del or download on one EmpFilesBusiness
 * built up front from the request and response. Any other value does nothing, and null is returned
 * so Struts forwards nowhere.
 */
package com.talvador.web.struts.action;

import com.talvador.business.EmpFilesBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 员工档案Action
*/
public class EmpfilesAction extends Action {

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		String actionmethod = request.getParameter("actionmethod");

		EmpFilesBusiness business = new EmpFilesBusiness(request,response);
		if("save".equals(actionmethod)){
			business.save();
		}else if("del".equals(actionmethod)){
			business.del();
		}else if("download".equals(actionmethod)){
			business.download();
		}
		
		return null;
	}

}
