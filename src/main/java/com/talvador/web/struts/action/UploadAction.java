/*
 * Handles contract-file upload, upload progress, file download, file removal and look-ups of the
 * last upload and of a duty attachment. Each one dispatches actionmethod to the matching method of
 * a new UploadBusiness built from the request and response. Unknown values do nothing, and the
 * null return means no forward is added to what the chosen method writes.
 */
package com.talvador.web.struts.action;

import com.talvador.business.UploadBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UploadAction extends Action {

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		String actionmethod = request.getParameter("actionmethod");
		if ("uploadforcontract".equals(actionmethod)) {// 上传合同文件
			UploadBusiness business = new UploadBusiness(request, response);
			business.uploadforcontract();
		} else if ("getprogress".equals(actionmethod)) {// 获得上传进度
			// Progress is requested in a separate call with its own UploadBusiness instance, so
			// progress can only reach this call through state outside the object, such as the
			// session, not through fields of the uploading instance.
			UploadBusiness business = new UploadBusiness(request, response);
			business.getprogress();
		} else if ("downloadfile".equals(actionmethod)) {// 下载合同文件
			UploadBusiness business = new UploadBusiness(request, response);
			business.downloadfile();
		} else if ("removefile".equals(actionmethod)) {// 删除文件
			UploadBusiness business = new UploadBusiness(request, response);
			business.removefile();
		} else if ("getlastuploadfile".equals(actionmethod)) {// 获得上次上传的文件信息
			UploadBusiness business = new UploadBusiness(request, response);
			business.getlastuploadfile();
		} else if ("getdutyattachment".equals(actionmethod)) {// 获得上级岗位附件
			UploadBusiness business = new UploadBusiness(request, response);
			business.getdutyattachment();
		}
		return null;
	}

}
