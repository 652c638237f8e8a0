/*
 * Dispatches contract requests by actionmethod. The values sign, stop, downloadattach and
 * downloadcategoryattach each create a ContractBusiness from the request and response and call the
 * method of the same name. Any other value does nothing.
 */
package com.talvador.web.struts.action;

import com.talvador.business.ContractBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 合同管理Action
*/
public class ContractAction extends Action {

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		// A missing parameter leaves actionmethod null, which falls through every branch.
		String actionmethod = request.getParameter("actionmethod");
		
		if("sign".equals(actionmethod)){
			ContractBusiness business = new ContractBusiness(request,response);
			business.sign();
		}else if("stop".equals(actionmethod)){
			ContractBusiness business = new ContractBusiness(request,response);
			business.stop();
		}else if("downloadattach".equals(actionmethod)){
			ContractBusiness business = new ContractBusiness(request,response);
			business.downloadattach();
		}else if("downloadcategoryattach".equals(actionmethod)){
			ContractBusiness business = new ContractBusiness(request,response);
			business.downloadcategoryattach();
		}
		
		// Returning null means Struts forwards nowhere; output, such as a downloaded attachment,
		// comes only from the business call.
		return null;
	}
}
