/*
 * Runs the attendance workflow for an evaluation period, one public method per request action.
 * Each method reads request parameters and the session attribute "empid", loads or updates domain
 * objects through the DAOs and HQL strings, and passes a short result code to renderText. add
 * records manual attendance entries, assigntask builds teams and their member details, and
 * executetask turns an employee's overtime, leave, travel and manual entries into detail items.
 * The remaining methods move teams, details and the period through numeric status values, or
 * reverse those moves. add, assigntask, undotask, approveteam's rejection branch and approvebatch
 * group their writes in one Hibernate transaction and roll back on an exception; the other methods
 * save through single DAO calls.
 */
package com.talvador.business;

import com.talvador.dao.hibernate.AttendanceDAO;
import com.talvador.dao.hibernate.AttendanceTeamDAO;
import com.talvador.dao.hibernate.AttendanceTeamDetailDAO;
import com.talvador.dao.hibernate.EvaluePeriodDAO;
import com.talvador.domain.Attendance;
import com.talvador.domain.AttendanceTeam;
import com.talvador.domain.AttendanceTeamDetail;
import com.talvador.domain.AttendanceTeamDetailItem;
import com.talvador.domain.AttendanceTypeItem;
import com.talvador.domain.EvaluePeriod;
import com.talvador.domain.Leave;
import com.talvador.domain.ObjChangeLog;
import com.talvador.domain.Travel;
import com.talvador.domain.WorkOvertime;
import com.drasario.common.util.DateUtil;
import com.drasario.common.util.FormatUtil;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Duty;
import com.drasario.domain.Employee;
import com.drasario.domain.Title;
import com.zalrovia.domain.EmpCategory;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Declares no fields, so each call works only from the inherited request, response and HTTP
 * session, plus DAOs it creates locally.
 */
