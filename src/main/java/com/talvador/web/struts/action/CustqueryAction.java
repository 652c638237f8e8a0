/*
 * Dispatches custom query requests by actionmethod to CustQueryBusiness. It covers saving, loading
 * and deleting templates, plus saving groups and pages. Each matching branch creates its own
 * business object from the request and response.
 */
package com.talvador.web.struts.action;

import com.talvador.business.CustQueryBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 自定义查询Action
*/
public class CustqueryAction extends Action {

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		// Constant-first equals keeps a null or unknown value from matching, so no business object
		// is created.
		String actionmethod = request.getParameter("actionmethod");
		
		if("savetemplate".equals(actionmethod)){
			CustQueryBusiness business = new CustQueryBusiness(request,response);
			business.savetemplate();
		}else if("loadtemplate".equals(actionmethod)){
			CustQueryBusiness business = new CustQueryBusiness(request,response);
			business.loadtemplate();
		}else if("savegroup".equals(actionmethod)){
			CustQueryBusiness business = new CustQueryBusiness(request,response);
			business.savegroup();
		}else if("savepage".equals(actionmethod)){
			CustQueryBusiness business = new CustQueryBusiness(request,response);
			business.savepage();
		}else if("deltemplate".equals(actionmethod)){
			CustQueryBusiness business = new CustQueryBusiness(request,response);
			business.deltemplate();
		}
		
		// A null forward leaves the response to the business call; Struts renders no view after
		// it.
		return null;
	}

}
