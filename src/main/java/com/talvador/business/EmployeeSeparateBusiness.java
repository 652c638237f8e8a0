/*
 * Runs the employee separation approval flow from HTTP requests, with one Hibernate transaction
 * per write. save creates a SeparationForm, a Track pointing at it, one TrackInstance for the
 * approver named in trackStr, and a MessageTip. update edits and resubmits such a track, and undo
 * cancels it. check lets the approver approve (marking the employee separated and possibly
 * scheduling a salary-stop QuartzTask) or return it, and separationundo reverses an approved
 * separation within a configured window. Tracks are handled through the first element of their
 * instance collection, which save creates as the only one.
 */
package com.talvador.business;

import com.talvador.dao.hibernate.EmployeeFileDAO;
import com.talvador.dao.hibernate.SeparationFormDAO;
import com.talvador.dao.hibernate.TrackDAO;
import com.talvador.dao.hibernate.TrackInstanceDAO;
import com.talvador.domain.EmployeeFile;
import com.talvador.domain.QuartzTask;
import com.talvador.domain.SeparationForm;
import com.talvador.domain.Track;
import com.talvador.domain.TrackInstance;
import com.talvador.domain.UpdateForm;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.MessageTip;
import com.zalrovia.dao.hibernate.SubModuleDAO;
import com.zalrovia.dao.hibernate.SysConfDAO;
import com.zalrovia.domain.SubModule;

import java.sql.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.time.DateUtils;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Relies on the request field, renderText, renderJSON and resultMap inherited from
 * AbstractBusiness; the session attribute "empid" identifies the acting employee throughout.
 */
public class EmployeeSeparateBusiness extends AbstractBusiness {

