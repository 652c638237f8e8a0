/*
 * Routes one employee-record request to a business object chosen by the actionmethod request
 * parameter. Record updates go to EmployeeFileBusiness; onboarding steps (new hire, rehire, import
 * completion, check, undo, progress deletion, employee lookup and progress update) go to
 * EmployeeInducateBusiness. Spreadsheet import, the template download and handling of temporary
 * import rows go to EmployeeFileImportBusiness. Each matching branch builds a fresh business
 * object from the request and response and calls one method, which writes the reply itself. The
 * class has no fields, so nothing is carried between requests.
 */
package com.talvador.web.struts.action;

import com.talvador.business.EmployeeFileBusiness;
import com.talvador.business.EmployeeFileImportBusiness;
import com.talvador.business.EmployeeInducateBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EmployeefileAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// The parameter is compared as constant.equals(actionmethod), so a missing parameter
		// (null) matches no branch instead of throwing, and the request ends with an empty
		// response.
		String actionmethod = request.getParameter("actionmethod");
		// 更新现有员工
		if ("update".equals(actionmethod)) {
			EmployeeFileBusiness business = new EmployeeFileBusiness(request,
					response);
			business.update();
			
		} 
		// 新入职申请
		else if ("new".equals(actionmethod)) {
			EmployeeInducateBusiness business = new EmployeeInducateBusiness(
					request, response);
			// The new, again and import branches share one onboarding routine; the literal passed
			// to empNew is the only thing that differs between the three.
			business.empNew("new");
		} 
		// 重新入职申请
		else if ("again".equals(actionmethod)) {
			EmployeeInducateBusiness business = new EmployeeInducateBusiness(
					request, response);
			business.empNew("again");
		} 
		// 报到信息补全
		else if ("import".equals(actionmethod)) {
			EmployeeInducateBusiness business = new EmployeeInducateBusiness(
					request, response);
			business.empNew("import");
		}
		//复核入职信息
		else if ("check".equals(actionmethod)) {
			EmployeeInducateBusiness business = new EmployeeInducateBusiness(
					request, response);
			business.empCheck();
		}
		//撤销
		else if ("undo".equals(actionmethod)) {
			EmployeeInducateBusiness business = new EmployeeInducateBusiness(
					request, response);
			business.empundo();
		}
		// 删除入职进度
		else if ("del".equals(actionmethod)) {
			EmployeeInducateBusiness business = new EmployeeInducateBusiness(
					request, response);
			// Both del here and trackdel below call emptrackdel, so either value removes an
			// onboarding progress entry in the same way.
			business.emptrackdel();
		}
		// 删除入职进度
		else if ("trackdel".equals(actionmethod)) {
			EmployeeInducateBusiness business = new EmployeeInducateBusiness(
					request, response);
			business.emptrackdel();
		}
		// 获取员工信息
		else if ("getEmpInfo".equals(actionmethod)) {
			EmployeeInducateBusiness business = new EmployeeInducateBusiness(
					request, response);
			business.getEmpInfo();
		}
		//入职进度更新
		else if ("updatetrack".equals(actionmethod)) {
			EmployeeInducateBusiness business = new EmployeeInducateBusiness(
					request, response);
			business.updateTrack();
		}
		// 可拓展信息导入
		else if ("importEmployeeExpand".equals(actionmethod)) {
			EmployeeFileImportBusiness business = new EmployeeFileImportBusiness(
					request, response);
			// The import branches that follow each create their own EmployeeFileImportBusiness; no
			// import object is shared across requests, so each step needs whatever it reads to be
			// in this request or the session.
			business.importEmployeeExpand();
		}
		// 基本信息导入
		else if ("importEmployee".equals(actionmethod)) {
			EmployeeFileImportBusiness business = new EmployeeFileImportBusiness(
					request, response);
			business.importEmployee();
		} 
		//基本信息导入保存
		else if ("saveEmployeeFileTemp".equals(actionmethod)) {
			EmployeeFileImportBusiness business = new EmployeeFileImportBusiness(
					request, response);
			business.saveEmployeeFileTemp();
		} 
		//最终确认
		else if ("saveEmployeeFileTempToReal".equals(actionmethod)) {
			EmployeeFileImportBusiness business = new EmployeeFileImportBusiness(
					request, response);
			business.saveEmployeeFileTempToReal();
		}
		//下载excel模板 
		else if ("downEmployeeTemplate".equals(actionmethod)) {
			EmployeeFileImportBusiness business = new EmployeeFileImportBusiness(
					request, response);
			business.downEmployeeTemplate();
		}
		//删除导入临时信息
		else if ("delEmployeeTemp".equals(actionmethod)) {
			EmployeeFileImportBusiness business = new EmployeeFileImportBusiness(
					request, response);
			business.delEmployeeTemp();
		}
		//可拓展信息导入保存
		else  if("batchImportSave".equals(actionmethod)) {
			EmployeeFileImportBusiness business = new EmployeeFileImportBusiness(
					request, response);
			business.batchImportSave();
		}
		// Returning null tells Struts not to forward anywhere, so whatever the business call wrote
		// to the response is the whole reply.
		return null;
	}
}
