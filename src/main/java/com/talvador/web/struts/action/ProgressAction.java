package com.talvador.web.struts.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 进度条 Action<br/>
 * 
 * <b>功能简介</b><br/>
 *  进度条 Action <br/>
 * 
 * <b>使用说明</b><br/>
 * 使用session变量 <br/>
 * struct 类型 Business 中,设置session参数 <br/>
 * String type = "0"; progress_type <br/>
 * 总条数 progress_total <br/>
 * 完成条数 progress_finish <br/>
 * 0-SQL 1-GetDATA 2-Compare <br/>
 * 3-Strip 4-Import 5-END <br/>
 * 开始时间 progress_begin double/long <br/>
 * 当前时间 progress_now double/long <br/>
 */
public class ProgressAction extends Action {
	
	/**
	 * Answers progress polls from the session values a running business task fills in.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String actionmethod = request.getParameter("actionmethod");
		HttpSession session = request.getSession();
		if ("status".equals(actionmethod)) {
			try {
				// Each cast assumes the writer used these types; progress_begin and progress_now
				// must be Long, not Double, or a ClassCastException is thrown and only logged.
				String type = (String) session.getAttribute("progress_type");
				Integer total = (Integer) session.getAttribute("progress_total");
				Integer finish = (Integer) session.getAttribute("progress_finish");
				Long begin = (Long) session.getAttribute("progress_begin");
				Long now = (Long) session.getAttribute("progress_now");
				String error =(String) session.getAttribute("progress_error");
				String result =(String) session.getAttribute("progress_result");
				response.setCharacterEncoding("UTF-8");
				// Writes seven comma-separated fields in fixed order: total, finish, begin, now,
				// type, error, result. A missing value prints as "null", for example
				// "100,40,null,null,2,null,null".
				response.getOutputStream().write((
						total + "," + finish + "," + begin + "," + now + ","	+ type+","+error+","+result).getBytes("UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if ("result".equals(actionmethod)) {
		}
		return null;
	}
}