	public EmployeeSeparateBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * Submits a new separation request and writes nothing when either the date check or the
	 * pending-request check rejects it. Otherwise form, track, instance link, optional handover
	 * data and notification are committed together, and any exception (a missing or malformed
	 * parameter included) renders "fail".
	 */
	public void save() {
		try {

			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			Session session = empfiledao.getSession();
			Transaction tx = session.beginTransaction();
			String empFileId = request.getParameter("empFileId");
			EmployeeFile empfile = empfiledao.findById(Integer
					.valueOf(empFileId));

			// Date.valueOf accepts only the yyyy-[m]m-[d]d form; anything else throws
			// IllegalArgumentException and ends in "fail".
			Date separationDate = Date.valueOf(request
					.getParameter("separationDate"));
			// after() is strict, so a separation date equal to the induction date passes.
			if (empfile.getOaTblEmployee().getInductionDate().after(
					separationDate)) {
				this.renderText("离职生效日期不能早于入职日期!");
				return;
			}
			// Counts this file's separation forms whose track is still active (trackStatus 1) with
			// an instance status below 12. Check leaves trackStatus at 1 and sets status 4, so an
			// approved separation also blocks a new request. empFileId already passed
			// Integer.valueOf above, so only an integer string reaches the query.
			String hql = "SELECT count(*) FROM com.talvador.domain.SeparationForm as form"
					+ ",com.talvador.domain.TrackInstance as instance "
					+ " WHERE  instance.hrTblTrack.trackRelaObject='SeparationForm' and "
					+ "instance.hrTblTrack.trackRelaObjectId=form.formId and "
					+ "instance.hrTblTrack.trackStatus=1 and instance.instanceStatus<12 "
					+ " and form.empFileId=" + empFileId;
			if (empfiledao.queryCountByHQL(hql) > 0) {
				this.renderText("该员工离职申请正在审批中，不允许重复离职申请!");
				return;
			}
			String separationType = request.getParameter("separationType");
			String separationCause = request.getParameter("separationCause");
			String empName = request.getParameter("empName");
			String separationMemo = request.getParameter("separationMemo");
			// 形成单据
			SeparationForm separationform = new SeparationForm();
			separationform.setEmpFileId(Integer.valueOf(empFileId));
			separationform.setSeparationCause(Integer.valueOf(separationCause));
			separationform.setSeparationType(Integer.valueOf(separationType));
			separationform.setSeparationDate(separationDate);
			separationform.setCreateTime(new java.util.Date());
			separationform.setSeparationMemo(separationMemo);
			// 形成事项
			Track track = new Track();
			Integer selfId = (Integer) request.getSession()
					.getAttribute("empid");
			EmployeeDAO empdao = new EmployeeDAO();
			Employee self = empdao.findById(selfId);
			String trackTitle = "员工【" + empName + "】离职申请";
			String trackStr = request.getParameter("trackStr");
			short trackType = 1;
			track.setOaTblEmployee(self);
			// Both ids start at 0; trackRelaObjectId is filled once the form has an id, and
			// trackFinalObjectId only when check approves.
			track.setTrackFinalObjectId(0);
			track.setTrackRelaObjectId(0);
			track.setTrackRelaObject("SeparationForm");
			track.setTrackStatus((short) 1);
			track.setTrackStr(trackStr);
			track.setTrackTitle(trackTitle);
			track.setTrackType(trackType);

			// 形成节点（审批申请）
			TrackInstance instance = new TrackInstance();
			short archiveStatus = 0;
			short instanceStatus = 0;
			short opinionStatus = 0;
			String opinion = "";
			int instanceNo = 0;
			// The first character of trackStr is dropped and the rest parsed as one employee id,
			// e.g. a one-character prefix followed by 25 selects employee 25; a string naming
			// several approvers fails Integer.valueOf and renders "fail".
			String instanceEmpId = trackStr.substring(1);
			Employee instanceEmp = empdao.findById(Integer
					.valueOf(instanceEmpId));
			instance.setArchiveStatus(archiveStatus);
			instance.setHrTblTrack(track);
			instance.setInstanceNo(instanceNo);
			instance.setInstanceStatus(instanceStatus);
			instance.setOaTblEmployee(instanceEmp);
			instance.setOpinion(opinion);
			instance.setOpinionStatus(opinionStatus);

			// The instance is not passed to session.save here; it is linked only through this
			// collection and its hrTblTrack reference.
			track.getHrTblTrackinstances().add(instance);
			// The form is saved before the track so getFormId has a value to store as the track's
			// related object id.
			session.save(separationform);

			track.setTrackRelaObjectId(separationform.getFormId());
			session.save(track);

			String separationProcessStatus = request
					.getParameter("separationProcessStatus");
			// Only the exact value "1" records the handover date and content on the employee file;
			// any other value leaves the file untouched.
			if ("1".equals(separationProcessStatus)) {// 已交接
				String separationProcessDate = request
						.getParameter("separationProcessDate");
				String separationProcessContent = request
						.getParameter("separationProcessContent");
				empfile.setSeparationProcessDate(Date
						.valueOf(separationProcessDate));
				empfile.setSeparationProcessStatus(Short.valueOf("1"));
				empfile.setSeparationProcessContent(separationProcessContent);
				session.save(empfile);
			}
			// 发送消息
			java.util.Date now = new java.util.Date();
			MessageTip msgtip = new MessageTip();
			// The approver chosen above receives the tip, sent under the current session user's
			// id.
			msgtip.setTipContent(self.getEmpName() + "给您发送了" + trackTitle + "，请处理");
			msgtip.setTipRecieverId(Integer.valueOf(instanceEmpId));
			msgtip.setTipSendCount(0);
			msgtip.setTipSenderId(selfId);
			msgtip.setTipStatus((short) 0);
			msgtip.setTipType((short) 8);
			msgtip.setSystemCode("1004");
			msgtip.setTipCreateTime(now);
			msgtip.setLastSendTime(now);
			session.save(msgtip);
			tx.commit();
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}

	}

