/*
 * Handles leave requests sent over HTTP. add creates a leave record from request parameters, undo
 * sets a leave to status 1, and del sets it to status 4. Each method treats the session attribute
 * "empid" as the acting employee and answers with plain text through renderText: "success", "fail"
 * or "fail02". add and del first count attendance-team detail rows tied to the leave's evaluation
 * period whose team status is 6 or more, and answer "fail02" before changing anything if any
 * exist.
 */
package com.talvador.business;

import com.talvador.dao.hibernate.AttendanceTeamDetailDAO;
import com.talvador.dao.hibernate.LeaveDAO;
import com.talvador.domain.AttendanceTeamDetail;
import com.talvador.domain.Leave;
import com.drasario.common.util.DataDicUtil;
import com.drasario.common.util.DateUtil;
import com.drasario.dao.hibernate.EmployeeDAO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LeaveBusiness extends AbstractBusiness {

	public LeaveBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	@SuppressWarnings("unchecked")
	public void add() {
		try {
			EmployeeDAO empdao = new EmployeeDAO();
			// Integer.valueOf throws NumberFormatException on a missing or non-numeric parameter,
			// which the catch below turns into "fail".
			Integer evaluePeriodId = Integer.valueOf(request
					.getParameter("evaluePeriodId"));
			Integer selfId = (Integer) request.getSession()
					.getAttribute("empid");
			String empId = request.getParameter("empId");
			// Counts detail rows whose team has status 6 or more in this period for the leave's
			// employee; the numbers are concatenated straight into the HQL text.
			String attendanccounthql = new StringBuilder()
					.append(
							"select count(*) from com.talvador.domain.AttendanceTeamDetail where attendanceTeam.status>=")
					.append(6).append(
							" and attendanceTeam.evaluePeriodId=").append(
							evaluePeriodId).append(
							" and attendanceEmp.empId=").append(Integer.valueOf(empId))
					.toString();
			if (empdao.queryCountByHQL(attendanccounthql) > 0) {
				this.renderText("fail02");
				return;
			}
			String handoverEmpId = request.getParameter("handoverEmpId");
			String leaveCategoryId = request.getParameter("leaveCategoryId");
			String handoverDesc = request.getParameter("handoverDesc");
			String leaveCause = request.getParameter("leaveCause");
			String leavePhone = request.getParameter("leavePhone");
			// The formatted string must be in yyyy-[m]m-[d]d form, because java.sql.Date.valueOf
			// throws IllegalArgumentException otherwise, which also ends in "fail".
			String begDate = DateUtil.formatChineseDate(request
					.getParameter("begDate"));
			String endDate = DateUtil.formatChineseDate(request
					.getParameter("endDate"));
			String leaveNum = request.getParameter("leaveNum");
			String caculateUnit = request.getParameter("caculateUnit");
			Leave leave = new Leave();
			leave.setLeaveEmpId(Integer.valueOf(empId));
			leave.setLeaveCategoryId(Integer.valueOf(leaveCategoryId));
			leave.setLeaveCause(leaveCause);
			leave.setLeavePhone(leavePhone);
			leave.setHandoverDesc(handoverDesc);
			leave.setHandoverEmpId(Integer.valueOf(handoverEmpId));
			leave.setLeaveStatus(Short.valueOf("0"));// 新增状态
			leave.setCreateEmpId(selfId);
			leave.setCreateTime(new Date());
			leave.setBegDate(java.sql.Date.valueOf(begDate));
			leave.setEndDate(java.sql.Date.valueOf(endDate));
			leave.setEvaluePeriodId(evaluePeriodId);
			leave.setLeaveNum(Double.valueOf(leaveNum));
			// Zero stands until undo or del record the acting employee here.
			leave.setUndoEmpId(0);
			leave.setCaculateUnit(DataDicUtil.parseCaculateUnitStr(caculateUnit));
			LeaveDAO leavedao = new LeaveDAO();
			leavedao.save(leave);
			
            AttendanceTeamDetailDAO teamdetaildao = new AttendanceTeamDetailDAO();
            // Unlike the count above, this filters on the detail row's own status rather than the
            // team's; empId has already been checked as numeric by Integer.valueOf on the guard
            // query.
            String attendancehql = new StringBuilder().append("from com.talvador.domain.AttendanceTeamDetail where status>=")
            .append(6)
            .append(" and attendanceTeam.evaluePeriodId=")
			.append(evaluePeriodId)
            .append(" and attendanceEmp.empId=").append(empId).toString();
            List<AttendanceTeamDetail> attendancelist = teamdetaildao.queryByHQL(attendancehql);
            // Only the first matching row is set to status 4 and passed to undo, even if the query
            // returns several.
            if(attendancelist.size()>0){
            	AttendanceTeamDetail teamdetail = attendancelist.get(0);
            	teamdetail.setStatus((short) 4);
            	teamdetaildao.undo(teamdetail);
            }
            
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * Marks any leave by id as status 1 and stamps the undo time and employee; there is no creator
	 * or attendance check here, unlike del.
	 */
	public void undo() {
		try {
			Integer selfId = (Integer) request.getSession()
					.getAttribute("empid");
			String leaveId = request.getParameter("leaveId");
			LeaveDAO leavedao = new LeaveDAO();
			Leave leave = leavedao.findById(Integer.valueOf(leaveId));
			leave.setLeaveStatus(Short.valueOf("1"));
			leave.setUndoTime(new Date());
			leave.setUndoEmpId(selfId);
			leavedao.save(leave);
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * A logical delete: the record stays and only its status becomes 4, with undo time and
	 * employee set.
	 */
	public void del() {
		try {
			Integer selfId = (Integer) request.getSession()
					.getAttribute("empid");
			String leaveId = request.getParameter("leaveId");
			LeaveDAO leavedao = new LeaveDAO();
			Leave leave = leavedao.findById(Integer.valueOf(leaveId));
			//只能删除当前用户创建的请假申请
			if(!selfId.equals(leave.getCreateEmpId())){
				renderText("fail");
				return ;
			}

			// This guard matches teams whose hrleaderEmpId is the acting employee, not the leave's
			// employee as in add.
			String attendanccounthql = new StringBuilder()
					.append(
							"select count(*) from com.talvador.domain.AttendanceTeamDetail where attendanceTeam.status>=")
					.append(6).append(
							" and attendanceTeam.evaluePeriodId=").append(
							leave.getEvaluePeriodId()).append(
							" and attendanceTeam.hrleaderEmpId=").append(
							selfId).toString();
			if (leavedao.queryCountByHQL(attendanccounthql) > 0) {
				this.renderText("fail02");
				return;
			}

			leave.setLeaveStatus(Short.valueOf("4"));
			leave.setUndoTime(new Date());
			leave.setUndoEmpId(selfId);
			leavedao.save(leave);
			this.renderText("success");
		} catch (NumberFormatException e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}
}
