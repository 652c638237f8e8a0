/*
 * Handles travel requests for the logged-in employee taken from the session. add records a new
 * travel request and then re-marks the employee's attendance detail. undo stamps a request as
 * withdrawn, and del marks one as deleted. Each method reads request parameters and the session's
 * "empid", works through the DAOs, and passes a short code to renderText: "success", "fail", or
 * "fail02" when a submitted attendance team blocks the action. Any exception in a method is caught
 * and reported as "fail".
 */
package com.talvador.business;

import com.talvador.dao.hibernate.AttendanceTeamDetailDAO;
import com.talvador.dao.hibernate.TravelDAO;
import com.talvador.domain.AttendanceTeamDetail;
import com.talvador.domain.Travel;
import com.drasario.common.util.DataDicUtil;
import com.drasario.common.util.DateUtil;
import com.drasario.dao.hibernate.EmployeeDAO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 出差业务处理对象
 */
public class TravelBusiness extends AbstractBusiness {

	public TravelBusiness(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}
	
	/**
	 * 添加出差申请
	 */
	public void add(){
		try {
			EmployeeDAO empdao = new EmployeeDAO();
			// The session attribute "empid" becomes the creator id. It is cast to Integer, so it
			// must have been stored as one.
			Integer selfId = (Integer)request.getSession().getAttribute("empid");//取当前登录用户编号
			String evaluePeriodId = request.getParameter("evaluePeriodId"); //取评估期别
			String empId = request.getParameter("empId"); //取申请员工编号
			//如果申请的员工已经被考勤部分管，则不能再进行申请
			String attendanccounthql = "select count(*) from com.talvador.domain.AttendanceTeamDetail where attendanceTeam.status>=6 and attendanceTeam.evaluePeriodId="+Integer.valueOf(evaluePeriodId)+" and attendanceEmp.empId="+Integer.valueOf(empId);
			if(empdao.queryCountByHQL(attendanccounthql) > 0){
				renderText("fail02");
				return ;
			}
			String handoverEmpId = request.getParameter("handoverEmpId"); //取工作交接人编号
			String travelCategoryId = request.getParameter("travelCategoryId"); //取出差类别
			String handoverDesc = request.getParameter("handoverDesc"); //取取交接事项
			String travelCause = request.getParameter("travelCause");  //取取出差事由
			String travelPhone = request.getParameter("travelPhone");  //取公事通信方式
			// Each date goes through DateUtil.formatChineseDate and then java.sql.Date.valueOf.
			// That method accepts only the yyyy-[m]m-[d]d form and throws IllegalArgumentException
			// otherwise, which the catch below reports as "fail".
			String begDate = DateUtil.formatChineseDate(request.getParameter("begDate"));  //开始时间
			String endDate = DateUtil.formatChineseDate(request.getParameter("endDate")); //结束时间	
			String travelNum = request.getParameter("travelNum");//计量 
			String caculateUnit = request.getParameter("caculateUnit");//计量单位
			Travel travel = new Travel();
			travel.setTravelEmpId(Integer.valueOf(empId));
			travel.setTravelCategoryId(Integer.valueOf(travelCategoryId));
			travel.setTravelCause(travelCause);
			travel.setTravelPhone(travelPhone);
			travel.setHandoverDesc(handoverDesc);
			travel.setHandoverEmpId(Integer.valueOf(handoverEmpId));
			// New requests start at status 0; undo sets 1 and del sets 4.
			travel.setTravelStatus(Short.valueOf("0"));
			travel.setCreateEmpId(selfId);
			travel.setCreateTime(new Date());
			travel.setBegDate(java.sql.Date.valueOf(begDate));
			travel.setEndDate(java.sql.Date.valueOf(endDate));
			travel.setEvaluePeriodId(Integer.valueOf(evaluePeriodId));
			travel.setTravelNum(Double.valueOf(travelNum));
			// 0 in the undo employee id marks a request that nobody has withdrawn yet.
			travel.setUndoEmpId(0);
			travel.setCaculateUnit(DataDicUtil.parseCaculateUnitStr(caculateUnit));
			TravelDAO traveldao = new TravelDAO();
			traveldao.save(travel);
			//出差申请成功之后，把此员工变为考勤不计件
			AttendanceTeamDetailDAO teamdetaildao = new AttendanceTeamDetailDAO();
			// Runs after the save, so the travel record already exists even if this lookup or the
			// update below fails and the reply becomes "fail". Only the first matching detail is
			// changed, to status 4, through the DAO's undo method.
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
	 * 撤销当前出差申请
	 */
	public void undo(){
		try {
			Integer selfId = (Integer)request.getSession().getAttribute("empid");//取当前登录用户编号	
			String travelId = request.getParameter("travelId"); //取出差申请编号
			TravelDAO traveldao = new TravelDAO();
			// The request is withdrawn without checking who created it. Only the time and the
			// withdrawing employee are recorded.
			Travel travel = traveldao.findById(Integer.valueOf(travelId));
			travel.setTravelStatus((short)1);
			travel.setUndoTime(new Date());
			travel.setUndoEmpId(selfId);
			traveldao.save(travel);
			renderText("success");
		} catch(Exception e){
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 删除出差申请
	 */
	public void del(){
		try {
			Integer selfId = (Integer)request.getSession().getAttribute("empid");//取当前登录用户编号	
			String travelId = request.getParameter("travelId"); //取出差申请编号
			TravelDAO traveldao = new TravelDAO();
			Travel travel = traveldao.findById(Integer.valueOf(travelId));
			//只能删除当前用户创建的出差申请
			if(!selfId.equals(travel.getCreateEmpId())){
				renderText("fail");
				return ;
			}
			//如果当前用户负责的考勤组在该期别已提交，则不能删除
			String attendanccounthql = "select count(*) from com.talvador.domain.AttendanceTeamDetail where attendanceTeam.status>=6 and attendanceTeam.evaluePeriodId="+travel.getEvaluePeriodId()+" and attendanceTeam.hrleaderEmpId="+selfId;
			if(traveldao.queryCountByHQL(attendanccounthql) > 0){
				renderText("fail02");
				return ;
			}
			// Status 4 plus the undo time and employee keeps the row as a record instead of
			// removing it.
			travel.setTravelStatus((short)4);
			travel.setUndoTime(new Date());
			travel.setUndoEmpId(selfId);
			traveldao.save(travel);
			renderText("success");
		} catch (Exception e){
			renderText("fail");
			e.printStackTrace();
		}
	}

}
