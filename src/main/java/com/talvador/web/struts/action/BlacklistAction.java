/*
 * Routes blacklist requests by the actionmethod parameter to save, undo or edit on a
 * BlackListBusiness built from the request and response. It then returns null, so Struts renders
 * no view.
 */
package com.talvador.web.struts.action;

import com.talvador.business.BlackListBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 员工黑名单Action
*/
public class BlacklistAction extends Action {

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		String actionmethod = request.getParameter("actionmethod");

		// Built before dispatch, so it is created even when actionmethod matches none of the three
		// values.
		BlackListBusiness business = new BlackListBusiness(request,response);
		if("save".equals(actionmethod)){
			business.save();
			
		}else if("undo".equals(actionmethod)){
			business.undo();
		}else if("edit".equals(actionmethod)){
			business.edit();
		}
		return null;
	}

}
