/*
 * Each action reads request parameters and the session attribute empid, creates or loads a
 * BlackList through BlackListDAO, and replies with the text success or fail. Any exception, such
 * as a missing or non-numeric id, is caught, printed and answered with fail.
 */
package com.talvador.business;

import com.talvador.dao.hibernate.BlackListDAO;
import com.talvador.domain.BlackList;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 员工黑名单: status 1 = 列入黑名单 (the state the hire, import and separation checks look for),
 * 0 = 已解除.
 */
public class BlackListBusiness extends AbstractBusiness {

	public BlackListBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * 列入黑名单
	 */
	public void save() {
		try {
			// The acting employee comes from the session; if the attribute is absent, null is
			// stored as operator.
			Integer selfId = (Integer) request.getSession().getAttribute("empid");
			String empFileId = request.getParameter("empFileId");
			String blackCause = request.getParameter("blackCause");
			BlackList black = new BlackList();
			black.setblackEmpFileId(Integer.valueOf(empFileId));
			black.setBlackCause(blackCause);
			black.setOperateEmpId(selfId);
			black.setOperateTime(new Date());
			black.setStatus((short) 1);
			BlackListDAO blackdao = new BlackListDAO();
			blackdao.save(black);
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * 解除黑名单
	 */
	public void undo() {
		try {
			Integer selfId = (Integer) request.getSession().getAttribute("empid");
			String blackId = request.getParameter("blackId");
			String unBlackCause = request.getParameter("unBlackCause");
			BlackListDAO blackdao = new BlackListDAO();
			// undo and edit load the existing entry first; if findById gives null, the next call
			// throws and the reply is fail.
			BlackList black = blackdao.findById(Integer.valueOf(blackId));
			black.setStatus((short) 0);
			black.setUnBlackCause(unBlackCause);
			black.setUnBlackTime(new Date());
			// Lifting fills the separate un- fields, so the original cause and operator are kept.
			black.setUnoperateEmpId(selfId);
			blackdao.update(black);
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * 修改列入原因
	 */
	public void edit() {
		try {
			String blackId = request.getParameter("blackId");
			String blackCause = request.getParameter("blackCause");
			BlackListDAO blackdao = new BlackListDAO();
			BlackList black = blackdao.findById(Integer.valueOf(blackId));
			// Only the cause changes: status, operator and times stay as they were, so a lifted
			// entry can be edited too.
			black.setBlackCause(blackCause);
			blackdao.update(black);
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}
}
