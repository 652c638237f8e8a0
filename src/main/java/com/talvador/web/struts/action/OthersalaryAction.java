/*
 * Dispatches other-allowance salary requests to OtherSalaryBusiness by actionmethod: save,
 * batchsave, itemdetail for salary detail and del for deleting allowance detail. Each uses a fresh
 * business object that writes the response.
 */
package com.talvador.web.struts.action;

import com.talvador.business.OtherSalaryBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class OthersalaryAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		String actionmethod = request.getParameter("actionmethod");
		if ("save".equals(actionmethod)) {
			OtherSalaryBusiness business = new OtherSalaryBusiness(request,response);
			business.save();
		} else if("batchsave".equals(actionmethod)) {
			OtherSalaryBusiness business = new OtherSalaryBusiness(request,response);
			business.batchsave();
		}
		// 薪资明细
		else if ("itemdetail".equals(actionmethod)) {
			OtherSalaryBusiness business = new OtherSalaryBusiness(request, response);
			business.itemdetail();
		}
		// 删除其他补贴明细
		else if ("del".equals(actionmethod)) {
			OtherSalaryBusiness business = new OtherSalaryBusiness(request, response);
			business.del();
		}
		// Unmatched values fall through to here with nothing done; null means no Struts forward.
		return null;
	}
}
