/*
 * Handles the HTTP actions for employee transfer requests: creating, editing, withdrawing,
 * approving or returning, and deleting them, plus two lookups that fill the request form. Each
 * request is a DeployForm paired with a Track and one TrackInstance that names the single
 * approver, and each change of state sends the other party a MessageTip. save and update run the
 * same validations before writing. undo refuses instance statuses 12 and 4, and check refuses 4, 5
 * and 12. On approval, check writes the track, the instance, a scheduled transfer task and, when
 * the salary level changes, a salary update form and task inside one Hibernate transaction.
 */
package com.talvador.business;

import com.talvador.dao.hibernate.DeployFormDAO;
import com.talvador.dao.hibernate.EmployeeFileDAO;
import com.talvador.dao.hibernate.EvaluePeriodDAO;
import com.talvador.dao.hibernate.TrackDAO;
import com.talvador.dao.hibernate.TrackInstanceDAO;
import com.talvador.domain.DeployForm;
import com.talvador.domain.EmployeeFile;
import com.talvador.domain.EvaluePeriod;
import com.talvador.domain.QuartzTask;
import com.talvador.domain.Track;
import com.talvador.domain.TrackInstance;
import com.talvador.domain.UpdateForm;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.MessageTipDAO;
import com.drasario.domain.Duty;
import com.drasario.domain.Employee;
import com.drasario.domain.MessageTip;
import com.zalrovia.dao.hibernate.SubModuleDAO;
import com.zalrovia.domain.SubModule;

import java.sql.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jofc2.org.json.JSONObject;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * 员工调配管理
 */
public class EmployeeDeployBusiness extends AbstractBusiness {
	