	/**
	 * Edits and resubmits an existing track. The same pending-request check runs, and the track
	 * itself counts while trackStatus is 1, so this only gets through after check returned it or
	 * undo cancelled it (both set trackStatus 0).
	 */
	public void update() {
		try {
			java.util.Date now = new java.util.Date();
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			Session session = empfiledao.getSession();
			Transaction tx = session.beginTransaction();
			String empFileId = request.getParameter("empFileId");// 员工档案ID
			EmployeeFile empfile = empfiledao.findById(Integer
					.valueOf(empFileId));
			Date separationDate = Date.valueOf(request
					.getParameter("separationDate"));
			if (empfile.getOaTblEmployee().getInductionDate().after(
					separationDate)) {
				this.renderText("离职生效日期不能早于入职日期!");
				return;
			}
			String hql = "SELECT count(*) FROM com.talvador.domain.SeparationForm as form"
					+ ",com.talvador.domain.TrackInstance as instance "
					+ " WHERE  instance.hrTblTrack.trackRelaObject='SeparationForm' and "
					+ "instance.hrTblTrack.trackRelaObjectId=form.formId and "
					+ "instance.hrTblTrack.trackStatus=1 and instance.instanceStatus<12 "
					+ " and form.empFileId=" + empFileId;
			if (empfiledao.queryCountByHQL(hql) > 0) {
				this.renderText("该员工离职申请正在审批中，不允许重复离职申请!");
				return;
			}
			String trackId = request.getParameter("trackId");// 事宜ID
			TrackDAO trackdao = new TrackDAO();
			SeparationFormDAO formdao = new SeparationFormDAO();
			Track track = trackdao.findById(Integer.valueOf(trackId));
			String separationType = request.getParameter("separationType");
			String separationCause = request.getParameter("separationCause");
			String separationMemo = request.getParameter("separationMemo");
			String empName = request.getParameter("empName");
			// The form is found through the track, and its empFileId is then overwritten with the
			// request value.
			SeparationForm separationform = formdao.findById(track
					.getTrackRelaObjectId());

			separationform.setEmpFileId(Integer.valueOf(empFileId));
			separationform.setSeparationCause(Integer.valueOf(separationCause));
			separationform.setSeparationType(Integer.valueOf(separationType));
			separationform.setSeparationDate(separationDate);
			separationform.setSeparationMemo(separationMemo);

			TrackInstance instance = (TrackInstance) track
					.getHrTblTrackinstances().iterator().next();
			String trackTitle = "员工【" + empName + "】离职申请";
			String trackStr = request.getParameter("trackStr");

			// 如果审批人变换
			if (trackStr.equals(track.getTrackStr())) {
				instance.setInstanceStatus(Short.valueOf("0"));
			} else {
				instance.setInstanceStatus(Short.valueOf("0"));
				EmployeeDAO empdao = new EmployeeDAO();
				track.setTrackStr(trackStr);
				String instanceEmpId = trackStr.substring(1);
				instance
						.setOaTblEmployee(empdao.findById(Integer
								.valueOf(instanceEmpId)));
			}
			// Setting trackStatus back to 1 puts the track into the pending-request count again.
			track.setTrackStatus((short) 1);
			track.setTrackTitle(trackTitle);
			track.setTrackModifyTime(now);
			session.save(separationform);
			session.save(track);
			session.save(instance);

			String separationProcessStatus = request
					.getParameter("separationProcessStatus");
			if ("1".equals(separationProcessStatus)) {//已交接
				String separationProcessDate = request
						.getParameter("separationProcessDate");
				String separationProcessContent = request
						.getParameter("separationProcessContent");
				empfile.setSeparationProcessDate(Date
						.valueOf(separationProcessDate));
				empfile.setSeparationProcessStatus(Short.valueOf("1"));
				empfile.setSeparationProcessContent(separationProcessContent);
				session.save(empfile);
			}
			// 发送消息
			MessageTip msgtip = new MessageTip();
			// Sender is the track's original initiator, not the session user; receiver is the
			// instance's approver, possibly just replaced.
			msgtip.setTipContent(track.getOaTblEmployee().getEmpName() + "给您发送了"
					+ trackTitle + "，请处理");
			msgtip.setTipRecieverId(instance.getOaTblEmployee().getEmpId());
			msgtip.setTipSendCount(0);
			msgtip.setTipSenderId(track.getOaTblEmployee().getEmpId());
			msgtip.setTipStatus((short) 0);
			msgtip.setTipType((short) 8);
			msgtip.setSystemCode("1004");
			msgtip.setTipCreateTime(now);
			msgtip.setLastSendTime(now);
			session.save(msgtip);

			tx.commit();
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}

	}

