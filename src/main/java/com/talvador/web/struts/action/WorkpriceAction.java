/*
 * Looks up the work price for an employee, HR type and HR type item with an HQL query that joins
 * WorkPrice to Employee on salary level, then prints the first price found as the response body.
 * Each id passes through digitsOrNull before it is concatenated into the query text, and an empty
 * result ends the request without writing anything.
 */
package com.talvador.web.struts.action;

import com.talvador.dao.hibernate.WorkPriceDAO;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WorkpriceAction extends Action {
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		String actionmethod = request.getParameter("actionmethod");

		if ("query".equals(actionmethod)) {
			// A missing or non-integer id becomes null, which string concatenation writes into the
			// query as the literal text null; for example empId=abc gives emp.empId=null.
			String empId = digitsOrNull(request.getParameter("empId"));
			String hrtypeId = digitsOrNull(request.getParameter("hrtypeId"));
			String hrtypeItemId = digitsOrNull(request.getParameter("hrtypeItemId"));
			WorkPriceDAO pricedao = new WorkPriceDAO();
			String hql = "select workprice.price from com.talvador.domain.WorkPrice as workprice ,com.drasario.domain.Employee as emp where workprice.levelId=emp.salaryLevelId and emp.empId="
					+ empId
					+ " and workprice.hrtypeId="
					+ hrtypeId
					+ " and workprice.hrtypeItemId="
					+ hrtypeItemId;
			List<?> result = pricedao.queryByHQL(hql);
			// With no matching price nothing is written, so the client receives an empty body.
			if (result.isEmpty()) {
				return null;
			}
			// Only the first row is used, and the cast relies on price being mapped as a Double.
			double price = (Double) result.get(0);
			try {
				// The price goes out as double text, for example 80.5.
				response.getOutputStream().print(price);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return null;
	}

	// 只允许整数进入HQL，其余一律按 null 处理
	private static String digitsOrNull(String value) {
		// The pattern is an optional minus sign followed by one or more digits: 42 and -7 pass,
		// while an empty string, 4 2 or 1;x return null.
		if (value != null && value.matches("-?\\d+")) {
			return value;
		}
		return null;
	}

}