public class AttendanceBusiness extends AbstractBusiness{
	public AttendanceBusiness(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}
	/**
	 * Saves one manual attendance entry for an employee in a period. If that employee already has
	 * an executed detail, it reopens that detail so executetask can run again and pick up the new
	 * entry. The save, the reopen and the item deletion share one transaction, so a failure in any
	 * of them leaves none of them written.
	 */
	public void add(){
		Transaction tx=null;
		try{	
			EmployeeDAO empdao=new EmployeeDAO();
			AttendanceDAO attendancedao=new AttendanceDAO();
			// The session comes from the attendance DAO, and the later createQuery and save calls
			// must use this same session to stay inside tx.
			Session session=attendancedao.getSession();
			tx=session.beginTransaction();
			//获取session中的属性
			Integer selfId = (Integer)request.getSession().getAttribute("empid");
			//1.获取参数
			Integer evaluePeriodId=Integer.valueOf(request.getParameter("evaluePeriodId"));
			//只接受数字编号，防止拼接进HQL
			String attendanceEmpId=String.valueOf(Integer.valueOf(request.getParameter("attendanceEmpId")));
			// Tests the team's status, not the member's own detail status. Once the whole team has
			// reached 6 or higher, no entry can be added for any of its members in this period.
			String attendanccounthql="select count(*) from com.talvador.domain.AttendanceTeamDetail where attendanceTeam.status>=6 and attendanceTeam.evaluePeriodId="+evaluePeriodId+
					" and attendanceEmp.empId="+attendanceEmpId;
			int count=empdao.queryCountByHQL(attendanccounthql).intValue();
			if(count>0){
				this.renderText("fail02");
				return;
			}
			String attendanceTypeItemId=request.getParameter("attendanceTypeItemId");
			String attendanceDesc=request.getParameter("attendanceDesc");
			String occurrenceDate=request.getParameter("occurrenceDate");
			//2.构造模型
			Attendance attendance=new Attendance();
			attendance.setAttendanceDesc(attendanceDesc);
			attendance.setAttendanceEmpId(Integer.valueOf(attendanceEmpId));
			attendance.setAttendanceTypeItemId(Integer.valueOf(attendanceTypeItemId));
			attendance.setCreateEmpId(selfId);
			attendance.setAttendanceStatus(Short.valueOf("0"));
			// Date.valueOf throws IllegalArgumentException unless the converted string is in
			// yyyy-mm-dd form. That exception is caught below, the transaction is rolled back and
			// "fail" is returned.
			attendance.setOccurrenceDate(Date.valueOf(DateUtil.formatChineseDate(occurrenceDate)));
			attendance.setCreateTime(new java.util.Date());
			attendance.setEvaluePeriodId(evaluePeriodId);
			//3.持久化
			session.save(attendance);
			//4.如果考勤人员的考勤任务已执行，则退回该任务并删除其考勤项
			AttendanceTeamDetailDAO teamdetaildao=new AttendanceTeamDetailDAO();
			String attendancehql="from com.talvador.domain.AttendanceTeamDetail where status>=6 and attendanceTeam.evaluePeriodId="+evaluePeriodId+
					" and attendanceEmp.empId="+attendanceEmpId;
			List<AttendanceTeamDetail> attendancelist=teamdetaildao.queryByHQL(attendancehql);
			if(attendancelist.size()>0){
				// Only the first matching detail is reopened, even if the query returns more than
				// one.
				AttendanceTeamDetail teamdetail=attendancelist.get(0);
				// Status 4 is also the value approveteamdetail uses for a rejected member. Because
				// it is not 6, executetask's duplicate guard will let this detail run again.
				teamdetail.setStatus((short)4);
				teamdetail.setModifyTime(new java.util.Date());
				//删除考勤项
				String undohql="delete from com.talvador.domain.AttendanceTeamDetailItem where teamDetail.id="+teamdetail.getId();
				// This bulk HQL delete goes straight to the database inside tx. It is not tracked
				// by the session, so the items no longer exist when executetask rebuilds them.
				session.createQuery(undohql).executeUpdate();
				session.save(teamdetail);
			};
			tx.commit();
			//返回执行结果
			this.renderText("success");
		}catch(Exception e){
			// tx stays null if the exception came before beginTransaction, for example from a
			// non-numeric evaluePeriodId, so the null check avoids a second exception here.
			if(tx!=null&&tx.isActive()) tx.rollback();
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * Deletes a manual entry unless a team in the entry's period has status 6 or higher and is led
	 * by the current user. The check uses hrleaderEmpId, not the entry's employee. Only a
	 * NumberFormatException is turned into "fail"; any other exception leaves the method.
	 */
	public void del(){
		try{
			//1.获取参数
			String attendanceId=request.getParameter("attendanceId");
			//获取session中的empid
			Integer selfId = (Integer)request.getSession().getAttribute("empid");
			AttendanceDAO attendancedao=new AttendanceDAO();
			Attendance attendance=attendancedao.findById(Integer.valueOf(attendanceId));
			String attendanccounthql="select count(*) from com.talvador.domain.AttendanceTeamDetail where attendanceTeam.status>=6 and attendanceTeam.evaluePeriodId="+attendance.getEvaluePeriodId()+
					" and attendanceTeam.hrleaderEmpId="+selfId;
			int count=attendancedao.queryCountByHQL(attendanccounthql);
			if(count>0){
				this.renderText("fail02");
				return;
			}
			// The delete goes through the DAO directly, with no transaction opened in this method.
			attendancedao.delete(attendance);
			//返回结果
			this.renderText("success");
		}catch(NumberFormatException e){
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * Creates num teams for a period in one transaction and then marks the period as assigned. For
	 * each i from 1 to num it reads parameters suffixed with i: leader, approver, their duty ids,
	 * and two member lists. Any parse error rolls back every team.
	 */
	public void assigntask(){
		Transaction tx=null;
		try{
			//获取session中的empid
			Integer selfId = (Integer)request.getSession().getAttribute("empid");
			java.util.Date now=new java.util.Date();
			//1.获取参数
			//-1.获取绩效考评期间
			Integer evaluePeriodId=Integer.valueOf(request.getParameter("evaluePeriodId"));
			EvaluePeriodDAO perioddao=new EvaluePeriodDAO();
			EvaluePeriod period=perioddao.findById(evaluePeriodId);
			//-2.获取班组设置数量
			Integer num=Integer.valueOf(request.getParameter("num"));
			//-3.获取session
			AttendanceTeamDAO teamdao=new AttendanceTeamDAO();
			Session session=teamdao.getSession();
			tx=session.beginTransaction();
			//-4.遍历创建团队
			for(int i=1;i<=num;i++)
			{
				//-(1)获取班组信息
				Integer leaderId=Integer.valueOf(request.getParameter("check_dutyleader"+i));
				Integer approverId=Integer.valueOf(request.getParameter("check_dutyapprover"+i));
				Integer hrleaderdutyid=Integer.valueOf(request.getParameter("hrleaderdutyid"+i));
				Integer hrapproverdutyid=Integer.valueOf(request.getParameter("hrapproverdutyid"+i));
				String onemplist=request.getParameter("onemplist"+i);
				String offemplist=request.getParameter("offemplist"+i);
				
				// Each list is comma-separated "empId@@@dutyId" entries. For example,
				// "12@@@3,15@@@4," splits into two entries, because String.split drops trailing
				// empty strings, while an empty parameter gives [""], which the blank checks below
				// skip.
				String[] onliststrs=onemplist.split(",");
				String [] offliststrs=offemplist.split(",");
				//-(2)创建团队
				AttendanceTeam team=new AttendanceTeam();
				team.setEvaluePeriodId(evaluePeriodId);
				team.setCreateEmpId(selfId);
				team.setHrleaderEmpId(leaderId);
				team.setStatus(Short.valueOf("0"));
				team.setModifyTime(now);
				team.setCreateTime(now);
				team.setApproveTime(now);
				team.setHrApproveEmpId(approverId);
				team.setHrLeaderDutyId(hrleaderdutyid);
				team.setHrApproveDutyId(hrapproverdutyid);
				// The on-list and off-list loops build identical details, so the detail does not
				// record which list a member came from.
				for(String empId:onliststrs){
					if(!"".equals(empId)){
						Employee attendanceEmp=new Employee();
						// Splits the entry on "@@@": the first part becomes the employee id and
						// the second the duty id. An entry without "@@@" throws
						// ArrayIndexOutOfBoundsException and rolls back the whole assignment.
						attendanceEmp.setEmpId(Integer.valueOf(empId.split("@@@")[0]));
						Duty attendanceDuty=new Duty();
						attendanceDuty.setDutyId(Integer.valueOf((empId.split("@@@")[1])));
						AttendanceTeamDetail detail=new AttendanceTeamDetail();
						detail.setAttendanceEmp(attendanceEmp);
						detail.setAttendanceDuty(attendanceDuty);
						detail.setAttendanceTeam(team);
						// New details start at status 0 with zero day counts and empty text.
						// executetask later overwrites these values.
						detail.setStatus((short)0);
						detail.setModifyTime(now);
						detail.setIsFullPeriod((short)0);
						detail.setIsRandom((short)0);
						detail.setWorkDayNum(0.0);
						detail.setFullDayNum(0.0);
						detail.setApproveTime(now);
						detail.setApproveOpinion("");
						detail.setAttendanceDesc("");
						// Details are only added to the team's collection and never saved on their
						// own. They are written through session.save(team).
						team.getTeamDetails().add(detail);
					}
				}
				for(String empId:offliststrs){
					if(!"".equals(empId)){
						Employee attendanceEmp=new Employee();
						attendanceEmp.setEmpId(Integer.valueOf(empId.split("@@@")[0]));
						Duty attendanceDuty=new Duty();
						attendanceDuty.setDutyId(Integer.valueOf((empId.split("@@@")[1])));
						AttendanceTeamDetail detail=new AttendanceTeamDetail();
						detail.setAttendanceEmp(attendanceEmp);
						detail.setAttendanceDuty(attendanceDuty);
						detail.setAttendanceTeam(team);
						detail.setStatus((short)0);
						detail.setModifyTime(now);
						detail.setIsFullPeriod((short)0);
						detail.setIsRandom((short)0);
						detail.setWorkDayNum(0.0);
						detail.setFullDayNum(0.0);
						detail.setApproveTime(now);
						detail.setApproveOpinion("");
						detail.setAttendanceDesc("");
						team.getTeamDetails().add(detail);
					}
				}
				session.save(team);
			}
			//置绩效考评期间考勤状态为已分配任务
			period.setAttendanceStatus(Short.valueOf("2"));
			session.save(period);
			tx.commit();
			this.renderText("success");
		}
		catch(Exception e){
			if(tx!=null&&tx.isActive()) tx.rollback();
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * Executes one member's attendance task. It refuses duplicates and pending leave or travel,
	 * copies the form values onto the detail, and builds one item per overtime, approved leave,
	 * approved travel and manual entry in the period. It then stores the detail and items together
	 * and returns "success@@@" plus the item count.
	 */
	public void executetask(){
		try{
			String teamDetailId=request.getParameter("teamDetailId");
			AttendanceTeamDetailDAO teamdetaildao=new AttendanceTeamDetailDAO();
			AttendanceTeamDetail teamdetail=teamdetaildao.findById(Integer.valueOf(teamDetailId));
			// Only a status of exactly 6 is refused. A detail reopened to 4 or undone to 2 can be
			// executed again.
			if(teamdetail.getStatus().shortValue()==6){
				this.renderText("此任务已执行，不允许重复执行！");return;
			}
			Integer attendanceEmpId=teamdetail.getAttendanceEmp().getEmpId();
			Integer periodId=teamdetail.getAttendanceTeam().getEvaluePeriodId();
			//1.判断该人员是否还有未处理的请假
			String unleavecounthql="select count(*) from com.talvador.domain.Leave as leave where leave.leaveStatus=0 and leave.leaveEmpId="+attendanceEmpId+
					" and leave.evaluePeriodId="+periodId;
			// A leave still at status 0 blocks execution with "fail_leave"; the travel check below
			// does the same with "fail_travel". Both run before any field of the detail is
			// changed.
			int unleavecount=teamdetaildao.queryCountByHQL(unleavecounthql);
			if(unleavecount>0){
				this.renderText("fail_leave");return;
			}
			//2.判断该人员是否还有未处理的出差
			String untravelcounthql="select count(*) from com.talvador.domain.Travel as travel where travel.travelStatus=0 and travel.travelEmpId="+attendanceEmpId+
					" and travel.evaluePeriodId="+periodId;
			int untravelcount=teamdetaildao.queryCountByHQL(untravelcounthql);
			if(untravelcount>0){
				this.renderText("fail_travel");return;
			}
			//1.获取参数
			String isFullPeriod=request.getParameter("isFullPeriod");
			String isRandom=request.getParameter("isRandom");
			String fullDayNum=request.getParameter("fullDayNum");
			String workDayNum=request.getParameter("workDayNum");
			String attendanceDesc=request.getParameter("attendanceDesc");
			// A missing or empty day count keeps the detail's previous value, which assigntask set
			// to 0.0.
			if(fullDayNum!=null&&!"".equals(fullDayNum))
				teamdetail.setFullDayNum(Double.valueOf(fullDayNum));
			if(workDayNum!=null&&!"".equals(workDayNum))
				teamdetail.setWorkDayNum(Double.valueOf(workDayNum));
			// Short.valueOf throws NumberFormatException if isFullPeriod or isRandom is missing.
			// That becomes the failure text and nothing is saved.
			teamdetail.setIsFullPeriod(Short.valueOf(isFullPeriod));
			teamdetail.setIsRandom(Short.valueOf(isRandom));
			teamdetail.setStatus(Short.valueOf("6"));
			teamdetail.setModifyTime(new java.util.Date());
			teamdetail.setAttendanceDesc(attendanceDesc);
			List<AttendanceTeamDetailItem> itemlist=new ArrayList<AttendanceTeamDetailItem>();
			//2.先执行加班，加班在周期内未审批的，统统计入考勤项
			String overtimehql="from com.talvador.domain.WorkOvertime as overtime where overtime.workovertimeStatus=0 and overtime.workovertimeEmpId="+attendanceEmpId+
					" and overtime.evaluePeriodId="+periodId;
			List<WorkOvertime> overtimelist=teamdetaildao.queryByHQL(overtimehql);
			for(WorkOvertime workOvertime:overtimelist){
				AttendanceTeamDetailItem detailitem=new AttendanceTeamDetailItem();
				// Overtime items use category 1 and calculation symbol 1, the same symbol travel
				// uses. Leave and manual entries use 2.
				detailitem.setItemCategory(Short.valueOf("1"));
				detailitem.setItemTypeId(workOvertime.getWorkovertimeCategoryId());
				detailitem.setItemRelaId(workOvertime.getWorkovertimeId());
				detailitem.setTeamDetail(teamdetail);
				detailitem.setItemName("加班");
				detailitem.setCaculateUnit(workOvertime.getCaculateUnit());
				detailitem.setCaculateSymbols(Short.valueOf("1"));
				detailitem.setItemNum(workOvertime.getWorkovertimeNum());
				//获取加班时间段的用户任职岗位
				String dutyloghql="from com.talvador.domain.ObjChangeLog as log where log.attributeName='Duty' and log.changeDate<='"+
						FormatUtil.formatDate("yyyy-MM-dd", workOvertime.getBegDate())+"' "+" and log.changeEmpId="+workOvertime.getWorkovertimeEmpId()+
						" order by log.changeDate desc";
				List<ObjChangeLog> dutyloglist=teamdetaildao.queryByHQL(dutyloghql);
				//获取加班时间段的用户职称
				String titleloghql="from com.talvador.domain.ObjChangeLog as log where log.attributeName='Title' and log.changeDate<='"+
						FormatUtil.formatDate("yyyy-MM-dd", workOvertime.getBegDate())+"' "+" and log.changeEmpId="+workOvertime.getWorkovertimeEmpId()+
						"order by log.changeDate desc";
				List<ObjChangeLog> titleloglist=teamdetaildao.queryByHQL(titleloghql);
				//获取加班时间段的用户身份类型
				String empcategoryloghql="from com.talvador.domain.ObjChangeLog as log where log.attributeName='EmpCategory' and log.changeDate<='"+
						FormatUtil.formatDate("yyyy-MM-dd", workOvertime.getBegDate())+"' "+" and log.changeEmpId="+workOvertime.getWorkovertimeEmpId()+
						" order by log.changeDate desc";
				List<ObjChangeLog> empcategoryloglist=teamdetaildao.queryByHQL(empcategoryloghql);
				//默认采用用户当前的岗位、职称、身份类型
				Duty duty=teamdetail.getAttendanceEmp().getOaTblDuty();
				Title title=teamdetail.getAttendanceEmp().getOaTblTitle();
				EmpCategory empcategory=teamdetail.getAttendanceEmp().getEmpCategory();
				//如果加班时间段发生过岗位变更，则采用变更当时的岗位
				if(dutyloglist.size()>0){
					duty=new Duty();
					duty.setDutyId(Integer.valueOf(dutyloglist.get(0).getCurrentValue()));
				}
				//如果加班时间段发生过职称变更，则采用变更当时的职称
				if(titleloglist.size()>0){
					title=new Title();
					title.setTitleId(Integer.valueOf(titleloglist.get(0).getCurrentValue()));
				}
				//如果加班时间段发生过身份变更，则采用变更当时的用户身份类型
				if(empcategoryloglist.size()>0){
					empcategory=new EmpCategory();
					empcategory.setEmpCategoryId(Integer.valueOf(empcategoryloglist.get(0).getCurrentValue()));
				}
				detailitem.setDuty(duty);
				detailitem.setTitle(title);
				detailitem.setEmpCategory(empcategory);
				itemlist.add(detailitem);
			}
			//3.执行请假，并同时扣除应出勤天数
			String leavehql="from com.talvador.domain.Leave as leave where leave.leaveStatus=1 and leave.leaveEmpId="+attendanceEmpId+
					" and leave.evaluePeriodId="+periodId;
			List<Leave> leavelist=teamdetaildao.queryByHQL(leavehql);
			for(Leave leave:leavelist){
				AttendanceTeamDetailItem detailitem=new AttendanceTeamDetailItem();
				detailitem.setItemCategory(Short.valueOf("2"));
				detailitem.setItemTypeId(leave.getLeaveCategoryId());
				detailitem.setItemRelaId(leave.getLeaveId());
				detailitem.setTeamDetail(teamdetail);
				detailitem.setItemName("请假");
				detailitem.setCaculateUnit(leave.getCaculateUnit());
				// Leave items use category 2 and symbol 2, the same symbol manual entries use.
				detailitem.setCaculateSymbols(Short.valueOf("2"));
				detailitem.setItemNum(leave.getLeaveNum());
				//获取请假时间段的用户任职岗位
				String dutyloghql="from com.talvador.domain.ObjChangeLog as log where log.attributeName='Duty' and log.changeDate<='"+
						FormatUtil.formatDate("yyyy-MM-dd", leave.getBegDate())+"' "+" and log.changeEmpId="+leave.getLeaveEmpId()+
						" order by log.changeDate desc";
				List<ObjChangeLog> dutyloglist=teamdetaildao.queryByHQL(dutyloghql);
				//获取请假时间段的用户职称
				String titleloghql="from com.talvador.domain.ObjChangeLog as log where log.attributeName='Title' and log.changeDate<='"+
						FormatUtil.formatDate("yyyy-MM-dd", leave.getBegDate())+"' "+" and log.changeEmpId="+leave.getLeaveEmpId()+
						" order by log.changeDate desc";
				List<ObjChangeLog> titleloglist=teamdetaildao.queryByHQL(titleloghql);
				//获取请假时间段的用户身份类型
				String empcategoryloghql="from com.talvador.domain.ObjChangeLog as log where log.attributeName='EmpCategory' and log.changeDate<='"+
						FormatUtil.formatDate("yyyy-MM-dd", leave.getBegDate())+"' "+" and log.changeEmpId="+leave.getLeaveEmpId()+
						" order by log.changeDate desc";
				List<ObjChangeLog> empcategoryloglist=teamdetaildao.queryByHQL(empcategoryloghql);
				//默认采用用户当前的岗位、职称、身份类型
				Duty duty=teamdetail.getAttendanceEmp().getOaTblDuty();
				Title title=teamdetail.getAttendanceEmp().getOaTblTitle();
				EmpCategory empcategory=teamdetail.getAttendanceEmp().getEmpCategory();
				//如果请假时间段发生过岗位变更，则采用变更当时的岗位
				if(dutyloglist.size()>0){
					duty=new Duty();
					duty.setDutyId(Integer.valueOf(dutyloglist.get(0).getCurrentValue()));
				}
				//如果请假时间段发生过职称变更，则采用变更当时的职称
				if(titleloglist.size()>0){
					title=new Title();
					title.setTitleId(Integer.valueOf(titleloglist.get(0).getCurrentValue()));
				}
				//如果请假时间段发生过身份变更，则采用变更当时的用户身份类型
				if(empcategoryloglist.size()>0){
					empcategory=new EmpCategory();
					empcategory.setEmpCategoryId(Integer.valueOf(empcategoryloglist.get(0).getCurrentValue()));
				}
				detailitem.setDuty(duty);
				detailitem.setTitle(title);
				detailitem.setEmpCategory(empcategory);
				itemlist.add(detailitem);
			}
			//4.执行出差，并且不扣除应出勤天数
			String travelhql="from com.talvador.domain.Travel as travel where travel.travelStatus=1 and travel.travelEmpId="+attendanceEmpId+
					" and travel.evaluePeriodId="+periodId;
			List<Travel> travellist=teamdetaildao.queryByHQL(travelhql);
			for(Travel travel:travellist){
				AttendanceTeamDetailItem detailitem=new AttendanceTeamDetailItem();
				detailitem.setItemCategory(Short.valueOf("3"));
				detailitem.setItemTypeId(travel.getTravelCategoryId());
				detailitem.setItemRelaId(travel.getTravelId());
				detailitem.setTeamDetail(teamdetail);
				detailitem.setItemName("出差");
				detailitem.setCaculateUnit(travel.getCaculateUnit());
				detailitem.setCaculateSymbols(Short.valueOf("1"));
				detailitem.setItemNum(travel.getTravelNum());
				//获取出差时间段的用户任职岗位
				String dutyloghql="from com.talvador.domain.ObjChangeLog as log where log.attributeName='Duty' and log.changeDate<='"+
						FormatUtil.formatDate("yyyy-MM-dd", travel.getBegDate())+"' "+" and log.changeEmpId="+travel.getTravelEmpId()+
						" order by log.changeDate desc";
				List<ObjChangeLog> dutyloglist=teamdetaildao.queryByHQL(dutyloghql);
				//获取出差时间段的用户职称
				String titleloghql="from com.talvador.domain.ObjChangeLog as log where log.attributeName='Title' and log.changeDate<='"+
						FormatUtil.formatDate("yyyy-MM-dd", travel.getBegDate())+"' "+" and log.changeEmpId="+travel.getTravelEmpId()+
						" order by log.changeDate desc";
				List<ObjChangeLog> titleloglist=teamdetaildao.queryByHQL(titleloghql);
				//获取出差时间段的用户身份类型
				String empcategoryloghql="from com.talvador.domain.ObjChangeLog as log where log.attributeName='EmpCategory' and log.changeDate<='"+
						FormatUtil.formatDate("yyyy-MM-dd", travel.getBegDate())+"' "+" and log.changeEmpId="+travel.getTravelEmpId()+
						" order by log.changeDate desc";
				List<ObjChangeLog> empcategoryloglist=teamdetaildao.queryByHQL(empcategoryloghql);
				//默认采用用户当前的岗位、职称、身份类型
				Duty duty=teamdetail.getAttendanceEmp().getOaTblDuty();
				Title title=teamdetail.getAttendanceEmp().getOaTblTitle();
				EmpCategory empcategory=teamdetail.getAttendanceEmp().getEmpCategory();
				//如果出差时间段发生过岗位变更，则采用变更当时的岗位
				if(dutyloglist.size()>0){
					duty=new Duty();
					duty.setDutyId(Integer.valueOf(dutyloglist.get(0).getCurrentValue()));
				}
				//如果出差时间段发生过职称变更，则采用变更当时的职称
				if(titleloglist.size()>0){
					title=new Title();
					title.setTitleId(Integer.valueOf(titleloglist.get(0).getCurrentValue()));
				}
				//如果出差时间段发生过身份变更，则采用变更当时的用户身份类型
				if(empcategoryloglist.size()>0){
					empcategory=new EmpCategory();
					empcategory.setEmpCategoryId(Integer.valueOf(empcategoryloglist.get(0).getCurrentValue()));
				}
				detailitem.setDuty(duty);
				detailitem.setTitle(title);
				detailitem.setEmpCategory(empcategory);
				itemlist.add(detailitem);
			}
			//5.执行手工填写的考勤信息，累计各类考勤情况
			String attendancehql="from com.talvador.domain.Attendance as attendance,com.talvador.domain.AttendanceTypeItem as typeitem where attendance.attendanceTypeItemId=typeitem.itemId and attendance.attendanceStatus=0 and attendance.attendanceEmpId="+attendanceEmpId+
					" and attendance.evaluePeriodId="+periodId+" order by typeitem.hrTblAttendancetype.typeId";
			List<Object[]> attendancelist=teamdetaildao.queryByHQL(attendancehql);
			for(Object[] objects:attendancelist){
				Attendance attendance=(Attendance)objects[0];
				AttendanceTypeItem typeitem=(AttendanceTypeItem)objects[1];
				AttendanceTeamDetailItem detailitem=new AttendanceTeamDetailItem();
				// Maps the type id to an item category: 1001 gives 4, 1002 gives 5 and 1003 gives
				// 6. Any other type id keeps category 0.
				short itemcateogory=0;
				if(typeitem.getHrTblAttendancetype().getTypeId()==1001)
					itemcateogory=4;
				else if(typeitem.getHrTblAttendancetype().getTypeId()==1002)
					itemcateogory=5;
				else if(typeitem.getHrTblAttendancetype().getTypeId()==1003)
					itemcateogory=6;
				detailitem.setItemCategory(itemcateogory);
				detailitem.setItemTypeId(attendance.getAttendanceTypeItemId());
				detailitem.setItemRelaId(attendance.getAttendanceId());
				detailitem.setTeamDetail(teamdetail);
				detailitem.setItemName(typeitem.getItemName());
				// Every manual entry counts as one unit: unit 4, symbol 2, quantity 1.0. Three
				// entries therefore become three items of 1.0 each.
				detailitem.setCaculateUnit(Short.valueOf("4"));
				detailitem.setCaculateSymbols(Short.valueOf("2"));
				detailitem.setItemNum(1.0);
				//获取考勤发生时的用户任职岗位
				String dutyloghql="from com.talvador.domain.ObjChangeLog as log where log.attributeName='Duty' and log.changeDate<='"+
						FormatUtil.formatDate("yyyy-MM-dd", attendance.getOccurrenceDate())+"' "+" and log.changeEmpId="+attendance.getAttendanceEmpId()+
						" order by log.changeDate desc";
				List<ObjChangeLog> dutyloglist=teamdetaildao.queryByHQL(dutyloghql);
				//获取考勤发生时的用户职称
				String titleloghql="from com.talvador.domain.ObjChangeLog as log where log.attributeName='Title' and log.changeDate<='"+
						FormatUtil.formatDate("yyyy-MM-dd", attendance.getOccurrenceDate())+"' "+" and log.changeEmpId="+attendance.getAttendanceEmpId()+
						" order by log.changeDate desc";
				List<ObjChangeLog> titleloglist=teamdetaildao.queryByHQL(titleloghql);
				//获取考勤发生时的用户身份类型
				String empcategoryloghql="from com.talvador.domain.ObjChangeLog as log where log.attributeName='EmpCategory' and log.changeDate<='"+
						FormatUtil.formatDate("yyyy-MM-dd", attendance.getOccurrenceDate())+"' "+" and log.changeEmpId="+attendance.getAttendanceEmpId()+
						" order by log.changeDate desc";
				List<ObjChangeLog> empcategoryloglist=teamdetaildao.queryByHQL(empcategoryloghql);
				//默认采用用户当前的岗位、职称、身份类型
				Duty duty=teamdetail.getAttendanceEmp().getOaTblDuty();
				Title title=teamdetail.getAttendanceEmp().getOaTblTitle();
				EmpCategory empcategory=teamdetail.getAttendanceEmp().getEmpCategory();
				//如果考勤发生前发生过岗位变更，则采用变更当时的岗位
				if(dutyloglist.size()>0){
					duty=new Duty();
					duty.setDutyId(Integer.valueOf(dutyloglist.get(0).getCurrentValue()));
				}
				//如果考勤发生前发生过职称变更，则采用变更当时的职称
				if(titleloglist.size()>0){
					title=new Title();
					title.setTitleId(Integer.valueOf(titleloglist.get(0).getCurrentValue()));
				}
				//如果考勤发生前发生过身份变更，则采用变更当时的用户身份类型
				if(empcategoryloglist.size()>0){
					empcategory=new EmpCategory();
					empcategory.setEmpCategoryId(Integer.valueOf(empcategoryloglist.get(0).getCurrentValue()));
				}
				detailitem.setDuty(duty);
				detailitem.setTitle(title);
				detailitem.setEmpCategory(empcategory);
				itemlist.add(detailitem);
			}
			//6.持久化存储
			teamdetaildao.save(teamdetail, itemlist);
			// For example, two overtimes, one leave and no other records return "success@@@3".
			this.renderText("success@@@"+itemlist.size());
		}catch(Exception e){
			this.renderText("提交失败！");
			e.printStackTrace();
		}
	}
	/**
	 * Reverts a period's task assignment: sets the period's status back to 0 and deletes every
	 * team in it, with their details' items. It is refused once the period's salary status is
	 * above 0.
	 */
	public void undotask(){
		Transaction tx=null;
		try{
			//1.获取参数
			String periodId=request.getParameter("periodId");
			//判断考勤期间薪资状态是否已分配，如果已分配，则不允许撤销任务
			EvaluePeriodDAO perioddao=new EvaluePeriodDAO();
			EvaluePeriod period=perioddao.findById(Integer.valueOf(periodId));
			// A null salary status throws NullPointerException, which is caught and returned as
			// "fail" before the transaction starts.
			if(period.getSalaryStatus().shortValue()>0){
				this.renderText("薪资任务已分配,不允许撤销考勤任务!");
				return;
			}
			Session session=perioddao.getSession();
			tx=session.beginTransaction();
			//2.修改当前期间的考勤状态为未分配
			period.setAttendanceStatus(Short.valueOf("0"));
			session.save(period);
			//3.获取当前期间中的所有团队（包括项、日志项）
			String teamqueryhql="from com.talvador.domain.AttendanceTeam as team where team.evaluePeriodId=:periodId";
			// Here the period id is bound as a named parameter, not concatenated into the HQL.
			List<AttendanceTeam> teamlist=session.createQuery(teamqueryhql).setParameter("periodId", Integer.valueOf(periodId)).list();
			//4.逐个删除团队（级联删除项、日志项）
			for(AttendanceTeam attendanceTeam:teamlist){
				Iterator<AttendanceTeamDetail> iter=attendanceTeam.getTeamDetails().iterator();
				while(iter.hasNext()){
					AttendanceTeamDetail teamdetail=iter.next();
					// Items are removed by a bulk delete, one statement per detail, before the
					// team itself is deleted. All of it runs in the same transaction as the period
					// update.
					String itemhql="delete from com.talvador.domain.AttendanceTeamDetailItem as detailitem where detailitem.teamDetail.id="+teamdetail.getId();
					session.createQuery(itemhql).executeUpdate();
				}
				session.delete(attendanceTeam);
			}
			tx.commit();
			this.renderText("success");
		}catch(Exception e){
			if(tx!=null&&tx.isActive()) tx.rollback();
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * Sets a team to status 8. keepperiod requires every team in the period to have status 8 or
	 * higher. Only a NumberFormatException is caught here.
	 */
	public void keepteam(){
		try{
			//1.获取参数
			Integer teamId=Integer.valueOf(request.getParameter("teamId"));
			//2.执行操作
			AttendanceTeamDAO teamdao=new AttendanceTeamDAO();
			AttendanceTeam team=teamdao.findById(teamId);
			team.setStatus(Short.valueOf("8"));
			team.setModifyTime(new java.util.Date());
			teamdao.save(team);
			//返回结果
			this.renderText("success");
		}catch(NumberFormatException e){
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * Sets a team back to 7, the same status approveteam gives an approved team.
	 */
	public void unkeepteam(){
		try{
			//1.获取参数
			Integer teamId=Integer.valueOf(request.getParameter("teamId"));
			//2.执行操作
			AttendanceTeamDAO teamdao=new AttendanceTeamDAO();
			AttendanceTeam team=teamdao.findById(teamId);
			team.setStatus(Short.valueOf("7"));
			team.setModifyTime(new java.util.Date());
			teamdao.save(team);
			//返回结果
			this.renderText("success");
		}catch(NumberFormatException e){
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * Returns a member's detail to status 2 through the DAO's undo call. It is refused with
	 * "fail01" once the team has status 6 or higher, and otherwise replies with the detail id
	 * after "success@@@".
	 */
	public void undodetail(){
		try{
			Integer teamDetailId=Integer.valueOf(request.getParameter("teamDetailId"));
			AttendanceTeamDetailDAO teamdetaildao=new AttendanceTeamDetailDAO();
			AttendanceTeamDetail teamdetail=teamdetaildao.findById(teamDetailId);
			if(teamdetail.getAttendanceTeam().getStatus().shortValue()>=6){
				this.renderText("fail01");
				return;
			}
			teamdetail.setStatus(Short.valueOf("2"));
			teamdetail.setModifyTime(new java.util.Date());
			teamdetaildao.undo(teamdetail);
			this.renderText("success@@@"+teamDetailId);
		}catch(Exception e){
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * Sends a team back to status 4 with no status precondition, which is the same value
	 * approveteam's rejection sets.
	 */
	public void undoteam(){
		try{
			Integer teamId=Integer.valueOf(request.getParameter("teamId"));
			AttendanceTeamDAO teamdao=new AttendanceTeamDAO();
			AttendanceTeam team=teamdao.findById(teamId);
			team.setStatus(Short.valueOf("4"));
			team.setModifyTime(new java.util.Date());
			teamdao.save(team);
			this.renderText("success");
		}catch(NumberFormatException e){
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * Submits a team by setting its status to 6, once none of its details is below 6. Both the
	 * count and the update are restricted to teams led by the current user.
	 */
	public void submitteam(){
		try{
			//获取session中的empid
			Integer selfId = (Integer)request.getSession().getAttribute("empid");
			String teamId=request.getParameter("teamId");
			//只接受数字编号，防止拼接进HQL
			if(teamId!=null){
				teamId=String.valueOf(Integer.valueOf(teamId));
			}
			AttendanceTeamDAO teamdao=new AttendanceTeamDAO();
			// Example: a team has five details, four at 6 and one at 4. The count is 1, so the
			// reply is "fail02" and the team is not updated.
			String todocounthql="select count(*) from com.talvador.domain.AttendanceTeamDetail where status<6 and attendanceTeam.hrleaderEmpId="+selfId+" and attendanceTeam.teamId="+teamId;
			int todocount=teamdao.queryCountByHQL(todocounthql);
			if(todocount>0){
				this.renderText("fail02");return;
			}
			// A bulk HQL update. If the current user is not the team's leader, it matches no row,
			// but "success" is still returned.
			String submithql="update com.talvador.domain.AttendanceTeam as team set team.status=6,team.modifyTime=now() where team.teamId="+teamId+" and team.hrleaderEmpId="+selfId;
			teamdao.updateByHQL(submithql);
			this.renderText("success");
		}catch(RuntimeException e){
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * Seals a period by setting its attendance status to 8, only when every team in it has status
	 * 8 or higher, which keepteam sets.
	 */
	public void keepperiod(){
		try{
			//只接受数字编号，防止拼接进HQL
			String periodId=String.valueOf(Integer.valueOf(request.getParameter("periodId")));
			EvaluePeriodDAO perioddao=new EvaluePeriodDAO();
			String todocounthql="select count(*) from com.talvador.domain.AttendanceTeam where status<8 and evaluePeriodId="+periodId;
			int todocount=perioddao.queryCountByHQL(todocounthql);
			if(todocount>0){
				this.renderText("fail02");return;
			}
			EvaluePeriod period=perioddao.findById(Integer.valueOf(periodId));
			period.setAttendanceStatus(Short.valueOf("8"));
			perioddao.save(period);
			this.renderText("success");
		}catch(Exception e){
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * Unseals a period back to 2, the status assigntask sets, unless its salary status is already
	 * above 0.
	 */
	public void unkeepperiod(){
		try{
			String periodId=request.getParameter("periodId");
			EvaluePeriodDAO perioddao=new EvaluePeriodDAO();
			//判断本期间薪资状态，如果已经分配，则不允许解封
			EvaluePeriod period=perioddao.findById(Integer.valueOf(periodId));
			if(period.getSalaryStatus().shortValue()>0){
				this.renderText("本期间薪资任务已分配，不允许解封！");return;
			}
			period.setAttendanceStatus(Short.valueOf("2"));
			perioddao.save(period);
			this.renderText("success");
		}catch(Exception e){
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * Approves ("yes") or rejects ("no") a whole team. Any other approvestatus value changes
	 * nothing and renders no text.
	 */
	public void approveteam(){
		Transaction tx=null;
		try{
			java.util.Date now=new java.util.Date();
			String approvestatus=request.getParameter("approvestatus");
			Integer teamId=Integer.valueOf(request.getParameter("teamId"));
			AttendanceTeamDAO teamdao=new AttendanceTeamDAO();
			AttendanceTeam team=teamdao.findById(teamId);
			if("yes".equals(approvestatus)){
				//判断当前小组是否仍有未提交的成员
				String hql_checkback="select count(*) from com.talvador.domain.AttendanceTeamDetail as teamdetail where teamdetail.attendanceTeam.teamId="+team.getTeamId()+" and teamdetail.status<6";
				int size=teamdao.queryCountByHQL(hql_checkback);
				if(size>0){
					this.renderText("fail02");return;
				}
				//判断当前小组中是否仍有未审批的成员
				String hql_checkapprove="select count(*) from com.talvador.domain.AttendanceTeamDetail as teamdetail where teamdetail.attendanceTeam.teamId="+team.getTeamId()+" and teamdetail.status<7";
				int size2=teamdao.queryCountByHQL(hql_checkapprove);
				if(size2>0){
					this.renderText("fail03");return;
				}
				// Approval gives status 7 and is saved through the DAO without the transaction
				// used by the rejection branch.
				team.setStatus(Short.valueOf("7"));
				team.setApproveTime(now);
				teamdao.save(team);
				this.renderText("success");
			}
			else if("no".equals(approvestatus)){
				//退回团队，并删除已被退回成员的考勤项
				Session session=teamdao.getSession();
				tx=session.beginTransaction();
				team.setStatus(Short.valueOf("4"));
				team.setApproveTime(now);
				// Only items of details already rejected to status 4, typically by
				// approveteamdetail, are deleted. Items of approved members stay, and the deletion
				// shares the transaction with the team's status change.
				String itemhql="from com.talvador.domain.AttendanceTeamDetailItem as detailitem where detailitem.teamDetail.status=4 and detailitem.teamDetail.attendanceTeam.teamId="+team.getTeamId();
				List<AttendanceTeamDetailItem> itemlist=teamdao.queryByHQL(itemhql);
				for(AttendanceTeamDetailItem item:itemlist){
					session.delete(item);
				}
				session.save(team);
				tx.commit();
				this.renderText("success");
			}
		}catch(Exception e){
			if(tx!=null&&tx.isActive()) tx.rollback();
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * Approves one member's detail (status 7) or rejects it with an opinion (status 4). A rejected
	 * detail can be executed again, and its items are removed if the team is later rejected.
	 */
	public void approveteamdetail(){
		try{
			java.util.Date now=new java.util.Date();
			String approvestatus=request.getParameter("approvestatus");
			Integer teamdetailId=Integer.valueOf(request.getParameter("teamDetailId"));
			AttendanceTeamDetailDAO teamdetaildao=new AttendanceTeamDetailDAO();
			AttendanceTeamDetail teamdetail=teamdetaildao.findById(teamdetailId);
			if("yes".equals(approvestatus)){
				teamdetail.setApproveTime(now);
				teamdetail.setStatus(Short.valueOf("7"));
				teamdetaildao.save(teamdetail);
				this.renderText("success");
			}
			else if("no".equals(approvestatus)){
				String approveOpinion=request.getParameter("approveOpinion");
				teamdetail.setApproveTime(now);
				teamdetail.setApproveOpinion(approveOpinion);
				teamdetail.setStatus(Short.valueOf("4"));
				teamdetaildao.save(teamdetail);
				this.renderText("success");
			}
		}catch(Exception e){
			this.renderText("fail");
			e.printStackTrace();
		}
	}
	//团队成员批量审批
	public void approvebatch(){
		Transaction tx=null;
		try{
			java.util.Date now=new java.util.Date();
			AttendanceTeamDetailDAO teamdetaildao=new AttendanceTeamDetailDAO();
			Session session=teamdetaildao.getSession();
			tx=session.beginTransaction();
			// A missing teamDetailIds parameter throws NullPointerException here, after the
			// transaction has begun, so the catch rolls it back.
			String [] teamDetailIds=request.getParameter("teamDetailIds").split(";");
			for(String teamDetailId:teamDetailIds){
				AttendanceTeamDetail teamdetail=teamdetaildao.findById(Integer.valueOf(teamDetailId));
				teamdetail.setApproveTime(now);
				teamdetail.setStatus(Short.valueOf("7"));
				session.save(teamdetail);
			}
			tx.commit();
			this.renderText("success");
		}catch(Exception e){
			if(tx!=null&&tx.isActive()) tx.rollback();
			this.renderText("fail");
			e.printStackTrace();
		}
	}
}
