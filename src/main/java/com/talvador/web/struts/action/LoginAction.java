/*
 * Serves two roles. As a Struts action it runs the login check and forwards to whatever forward
 * name LoginBusiness.login returns. As an HttpSessionListener it calls logout for each session the
 * container destroys, whether through timeout or invalidate.
 */
package com.talvador.web.struts.action;

import com.talvador.business.LoginBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 登录用Action<br/>
 * <b>功能简介</b><br/>
 * 对登录进行验证操作，并在登录时，获取该员工所有权限，同时放入session内<br/>
 * <b>使用说明</b><br/>
 * <br/>
 *  构造Session销毁事件
 */

public class LoginAction extends Action implements HttpSessionListener
{
	public ActionForward execute(ActionMapping mapping, ActionForm form,
	HttpServletRequest request, HttpServletResponse response) 
	{
		LoginBusiness business = new LoginBusiness(request, response);		
		// The string returned by login must name a forward defined for this action's mapping,
		// because findForward returns null for an unknown name.
		return mapping.findForward(business.login());
	}

	@Override
	public void sessionCreated(HttpSessionEvent event) {
	}

	@Override
	public void sessionDestroyed(HttpSessionEvent event) {
		// No request or response exists during session teardown, so the business object gets nulls
		// and logout receives the ending session directly.
		LoginBusiness business = new LoginBusiness(null, null);
		business.logout(event.getSession());
	}
}
