/*
 * Handles the HTTP actions of an employee's probation-to-formal approval, reading request
 * parameters and answering through renderText or, in check, through resultMap and renderJSON. save
 * starts a request: it sets the employee file's formal status to 3, stores a FormalForm, creates a
 * Track that points at that form and one TrackInstance assigned to the handler parsed from
 * trackStr, and messages that handler. check lets only the assigned handler approve (instance
 * status 4, scheduling QuartzTask jobs) or return (status 5). undo revokes (status 12), update
 * resubmits a revoked or returned request, and deltrack deletes a track. init is a separate
 * shortcut that confirms at once, with no workflow, for plan dates before a system start date.
 */
package com.talvador.business;

import com.talvador.dao.hibernate.EmployeeFileDAO;
import com.talvador.dao.hibernate.FormalFormDAO;
import com.talvador.dao.hibernate.TrackDAO;
import com.talvador.dao.hibernate.TrackInstanceDAO;
import com.talvador.domain.EmployeeFile;
import com.talvador.domain.FormalForm;
import com.talvador.domain.QuartzTask;
import com.talvador.domain.Track;
import com.talvador.domain.TrackInstance;
import com.talvador.domain.UpdateForm;
import com.drasario.common.util.FormatUtil;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.MessageTip;
import com.zalrovia.dao.hibernate.SubModuleDAO;
import com.zalrovia.dao.hibernate.SystemDAO;
import com.zalrovia.domain.SubModule;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class EmployeeFormalBusiness extends AbstractBusiness {

	public EmployeeFormalBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	@Override
	public void init() {

		try {
			// A missing or non-numeric empFileId throws NumberFormatException, which the catch
			// below answers with "fail".
			Integer empFileId = Integer.valueOf(request.getParameter("empFileId"));
			
			// 1、加载实体
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			EmployeeFile empfile = empfiledao.findById(empFileId);
			
			// 2、判断是否在HR系统启用之前转正
			SystemDAO sysdao = new SystemDAO();
			Date startdate = sysdao.findById(4).getStartDate();
			
			// after is strict, so a plan date one day before the start date is confirmed here,
			// while a plan date equal to it gets the message to use the application flow.
			if (startdate.after(empfile.getPlanFormalDate())) {
				
				// 3、直接转正，实际转正日期取计划转正日期
				empfile.setFormalStatus((short) 1);
				// The real formal date is copied from the plan date rather than taken from the
				// request.
				empfile.setRealFormalDate(empfile.getPlanFormalDate());
				empfiledao.save(empfile);
				renderText("success");
			}else {
				renderText("计划转正日期必须小于HR系统的启用日期（"+FormatUtil.formatDate("yyyy-MM-dd", startdate)+"），否则请采用转正申请和审批的流程");
			}
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * The file status, form, track and message are written through formdao's session in one
	 * transaction, so an exception at any step rolls all of them back and answers "fail".
	 */
	public void save() {

		Transaction tx = null;
		try {

			FormalFormDAO formdao = new FormalFormDAO();
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			Session session = formdao.getSession();
			tx = session.beginTransaction();

			// 1、加载实体
			String empFileId = request.getParameter("empFileId");
			EmployeeFile empfile = empfiledao.findById(Integer.valueOf(empFileId));
			
			// 2、修改员工档案状态
			empfile.setFormalStatus((short) 3);
			// Status 3 is set on submission; check sets 3 again on approval and undo resets it to
			// 0.
			session.save(empfile);

			// 3、记录转正申请流程
			// 转正信息
			String formalDate = request.getParameter("realFormalDate");
			String formalMemo = request.getParameter("formalMemo");
			String empName = request.getParameter("empName");
			FormalForm formalform = new FormalForm();
			formalform.setEmpFileId(Integer.valueOf(empFileId));
			// java.sql.Date.valueOf accepts only yyyy-[m]m-[d]d text; anything else throws
			// IllegalArgumentException, which rolls back the transaction.
			formalform.setFormalDate(java.sql.Date.valueOf(formalDate));
			formalform.setFormalMemo(formalMemo);
			
			Track track = new Track();
			// 当前登录人
			Integer selfId = (Integer) request.getSession().getAttribute("empid");
			EmployeeDAO empdao = new EmployeeDAO();
			Employee self = empdao.findById(selfId);
			// 流程标题
			String trackTitle = "员工【"+empName+"】转正申请";
			// 流程字串
			String trackStr = request.getParameter("trackStr");
			short trackType = 1;
			track.setOaTblEmployee(self);
			// Stays 0 until check approves and copies the related form id into it.
			track.setTrackFinalObjectId(0);
			// A placeholder, because the form has no id yet; it is replaced after the form is
			// saved below.
			track.setTrackRelaObjectId(0);
			track.setTrackRelaObject("FormalForm");
			// 正在执行状态
			track.setTrackStatus((short) 1);
			track.setTrackStr(trackStr);
			track.setTrackTitle(trackTitle);
			track.setTrackType(trackType);
			
			TrackInstance instance = new TrackInstance();
			short archiveStatus = 0;
			short instanceStatus = 0;
			short opinionStatus = 0;
			String opinion = "";
			int instanceNo = 0;
			// 下一步处理人
			String instanceEmpId = trackStr.substring(1);
			Employee instanceEmp = empdao.findById(Integer.valueOf(instanceEmpId));
			instance.setArchiveStatus(archiveStatus);
			// 写入关联字段
			instance.setHrTblTrack(track);
			instance.setInstanceNo(instanceNo);
			instance.setInstanceStatus(instanceStatus);
			instance.setOaTblEmployee(instanceEmp);
			instance.setOpinion(opinion);
			instance.setOpinionStatus(opinionStatus);
			// The instance is not saved directly here; it is reachable only through the track's
			// instance collection, which undo and update later read with iterator().next() as the
			// current instance.
			track.getHrTblTrackinstances().add(instance);
			// The form must be saved before its id is read, because Hibernate's save assigns the
			// generated identifier; reading getFormId first would not give that id.
			session.save(formalform);
			track.setTrackRelaObjectId(formalform.getFormId());
			session.save(track);

			// 5、消息栏提醒
			MessageTip msgtip = new MessageTip();
			msgtip.setTipContent(self.getEmpName() + "给您发送了" + trackTitle + "，请处理");
			msgtip.setTipRecieverId(Integer.valueOf(instanceEmpId));
			msgtip.setTipSendCount(0);
			msgtip.setTipSenderId(selfId);
			msgtip.setTipStatus((short) 0);
			msgtip.setTipType((short) 8);
			// Every message in this class uses tip type 8 and system code "1004".
			msgtip.setSystemCode("1004");
			session.save(msgtip);

			tx.commit();
			renderText("success");

		} catch (Exception e) {
			if (tx != null && tx.isActive()) {
				tx.rollback();
			}
			renderText("fail");
			e.printStackTrace();
		}
	}

	public void detail() {
	}

	/**
	 * 流程处理 同意、退回
	 */
	public void check() {

		// tx stays null on the early ownership and status returns, so the catch rolls back only
		// once a transaction has begun; the finally block sends resultMap through renderJSON on
		// every path, those returns included.
		Transaction tx = null;
		try {

			Date now = new Date();
			Integer selfId = (Integer) request.getSession().getAttribute("empid");
			String flag = request.getParameter("flag");
			// 1、加载处理事项、流程和转正关联表
			String instanceId = request.getParameter("instanceId");
			TrackInstanceDAO instancedao = new TrackInstanceDAO();
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			FormalFormDAO formdao = new FormalFormDAO();
			TrackInstance instance = instancedao.findById(Integer.valueOf(instanceId));
			Track track = instance.getHrTblTrack();
			// Only the employee assigned to this instance may act; without an empid session
			// attribute selfId is null, equals throws, and the catch reports failure.
			if (!selfId.equals(instance.getOaTblEmployee().getEmpId())) {
				resultMap.put(IBusiness.ERROR, "0");
				resultMap.put(IBusiness.EXENOTE, "不是您的待处理事项，不可以处理");
				return;
			}
			// Any other flag value, null included, is treated as a return.
			if ("1".equals(flag)) { // 同意通过
				// Status 4 means approved, 5 returned and 12 revoked by the initiator; any other
				// status, such as the 0 set by save and update, may proceed.
				if (instance.getInstanceStatus() == 4 || instance.getInstanceStatus() == 5) {
					resultMap.put(IBusiness.ERROR, "0");
					resultMap.put(IBusiness.EXENOTE, "事项以处理完成，不可以再处理");
					return;
				} else if (instance.getInstanceStatus() == 12) {
					resultMap.put(IBusiness.ERROR, "0");
					resultMap.put(IBusiness.EXENOTE, "事项已被发起人撤消，不可以再处理");
					return;
				} else {
					Session session = formdao.getSession();
					tx = session.beginTransaction();
					
					// 3、流程实体的处理
					// 加载转正对象
					FormalForm formalform = formdao.findById(instance.getHrTblTrack().getTrackRelaObjectId());
					// 加载员工档案对象
					EmployeeFile empfile = empfiledao.findById(formalform.getEmpFileId());
					empfile.setFormalStatus(Short.valueOf("3"));
					session.save(empfile);

					// 生成任务
					QuartzTask task = new QuartzTask();
					task.setTaskCreateTime(now);
					task.setTaskCreateEmpId(selfId);
					task.setTaskApllyEmpId(instance.getHrTblTrack().getOaTblEmployee().getEmpId());
					task.setTaskExeStatus(Short.valueOf("0"));
					task.setTaskExeType(Short.valueOf("1"));
					task.setTaskName(empfile.getOaTblEmployee().getEmpName() + "转正任务");
					task.setTaskPlanExeDate(formalform.getFormalDate());
					task.setTaskRelaClass("com.drasario.common.task.EmployeeFormalTask");
					task.setTaskRelaMethod("execute");
					task.setTaskRelaParam1(formalform.getFormalDate().toString());
					task.setTaskRelaParam2(formalform.getEmpFileId().toString());
					task.setTaskRelaParam3(track.getTrackId().toString());
					session.save(task);

					// 子模块启用时处理工资等级调整
					SubModuleDAO submoduledao = new SubModuleDAO();
					// Salary handling runs only when sub module record 1 has useStatus 1; its
					// request parameters are read only then, and a missing or non-numeric one
					// throws and rolls back everything.
					SubModule module = submoduledao.findById(Integer.valueOf(1));
					if (module.getUseStatus() == 1) {

						Integer salaryLevelId = Integer.valueOf(request.getParameter("salaryLevelId"));// 当前工资等级，用于对于原工资等级是否变动
						Integer salaryLevelIdNext = Integer.valueOf(request.getParameter("salaryLevelIdNext"));// 目标工资等级
						// Equal levels skip the adjustment, e.g. current 3 and target 3 create
						// nothing, while 3 and 5 go on to the checks below.
						if (salaryLevelId.intValue() != salaryLevelIdNext.intValue()) {
							String salaryUpdateDate = request.getParameter("salaryUpdateDate");
							Integer updateCauseId = Integer.valueOf(request.getParameter("updateCauseId"));
							String updateDesc = request.getParameter("updateDesc");
							// 查询是否有未执行的薪资调整任务
							String hql = "select count(*) from com.talvador.domain.QuartzTask as task where task.taskRelaClass='com.drasario.common.task.SalaryUpdateTask' "
									+ " and task.taskExeStatus=0 and task.taskRelaParam2='"
									+ empfile.getId() + "'";
							
							// A pending SalaryUpdateTask (exe status 0) whose second parameter is
							// this file id blocks a new one; the rollback also discards the file
							// status and formal task already saved in this transaction.
							if (empfiledao.queryCountByHQL(hql) > 0) {
								resultMap.put(IBusiness.ERROR, "0");
								resultMap.put(IBusiness.EXENOTE, "存在未执行的薪资调整任务，不允许做新的调整！");
								tx.rollback();
								return;
							} else {
								
								// 查询上一次薪资调整日期和本次日期
								// 日期先解析为合法值再拼入查询
								String hql2 = "select count(*) from com.talvador.domain.ObjChangeLog as log where log.changeEmpId="
										+ empfile.getOaTblEmployee().getEmpId()
										+ " and log.attributeName='SalaryLevel'"
										+ " and log.changeDate>'"+java.sql.Date.valueOf(salaryUpdateDate)+"'";
								
								// Only a SalaryLevel change log dated strictly after the requested
								// date rejects it, so a log on that same date passes, matching
								// "greater than or equal" in the message.
								if (empfiledao.queryCountByHQL(hql2) > 0) {
									resultMap.put(IBusiness.ERROR, "0");
									resultMap.put(IBusiness.EXENOTE, "薪资调整日期必须大于等于上次薪资调整日期！");
									tx.rollback();
									return;
								}else{
									
									// 生成薪资调整单
									UpdateForm updateform = new UpdateForm();
									updateform.setCreateTime(now);
									updateform.setStatus((short) 0);
									// The original level comes from the employee entity, not from
									// the submitted salaryLevelId.
									updateform.setInitValue(empfile
											.getOaTblEmployee().getSalaryLevel()
											.getLevelId());// 原工资等级
									updateform.setCurrentValue(salaryLevelIdNext);// 修改后工资等级
									updateform.setUpdateCause(updateCauseId);
									updateform.setUpdateDate(java.sql.Date
											.valueOf(salaryUpdateDate));
									updateform.setUpdateDesc(updateDesc);
									updateform
											.setUpdateEmpFileId(empfile.getId());
									updateform.setUpdateTime(now);
									updateform.setUpdateType((short) 11);
									updateform.setLogId(0);
									updateform.setOperatorId(selfId);
									
									// Saved before task2 so that getFormId below returns the
									// generated id used as its fourth parameter.
									session.save(updateform);
									// 生成任务
									QuartzTask task2 = new QuartzTask();
									task2.setTaskCreateTime(now);
									task2.setTaskCreateEmpId(selfId);
									task2.setTaskApllyEmpId(empfile
											.getOaTblEmployee().getEmpId());
									task2.setTaskExeStatus(Short.valueOf("0"));
									task2.setTaskExeType(Short.valueOf("1"));
									task2.setTaskName(empfile
											.getOaTblEmployee().getEmpName()
											+ "薪资调整任务");
									// task2 runs on the adjustment date with the target level,
									// file id, description and update form id as its parameters.
									task2.setTaskPlanExeDate(java.sql.Date.valueOf(salaryUpdateDate));
									task2.setTaskRelaClass("com.drasario.common.task.SalaryUpdateTask");
									task2.setTaskRelaMethod("execute");
									task2.setTaskRelaParam1(salaryLevelIdNext.toString());
									task2.setTaskRelaParam2(formalform.getEmpFileId().toString());
									task2.setTaskRelaParam3(updateDesc);
									task2.setTaskRelaParam4(updateform.getFormId().toString());
									session.save(task2);
								}
							}
						}
					}

					// 4、修改处理事项
					// 事项完成
					instance.setInstanceStatus((short) 4);
					instance.setInstanceModifyTime(now);
					// 设置最终结果ID
					track.setTrackFinalObjectId(track.getTrackRelaObjectId());
					session.update(track);
					session.update(instance);
					// 5、消息栏提醒
					MessageTip msgtip = new MessageTip();
					msgtip.setTipContent("【" + empfile.getOaTblEmployee().getEmpName() + "】转正审批通过！");
					// The approval notice goes to the track's creator, sent in the handler's name.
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
					resultMap.put(IBusiness.ERROR,"1");
					resultMap.put(IBusiness.EXENOTE,"提交成功！");
				}
			} else { // 退回

				// Returns are guarded by the same status checks as approvals.
				if (instance.getInstanceStatus() == 4 || instance.getInstanceStatus() == 5) {
					resultMap.put(IBusiness.ERROR, "0");
					resultMap.put(IBusiness.EXENOTE, "事项以处理完成，不可以再处理");
					return;
				} else if (instance.getInstanceStatus() == 12) {
					resultMap.put(IBusiness.ERROR, "0");
					resultMap.put(IBusiness.EXENOTE, "事项已被发起人撤消，不可以再处理");
					return;
				} else {

					TrackDAO trackdao = new TrackDAO();
					Session session = trackdao.getSession();
					tx = session.beginTransaction();
					// 2、修改流程和事项消息
					// 流程暂停
					track.setTrackStatus(Short.valueOf("0"));
					track.setTrackModifyTime(now);

					// 3、修改处理事项
					// 流程退回
					instance.setInstanceStatus((short) 5);
					instance.setOpinion(request.getParameter("opinion"));
					instance.setInstanceModifyTime(now);

					session.update(track);
					session.update(instance);

					// 4、消息栏提醒
					MessageTip msgtip = new MessageTip();
					msgtip.setTipContent(track.getTrackTitle() + "被" + instance.getOaTblEmployee().getEmpName() + "退回,请到待发事项中处理。");
					// The return notice goes to the track's creator, who resubmits through update.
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

					resultMap.put(IBusiness.ERROR,"1");
					resultMap.put(IBusiness.EXENOTE,"回退成功！");
				}
			}
		} catch (Exception e) {
			if (tx != null && tx.isActive()) {
				tx.rollback();
			}
			resultMap.put(IBusiness.ERROR,"0");
			resultMap.put(IBusiness.EXENOTE,"提交失败！");
			e.printStackTrace();
		}finally{
			renderJSON();
		}
	}

	/**
	 * 撤消
	 */
	public void undo() {

		// Revokes a request by track id: unless the current instance is already revoked (12) or
		// approved (4), it resets the file status to 0, sets track status 0 and instance status
		// 12, and notifies the handler; a returned instance (5) can still be revoked.
		try {
			Date now = new Date();
			String trackId = request.getParameter("trackId");
			TrackDAO trackdao = new TrackDAO();
			FormalFormDAO formdao = new FormalFormDAO();
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			Session session = trackdao.getSession();
			Transaction tx = session.beginTransaction();
			// 1、加载流程
			Track track = trackdao.findById(Integer.valueOf(trackId));
			// 加载转正对象
			FormalForm form = formdao.findById(track.getTrackRelaObjectId());
			// 加载员工档案对象
			EmployeeFile empfile = empfiledao.findById(form.getEmpFileId());
			// 获取当前事项,第一个就是当前事项
			TrackInstance instance = (TrackInstance) track.getHrTblTrackinstances().iterator().next();
			if (instance.getInstanceStatus() == 12) {

				// Rolling back the unused transaction ends it before the refusal text is sent.
				tx.rollback();
				renderText("本事项已被发起人撤消，不可以再处理");

			} else if (instance.getInstanceStatus() == 4) {

				tx.rollback();
				renderText("本事项已审批完成，不可以再撤消");

			} else {
				empfile.setFormalStatus((short) 0);
				session.save(empfile);
				// 2、修改流程和事项消息
				// 修改流程和事项状态
				track.setTrackStatus(Short.valueOf("0"));
				track.setTrackModifyTime(now);
				instance.setInstanceStatus(Short.valueOf("12"));
				instance.setInstanceModifyTime(now);
				session.save(track);
				session.save(instance);
				// 3、消息栏提醒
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
				renderText("success");
			}
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * 更新转正信息
	 */
	public void update() {
		// Resubmits a request: writes the new formal date and memo to the track's form, reopens
		// the track with status 1 and a rebuilt title, and notifies the current handler.
		Transaction tx = null;
		try {
			String trackId = request.getParameter("trackId");
			TrackDAO trackdao = new TrackDAO();
			FormalFormDAO formdao = new FormalFormDAO();
			Session session = formdao.getSession();
			tx = session.beginTransaction();
			// 1、加载流程和流程实体
			Track track = trackdao.findById(Integer.valueOf(trackId));
			FormalForm formalform = formdao.findById(track.getTrackRelaObjectId());
			// 2、设置流程数据
			// 转正信息
			String formalDate = request.getParameter("realFormalDate");
			String formalMemo = request.getParameter("formalMemo");
			String empName = request.getParameter("empName");
			formalform.setFormalDate(java.sql.Date.valueOf(formalDate));
			formalform.setFormalMemo(formalMemo);

			// 获取当前事项,第一个就是当前事项
			TrackInstance instance = (TrackInstance) track
					.getHrTblTrackinstances().iterator().next();

			// 流程标题
			String trackTitle = "员工【"+empName+"】转正申请";
			// 流程字串
			String trackStr = request.getParameter("trackStr");
			// 下一步处理人,与原处理人一致则直接处理
			if (trackStr.equals(track.getTrackStr())) {
				// Both branches reset the instance to 0, so a returned (5) or revoked (12)
				// instance becomes actionable again in check.
				instance.setInstanceStatus(Short.valueOf("0"));
			} else {

				instance.setInstanceStatus(Short.valueOf("0"));
				EmployeeDAO empdao = new EmployeeDAO();
				track.setTrackStr(trackStr);
				// A changed route gets a new handler, parsed from trackStr the same way as in
				// save.
				String instanceEmpId = trackStr.substring(1);
				instance.setOaTblEmployee(empdao.findById(Integer
						.valueOf(instanceEmpId)));
			}

			track.setTrackStatus((short) 1);
			track.setTrackTitle(trackTitle);
			track.setTrackModifyTime(new Date());

			session.save(formalform);
			session.save(track);
			session.save(instance);

			Date now = new Date();
			MessageTip msgtip = new MessageTip();
			msgtip.setTipContent(track.getOaTblEmployee().getEmpName() + "给您发送了" + trackTitle + "，请处理");
			// The receiver is the instance's handler after any reassignment above.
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
			renderText("success");
		} catch (Exception e) {
			if (tx != null && tx.isActive()) {
				tx.rollback();
			}
			renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * 删除事项
	 */
	public void deltrack() {

		String trackId = request.getParameter("trackId");
		TrackDAO trackdao = new TrackDAO();
		Track track = trackdao.findById(Integer.valueOf(trackId));
		// refuseDelete returns a message when this logged-in employee may not delete the track;
		// that message becomes the answer and nothing is deleted.
		String refusal = trackdao.refuseDelete(track, (Integer)request.getSession().getAttribute("empid"));
		if(refusal != null){
			renderText(refusal);
			return ;
		}
		trackdao.delTrack(track);
		renderText("success");

	}

}