	/**
	 * Hands the request and response to AbstractBusiness; every action below reads its parameters
	 * through the inherited request field.
	 */
	public EmployeeDeployBusiness(HttpServletRequest request, HttpServletResponse response) {
		super(request,response);
	}

	
	/**
	 * 保存调配申请
	 */
	public void save() {
		// Any parsing or persistence exception drops to the catch and the client receives the text
		// fail, for example Integer.valueOf on a missing parameter or Date.valueOf on a date not
		// in yyyy-mm-dd form; failed checks return early with their own message and save nothing.
		try {	
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			String empFileId = request.getParameter("empFileId");
			EmployeeFile empfile = empfiledao.findById(Integer.valueOf(empFileId));
			String deployDate = request.getParameter("deployDate");
			
			//如果薪资模块和福利模块的调配不允许在跨期间生效
			SubModuleDAO submoduledao = new SubModuleDAO();
			// The period checks run only when sub-module 1 has useStatus 1; otherwise the
			// effective date may fall in any period.
			SubModule module = submoduledao.findById(1);
			if (module.getUseStatus()==1) {
				EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
				// Looks up the evaluation period that contains the requested effective date; a
				// positive salary or welfare status on that period blocks the request.
				EvaluePeriod period = perioddao.getPeriodByDate(deployDate);
				if (period.getSalaryStatus()>0){
					renderText("调配生效日期所在期间已做薪资任务分配，不允许再做调配申请！");
					return;
				}
				if (period.getWelfareStatus()>0){
					renderText("调配生效日期所在期间已做福利任务分配，不允许再做调配申请！");
					return;
				}
			}
			// before is strict, so an effective date equal to the induction date is accepted.
			if(Date.valueOf(deployDate).before(empfile.getOaTblEmployee().getInductionDate())){
				renderText("调配生效日期不能早于入职日期！");
				return ;
			}
			//存在未执行的申请
			StringBuilder sb = new StringBuilder();
			// Counts forms for this employee file that are still at formStatus 0, whose track is
			// active (trackStatus 1) and whose instance is below 12, the status undo sets; any hit
			// means an open request already exists.
			sb.append("SELECT count(*) FROM com.talvador.domain.DeployForm as form,com.talvador.domain.TrackInstance as instance ");
			sb.append(" WHERE ");
			sb.append(" instance.hrTblTrack.trackRelaObject='DeployForm' and ");
			sb.append("instance.hrTblTrack.trackRelaObjectId=form.formId and ");
			sb.append("instance.hrTblTrack.trackStatus=1 and ");
			sb.append("instance.instanceStatus<12 and ");
			sb.append("form.formStatus=0 and ");
			sb.append("form.empFileId=").append(empFileId);
			String hql = sb.toString();
			if (empfiledao.queryCountByHQL(hql)>0){
				renderText("存在未执行的调配申请，不允许再做调配申请!");
				return;
			}
			//调配生效日期是否大于上一次的调配日期
			StringBuilder sb1 = new StringBuilder();
			// Same join, but over forms at formStatus 6 whose deployDate is later than the
			// requested one: a status 6 form effective on day D blocks a new date before D, while
			// a date equal to D passes because the test is strictly greater.
			sb1.append("SELECT count(*) FROM com.talvador.domain.DeployForm as form,com.talvador.domain.TrackInstance as instance ");
			sb1.append(" WHERE ");
			sb1.append(" instance.hrTblTrack.trackRelaObject='DeployForm' and ");
			sb1.append("instance.hrTblTrack.trackRelaObjectId=form.formId and ");
			sb1.append("instance.hrTblTrack.trackStatus=1 and ");
			sb1.append("instance.instanceStatus<12 and ");
			sb1.append("form.formStatus=6 and ");
			// The date goes into the HQL as a quoted literal; it has already been accepted by
			// Date.valueOf in the induction check, so it is in yyyy-mm-dd form here.
			sb1.append("form.deployDate>'").append(deployDate).append("'");
			sb1.append(" and form.empFileId=").append(empFileId);
			String hql2 = sb1.toString();
			if (empfiledao.queryCountByHQL(hql2)>0){
				renderText("调配生效日期必须大于等于上次调配日期!");
				return;
			}
			
			
			String deployType = request.getParameter("deployType");
			String deployCause = request.getParameter("deployCause");
			String empCategoryId = request.getParameter("empCategoryId");
			String empCategoryIdNext = request.getParameter("empCategoryIdNext");
			String deptId = request.getParameter("deptId");
			String deptIdNext= request.getParameter("deptIdNext");
			String titleId= request.getParameter("titleId");
			String titleIdNext = request.getParameter("titleIdNext");
			String dutyId= request.getParameter("dutyId");
			String dutyIdNext = request.getParameter("dutyIdNext");
			String deployMemo= request.getParameter("deployMemo");
			
			String empName= request.getParameter("empName");
			
			// Every id parameter is parsed with Integer.valueOf, so each must be present and
			// numeric; the new form starts at formStatus 0, the status the open-request check
			// looks for.
			DeployForm deployform = new DeployForm();
			deployform.setDeployCause(Integer.valueOf(deployCause));
			deployform.setDeployDate(Date.valueOf(deployDate));
			deployform.setDeployType(Integer.valueOf(deployType));
			deployform.setDeptId(Integer.valueOf(deptId));
			deployform.setDeptIdNext(Integer.valueOf(deptIdNext));
			deployform.setDutyId(Integer.valueOf(dutyId));
			deployform.setDutyIdNext(Integer.valueOf(dutyIdNext));
			deployform.setEmpFileId(Integer.valueOf(empFileId));
			deployform.setEmpCategoryId(Integer.valueOf(empCategoryId));
			deployform.setEmpCategoryIdNext(Integer.valueOf(empCategoryIdNext));
			deployform.setTitleId(Integer.valueOf(titleId));
			deployform.setTitleIdNext(Integer.valueOf(titleIdNext));
			deployform.setDeployMemo(deployMemo);
			deployform.setFormStatus((short)0);
			
			DeployFormDAO formdao = new DeployFormDAO();
			
			Track track = new Track();
			
			// The session attribute empid identifies the applicant, who becomes the track owner
			// and the sender of the tip.
			Integer selfId = (Integer)request.getSession().getAttribute("empid");
			EmployeeDAO empdao =  new EmployeeDAO();
			Employee self = empdao.findById(selfId);
			
			String trackTitle = "员工【" + empName +"】调配申请";
			String trackStr = request.getParameter("trackStr");
			short trackType = 1;
			
			track.setOaTblEmployee(self);
			// Both ids start at 0 here; the track goes to DeployFormDAO.save together with the
			// form, and the open-request queries join on trackRelaObjectId = formId.
			track.setTrackFinalObjectId(0);
			track.setTrackRelaObjectId(0);
			track.setTrackRelaObject("DeployForm");
			track.setTrackStatus((short)1);
			track.setTrackStr(trackStr);
			track.setTrackTitle(trackTitle);
			track.setTrackType(trackType);
			
			TrackInstance instance = new TrackInstance();
			short archiveStatus = 0;
			short instanceStatus = 0;
			short opinionStatus = 0;
			String opinion = "";
			int instanceNo = 0;
			// The approver's employee id follows the first character of trackStr, so substring(1)
			// drops that character; a trackStr of x42 gives approver 42. The Employee built next
			// carries only that id.
			String instanceEmpId = trackStr.substring(1);
			Employee instanceEmp = new Employee();
			instanceEmp.setEmpId(Integer.valueOf(instanceEmpId));
			instance.setArchiveStatus(archiveStatus);
			instance.setHrTblTrack(track);
			instance.setInstanceNo(instanceNo);
			instance.setInstanceStatus(instanceStatus);
			instance.setOaTblEmployee(instanceEmp);
			instance.setOpinion(opinion);
			instance.setOpinionStatus(opinionStatus);
			
			// The single instance is attached to the track before saving; update, undo and check
			// later read it back as the first element of this collection.
			track.getHrTblTrackinstances().add(instance);
			
			formdao.save(deployform, track);
			
			// The tip is built only after the save call returns, so a failed save sends no message
			// and renders fail.
			java.util.Date now = new java.util.Date();
			MessageTip msgtip = new MessageTip();
			MessageTipDAO msgtipdao = new MessageTipDAO();
			// Notifies the approver with the applicant's name and the track title; tip type 8 and
			// system code 1004 are the same on every tip this class writes.
			msgtip.setTipContent(self.getEmpName() + "给您发送了" + trackTitle + "，请处理");
			msgtip.setTipRecieverId(Integer.valueOf(instanceEmpId));
			msgtip.setTipSendCount(0);
			msgtip.setTipSenderId(selfId);
			msgtip.setTipStatus((short)0);
			msgtip.setTipType((short)8);
			msgtip.setSystemCode("1004");
			msgtip.setTipCreateTime(now);
			msgtip.setLastSendTime(now);
			msgtipdao.save(msgtip);
			
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		} 
	}
	
