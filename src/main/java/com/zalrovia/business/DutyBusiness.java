/*
 * Serves the HTTP actions that maintain duty levels, duty sequences, duties and a staging table of
 * temporary duties, plus a duty tree, a duty path and attachment download. Each method reads
 * request parameters and session attributes, validates them, and writes through Hibernate DAOs,
 * usually inside one explicit transaction. Each replies through renderText with "success", "fail"
 * or a validation message. authorize leaves a permission template id or an account string in the
 * session, under a prefix-plus-uuid key that the save methods later read back. Temporary duties
 * are created by batchaddsave, edited by dutytempsave and batchtempset, promoted by tempToReal and
 * tempToRealBatch, and copied back from real duties by copyRealBatch.
 */
package com.zalrovia.business;
import com.talvador.business.AbstractBusiness;
import com.drasario.common.custquery.helper.ParseJSON;
import com.drasario.common.util.ValidateUtil;
import com.talvador.dao.hibernate.DutyLevelDAO;
import com.talvador.dao.hibernate.DutySequenceDAO;
import com.talvador.domain.DutyLevel;
import com.talvador.domain.DutySequence;
import com.talvador.domain.QueryTemplate;
import com.talvador.domain.QueryTemplateItem;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.domain.Employee;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.hibernate.Session;
import org.hibernate.Transaction;
import com.welvitor.common.upload.UploadFile;
import com.welvitor.common.upload.UploadSessionManager;
import com.drasario.common.util.BeanUtil;
import com.drasario.common.util.FormatUtil;
import com.talvador.domain.ObjChangeLog;
import com.drasario.domain.Department;
import com.drasario.domain.Duty;
import com.drasario.domain.Title;
import com.zalrovia.domain.DutyAttachment;
import java.util.Iterator;
import java.util.UUID;
import com.alibaba.fastjson.JSON;
import com.welvitor.common.components.tree.ztree.model.TreeNode;
import com.drasario.common.util.StringUtil;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.dao.hibernate.TitleDAO;
import com.zalrovia.dao.hibernate.DutyAttachmentDAO;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import org.britenor.cc.dao.DutyTempDAO;
import org.britenor.cc.domain.DutyTemp;
import com.zalrovia.dao.hibernate.SubModuleDAO;
import com.zalrovia.dao.hibernate.SystemDAO;
import com.zalrovia.domain.SubModule;

/**
 * Each public void method is a separate request handler. The class declares no fields of its own,
 * and every method creates its own DAO instances. The only data carried between requests lives in
 * HTTP session attributes keyed by a prefix plus the page's uuid, such as "OAUser", "PBContract",
 * "PBExpense", "HREmployee", "FMAccount" and "upload_".
 */
public class DutyBusiness extends AbstractBusiness {
	
	/**
	 * Passes the request and response to AbstractBusiness. Every method below reads them through
	 * the inherited request and response fields, so an instance is tied to the one HTTP exchange
	 * it was built with.
	 */
	public DutyBusiness(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}



