/*
 * Routes welfare workflow requests by actionmethod. Task assignment, execution and rollback, team
 * and period locking, approval, prepayment, write-off and hand-over to finance each go to a new
 * WelfareBusiness. The two export values build an export object instead, and both set the session
 * attribute progress_status to begin before the work and to end after it. Null is returned on
 * every path, so responses come only from the business and export objects.
 */
package com.talvador.web.struts.action;

import com.talvador.business.ExportExcelBusiness;
import com.talvador.business.ExportXLSFastBusiness;
import com.talvador.business.WelfareBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WelfareAction extends Action {
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {

		// A null or unknown actionmethod matches no branch and the request ends with nothing
		// written by this class.
		String actionmethod = request.getParameter("actionmethod");

		if ("assigntask".equals(actionmethod)) {// 分管下达任务
			WelfareBusiness business = new WelfareBusiness(request, response);
			business.assigntask();
		} else if ("executetask".equals(actionmethod)) {// 人事助理任务执行
			WelfareBusiness business = new WelfareBusiness(request, response);
			business.executetask();
		} else if ("undotask".equals(actionmethod)) {// 任务回滚
			WelfareBusiness business = new WelfareBusiness(request, response);
			business.undotask();
		} else if ("submitteam".equals(actionmethod)) {// 提交项目
			WelfareBusiness business = new WelfareBusiness(request, response);
			business.submitteam();
		} else if ("keepperiod".equals(actionmethod)) {// 锁定批次
			WelfareBusiness business = new WelfareBusiness(request, response);
			business.keepperiod();
		} else if ("undodetail".equals(actionmethod)) {// 明细回滚
			WelfareBusiness business = new WelfareBusiness(request, response);
			business.undodetail();
		} else if ("unkeepperiod".equals(actionmethod)) {// 撤销批次锁定
			WelfareBusiness business = new WelfareBusiness(request, response);
			business.unkeepperiod();
		} else if ("keepteam".equals(actionmethod)) {// 锁定项目
			WelfareBusiness business = new WelfareBusiness(request, response);
			business.keepteam();
		} else if ("unkeepteam".equals(actionmethod)) {// 撤销锁定项目
			WelfareBusiness business = new WelfareBusiness(request, response);
			business.unkeepteam();
		} else if ("undoteam".equals(actionmethod)) {// 回滚项目
			WelfareBusiness business = new WelfareBusiness(request, response);
			business.undoteam();
		} else if ("updatewelfare".equals(actionmethod)) {// 完成福利，交给财务结算
			WelfareBusiness business = new WelfareBusiness(request, response);
			business.updatewelfare();
		} else if ("exportxls".equals(actionmethod)) {// 发放明细表
			// The begin marker is stored in the session before the export object is created, so a
			// request in the same session can see an export in progress.
			request.getSession().setAttribute("progress_status", "begin");
			// This export uses ExportExcelBusiness, while the detail export below uses
			// ExportXLSFastBusiness.
			ExportExcelBusiness business = new ExportExcelBusiness(request, response);
			business.exportWelfare();
			request.getSession().setAttribute("progress_status", "end");
		} else if ("approveteamdetail".equals(actionmethod)) {// 审核项目明细
			WelfareBusiness business = new WelfareBusiness(request, response);
			business.approveteamdetail();
		} else if ("approveteam".equals(actionmethod)) {// 审核项目信息
			WelfareBusiness business = new WelfareBusiness(request, response);
			business.approveteam();
		} else if ("approvebatch".equals(actionmethod)) {// 批量审核
			WelfareBusiness business = new WelfareBusiness(request, response);
			business.approvebatch();
		} else if ("undodetail".equals(actionmethod)) {// 单个福利回滚
			WelfareBusiness business = new WelfareBusiness(request, response);
			business.undodetail();
		} else if ("prepay".equals(actionmethod)) {// 预支
			WelfareBusiness business = new WelfareBusiness(request, response);
			business.prepay();
		} else if ("drawback".equals(actionmethod)) {// 冲销
			WelfareBusiness business = new WelfareBusiness(request, response);
			business.drawback();
		} else if ("exportdetail".equals(actionmethod)) {// 输出详细福利信息
			request.getSession().setAttribute("progress_status", "begin");
			ExportXLSFastBusiness business = new ExportXLSFastBusiness(request, response);
			try {
				business.exportWelfareDetail();
			} catch (Exception e) {
				e.printStackTrace();
			}
			request.getSession().setAttribute("progress_status", "end");
		}
		// Null tells Struts the reply, whether a file or a message, has already been written by
		// the business or export object.
		return null;
	}
}