	/**
	 * 编辑调配申请
	 */
	public void update() {
		// Repeats the validations of save, but the open-request check skips the track being
		// edited; the method then rewrites that track's form in place and restarts its review.
		try {	
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			String empFileId = request.getParameter("empFileId");
			EmployeeFile empfile = empfiledao.findById(Integer.valueOf(empFileId));
			String deployDate = request.getParameter("deployDate");
			
			//如果薪资模块和福利模块的调配不允许在跨期间生效
			SubModuleDAO submoduledao = new SubModuleDAO();
			SubModule module = submoduledao.findById(1);
			if (module.getUseStatus()==1) {
				EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
				EvaluePeriod period = perioddao.getPeriodByDate(deployDate);
				if (period.getSalaryStatus()>0){
					renderText("调配生效日期所在期间已做薪资任务分配，不允许再做调配申请！");
					return;
				}
				if (period.getWelfareStatus()>0){
					renderText("调配生效日期所在期间已做福利任务分配，不允许再做调配申请！");
					return;
				}
			}
			if(Date.valueOf(deployDate).before(empfile.getOaTblEmployee().getInductionDate())){
				renderText("调配生效日期不能早于入职日期！");
				return ;
			}
			//存在未执行的申请
			StringBuilder sb = new StringBuilder();
			sb.append("SELECT count(*) FROM com.talvador.domain.DeployForm as form,com.talvador.domain.TrackInstance as instance ");
			sb.append(" WHERE ");
			sb.append(" instance.hrTblTrack.trackRelaObject='DeployForm' and ");
			sb.append("instance.hrTblTrack.trackRelaObjectId=form.formId and ");
			sb.append("instance.hrTblTrack.trackStatus=1 and ");
			sb.append("instance.instanceStatus<12 and ");
			sb.append("form.formStatus=0 and ");
			sb.append("form.empFileId=").append(empFileId);
			// Skipping the edited track keeps the request from counting itself as the open
			// request; a missing or non-numeric trackId makes the edit fail here.
			sb.append(" and instance.hrTblTrack.trackId!=").append(Integer.valueOf(request.getParameter("trackId")));
			String hql = sb.toString();
			if (empfiledao.queryCountByHQL(hql)>0){
				renderText("存在未执行的调配申请，不允许再做调配申请!");
				return;
			}
			//调配生效日期是否大于上一次的调配日期
			StringBuilder sb1 = new StringBuilder();
			sb1.append("SELECT count(*) FROM com.talvador.domain.DeployForm as form,com.talvador.domain.TrackInstance as instance ");
			sb1.append(" WHERE ");
			sb1.append(" instance.hrTblTrack.trackRelaObject='DeployForm' and ");
			sb1.append("instance.hrTblTrack.trackRelaObjectId=form.formId and ");
			sb1.append("instance.hrTblTrack.trackStatus=1 and ");
			sb1.append("instance.instanceStatus<12 and ");
			sb1.append("form.formStatus=6 and ");
			sb1.append("form.deployDate>'").append(deployDate).append("'");
			sb1.append(" and form.empFileId=").append(empFileId);
			String hql2 = sb1.toString();
			if (empfiledao.queryCountByHQL(hql2)>0){
				renderText("调配生效日期必须大于等于上次调配日期!");
				return;
			}
			
			
			java.util.Date now = new java.util.Date();
			
			String trackId = request.getParameter("trackId");
			TrackDAO trackdao = new TrackDAO();
			DeployFormDAO formdao = new DeployFormDAO();
			// The form is found through the track's relation id, not a form id parameter, so the
			// track decides which form is edited.
			Track track = trackdao.findById(Integer.valueOf(trackId));
			
			String deployType = request.getParameter("deployType");
			String deployCause = request.getParameter("deployCause");
			String empCategoryId = request.getParameter("empCategoryId");
			String empCategoryIdNext = request.getParameter("empCategoryIdNext");
			String deptId = request.getParameter("deptId");
			String deptIdNext= request.getParameter("deptIdNext");
			String titleId= request.getParameter("titleId");
			String titleIdNext = request.getParameter("titleIdNext");
			String dutyId= request.getParameter("dutyId");
			String dutyIdNext = request.getParameter("dutyIdNext");
			
			String empName= request.getParameter("empName");
			String deployMemo= request.getParameter("deployMemo");
			
			DeployForm deployform = formdao.findById(track.getTrackRelaObjectId());
			
			deployform.setDeployCause(Integer.valueOf(deployCause));
			deployform.setDeployDate(Date.valueOf(deployDate));
			deployform.setDeployType(Integer.valueOf(deployType));
			deployform.setDeptId(Integer.valueOf(deptId));
			deployform.setDeptIdNext(Integer.valueOf(deptIdNext));
			deployform.setDutyId(Integer.valueOf(dutyId));
			deployform.setDutyIdNext(Integer.valueOf(dutyIdNext));
			deployform.setEmpFileId(Integer.valueOf(empFileId));
			deployform.setEmpCategoryId(Integer.valueOf(empCategoryId));
			deployform.setEmpCategoryIdNext(Integer.valueOf(empCategoryIdNext));
			deployform.setTitleId(Integer.valueOf(titleId));
			deployform.setTitleIdNext(Integer.valueOf(titleIdNext));
			deployform.setDeployMemo(deployMemo);
			
			// Only the first instance returned by the iterator is reset, matching save, which
			// creates exactly one.
			TrackInstance instance = (TrackInstance)track.getHrTblTrackinstances().iterator().next();
			
			String trackTitle = "员工【" + empName +"】调配申请";
			String trackStr = request.getParameter("trackStr");
			// In both branches the instance returns to status 0 for a fresh review; only when
			// trackStr differs from the stored one is the approver replaced, loaded by the id
			// after the first character.
			if(trackStr.equals(track.getTrackStr())){
				instance.setInstanceStatus(Short.valueOf("0"));
			}else{
				instance.setInstanceStatus(Short.valueOf("0"));
				EmployeeDAO empdao =  new EmployeeDAO();
				track.setTrackStr(trackStr);
				String instanceEmpId = trackStr.substring(1);
				instance.setOaTblEmployee(empdao.findById(Integer.valueOf(instanceEmpId)));
			}
			
			// Setting trackStatus back to 1 reactivates a track that undo or a return left at 0,
			// so it counts again as an open request.
			track.setTrackStatus((short)1);
			track.setTrackTitle(trackTitle);
			track.setTrackModifyTime(now);
			
			// Form, track and instance are written through one DeployFormDAO call before the tip
			// is sent.
			formdao.update(deployform, track, instance);
			
			MessageTip msgtip = new MessageTip();
			MessageTipDAO msgtipdao = new MessageTipDAO();
			// The tip goes from the track's owner to the instance's current approver, so a
			// reassigned approver gets it rather than the previous one.
			msgtip.setTipContent(track.getOaTblEmployee().getEmpName() + "给您发送了" + trackTitle + "，请处理");
			msgtip.setTipRecieverId(instance.getOaTblEmployee().getEmpId());
			msgtip.setTipSendCount(0);
			msgtip.setTipSenderId(track.getOaTblEmployee().getEmpId());
			msgtip.setTipStatus((short)0);
			msgtip.setTipType((short)8);
			msgtip.setSystemCode("1004");
			msgtip.setTipCreateTime(now);
			msgtip.setLastSendTime(now);
			msgtipdao.save(msgtip);
			
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		} 
	}
	
