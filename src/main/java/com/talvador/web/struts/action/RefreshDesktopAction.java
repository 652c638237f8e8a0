/*
 * Answers a desktop refresh request with a small XML document giving the online user count and the
 * value hasMessageTip returns for the signed-in employee. It first reads the System record with id
 * 4. If that record's lock status is 1, it invalidates the session and returns with an empty body
 * instead of XML.
 */
package com.talvador.web.struts.action;

import com.drasario.common.onlineuser.OnlineUserManager;
import com.drasario.dao.hibernate.MessageTipDAO;
import com.zalrovia.dao.hibernate.SystemDAO;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * 刷新Desktop的信息
 * 
 *
 */

public class RefreshDesktopAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		Integer empId = (Integer) request.getSession().getAttribute("empid");
		try {
			SystemDAO sysdao = new SystemDAO();
			com.zalrovia.domain.System sys = sysdao.findById(4);
			// The lock check comes before any output, so a locked system ends the session without
			// sending data; lockStatus 1 invalidates, and any other value continues.
			if(sys.getLockStatus().shortValue() == 1)
			{
					request.getSession().invalidate();
					return null;
			}
			MessageTipDAO msgtipdao = new MessageTipDAO();
			// empId comes from the session, and the tip type 1004 matches the one MessageTipAction
			// loads and archives.
			int msgtipcount = msgtipdao.hasMessageTip(empId, "1004");
			Document doc = DocumentHelper.createDocument();
			// The reply is a single RefreshInfo root whose attributes hold the values as strings,
			// for example OnlineCount 12 and HasMessageTip 3 when 12 users are online and the tip
			// call returns 3.
			Element root = DocumentHelper.createElement("RefreshInfo");
			root.addAttribute("OnlineCount", String.valueOf(OnlineUserManager.getInstance().getOnlineCount()));
			root.addAttribute("HasMessageTip", String.valueOf(msgtipcount));
			doc.add(root);
			OutputFormat format = OutputFormat.createPrettyPrint();
			// The encoding is set on the output format so the XML declaration and the written
			// bytes both use UTF-8.
			format.setEncoding("UTF-8");
			response.setContentType("application/xml");
			XMLWriter xmlwriter = new XMLWriter(response.getOutputStream(), format);
			xmlwriter.write(doc);
			// flush pushes the pretty-printed document out to the response stream before the
			// action returns.
			xmlwriter.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
