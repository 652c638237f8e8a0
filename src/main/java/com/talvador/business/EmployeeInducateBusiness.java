/*
 * Handles employee onboarding requests and their approval, reading HTTP request parameters and
 * answering each call with one plain-text code, message or JSON string through renderText. empNew
 * checks a new, rehire ("again") or import request against the blacklist, duplicate ID numbers,
 * employee code and number, the company founding date, the allowed advance days and the age
 * limits. It then builds an Employee, an EmployeeFile and a Track with one approver TrackInstance,
 * saves them together and notifies the approver. empCheck approves or returns an instance, empundo
 * withdraws a request, emptrackdel deletes one, and updateTrack checks and resubmits an edited
 * request. Each of these finds the EmployeeFile through the track's trackRelaObjectId.
 */
package com.talvador.business;

import com.talvador.dao.hibernate.EmployeeFileDAO;
import com.talvador.dao.hibernate.EvalueYearDAO;
import com.talvador.dao.hibernate.SalaryLevelDAO;
import com.talvador.dao.hibernate.TrackDAO;
import com.talvador.dao.hibernate.TrackInstanceDAO;
import com.talvador.domain.EmployeeFile;
import com.talvador.domain.SalaryLevel;
import com.talvador.domain.Track;
import com.talvador.domain.TrackInstance;
import com.talvador.domain.WelfareLevel;
import com.drasario.common.util.FormatUtil;
import com.drasario.common.util.ValidateUtil;
import com.drasario.dao.hibernate.CompanyDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.MessageTipDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.MessageTip;
import com.zalrovia.dao.hibernate.SubModuleDAO;
import com.zalrovia.dao.hibernate.SysConfDAO;
import com.zalrovia.domain.SellCorp;
import com.zalrovia.domain.SubModule;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jofc2.org.json.JSONObject;

import org.apache.commons.lang.time.DateUtils;

/**
 * 员工入职申请及审批
 */
public class EmployeeInducateBusiness extends EmployeeFileBusiness{

