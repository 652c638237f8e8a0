/*
 * Deletes a mail task when actionmethod is delTask by handing the request to MailTaskBusiness; any
 * other value does nothing.
 */
package com.talvador.web.struts.action;

import com.talvador.business.MailTaskBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class MailtaskAction extends Action {
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String actionmethod = request.getParameter("actionmethod");
		if ("delTask".equals(actionmethod)){
			MailTaskBusiness mailTextBusiness=new MailTaskBusiness(request,response);
			mailTextBusiness.delTask();
		}
			// A null return leaves the whole reply to the business call.
			return null;
	}
}
