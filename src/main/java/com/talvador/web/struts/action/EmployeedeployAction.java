/*
 * Routes personnel deployment requests by actionmethod to an EmployeeDeployBusiness built once
 * from the request and response, before dispatch. Unmatched values call nothing, and null is
 * returned so Struts forwards nowhere.
 */
package com.talvador.web.struts.action;

import com.talvador.business.EmployeeDeployBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 人事调配表Action
*/
public class EmployeedeployAction extends Action {

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		String actionmethod = request.getParameter("actionmethod");

		EmployeeDeployBusiness business = new EmployeeDeployBusiness(request,response);
		if("update".equals(actionmethod)){
			business.update();
			
		}else if("save".equals(actionmethod)){
			business.save();
		}else if("undo".equals(actionmethod)){
			business.undo();
		}else if("check".equals(actionmethod)){
			business.check();
		}else if("del".equals(actionmethod)){
			// del is the only value whose business method has a different name: it calls deltrack.
			business.deltrack();
		}else if("querytitlebyduty".equals(actionmethod)){
			business.querytitlebyduty();
		}else if("queryapproverbyduty".equals(actionmethod)){
			business.queryapproverbyduty();
		}
		return null;
	}

}