	/**
	 * 撤销调配申请
	 */
	public void undo() {
		// Withdraws a request by setting the track to status 0 and the instance to 12. There is no
		// catch here, so a bad trackId or a failing DAO call propagates instead of rendering fail.
		java.util.Date now = new java.util.Date();
		String trackId = request.getParameter("trackId");
		TrackDAO trackdao = new TrackDAO();
		Track track = trackdao.findById(Integer.valueOf(trackId));
		TrackInstance instance = (TrackInstance)track.getHrTblTrackinstances().iterator().next();
		if(instance.getInstanceStatus()==12){
			renderText("本事项已被发起人撤消，不可以再处理");
			return ;
		}
		
		// Status 5, which check sets on a return, is not refused here, so a returned request can
		// still be withdrawn.
		if(instance.getInstanceStatus()==4){
			renderText("本事项已审批完成，不可以再撤消");
			return ;
		}
		track.setTrackStatus(Short.valueOf("0"));
		track.setTrackModifyTime(now);
		instance.setInstanceStatus(Short.valueOf("12"));
		instance.setInstanceModifyTime(now);
		// Track and instance are saved together through TrackDAO.update before the approver is
		// told.
		trackdao.update(track, instance);
		
		MessageTip msgtip = new MessageTip();
		MessageTipDAO msgtipdao = new MessageTipDAO();
		msgtip.setTipContent(track.getOaTblEmployee().getEmpName() + "撤销了事项【" + track.getTrackTitle() +"】");
		msgtip.setTipRecieverId(instance.getOaTblEmployee().getEmpId());
		msgtip.setTipSendCount(0);
		msgtip.setTipSenderId(track.getOaTblEmployee().getEmpId());
		msgtip.setTipStatus((short)0);
		msgtip.setTipType((short)8);
		msgtip.setSystemCode("1004");
		msgtip.setTipCreateTime(now);
		msgtip.setLastSendTime(now);
		msgtipdao.save(msgtip);
		
		renderText("success");
	}
	
