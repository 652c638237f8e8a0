/*
 * Changes the logged-in employee's password. The employee id comes from the session and the old
 * and new passwords from request parameters. The employee is loaded through EmployeeDAO, and every
 * outcome is reported as a plain text message through EmployeeFileBusiness.renderText.
 */
package com.talvador.web.struts.action;

import com.talvador.business.EmployeeFileBusiness;
import com.drasario.common.util.MD5;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UpdatePasswordAction extends Action {
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		// The id comes from the session, not the request, so only the logged-in employee's record
		// can be changed here.
		Integer empId = (Integer) request.getSession().getAttribute("empid");
		EmployeeFileBusiness business = new EmployeeFileBusiness(request, response);
		try {
			String oldPassword = request.getParameter("oldpassword");
			MD5 md5 = new MD5();
			// Stored passwords have the form MD5 followed by the digest text, so both values are
			// encoded the same way before they are compared or saved.
			String encodeoldpassword = "MD5" + md5.getMD5ofStr(oldPassword); // 密码加密
			String password = request.getParameter("newpassword");
			String encodepassword = "MD5" + md5.getMD5ofStr(password); // 密码加密
			EmployeeDAO empdao = new EmployeeDAO();
			// If findById yields null, the next dereference throws inside the try, and the catch
			// below answers fail.
			Employee emp = empdao.findById(empId);
			// This plain-text check runs before the old password is verified, so this message is
			// returned even when the old password is wrong.
			if (password != null && password.equals(emp.getAuthorizeKey())) {
				business.renderText("密码不允许和认证码相同！");
				return null;
			}

			if (encodeoldpassword.equals(emp.getPassword())) {
				emp.setPassword(encodepassword);
				empdao.save(emp);
				business.renderText("success");
			} else {
				business.renderText("旧密码输入错误！");
			}
		} catch (Exception e) {
			business.renderText("fail");
			e.printStackTrace();
		}
		return null;
	}
}
