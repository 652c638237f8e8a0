/*
 * Shows the signed-in employee's pending message tips. It loads the tips of type 1004 for the
 * session's empid, marks each one as sent once more, and moves it to history. It then forwards to
 * the success page with that same list.
 */
package com.talvador.web.struts.action;

import com.drasario.dao.hibernate.MessageTipDAO;
import com.drasario.domain.MessageTip;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class MessageTipAction extends Action {

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		Integer empId = (Integer) request.getSession().getAttribute("empid");
		MessageTipDAO msgtipdao = new MessageTipDAO();
		List tiplist = msgtipdao.findTipsBySelf(empId, "1004");
		Iterator iter = tiplist.iterator();
		while (iter.hasNext()) {
			MessageTip element = (MessageTip) iter.next();
			// The send count is raised in memory before the move; for example, a tip already sent
			// twice is archived with count 3 and the current time as its last send time.
			int count = element.getTipSendCount();
			count++; //通知发送次数加1
			element.setTipSendCount(count);
			element.setLastSendTime(new Date()); //设置该条通知的最后发出时间为当前时间
			//将该记录从MessageTip表中删除并存入MessageTipHistory表中
			msgtipdao.moveTipToHistory(element);
		}
		// The list still holds the tips just moved, so the page shows what was delivered in this
		// request; an empty list renders no tips.
		request.setAttribute("tiplist", tiplist);
		return mapping.findForward("success");
	}
}