	/**
	 * 同意或者不同意
	 */
	public void check() {
		// tx stays null until the approve branch opens a transaction, so the catch can only roll
		// back that branch's work; the finally renders resultMap as JSON on every exit, including
		// each early return.
		Transaction tx = null;
		try {
			Integer selfId = (Integer)request.getSession().getAttribute("empid");
			String flag = request.getParameter("flag");
			String instanceId = request.getParameter("instanceId");
			
			TrackInstanceDAO instancedao = new TrackInstanceDAO();
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			DeployFormDAO formdao = new DeployFormDAO();
			TrackInstance instance = instancedao.findById(Integer.valueOf(instanceId));
			java.util.Date now = new java.util.Date();
			Track track = instance.getHrTblTrack();
			// Only the approver named on the instance may act; if the session holds no empid,
			// equals receives null and returns false, so the request is refused.
			if(!instance.getOaTblEmployee().getEmpId().equals(selfId)){
				resultMap.put("Error", "0");
				resultMap.put("ExeNote", "您不是本事项的审批人，不可以处理");
				return ;
			}
		
			if("1".equals(flag)){//同意				
				// 4 and 5 are the statuses this method sets on approve and on return, and 12 is
				// the one undo sets; each ends the review.
				if(instance.getInstanceStatus()==4||instance.getInstanceStatus()==5){
					resultMap.put("Error", "0");
					resultMap.put("ExeNote", "事项以处理完成，不可以再处理");
					return ;
				}
				
				if(instance.getInstanceStatus()==12){
					resultMap.put("Error", "0");
					resultMap.put("ExeNote", "事项已被发起人撤消，不可以再处理");
					return ;
				}
				
				// Session and transaction come from DeployFormDAO, and the writes below go through
				// that session directly so they commit or roll back together.
				Session session = formdao.getSession();
				tx = session.beginTransaction();
				
				// The form is reached through the track's relation id, and the employee through
				// the form's empFileId.
				DeployForm deployform = formdao.findById(instance.getHrTblTrack().getTrackRelaObjectId());
				EmployeeFile empfile = empfiledao.findById(deployform.getEmpFileId());
				Employee emp = empfile.getOaTblEmployee();
				//更新待办事项状态
				instance.setInstanceStatus(Short.valueOf("4"));
				instance.setInstanceModifyTime(now);
				
				//更新事项最终目标id
				track.setTrackFinalObjectId(track.getTrackRelaObjectId());
				
				session.update(track);
				session.update(instance);
				
				// Schedules the transfer for the form's effective date at taskExeStatus 0; the row
				// stores the class and method to run and, as strings, the form id, employee file
				// id and track id.
				QuartzTask task = new QuartzTask();
				task.setTaskCreateTime(now);
				task.setTaskCreateEmpId(selfId);
				task.setTaskApllyEmpId(track.getOaTblEmployee().getEmpId());	
				task.setTaskExeStatus(Short.valueOf("0"));
				task.setTaskExeType(Short.valueOf("1"));
				task.setTaskName(empfile.getOaTblEmployee().getEmpName() + "调配任务");
				task.setTaskPlanExeDate(deployform.getDeployDate());
				task.setTaskRelaClass("com.drasario.common.task.EmployeeDeployTask");
				task.setTaskRelaMethod("execute");
				task.setTaskRelaParam1(deployform.getFormId().toString());
				task.setTaskRelaParam2(deployform.getEmpFileId().toString());
				task.setTaskRelaParam3(track.getTrackId().toString());
				task.setTaskRealExeTime(now);
				
				session.save(task);
			
				//启用薪资模块时，薪资等级发生变动则创建薪资调整任务
				SubModuleDAO submoduledao = new SubModuleDAO();
				SubModule module = submoduledao.findById(1);
				// The salary branch reads salaryLevelId and salaryLevelIdNext only when sub-module
				// 1 has useStatus 1; equal levels skip it entirely.
				if (module.getUseStatus()==1) {
					Integer salaryLevelId = Integer.valueOf(request.getParameter("salaryLevelId"));
					Integer salaryLevelIdNext = Integer.valueOf(request.getParameter("salaryLevelIdNext"));
					if (salaryLevelId.intValue()!=salaryLevelIdNext.intValue()){//薪资等级发生变动
						String salaryUpdateDate = request.getParameter("salaryUpdateDate");
						//只允许合法日期进入查询语句
						Date.valueOf(salaryUpdateDate);
						///是否存在未执行的薪资调整调配任务
						StringBuilder sb = new StringBuilder();
						// A SalaryUpdateTask still at taskExeStatus 0 for this employee file
						// blocks a new one; taskRelaParam2 is a string column, so the file id is
						// compared as a quoted literal.
						sb.append("select count(*) from com.talvador.domain.QuartzTask as task where task.taskRelaClass='com.drasario.common.task.SalaryUpdateTask' ");
						sb.append(" and task.taskExeStatus=0");
						sb.append(" and task.taskRelaParam2='").append(empfile.getId()).append("'");
						String hql = sb.toString();
						if (empfiledao.queryCountByHQL(hql)>0){
							// Rolling back also undoes the instance, track and transfer task
							// already written in this transaction, so a rejected salary change
							// leaves the transfer unapproved as well.
							tx.rollback();
							resultMap.put("Error", "0");
							resultMap.put("ExeNote", "存在未执行的薪资调整任务，不允许做新的调整！");
							return;
						}
						
						//判断调整生效日是否大于上次调整生效日期
						
						StringBuilder sblog = new StringBuilder();
						// Looks for a SalaryLevel change log for this employee dated after the new
						// salary date; any match means the date would go backwards. The log is
						// matched by employee id, not employee file id.
						sblog.append("select count(*) from com.talvador.domain.ObjChangeLog as log where log.changeEmpId=").append(emp.getEmpId())
							.append(" and log.attributeName='SalaryLevel'")
							.append(" and log.changeDate>'").append(salaryUpdateDate).append("'");
						String hqllog = sblog.toString();
						if (empfiledao.queryCountByHQL(hqllog)>0){
							tx.rollback();
							resultMap.put("Error", "0");
							resultMap.put("ExeNote", "薪资调整日期必须大于等于上次薪资调整日期！");
							return;
						}
						
						//保存到调整表中
						Integer updateCauseId = Integer.valueOf(request.getParameter("updateCauseId"));
						String updateDesc  = request.getParameter("updateDesc");
						// Records the change from the employee's current level to
						// salaryLevelIdNext with status 0 and update type 11; logId is 0 at this
						// point.
						UpdateForm updateform = new UpdateForm();
						updateform.setCreateTime(now);
						updateform.setStatus((short)0);
						updateform.setInitValue(emp.getSalaryLevel().getLevelId());
						updateform.setCurrentValue(salaryLevelIdNext);
						updateform.setUpdateCause(updateCauseId);
						updateform.setUpdateDate(Date.valueOf(salaryUpdateDate));
						updateform.setUpdateDesc(updateDesc);
						updateform.setUpdateEmpFileId(empfile.getId());
						updateform.setUpdateTime(now);
						updateform.setUpdateType((short)11);
						updateform.setLogId(0);
						updateform.setOperatorId(selfId);
						session.save(updateform);
						//创建薪资调整执行任务
						QuartzTask task2 = new QuartzTask();
						task2.setTaskCreateTime(now);
						task2.setTaskCreateEmpId(selfId);
						task2.setTaskApllyEmpId(empfile.getOaTblEmployee().getEmpId());
						task2.setTaskExeStatus(Short.valueOf("0"));
						task2.setTaskExeType(Short.valueOf("1"));
						task2.setTaskName(empfile.getOaTblEmployee().getEmpName() + "薪资调整任务");
						// The salary task runs on salaryUpdateDate, which can differ from the
						// transfer's effective date.
						task2.setTaskPlanExeDate(Date.valueOf(salaryUpdateDate));
						task2.setTaskRelaClass("com.drasario.common.task.SalaryUpdateTask");
						task2.setTaskRelaMethod("execute");
						task2.setTaskRelaParam1(salaryLevelIdNext.toString());
						task2.setTaskRelaParam2(deployform.getEmpFileId().toString());
						task2.setTaskRelaParam3(updateDesc);
						// The form id is read after session.save, which assigns the generated
						// identifier, so the task can point back to the update form.
						task2.setTaskRelaParam4(updateform.getFormId().toString());
						
						session.save(task2);
					}
				}
				
				// The applicant receives the approval tip; it is saved in the same session, so it
				// commits with the rest.
				MessageTip msgtip = new MessageTip();
				msgtip.setTipContent("【" + emp.getEmpName() + "】调配审核通过！");
				msgtip.setTipRecieverId(track.getOaTblEmployee().getEmpId());
				msgtip.setTipSendCount(0);
				msgtip.setTipSenderId(instance.getOaTblEmployee().getEmpId());
				msgtip.setTipStatus((short)0);
				msgtip.setTipType((short)8);
				msgtip.setSystemCode("1004");
				msgtip.setTipCreateTime(now);
				msgtip.setLastSendTime(now);
				session.save(msgtip);

				tx.commit();
				resultMap.put("Error", "1");
				resultMap.put("ExeNote", "提交成功！");
			}else{//退回
				// Any flag other than 1, including a missing one, returns the request to the
				// applicant.
				if(instance.getInstanceStatus()==4||instance.getInstanceStatus()==5){
					resultMap.put("Error", "0");
					resultMap.put("ExeNote", "事项以处理完成，不可以再处理");
					return ;
				}
				
				if(instance.getInstanceStatus()==12){
					resultMap.put("Error", "0");
					resultMap.put("ExeNote", "事项已被发起人撤消，不可以再处理");
					return ;
				}
				
				// The track goes to status 0 and the instance to 5 with the approver's opinion;
				// these writes go through TrackDAO outside any transaction, so tx stays null here.
				TrackDAO trackdao = new TrackDAO();
				track.setTrackStatus(Short.valueOf("0"));
				track.setTrackModifyTime(now);
				instance.setInstanceStatus((short)5);
				String opinion = request.getParameter("opinion");
				instance.setOpinion(opinion);
				instance.setInstanceModifyTime(now);
				trackdao.update(track, instance);
				
				
				MessageTip msgtip = new MessageTip();
				MessageTipDAO msgtipdao = new MessageTipDAO();
				// Tells the applicant who returned the request; update later sets the track back
				// to 1 and the instance to 0.
				msgtip.setTipContent(track.getTrackTitle() + "被" + instance.getOaTblEmployee().getEmpName() +"退回,请到待发事项中处理。");
				msgtip.setTipRecieverId(track.getOaTblEmployee().getEmpId());
				msgtip.setTipSendCount(0);
				msgtip.setTipSenderId(instance.getOaTblEmployee().getEmpId());
				msgtip.setTipStatus((short)0);
				msgtip.setTipType((short)8);
				msgtip.setSystemCode("1004");
				msgtip.setTipCreateTime(now);
				msgtip.setLastSendTime(now);
				msgtipdao.save(msgtip);
				resultMap.put("Error", "1");
				resultMap.put("ExeNote", "回退成功！");
			}

		} catch (Exception e) {
			if (tx!=null && tx.isActive()){
				tx.rollback();
			}
			resultMap.put("Error", "0");
			resultMap.put("ExeNote", "提交失败！");
			e.printStackTrace();
		}finally{
			renderJSON();
		}
	}
	