	/**
	 * Cancels a track by its first instance. Statuses 12, 4 and 5 are refused; any other status is
	 * cancelled. Track becomes 0 and instance 12, and the handover data on the employee file is
	 * cleared.
	 */
	public void undo() {
		// 只能取消待审核事项
		try {
			TrackDAO trackdao = new TrackDAO();
			SeparationFormDAO formdao = new SeparationFormDAO();
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			Session session = trackdao.getSession();
			Transaction tx = session.beginTransaction();
			java.util.Date now = new java.util.Date();

			String trackId = request.getParameter("trackId");
			Track track = trackdao.findById(Integer.valueOf(trackId));
			TrackInstance instance = (TrackInstance) track
					.getHrTblTrackinstances().iterator().next();
			if (instance.getInstanceStatus().shortValue() == 12) {
				this.renderText("本事项已被发起人撤消，不可以再处理");
				return;
			}
			if (instance.getInstanceStatus().shortValue() == 4||instance.getInstanceStatus().shortValue() == 5) {
				this.renderText("本事项已审批完成，不可以再撤消");
				return;
			}
			// 事项中止
			track.setTrackStatus(Short.valueOf("0"));
			track.setTrackModifyTime(now);
			instance.setInstanceStatus(Short.valueOf("12"));
			instance.setInstanceModifyTime(now);
			session.save(track);
			session.save(instance);
			// The form is reached through the instance's own track, the same track loaded from
			// trackId.
			SeparationForm separationform = formdao.findById(instance
					.getHrTblTrack().getTrackRelaObjectId());
			EmployeeFile empfile = empfiledao.findById(separationform
					.getEmpFileId());
			// Resets the handover fields that save, update or process may have set.
			empfile.setSeparationProcessContent("");
			empfile.setSeparationProcessDate(null);
			empfile.setSeparationProcessStatus((short) 0);
			session.save(empfile);
			// 发送消息
			MessageTip msgtip = new MessageTip();
			msgtip.setTipContent(track.getOaTblEmployee().getEmpName()
					+ "撤销了事项【" + track.getTrackTitle() + "】");
			msgtip.setTipRecieverId(instance.getOaTblEmployee().getEmpId());
			msgtip.setTipSendCount(0);
			msgtip.setTipSenderId(track.getOaTblEmployee().getEmpId());
			msgtip.setTipStatus((short) 0);
			msgtip.setTipType((short) 8);
			msgtip.setSystemCode("1004");
			msgtip.setTipCreateTime(now);
			msgtip.setLastSendTime(now);
			session.save(msgtip);
			tx.commit();
			this.renderText("success");
		} catch (Exception e) {
			e.printStackTrace();
			this.renderText("fail");
		}
	}

