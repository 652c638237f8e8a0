/*
 * A Struts action that sends each request to one of eleven EmployeeBusiness methods, chosen by the
 * actionmethod parameter, with a new EmployeeBusiness for every request.
 */
package com.zalrovia.web.struts.action;

import com.zalrovia.business.EmployeeBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EmployeeAction extends Action
{

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	{
		String actionmethod=request.getParameter("actionmethod");
		EmployeeBusiness employeebusiness=new EmployeeBusiness(request,response);
		
		// The comparison is exact and null-safe; a missing or unknown actionmethod runs no method
		// and ends with an empty forward.
		if("saveEmployee".equals(actionmethod))
		{
			employeebusiness.saveEmployee();
		}else if("saveVirtualUser".equals(actionmethod))
		{
			employeebusiness.saveVirtualUser();
		}else if("transToEmployee".equals(actionmethod))
		{
			employeebusiness.transToEmployee();
		}else if("empcategorysave".equals(actionmethod))
		{
			employeebusiness.empcategorysave();
		}else if("updatepassword".equals(actionmethod))
		{
			employeebusiness.updatepassword();
		}else if("importxls".equals(actionmethod))
		{
			employeebusiness.importxls();
		}else if("downemployeexls".equals(actionmethod))
		{
			employeebusiness.downemployeexls();
		}else if("saveEmployeeTemp".equals(actionmethod))
		{
			employeebusiness.saveEmployeeTemp();
		}else if("delEmployeeTemp".equals(actionmethod))
		{
			employeebusiness.delEmployeeTemp();
		}else if("tempToReal".equals(actionmethod))
		{
			employeebusiness.tempToReal();
		}else if("tempToRealBatch".equals(actionmethod))
		{
			employeebusiness.tempToRealBatch();
		}
		// Null tells Struts that no view follows; output such as the downloaded .xls must be
		// written by the business method.
		return null;
	}

}