	/**
	 * 删除
	 */	
	public void deltrack() {
		// Deletes a track unless TrackDAO.refuseDelete returns a message for the session employee;
		// a non-null message is sent back unchanged and nothing is deleted.
		String trackId = request.getParameter("trackId");
		TrackDAO trackdao = new TrackDAO();
		Track track = trackdao.findById(Integer.valueOf(trackId));
		String refusal = trackdao.refuseDelete(track, (Integer)request.getSession().getAttribute("empid"));
		if(refusal != null){
			renderText(refusal);
			return ;
		}
		trackdao.delTrack(track);
		renderText("success");
	}	
	
	/**
	 * 根据选择的职务查询相对应的职位
	 */
	public void querytitlebyduty() {
		// Replies with the duty's title id and name joined by @@@, so title 7 named Engineer gives
		// 7@@@Engineer.
		Integer dutyId = Integer.valueOf(request.getParameter("dutyId"));
		DutyDAO dutydao = new DutyDAO();
		Duty duty = dutydao.findById(dutyId);
		renderText(duty.getTitle().getTitleId() + "@@@" + duty.getTitle().getTitleName());
	}
	
	/**
	 * 根据职务信息查询相对应的主管
	 */
	public void queryapproverbyduty() {
		// Finds the approving duty through employeeApproverId and lists the employees holding it,
		// replying with that duty's name and the employees as JSON.
		DutyDAO dutydao = new DutyDAO();
		Integer dutyId = Integer.valueOf(request.getParameter("dutyId"));
		Duty duty = dutydao.findById(dutyId);
		Duty leader = dutydao.findById(duty.getEmployeeApproverId()); 
		// Keeps employees with useStatus 0 whose duty has a non-zero hrRoleId and whose loginId is
		// not empty.
		String hql = "from com.drasario.domain.Employee as emp where emp.useStatus=0 and emp.oaTblDuty.dutyId=" + leader.getDutyId()
				+ " and emp.oaTblDuty.hrRoleId!=0 and emp.loginId!=''";
		List<Employee> emplist = dutydao.queryByHQL(hql);
		String checkers = "[";
		JSONObject jsonobj;
		Map<String,String> empmap;
		// i counts entries so that a comma follows every object but the last; with two employees
		// the first gets a comma and the second does not, and an empty list gives [].
		int i = 0;
		for (Employee employee : emplist) {
			i++;
			empmap = new HashMap<String,String>();
			empmap.put("empName", employee.getEmpName());
			empmap.put("empId", employee.getEmpId().toString());
			jsonobj = new JSONObject(empmap);
			checkers += jsonobj + (i<emplist.size()?",":"");
		}
		checkers += "]";
		// The outer object is built by string concatenation, with checkers inserted as ready JSON
		// text.
		renderText("{\"dutyName\":\"" + leader.getDutyName() + "\", \"checkers\":"+ checkers +"}");
	}
	
	
}
