/*
 * Dispatches attendance requests by the actionmethod request parameter to the matching
 * AttendanceBusiness method. Each branch builds its own business object from the request and
 * response. The exportdetail branch instead runs a CSV export through ExportCSVBusiness and marks
 * its progress in a session attribute. An unknown or missing actionmethod runs nothing.
 */
package com.talvador.web.struts.action;

import com.talvador.business.AttendanceBusiness;
import com.talvador.business.ExportCSVBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 考勤单管理Action
*/
public class AttendanceAction extends Action {

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		// Each branch calls equals on the constant string, so a null parameter matches no branch
		// instead of throwing.
		String actionmethod = request.getParameter("actionmethod");

		//添加
		if ("add".equals(actionmethod)) {
			AttendanceBusiness business = new AttendanceBusiness(request,response);
			business.add();
		//删除
		} else if ("del".equals(actionmethod)) {
			AttendanceBusiness business = new AttendanceBusiness(request,response);
			business.del();
		//分配任务
		} else if ("assigntask".equals(actionmethod)) {
			AttendanceBusiness business = new AttendanceBusiness(request,response);
			business.assigntask();
		//执行任务
		}else if ("executetask".equals(actionmethod)) {
			AttendanceBusiness business = new AttendanceBusiness(request,response);
			business.executetask();
			
		}else if ("undotask".equals(actionmethod)) {
			AttendanceBusiness business = new AttendanceBusiness(request,response);
			business.undotask();
		}
		//团队自行分配保存
		else if("keepteam".equals(actionmethod)) {
			AttendanceBusiness business = new AttendanceBusiness(request,response);
			business.keepteam();
		}  
		else if("unkeepteam".equals(actionmethod)) {
			AttendanceBusiness business = new AttendanceBusiness(request,response);
			business.unkeepteam();
		} 
		//考勤单明细撤销
		else if ("undodetail".equals(actionmethod)) {
			AttendanceBusiness business = new AttendanceBusiness(request,response);
			business.undodetail();
					
		}
		//团队提交审批
		else if("submitteam".equals(actionmethod)) {
			AttendanceBusiness business = new AttendanceBusiness(request,response);
			business.submitteam();
		} 
		//考勤期保存
		else if("keepperiod".equals(actionmethod)) {
			AttendanceBusiness business = new AttendanceBusiness(request,response);
			business.keepperiod();
		} 
		else if("unkeepperiod".equals(actionmethod)) {
			AttendanceBusiness business = new AttendanceBusiness(request,response);
			business.unkeepperiod();
		} 		
		//团队考勤单撤销
		else if ("undoteam".equals(actionmethod)) {
			AttendanceBusiness business = new AttendanceBusiness(request,response);
			business.undoteam();
					
		}
		//团队单据明细审批
		else if ("approveteamdetail".equals(actionmethod)) {
			AttendanceBusiness business = new AttendanceBusiness(request,response);
			business.approveteamdetail();
		}
		//团队单据审批
		else if ("approveteam".equals(actionmethod)) {
			AttendanceBusiness business = new AttendanceBusiness(request,response);
			business.approveteam();
		}
		//批量审批
		else if ("approvebatch".equals(actionmethod)) {
			AttendanceBusiness business = new AttendanceBusiness(request,response);
			business.approvebatch();
		}
		else if("exportdetail".equals(actionmethod))//导出考勤明细
		{
			// Only this branch uses a different business class and catches exceptions itself; the
			// other calls let their exceptions propagate.
			ExportCSVBusiness business = new ExportCSVBusiness(request,response);
			try
			{
				// Set before the export starts, so progress_status reads begin for as long as it
				// runs.
				request.getSession().setAttribute("progress_status", "begin");
				business.exportAttendanceTask();
				// Reached only when the export returns normally; if it throws, progress_status
				// stays at begin and the exception is printed.
				request.getSession().setAttribute("progress_status", "end");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// Every branch ends here with a null ActionForward, so Struts renders no view and the
		// response holds only what the business call wrote.
		return null;
	}

}
