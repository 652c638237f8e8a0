/*
 * Routes salary requests by the actionmethod parameter. Each recognised value builds a fresh
 * SalaryBusiness, ExportCSVBusiness or ExportXLSFastBusiness around the current request and
 * response and calls one of its methods, leaving any reply to that object. Export branches set a
 * session progress_status flag to begin before the work and to end after it. The taxcacl branch
 * instead computes a tax figure inline and prints it as the response body. The method returns null
 * at its end, so Struts forwards to no view.
 */
package com.talvador.web.struts.action;

import com.talvador.business.ExportCSVBusiness;
import com.talvador.business.ExportXLSFastBusiness;
import com.talvador.business.SalaryBusiness;
import com.drasario.common.util.TaxrateUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SalaryAction extends Action {
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {

		// The value selects at most one branch; putting the literal first in each equals call
		// means a missing parameter matches nothing instead of throwing, and the method then
		// returns null having done nothing.
		String actionmethod = request.getParameter("actionmethod");

		if ("assigntask".equals(actionmethod)) {// 任务发布
			// Every branch builds its own business object from this request and response, so no
			// state is carried between calls apart from what the request, session or storage hold.
			SalaryBusiness business = new SalaryBusiness(request, response);
			business.assigntask();
		} else if ("executetask".equals(actionmethod)) {// 任务执行
			SalaryBusiness business = new SalaryBusiness(request, response);
			business.executetask();
		} else if ("undotask".equals(actionmethod)) {// 系数回滚
			SalaryBusiness business = new SalaryBusiness(request, response);
			business.undotask();
		} else if ("keepteam".equals(actionmethod)) {// 项目锁定
			SalaryBusiness business = new SalaryBusiness(request, response);
			business.keepteam();
		} else if ("unkeepteam".equals(actionmethod)) {// 项目锁定撤销
			SalaryBusiness business = new SalaryBusiness(request, response);
			business.unkeepteam();
		} else if ("undodetail".equals(actionmethod)) {
			SalaryBusiness business = new SalaryBusiness(request, response);
			business.undodetail();
		} else if ("submitteam".equals(actionmethod)) {// 提交项目
			SalaryBusiness business = new SalaryBusiness(request, response);
			business.submitteam();
		} else if ("keepperiod".equals(actionmethod)) {// 批次锁定
			SalaryBusiness business = new SalaryBusiness(request, response);
			business.keepperiod();
		} else if ("unkeepperiod".equals(actionmethod)) {// 批次锁定撤销
			SalaryBusiness business = new SalaryBusiness(request, response);
			business.unkeepperiod();
		} else if ("undoteam".equals(actionmethod)) {// 项目回滚
			SalaryBusiness business = new SalaryBusiness(request, response);
			business.undoteam();
		} else if ("updatesalary".equals(actionmethod)) {// 完成执行
			SalaryBusiness business = new SalaryBusiness(request, response);
			business.updatesalary();
		} else if ("updatesalaryflag".equals(actionmethod)) {// 更新薪资支付状态
			SalaryBusiness business = new SalaryBusiness(request, response);
			business.updatesalaryflag();
		} else if ("salaryrelainfo".equals(actionmethod)) {// 薪资计算相关信息
			SalaryBusiness business = new SalaryBusiness(request, response);
			business.salaryrelainfo();
		} else if ("taskexeemp".equals(actionmethod)) {// 任务中排除此员工
			SalaryBusiness business = new SalaryBusiness(request, response);
			business.taskexeemp();
		} else if ("exportnormal".equals(actionmethod)) {// 导出一般项目
			// The flag is kept in the session rather than the request, so another request sharing
			// the same session can read whether the export is still under way.
			request.getSession().setAttribute("progress_status", "begin");
			ExportCSVBusiness business = new ExportCSVBusiness(request, response);
			try {
				business.exportSalaryTask();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This write must come after the export call; moving it earlier would report end while
			// the file is still being produced.
			request.getSession().setAttribute("progress_status", "end");
		} else if ("exportkqjx".equals(actionmethod)) {// 输出考勤和绩效总表
			request.getSession().setAttribute("progress_status", "begin");
			ExportXLSFastBusiness business = new ExportXLSFastBusiness(request, response);
			try {
				business.exportSalarykqjx();
			} catch (Exception e) {
				e.printStackTrace();
			}
			request.getSession().setAttribute("progress_status", "end");
		} else if ("exportdetail".equals(actionmethod)) {// 输出详细薪资信息
			request.getSession().setAttribute("progress_status", "begin");
			ExportXLSFastBusiness business = new ExportXLSFastBusiness(request, response);
			try {
				business.exportSalaryDetail();
			} catch (Exception e) {
				e.printStackTrace();
			}
			request.getSession().setAttribute("progress_status", "end");
		} else if ("exportjixiao".equals(actionmethod)) {// 输出绩效总表
			request.getSession().setAttribute("progress_status", "begin");
			ExportXLSFastBusiness business = new ExportXLSFastBusiness(request, response);
			try {
				business.exportSalaryJixiao();
			} catch (Exception e) {
				e.printStackTrace();
			}
			request.getSession().setAttribute("progress_status", "end");
		} else if ("exportcw".equals(actionmethod)) {// 输出提供财务的部分
			request.getSession().setAttribute("progress_status", "begin");
			ExportXLSFastBusiness business = new ExportXLSFastBusiness(request, response);
			try {
				business.exportSalaryCaiwu();
			} catch (Exception e) {
				e.printStackTrace();
			}
			request.getSession().setAttribute("progress_status", "end");
		} else if ("approveteamdetail".equals(actionmethod)) {// 项目审核的详细信息
			SalaryBusiness business = new SalaryBusiness(request, response);
			business.approveteamdetail();
		} else if ("approveteam".equals(actionmethod)) {// 项目审核
			SalaryBusiness business = new SalaryBusiness(request, response);
			business.approveteam();
		} else if ("approvebatch".equals(actionmethod)) {// 批量审核
			SalaryBusiness business = new SalaryBusiness(request, response);
			business.approvebatch();
		} else if ("importfloat".equals(actionmethod)) {// 导入固定工幅设置
			SalaryBusiness business = new SalaryBusiness(request, response);
			business.importfloat();
		} else if ("settlement".equals(actionmethod)) {// 结算
			SalaryBusiness business = new SalaryBusiness(request, response);
			business.settlement();
		} else if ("taxcacl".equals(actionmethod)) {// 按税率计算税额
			// Both parameters must be present and numeric; a missing or non-numeric value makes
			// valueOf throw here, before any tax is computed, and the exception leaves execute.
			double salary = Double.valueOf(request.getParameter("salary"));
			Integer taxrateId = Integer.valueOf(request.getParameter("taxrateId"));

			// The shared TaxrateUtil instance receives the parsed amount and rate id, and its
			// double result is the only data this branch returns.
			double tax = TaxrateUtil.getInstance().cacltax(salary, taxrateId);

			try {
				// print(double) writes the text form of the double, so a whole amount appears with
				// a decimal part, such as 150.0 rather than 150.
				response.getOutputStream().print(tax);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// A null forward tells Struts the response has already been handled in this method.
		return null;
	}

}
