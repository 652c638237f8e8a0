/*
 * Dispatches salary-exception requests on actionmethod to the save, del or itemdetail method of a
 * SalaryExceptBusiness built for each call from the request and response. A missing or unmatched
 * value does nothing, and execute returns null on every path, so no Struts forward occurs.
 */
package com.talvador.web.struts.action;

import com.talvador.business.SalaryExceptBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SalaryexceptAction extends Action {
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {

		String actionmethod = request.getParameter("actionmethod");

		if ("save".equals(actionmethod)) {
			SalaryExceptBusiness business = new SalaryExceptBusiness(request, response);
			business.save();
		} else if ("del".equals(actionmethod)) {
			SalaryExceptBusiness business = new SalaryExceptBusiness(request, response);
			business.del();
		} else if ("itemdetail".equals(actionmethod)) {
			SalaryExceptBusiness business = new SalaryExceptBusiness(request, response);
			business.itemdetail();
		}
		return null;
	}
}
