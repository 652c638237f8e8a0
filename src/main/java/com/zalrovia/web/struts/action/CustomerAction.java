/*
 * A Struts action that passes each request to one CustomerBusiness method, chosen by the
 * actionmethod parameter.
 */
package com.zalrovia.web.struts.action;

import org.britenor.cc.business.CustomerBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CustomerAction extends Action
{

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	{
		String actionmethod=request.getParameter("actionmethod");
		CustomerBusiness customerbusiness=new CustomerBusiness(request,response);
		
		// With the literal first, a missing parameter (null) matches nothing instead of throwing,
		// and an unknown value falls through without calling any method.
		if("saveCustomer".equals(actionmethod))
		{
			customerbusiness.saveCustomer();
		}else if("saveCustCategory".equals(actionmethod))
		{
			customerbusiness.saveCustCategory();
		}else if("delCustCategory".equals(actionmethod))
		{
			customerbusiness.delCustCategory();
		}
		// Returning null tells Struts no forward follows, so the business method must write any
		// response itself.
		return null;
	}

}
