/*
 * Clears the current employee's history of online tips through MessageTipDAO, then forwards to the
 * msgtip mapping.
 */
package com.talvador.web.struts.action;

import com.drasario.dao.hibernate.MessageTipDAO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 清空历史在线提示Action
*/
public class ClearOnlineHistoryAction extends Action {

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		MessageTipDAO tipdao = new MessageTipDAO();
		// The employee id is read from the session attribute empid. That attribute must hold an
		// Integer, or the cast throws ClassCastException.
		Integer empid = (Integer)request.getSession().getAttribute("empid");
		tipdao.clearHistoryOnlineTip(empid);
		return mapping.findForward("msgtip");
	}

}
