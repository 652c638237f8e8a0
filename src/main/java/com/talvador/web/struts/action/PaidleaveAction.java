/*
 * Routes paid annual leave requests to PaidLeaveBusiness by actionmethod. The values cover saving
 * rules, converting the formula, adding single or batch grants, deleting, changing validity dates,
 * and the paidleaveadd, paidleavedel and paidleaveundo salary-adjustment steps. Each matching
 * branch builds its own business object from the request and response and calls one method, which
 * writes the reply. No branch runs for any other value.
 */
package com.talvador.web.struts.action;

import com.talvador.business.PaidLeaveBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 *带薪年假规则保存
 *参数规则 actionmethod  rulesave 带薪年假规则保存
 *                       convert  带薪年假折算公式转换
 *					     add 添加带薪年假
 *					     del 删除带薪年假
 *					     paidleaveadd 添加带薪年假进行调薪
 *					     paidleaveundo 撤销调薪
 *					     paidleavedel 删除调薪
 *					     changevaliddate 带薪年假有效期更新
 *					     addbatch  添加多人带薪年假
 *
 */
public class PaidleaveAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String actionmethod = request.getParameter("actionmethod");
		// Every test is an exact string match, so branch order does not matter; add and
		// paidleaveadd are distinct values and never catch each other's requests.
		if ("rulesave".equals(actionmethod)) {
			PaidLeaveBusiness business = new PaidLeaveBusiness(request, response);
			business.rulesave();
		} else if ("convert".equals(actionmethod)) {
			PaidLeaveBusiness business = new PaidLeaveBusiness(request, response);
			business.convert();
		} else if ("add".equals(actionmethod)) {
			PaidLeaveBusiness business = new PaidLeaveBusiness(request, response);
			// add handles one grant per request; the addbatch branch further down handles several
			// employees in one request.
			business.add();
		} else if ("del".equals(actionmethod)) {
			PaidLeaveBusiness business = new PaidLeaveBusiness(request, response);
			business.del();
		}else if ("changevaliddate".equals(actionmethod)) {
			PaidLeaveBusiness business = new PaidLeaveBusiness(request, response);
			business.changevaliddate();
		}else if ("addbatch".equals(actionmethod)) {
			PaidLeaveBusiness business = new PaidLeaveBusiness(request, response);
			business.addbatch();
		}else if ("paidleaveadd".equals(actionmethod)) {
			PaidLeaveBusiness business = new PaidLeaveBusiness(request, response);
			// The paidleave-prefixed values handle the salary adjustment tied to a grant,
			// separately from adding or deleting the grant itself.
			business.paidleaveadd();
		}else if ("paidleavedel".equals(actionmethod)) {
			PaidLeaveBusiness business = new PaidLeaveBusiness(request, response);
			business.paidleavedel();
		}else if ("paidleaveundo".equals(actionmethod)) {
			PaidLeaveBusiness business = new PaidLeaveBusiness(request, response);
			business.paidleaveundo();
		}
	    // A null return means no Struts forward; the business method has already written the
	    // response.
	    return null;
	    
	}
}