	/**
	 * Hands request and response to the superclass; every method here reads parameters from
	 * request and replies through renderText.
	 */
	public EmployeeInducateBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}
	
	/** 转义HQL字符串字面量中的单引号 */
	private static String escapeHql(String value){
		// Doubles each single quote so the value can sit inside a quoted HQL literal; for example
		// O'Neil becomes O''Neil. A null comes back as null, and StringBuilder.append then writes
		// the text null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/** 入职 */
	public void empNew(String type){
		// The type is "new", "import" or "again". Each failed check renders a code or message and
		// returns before anything is saved. Any RuntimeException, such as NumberFormatException
		// from a missing numeric parameter, is rendered as "error".
		try {
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			EmployeeDAO empdao = new EmployeeDAO();
			
			String idNo = request.getParameter("idNo"); 
			// Integer.valueOf throws on a null or non-numeric parameter, and the catch block below
			// turns that into "error".
			Integer idNoCategoryId = Integer.valueOf(request.getParameter("idNoCategoryId"));
			String inductionDate = request.getParameter("inductionDate");
			// Counts active (status=1) blacklist entries linked to an employee file with the same
			// ID category and number. Any match answers error011 before the other checks run. Only
			// idNo is escaped, because the category is already an Integer.
			String blackCheckHql = new StringBuilder("select count(*) from com.talvador.domain.BlackList as model,com.talvador.domain.EmployeeFile as empfile " +
					" where model.blackEmpFileId=empfile.id and model.status=1 and empfile.idNoCategory.id='").append(idNoCategoryId)
					.append("' and empfile.oaTblEmployee.idNo='").append(escapeHql(idNo)).append("'").toString();
			if(empdao.queryCountByHQL(blackCheckHql)>0){
				renderText("error011");
				return ;
			}
			
			String empCode = request.getParameter("empCode");
			String empNo = request.getParameter("empNo");
			// The code is checked before the number, so when both are non-numeric only the
			// employee code message is returned.
			if(!ValidateUtil.isNumeric(empCode)){
				renderText("员工序号应该输入数字！");
				return;
			}else if(!ValidateUtil.isNumeric(empNo)){
				renderText("员工工号应该输入数字！");
				return;
			}
			
			// Stays 0 for "new" and "again". It is the id passed to checkIdNo and checkEmpCode and
			// the key used to look up an existing file further down.
			Integer empId = 0; // 导入系统员工时的原员工ID
			if("import".equals(type)){
				empId = Integer.valueOf(request.getParameter("empId"));
			}
			
			// 验证员工证件号是否已存在，新入职不允许存在相同证件号码
			if("new".equals(type) || "import".equals(type)){
				// A false result from the inherited check means the ID number is not accepted and
				// yields error002.
				if(!checkIdNo(idNoCategoryId,idNo,empId)){
					renderText("error002");
					return;
				}
			}else if("again".equals(type)){ // 再入职允许重号但再入职申请不允许重号
				// A rehire is blocked if the same ID number belongs to someone who is employed
				// (empStatus 0) or has a pending application (userType 8). A person who has left
				// matches neither condition.
				String idNoHql = new StringBuilder("select count(*) from com.talvador.domain.EmployeeFile as empfile where (empfile.oaTblEmployee.empStatus=0 or empfile.oaTblEmployee.userType=8)" +
					" and empfile.idNoCategory.id='").append(idNoCategoryId).append("' and empfile.oaTblEmployee.idNo='").append(escapeHql(idNo)).append("'").toString();
				if(empdao.queryCountByHQL(idNoHql)>0){
					renderText("error002");
					return;
				}
				
				// Picks the userType 4 record with this ID number, newest inductionDate first. If
				// there is no such record, error002 is returned, so a rehire needs an earlier
				// employment record.
				String againEmpHql = new StringBuilder("select empfile.oaTblEmployee from com.talvador.domain.EmployeeFile as empfile " +
						"where empfile.oaTblEmployee.userType=4 and empfile.idNoCategory.id='")
						.append(idNoCategoryId).append("' and empfile.oaTblEmployee.idNo='").append(escapeHql(idNo)).append("' order by empfile.oaTblEmployee.inductionDate desc").toString();
				List<Employee> againemplist = empdao.queryByHQL(againEmpHql);
				if(againemplist.size() <= 0){
					renderText("error002");
					return;
				}
				Employee againEmp = againemplist.get(0);
				String lastSeparationDate = FormatUtil.formatDate("yyyy-MM-dd", againEmp.getSeparationDate());
				// Compares yyyy-MM-dd strings character by character. This matches date order only
				// if inductionDate uses the same zero-padded format.
				if(inductionDate.compareTo(lastSeparationDate) < 0){
					renderText("再入职日期应大于或等于离职日期！");
					return;
				}
				
				SubModuleDAO submoduledao = new SubModuleDAO();
				// The use status of sub-module 1 picks the rehire rule: when attendance is
				// enabled, the evaluation-period check applies; otherwise the 50-day rule applies.
				SubModule module = submoduledao.findById(Integer.valueOf(1));
				if(module.getUseStatus() == 1){ // 系统考勤处于启用状态
					EvalueYearDAO yeardao = new EvalueYearDAO();
					String yearhql = "select min(beginDate) from com.talvador.domain.EvalueYear";
					// The min() query returns a single row, so get(0) reads the earliest beginDate
					// across all evaluation years.
					Date begDate = (Date) yeardao.getSession().createQuery(yearhql).list().get(0);
					// 离职日期在考勤开始日期之后时，检查离职日期与再入职日期是否在同一期间内
					if(lastSeparationDate.compareTo(FormatUtil.formatDate("yyyy-MM-dd", begDate)) > 0){
						// Each period containing the separation date or the rehire date counts
						// once. One period holding both dates gives 1 and blocks the rehire; two
						// different periods give 2 and let it pass.
						String periodHql = new StringBuilder("select count(*) from com.talvador.domain.EvaluePeriod as period " +
								" where (period.beginDate<='").append(lastSeparationDate).append("' and period.endDate>='").append(lastSeparationDate).append("') " +
								" or (period.beginDate<='").append(escapeHql(inductionDate)).append("' and period.endDate>='").append(escapeHql(inductionDate)).append("')").toString();
						if(empdao.queryCountByHQL(periodHql)==1){
							renderText("再入职日期与离职日期在同一期间内，不可以执行“再入职”，请执行“离职作废”功能！");
							return;
						}
					}
				}else{
					// Separation date plus 50 days is the last rejected day. If separation is on
					// day D, a rehire on D+50 is refused and one on D+51 is accepted.
					if(inductionDate.compareTo(FormatUtil.formatDate("yyyy-MM-dd", DateUtils.addDays(againEmp.getSeparationDate(), 50))) <= 0){
						renderText("再入职日期在离职日期50天内，不可以执行“再入职”，请执行“离职作废”功能！");
						return;
					}
				}
			}
			
			// For "new" and "again" this looks up empId 0. When nothing is found, a fresh file is
			// used; for an import, the employee's existing file is reused.
			EmployeeFile employeefile = empfiledao.findByEmpId(empId);
			if(employeefile == null){
				employeefile = new EmployeeFile();
			}
			
			// 员工序号是否存在
			if(!checkEmpCode(empCode,empId)){
				renderText("error004");
				return ;
			}
			// 员工工号是否存在		
			if(!checkEmpNo(empNo,(employeefile.getId()!=null&&employeefile.getId()!=0)?employeefile.getId():0)){
				renderText("error006");
				return;
			}
			
			String birthday = request.getParameter("birthday");
			SysConfDAO confdao = new SysConfDAO();
			
			// 验证入职日期>=公司成立日期
			CompanyDAO comdao = new CompanyDAO();
			// Uses the founding date of company record 9, formatted as yyyy-MM-dd, so the same
			// string comparison applies.
			String comCreateDate = FormatUtil.formatDate("yyyy-MM-dd", comdao.findById(9).getCreateDate());
			if(inductionDate.compareTo(comCreateDate)<0){
				renderText(new StringBuilder("入职日期应大于或等于企业的成立日期“").append(comCreateDate).append("”").toString());
				return;
			}
			
			// 验证入职日期不得提前几天
			int maxBefore = Integer.valueOf(confdao.findById(Integer.valueOf(10)).getConfValue());
			String maxInductionDate = FormatUtil.formatDate("yyyy-MM-dd", DateUtils.addDays(new Date(), maxBefore));
			if(inductionDate.compareTo(maxInductionDate)>0){
				renderText(new StringBuilder("入职日期不得提前").append(maxBefore).append("天以上").toString());
				return;
			}
			
			// 最小年龄检查
			int inductionYear = Integer.valueOf(inductionDate.split("-")[0]);
			int birthYear = Integer.valueOf(birthday.split("-")[0]);
			int minAge = Integer.valueOf(confdao.findById(Integer.valueOf(8)).getConfValue());
			if(inductionYear-birthYear < minAge){
				renderText(new StringBuilder("员工年龄不得小于").append(minAge).append("岁，请检查出生日期或入职日期").toString());
				return;
			}
			// 最大年龄检查
			int maxAge = Integer.valueOf(confdao.findById(Integer.valueOf(9)).getConfValue());
			if(inductionYear-birthYear > maxAge){
				renderText(new StringBuilder("员工年龄不得不得超过").append(maxAge).append("岁，请检查出生日期或入职日期").toString());
				return;
			}
			
			// The logged-in employee id from the session becomes the track's initiator and the
			// message sender.
			Integer selfId = (Integer) request.getSession().getAttribute("empid");
			Employee self = empdao.findById(selfId);
			
			Employee employee = null;
			// An import is refused if the employee already has a userType above 0 or has left
			// (empStatus 1). Otherwise the employee goes straight to userType 4 and skips the
			// applicant state.
			if("import".equals(type)){ // 导入系统员工
				employee = empdao.findById(empId);
				if(employee.getUserType() > 0){
					renderText("该员工已导入系统！");
					return;
				}
				if(employee.getEmpStatus() == 1){
					renderText("该员工已离职，不允许导入！");
					return;
				}
				employee = getEmployee(employee,"new");
				employee.setSalaryFlag((short)0);
				SalaryLevel salarylevel = new SalaryLevel();
				salarylevel.setLevelId(1);
				employee.setSalaryLevel(salarylevel);
				employee.setUserType(Short.valueOf("4")); // 导入系统员工第一次入职是入职14日内
			}else{
				// A fresh applicant gets blank login credentials, userType 8, empStatus 1 and
				// useStatus 0. empCheck later sets userType 4 and empStatus 0.
				employee = getEmployee(new Employee(),"new");
				employee.setLoginId("");
				employee.setPassword("");
				employee.setAuthorizeKey("");
				employee.setUserType(Short.valueOf("8")); // 入职申请状态
				employee.setEmpStatus(Short.valueOf("1")); // 入职申请还属于未入职状态
				employee.setUseStatus((short)0); // 未入职还不开始计算考勤
				employee.setSalaryFlag((short)0);
				
				// A salary level that carries only id 1 is attached; empCheck may replace it when
				// attendance is enabled.
				SalaryLevel salarylevel = new SalaryLevel();
				salarylevel.setLevelId(1);
				employee.setSalaryLevel(salarylevel);	
			}
	
			// 设置员工档案信息
			getEmployeeFile(employeefile);
			// Runs after getEmployeeFile has filled the file from the request. The assignments
			// below overwrite welfare, insurance, bank and tax fields with fixed starting values.
			WelfareLevel welfarelevel = new WelfareLevel();
			welfarelevel.setLevelId(1);
			employeefile.setInsureFeeType(0);
			employeefile.setWelfareFlag((short)1);
			employeefile.setWelfareLevel(welfarelevel);
			employeefile.setPrepayBalance((double)0);
			// Requires the employee built above to have a department; a null there throws and is
			// rendered as "error".
			SellCorp sellcorp = employee.getOaTblDepartment().getSellCorp();
			employeefile.setSellCorp(sellcorp);
			employeefile.setHouseFundNo("");
			employeefile.setHealthInsureNo("");
			employeefile.setPayType((short)0);
			employeefile.setBankId(0);
			employeefile.setBankAccount("");
			employeefile.setTaxrateId(0);
			String probationCategoryId = request.getParameter("probationCategoryId");
			String planFormalDate = request.getParameter("planFormalDate"); // 计划转正时间
			// java.sql.Date.valueOf needs yyyy-[m]m-[d]d and throws IllegalArgumentException
			// otherwise, which the catch block renders as "error".
			employeefile.setPlanFormalDate(java.sql.Date.valueOf(planFormalDate));
			employeefile.setProbationCategoryId(Integer.valueOf(probationCategoryId));
			// The real formal date starts out equal to the planned one.
			employeefile.setRealFormalDate(employeefile.getPlanFormalDate());
			String uuid = request.getParameter("uuid");
			// Read from the session under "sequenceValue" plus the request uuid. It becomes
			// trackRelaObjectId, which empCheck, empundo, emptrackdel and updateTrack look up as
			// an EmployeeFile id. It is null if the attribute is absent.
			Integer sequenceValue = (Integer) request.getSession().getAttribute("sequenceValue"+uuid);
			employeefile.setSeparationProcessStatus((short)0); // 状态：离职流程并未开始
			
			// 创建事项
			Track track = new Track();
			String trackStr = request.getParameter("trackStr");
			String trackTitle = "";
			String relaObject = "EmployeeCheck"; // 业务关联对象
			// Each type sets its own title and relaObject. updateTrack maps relaObject back to the
			// type, so the two mappings must stay in step.
			if("new".equals(type)){
				trackTitle = new StringBuilder("员工【").append(employee.getEmpName()).append("】入职申请").toString();
			}else if("again".equals(type)){
				trackTitle = new StringBuilder("员工【").append(employee.getEmpName()).append("】再入职申请").toString();
				relaObject = "EmployeeCheckAgain";
			}else if("import".equals(type)){
				trackTitle = new StringBuilder("系统用户【").append(employee.getEmpName()).append("】导入申请").toString();
				relaObject = "EmployeeCheckImport";
			}
			short trackType = 1; // 待处理事项
			
			track.setOaTblEmployee(self);  // 发起人
			track.setTrackFinalObjectId(0);
			track.setTrackRelaObjectId(sequenceValue); // 业务关联ID
			track.setTrackRelaObject(relaObject); // 业务关联对象
			// Values other than "1" or "0" leave the track status unset. Only status 1 leads to
			// the notification sent after the save.
			String trackstatus = request.getParameter("trackStatus");
			if("1".equals(trackstatus)){
				track.setTrackStatus((short)1);
			}else if("0".equals(trackstatus)){
				track.setTrackStatus((short)0);
			}
			track.setTrackStr(trackStr);
			track.setTrackTitle(trackTitle);
			track.setTrackType(trackType);
			
			// 创建事项实例
			String instanceEmpId = "";
			// Import tracks get no approver instance. The employee is set to userType 4 again, and
			// no message is sent.
			if(!"EmployeeCheckImport".equals(track.getTrackRelaObject())){
				TrackInstance instance = new TrackInstance();
				short archiveStatus = 0; // 收档状态：事项当前未结档
				short instanceStatus = 0; // 实例状态：当前实例为待处理
				short opinionStatus = 0;
				String opinion = "";
				int instanceNo = 0;
				
				// Drops the first character of trackStr and parses the rest as one employee id.
				// For example, one leading character followed by 123 gives approver 123; any
				// further text makes the parse fail.
				instanceEmpId = trackStr.substring(1);
				Employee instanceEmp = empdao.findById(Integer.valueOf(instanceEmpId));
				
				instance.setArchiveStatus(archiveStatus);
				instance.setHrTblTrack(track);
				instance.setInstanceNo(instanceNo);
				instance.setInstanceStatus(instanceStatus);
				instance.setOaTblEmployee(instanceEmp);
				instance.setOpinion(opinion);
				instance.setOpinionStatus(opinionStatus);
				// Adding the instance to the track's collection lets empnew save it together with
				// the track.
				track.getHrTblTrackinstances().add(instance);
			}else{
				employee.setUserType((short)4);
			}
			// 保存事项及员工
			empfiledao.empnew(employee, employeefile, track);
			
			// 构建发送消息实体
			if(!"EmployeeCheckImport".equals(track.getTrackRelaObject())){
				// The message is built only after empnew returns, so a failed save sends no
				// notification.
				Date now = new Date(); // 当前操作时间
				if(track.getTrackStatus() == 1){
					MessageTip msgtip = new MessageTip();
					MessageTipDAO msgtipdao = new MessageTipDAO();
					// Using String.valueOf means a null name prints as "null" instead of throwing.
					msgtip.setTipContent(new StringBuilder(String.valueOf(self.getEmpName())).append("给您发送了").append(trackTitle).append("，请处理").toString());
					msgtip.setTipRecieverId(Integer.valueOf(instanceEmpId));
					msgtip.setTipSendCount(0); // 暂不用
					msgtip.setTipSenderId(selfId);
					msgtip.setTipStatus((short)0);
					msgtip.setTipType((short)8);
					// Every message in this class uses system code "1004" and tip type 8.
					msgtip.setSystemCode("1004");
					msgtip.setTipCreateTime(now);
					msgtip.setLastSendTime(now);
					msgtipdao.save(msgtip);
				}
			}
			renderText("success");
		} catch (RuntimeException e) {
			renderText("error");
			e.printStackTrace();
		}
	}
	
	/** 入职审批 */
	public void empCheck(){
		// Only the assigned approver may act, and only while the instance is not 12, 4 or 5. flag
		// "1" approves and "0" returns; any other flag changes nothing and renders nothing. Any
		// exception is rendered as "fail".
		try {
			String instanceId = request.getParameter("instanceId");
			String flag = request.getParameter("flag");
			
			Date now = new Date(); // 当前操作时间
			TrackInstanceDAO instancedao = new TrackInstanceDAO();
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			
			TrackInstance instance = instancedao.findById(Integer.valueOf(instanceId));
			// Compares the approver's id with the session empid. A missing session attribute never
			// matches, so the request is refused.
			if(!instance.getOaTblEmployee().getEmpId().equals(request.getSession().getAttribute("empid"))){
				renderText("您不是本事项的审批人，不可以处理");
				return;
			}
			short status = instance.getInstanceStatus();
			if(status == 12){
				renderText("本事项已被发起人撤消，不可以再处理");
				return;
			}else if(status == 4){
				renderText("本事项已被处理，不可以再处理");
				return;
			}else if(status == 5){
				renderText("本事项已被处理，不可以再处理");
				return;
			}
			
			if("1".equals(flag)){ // 通过
				SubModuleDAO submoduledao = new SubModuleDAO();
				SubModule module = submoduledao.findById(Integer.valueOf(1));
				// Approval sets the instance to 4, which empundo and later calls treat as final.
				instance.setInstanceStatus(Short.valueOf("4"));
				instance.setInstanceModifyTime(new Date());
				
				// The track's relaObjectId is used as the EmployeeFile id, as stored by empNew.
				EmployeeFile empfile = empfiledao.findById(instance.getHrTblTrack().getTrackRelaObjectId());
				Employee emp = empfile.getOaTblEmployee();
				
				// userType 4 and empStatus 0 move the applicant from state 8/1 into employment.
				emp.setUserType(Short.valueOf("4")); // 在入职14日内
				emp.setEmpStatus(Short.valueOf("0")); // 已入职
				
				// With attendance enabled, salary level, salary flag and tax rate all come from
				// the request and must be numeric. Otherwise only the tax rate is reset to 0.
				if(module.getUseStatus() == 1){ // 系统考勤处于启用状态
					String salaryLevelId = request.getParameter("salaryLevelId");
					SalaryLevel salarylevel = new SalaryLevelDAO().findById(Integer.valueOf(salaryLevelId));
					String salaryFlag = request.getParameter("salaryFlag");
					String taxrateId = request.getParameter("taxrateId");
					
					emp.setSalaryLevel(salarylevel);
					emp.setSalaryFlag(Short.valueOf(salaryFlag));
					empfile.setTaxrateId(Integer.valueOf(taxrateId));
				}else{ // 未启用考勤系统
					empfile.setTaxrateId(0);
				}
				// 更新事项实例和员工
				empfiledao.empcheck(emp, empfile, instance);

				MessageTip msgtip = new MessageTip();
				MessageTipDAO msgtipdao = new MessageTipDAO();
				msgtip.setTipContent(new StringBuilder(String.valueOf(emp.getEmpName())).append("已成功转入员工档案！").toString());
				// Tells the track's initiator, with the approver as the sender.
				msgtip.setTipRecieverId(instance.getHrTblTrack().getOaTblEmployee().getEmpId());
				msgtip.setTipSendCount(0); // 暂不用
				msgtip.setTipSenderId(instance.getOaTblEmployee().getEmpId());
				msgtip.setTipStatus((short)0);
				msgtip.setTipType((short)8);
				msgtip.setSystemCode("1004");
				msgtip.setTipCreateTime(now);
				msgtip.setLastSendTime(now);
				msgtipdao.save(msgtip);
				renderText("success");
			}else if("0".equals(flag)){ // 退回
				// A return sets the track to 0 and the instance to 5 and stores the approver's
				// opinion. The message asks the initiator to handle it again, which updateTrack
				// supports.
				TrackDAO trackdao = new TrackDAO();
				Track track = instance.getHrTblTrack();
				track.setTrackStatus(Short.valueOf("0"));
				track.setTrackModifyTime(now);
				instance.setInstanceStatus((short)5); // 将该实例置为退回
				instance.setOpinion(request.getParameter("opinion"));
				instance.setInstanceModifyTime(now);
				trackdao.update(track, instance);
				
				MessageTip msgtip = new MessageTip();
				MessageTipDAO msgtipdao = new MessageTipDAO();
				msgtip.setTipContent(new StringBuilder(String.valueOf(track.getTrackTitle())).append("被")
						.append(instance.getOaTblEmployee().getEmpName()).append("退回,请到待发事项中处理。").toString());
				msgtip.setTipRecieverId(track.getOaTblEmployee().getEmpId());
				msgtip.setTipSendCount(0); // 暂不用
				msgtip.setTipSenderId(instance.getOaTblEmployee().getEmpId());
				msgtip.setTipStatus((short)0);
				msgtip.setTipType((short)8);
				msgtip.setTipCreateTime(now);
				msgtip.setLastSendTime(now);
				msgtip.setSystemCode("1004");
				msgtipdao.save(msgtip);
				renderText("success");
			}
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}

	/** 入职申请撤消 */
	public void empundo() {
		// Has no try block, so a bad trackId or missing records throw to the caller instead of
		// rendering a code. A returned instance (5) can still be withdrawn.
		Date now = new Date(); // 当前操作时间
		String trackId = request.getParameter("trackId");
		TrackDAO trackdao = new TrackDAO();
		Track track = trackdao.findById(Integer.valueOf(trackId));
		// Takes whichever instance the collection's iterator returns first.
		TrackInstance instance = (TrackInstance) track.getHrTblTrackinstances().iterator().next();
		short status = instance.getInstanceStatus();
		if(status == 12){
			renderText("本事项已被发起人撤消，不可以再处理");
			return;
		}else if(status == 4){
			renderText("本事项已审批完成，不可以再撤消");
			return;
		}		
		// Withdrawal sets the track to 0 and the instance to 12, which empCheck then refuses to
		// process.
		track.setTrackStatus(Short.valueOf("0"));
		track.setTrackModifyTime(now);
		instance.setInstanceStatus(Short.valueOf("12"));
		instance.setInstanceModifyTime(now);
		trackdao.update(track, instance);
		
		EmployeeFileDAO empfiledao = new EmployeeFileDAO();
		// 构建发送消息实体
		MessageTip msgtip = new MessageTip();
		MessageTipDAO msgtipdao = new MessageTipDAO();
		// The applicant's name is read through the file linked by relaObjectId.
		msgtip.setTipContent(new StringBuilder(String.valueOf(track.getOaTblEmployee().getEmpName())).append("撤消了【")
				.append(empfiledao.findById(track.getTrackRelaObjectId()).getOaTblEmployee().getEmpName()).append("】的入职申请！").toString());
		// The instance's approver is both the receiver and the recorded sender.
		msgtip.setTipRecieverId(instance.getOaTblEmployee().getEmpId());
		msgtip.setTipSendCount(0); // 暂不用
		msgtip.setTipSenderId(instance.getOaTblEmployee().getEmpId());
		msgtip.setTipStatus((short)0);
		msgtip.setTipType((short)8);
		msgtip.setSystemCode("1004");
		msgtip.setTipCreateTime(now);
		msgtip.setLastSendTime(now);
		msgtipdao.save(msgtip);
		renderText("success");
	}
	
	/** 入职申请删除 */
	public void emptrackdel(){
		// Checks no status before deleting; the DAO removes the track and its linked employee file
		// together.
		String trackId = request.getParameter("trackId");
		TrackDAO trackdao = new TrackDAO();
		Track track = trackdao.findById(Integer.valueOf(trackId));
		EmployeeFileDAO empfiledao = new EmployeeFileDAO();
		EmployeeFile empfile = empfiledao.findById(track.getTrackRelaObjectId());
		trackdao.delTrackAndEmployeeFile(track, empfile);
		renderText("success");
	}

	/** 获取所选择员工的档案信息 */
	public void getEmpInfo(){
		// On any exception, including a null association along these chains, the trace is printed
		// and nothing is rendered.
		try {
			String empId = request.getParameter("empId");
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			EmployeeFile empfile = empfiledao.findByEmpId(Integer.valueOf(empId));
			
			Map<String, String> empmap = new HashMap<String, String>();
			empmap.put("empId", empfile.getOaTblEmployee().getEmpId().toString());
			empmap.put("dutyId", empfile.getOaTblEmployee().getOaTblDuty().getDutyId()+"");
			empmap.put("deptId", empfile.getOaTblEmployee().getOaTblDepartment().getDeptId().toString());
			empmap.put("titleId", empfile.getOaTblEmployee().getOaTblTitle().getTitleId().toString());
			empmap.put("empFileId", empfile.getId().toString());
			empmap.put("empCode", empfile.getOaTblEmployee().getEmpCode());
			empmap.put("empName", empfile.getOaTblEmployee().getEmpName());
			empmap.put("idNo", empfile.getOaTblEmployee().getIdNo());
			empmap.put("dutyName", empfile.getOaTblEmployee().getOaTblDuty().getDutyName());
			empmap.put("deptName", empfile.getOaTblEmployee().getOaTblDepartment().getDeptName());
			empmap.put("titleName", empfile.getOaTblEmployee().getOaTblTitle().getTitleName());
			empmap.put("empNo", empfile.getEmpNo());
			empmap.put("empCategoryName", empfile.getOaTblEmployee().getEmpCategory().getEmpCategoryName());
			empmap.put("empCategoryId", empfile.getOaTblEmployee().getEmpCategory().getEmpCategoryId().toString());
			empmap.put("salaryLevelName", empfile.getOaTblEmployee().getSalaryLevel().getLevelName());
			
			// The map's keys become the JSON field names; every value is a string.
			JSONObject jsonobj = new JSONObject(empmap);
			renderText(jsonobj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 入职更新 */
	public void updateTrack(){
		// Rebuilds an existing request from the edited form, then checks, saves and notifies with
		// the same rules as empNew, minus the blacklist and rehire-date checks. Any exception is
		// rendered as "error".
		try {
			String trackId = request.getParameter("trackId");
			TrackDAO trackdao = new TrackDAO();
			Track track = trackdao.findById(Integer.valueOf(trackId));
			
			Integer selfId = (Integer) request.getSession().getAttribute("empid");
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			EmployeeDAO empdao = new EmployeeDAO();
			Employee self = empdao.findById(selfId);
			
			EmployeeFile employeefile = empfiledao.findById(track.getTrackRelaObjectId());
			String type = "new";
			String trackTitle = "";
			// Derives the type from relaObject, the reverse of the mapping in empNew.
			type = "EmployeeCheckAgain".equals(track.getTrackRelaObject())?"again":
				("EmployeeCheckImport".equals(track.getTrackRelaObject())?"import":"new");
			Employee employee = getEmployee(employeefile.getOaTblEmployee(),type);
			
			// 验证身份证号码是否已存在
			Integer idNoCategoryId = Integer.valueOf(request.getParameter("idNoCategoryId"));
			String idNo = request.getParameter("idNo");
			if("new".equals(type) || "import".equals(type)){
				if(!checkIdNo(idNoCategoryId,idNo,employee.getEmpId())){
					renderText("error002");
					return;
				}
			}else if("again".equals(type)){ // 再入职不允许与在职或入职申请中的员工重号
				// For a rehire, this matches idNo alone across every other Employee row (excluding
				// this one) that is employed or applying; the ID category is not used.
				String idNoHql = new StringBuilder("from com.drasario.domain.Employee where empId!= ").append(employee.getEmpId())
					.append(" and (empStatus=0 or userType=8) and idNo='").append(escapeHql(idNo)).append("'").toString();
				if(empdao.queryByHQL(idNoHql).size()>0){
					renderText("error002");
					return;
				}
			}
			
			// 员工序号和员工工号是否为数字
			String empCode = request.getParameter("empCode");
			String empNo = request.getParameter("empNo");
			if(!ValidateUtil.isNumeric(empCode)){
				renderText("员工序号应该输入数字！");
				return;
			}else if(!ValidateUtil.isNumeric(empNo)){
				renderText("员工工号应该输入数字！");
				return;
			}
			
			// 员工序号是否存在		
			if(!checkEmpCode(empCode,employee.getEmpId())){
				renderText("error004");
				return ;
			}
			// 员工工号是否存在
			if(!checkEmpNo(empNo,employeefile.getId())){
				renderText("error006");
				return;
			}
			
			String inductionDate = request.getParameter("inductionDate");
			String birthday = request.getParameter("birthday");
			SysConfDAO confdao = new SysConfDAO();
			
			// 验证入职日期>=公司成立日期
			CompanyDAO comdao = new CompanyDAO();
			String comCreateDate = FormatUtil.formatDate("yyyy-MM-dd", comdao.findById(9).getCreateDate());
			if(inductionDate.compareTo(comCreateDate)<0){
				renderText(new StringBuilder("入职日期应大于或等于企业的成立日期“").append(comCreateDate).append("”").toString());
				return;
			}
			
			// 验证入职日期不得提前几天
			int maxBefore = Integer.valueOf(confdao.findById(Integer.valueOf(10)).getConfValue());
			String maxInductionDate = FormatUtil.formatDate("yyyy-MM-dd", DateUtils.addDays(new Date(), maxBefore));
			if(inductionDate.compareTo(maxInductionDate)>0){
				renderText(new StringBuilder("入职日期不得提前").append(maxBefore).append("天以上").toString());
				return;
			}
			
			// 最小年龄检查
			int inductionYear = Integer.valueOf(inductionDate.split("-")[0]);
			int birthYear = Integer.valueOf(birthday.split("-")[0]);
			int minAge = Integer.valueOf(confdao.findById(Integer.valueOf(8)).getConfValue());
			if(inductionYear-birthYear <minAge){
				renderText(new StringBuilder("员工年龄不得小于").append(minAge).append("岁，请检查出生日期或入职日期").toString());
				return;
			}
			// 最大年龄检查
			int maxAge = Integer.valueOf(confdao.findById(Integer.valueOf(9)).getConfValue());
			if(inductionYear-birthYear > maxAge){
				renderText(new StringBuilder("员工年龄不得不得超过").append(maxAge).append("岁，请检查出生日期或入职日期").toString());
				return;
			}
			
			// 试用期类别
			String probationCategoryId = request.getParameter("probationCategoryId");
			// 计划转正时间
			String planFormalDate = request.getParameter("planFormalDate");
	
			// The planned formal date may equal the induction date but must not come before it;
			// the comparison is the same string comparison.
			if(planFormalDate.compareTo(inductionDate)<0){
				renderText("转正日期应大于或等于入职日期");
				return;
			}
			employeefile.setPlanFormalDate(java.sql.Date.valueOf(planFormalDate));
			employeefile.setProbationCategoryId(Integer.valueOf(probationCategoryId));
			// Formal status 0 marks the confirmation date as planned only.
			employeefile.setFormalStatus((short)0); // 转正还只是计划状态
			employeefile.setRealFormalDate(employeefile.getPlanFormalDate());
				
			// 构建事项标题
			if("new".equals(type)){
				trackTitle = new StringBuilder("员工【").append(employee.getEmpName()).append("】入职申请").toString();
			}else if("again".equals(type)){
				trackTitle = new StringBuilder("员工【").append(employee.getEmpName()).append("】再入职申请").toString();
			}else if("import".equals(type)){
				trackTitle = new StringBuilder("用户【").append(employee.getEmpName()).append("】导入申请").toString();
			}
			
			// 设置员工档案信息
			employeefile = getEmployeeFile(employeefile);
			
			String trackStr = request.getParameter("trackStr");
			short trackType = 1; // 待处理事项
			
			String trackstatus = request.getParameter("trackStatus");
			if("1".equals(trackstatus)){
				track.setTrackStatus((short)1);
			}else if("0".equals(trackstatus)){
				track.setTrackStatus((short)0);
			}
			track.setTrackStr(trackStr);
			track.setTrackTitle(trackTitle);
			track.setTrackType(trackType);
			// Both timestamps are reset, so the resubmission looks freshly created.
			track.setTrackCreateTime(new Date());
			track.setTrackModifyTime(new Date());
			
			// 创建事项实例
			TrackInstance instance = new TrackInstance();
			short archiveStatus = 0; // 收档状态：事项当前未结档
			short instanceStatus = 0; // 实例状态：当前实例为待处理
			short opinionStatus = 0;
			String opinion = "";
			int instanceNo = 0;
		
			// Parsed the same way as in empNew: drop the first character, then read one employee
			// id.
			String instanceEmpId = trackStr.substring(1);
			Employee instanceEmp = empdao.findById(Integer.valueOf(instanceEmpId));
		
			instance.setArchiveStatus(archiveStatus);
			instance.setHrTblTrack(track);
			instance.setInstanceNo(instanceNo);
			instance.setInstanceStatus(instanceStatus);
			instance.setOaTblEmployee(instanceEmp);
			instance.setOpinion(opinion);
			instance.setOpinionStatus(opinionStatus);
			
			// 更新事项实例和员工
			empfiledao.updatetrack(employee, employeefile, track, instance);

			// 构建发送消息实体
			Date now = new Date(); // 当前操作时间
			// Only a track set to status 1 notifies the approver.
			if(track.getTrackStatus() == 1){
				MessageTip msgtip = new MessageTip();
				MessageTipDAO msgtipdao = new MessageTipDAO();
				msgtip.setTipContent(new StringBuilder(String.valueOf(self.getEmpName())).append("给您发送了").append(trackTitle).append("，请处理").toString());
				msgtip.setTipRecieverId(Integer.valueOf(instanceEmpId));
				msgtip.setTipSendCount(0); // 暂不用
				msgtip.setTipSenderId(selfId);
				msgtip.setTipStatus((short)0);
				msgtip.setTipType((short)8);
				msgtip.setTipCreateTime(now);
				msgtip.setLastSendTime(now);
				msgtip.setSystemCode("1004");
				msgtipdao.save(msgtip);
			}
			renderText("success");
		} catch (Exception e) {
			renderText("error");
			e.printStackTrace();
		}
	}

}