	/**
	 * 职务级别新增或更新
	 */
	public void levelsave(){
		// Creates or updates a DutyLevel from form fields. An empty levelId means a new level;
		// otherwise the stored level is loaded and overwritten. The reply is the text of the first
		// failed check, or "success". It is "fail" when any exception escapes, for example when an
		// absent or non-numeric useStatus or levelId makes Short.valueOf or Integer.valueOf throw
		// NumberFormatException.
		try {
			String levelId = request.getParameter("levelId");
			String levelName = request.getParameter("levelName");
			String levelCode = request.getParameter("levelCode");
			String levelDesc = request.getParameter("levelDesc");
			// useStatus is parsed before any validation. A request without it therefore lands in
			// the catch block and replies "fail" rather than a validation message.
			Short useStatus = Short.valueOf(request.getParameter("useStatus"));
			
			// The code must be numeric before any DAO is created, so this rejection reads and
			// writes nothing.
			if(!ValidateUtil.isNumeric(levelCode)){
				renderText("编号应该输入数字！");
				return;
			}
			
			DutyLevelDAO dao = new DutyLevelDAO();
			DutyLevel level = null;
			if(ValidateUtil.isNull(levelId)){
				level = new DutyLevel();
			}else{
				level = dao.findById(Integer.valueOf(levelId));
			}
			// Each uniqueness check passes the entity's present value as the third argument: the
			// stored code or name for an existing level, or whatever a fresh DutyLevel holds for a
			// new one. Code is checked before name, so when both clash the reply reports the code.
			if(!dao.isPropertyUnique("levelCode", levelCode, level.getLevelCode())){
				renderText("编号不允许重复！");
				return;
			}
			if(!dao.isPropertyUnique("levelName", levelName, level.getLevelName())){
				renderText("名称不允许重复！");
				return;
			}
			level.setLevelName(levelName);
			level.setLevelCode(levelCode);
			level.setLevelDesc(levelDesc);
			level.setUseStatus(useStatus);
			// Fields are copied only after both checks pass, so a rejected request never changes
			// the loaded level in memory.
			dao.save(level);
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * 职务序列新增或更新
	 */
	public void sequencesave(){
		// Follows the same flow as levelsave, but for DutySequence. The code must be numeric, the
		// entity is new or loaded by sequenceId, code and then name uniqueness are checked against
		// its current values, and the result is saved. Any parse failure, such as an absent
		// useStatus, ends in "fail".
		try {
			String sequenceId = request.getParameter("sequenceId");
			String sequenceName = request.getParameter("sequenceName");
			String sequenceCode = request.getParameter("sequenceCode");
			String sequenceDesc = request.getParameter("sequenceDesc");
			Short useStatus = Short.valueOf(request.getParameter("useStatus"));
			
			if(!ValidateUtil.isNumeric(sequenceCode)){
				renderText("编号应该输入数字！");
				return;
			}
			
			DutySequenceDAO dao = new DutySequenceDAO();
			DutySequence sequence = null;
			if(ValidateUtil.isNull(sequenceId)){
				sequence = new DutySequence();
			}else{
				sequence = dao.findById(Integer.valueOf(sequenceId));
			}
			if(!dao.isPropertyUnique("sequenceCode", sequenceCode, sequence.getSequenceCode())){
				renderText("编号不允许重复！");
				return;
			}
			if(!dao.isPropertyUnique("sequenceName", sequenceName, sequence.getSequenceName())){
				renderText("名称不允许重复！");
				return;
			}
			sequence.setSequenceName(sequenceName);
			sequence.setSequenceCode(sequenceCode);
			sequence.setSequenceDesc(sequenceDesc);
			sequence.setUseStatus(useStatus);
			dao.save(sequence);
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * 授权信息保存
	 */
	public void authorize(){
		
		// Prepares a data-permission setting for a page and parks it in the session for a later
		// save. For every authType except "FMAccount", it stores a QueryTemplate with its items
		// and keeps the template id. For "FMAccount", it keeps the submitted accounts string as
		// is. Either way, the key is authType followed by uuid: authType "PBContract" with uuid
		// "u1" gives "PBContractu1", the key that dutysave, batchset and the temporary-duty
		// methods read back.
		try {
			String authType = request.getParameter("authType");
			String uuid = request.getParameter("uuid");
			if(!"FMAccount".equals(authType)){
				// The logged-in employee comes from the session attribute "session_employee".
				// Without it, getEmpId throws and the reply is "fail". pageId must be an integer,
				// since Integer.valueOf throws otherwise.
				Employee self = (Employee)request.getSession().getAttribute("session_employee");
				Date now = new Date();
				int pageId = Integer.valueOf(request.getParameter("pageId"));
				DutyDAO dutydao = new DutyDAO();
				Session session = dutydao.getSession();
				
				/** query_template insert checked parm **/
				Transaction tx = session.beginTransaction();
				// The template header and its items are written in one transaction on the
				// DutyDAO's session. An exception before commit means nothing from this request is
				// committed here.
				String templateJSON = request.getParameter("templateJSON");//JSON串字符串
				ParseJSON parser = new ParseJSON();
				QueryTemplate template = new QueryTemplate();
				template.setCreateTime(now);
				template.setCreateEmpId(self.getEmpId());
				template.setPageId(pageId);
				// The header gets fixed values: status 0, empty code and description, template
				// type 5, and authType as its name. Creation and modification time share the same
				// timestamp.
				template.setUseStatus((short)0);
				template.setModifyTime(now);
				template.setTemplateCode("");
				template.setTemplateDesc("");
				template.setTemplateType((short)5);
				template.setTemplateName(authType);
				
				//写入query_template_item
				List<QueryTemplateItem> itemlist = parser.parseJsonToItems(templateJSON);
				// The JSON is parsed into items before anything is saved. The template is saved
				// first because every item is pointed at it with setTemplate before the item
				// itself is saved.
				session.save(template);
				for (QueryTemplateItem item : itemlist) {
					item.setTemplate(template);
					session.save(item);
				}
				// The session entry is written only after the commit returns. If saving or
				// committing throws, the key is not set and the reply is "fail".
				tx.commit();
				//写入session
				request.getSession().setAttribute(authType+uuid, template.getTemplateId());
				
			}else{
				String accounts = request.getParameter("accounts");
				// An empty account selection is refused before the session is touched. Any earlier
				// value stored under the same key stays in place.
				if(ValidateUtil.isNull(accounts)){
					renderText("请选择会计主体！");
					return;
				}
				request.getSession().setAttribute(authType+uuid, accounts);
			}
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}

	
	/**
	 * 保存的时候需要在duty表保存，在changelog表记录变更日志
	 */
	public void dutysave(){
		// Creates a duty when dutyId is empty; otherwise it updates the duty and writes one
		// ObjChangeLog row per changed attribute. Numeric parameters are parsed where they are
		// first used, so an absent one makes Integer.valueOf or Short.valueOf throw and the reply
		// is "fail". Module roles and permissions come from the form plus the session entries left
		// by authorize. Code and name uniqueness is checked after those, uploaded files become
		// attachments, and everything is committed in one transaction.
		try {
			Employee self = (Employee)request.getSession().getAttribute("session_employee");
			Integer selfId = self.getEmpId();
			Date now = new Date();
			String uuid = request.getParameter("uuid");
			String dutyId = request.getParameter("dutyId");
			String dutyCode = request.getParameter("dutyCode");
			// The code check runs before any DAO, session or transaction exists, so this rejection
			// writes nothing.
			if(!ValidateUtil.isNumeric(dutyCode)){
				this.renderText("编号应该输入数字！");
				return;
			}
			String dutyName = request.getParameter("dutyName");
			String dutyDesc = request.getParameter("dutyDesc");
			String dutyContent = request.getParameter("dutyContent");
			String levelId = request.getParameter("levelId");
			String sequenceId = request.getParameter("sequenceId");
			String deptId = request.getParameter("deptId");
			String titleId = request.getParameter("titleId");
			String isDeptLeader = request.getParameter("isDeptLeader");
			String isEmployeeApprover = request.getParameter("isEmployeeApprover");
			String isHRLeader = request.getParameter("isHRLeader");
			String isSalaryLeader = request.getParameter("isSalaryLeader");
			String isWelfareLeader = request.getParameter("isWelfareLeader");
			String isHRApprover = request.getParameter("isHRApprover");
			String isSalaryApprover = request.getParameter("isSalaryApprover");
			String isWelfareApprover = request.getParameter("isWelfareApprover");
			String isRandom = request.getParameter("isRandom");
			// parentId is parsed immediately. The value 0 is treated below as "no parent" when
			// deciding whether the parent's status must be checked.
			Integer parentId = Integer.valueOf(request.getParameter("parentId")); //上级
			String employeeApproverId = request.getParameter("employeeApproverId");
			String hrLeaderId = request.getParameter("hrLeaderId");
			String salaryLeaderId = request.getParameter("salaryLeaderId");
			String welfareLeaderId = request.getParameter("welfareLeaderId");
			String hrApproverId = request.getParameter("hrApproverId");
			String salaryApproverId = request.getParameter("salaryApproverId");
			String welfareApproverId = request.getParameter("welfareApproverId");
			String createDate = request.getParameter("createDate");
			// A submitted status of 1 triggers the stop checks in the update branch. Any other
			// value goes through the parent-status check instead.
			Short useStatus = Short.valueOf(request.getParameter("useStatus"));
			String empNum = request.getParameter("empNum");
			// An empty staffing count becomes "0", and a non-empty one must be numeric. Every
			// later Integer.valueOf(empNum) therefore sees one of these two kinds of value.
			if(ValidateUtil.isNull(empNum)){
				empNum = "0";
			}else if(!ValidateUtil.isNumeric(empNum)){
				this.renderText("岗位编制为数字类型");
				return;
			}
			// Each role select may be absent from the form. For PB, HR and FM, a null role id
			// means the module is not on the page, and that module's role and permission fields
			// are reset to zero further down. CC, OA and TC role ids are always parsed, so they
			// must be present.
			String ccRoleId = request.getParameter("CCRoleSelect");
			String oaRoleId = request.getParameter("OARoleSelect");
			String tcRoleId = request.getParameter("TCRoleSelect");
			String pbRoleId = request.getParameter("PBRoleSelect");
			String hrRoleId = request.getParameter("HRRoleSelect");
			String fmRoleId = request.getParameter("FMRoleSelect");
			String pbContractAuthType = request.getParameter("PBContractAuthSelect");
			String pbExpenseAuthType = request.getParameter("PBExpenseAuthSelect");
			String hrEmployeeAuthType = request.getParameter("HREmployeeAuthSelect");
			String oaUserAuthType = request.getParameter("OAUserAuthSelect");
			String fmAccountAuthType = request.getParameter("FMAccountAuthSelect");			
			/********************************* 插入岗位表 **************************/
			DutyDAO dutydao = new DutyDAO();
			Session session = dutydao.getSession();
			// The transaction begins before the update branch. Every early return after this point
			// leaves the method without reaching commit.
			Transaction tx = session.beginTransaction();
			Duty duty = null;
			if(!ValidateUtil.isNull(dutyId)){
				//本岗位更新
				duty = dutydao.findById(Integer.valueOf(dutyId));
				// Stopping a duty requires two conditions: isContainsSub must report no in-use
				// sub-duty, and no employee on this duty may have empStatus 0. These checks run
				// whenever the submitted status is 1, whether or not the duty is already stopped.
				if(useStatus==1){
					//判断停用时，是否存在在用下级
					if(dutydao.isContainsSub(duty.getDutyId())){
						this.renderText("存在在用下级，不允许停用！");
						return;
					}
					//操作为停用时，判断本岗位下是否含有在职的员工或内部用户，有则不允许停用
					String empindepthql = new StringBuilder()
							.append("select count(*) from com.drasario.domain.Employee as emp  where emp.oaTblDuty.dutyId=")
							.append(dutyId)
							.append(" and emp.empStatus=0")
							.toString();
					// The count query appends the raw dutyId parameter. That same parameter
					// already went through Integer.valueOf for findById, so a non-integer value
					// would have thrown before this line.
					long empindepthqlcount = dutydao.queryCountByHQL(empindepthql);
					if(empindepthqlcount>0){
						this.renderText("本岗位下存在在职员工或内部用户，不允许停用！");
						return;
					}
				}else if(parentId!=0){					
					//判断上级状态是否为停用
					Duty pardt = dutydao.findById(parentId);
					if(pardt.getUseStatus()==1){
						this.renderText("上级状态为停用，不允许启用！");
						return;
					}
				}
				
				//删除原有附件
				Iterator<DutyAttachment> attachIter = duty.getDutyAttachments().iterator();  
				 // On every update, all existing attachments are deleted and removed from the
				 // duty's collection before any log is written. After this save the duty keeps
				 // only the attachments added near the end from the upload session. Removing
				 // through the iterator lets the set be emptied while it is being walked.
				 while (attachIter.hasNext()) {  
				  DutyAttachment e = attachIter.next();  
				  session.delete(e);  
				  attachIter.remove();  
				 }
				//判断是否做日志保存,岗位名称
				if(!duty.getDutyName().equals(dutyName)){
					// Each log row names the object type "Duty" and the attribute. It stores the
					// duty id in the changeEmpId field, plus the operator, both timestamps, and
					// the old and new values as strings. Every duty attribute here uses attribute
					// type 2001; the per-employee rows further down use 1001.
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("dutyName");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(duty.getDutyName());
					log.setCurrentValue(dutyName);
					log.setAttributeType(2001);
					session.save(log);
				}
				//岗位描述
				if(duty.getDutyDesc()!=null&&!duty.getDutyDesc().equals(dutyDesc)){
					// The description is logged only when one was stored before. Changing a null
					// description to text writes no log row, though the new text is still saved at
					// the end.
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("dutyDesc");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(duty.getDutyDesc());
					log.setCurrentValue(dutyDesc);
					log.setAttributeType(2001);
					session.save(log);
				}
				//岗位编码
				if(!duty.getDutyCode().equals(dutyCode)){
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("dutyCode");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(duty.getDutyCode());
					log.setCurrentValue(dutyCode);
					log.setAttributeType(2001);
					session.save(log);
				}				
				//等级
				if(duty.getDutyLevel().getLevelId().intValue()!=Integer.valueOf(levelId).intValue()){
					// Reference fields are compared by id. The stored level's id is compared with
					// the submitted levelId parsed to int; for example, stored 3 against submitted
					// "5" writes a row from "3" to "5".
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("dutyLevel");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(duty.getDutyLevel().getLevelId().toString());
					log.setCurrentValue(levelId);
					log.setAttributeType(2001);
					session.save(log);
				}
				//序列
				if(duty.getDutySequence().getSequenceId().intValue()!=Integer.valueOf(sequenceId).intValue()){
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("dutySequence");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(duty.getDutySequence().getSequenceId().toString());
					log.setCurrentValue(sequenceId);
					log.setAttributeType(2001);
					session.save(log);
				}
				//部门
				if(duty.getDept().getDeptId().intValue()!=Integer.valueOf(deptId).intValue()){
					// A department change is pushed to the people on this duty. Each employee
					// linked to this duty gets a 1001 log row from the duty's old department to
					// the new one, and a new department reference saved in the same transaction.
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("dept");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(duty.getDept().getDeptId().toString());
					log.setCurrentValue(deptId);
					log.setAttributeType(2001);
					session.save(log);						
					//查找本岗位下的所有员工,记录员工部门变更日志,修改员工表部门
					String emplisthql = new StringBuilder().append("from com.drasario.domain.Employee as emp where emp.oaTblDuty.dutyId=").append(dutyId).toString();
					// Employees are selected by duty alone, with no status filter, so employees of
					// every status on this duty are moved.
					List<Employee> emplist = dutydao.queryByHQL(emplisthql);
					for (Employee employee : emplist) {
						ObjChangeLog changelog = new ObjChangeLog();
						changelog.setObjName("Employee");
						changelog.setAttributeName("Department");
						changelog.setChangeDate(now);
						changelog.setInitValue(duty.getDept().getDeptId().toString());
						changelog.setCurrentValue(deptId);
						changelog.setChangeEmpId(employee.getEmpId());
						changelog.setOperatorId(1);//TODO 自动获取员工数据
						changelog.setOperateTime(now);
						changelog.setAttributeType(1001);
						session.save(changelog);
						//修改部门
						Department dept = new Department();
						// A transient Department holding only the id is enough to set the
						// reference; the department row is not loaded.
						dept.setDeptId(Integer.valueOf(deptId));
						employee.setOaTblDepartment(dept);
						session.save(employee);
					}						
				}
				//职称
				if(duty.getTitle().getTitleId().intValue()!=Integer.valueOf(titleId).intValue()){
					// Title changes follow the department pattern: one duty log row, then a log
					// row and a new title reference for every employee on the duty.
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("title");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(duty.getTitle().getTitleId().toString());
					log.setCurrentValue(titleId);
					log.setAttributeType(2001);
					session.save(log);
					//查找本岗位下的所有员工,记录员工职称变更日志,修改员工表职称
					String emplisthql = new StringBuilder().append("from com.drasario.domain.Employee as emp where emp.oaTblDuty.dutyId=").append(dutyId).toString();
					List<Employee> emplist = dutydao.queryByHQL(emplisthql);
					for (Employee employee : emplist) {
						ObjChangeLog changelog = new ObjChangeLog();
						changelog.setObjName("Employee");
						changelog.setAttributeName("Title");
						changelog.setChangeDate(now);
						changelog.setInitValue(duty.getTitle().getTitleId().toString());
						changelog.setCurrentValue(titleId);
						changelog.setChangeEmpId(employee.getEmpId());
						changelog.setOperatorId(1);//TODO 自动获取员工数据
						changelog.setOperateTime(now);
						changelog.setAttributeType(1001);
						session.save(changelog);
						//修改职称
						Title title = new Title();
						title.setTitleId(Integer.valueOf(titleId));
						employee.setOaTblTitle(title);
						session.save(employee);
					}						
				}
				//使用状态
				if(duty.getUseStatus()!=Short.valueOf(useStatus)){
					// The old value is turned into text with StringBuilder.append. For example, a
					// stored 0 is written as "0", and the new value comes from
					// useStatus.toString().
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("useStatus");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getUseStatus()).toString());
					log.setCurrentValue(useStatus.toString());
					log.setAttributeType(2001);
					session.save(log);
				}
				//岗位编制
				if(duty.getEmpNum()!=Integer.valueOf(empNum)){
					// empNum was set to "0" above when empty, so an empty form field is compared
					// with, and logged against, the stored count as zero.
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("empNum");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getEmpNum()).toString());
					log.setCurrentValue(empNum.toString());
					log.setAttributeType(2001);
					session.save(log);
				}				
				//岗位上级
				if(duty.getParentId()!=Integer.valueOf(parentId)){
					// Parent, leader and approver ids all follow one pattern: compare the stored
					// id with the parsed parameter, and log old and new values when they differ.
					// The parameters are parsed at this point, so an absent leader or approver
					// field fails the whole save with "fail".
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("parentId");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getParentId()).toString());
					log.setCurrentValue(parentId.toString());
					log.setAttributeType(2001);
					session.save(log);
				}				
				//人力资源管理领导
				if(duty.getHrLeaderId()!=Integer.valueOf(hrLeaderId)){
					// The HR, salary and welfare leader ids and the three approver ids below store
					// their submitted string directly as the new value, with no reformatting.
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("hrLeaderId");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getHrLeaderId()).toString());
					log.setCurrentValue(hrLeaderId);
					log.setAttributeType(2001);
					session.save(log);
				}								
				//薪酬管理领导
				if(duty.getSalaryLeaderId()!=Integer.valueOf(salaryLeaderId)){
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("salaryLeaderId");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getSalaryLeaderId()).toString());
					log.setCurrentValue(salaryLeaderId);
					log.setAttributeType(2001);
					session.save(log);
				}
				//福利管理领导
				if(duty.getWelfareLeaderId()!=Integer.valueOf(welfareLeaderId)){
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("welfareLeaderId");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getWelfareLeaderId()).toString());
					log.setCurrentValue(welfareLeaderId);
					log.setAttributeType(2001);
					session.save(log);
				}						
				//人力资源管理审批人
				if(duty.getHrApproverId()!=Integer.valueOf(hrApproverId)){
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("hrApproverId");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getHrApproverId()).toString());
					log.setCurrentValue(hrApproverId);
					log.setAttributeType(2001);
					session.save(log);
				}							
				//薪酬管理审批人
				if(duty.getSalaryApproverId()!=Integer.valueOf(salaryApproverId)){
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("salaryApproverId");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getSalaryApproverId()).toString());
					log.setCurrentValue(salaryApproverId);
					log.setAttributeType(2001);
					session.save(log);
				}
				//福利管理审批人
				if(duty.getWelfareApproverId()!=Integer.valueOf(welfareApproverId)){
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("welfareApproverId");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getWelfareApproverId()).toString());
					log.setCurrentValue(welfareApproverId);
					log.setAttributeType(2001);
					session.save(log);
				}							
				//落实到人审批人
				if(duty.getEmployeeApproverId()!=Integer.valueOf(employeeApproverId)){
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("employeeApproverId");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getEmployeeApproverId()).toString());
					log.setCurrentValue(employeeApproverId);
					log.setAttributeType(2001);
					session.save(log);
				}							
				//是否员工审批人
				if(duty.getIsEmployeeApprover()!=Short.valueOf(isEmployeeApprover)){
					// The yes/no flag fields use the same pattern with Short.valueOf. An absent
					// flag parameter throws here, and the reply is "fail".
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("isEmployeeApprover");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getIsEmployeeApprover()).toString());
					log.setCurrentValue(isEmployeeApprover.toString());
					log.setAttributeType(2001);
					session.save(log);
				}				
				//是否部门经理岗位
				if(duty.getIsDeptLeader()!=Short.valueOf(isDeptLeader)){
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("isDeptLeader");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getIsDeptLeader()).toString());
					log.setCurrentValue(isDeptLeader.toString());
					log.setAttributeType(2001);
					session.save(log);
				}				
				//是否人力领导岗位
				if(duty.getIsHRLeader()!=Short.valueOf(isHRLeader)){
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("isHRLeader");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getIsHRLeader()).toString());
					log.setCurrentValue(isHRLeader.toString());
					log.setAttributeType(2001);
					session.save(log);
				}				
				//是否薪酬领导岗位
				if(duty.getIsSalaryLeader()!=Short.valueOf(isSalaryLeader)){
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("isSalaryLeader");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getIsSalaryLeader()).toString());
					log.setCurrentValue(isSalaryLeader.toString());
					log.setAttributeType(2001);
					session.save(log);
				}								
				//是否福利领导岗位
				if(duty.getIsWelfareLeader()!=Short.valueOf(isWelfareLeader)){
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("isWelfareLeader");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getIsWelfareLeader()).toString());
					log.setCurrentValue(isWelfareLeader.toString());
					log.setAttributeType(2001);
					session.save(log);
				}				
				//是否落实到人
				if(duty.getIsRandom()!=Short.valueOf(isRandom)){
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("isRandom");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getIsRandom()).toString());
					log.setCurrentValue(isRandom.toString());
					log.setAttributeType(2001);
					session.save(log);
				}				
				//是否人力审批人审批岗位
				if(duty.getIsHRApprover()!=Short.valueOf(isHRApprover)){
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("isHRApprover");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getIsHRApprover()).toString());
					log.setCurrentValue(isHRApprover.toString());
					log.setAttributeType(2001);
					session.save(log);
				}				
				//是否薪酬审批人岗位
				if(duty.getIsSalaryApprover()!=Short.valueOf(isSalaryApprover)){
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("isSalaryApprover");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getIsSalaryApprover()).toString());
					log.setCurrentValue(isSalaryApprover.toString());
					log.setAttributeType(2001);
					session.save(log);
				}								
				//是否福利审批人岗位
				if(duty.getIsWelfareApprover()!=Short.valueOf(isWelfareApprover)){
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("isWelfareApprover");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getIsWelfareApprover()).toString());
					log.setCurrentValue(isWelfareApprover.toString());
					log.setAttributeType(2001);
					session.save(log);
				}				
				//岗位创建时间是否相同
				if(!ValidateUtil.isNull(createDate)){
	                //判断岗位创建日期是否有改变
	                if(BeanUtil.isDateDiff(duty.getCreateDate(),java.sql.Date.valueOf(createDate))){
	                	// createDate is compared only when the form sends one.
	                	// java.sql.Date.valueOf accepts only the yyyy-[m]m-[d]d form and throws
	                	// IllegalArgumentException otherwise, which ends in "fail".
	                	// BeanUtil.isDateDiff decides whether the stored and submitted dates count
	                	// as different.
	                	ObjChangeLog log = new ObjChangeLog();
	    				log.setObjName("Duty");
	    				log.setAttributeName("createDate");
	    				log.setChangeEmpId(duty.getDutyId());
	    				log.setOperatorId(selfId);
	    				log.setOperateTime(now);
	    				log.setChangeDate(now);
	    				// The old date is formatted with the same yyyy-MM-dd pattern the form
	    				// uses, so both values in the row read alike.
	    				log.setInitValue(FormatUtil.formatDate("yyyy-MM-dd",duty.getCreateDate()));
	    				log.setCurrentValue(createDate.toString());
	    				log.setAttributeType(2001);
	    				session.save(log);
	                }
				}								
				//CC角色
				if(duty.getCcRoleId()!=Integer.valueOf(ccRoleId)){
					// The CC, OA and TC role logs run unconditionally on update because those
					// selects are always parsed. Their attribute names are "ccRole", "oaRole" and
					// "tcRole", not the getter names.
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("ccRole");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getCcRoleId()).toString());
					log.setCurrentValue(ccRoleId.toString());
					log.setAttributeType(2001);
					session.save(log);
				}				
				//OA角色
				if(duty.getOaRoleId()!=Integer.valueOf(oaRoleId)){
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("oaRole");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getOaRoleId()).toString());
					log.setCurrentValue(oaRoleId.toString());
					log.setAttributeType(2001);
					session.save(log);
				}				
				//OA角色数据权限
				if(duty.getOaUserDataAuthType()!=Short.valueOf(oaUserAuthType)){
					// Only the OA permission type is logged. The partial-permission id that goes
					// with type 2 is taken from the session further down, outside the update
					// branch, and is not logged.
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("oaUserDataAuthType");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getOaUserDataAuthType()).toString());
					log.setCurrentValue(oaUserAuthType.toString());
					log.setAttributeType(2001);
					session.save(log);
				}				
				//TC角色
				if(duty.getTcRoleId()!=Integer.valueOf(tcRoleId)){
					ObjChangeLog log = new ObjChangeLog();
					log.setObjName("Duty");
					log.setAttributeName("tcRole");
					log.setChangeEmpId(duty.getDutyId());
					log.setOperatorId(selfId);
					log.setOperateTime(now);
					log.setChangeDate(now);
					log.setInitValue(new StringBuilder().append(duty.getTcRoleId()).toString());
					log.setCurrentValue(tcRoleId.toString());
					log.setAttributeType(2001);
					session.save(log);
				}				
				//采购模块
				if(pbRoleId!=null){
					//PB角色
					if(duty.getPbRoleId()!=Integer.valueOf(pbRoleId)){
						// The PB, HR and FM role and permission logs run only when that module's
						// role select was posted. When a module is absent, the reset to zero
						// further down happens without a log row.
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("pbRole");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(new StringBuilder().append(duty.getPbRoleId()).toString());
						log.setCurrentValue(pbRoleId.toString());
						log.setAttributeType(2001);
						session.save(log);
					}					
					//PB合同数据权限
					if(duty.getPbContractDataAuthType()!=Short.valueOf(pbContractAuthType)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("pbContractDataAuthType");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(new StringBuilder().append(duty.getPbContractDataAuthType()).toString());
						log.setCurrentValue(pbContractAuthType.toString());
						log.setAttributeType(2001);
						session.save(log);
					}					
					//PB付款单数据权限
					if(duty.getPbExpenseDataAuthType()!=Short.valueOf(pbExpenseAuthType)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("pbExpenseDataAuthType");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(new StringBuilder().append(duty.getPbExpenseDataAuthType()).toString());
						log.setCurrentValue(pbExpenseAuthType.toString());
						log.setAttributeType(2001);
						session.save(log);
					}					
				}
				//人事系统
				if(hrRoleId!=null){
					//HR角色
					if(duty.getHrRoleId()!=Integer.valueOf(hrRoleId)){
						// The HR role and the HR employee-data permission type are logged as a
						// pair, like the PB role and its two permission types above.
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("hrRole");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(new StringBuilder().append(duty.getHrRoleId()).toString());
						log.setCurrentValue(hrRoleId.toString());
						log.setAttributeType(2001);
						session.save(log);
					}					
					//员工管理数据权限
					if(duty.getHrEmployeeDataAuthType()!=Short.valueOf(hrEmployeeAuthType)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("hrEmployeeDataAuthType");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(new StringBuilder().append(duty.getHrEmployeeDataAuthType()).toString());
						log.setCurrentValue(hrEmployeeAuthType.toString());
						log.setAttributeType(2001);
						session.save(log);
					}					
				}
				//核算模块
				if(fmRoleId!=null){
					//FM角色
					if(duty.getFmRoleId()!=Integer.valueOf(fmRoleId)){
						// The FM role and the account permission type are logged. The account
						// string itself, which changes with type 2, is not logged.
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("fmRole");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(new StringBuilder().append(duty.getFmRoleId()).toString());
						log.setCurrentValue(fmRoleId.toString());
						log.setAttributeType(2001);
						session.save(log);
					}					
					//帐簿岗位数据权限
					if(duty.getFmAccountDataAuthType()!=Short.valueOf(fmAccountAuthType)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("fmAccountDataAuthType");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(new StringBuilder().append(duty.getFmAccountDataAuthType()).toString());
						log.setCurrentValue(fmAccountAuthType.toString());
						log.setAttributeType(2001);
						session.save(log);
					}					
				}				
			}else{
				//新增
				duty = new Duty();
			}
			
			//OA系统
			duty.setCcRoleId(Integer.valueOf(ccRoleId));  
			// From here on, the code runs for both new and updated duties. Permission type 2 needs
			// the template id that authorize stored under "OAUser" plus uuid, for example
			// "OAUseru1".
			short oaUserDataAuthType = Short.valueOf(oaUserAuthType);
			if(oaUserDataAuthType == 2){//部分
				// If the session entry is absent the save is refused. The transaction is still
				// open and commit is not reached, so nothing from this request is committed by
				// this method.
				if(request.getSession().getAttribute(new StringBuilder().append("OAUser").append(uuid).toString())==null){
					this.renderText("请设置该岗位的OA系统数据权限");
					return;
				}
				// The session value is cast to Integer, which matches what authorize stores for
				// every type other than FMAccount. For OA types other than 2, the duty's stored OA
				// auth id is left as it was.
				int oaUserDataAuthId = (Integer)request.getSession().getAttribute(new StringBuilder().append("OAUser").append(uuid).toString());
				duty.setOaUserDataAuthId(oaUserDataAuthId);
			}
			duty.setOaUserDataAuthType(oaUserDataAuthType);
			duty.setOaRoleId(Integer.valueOf(oaRoleId));
			//TC系统
			duty.setTcRoleId(Integer.valueOf(tcRoleId));
			//PB系统
			if(pbRoleId!=null){				
				// PB has two independent permission types, purchase contracts and payments. Each
				// needs its own session entry, "PBContract" or "PBExpense" plus uuid, only when
				// that type is 2.
				short pbContractDataAuthType = Short.valueOf(pbContractAuthType);      
				if(pbContractDataAuthType == 2){//部分
					if(request.getSession().getAttribute(new StringBuilder().append("PBContract").append(uuid).toString())==null){
						this.renderText("请设置该岗位的PB系统的采购合同数据权限");
						return;
					}
					int pbContractDataAuthId = (Integer)request.getSession().getAttribute(new StringBuilder().append("PBContract").append(uuid).toString());
					duty.setPbContractDataAuthId(pbContractDataAuthId);
				}
				short pbExpenseDataAuthType = Short.valueOf(pbExpenseAuthType); 
				if(pbExpenseDataAuthType == 2){//部分
					if(request.getSession().getAttribute(new StringBuilder().append("PBExpense").append(uuid).toString())==null){
						this.renderText("请设置该岗位的PB系统的付款单数据权限");
						return;
					}
					int pbExpenseDataAuthId = (Integer)request.getSession().getAttribute(new StringBuilder().append("PBExpense").append(uuid).toString());
					duty.setPbExpenseDataAuthId(pbExpenseDataAuthId);
				}
				duty.setPbContractDataAuthType(pbContractDataAuthType);
				duty.setPbExpenseDataAuthType(pbExpenseDataAuthType);
				duty.setPbRoleId(Integer.valueOf(pbRoleId));
			}else{
				//不在模块内 不设置角色，和数据权限
				duty.setPbRoleId(0);
				// Without a PB role select, the role, both permission types and both auth ids are
				// set to 0. A duty whose form no longer shows PB therefore carries no PB settings.
				duty.setPbContractDataAuthType((short)0);
				duty.setPbContractDataAuthId(0);
				duty.setPbExpenseDataAuthType((short)0);
				duty.setPbExpenseDataAuthId(0);
			}
			//HR系统
			if(hrRoleId!=null){
				// HR works like PB but with one employee-data permission type, read from
				// "HREmployee" plus uuid when the type is 2.
				short hrEmployeeDataAuthType = Short.valueOf(hrEmployeeAuthType); 
				if(hrEmployeeDataAuthType == 2){//部分
					if(request.getSession().getAttribute(new StringBuilder().append("HREmployee").append(uuid).toString())==null){
						this.renderText("请设置该岗位的HR系统数据权限");
						return;
					}
					int hrEmployeeDataAuthId = (Integer)request.getSession().getAttribute(new StringBuilder().append("HREmployee").append(uuid).toString());
					duty.setHrEmployeeDataAuthId(hrEmployeeDataAuthId);
				}
				duty.setHrEmployeeDataAuthType(hrEmployeeDataAuthType);
				duty.setHrRoleId(Integer.valueOf(hrRoleId));
			}else{
				//不在模块内 不设置角色，和数据权限
				duty.setHrRoleId(0);
				duty.setHrEmployeeDataAuthType((short)0);
				duty.setHrEmployeeDataAuthId(0);
			}
			//FM系统
			if(fmRoleId!=null){
				// FM stores an account string rather than an id. Role and type are set first; for
				// type 2, the String saved by authorize's FMAccount branch is copied from the
				// session. If that entry is absent, the save is refused after the type has already
				// been changed on the in-memory duty.
				short fmAccountDataAuthType = Short.valueOf(fmAccountAuthType); 
				duty.setFmRoleId(Integer.valueOf(fmRoleId));    
				duty.setFmAccountDataAuthType(fmAccountDataAuthType);
				if(fmAccountDataAuthType == 2){//部分
					if(request.getSession().getAttribute(new StringBuilder().append("FMAccount").append(uuid).toString())==null){
						this.renderText("请设置该岗位的FM系统数据权限");
						return;
					}
					String accounts = (String)request.getSession().getAttribute(new StringBuilder().append("FMAccount").append(uuid).toString());
					duty.setFmAccountDataAuthString(accounts);
				}
			}else{
				//不在模块内 不设置角色，和数据权限
				duty.setFmRoleId(0);
				duty.setFmAccountDataAuthType((short)0);
				// Without an FM role select, the account string is reset to an empty string, not
				// to null.
				duty.setFmAccountDataAuthString("");
			}
			
			//岗位编号不允许重复
			if(!dutydao.isPropertyUnique("dutyCode", dutyCode,duty.getDutyCode())){
				this.renderText("编号不允许重复！");
				return;
			}
			//名称不允许重复
			if(!dutydao.isPropertyUnique("dutyName", dutyName,duty.getDutyName())){
				this.renderText("名称不允许重复！");
				return;
			}
			// Plain fields are copied only after every validation above has passed.
			duty.setDutyName(dutyName);
			duty.setDutyDesc(dutyDesc);
			duty.setDutyCode(dutyCode);
			duty.setDutyContent(dutyContent);			
			// Level, sequence, department and title are set as transient objects carrying only
			// their ids. The referenced rows are not loaded.
			DutyLevel dutylevel = new DutyLevel();
			dutylevel.setLevelId(Integer.valueOf(levelId));
			duty.setDutyLevel(dutylevel);
			DutySequence dutysequence = new DutySequence();
			dutysequence.setSequenceId(Integer.valueOf(sequenceId));
			duty.setDutySequence(dutysequence);
			Department dept = new Department();
			dept.setDeptId(Integer.valueOf(deptId));
			Title title = new Title();
			title.setTitleId(Integer.valueOf(titleId));	
			duty.setDept(dept);
			duty.setTitle(title);
			// For an update, every flag and id parsed here was already parsed by the comparisons
			// above, so a bad value would have failed there first. For a new duty, this is the
			// first parse.
			duty.setIsDeptLeader(Short.valueOf(isDeptLeader));
			duty.setIsHRLeader(Short.valueOf(isHRLeader));
			duty.setIsEmployeeApprover(Short.valueOf(isEmployeeApprover));
			duty.setIsSalaryLeader(Short.valueOf(isSalaryLeader));
			duty.setIsWelfareLeader(Short.valueOf(isWelfareLeader));
			duty.setIsHRApprover(Short.valueOf(isHRApprover));
			duty.setIsSalaryApprover(Short.valueOf(isSalaryApprover));
			duty.setIsWelfareApprover(Short.valueOf(isWelfareApprover));
			duty.setIsRandom(Short.valueOf(isRandom));
			duty.setParentId(parentId);
			duty.setHrLeaderId(Integer.valueOf(hrLeaderId));
			duty.setSalaryLeaderId(Integer.valueOf(salaryLeaderId));
			duty.setWelfareLeaderId(Integer.valueOf(welfareLeaderId));
			duty.setEmployeeApproverId(Integer.valueOf(employeeApproverId));
			duty.setHrApproverId(Integer.valueOf(hrApproverId));
			duty.setSalaryApproverId(Integer.valueOf(salaryApproverId));
			duty.setWelfareApproverId(Integer.valueOf(welfareApproverId));
			duty.setEmpNum(Integer.valueOf(empNum));			
			// An empty createDate clears the date. Otherwise it goes through the same
			// java.sql.Date.valueOf parsing as the comparison above.
			duty.setCreateDate(ValidateUtil.isNull(createDate)?null:java.sql.Date.valueOf(createDate));
			duty.setUseStatus(Short.valueOf(useStatus));
			// Files uploaded for this form sit in an UploadSessionManager under "upload_" plus
			// uuid. Without one, an updated duty ends up with no attachments, because the update
			// branch already emptied the set.
			UploadSessionManager uploadmanager = (UploadSessionManager) request
					.getSession()
					.getAttribute(new StringBuilder("upload_").append(uuid).toString());
			if (uploadmanager != null) {
				List<UploadFile> filelist = uploadmanager.getUploadfilelist();  
				// Files become attachments numbered from 1 in list order, so three files get
				// attachNo 1, 2 and 3. Each attachment keeps the server file's absolute path and
				// the name from getRealFileName.
				if (filelist.size() > 0) {
					int num = 0;
					for (UploadFile uploadFile : filelist) {
						num++;
						DutyAttachment attach = new DutyAttachment();
						// The attachment id is the high 64 bits of a random UUID. Ids are
						// therefore random longs, possibly negative, not a sequence.
						attach.setAttachId(UUID.randomUUID().getMostSignificantBits());//唯一编号
						attach.setAttachUrl(uploadFile.getServerFile().getAbsolutePath());
						attach.setAttachNo(num);
						attach.setAttachName(uploadFile.getRealFileName());
						attach.setCreateTime(now);
						attach.setDuty(duty);
						duty.getDutyAttachments().add(attach);
					}
				}
			}			
			// Every attachment is linked both ways, through setDuty and by adding it to the duty's
			// set, before the duty is saved. The single commit that follows closes the transaction
			// holding the duty, its log rows and any employee updates.
			session.save(duty);
			tx.commit();
			this.renderText("success");
		} catch (Exception e) {
			// Any exception ends here with "fail". That includes the NumberFormatException of an
			// absent numeric field and a ClassCastException from a session value of an unexpected
			// type.
			e.printStackTrace();
			this.renderText("fail");
		}		
	}


	//批量设置所选岗位的属性，并记录变更日志
	public void batchset(){
		// Applies one form to many duties listed in dutyIdStrs, such as "4,9,12". An empty form
		// field means "leave unchanged"; a filled one is compared with each duty and, when it
		// differs, logged and applied. Module roles and permission types apply only when their
		// checkbox parameter carries the expected marker string. All duties share one transaction
		// committed after the last id, and the first refusal returns before that commit.
		try{
			Employee self = (Employee) request.getSession().getAttribute("session_employee"); 
			Integer selfId = self.getEmpId(); 
			Date now = new Date();
			String uuid = request.getParameter("uuid");
			String dutyIdStrs = request.getParameter("dutyIdStrs");
			String dutyDesc = request.getParameter("dutyDesc");
			String levelId = request.getParameter("levelId");
			String sequenceId = request.getParameter("sequenceId");
			String deptId = request.getParameter("deptId");
			String titleId = request.getParameter("titleId");
			String isDeptLeader = request.getParameter("isDeptLeader");
			String isEmployeeApprover = request.getParameter("isEmployeeApprover");
			String isHRLeader = request.getParameter("isHRLeader");
			String isSalaryLeader = request.getParameter("isSalaryLeader");
			String isWelfareLeader = request.getParameter("isWelfareLeader");
			String isHRApprover = request.getParameter("isHRApprover");
			String isSalaryApprover = request.getParameter("isSalaryApprover");
			String isWelfareApprover = request.getParameter("isWelfareApprover");
			String isRandom = request.getParameter("isRandom");
			
			// Unlike dutysave, parentId, useStatus and every id stay strings here. Empty means
			// "keep", and each value is parsed only when it is filled.
			String parentId = request.getParameter("parentId");
			String employeeApproverId = request.getParameter("employeeApproverId");
			String hrLeaderId = request.getParameter("hrLeaderId");
			String salaryLeaderId = request.getParameter("salaryLeaderId");
			String welfareLeaderId = request.getParameter("welfareLeaderId");
			String hrApproverId = request.getParameter("hrApproverId");
			String salaryApproverId = request.getParameter("salaryApproverId");
			String welfareApproverId = request.getParameter("welfareApproverId");
			String createDate = request.getParameter("createDate");
			String useStatus = request.getParameter("useStatus");
			String empNum = request.getParameter("empNum");
			
			DutyDAO dutydao=new DutyDAO();
			Session session=dutydao.getSession();
			Transaction tx=session.beginTransaction();
			// Each id is parsed with Integer.valueOf, so an empty entry in "4,,9" throws and the
			// whole batch replies "fail". A trailing comma is harmless because split drops
			// trailing empty strings.
			for(String dutyId:dutyIdStrs.split(",")){
				Duty duty=dutydao.findById(Integer.valueOf(dutyId));
				// 岗位描述
				if(!ValidateUtil.isNull(dutyDesc)){
					// A description is replaced only when the duty already has one. A null stored
					// description stays null even when text is submitted.
					if(duty.getDutyDesc()!=null && !duty.getDutyDesc().equals(dutyDesc)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("dutyDesc");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getDutyDesc());
						log.setCurrentValue(dutyDesc);
						log.setAttributeType(2001);
						session.save(log);
						duty.setDutyDesc(dutyDesc);
					}
				}
					
				// 岗位级别
				if(!ValidateUtil.isNull(levelId)){
					// Unlike dutysave, each change is applied to the duty right after its log row,
					// and values that did not change are never written.
					if(duty.getDutyLevel().getLevelId().intValue()!=Integer.valueOf(levelId).intValue()){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("dutyLevel");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getDutyLevel().getLevelId().toString());
						log.setCurrentValue(levelId);
						log.setAttributeType(2001);
						session.save(log);
						DutyLevel dutylevel = new DutyLevel();
						dutylevel.setLevelId(Integer.valueOf(levelId));
						duty.setDutyLevel(dutylevel);
					}
				}
					
				// 岗位序列
				if(!ValidateUtil.isNull(sequenceId)){
					if(duty.getDutySequence().getSequenceId().intValue()!=Integer.valueOf(sequenceId).intValue()){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("dutySequence");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getDutySequence().getSequenceId().toString());
						log.setCurrentValue(sequenceId);
						log.setAttributeType(2001);
						session.save(log);
						DutySequence dutysequence = new DutySequence();
						dutysequence.setSequenceId(Integer.valueOf(sequenceId));
						duty.setDutySequence(dutysequence);
					}
				}

				// 岗位部门
				if(!ValidateUtil.isNull(deptId)){
					// The per-employee rows take the old department from the duty. It is still
					// unchanged at that point because the duty's own department is replaced only
					// after the loop.
					if(duty.getDept().getDeptId().intValue()!=Integer.valueOf(deptId).intValue()){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("dept");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getDept().getDeptId().toString());
						log.setCurrentValue(deptId);
						log.setAttributeType(2001);
						session.save(log);

						//修改该岗位下的员工的部门
						String emplisthql="from com.drasario.domain.Employee as emp where emp.oaTblDuty.dutyId="+dutyId;
						// This query selects by duty alone, so every employee on the duty is moved
						// and logged, whatever their status.
						List<Employee> emplist=dutydao.queryByHQL(emplisthql);
						for(Employee employee:emplist){
							ObjChangeLog changelog=new ObjChangeLog();
							changelog.setObjName("Employee");
							changelog.setAttributeName("Department");
							changelog.setChangeDate(now);
							changelog.setInitValue(duty.getDept().getDeptId().toString());
							changelog.setCurrentValue(deptId);
							changelog.setChangeEmpId(employee.getEmpId());
							changelog.setOperatorId(1);
							changelog.setOperateTime(now);
							changelog.setAttributeType(1001);
							session.save(changelog);
							Department dept=new Department();
							dept.setDeptId(Integer.valueOf(deptId));
							employee.setOaTblDepartment(dept);
							session.save(employee);
						}
						// The duty's department is replaced last, with a transient Department
						// holding only the new id.
						Department dept=new Department();
						dept.setDeptId(Integer.valueOf(deptId));
						duty.setDept(dept);
						
					}
				}

				// 岗位职称
				if(!ValidateUtil.isNull(titleId)){
					if(duty.getTitle().getTitleId().intValue()!=Integer.valueOf(titleId).intValue()){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("title");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getTitle().getTitleId().toString());
						log.setCurrentValue(titleId);
						log.setAttributeType(2001);
						session.save(log);

						//修改该岗位下的员工的职称
						String emplisthql="from com.drasario.domain.Employee as emp where emp.oaTblDuty.dutyId="+dutyId;
						List<Employee> emplist=dutydao.queryByHQL(emplisthql);
						for(Employee employee:emplist){
							ObjChangeLog changelog=new ObjChangeLog();
							changelog.setObjName("Employee");
							changelog.setAttributeName("Title");
							changelog.setChangeDate(now);
							changelog.setInitValue(duty.getTitle().getTitleId().toString());
							changelog.setCurrentValue(titleId);
							changelog.setChangeEmpId(employee.getEmpId());
							changelog.setOperatorId(1);
							changelog.setOperateTime(now);
							changelog.setAttributeType(1001);
							session.save(changelog);
							Title title=new Title();
							title.setTitleId(Integer.valueOf(titleId));
							employee.setOaTblTitle(title);
							session.save(employee);
						}
						Title title=new Title();
						title.setTitleId(Integer.valueOf(titleId));
						duty.setTitle(title);
					}
				}

				// 岗位使用状态
				if(!ValidateUtil.isNull(useStatus)){
					// Status is validated only when it actually differs, and separately for each
					// duty. Stopping ("1") needs no in-use sub-duty and no employee with empStatus
					// 0. Any other value counts as enabling and needs the stored parent, if there
					// is one, not to be stopped.
					if(duty.getUseStatus()!=Short.valueOf(useStatus)){
						// Each refusal text embeds the duty's name, so the user can tell which
						// duty in the batch stopped the request.
						if("1".equals(useStatus)){
							//停用
							if(dutydao.isContainsSub(duty.getDutyId())){
								renderText("岗位“"+duty.getDutyName()+"”存在在用下级，不允许停用！");
								return;
							}else{
								String empindepthql="select count(*) from com.drasario.domain.Employee as emp  where emp.oaTblDuty.dutyId="+dutyId+" and emp.empStatus=0";
								if(dutydao.queryCountByHQL(empindepthql)>0){
									renderText("岗位“"+duty.getDutyName()+"”下存在在职员工或虚拟用户，不允许停用！");
									return;
								}
							}
						}else{
							//启用
							if(duty.getParentId()!=0 && dutydao.findById(duty.getParentId()).getUseStatus()==1){
								// This uses the duty's stored parentId. A parent change in the
								// same request is applied later in the loop, after this check.
								renderText("岗位“"+duty.getDutyName()+"”上级状态为停用，不允许启用！");
								return;
							}
						}
						// The log row and the new status are written only after the stop or enable
						// check has passed.
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("useStatus");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getUseStatus()+"");
						log.setCurrentValue(useStatus.toString());
						log.setAttributeType(2001);
						session.save(log);
						duty.setUseStatus(Short.valueOf(useStatus));
					}
				}

				// 编制人数
				if(!ValidateUtil.isNull(empNum)){
					if(duty.getEmpNum()!=Integer.valueOf(empNum)){
						
						if(!ValidateUtil.isNumeric(empNum)){
							renderText("编制为数字类型");
							return;
						}
						
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("empNum");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getEmpNum()+"");
						log.setCurrentValue(empNum);
						log.setAttributeType(2001);
						session.save(log);
						duty.setEmpNum(Integer.valueOf(empNum));
					}
				}
				
				// 上级岗位
				if(!ValidateUtil.isNull(parentId)){
					if(duty.getParentId()!=Integer.valueOf(parentId)){
						
						// A duty may not be set as its own parent. The refusal names the duty and
						// returns before commit.
						if(Integer.valueOf(parentId)==duty.getDutyId()){
							renderText("岗位“"+duty.getDutyName()+"”的上级不能设置为自己");
							return;
						}else{
							ObjChangeLog log = new ObjChangeLog();
							log.setObjName("Duty");
							log.setAttributeName("parentId");
							log.setChangeEmpId(duty.getDutyId());
							log.setOperatorId(selfId);
							log.setOperateTime(now);
							log.setChangeDate(now);
							log.setInitValue(duty.getParentId()+"");
							log.setCurrentValue(parentId.toString());
							log.setAttributeType(2001);
							session.save(log);
							duty.setParentId(Integer.valueOf(parentId));
						}
					}
				}
					
				// 人力资源部负责人
				if(!ValidateUtil.isNull(hrLeaderId)){
					// The leader, approver and flag fields below all repeat the fill, compare,
					// log, apply pattern, with the submitted string written as the new value.
					if(duty.getHrLeaderId()!=Integer.valueOf(hrLeaderId)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("hrLeaderId");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getHrLeaderId()+"");
						log.setCurrentValue(hrLeaderId);
						log.setAttributeType(2001);
						session.save(log);
						duty.setHrLeaderId(Integer.valueOf(hrLeaderId));
					}
				}

				// 工资主管
				if(!ValidateUtil.isNull(salaryLeaderId)){
					if(duty.getSalaryLeaderId()!=Integer.valueOf(salaryLeaderId)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("salaryLeaderId");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getSalaryLeaderId()+"");
						log.setCurrentValue(salaryLeaderId);
						log.setAttributeType(2001);
						session.save(log);
						duty.setSalaryLeaderId(Integer.valueOf(salaryLeaderId));
					}
				}

				// 福利主管
				if(!ValidateUtil.isNull(welfareLeaderId)){
					if(duty.getWelfareLeaderId()!=Integer.valueOf(welfareLeaderId)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("welfareLeaderId");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getWelfareLeaderId()+"");
						log.setCurrentValue(welfareLeaderId);
						log.setAttributeType(2001);
						session.save(log);
						duty.setWelfareLeaderId(Integer.valueOf(welfareLeaderId));
					}
				}

				// 人力资源荐审岗
				if(!ValidateUtil.isNull(hrApproverId)){
					if(duty.getHrApproverId()!=Integer.valueOf(hrApproverId)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("hrApproverId");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getHrApproverId()+"");
						log.setCurrentValue(hrApproverId);
						log.setAttributeType(2001);
						session.save(log);
						duty.setHrApproverId(Integer.valueOf(hrApproverId));
					}
				}

				// 工资审批岗
				if(!ValidateUtil.isNull(salaryApproverId)){
					if(duty.getSalaryApproverId()!=Integer.valueOf(salaryApproverId)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("salaryApproverId");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getSalaryApproverId()+"");
						log.setCurrentValue(salaryApproverId);
						log.setAttributeType(2001);
						session.save(log);
						duty.setSalaryApproverId(Integer.valueOf(salaryApproverId));
					}
				}

				// 福利审批岗
				if(!ValidateUtil.isNull(welfareApproverId)){
					if(duty.getWelfareApproverId()!=Integer.valueOf(welfareApproverId)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("welfareApproverId");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getWelfareApproverId()+"");
						log.setCurrentValue(welfareApproverId);
						log.setAttributeType(2001);
						session.save(log);
						duty.setWelfareApproverId(Integer.valueOf(welfareApproverId));
					}
				}

				// 联动审批岗
				if(!ValidateUtil.isNull(employeeApproverId)){
					if(duty.getEmployeeApproverId()!=Integer.valueOf(employeeApproverId)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("employeeApproverId");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getEmployeeApproverId()+"");
						log.setCurrentValue(employeeApproverId);
						log.setAttributeType(2001);
						session.save(log);
						duty.setEmployeeApproverId(Integer.valueOf(employeeApproverId));
					}
				}

				// 是否联动审批岗
				if(!ValidateUtil.isNull(isEmployeeApprover)){
					if(duty.getIsEmployeeApprover()!=Short.valueOf(isEmployeeApprover)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("isEmployeeApprover");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getIsEmployeeApprover()+"");
						log.setCurrentValue(isEmployeeApprover);
						log.setAttributeType(2001);
						session.save(log);
						duty.setIsEmployeeApprover(Short.valueOf(isEmployeeApprover));
					}
				}

				// 是否部门负责人岗
				if(!ValidateUtil.isNull(isDeptLeader)){
					if(duty.getIsDeptLeader()!=Short.valueOf(isDeptLeader)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("isDeptLeader");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getIsDeptLeader()+"");
						log.setCurrentValue(isDeptLeader);
						log.setAttributeType(2001);
						session.save(log);
						duty.setIsDeptLeader(Short.valueOf(isDeptLeader));
					}
				}

				// 是否人力资源部负责人岗
				if(!ValidateUtil.isNull(isHRLeader)){
					if(duty.getIsHRLeader()!=Short.valueOf(isHRLeader)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("isHRLeader");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getIsHRLeader()+"");
						log.setCurrentValue(isHRLeader);
						log.setAttributeType(2001);
						session.save(log);
						duty.setIsHRLeader(Short.valueOf(isHRLeader));
					}
				}

				// 是否工资主管岗
				if(!ValidateUtil.isNull(isSalaryLeader)){
					if(duty.getIsSalaryLeader()!=Short.valueOf(isSalaryLeader)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("isSalaryLeader");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getIsSalaryLeader()+"");
						log.setCurrentValue(isSalaryLeader);
						log.setAttributeType(2001);
						session.save(log);
						duty.setIsSalaryLeader(Short.valueOf(isSalaryLeader));
					}
				}

				// 是否福利主管岗
				if(!ValidateUtil.isNull(isWelfareLeader)){
					if(duty.getIsWelfareLeader()!=Short.valueOf(isWelfareLeader)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("isWelfareLeader");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getIsWelfareLeader()+"");
						log.setCurrentValue(isWelfareLeader);
						log.setAttributeType(2001);
						session.save(log);
						duty.setIsWelfareLeader(Short.valueOf(isWelfareLeader));
					}
				}

				// 是否随机岗
				if(!ValidateUtil.isNull(isRandom)){
					if(duty.getIsRandom()!=Short.valueOf(isRandom)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("isRandom");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getIsRandom()+"");
						log.setCurrentValue(isRandom);
						log.setAttributeType(2001);
						session.save(log);
						duty.setIsRandom(Short.valueOf(isRandom));
					}
				}
					
				// 是否人力资源荐审岗
				if(!ValidateUtil.isNull(isHRApprover)){
					if(duty.getIsHRApprover()!=Short.valueOf(isHRApprover)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("isHRApprover");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getIsHRApprover()+"");
						log.setCurrentValue(isHRApprover);
						log.setAttributeType(2001);
						session.save(log);
						duty.setIsHRApprover(Short.valueOf(isHRApprover));
					}
				}
					
				// 是否工资审批岗
				if(!ValidateUtil.isNull(isSalaryApprover)){
					if(duty.getIsSalaryApprover()!=Short.valueOf(isSalaryApprover)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("isSalaryApprover");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getIsSalaryApprover()+"");
						log.setCurrentValue(isSalaryApprover);
						log.setAttributeType(2001);
						session.save(log);
						duty.setIsSalaryApprover(Short.valueOf(isSalaryApprover));
					}
				}

				// 是否福利审批岗
				if(!ValidateUtil.isNull(isWelfareApprover)){
					if(duty.getIsWelfareApprover()!=Short.valueOf(isWelfareApprover)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("isWelfareApprover");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getIsWelfareApprover()+"");
						log.setCurrentValue(isWelfareApprover);
						log.setAttributeType(2001);
						session.save(log);
						duty.setIsWelfareApprover(Short.valueOf(isWelfareApprover));
					}
				}


				//创建日期
				if(!ValidateUtil.isNull(createDate)){
					// createDate follows the same pattern: parsed by java.sql.Date.valueOf,
					// compared with BeanUtil.isDateDiff, and then stored.
					if(BeanUtil.isDateDiff(duty.getCreateDate(), java.sql.Date.valueOf(createDate))){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("createDate");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(FormatUtil.formatDate("yyyy-MM-dd",duty.getCreateDate()));
						log.setCurrentValue(createDate);
						log.setAttributeType(2001);
						session.save(log);
						duty.setCreateDate(java.sql.Date.valueOf(createDate));
					}
				}
					
				//抄送岗位
				String ccRoleId=request.getParameter("CCRoleSelect");
				// A role field needs both its module checkbox, here the value "CC", and a
				// non-empty role id. When both hold, the role id is always applied, but a log row
				// is written only when it differs.
				if("CC".equals(request.getParameter("CCCheckBox"))&&ValidateUtil.isNull(ccRoleId)==false){
					if(duty.getCcRoleId()!=Integer.valueOf(ccRoleId)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("ccRole");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getCcRoleId()+"");
						log.setCurrentValue(ccRoleId);
						log.setAttributeType(2001);
						session.save(log);
					}
					// The role is set even when unchanged, so the duty always ends up with the
					// submitted value.
					duty.setCcRoleId(Integer.valueOf(ccRoleId));
				}
				
				//OA权限
				//OA权限岗位
				String oaRoleId=request.getParameter("OARoleSelect");
				if("OA".equals(request.getParameter("OACheckBox"))&&ValidateUtil.isNull(oaRoleId)==false){
					if(duty.getOaRoleId()!=Integer.valueOf(oaRoleId)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("oaRole");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getOaRoleId()+"");
						log.setCurrentValue(oaRoleId);
						log.setAttributeType(2001);
						session.save(log);
					}
					duty.setOaRoleId(Integer.valueOf(oaRoleId));
				}
				//OA员工信息权限类型
				if("OAUserAuth".equals(request.getParameter("OAUserAuthCheckBox"))){
					// A permission type is read only when its checkbox is ticked. -1 is refused as
					// "nothing chosen". Type 2 requires the session entry that authorize left
					// under "OAUser" plus uuid, and that id is set before the type comparison.
					short oaUserDataAuthType=Short.valueOf(request.getParameter("OAUserAuthSelect"));
					if(oaUserDataAuthType==-1){
						renderText("请选择员工信息的数据权限类型");
						return;
					}else if(oaUserDataAuthType==2){
						if(request.getSession().getAttribute("OAUser"+uuid)==null){
							renderText("请设置员工信息的数据权限");
							return;
						}else{
							int oaUserDataAuthId=(Integer)request.getSession().getAttribute("OAUser"+uuid);
							duty.setOaUserDataAuthId(oaUserDataAuthId);
						}
					}
					if(duty.getOaUserDataAuthType()!=oaUserDataAuthType){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("oaUserDataAuthType");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getOaUserDataAuthType()+"");
						log.setCurrentValue(oaUserDataAuthType+"");
						log.setAttributeType(2001);
						session.save(log);
					}
					// The type is stored after the log check, whether or not it changed.
					duty.setOaUserDataAuthType(oaUserDataAuthType);
				}
					
				//TC权限
				//TC权限岗位
				String tcRoleId=request.getParameter("TCRoleSelect");
				if("TC".equals(request.getParameter("TCCheckBox"))&&ValidateUtil.isNull(tcRoleId)==false){
					if(duty.getTcRoleId()!=Integer.valueOf(tcRoleId)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("tcRole");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getTcRoleId()+"");
						log.setCurrentValue(tcRoleId);
						log.setAttributeType(2001);
						session.save(log);
					}
					duty.setTcRoleId(Integer.valueOf(tcRoleId));
				}

				//PB权限
				//PB权限岗位
				String pbRoleId=request.getParameter("PBRoleSelect");
				if("PB".equals(request.getParameter("PBCheckBox"))&&ValidateUtil.isNull(pbRoleId)==false){
					if(duty.getPbRoleId()!=Integer.valueOf(pbRoleId)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("pbRole");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getPbRoleId()+"");
						log.setCurrentValue(pbRoleId);
						log.setAttributeType(2001);
						session.save(log);
					}
					duty.setPbRoleId(Integer.valueOf(pbRoleId));
				}
				//PB采购合同权限类型
				if("PBContractAuth".equals(request.getParameter("PBContractAuthCheckBox"))){
					// The PB contract, PB payment and HR employee permission types repeat the OA
					// steps, each with its own checkbox value, select parameter and session
					// prefix.
					short pbContractDataAuthType=Short.valueOf(request.getParameter("PBContractAuthSelect"));
					if(pbContractDataAuthType==-1){
						renderText("请选择采购合同的数据权限类型");
						return;
					}else if(pbContractDataAuthType==2){
						if(request.getSession().getAttribute("PBContract"+uuid)==null){
							renderText("请设置采购合同的数据权限");
							return;
						}else{
							int pbContractDataAuthId=(Integer)request.getSession().getAttribute("PBContract"+uuid);
							duty.setPbContractDataAuthId(pbContractDataAuthId);
						}
					}
					if(duty.getPbContractDataAuthType()!=pbContractDataAuthType){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("pbContractDataAuthType");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getPbContractDataAuthType()+"");
						log.setCurrentValue(pbContractDataAuthType+"");
						log.setAttributeType(2001);
						session.save(log);
					}
					duty.setPbContractDataAuthType(pbContractDataAuthType);
				}
				//PB付款单权限类型
				if("PBExpenseAuth".equals(request.getParameter("PBExpenseAuthCheckBox"))){
					short pbExpenseDataAuthType=Short.valueOf(request.getParameter("PBExpenseAuthSelect"));
					if(pbExpenseDataAuthType==-1){
						renderText("请选择付款单的数据权限类型");
						return;
					}else if(pbExpenseDataAuthType==2){
						if(request.getSession().getAttribute("PBExpense"+uuid)==null){
							renderText("请设置付款单的数据权限");
							return;
						}else{
							int pbExpenseDataAuthId=(Integer)request.getSession().getAttribute("PBExpense"+uuid);
							duty.setPbExpenseDataAuthId(pbExpenseDataAuthId);
						}
					}
					if(duty.getPbExpenseDataAuthType()!=pbExpenseDataAuthType){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("pbExpenseDataAuthType");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getPbExpenseDataAuthType()+"");
						log.setCurrentValue(pbExpenseDataAuthType+"");
						log.setAttributeType(2001);
						session.save(log);
					}
					duty.setPbExpenseDataAuthType(pbExpenseDataAuthType);
				}
				
				//HR权限
				//HR权限岗位
				String hrRoleId=request.getParameter("HRRoleSelect");
				if("HR".equals(request.getParameter("HRCheckBox"))&&ValidateUtil.isNull(hrRoleId)==false){
					if(duty.getHrRoleId()!=Integer.valueOf(hrRoleId)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("hrRole");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getHrRoleId()+"");
						log.setCurrentValue(hrRoleId);
						log.setAttributeType(2001);
						session.save(log);
					}
					duty.setHrRoleId(Integer.valueOf(hrRoleId));
				}
				
				//HR员工信息权限类型
				if("HREmployeeAuth".equals(request.getParameter("HREmployeeAuthCheckBox"))){
					short hrEmployeeDataAuthType=Short.valueOf(request.getParameter("HREmployeeAuthSelect"));
					if(hrEmployeeDataAuthType==-1){
						renderText("请选择员工信息的数据权限类型");
						return;
					}else if(hrEmployeeDataAuthType==2){
						if(request.getSession().getAttribute("HREmployee"+uuid)==null){
							renderText("请设置员工信息的数据权限");
							return;
						}else{
							int hrEmployeeDataAuthId=(Integer)request.getSession().getAttribute("HREmployee"+uuid);
							duty.setHrEmployeeDataAuthId(hrEmployeeDataAuthId);
						}
					}
					if(duty.getHrEmployeeDataAuthType()!=hrEmployeeDataAuthType){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("hrEmployeeDataAuthType");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getHrEmployeeDataAuthType()+"");
						log.setCurrentValue(hrEmployeeDataAuthType+"");
						log.setAttributeType(2001);
						session.save(log);
					}
					duty.setHrEmployeeDataAuthType(hrEmployeeDataAuthType);
				}
				
				//FM权限
				//FM权限岗位
				String fmRoleId=request.getParameter("FMRoleSelect");
				if("FM".equals(request.getParameter("FMCheckBox"))&&ValidateUtil.isNull(fmRoleId)==false){
					if(duty.getFmRoleId()!=Integer.valueOf(fmRoleId)){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("fmRole");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getFmRoleId()+"");
						log.setCurrentValue(fmRoleId);
						log.setAttributeType(2001);
						session.save(log);
					}
					duty.setFmRoleId(Integer.valueOf(fmRoleId));
				}
				
				//会计主体权限类型
				if("FMAccountAuth".equals(request.getParameter("FMAccountAuthCheckBox"))){
					short fmAccountDataAuthType=Short.valueOf(request.getParameter("FMAccountAuthSelect"));
					if(fmAccountDataAuthType==-1){
						renderText("请选择会计主体的数据权限类型");
						return;
					}else if(fmAccountDataAuthType==2){
						duty.setFmAccountDataAuthType(fmAccountDataAuthType);
						if(request.getSession().getAttribute("FMAccount"+uuid)==null){
							renderText("请设置会计主体数据权限");
							return;
						}else{
							// FM account permission stores the String saved by authorize's
							// FMAccount branch, not an integer id.
							String accounts=(String)request.getSession().getAttribute("FMAccount"+uuid);
							duty.setFmAccountDataAuthString(accounts);
						}
					}
					if(duty.getFmAccountDataAuthType()!=fmAccountDataAuthType){
						ObjChangeLog log = new ObjChangeLog();
						log.setObjName("Duty");
						log.setAttributeName("fmAccountDataAuthType");
						log.setChangeEmpId(duty.getDutyId());
						log.setOperatorId(selfId);
						log.setOperateTime(now);
						log.setChangeDate(now);
						log.setInitValue(duty.getFmAccountDataAuthType()+"");
						log.setCurrentValue(fmAccountDataAuthType+"");
						log.setAttributeType(2001);
						session.save(log);
					}
					duty.setFmAccountDataAuthType(fmAccountDataAuthType);
				}
				
				//附件
				UploadSessionManager uploadmanager = (UploadSessionManager) request.getSession().getAttribute("upload_"+uuid);
				// Attachments are replaced only when an upload manager exists for this uuid;
				// otherwise each duty keeps its current attachments. The same upload list is
				// attached to every duty in the batch, each copy with its own random ids and
				// numbering from 1.
				if(uploadmanager!=null){
					Iterator<DutyAttachment> attachIter = duty.getDutyAttachments().iterator();
					while(attachIter.hasNext()){
						session.delete(attachIter.next());
						attachIter.remove();
					}
					List<UploadFile> filelist = uploadmanager.getUploadfilelist();
					if(filelist.size()>0){
						int num = 0;
						for (UploadFile uploadFile : filelist) {
							num++;
							DutyAttachment attach = new DutyAttachment();
							attach.setAttachId(UUID.randomUUID().getMostSignificantBits());
							attach.setAttachUrl(uploadFile.getServerFile().getAbsolutePath());
							attach.setAttachNo(num);
							attach.setAttachName(uploadFile.getRealFileName());
							attach.setCreateTime(now);
							attach.setDuty(duty);
							duty.getDutyAttachments().add(attach);
						}
					}
				}
				// Each duty is saved inside the loop, but everything is committed together after
				// the last id.
				session.save(duty);
				
			}
			tx.commit();
			renderText("success");
		}catch(Exception ex){
			ex.printStackTrace();
			renderText("fail");
		}
	}


	public void loadtree(){
		
		// Returns one level of the duty tree as a JSON array: in-use duties (useStatus 0) whose
		// parentId equals the id parameter, ordered by code. Without an id, the root level,
		// parentId 0, is returned.
		DutyDAO dutydao = new DutyDAO();
		
		String parentId = request.getParameter("id");
		
		
		if(ValidateUtil.isNull(parentId)){
			parentId = "0";
		}
		// 只接受数字，防止拼接进HQL
		parentId = String.valueOf(Integer.valueOf(parentId));
		
		// The HQL ends with "parentId=" so it can be reused. With a parent id appended, it lists
		// that parent's children. With "select count(*) " in front and a duty id appended, it
		// counts that duty's own children.
		String hql = "from com.drasario.domain.Duty as duty where duty.useStatus=0 and duty.parentId=";
	
		String orderby=" order by duty.dutyCode";
		
		List<Duty> querylist = dutydao.queryByHQL(hql+parentId+orderby);

		 StringBuffer jsonString = new StringBuffer();
		 jsonString.append("[");
		 // num counts the nodes emitted so far, and every node except the last is followed by a
		 // comma. With three children the separators are ",", "," and "", giving "[a,b,c]".
		 int num=0;
		 for (Iterator<Duty> iter = querylist.iterator(); iter.hasNext();) {
			 num++;
			 Duty duty = iter.next(); 
			 TreeNode node = new TreeNode();
			 node.setId(duty.getDutyId()+"");
			 node.setCode(duty.getDutyCode());
			 node.setName(duty.getDutyName());
			 // The parent id travels in the node's paramMap as a string alongside id, code and
			 // name.
			 node.getParamMap().put("parentId", duty.getParentId()+"");
				

				// One count query per node sets isParent, so a node is marked expandable only when
				// it has in-use children. A level of n duties costs n + 1 queries.
				String counthql = "select count(*) "+hql+duty.getDutyId();
				int subsize = dutydao.queryCountByHQL(counthql);
				node.setIsParent(subsize>0 ? true : false);
			  // JSON.toJSON returns a fastjson object whose string form is the node's JSON text,
			  // which is appended directly.
			  jsonString.append(JSON.toJSON(node)+(num<querylist.size()?",":""));
			
		}
		 jsonString.append("]");
		 renderText(jsonString.toString());	
	}

	
	/**
	 * @Description: 下载附件
	 * @return void 返回类型 
	 */
	public void downloaddutyattach(){

		// Streams a stored attachment to the browser as a download. attachId is parsed as a long
		// to match the random long ids attachments get on save. The lookup sits outside the try,
		// so an absent or non-numeric id throws from this method instead of reaching the catch
		// blocks.
		DutyAttachmentDAO attachdao=new DutyAttachmentDAO();
		
		
		String attachId =request.getParameter("attachId");
		
		DutyAttachment attach = attachdao.findById(Long.valueOf(attachId));
		
		// The name offered to the browser comes from the stored attachment name through
		// StringUtil.getFileName. The bytes are read from the absolute server path kept in
		// attachUrl.
		String fileName = StringUtil.getFileName(attach.getAttachName());
		String filePath = attach.getAttachUrl();
		
		
		try
		{
			response.setContentType("application/x-msdownload");
			// The file name is encoded to GBK bytes, and those bytes are wrapped unchanged in an
			// ISO-8859-1 string. The header therefore carries the GBK byte sequence as is.
			response.addHeader("Content-Disposition", "attachment; filename=\"" + new String(fileName.getBytes("GBK"), "ISO-8859-1") + "\"");
			File uploadedFile = new File(filePath);

			DataInputStream is = new DataInputStream(new FileInputStream(uploadedFile));
			DataOutputStream os = new DataOutputStream(response.getOutputStream());
			// The file is copied in 128-byte chunks. Each write is bounded by the count read
			// returns, and -1 at end of file stops the loop.
			byte readBytes[] = new byte[128];
			int buffflag = 0;

			while ((buffflag = is.read(readBytes)) > -1)
			{
				os.write(readBytes, 0, buffflag);
			}

			os.close();
			is.close();

		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{

		}
	}
	
	
	
	/**
	 * 
	 * @Description: 获取岗位层级路径
	 * @return void 返回类型 
	 */
	public void getdutypath() {
		
		// Replies with the comma-separated ids from the duty with the given code up to the root.
		// An empty code, no match, or more than one match all reply with an empty string.
		String dutyCode=request.getParameter("dutyCode");
		
		if(!ValidateUtil.isNull(dutyCode)){
			DutyDAO dutydao = new DutyDAO();
			// 转义单引号，防止拼接进HQL
			List<Duty> dutylist = dutydao.queryByHQL("from com.drasario.domain.Duty where dutyCode='"+dutyCode.replace("'", "''")+"'");
			// Exactly one duty must carry the code. Zero or several matches fall through to the
			// empty reply.
			if(dutylist.size()==1){
				Duty duty = dutylist.get(0);
				String path="";
				// The path starts with the duty's own id and then walks its ancestors. Duty 7
				// under 3 under 1, whose parent is 0, gives "7,3,1,"; a top-level duty 5 gives
				// "5,". A found duty's path always ends with a comma.
				path = duty.getDutyId()+","+getDutyParentPath(duty.getParentId(),path);
				renderText(path);
				return;
			}	
		}
		
	
		renderText("");
		return;
	}
	
	
	/**
	 * 
	 * @Description: 获取父节点路径
	 * @return String 返回类型 
	 */
	public String getDutyParentPath(int parentId,String path) {
		// Recursively collects ancestor ids. Each call with a non-zero parentId loads that duty,
		// emits its id and a comma, then recurses on that duty's parent; 0 ends the recursion and
		// returns the path argument. The only caller passes an empty path. A depth of d ancestors
		// costs d findById calls, each with a new DutyDAO.
		String parentPath = path;
	    if(parentId!=0){

			DutyDAO dutydao = new DutyDAO();
			Duty duty = dutydao.findById(parentId);

			parentPath=parentPath+duty.getDutyId()+","+getDutyParentPath(duty.getParentId(),path);
	    }
		return parentPath ;

	}
	
	
	/**
	 * @Description: 批量增加
	 * @return void 返回类型 
	 */
	public void batchaddsave(){
		
		try{
			
			// Creates a temporary duty for every pair of department and title from two
			// comma-separated id lists; 2 departments and 3 titles give 6 DutyTemp rows. Each row
			// is named the department name followed by the title name. It gets placeholder values
			// that tempToReal and tempToRealBatch refuse until edited: an empty code, parent -1,
			// level 0 and sequence 0.
			DepartmentDAO deptdao=new DepartmentDAO();
			TitleDAO titledao=new TitleDAO();
			
			String deptlist = request.getParameter("deptlist");	
			String titlelist = request.getParameter("titlelist");
			
		    // Both lists must be present. split on a null parameter throws, and the reply is
		    // "fail".
		    String[] deptIdArray = deptlist.split(",");
		    String[] titleIdArray = titlelist.split(",");
		    
		    List<Department> deptList=new ArrayList<Department>();
		    List<Title> titleList=new ArrayList<Title>();
		    
		    // Departments and titles are all loaded before the transaction begins, so an id that
		    // fails to parse aborts with "fail" before any row is saved.
		    for(String deptId : deptIdArray){
		    	Department dept = deptdao.findById(Integer.valueOf(deptId));
		    	deptList.add(dept);
		    }
		   
		    for(String titleId : titleIdArray){
		    	Title title = titledao.findById(Integer.valueOf(titleId));
		    	titleList.add(title);
		    }
		    
		    Session session = deptdao.getSession();	
			Transaction tx = session.beginTransaction();
			
			
		    // The outer loop runs over departments, so rows are created department by department,
		    // one per title.
		    for(Department dept:deptList){//循环部门
		    	for(Title title :titleList){//循环岗位
		    		DutyTemp duty = new DutyTemp(); 
		    		
		    		// Names are joined with no separator, so a department name followed by a title
		    		// name reads as one string.
		    		duty.setDutyName(dept.getDeptName()+title.getTitleName());	
					duty.setDutyDesc("");	
					duty.setDutyCode("");	
					duty.setDutyContent("");	
					duty.setDutyLevelId(0);
					
					duty.setDutySequenceId(0);
				
					duty.setDept(dept);
				
					duty.setTitle(title);
					
					duty.setIsDeptLeader((short)0);	
					duty.setIsHRLeader((short)0);	
					duty.setIsEmployeeApprover((short)0);	
					duty.setIsSalaryLeader((short)0);
				
					duty.setIsWelfareLeader((short)0);
				    
					
					duty.setIsHRApprover((short)0);
					duty.setIsSalaryApprover((short)0);	
					duty.setIsWelfareApprover((short)0);
					duty.setIsRandom((short)0);	
					// parentId -1 marks "no parent chosen yet", which the promotion checks refuse.
					// 0 already means a top-level duty to the tree and path code.
					duty.setParentId(-1);	

					duty.setHrLeaderId(0);
					duty.setSalaryLeaderId(0);
					duty.setWelfareLeaderId(0);
					duty.setEmployeeApproverId(0);
					duty.setHrApproverId(0);
					duty.setSalaryApproverId(0);
					
					duty.setWelfareApproverId(0);
					duty.setEmpNum(0);
					// OA data permission type 1 is the only non-zero permission default. Role ids
					// are not set here and keep whatever DutyTemp starts with.
					duty.setOaUserDataAuthType((short)1);//数据权限

					duty.setCreateDate(null);
					duty.setUseStatus((short)0);
					
					session.save(duty);	
		    	}
		    }			

			// All rows are committed at once. An exception on any pair means none of this
			// request's rows are committed by this method.
			tx.commit();
			
		
			renderText("success");
		}catch(Exception e)
		{
			
			renderText("fail");
			e.printStackTrace();
		}
		
		
	}
	
	
	/**
	 * @Description: 保存
	 * @return void 返回类型 
	 */
	public void dutytempsave(){
		
		try{
			
			// Saves the full edit form of one temporary duty. It follows dutysave's
			// module-permission and uniqueness rules. Unlike dutysave, it writes no change logs,
			// handles no attachments and never sets useStatus. It also lets an empty code through;
			// only promotion refuses that.
			String uuid=request.getParameter("uuid");
			
			String dutyId = request.getParameter("dutyId");
			String dutyCode = request.getParameter("dutyCode");
			
			// An empty code passes. Only a non-empty, non-numeric code is refused.
			if(!ValidateUtil.isNull(dutyCode) && !ValidateUtil.isNumeric(dutyCode)){
				renderText("编号应该输入数字！");
				return;
			}
			String dutyName = request.getParameter("dutyName");
			String dutyDesc = request.getParameter("dutyDesc");
			String dutyContent  = request.getParameter("dutyContent");
			String levelId= request.getParameter("levelId");
			String sequenceId = request.getParameter("sequenceId");
			
			String deptId  = request.getParameter("deptId");
			String titleId = request.getParameter("titleId");
			
			
			String isDeptLeader = request.getParameter("isDeptLeader");
			String isEmployeeApprover= request.getParameter("isEmployeeApprover");
			String isHRLeader= request.getParameter("isHRLeader");
			String isSalaryLeader= request.getParameter("isSalaryLeader");
			String isWelfareLeader= request.getParameter("isWelfareLeader");
			String isHRApprover= request.getParameter("isHRApprover");
			String isSalaryApprover= request.getParameter("isSalaryApprover");
			String isWelfareApprover= request.getParameter("isWelfareApprover");
			
			String isRandom = request.getParameter("isRandom");
			
			Integer parentId = Integer.valueOf(request.getParameter("parentId"));
			
			String employeeApproverId = request.getParameter("employeeApproverId");
			String hrLeaderId= request.getParameter("hrLeaderId");
			String salaryLeaderId=request.getParameter("salaryLeaderId");
			String welfareLeaderId=request.getParameter("welfareLeaderId");
			String hrApproverId=request.getParameter("hrApproverId");
			String salaryApproverId=request.getParameter("salaryApproverId");
			
			String welfareApproverId=request.getParameter("welfareApproverId");
			String createDate  = request.getParameter("createDate");
			
			String empNum = request.getParameter("empNum");
			
			if(ValidateUtil.isNull(empNum))
			{
				empNum = "0";
			}else if(!ValidateUtil.isNumeric(empNum))
			{
				renderText("岗位编制为数字类型");
				return;
			}

			String ccRoleId = request.getParameter("CCRoleSelect");
			String oaRoleId = request.getParameter("OARoleSelect");
			String tcRoleId = request.getParameter("TCRoleSelect");
			String pbRoleId = request.getParameter("PBRoleSelect");
			String hrRoleId = request.getParameter("HRRoleSelect");
			String fmRoleId = request.getParameter("FMRoleSelect");
			String pbContractAuthType=request.getParameter("PBContractAuthSelect");
			String pbExpenseAuthType=request.getParameter("PBExpenseAuthSelect");
			String hrEmployeeAuthType=request.getParameter("HREmployeeAuthSelect");
			String oaUserAuthType=request.getParameter("OAUserAuthSelect");
			String fmAccountAuthType=request.getParameter("FMAccountAuthSelect");
			
			
			
			
		
			
			DutyTempDAO dutydao = new DutyTempDAO();
			Session session = dutydao.getSession();	
			Transaction tx = session.beginTransaction();
			
			
			// The temporary duty must already exist. dutyId is parsed for the lookup, and there is
			// no create branch.
			DutyTemp duty = dutydao.findById(Integer.valueOf(dutyId));
			
			//权限相关
			duty.setCcRoleId(Integer.valueOf(ccRoleId));
			
			short oaUserDataAuthType = Short.valueOf(oaUserAuthType);
			
			// Permission type 2 reads the same session keys as dutysave: "OAUser", "PBContract",
			// "PBExpense", "HREmployee" or "FMAccount" followed by uuid.
			if(oaUserDataAuthType==2){

				if(request.getSession().getAttribute("OAUser"+uuid)==null)
				{
					renderText("请设置该岗位的OA系统数据权限");
					return;							    
				}else
				{
					int oaUserDataAuthId = (Integer)request.getSession().getAttribute("OAUser"+uuid);
					duty.setOaUserDataAuthId(oaUserDataAuthId);
				}				
				
				
			}	
			
			duty.setOaUserDataAuthType(oaUserDataAuthType);
			
			duty.setOaRoleId(Integer.valueOf(oaRoleId));
			duty.setTcRoleId(Integer.valueOf(tcRoleId));
			
			
			// As in dutysave, an absent PB, HR or FM role select resets that module's role and
			// permission fields to zero or, for FM, to an empty account string.
			if(pbRoleId!=null)//部分权限
			{
		
				short pbContractDataAuthType = Short.valueOf(pbContractAuthType);
				
				if(pbContractDataAuthType==2){
	
					if(request.getSession().getAttribute("PBContract"+uuid)==null)
					{
						renderText("请设置该岗位的PB系统采购合同数据权限");
						return;							    
					}else
					{
						int pbContractDataAuthId = (Integer)request.getSession().getAttribute("PBContract"+uuid);
						duty.setPbContractDataAuthId(pbContractDataAuthId);
					}
				}
				
	
	
				short pbExpenseDataAuthType = Short.valueOf(pbExpenseAuthType);
				
				if(pbExpenseDataAuthType==2){

					if(request.getSession().getAttribute("PBExpense"+uuid)==null)
					{
						renderText("请设置该岗位的PB系统付款单数据权限");
						return;							    
					}else
					{
						int pbExpenseDataAuthId = (Integer)request.getSession().getAttribute("PBExpense"+uuid);
						duty.setPbExpenseDataAuthId(pbExpenseDataAuthId);
					}				
					
					
				}							
				duty.setPbContractDataAuthType(pbContractDataAuthType);
				duty.setPbExpenseDataAuthType(pbExpenseDataAuthType);
				
				
	
				duty.setPbRoleId(Integer.valueOf(pbRoleId));				
			}else{
				
				duty.setPbRoleId(0);
				duty.setPbContractDataAuthType((short)0);
				duty.setPbContractDataAuthId(0);
				duty.setPbExpenseDataAuthType((short)0);
				duty.setPbExpenseDataAuthId(0);
			}
			
			//HR部分
			if(hrRoleId!=null)
			{
			
				short hrEmployeeDataAuthType = Short.valueOf(hrEmployeeAuthType);

				if(hrEmployeeDataAuthType==2){

					if(request.getSession().getAttribute("HREmployee"+uuid)==null)
					{
						renderText("请设置该岗位的HR系统数据权限");
						return;							    
					}else
					{
						int hrEmployeeDataAuthId = (Integer)request.getSession().getAttribute("HREmployee"+uuid);
						duty.setHrEmployeeDataAuthId(hrEmployeeDataAuthId);
					}				
					
				}	
				
				duty.setHrEmployeeDataAuthType(hrEmployeeDataAuthType);
				duty.setHrRoleId(Integer.valueOf(hrRoleId));
				
			}else{//将原角色类型清空
				
				duty.setHrRoleId(0);
				duty.setHrEmployeeDataAuthType((short)0);
				duty.setHrEmployeeDataAuthId(0);
			}
			
			//FM部分
			if(fmRoleId!=null){
				
				short fmAccountDataAuthType = Short.valueOf(fmAccountAuthType);
				
				
				duty.setFmRoleId(Integer.valueOf(fmRoleId));
				duty.setFmAccountDataAuthType(fmAccountDataAuthType);
				
				// For FM, role and type are set before the session check, so a refusal here leaves
				// the new type on the in-memory row.
				if(fmAccountDataAuthType==2)//自定义财务账户
				{
					if(request.getSession().getAttribute("FMAccount"+uuid)==null)
					{
						renderText("请设置该岗位的FM系统数据权限");
						return;							    
					}else
					{
						String accounts  = (String)request.getSession().getAttribute("FMAccount"+uuid);
						duty.setFmAccountDataAuthString(accounts);
					}	
				}
			}else{//将原角色类型清空
				
				duty.setFmRoleId(0);
				duty.setFmAccountDataAuthType((short)0);
				duty.setFmAccountDataAuthString("");
			}							
			
			
			
			// These uniqueness checks use DutyTempDAO, so they compare against other temporary
			// duties. tempToReal checks the real duty table.
			if(!dutydao.isPropertyUnique("dutyCode", dutyCode, duty.getDutyCode())){
				renderText("编号不允许重复！");
				return;
			}		
		
			if(!dutydao.isPropertyUnique("dutyName", dutyName, duty.getDutyName())){
				renderText("名称不允许重复！");
				return;
			}
			
			duty.setDutyName(dutyName);	
			duty.setDutyDesc(dutyDesc);	
			duty.setDutyCode(dutyCode);	
			duty.setDutyContent(dutyContent);	
			// On DutyTemp, level and sequence are plain integer ids, not entity references as on
			// Duty.
			duty.setDutyLevelId(Integer.valueOf(levelId));
			
			duty.setDutySequenceId(Integer.valueOf(sequenceId));
		
			
			Department dept = new Department();
			dept.setDeptId(Integer.valueOf(deptId));
			
			Title title = new Title();
			title.setTitleId(Integer.valueOf(titleId));
		
			duty.setDept(dept);
		
			duty.setTitle(title);
			
			duty.setIsDeptLeader(Short.valueOf(isDeptLeader));	
			duty.setIsHRLeader(Short.valueOf(isHRLeader));
			duty.setIsEmployeeApprover(Short.valueOf(isEmployeeApprover));	
			
			duty.setIsSalaryLeader(Short.valueOf(isSalaryLeader));
		
			duty.setIsWelfareLeader(Short.valueOf(isWelfareLeader));
		    
			
			duty.setIsHRApprover(Short.valueOf(isHRApprover));
			duty.setIsSalaryApprover(Short.valueOf(isSalaryApprover));	
			duty.setIsWelfareApprover(Short.valueOf(isWelfareApprover));	
			duty.setIsRandom(Short.valueOf(isRandom));
			duty.setParentId(parentId);

			duty.setHrLeaderId(Integer.valueOf(hrLeaderId));
			duty.setSalaryLeaderId(Integer.valueOf(salaryLeaderId));
			duty.setWelfareLeaderId(Integer.valueOf(welfareLeaderId));
			duty.setEmployeeApproverId(Integer.valueOf(employeeApproverId));
			duty.setHrApproverId(Integer.valueOf(hrApproverId));
			duty.setSalaryApproverId(Integer.valueOf(salaryApproverId));
			
			duty.setWelfareApproverId(Integer.valueOf(welfareApproverId));
			duty.setEmpNum(Integer.valueOf(empNum));
			duty.setCreateDate((ValidateUtil.isNull(createDate))?null:java.sql.Date.valueOf(createDate));

		
			// The row, already persistent from findById, is saved and committed in one step. No
			// change log is written for temporary duties.
			session.save(duty);	
			
		
			tx.commit();
			
			
			
			renderText("success");
		}catch(Exception e)
		{
			e.printStackTrace();
			renderText("fail");
		}
	}


    /**
     * saveDutyTempCode 保存暂存岗位编码
     * 
     */
    public void saveDutyTempCode() {
    	try{
	    	// Updates only the code of one temporary duty. An empty or absent code is stored as
	    	// given; a non-empty one must be numeric. No uniqueness check is made here.
	    	String dutyId = request.getParameter("dutyId");
	        String dutyCode = this.request.getParameter("dutyCode");
	        
	        if (!ValidateUtil.isNull(dutyCode)) {
				if (!ValidateUtil.isNumeric(dutyCode)) {
					renderText("编号应该输入数字！");
					return;
				}
			}
	        
	        DutyTempDAO dutydao = new DutyTempDAO();
	        DutyTemp duty = dutydao.findById(Integer.valueOf(dutyId));
	        duty.setDutyCode(dutyCode);
	        // The DAO's save is used without an explicit transaction in this method.
	        dutydao.save(duty);
	        renderText("success");
    	}
    	catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
    }
    
    /**
     * saveDutyTempName 保存暂存岗位名称
     * 
     */
    public void saveDutyTempName() {
    	try{
	    	// Updates only the name of one temporary duty, with no validation. An absent parameter
	    	// stores null.
	    	String dutyId = request.getParameter("dutyId");
	        String dutyName = this.request.getParameter("dutyName");
	        
	        DutyTempDAO dutydao = new DutyTempDAO();
	        DutyTemp duty = dutydao.findById(Integer.valueOf(dutyId));
	        duty.setDutyName(dutyName);
	        dutydao.save(duty);
	        renderText("success");
    	}
    	catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
    }
    
    /**
     * batchtempset 暂存岗位批量编辑
     * 
     */
    public void batchtempset() {
    	try {
    		// Batch edit for temporary duties. It uses batchset's rules, where a filled field
    		// means change and an empty one means keep, applied to DutyTemp rows in one
    		// transaction. It writes no change logs and handles no status, employee cascade or
    		// attachments.
    		String uuid = request.getParameter("uuid");
    		String dutyIdStrs = this.request.getParameter("dutyIdStrs");
            
            String dutyDesc = this.request.getParameter("dutyDesc");
            String levelId = this.request.getParameter("levelId");
            String sequenceId = this.request.getParameter("sequenceId");
            String deptId = this.request.getParameter("deptId");
            String titleId = this.request.getParameter("titleId");
            
            String isDeptLeader = this.request.getParameter("isDeptLeader");
            String isEmployeeApprover = this.request.getParameter("isEmployeeApprover");
            String isHRLeader = this.request.getParameter("isHRLeader");
            String isSalaryLeader = this.request.getParameter("isSalaryLeader");
            String isWelfareLeader = this.request.getParameter("isWelfareLeader");
            
            String isHRApprover = this.request.getParameter("isHRApprover");
            String isSalaryApprover = this.request.getParameter("isSalaryApprover");
            String isWelfareApprover = this.request.getParameter("isWelfareApprover");
            
            String isRandom = this.request.getParameter("isRandom");
            
            String parentId = this.request.getParameter("parentId");
            String employeeApproverId = this.request.getParameter("employeeApproverId");
            
            String hrLeaderId = this.request.getParameter("hrLeaderId");
            String salaryLeaderId = this.request.getParameter("salaryLeaderId");
            String welfareLeaderId = this.request.getParameter("welfareLeaderId");
            
            String hrApproverId = this.request.getParameter("hrApproverId");
            String salaryApproverId = this.request.getParameter("salaryApproverId");
            String welfareApproverId = this.request.getParameter("welfareApproverId");
            
            String createDate = this.request.getParameter("createDate");
            
            String empNum = this.request.getParameter("empNum");
            
            DutyTempDAO dutydao = new DutyTempDAO();
            Session session = dutydao.getSession();
            Transaction tx = session.beginTransaction();
            
            // Every listed id must parse and exist. A bad entry throws, and the whole batch
            // replies "fail" before the commit.
            String[] dutyIds = dutyIdStrs.split(",");
            for (String dutyId : dutyIds) {
				DutyTemp duty = dutydao.findById(Integer.valueOf(dutyId));
				
				// As in batchset, a description is replaced only when one is already stored.
				if (!ValidateUtil.isNull(dutyDesc)) {
					if (duty.getDutyDesc() != null && !duty.getDutyDesc().equals(dutyDesc)) {
						duty.setDutyDesc(dutyDesc);
					}
				}
				
				if (!ValidateUtil.isNull(levelId)) {
					if (duty.getDutyLevelId() != Integer.valueOf(levelId)) {
						duty.setDutyLevelId(Integer.valueOf(levelId));
					}
				}
				
				if (!ValidateUtil.isNull(sequenceId)) {
					if (duty.getDutySequenceId() != Integer.valueOf(sequenceId)) {
						duty.setDutySequenceId(Integer.valueOf(sequenceId));
					}
				}
				
				if (!ValidateUtil.isNull(deptId)) {
					if (duty.getDept().getDeptId().intValue() != Integer.valueOf(deptId).intValue()) {
						Department dept = new Department();
						dept.setDeptId(Integer.valueOf(deptId));
						duty.setDept(dept);
					}
				}
				
				if (!ValidateUtil.isNull(titleId)) {
					if (duty.getTitle().getTitleId().intValue() != Integer.valueOf(titleId).intValue()) {
						Title title = new Title();
						title.setTitleId(Integer.valueOf(titleId));
						duty.setTitle(title);
					}
				}
				
				// A filled staffing count is parsed for the comparison before its numeric check. A
				// non-numeric value therefore throws and ends in "fail" rather than the
				// numeric-count message.
				if(!ValidateUtil.isNull(empNum)){
					if(duty.getEmpNum() != Integer.valueOf(empNum)){
						if(!ValidateUtil.isNumeric(empNum)){
							this.renderText("编制为数字类型");
	                        return;
						}
						duty.setEmpNum(Integer.valueOf(empNum));
					}
				}
				
				if(!ValidateUtil.isNull(parentId)){
					if(duty.getParentId() != Integer.valueOf(parentId)){
						duty.setParentId(Integer.valueOf(parentId));
					}
				}
				
				if(!ValidateUtil.isNull(hrLeaderId)){
					if(duty.getHrLeaderId() != Integer.valueOf(hrLeaderId)){
						duty.setHrLeaderId(Integer.valueOf(hrLeaderId));
					}
				}
				if(!ValidateUtil.isNull(salaryLeaderId)){
					if(duty.getSalaryLeaderId() != Integer.valueOf(salaryLeaderId)){
						duty.setSalaryLeaderId(Integer.valueOf(salaryLeaderId));
					}
				}
				if(!ValidateUtil.isNull(welfareLeaderId)){
					if(duty.getWelfareLeaderId() != Integer.valueOf(welfareLeaderId)){
						duty.setWelfareLeaderId(Integer.valueOf(welfareLeaderId));
					}
				}
				if(!ValidateUtil.isNull(hrApproverId)){
					if(duty.getHrApproverId() != Integer.valueOf(hrApproverId)){
						duty.setHrApproverId(Integer.valueOf(hrApproverId));
					}
				}
				if(!ValidateUtil.isNull(salaryApproverId)){
					if(duty.getSalaryApproverId() != Integer.valueOf(salaryApproverId)){
						duty.setSalaryApproverId(Integer.valueOf(salaryApproverId));
					}
				}
				if(!ValidateUtil.isNull(welfareApproverId)){
					if(duty.getWelfareApproverId() != Integer.valueOf(welfareApproverId)){
						duty.setWelfareApproverId(Integer.valueOf(welfareApproverId));
					}
				}
				if(!ValidateUtil.isNull(employeeApproverId)){
					if(duty.getEmployeeApproverId() != Integer.valueOf(employeeApproverId)){
						duty.setEmployeeApproverId(Integer.valueOf(employeeApproverId));
					}
				}
				if(!ValidateUtil.isNull(isEmployeeApprover)){
					if(duty.getIsEmployeeApprover() != Short.valueOf(isEmployeeApprover)){
						duty.setIsEmployeeApprover(Short.valueOf(isEmployeeApprover));
					}
				}
				if(!ValidateUtil.isNull(isDeptLeader)){
					if(duty.getIsDeptLeader() != Short.valueOf(isDeptLeader)){
						duty.setIsDeptLeader(Short.valueOf(isDeptLeader));
					}
				}
				if(!ValidateUtil.isNull(isHRLeader)){
					if(duty.getIsHRLeader() != Short.valueOf(isHRLeader)){
						duty.setIsHRLeader(Short.valueOf(isHRLeader));
					}
				}
				if(!ValidateUtil.isNull(isSalaryLeader)){
					if(duty.getIsSalaryLeader() != Short.valueOf(isSalaryLeader)){
						duty.setIsSalaryLeader(Short.valueOf(isSalaryLeader));
					}
				}
				if(!ValidateUtil.isNull(isWelfareLeader)){
					if(duty.getIsWelfareLeader() != Short.valueOf(isWelfareLeader)){
						duty.setIsWelfareLeader(Short.valueOf(isWelfareLeader));
					}
				}
				if(!ValidateUtil.isNull(isRandom)){
					if(duty.getIsRandom() != Short.valueOf(isRandom)){
						duty.setIsRandom(Short.valueOf(isRandom));
					}
				}
				
				
				if(!ValidateUtil.isNull(isHRApprover)){
					if(duty.getIsHRApprover() != Short.valueOf(isHRApprover)){
						duty.setIsHRApprover(Short.valueOf(isHRApprover));
					}
				}
				if(!ValidateUtil.isNull(isSalaryApprover)){
					if(duty.getIsSalaryApprover() != Short.valueOf(isSalaryApprover)){
						duty.setIsSalaryApprover(Short.valueOf(isSalaryApprover));
					}
				}
				if(!ValidateUtil.isNull(isWelfareApprover)){
					if(duty.getIsWelfareApprover() != Short.valueOf(isWelfareApprover)){
						duty.setIsWelfareApprover(Short.valueOf(isWelfareApprover));
					}
				}
				
				// createDate is parsed with java.sql.Date.valueOf and replaced only when
				// BeanUtil.isDateDiff reports a difference.
				if(!ValidateUtil.isNull(createDate)){
					if(BeanUtil.isDateDiff(duty.getCreateDate(), java.sql.Date.valueOf(createDate))){
						duty.setCreateDate(java.sql.Date.valueOf(createDate));
					}
				}

	            // A role is set only when its checkbox carries the expected marker and the role id
	            // is not empty. No change log is written.
	            String ccRoleId = request.getParameter("CCRoleSelect");
	            if ("CC".equals(request.getParameter("CCCheckBox")) && !ValidateUtil.isNull(ccRoleId)) {
	                duty.setCcRoleId(Integer.valueOf(ccRoleId));
	            }

	            String oaRoleId = request.getParameter("OARoleSelect");
	            if ("OA".equals(request.getParameter("OACheckBox")) && !ValidateUtil.isNull(oaRoleId)) {
	                duty.setOaRoleId(Integer.valueOf(oaRoleId));
	            }
	            
	            // Permission types reuse batchset's rules: -1 is refused, type 2 needs the session
	            // entry saved by authorize, and the chosen type is stored whether or not it
	            // changed.
	            if("OAUserAuth".equals(request.getParameter("OAUserAuthCheckBox"))) {
	            	short oaUserDataAuthType = Short.valueOf(request.getParameter("OAUserAuthSelect"));
	            	
	            	if(oaUserDataAuthType == -1) {
	            		renderText("请选择员工信息的数据权限类型");
	            		return;
	            	}
	            	else if(oaUserDataAuthType == 2) {
	            		if(request.getSession().getAttribute("OAUser"+uuid) == null) {
	            			renderText("请设置员工信息的数据权限");
		            		return;
	            		}
	            		int oaUserDataAuthId = (Integer) request.getSession().getAttribute("OAUser"+uuid);
	            		duty.setOaUserDataAuthId(oaUserDataAuthId);
	            	}
	            	
	            	duty.setOaUserDataAuthType(oaUserDataAuthType);
	            }

	            String tcRoleId = request.getParameter("TCRoleSelect");
	            if ("TC".equals(request.getParameter("TCCheckBox")) && !ValidateUtil.isNull(tcRoleId)) {
	                duty.setTcRoleId(Integer.valueOf(tcRoleId));
	            }

	            String pbRoleId = request.getParameter("PBRoleSelect");
	            if ("PB".equals(request.getParameter("PBCheckBox")) && !ValidateUtil.isNull(pbRoleId)) {
	                duty.setPbRoleId(Integer.valueOf(pbRoleId));
	            }
	            
	            if("PBContractAuth".equals(request.getParameter("PBContractAuthCheckBox"))) {
	            	short pbContractDataAuthType = Short.valueOf(request.getParameter("PBContractAuthSelect"));
	            	
	            	if(pbContractDataAuthType == -1) {
	            		renderText("请选择采购合同的数据权限类型");
	            		return;
	            	}
	            	else if(pbContractDataAuthType == 2) {
	            		if(request.getSession().getAttribute("PBContract"+uuid) == null) {
	            			renderText("请设置采购合同的数据权限");
		            		return;
	            		}
	            		int pbContractDataAuthId = (Integer) request.getSession().getAttribute("PBContract"+uuid);
	            		duty.setPbContractDataAuthId(pbContractDataAuthId);
	            	}
	            	
	            	duty.setPbContractDataAuthType(pbContractDataAuthType);
	            }
	            
	            if("PBExpenseAuth".equals(request.getParameter("PBExpenseAuthCheckBox"))) {
	            	short pbExpenseDataAuthType = Short.valueOf(request.getParameter("PBExpenseAuthSelect"));
	            	
	            	if(pbExpenseDataAuthType == -1) {
	            		renderText("请选择付款单的数据权限类型");
	            		return;
	            	}
	            	else if(pbExpenseDataAuthType == 2) {
	            		if(request.getSession().getAttribute("PBExpense"+uuid) == null) {
	            			renderText("请设置付款单的数据权限");
		            		return;
	            		}
	            		int pbExpenseDataAuthId = (Integer) request.getSession().getAttribute("PBExpense"+uuid);
	            		duty.setPbExpenseDataAuthId(pbExpenseDataAuthId);
	            	}
	            	
	            	duty.setPbExpenseDataAuthType(pbExpenseDataAuthType);
	            }

	            String hrRoleId = request.getParameter("HRRoleSelect");
	            if ("HR".equals(request.getParameter("HRCheckBox")) && !ValidateUtil.isNull(hrRoleId)) {
	                duty.setHrRoleId(Integer.valueOf(hrRoleId));
	            }
	            
	            if("HREmployeeAuth".equals(request.getParameter("HREmployeeAuthCheckBox"))) {
	            	short hrEmployeeDataAuthType = Short.valueOf(request.getParameter("HREmployeeAuthSelect"));
	            	
	            	if(hrEmployeeDataAuthType == -1) {
	            		renderText("请选择员工信息的数据权限类型");
	            		return;
	            	}
	            	else if(hrEmployeeDataAuthType == 2) {
	            		if(request.getSession().getAttribute("HREmployee"+uuid) == null) {
	            			renderText("请设置员工信息的数据权限");
		            		return;
	            		}
	            		int hrEmployeeDataAuthId = (Integer) request.getSession().getAttribute("HREmployee"+uuid);
	            		duty.setHrEmployeeDataAuthId(hrEmployeeDataAuthId);
	            	}
	            	
	            	duty.setHrEmployeeDataAuthType(hrEmployeeDataAuthType);
	            }

	            String fmRoleId = request.getParameter("FMRoleSelect");
	            if ("FM".equals(request.getParameter("FMCheckBox")) && !ValidateUtil.isNull(fmRoleId)) {
	                duty.setFmRoleId(Integer.valueOf(fmRoleId));
	            }
	            
	            // FM account permission stores the account String from the "FMAccount" session
	            // entry, not an integer id.
	            if("FMAccountAuth".equals(request.getParameter("FMAccountAuthCheckBox"))) {
	            	short fmAccountDataAuthType = Short.valueOf(request.getParameter("FMAccountAuthSelect"));
	            	
	            	if(fmAccountDataAuthType == -1) {
	            		renderText("请选择会计主体的数据权限类型");
	            		return;
	            	}
	            	else if(fmAccountDataAuthType == 2) {
	            		// For type 2, the auth type is set before the session check; the FM role
	            		// id was taken above, only when the FM checkbox was ticked.
	            		duty.setFmAccountDataAuthType(fmAccountDataAuthType);
	            		
	            		if(request.getSession().getAttribute("FMAccount"+uuid) == null) {
	            			renderText("请设置会计主体数据权限");
		            		return;
	            		}
	            		String accounts = (String) request.getSession().getAttribute("FMAccount"+uuid);
	            		duty.setFmAccountDataAuthString(accounts);
	            	}
	            	
	            	duty.setFmAccountDataAuthType(fmAccountDataAuthType);
	            }
				
				// Each row is saved inside the loop, and all rows are committed together. An early
				// refusal returns before the commit.
				session.save(duty);
			}
			
			tx.commit();
            renderText("success");
            return;
    	}
        catch (Exception ex) {
        	ex.printStackTrace();
        	renderText("fail");
        }
    }
    
    /**
     * batchtempdelete 暂存岗位批量删除
     * 
     */
    public void batchtempdelete() {
    	try{
    		// Deletes the temporary duties listed in dutyIdStrs in one transaction. Each row is
    		// loaded before deletion so session.delete receives the entity.
    		String dutyIdStrs = this.request.getParameter("dutyIdStrs");
    		
    		DutyTempDAO dutydao = new DutyTempDAO();
            Session session = dutydao.getSession();
            Transaction tx = session.beginTransaction();
    		
            String[] dutyIds = dutyIdStrs.split(",");
            for (String dutyId : dutyIds) {
				DutyTemp duty = dutydao.findById(Integer.valueOf(dutyId));
				// A bad or unknown id makes the request reply "fail" before the commit, so no row
				// of the list is committed as deleted by this method.
				session.delete(duty);
			}
            tx.commit();
            renderText("success");
            return;
    	}
    	catch(Exception ex){
    		ex.printStackTrace();
    		renderText("fail");
    	}
    }


    /**
     * 将临时岗位信息变更为实际岗位信息
     */
    public void tempToReal() {
        // Promotes one temporary duty to a real Duty. It first applies the submitted form to the
        // temporary row as dutytempsave does. It then checks the result against the real duty
        // table and the required-field rules. Finally it creates the Duty from the temporary row
        // and deletes the row, all in one transaction on the DutyDAO session.
        try {

            // 检查是否启动了HR系统
            SystemDAO systemdao = new SystemDAO();
            // System 4's status and SubModule 1's status are read once, before the transaction. A
            // status of 1 turns on the extra required-field checks near the end.
            boolean isHRStart = systemdao.findById(4).getUseStatus() == 1;
            // 检查是否启动了Salary子模块
            SubModuleDAO submoduledao = new SubModuleDAO();
            SubModule submodule = submoduledao.findById(1);
            boolean isSalaryStart = submodule.getUseStatus() == 1;
            // 获得页面传入的参数
            String uuid = request.getParameter("uuid");
            String dutyId = request.getParameter("dutyId");
            DutyTempDAO dutytempdao = new DutyTempDAO();
            DutyDAO dutydao = new DutyDAO();
            Session session = dutydao.getSession();
            Transaction tx = session.beginTransaction();
            // The temporary row is loaded through DutyTempDAO, while the saves and the delete go
            // through the DutyDAO session and its single transaction.
            DutyTemp dutytemp = dutytempdao.findById(Integer.valueOf(dutyId));
            String dutyCode = request.getParameter("dutyCode");
            // The code must be numeric. This check runs after the transaction has begun, so the
            // refusal returns without reaching commit.
            if (!ValidateUtil.isNumeric(dutyCode)){
               renderText("编号应该输入数字！");
                return;
            }
            String dutyName = request
                    .getParameter("dutyName");
            String dutyDesc = request.getParameter("dutyDesc");
            String dutyContent = request.getParameter("dutyContent");
            String levelId = request.getParameter("levelId");
            String sequenceId = request.getParameter("sequenceId");
            String deptId = request.getParameter("deptId");
            String titleId = request.getParameter("titleId");
            String isDeptLeader = request.getParameter("isDeptLeader");
            String isEmployeeApprover = request
                    .getParameter("isEmployeeApprover");
            String isHRLeader = request.getParameter("isHRLeader");
            String isSalaryLeader = request.getParameter("isSalaryLeader");
            String isWelfareLeader = request.getParameter("isWelfareLeader");
            String isHRApprover = request.getParameter("isHRApprover");
            String isSalaryApprover = request.getParameter("isSalaryApprover");
            String isWelfareApprover = request.getParameter("isWelfareApprover");
            String isRandom = request.getParameter("isRandom");
            Integer parentId = Integer.valueOf(request.getParameter("parentId"));
            String employeeApproverId = request
                    .getParameter("employeeApproverId");
            String hrLeaderId = request.getParameter("hrLeaderId");
            String salaryLeaderId = request.getParameter("salaryLeaderId");
            String welfareLeaderId = request.getParameter("welfareLeaderId");
            String hrApproverId = request.getParameter("hrApproverId");
            String salaryApproverId = request.getParameter("salaryApproverId");
            String welfareApproverId = request
                    .getParameter("welfareApproverId");
            String createDate = request.getParameter("createDate");
            String empNum = request.getParameter("empNum");
            if (ValidateUtil.isNull(empNum)) {
                empNum = "0";
            } else {
                if (!ValidateUtil.isNumeric(empNum)) {
                    renderText("岗位编制为数字类型");
                    return;
                }
            }
            // 获得CC相关信息
            String ccRoleId = request.getParameter("CCRoleSelect");
            // 获得OA相关信息
            String oaRoleId = request.getParameter("OARoleSelect");

            // 获得TC任务相关
            String tcRoleId = request.getParameter("TCRoleSelect");
            // 获得PB相关信息

            String pbRoleId = request.getParameter("PBRoleSelect");
            // 获得HR相关信息
            String hrRoleId = request.getParameter("HRRoleSelect");
            // 获得FM相关信息
            String fmRoleId = request.getParameter("FMRoleSelect");

            String pbContractAuthType = request
                    .getParameter("PBContractAuthSelect");
            String pbExpenseAuthType = request
                    .getParameter("PBExpenseAuthSelect");
            String hrEmployeeAuthType = request
                    .getParameter("HREmployeeAuthSelect");
            String oaUserAuthType = request.getParameter("OAUserAuthSelect");
            String fmAccountAuthType = request
                    .getParameter("FMAccountAuthSelect");

            // Module roles and permissions are set on the temporary row with the same session
            // keys, type-2 checks and zero resets as dutytempsave.
            dutytemp.setCcRoleId(Integer.valueOf(ccRoleId));
            // 设置OA相关信息
            short oaUserDataAuthType = Short.valueOf(oaUserAuthType);
            // A refusal here leaves the roles already set on the in-memory row, but commit is not
            // reached.
            if (oaUserDataAuthType == 2) {
                if (request.getSession().getAttribute("OAUser" + uuid) == null) {
                    renderText("请设置员工信息的数据权限");
                    return;
                }

                int oaUserDataAuthId = (Integer) request.getSession()
                        .getAttribute("OAUser" + uuid);
                dutytemp.setOaUserDataAuthId(oaUserDataAuthId);
            }
            dutytemp.setOaUserDataAuthType(oaUserDataAuthType);
            dutytemp.setOaRoleId(Integer.valueOf(oaRoleId));
            dutytemp.setTcRoleId(Integer.valueOf(tcRoleId));
            // 设置PB相关信息
            if (pbRoleId != null) {
                // The PB contract and payment types each need their own session entry,
                // "PBContract" or "PBExpense" plus uuid, only when the type is 2.
                short pbContractDataAuthType = Short.valueOf(pbContractAuthType);
                if (pbContractDataAuthType == 2) {
                    if (request.getSession().getAttribute("PBContract" + uuid) == null) {
                        renderText("请设置采购合同的数据权限");
                        return;
                    }
                    int pbContractDataAuthId = (Integer) request.getSession()
                            .getAttribute("PBContract" + uuid);
                    dutytemp.setPbContractDataAuthId(pbContractDataAuthId);
                }
                short pbExpenseDataAuthType = Short.valueOf(pbExpenseAuthType);
                if (pbExpenseDataAuthType == 2) {
                    if (request.getSession().getAttribute("PBExpense" + uuid) == null) {
                        renderText("请设置付款单的数据权限");
                        return;
                    }
                    int pbExpenseDataAuthId = (Integer) request.getSession()
                            .getAttribute("PBExpense" + uuid);
                    dutytemp.setPbExpenseDataAuthId(pbExpenseDataAuthId);
                }

                dutytemp.setPbContractDataAuthType(pbContractDataAuthType);
                dutytemp.setPbExpenseDataAuthType(pbExpenseDataAuthType);
                dutytemp.setPbRoleId(Integer.valueOf(pbRoleId));
            } else {
                dutytemp.setPbRoleId(0);
                dutytemp.setPbContractDataAuthType((short) 0);
                dutytemp.setPbContractDataAuthId(0);
                dutytemp.setPbExpenseDataAuthType((short) 0);
                dutytemp.setPbExpenseDataAuthId(0);
            }

            // 设置HR相关信息
            if (hrRoleId != null) {
                short hrEmployeeDataAuthType = Short
                        .valueOf(hrEmployeeAuthType);
                if (hrEmployeeDataAuthType == 2) {
                    if (request.getSession().getAttribute("HREmployee" + uuid) == null) {
                        renderText("请设置员工信息的数据权限");
                        return;
                    }
                    int hrEmployeeDataAuthId = (Integer) request.getSession()
                            .getAttribute("HREmployee" + uuid);
                    dutytemp.setHrEmployeeDataAuthId(hrEmployeeDataAuthId);
                }
                dutytemp.setHrEmployeeDataAuthType(hrEmployeeDataAuthType);
                dutytemp.setHrRoleId(Integer.valueOf(hrRoleId));
            } else {
                dutytemp.setHrRoleId(0);
                dutytemp.setHrEmployeeDataAuthType((short) 0);
                dutytemp.setHrEmployeeDataAuthId(0);
            }

            // 设置FM相关信息
            if (fmRoleId != null) {
                // For FM, role and type are set before the account-string check. The string copied
                // for type 2 is the one authorize saved under "FMAccount" plus uuid.
                short fmAccountDataAuthType = Short.valueOf(fmAccountAuthType);
                dutytemp.setFmRoleId(Integer.valueOf(fmRoleId));
                dutytemp.setFmAccountDataAuthType(fmAccountDataAuthType);
                if (fmAccountDataAuthType == 2) {
                    if (request.getSession().getAttribute("FMAccount" + uuid) == null) {
                        renderText("请设置会计主体数据权限");
                        return;
                    }
                    String accounts = (String) request.getSession()
                            .getAttribute("FMAccount" + uuid);
                    dutytemp.setFmAccountDataAuthString(accounts);
                }
            } else {
                dutytemp.setFmRoleId(0);
                dutytemp.setFmAccountDataAuthType((short) 0);
                dutytemp.setFmAccountDataAuthString("");
            }

            // 检查编号是否重复
            if (!dutydao.isPropertyUnique("dutyCode", dutyCode,
                    dutytemp.getDutyCode())) {
                // This first pair of uniqueness checks goes through DutyDAO, so the submitted code
                // and name are compared with real duties, passing the temporary row's current
                // values as the third argument.
                renderText("编号不允许重复！");
                return;
            }

            // 检查岗位名称是否重复
            if (!dutydao.isPropertyUnique("dutyName", dutyName,
                    dutytemp.getDutyName())) {
                renderText("名称不允许重复！");
                return;
            }
            // 其它的直接填入
            dutytemp.setDutyName(dutyName);
            // Plain fields are copied onto the temporary row only after the first uniqueness
            // checks pass.
            dutytemp.setDutyDesc(dutyDesc);
            dutytemp.setDutyCode(dutyCode);
            dutytemp.setDutyContent(dutyContent);
            dutytemp.setDutyLevelId(Integer.valueOf(levelId));
            dutytemp.setDutySequenceId(Integer.valueOf(sequenceId));
            Department dept = new Department();
            dept.setDeptId(Integer.valueOf(deptId));
            Title title = new Title();
            title.setTitleId(Integer.valueOf(titleId));
            dutytemp.setDept(dept);
            dutytemp.setTitle(title);
            dutytemp.setIsDeptLeader(Short.valueOf(isDeptLeader));
            dutytemp.setIsHRLeader(Short.valueOf(isHRLeader));
            dutytemp.setIsEmployeeApprover(Short.valueOf(isEmployeeApprover));
            dutytemp.setIsSalaryLeader(Short.valueOf(isSalaryLeader));
            dutytemp.setIsWelfareLeader(Short.valueOf(isWelfareLeader));
            dutytemp.setIsHRApprover(Short.valueOf(isHRApprover));
            dutytemp.setIsSalaryApprover(Short.valueOf(isSalaryApprover));
            dutytemp.setIsWelfareApprover(Short.valueOf(isWelfareApprover));
            dutytemp.setIsRandom(Short.valueOf(isRandom));
            dutytemp.setParentId(parentId);
            dutytemp.setHrLeaderId(Integer.valueOf(hrLeaderId));
            dutytemp.setSalaryLeaderId(Integer.valueOf(salaryLeaderId));
            dutytemp.setWelfareLeaderId(Integer.valueOf(welfareLeaderId));
            dutytemp.setEmployeeApproverId(Integer.valueOf(employeeApproverId));
            dutytemp.setHrApproverId(Integer.valueOf(hrApproverId));
            dutytemp.setSalaryApproverId(Integer.valueOf(salaryApproverId));
            dutytemp.setWelfareApproverId(Integer.valueOf(welfareApproverId));
            dutytemp.setEmpNum(Integer.valueOf(empNum));

            dutytemp.setCreateDate(ValidateUtil.isNull(createDate) ? null
                    : (java.sql.Date.valueOf(createDate)));
            // The temporary row is saved with the form values before the promotion checks. If a
            // later check refuses, the method returns before commit.
            session.save(dutytemp);

            // 判断是否允许保存

            // 检查编码是否为空，以及是否重复
            if (ValidateUtil.isNull(dutytemp.getDutyCode())) {
                // The second round works on the stored values. The code is required, code and name
                // must be unique among real duties with a null third argument, the parent must not
                // be -1, and level and sequence must not be 0.
                renderText("编号不允许为空！");
                return;
            }
            if (!dutydao.isPropertyUnique("dutyCode", dutytemp.getDutyCode(),
                    null)) {
                renderText("编号不允许重复！");
                return;
            }

            // 检查名称是否有重复
            if (!dutydao.isPropertyUnique("dutyName", dutytemp.getDutyName(),
                    null)) {
                renderText("名称不允许重复！");
                return;
            }

            // 如果parentId为-1，那么返回提示选择parentId
            if (dutytemp.getParentId() == -1) {
                renderText("请设置上级岗位！");
                return;
            }

            // 如果岗位级别为0，那么返回提示选择岗位级别
            if (dutytemp.getDutyLevelId() == 0) {
                renderText("请设置岗位等级！");
                return;
            }

            if (dutytemp.getDutySequenceId() == 0) {
                renderText("请设置岗位序列！");
                return;
            }

            // With System 4 on, the information approver and the create date are required. With
            // SubModule 1 also on, all six leader and approver ids must be non-zero. System on
            // with the sub-module off requires only the first two.
            if (isHRStart) {
                if (dutytemp.getEmployeeApproverId() == 0) {
                    renderText("请设置信息审核岗位！");
                    return;
                }
                if (dutytemp.getCreateDate() == null) {
                    renderText("请录入设立日期！");
                    return;
                }
                if (isSalaryStart) {
                    if (dutytemp.getHrLeaderId() == 0) {
                        renderText("请选择考勤主管！");
                        return;
                    }
                    if (dutytemp.getHrApproverId() == 0) {
                        renderText("请选择考勤审核岗位！");
                        return;
                    }
                    if (dutytemp.getSalaryLeaderId() == 0) {
                        renderText("请选择薪资主管！");
                        return;
                    }
                    if (dutytemp.getSalaryApproverId() == 0) {
                        renderText("请选择薪资审核岗位！");
                        return;
                    }
                    if (dutytemp.getWelfareLeaderId() == 0) {
                        renderText("请选择福利主管！");
                        return;
                    }
                    if (dutytemp.getWelfareApproverId() == 0) {
                        renderText("请选择福利审核岗位！");
                        return;
                    }
                }
            }

            // 数据进行转移
            Duty duty = new Duty();
            // The new Duty copies every field of the temporary row and is always created in use,
            // with status 0.
            duty.setDutyName(dutytemp.getDutyName());
            duty.setDutyDesc(dutytemp.getDutyDesc());
            duty.setDutyCode(dutytemp.getDutyCode());
            duty.setDutyContent(dutytemp.getDutyContent());
            DutyLevel dutylevel = new DutyLevel();
            // Level and sequence references are built from the request's levelId and sequenceId,
            // the same values just stored on the temporary row.
            dutylevel.setLevelId(Integer.valueOf(levelId));
            duty.setDutyLevel(dutylevel);
            
            DutySequence dutysequence = new DutySequence();
            dutysequence.setSequenceId(Integer.valueOf(sequenceId));
            duty.setDutySequence(dutysequence);
            
            // Department and title objects are reused from the temporary row, not recreated.
            duty.setDept(dutytemp.getDept());
            duty.setTitle(dutytemp.getTitle());
            duty.setIsDeptLeader(dutytemp.getIsDeptLeader());

            duty.setIsHRLeader(dutytemp.getIsHRLeader());
            duty.setIsEmployeeApprover(dutytemp.getIsEmployeeApprover());
            duty.setIsSalaryLeader(dutytemp.getIsSalaryLeader());
            duty.setIsWelfareLeader(dutytemp.getIsWelfareLeader());
            duty.setIsHRApprover(dutytemp.getIsHRApprover());
            duty.setIsSalaryApprover(dutytemp.getIsSalaryApprover());
            duty.setIsWelfareApprover(dutytemp.getIsWelfareApprover());
            duty.setIsRandom(dutytemp.getIsRandom());
            duty.setParentId(dutytemp.getParentId());
            duty.setHrLeaderId(dutytemp.getHrLeaderId());
            duty.setSalaryLeaderId(dutytemp.getSalaryLeaderId());
            duty.setWelfareLeaderId(dutytemp.getWelfareLeaderId());
            duty.setEmployeeApproverId(dutytemp.getEmployeeApproverId());
            duty.setHrApproverId(dutytemp.getHrApproverId());
            duty.setSalaryApproverId(dutytemp.getSalaryApproverId());
            duty.setWelfareApproverId(dutytemp.getWelfareApproverId());
            duty.setEmpNum(dutytemp.getEmpNum());
            duty.setCreateDate(dutytemp.getCreateDate());
            duty.setUseStatus((short) 0);
            // 增加CC相关信息
            duty.setCcRoleId(dutytemp.getCcRoleId());
            // 增加OA相关信息
            duty.setOaRoleId(dutytemp.getOaRoleId());
            duty.setOaUserDataAuthType(dutytemp.getOaUserDataAuthType());
            duty.setOaUserDataAuthId(dutytemp.getOaUserDataAuthId());
            // 设置PB相关信息
            duty.setPbRoleId(dutytemp.getPbRoleId());
            duty.setPbExpenseDataAuthType(dutytemp.getPbExpenseDataAuthType());
            duty.setPbContractDataAuthType(dutytemp.getPbContractDataAuthType());
            duty.setPbContractDataAuthId(dutytemp.getPbContractDataAuthId());
            duty.setPbExpenseDataAuthId(dutytemp.getPbExpenseDataAuthId());
            // 设置HR相关信息
            duty.setHrRoleId(dutytemp.getHrRoleId());
            duty.setHrEmployeeDataAuthType(dutytemp
                    .getHrEmployeeDataAuthType());
            duty.setHrEmployeeDataAuthId(dutytemp.getHrEmployeeDataAuthId());
            // 设置FM相关信息
            duty.setFmRoleId(dutytemp.getFmRoleId());
            duty.setFmAccountDataAuthType(dutytemp.getFmAccountDataAuthType());
            duty.setFmAccountDataAuthString(dutytemp
                    .getFmAccountDataAuthString());
            // The Duty is saved and the temporary row deleted in the same transaction, so one
            // commit makes both visible together.
            session.save(duty);
            session.delete(dutytemp);
            tx.commit();
            renderText("success");
        } catch (Exception ex) {
            ex.printStackTrace();
            renderText("fail");
        }

    }


	/**
	 * 批量转正式岗位
	 */
	public void tempToRealBatch() {
		// Promotes several temporary duties as stored, without applying any form. Rows are
		// validated in list order; each row that passes is copied to a new Duty and deleted. The
		// first failing row returns with a message naming it before the commit, so rows already
		// handled in the loop are not committed by this method.
		try {
			// 是否启动HR系统岗位验证
			SystemDAO systemdao = new SystemDAO();
			// These are the same System 4 and SubModule 1 switches as tempToReal, read once before
			// the loop.
			boolean isHRStart = systemdao.findById(4).getUseStatus().shortValue() == 1;

			// 是否启动薪资系统岗位验证
			SubModuleDAO submoduledao = new SubModuleDAO();
			SubModule submodule = submoduledao.findById(1);

			boolean isSalaryStart = submodule.getUseStatus() == 1;

			String dutyIdStrs = request.getParameter("dutyIdStrs");

			DutyTempDAO dutytempdao = new DutyTempDAO();
			DutyDAO dutydao = new DutyDAO();
			Session session = dutydao.getSession();
			Transaction tx = session.beginTransaction();

			String dutyIds[] = dutyIdStrs.split(",");
			// 防止出现重复岗位名称与编号
			List<String> dutyCodeList = new ArrayList<String>();
			// These lists catch duplicates within the batch. If two selected rows are both coded
			// "101", the second is refused with the duplicate-code message.
			List<String> dutyNameList = new ArrayList<String>();

			for (String dutyId : dutyIds) {
				DutyTemp dutytemp = dutytempdao.findById(Integer.valueOf(dutyId));
				// 非空验证
				if (ValidateUtil.isNull(dutytemp.getDutyCode())) { // 岗位编号非空
					// An empty code is reported with the row's name, and an empty name with its
					// code, because the other field is what identifies the row.
					renderText(dutytemp.getDutyName() + "编号不允许为空！");
					return;
				}
				if (ValidateUtil.isNull(dutytemp.getDutyName())) { // 岗位名称非空
					renderText(dutytemp.getDutyCode() + "名称不允许为空！");
					return;
				}
				if (!ValidateUtil.isNumeric(dutytemp.getDutyCode())) { // 岗位编号须为数字
					renderText(dutytemp.getDutyName() + "编号应该输入数字！");
					return;
				}
				// Duplicates within the batch are checked before the table. A row's code and name
				// join the lists only after the row has passed every check.
				if (dutyCodeList.contains(dutytemp.getDutyCode())) { // 判断是否在此次导入中已重复
					renderText(dutytemp.getDutyName() + "编号不允许重复！");
					return;
				}
				if (dutyNameList.contains(dutytemp.getDutyName())) { // 判断是否已重复
					renderText(dutytemp.getDutyName() + "名称不允许重复！");
					return;
				}
				// 唯一性验证
				if (!dutydao.isPropertyUnique("dutyCode", dutytemp.getDutyCode(), null)) { // 岗位编号唯一
					// Each row is also checked against real duties, with a null third argument, as
					// in tempToReal's second round.
					renderText(dutytemp.getDutyName() + "编号不允许重复！");
					return;
				}
				if (!dutydao.isPropertyUnique("dutyName", dutytemp.getDutyName(), null)) { // 岗位名称唯一
					renderText(dutytemp.getDutyName() + "名称不允许重复！");
					return;
				}

				// The required-field rules match tempToReal: a parent must be set, level and
				// sequence must be non-zero, and the HR and salary fields are required when those
				// switches are on.
				if (dutytemp.getParentId() == -1) {
					renderText("请设置“" + dutytemp.getDutyName() + "”的上级岗位！");
					return;
				}

				if (dutytemp.getDutyLevelId() == 0) {
					renderText("请设置“" + dutytemp.getDutyName() + "”的岗位等级！");
					return;
				}
				if (dutytemp.getDutySequenceId() == 0) {
					renderText("请设置“" + dutytemp.getDutyName() + "”的岗位序列！");
					return;
				}
				// 判断是否启用HR系统来添加员工
				if (isHRStart) {
					if (dutytemp.getEmployeeApproverId() == 0) {
						renderText("请设置“" + dutytemp.getDutyName() + "”的信息审核岗位！");
						return;
					}
					if (dutytemp.getCreateDate() == null) {
						renderText("请录入“" + dutytemp.getDutyName() + "”的设立日期！");
						return;
					}

					// 判断是否设置薪资系统
					if (isSalaryStart) {
						if (dutytemp.getHrLeaderId() == 0) {
							renderText("请选择“" + dutytemp.getDutyName() + "”的考勤主管！");
							return;
						}

						if (dutytemp.getHrApproverId() == 0) {
							renderText("请选择“" + dutytemp.getDutyName() + "”的考勤审核岗位！");
							return;
						}
						if (dutytemp.getSalaryLeaderId() == 0) {
							renderText("请选择“" + dutytemp.getDutyName() + "”的薪资主管！");
							return;
						}
						if (dutytemp.getSalaryApproverId() == 0) {
							renderText("请选择“" + dutytemp.getDutyName() + "”的薪资审核岗位！");
							return;
						}
						if (dutytemp.getWelfareLeaderId() == 0) {
							renderText("请选择“" + dutytemp.getDutyName() + "”的福利主管！");
							return;
						}
						if (dutytemp.getWelfareApproverId() == 0) {
							renderText("请选择“" + dutytemp.getDutyName() + "”的福利审核岗位！");
							return;
						}
					}
				}

				dutyCodeList.add(dutytemp.getDutyCode());
				dutyNameList.add(dutytemp.getDutyName());

				Duty duty = new Duty();
				duty.setDutyName(dutytemp.getDutyName());
				duty.setDutyDesc(dutytemp.getDutyDesc());
				duty.setDutyCode(dutytemp.getDutyCode());
				duty.setDutyContent(dutytemp.getDutyContent());

				DutyLevel dutylevel = new DutyLevel();
				// Here the level and sequence ids come from the temporary row itself, since no
				// form is involved.
				dutylevel.setLevelId(dutytemp.getDutyLevelId());
				duty.setDutyLevel(dutylevel);

				DutySequence dutysequence = new DutySequence();
				dutysequence.setSequenceId(dutytemp.getDutySequenceId());
				duty.setDutySequence(dutysequence);

				duty.setDept(dutytemp.getDept());
				duty.setTitle(dutytemp.getTitle());
				duty.setIsDeptLeader(dutytemp.getIsDeptLeader());
				duty.setIsHRLeader(dutytemp.getIsHRLeader());
				duty.setIsEmployeeApprover(dutytemp.getIsEmployeeApprover());
				duty.setIsSalaryLeader(dutytemp.getIsSalaryLeader());
				duty.setIsWelfareLeader(dutytemp.getIsWelfareLeader());
				duty.setIsHRApprover(dutytemp.getIsHRApprover());
				duty.setIsSalaryApprover(dutytemp.getIsSalaryApprover());
				duty.setIsWelfareApprover(dutytemp.getIsWelfareApprover());
				duty.setIsRandom(dutytemp.getIsRandom());
				duty.setParentId(dutytemp.getParentId());
				duty.setHrLeaderId(dutytemp.getHrLeaderId());
				duty.setSalaryLeaderId(dutytemp.getSalaryLeaderId());
				duty.setWelfareLeaderId(dutytemp.getWelfareLeaderId());
				duty.setEmployeeApproverId(dutytemp.getEmployeeApproverId());
				duty.setHrApproverId(dutytemp.getHrApproverId());
				duty.setSalaryApproverId(dutytemp.getSalaryApproverId());
				duty.setWelfareApproverId(dutytemp.getWelfareApproverId());
				duty.setEmpNum(dutytemp.getEmpNum());
				duty.setCreateDate(dutytemp.getCreateDate());
				duty.setUseStatus((short) 0);
				// 设置系统角色
				duty.setCcRoleId(dutytemp.getCcRoleId());
				duty.setOaRoleId(dutytemp.getOaRoleId());
				duty.setOaUserDataAuthType(dutytemp.getOaUserDataAuthType());
				duty.setOaUserDataAuthId(dutytemp.getOaUserDataAuthId());
				duty.setPbRoleId(dutytemp.getPbRoleId());
				duty.setPbExpenseDataAuthType(dutytemp.getPbExpenseDataAuthType());
				duty.setPbContractDataAuthType(dutytemp.getPbContractDataAuthType());
				duty.setPbContractDataAuthId(dutytemp.getPbContractDataAuthId());
				duty.setPbExpenseDataAuthId(dutytemp.getPbExpenseDataAuthId());
				duty.setHrRoleId(dutytemp.getHrRoleId());
				duty.setHrEmployeeDataAuthType(dutytemp.getHrEmployeeDataAuthType());
				duty.setHrEmployeeDataAuthId(dutytemp.getHrEmployeeDataAuthId());
				duty.setFmRoleId(dutytemp.getFmRoleId());
				duty.setFmAccountDataAuthType(dutytemp.getFmAccountDataAuthType());
				duty.setFmAccountDataAuthString(dutytemp.getFmAccountDataAuthString());
				// 岗位表中添加此条记录
				session.save(duty);
				// 删除临时表中的记录
				session.delete(dutytemp);
			}
			// One commit writes every new Duty and every temporary-row delete in the batch.
			tx.commit();
			renderText("success");
		}catch(Exception ex){
			ex.printStackTrace();
			renderText("fail");
		}
		
	}
	/**
	 * 批量退回提交
	 */
	public void copyRealBatch(){
		try{
			// Copies the real duties listed in the dutylist parameter into new temporary rows. The
			// real duties are neither changed nor deleted. Attachments and change logs are not
			// copied.
			String dutyIdStrs = request.getParameter("dutylist");
			DutyDAO dutydao = new DutyDAO();
			Session session = dutydao.getSession();
			Transaction tx = session.beginTransaction();
			
			String dutyIds[] = dutyIdStrs.split(",");
			for(String dutyId : dutyIds){
				// Every id must parse and exist. A bad entry throws, and the whole request replies
				// "fail" before the commit.
				Duty duty = dutydao.findById(Integer.valueOf(dutyId));
				//创建一个对象
				DutyTemp dutytemp = new DutyTemp();
				
				dutytemp.setDutyName(duty.getDutyName());
				dutytemp.setDutyDesc(duty.getDutyDesc());
				dutytemp.setDutyCode(duty.getDutyCode());
				dutytemp.setDutyContent(duty.getDutyContent());
				// Level and sequence references are reduced to their ids, the reverse of what the
				// promotion steps build.
				dutytemp.setDutyLevelId(duty.getDutyLevel().getLevelId());
				dutytemp.setDutySequenceId(duty.getDutySequence().getSequenceId());
				dutytemp.setDept(duty.getDept());
				dutytemp.setTitle(duty.getTitle());
				dutytemp.setIsDeptLeader(duty.getIsDeptLeader());
				dutytemp.setIsHRLeader(duty.getIsHRLeader());
				dutytemp.setIsEmployeeApprover(duty.getIsEmployeeApprover());
				dutytemp.setIsSalaryLeader(duty.getIsSalaryLeader());
				dutytemp.setIsWelfareLeader(duty.getIsWelfareLeader());
				dutytemp.setIsHRApprover(duty.getIsHRApprover());
				dutytemp.setIsSalaryApprover(duty.getIsSalaryApprover());
				dutytemp.setIsWelfareApprover(duty.getIsWelfareApprover());
				dutytemp.setIsRandom(duty.getIsRandom());
				dutytemp.setParentId(duty.getParentId());
				dutytemp.setHrLeaderId(duty.getHrLeaderId());
				dutytemp.setSalaryLeaderId(duty.getSalaryLeaderId());
				dutytemp.setWelfareLeaderId(duty.getWelfareLeaderId());
				dutytemp.setEmployeeApproverId(duty.getEmployeeApproverId());
				dutytemp.setHrApproverId(duty.getHrApproverId());
				dutytemp.setSalaryApproverId(duty.getSalaryApproverId());
				dutytemp.setWelfareApproverId(duty.getWelfareApproverId());
				dutytemp.setEmpNum(duty.getEmpNum());
				dutytemp.setCreateDate(duty.getCreateDate());
				// The copy gets status 0 even when the real duty's status is 1.
				dutytemp.setUseStatus((short) 0);
				//设置系统角色
				dutytemp.setCcRoleId(duty.getCcRoleId());
				dutytemp.setOaRoleId(duty.getOaRoleId());
				dutytemp.setOaUserDataAuthType(duty.getOaUserDataAuthType());
				dutytemp.setOaUserDataAuthId(duty.getOaUserDataAuthId());
				dutytemp.setPbRoleId(duty.getPbRoleId());
				dutytemp.setPbExpenseDataAuthType(duty.getPbExpenseDataAuthType());
				dutytemp.setPbContractDataAuthType(duty.getPbContractDataAuthType());
				dutytemp.setPbContractDataAuthId(duty.getPbContractDataAuthId());
				dutytemp.setPbExpenseDataAuthId(duty.getPbExpenseDataAuthId());
				dutytemp.setHrRoleId(duty.getHrRoleId());
				dutytemp.setHrEmployeeDataAuthType(duty.getHrEmployeeDataAuthType());
				dutytemp.setHrEmployeeDataAuthId(duty.getHrEmployeeDataAuthId());
				dutytemp.setFmRoleId(duty.getFmRoleId());
				dutytemp.setFmAccountDataAuthType(duty.getFmAccountDataAuthType());
				dutytemp.setFmAccountDataAuthString(duty.getFmAccountDataAuthString());
				// 岗位临时表中添加此条记录
				session.save(dutytemp);
			}
			// All copies are committed together once the loop finishes.
			tx.commit();
			renderText("success");
		}catch(Exception ex){
			ex.printStackTrace();
			renderText("fail");
		}
	}

}
