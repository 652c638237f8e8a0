/*
 * Maps the actionmethod values add, undo and del onto the same-named methods of a TravelBusiness
 * created for this request and response. Only these three values do anything, and because execute
 * always returns null, any reply comes from the business object.
 */
package com.talvador.web.struts.action;

import com.talvador.business.TravelBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class TravelAction extends Action {
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		String actionmethod = request.getParameter("actionmethod");
		if ("add".equals(actionmethod)) {
			TravelBusiness business = new TravelBusiness(request, response);
			business.add();
		} else if ("undo".equals(actionmethod)) {
			TravelBusiness business = new TravelBusiness(request, response);
			business.undo();
		} else if ("del".equals(actionmethod)) {
			TravelBusiness business = new TravelBusiness(request, response);
			business.del();
		}
		return null;
	}
}