	/**
	 * Approves (flag "1") or returns (any other flag, null included) an instance. Only the
	 * instance's assigned approver may act, compared with equals against the session "empid"
	 * object. Every outcome goes into resultMap: Error "1" on success, "0" otherwise.
	 */
	public void check() {
		try {

			String flag = request.getParameter("flag");
			String instanceId = request.getParameter("instanceId");
			TrackInstanceDAO instancedao = new TrackInstanceDAO();
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			SeparationFormDAO formdao = new SeparationFormDAO();
			TrackInstance instance = instancedao.findById(Integer
					.valueOf(instanceId));
			if (!instance.getOaTblEmployee().getEmpId().equals(request.getSession().getAttribute("empid"))) {
				resultMap.put("Error", "0");
				resultMap.put("ExeNote", "您不是本事项的审批人，不可以处理");
				return;
			}

			java.util.Date now = new java.util.Date();
			// Both branches repeat the 4/5 and 12 guards before opening a transaction, so
			// rejections write nothing.
			if ("1".equals(flag)) {
				if (instance.getInstanceStatus().shortValue() == 4||instance.getInstanceStatus().shortValue() == 5) {
					resultMap.put("Error", "0");
					resultMap.put("ExeNote", "事项以处理完成，不可以再处理");
					return;
				}
				if (instance.getInstanceStatus().shortValue() == 12) {
					resultMap.put("Error", "0");
					resultMap.put("ExeNote", "事项已被发起人撤消，不可以再处理");
					return;
				}
				Session session = empfiledao.getSession();
				Transaction tx = session.beginTransaction();
				SeparationForm separationform = formdao.findById(instance
						.getHrTblTrack().getTrackRelaObjectId());
				EmployeeFile empfile = empfiledao.findById(separationform
						.getEmpFileId());
				// Approval sets empStatus and useStatus to 1 and copies the separation date from
				// the form onto the employee.
				Employee emp = empfile.getOaTblEmployee();
				emp.setEmpStatus((short) 1);// 离职
				emp.setSeparationDate(separationform.getSeparationDate());
				emp.setUseStatus((short) 1);// 人员状态
				session.save(emp);
				// Instance goes to 4 and trackFinalObjectId takes the form id; trackStatus stays
				// 1, which keeps later save calls for this file blocked.
				instance.setInstanceStatus((short) 4);
				instance.setInstanceModifyTime(now);
				Track track = instance.getHrTblTrack();
				track.setTrackFinalObjectId(track.getTrackRelaObjectId());
				session.update(track);
				session.update(instance);
				// 是否启用工资模块 1,启用，0不启用
				SubModuleDAO submoduledao = new SubModuleDAO();
				SubModule module = submoduledao.findById(1);
				// A salary-stop task is scheduled only when both the salary submodule (id 1) and
				// the employee's salaryFlag are 1.
				if ((module.getUseStatus().shortValue() == 1)&&(emp.getSalaryFlag() == 1)){
					// 自动产生一个关停工资符合的待发放事项
					Integer selfId = (Integer) request.getSession()
							.getAttribute("empid");
					String salaryStopDate = request
							.getParameter("salaryStopDate");
					// Any unexecuted SalaryFlagTask for this employee blocks approval. rollback
					// discards the employee, instance and track changes already made, so the whole
					// approval fails.
					String hql = "select count(*) from com.talvador.domain.QuartzTask as task"
							+ " where task.taskRelaClass='com.drasario.common.task.SalaryFlagTask' "
							+ " and task.taskExeStatus=0 "
							+ "and task.taskRelaParam1='"
							+ emp.getEmpId() + "'";
					if (empfiledao.queryCountByHQL(hql) > 0) {
						resultMap.put("Error", "0");
						resultMap.put("ExeNote", "存在未执行的薪资发放调整任务，不允许做新的调整！");
						tx.rollback();
						return;
					}				
					// 转义单引号，防止日期参数改写查询
					hql="select count(*) from com.talvador.domain.ObjChangeLog as log where"
							+" log.changeEmpId="+emp.getEmpId()+" and log.attributeName='SalaryFlag'"
							+" and log.changeDate>'"
							+String.valueOf(salaryStopDate).replace("'", "''")
							+"'";
					// A SalaryFlag change log later than the requested stop date also rolls back.
					// The dates are compared as an HQL string literal, and a missing parameter
					// becomes the text "null" here, then fails Date.valueOf below.
					if (empfiledao.queryCountByHQL(hql) > 0) {
						resultMap.put("Error", "0");
						resultMap.put("ExeNote", "薪资发放调整日期必须大于等于上次薪资发放调整日期！");
						tx.rollback();
						return;
					}
					// The task is set to call SalaryFlagTask.execute on the stop date. param1
					// holds the employee id, param2 "0", param4 the update form id and param5 the
					// track id.
					QuartzTask task = new QuartzTask();
					task.setTaskCreateTime(now);
					task.setTaskCreateEmpId(selfId);
					task.setTaskApllyEmpId(track.getOaTblEmployee().getEmpId());
					task.setTaskExeStatus(Short.valueOf("0"));
					task.setTaskExeType(Short.valueOf("1"));
					task.setTaskName(empfile.getOaTblEmployee().getEmpName()
							+ "薪资停发任务");
					task.setTaskPlanExeDate(Date.valueOf(salaryStopDate));
					task.setTaskRelaClass("com.drasario.common.task.SalaryFlagTask");
					task.setTaskRelaMethod("execute");
					task.setTaskRelaParam1(emp.getEmpId().toString());
					task.setTaskRelaParam2("0");
					task.setTaskRelaParam5(track.getTrackId().toString());
					task.setTaskRealExeTime(now);
					Integer updateCauseId = Integer.valueOf(request
							.getParameter("updateCauseId"));
					//增加调整单据
					UpdateForm updateform = new UpdateForm();
					updateform.setCreateTime(now);
					updateform.setStatus((short) 0);
					updateform.setInitValue(1);
					updateform.setCurrentValue(0);
					updateform.setUpdateCause(updateCauseId);
					updateform.setUpdateDate(Date.valueOf(salaryStopDate));
					updateform.setUpdateDesc("");
					updateform.setUpdateEmpFileId(empfile.getId());
					updateform.setUpdateTime(now);
					updateform.setUpdateType((short) 12);// 薪资发放
					updateform.setLogId(0);
					updateform.setOperatorId(selfId);
					session.save(updateform);
					
					task.setTaskRelaParam4(updateform.getFormId().toString());
					session.save(task);
				}

				// The initiator is told the request was approved, with the approver as sender.
				MessageTip msgtip = new MessageTip();
				msgtip.setTipContent("【" + emp.getEmpName() + "】的离职申请已审核通过！");
				msgtip.setTipRecieverId(track.getOaTblEmployee().getEmpId());
				msgtip.setTipSendCount(0);
				msgtip.setTipSenderId(instance.getOaTblEmployee().getEmpId());
				msgtip.setTipStatus((short) 0);
				msgtip.setTipType((short) 8);
				msgtip.setSystemCode("1004");
				msgtip.setTipCreateTime(now);
				msgtip.setLastSendTime(now);
				session.save(msgtip);
				tx.commit();
				resultMap.put("Error", "1");
				resultMap.put("ExeNote", "提交成功！");
			} else {
				if (instance.getInstanceStatus().shortValue() == 4||instance.getInstanceStatus().shortValue() == 5) {
					resultMap.put("Error", "0");
					resultMap.put("ExeNote", "事项以处理完成，不可以再处理");
					return;
				}
				if (instance.getInstanceStatus().shortValue() == 12) {
					resultMap.put("Error", "0");
					resultMap.put("ExeNote", "事项已被发起人撤消，不可以再处理");
					return;
				}
				Session session = empfiledao.getSession();
				Transaction tx = session.beginTransaction();
				Track track = instance.getHrTblTrack();
				track.setTrackStatus(Short.valueOf("0"));
				track.setTrackModifyTime(now);
				instance.setInstanceStatus((short) 5);
				instance.setOpinion(request.getParameter("opinion"));
				instance.setInstanceModifyTime(now);
				session.save(track);
				session.save(instance);
				SeparationForm separationform = formdao.findById(instance
						.getHrTblTrack().getTrackRelaObjectId());
				EmployeeFile empfile = empfiledao.findById(separationform
						.getEmpFileId());
				empfile.setSeparationProcessContent("");
				empfile.setSeparationProcessDate(null);
				empfile.setSeparationProcessStatus((short) 0);
				session.save(empfile);
				// 发送消息
				MessageTip msgtip = new MessageTip();
				msgtip.setTipContent(track.getTrackTitle() + "被"
						+ instance.getOaTblEmployee().getEmpName()
						+ "退回,请到待发事项中处理。");
				msgtip.setTipRecieverId(track.getOaTblEmployee().getEmpId());
				msgtip.setTipSendCount(0);
				msgtip.setTipSenderId(instance.getOaTblEmployee().getEmpId());
				msgtip.setTipStatus((short) 0);
				msgtip.setTipType((short) 8);
				msgtip.setSystemCode("1004");
				msgtip.setTipCreateTime(now);
				msgtip.setLastSendTime(now);
				session.save(msgtip);
				tx.commit();
				resultMap.put("Error", "1");
				resultMap.put("ExeNote", "回退成功！");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			resultMap.put("Error", "0");
			resultMap.put("ExeNote", "提交失败！");
			return;
		} finally {
			// Runs for every path, early returns included, so each exit must fill resultMap before
			// leaving.
			super.renderJSON();
		}
	}

	/**
	 * TrackDAO.refuseDelete decides whether the session user may delete the track. A non-null
	 * result is shown to the user as the reason, and null lets delTrack proceed. Exceptions are
	 * not caught here.
	 */
	public void deltrack() {
		String trackId = request.getParameter("trackId");
		TrackDAO trackdao = new TrackDAO();
		Track track = trackdao.findById(Integer.valueOf(trackId));
		String refusal = trackdao.refuseDelete(track, (Integer)request.getSession().getAttribute("empid"));
		if(refusal != null){
			renderText(refusal);
			return ;
		}
		trackdao.delTrack(track);
		this.renderText("success");
	}

	/**
	 * Records handover data on an employee file without touching any track, through the DAO's save
	 * rather than a transaction opened here.
	 */
	public void process() {
		String separationProcessDate = request
				.getParameter("separationProcessDate");
		String separationProcessContent = request
				.getParameter("separationProcessContent");
		String empFileId = request.getParameter("empFileId");
		EmployeeFileDAO empfiledao = new EmployeeFileDAO();
		EmployeeFile empfile = empfiledao.findById(Integer.valueOf(empFileId));
		empfile.setSeparationProcessDate(Date.valueOf(separationProcessDate));
		empfile.setSeparationProcessStatus(Short.valueOf("1"));
		empfile.setSeparationProcessContent(separationProcessContent);
		empfiledao.save(empfile);
		this.renderText("success");
	}
	/**
	 * Reverses an approved separation. The blacklist, time-window and organisation checks all run
	 * before the transaction opens, so a refusal writes nothing.
	 */
	public void separationundo(){
		try{
		    String instanceId = request.getParameter("instanceId");
			TrackInstanceDAO instancedao = new TrackInstanceDAO();
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			SeparationFormDAO formdao = new SeparationFormDAO();
			TrackInstance instance = instancedao.findById(Integer.valueOf(instanceId));
			SeparationForm separationform = formdao.findById(instance.getHrTblTrack().getTrackRelaObjectId());

			EmployeeFile empfile = empfiledao.findById(separationform.getEmpFileId());
			Employee emp = empfile.getOaTblEmployee();
			java.util.Date now=new java.util.Date();
			//判断是否已列入黑名单
			String blackCheckHql="select count(*) from com.talvador.domain.BlackList as model," +
			"com.talvador.domain.EmployeeFile as empfile "+
			" where model.blackEmpFileId=empfile.id and model.status=1 " +
			"and empfile.idNoCategory.id='"+
			empfile.getIdNoCategory().getId()
			+"' and empfile.oaTblEmployee.idNo='"
			+emp.getIdNo()+"'";
			if (empfiledao.queryCountByHQL(blackCheckHql)>0){
				this.renderText("此人已在黑名单中登记，不允许离职作废！");
				return;
			}
			SysConfDAO confdao=new SysConfDAO();
			// Config row 13 is parsed as a day count. With 30, the undo is refused once now is
			// later than separationDate plus 30 days, and the exact boundary instant still passes.
			// A null separation date makes addDays throw, rendering "fail".
			int maxday=Integer.valueOf(confdao.findById(13).getConfValue());
			if(now.compareTo(DateUtils.addDays(emp.getSeparationDate(), maxday))>0){
				this.renderText("超过离职作废期限，不能执行“离职作废”，只能执行“员工再入职”");
				return;
			}
			
			// 是否启用工资模块 1,启用，0不启用
			SubModuleDAO submoduledao = new SubModuleDAO();
			SubModule module = submoduledao.findById(1);
			
			// Department, duty and vice duties are compared as values, title and category through
			// shortValue. The vice duties are checked only when present.
			if(emp.getOaTblDepartment().getUseStatus()==1){
				this.renderText("部门已停用，无法进行离职作废！");
				return;
			}
			if(emp.getOaTblTitle().getUseStatus().shortValue()==1){
				this.renderText("职务已停用，无法进行离职作废！");
				return;
			}
			if(emp.getOaTblDuty().getUseStatus()==1){
				this.renderText("岗位已停用，无法进行离职作废！");
				return;
			}
			if(emp.getEmpCategory().getUseStatus().shortValue()==1){
				this.renderText("人员类别已停用，无法进行离职作废！");
				return;
			}
			if(empfile.getViceDuty1()!=null&&empfile.getViceDuty1().getUseStatus()==1){
				this.renderText("副岗1已停用，无法进行离职作废！");
				return;
			}
			if(empfile.getViceDuty2()!=null&&empfile.getViceDuty2().getUseStatus()==1){
				this.renderText("副岗2已停用，无法进行离职作废！");
				return;
			}
			if(empfile.getViceDuty3()!=null&&empfile.getViceDuty3().getUseStatus()==1){
				this.renderText("副岗3已停用，无法进行离职作废！");
				return;
			}
			Session session=instancedao.getSession();
			Transaction tx=session.beginTransaction();
			emp.setEmpStatus((short)0);
			// With the salary submodule enabled, the salary flag returns to 1. The bulk delete
			// removes this employee's unexecuted SalaryFlagTask rows, such as the one check
			// scheduled; the UpdateForm saved with it is left in place.
			if(module.getUseStatus().shortValue()==1){
				emp.setSalaryFlag((short)1);
				String taskhql="delete from com.talvador.domain.QuartzTask as task where task.taskExeStatus=0 " +
						"and taskRelaClass='com.drasario.common.task.SalaryFlagTask' and task.taskRelaParam1='" + emp.getEmpId() + "'";
				session.createQuery(taskhql).executeUpdate();
			}
			
			// Separation date, handover status and content are cleared; the handover date is left
			// unchanged.
			emp.setSeparationDate(null);
			session.save(emp);
			empfile.setSeparationProcessStatus((short)0);
			empfile.setSeparationProcessContent("");
			session.save(empfile);
			// The instance gets status 16, a value none of the other methods set.
			instance.setInstanceStatus((short)16);
			instance.setInstanceModifyTime(now);
			session.update(instance);	
			tx.commit();
			this.renderText("success");
		}catch(Exception e){
			e.printStackTrace();
			this.renderText("fail");
		}
	}
}
