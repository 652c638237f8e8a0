/*
 * Reads the "actionmethod" request parameter and hands the request and response to a new
 * RoleBusiness, then calls the save method whose name matches that value. Six values are
 * recognised. Any other value, or a missing parameter, does nothing. The method always returns
 * null, so Struts follows no forward from the mapping, and any reply to the client has to be
 * written by RoleBusiness itself.
 */
package com.zalrovia.web.struts.action;

import com.zalrovia.business.RoleBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RoleAction extends Action
{

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	{
		String actionmethod=request.getParameter("actionmethod");
		
		// The literal is the receiver of equals, so a missing parameter (null) falls through every
		// branch instead of throwing.
		if("adminsave".equals(actionmethod))
		{
			RoleBusiness rolebusiness=new RoleBusiness(request,response);
			rolebusiness.adminsave();
		}else if("hrsave".equals(actionmethod))
		{
			RoleBusiness rolebusiness=new RoleBusiness(request,response);
			rolebusiness.hrsave();
		}else if("oasave".equals(actionmethod))
		{
			RoleBusiness rolebusiness=new RoleBusiness(request,response);
			rolebusiness.oasave();
		}else if("contractsave".equals(actionmethod))
		{
			RoleBusiness rolebusiness=new RoleBusiness(request,response);
			rolebusiness.contractsave();
		}else if("bssonlinesave".equals(actionmethod))
		{
			RoleBusiness rolebusiness=new RoleBusiness(request,response);
			rolebusiness.bssonlinesave();
		}else if("fmsave".equals(actionmethod))
		{
			RoleBusiness rolebusiness=new RoleBusiness(request,response);
			rolebusiness.fmsave();
		}
		return null;
	}

}
