/*
 * Handles mail-task requests. delTask reads the task id from the request, marks that task with
 * status 4, and answers with plain text "success" or "fail".
 */
package com.talvador.business;

import com.talvador.dao.hibernate.MailTaskDAO;
import com.talvador.domain.MailTask;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MailTaskBusiness extends AbstractBusiness {

	public MailTaskBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}
	
	/**
	 * The task record is kept and only its status changes. A missing or non-numeric taskId throws
	 * in Long.valueOf and ends in the "fail" reply.
	 */
	public void delTask(){
		try {
			String id = request.getParameter("taskId");
			MailTaskDAO taskdao = new MailTaskDAO();
			MailTask task = taskdao.findById(Long.valueOf(id));
			task.setStatus((short)4);
			taskdao.save(task);
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	
	public void saveTask(){
		
	}

}
