/*
 * Produces chart output for pie, bar or line charts through Ofc2Business, reading both the chart
 * type and its argument from a single actionmethod value.
 */
package com.talvador.web.struts.action;

import com.talvador.business.Ofc2Business;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class Ofc2Action extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String actionmethod = request.getParameter("actionmethod");
		// actionmethod has the form type@@@argument; for pie@@@dept, action is pie and dept is
		// passed to pie(). The parameter must be present and, for the three chart types, must
		// contain @@@, since element 1 is read.
		String action = actionmethod.split("@@@")[0];
		// pie图
		if ("pie".equals(action)) {
			Ofc2Business business = new Ofc2Business(request, response);
			business.pie(actionmethod.split("@@@")[1]);
		} 
		//bar图
		else if ("bar".equals(action)) {
			Ofc2Business business = new Ofc2Business(request, response);
			business.bar(actionmethod.split("@@@")[1]);
		}
		else if ("line".equals(action)) {
			Ofc2Business business = new Ofc2Business(request, response);
			business.line(actionmethod.split("@@@")[1]);
		}
		return null;
	}
}
