/*
 * Handles overtime requests. add saves a new request for an employee and then re-marks that
 * employee's attendance detail for the period. del marks a request deleted when the current user
 * created it. Both read request parameters and the session's "empid" and pass "success", "fail" or
 * "fail02" to renderText; "fail02" means a submitted attendance team (status 6 or above) blocks
 * the change, and any exception becomes "fail".
 */
package com.talvador.business;

import com.talvador.dao.hibernate.AttendanceTeamDetailDAO;
import com.talvador.dao.hibernate.WorkOvertimeDAO;
import com.talvador.domain.AttendanceTeamDetail;
import com.talvador.domain.WorkOvertime;
import com.drasario.common.util.DataDicUtil;
import com.drasario.common.util.DateUtil;
import com.drasario.dao.hibernate.EmployeeDAO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 加班业务处理对象
 */
public class WorkovertimeBusiness extends AbstractBusiness {

	public WorkovertimeBusiness(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}
	
	/**
	 * 添加加班申请
	 */
	public void add(){
		try {
			EmployeeDAO empdao = new EmployeeDAO();
			Integer selfId = (Integer)request.getSession().getAttribute("empid");//取当前登录用户编号
			// Parsed at once, so a missing or non-numeric period fails before any query runs.
			Integer evaluePeriodId = Integer.valueOf(request.getParameter("evaluePeriodId")); //取评估期别
			String empId = request.getParameter("empId"); //取申请员工编号
			//如果申请的员工已经被考勤部分管，则不能再进行申请
			String attendanccounthql = "select count(*) from com.talvador.domain.AttendanceTeamDetail where attendanceTeam.status>=6 and attendanceTeam.evaluePeriodId="+evaluePeriodId+" and attendanceEmp.empId="+Integer.valueOf(empId);
			// A count above zero means the employee is already in a submitted attendance team for
			// this period, so nothing is saved.
			if(empdao.queryCountByHQL(attendanccounthql) > 0){
				renderText("fail02");
				return ;
			}
			String workovertimeCategoryId = request.getParameter("workovertimeCategoryId"); //取加班类别编号
			String workovertimeCause = request.getParameter("workovertimeCause"); //取加班事由
			// java.sql.Date.valueOf below needs the yyyy-[m]m-[d]d form from formatChineseDate.
			// Anything else throws, and the reply is "fail".
			String begDate = DateUtil.formatChineseDate(request.getParameter("begDate"));  //开始时间
			String endDate = DateUtil.formatChineseDate(request.getParameter("endDate")); //结束时间
			String workovertimeNum = request.getParameter("workovertimeNum"); //计量
			String caculateUnit = request.getParameter("caculateUnit"); //计量单位
			WorkOvertime workovertime = new WorkOvertime();
			workovertime.setWorkovertimeEmpId(Integer.valueOf(empId)); //申请员工编号
			workovertime.setWorkovertimeCategoryId(Integer.valueOf(workovertimeCategoryId));  //申请类别编号
			workovertime.setWorkovertimeCause(workovertimeCause);  //加班事由
			// New requests start at status 0; del later sets 4.
			workovertime.setWorkovertimeStatus(Short.valueOf("0")); //加班状态
			workovertime.setCreateEmpId(selfId);  //创建人编号
			workovertime.setCreateTime(new Date()); //创建时间
			workovertime.setBegDate(java.sql.Date.valueOf(begDate)); //开始时间
			workovertime.setEndDate(java.sql.Date.valueOf(endDate)); //结束时间
			workovertime.setEvaluePeriodId(evaluePeriodId);  //评估期别
			workovertime.setWorkovertimeNum(Double.valueOf(workovertimeNum)); //计量 
			workovertime.setCaculateUnit(DataDicUtil.parseCaculateUnitStr(caculateUnit));//计量单位
			WorkOvertimeDAO workovertimedao = new WorkOvertimeDAO();
			// Saved before the attendance update, so a failure there still leaves the request
			// stored while the reply is "fail".
			workovertimedao.save(workovertime);
			//加班申请成功之后，把此员工变为考勤不计件
			AttendanceTeamDetailDAO teamdetaildao = new AttendanceTeamDetailDAO();
			// Only the first matching detail is set to status 4 and passed to the DAO's undo.
			String attendancehql = "from com.talvador.domain.AttendanceTeamDetail where status>=6 and attendanceTeam.evaluePeriodId="+evaluePeriodId+" and attendanceEmp.empId="+empId;
			List<AttendanceTeamDetail> attendancelist = teamdetaildao.queryByHQL(attendancehql);
			if(attendancelist.size() > 0){
				AttendanceTeamDetail teamdetail = attendancelist.get(0);
				teamdetail.setStatus((short)4);
				teamdetaildao.undo(teamdetail);
			}
			renderText("success");
		} catch (Exception e){
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除加班申请
	 */
	public void del(){
		try {
			Integer selfId = (Integer)request.getSession().getAttribute("empid");//取当前登录用户编号	
			String workovertimeId = request.getParameter("workovertimeId"); //取加班申请编号
			WorkOvertimeDAO workovertimedao = new WorkOvertimeDAO();
			WorkOvertime overtime = workovertimedao.findById(Integer.valueOf(workovertimeId));
			//只能删除当前用户创建的加班申请
			if(!selfId.equals(overtime.getCreateEmpId())){
				renderText("fail");
				return ;
			}
			//如果当前用户负责的考勤组在该期别已提交，则不能删除
			String attendanccounthql = "select count(*) from com.talvador.domain.AttendanceTeamDetail where attendanceTeam.status>=6 and attendanceTeam.evaluePeriodId="+overtime.getEvaluePeriodId()+" and attendanceTeam.hrleaderEmpId="+selfId;
			if(workovertimedao.queryCountByHQL(attendanccounthql) > 0){
				renderText("fail02");
				return ;
			}
			//逻辑删除
			overtime.setWorkovertimeStatus((short)4);
			workovertimedao.save(overtime);
			renderText("success");
		} catch (Exception e){
			renderText("fail");
			e.printStackTrace();
		}
	}
}
