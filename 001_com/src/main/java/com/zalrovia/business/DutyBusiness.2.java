package com.zalrovia.business;
import com.welvitor.business.AbstractBusiness;
import com.welvitor.common.components.upload.UploadFile;
import com.welvitor.common.components.upload.UploadSessionManager;
import com.welvitor.common.util.BeanUtil;
import com.welvitor.common.util.FormatUtil;
import com.welvitor.common.util.ValidateUtil;
import com.talvador.domain.DutyLevel;
import com.talvador.domain.DutySequence;
import com.talvador.domain.ObjChangeLog;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.domain.Department;
import com.drasario.domain.Duty;
import com.drasario.domain.Employee;
import com.drasario.domain.Title;
import com.zalrovia.domain.DutyAttachment;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class DutyBusiness extends AbstractBusiness{
	
	/**
	 * 保存的时候需要在duty表保存，在changelog表记录变更日志
	 */
	public void dutysave(){
		try {
			Employee self = (Employee)request.getSession().getAttribute("session_employee");
			Integer selfId = self.getEmpId();
			Date now = new Date();
			String uuid = request.getParameter("uuid");
			String dutyId = request.getParameter("dutyId");
			String dutyCode = request.getParameter("dutyCode");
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
			Integer parentId = Integer.valueOf(request.getParameter("parentId")); //上级
			String employeeApproverId = request.getParameter("employeeApproverId");
			String hrLeaderId = request.getParameter("hrLeaderId");
			String salaryLeaderId = request.getParameter("salaryLeaderId");
			String welfareLeaderId = request.getParameter("welfareLeaderId");
			String hrApproverId = request.getParameter("hrApproverId");
			String salaryApproverId = request.getParameter("salaryApproverId");
			String welfareApproverId = request.getParameter("welfareApproverId");
			String createDate = request.getParameter("createDate");
			Short useStatus = Short.valueOf(request.getParameter("useStatus"));
			String empNum = request.getParameter("empNum");
			if(ValidateUtil.isNull(empNum)){
				empNum = "0";
			}else if(!ValidateUtil.isNumeric(empNum)){
				this.renderText("岗位编制为数字类型");
				return;
			}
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
			Transaction tx = session.beginTransaction();
			Duty duty = null;
			if(!ValidateUtil.isNull(dutyId)){
				//本岗位更新
				duty = dutydao.findById(Integer.valueOf(dutyId));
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
				 while (attachIter.hasNext()) {  
				  DutyAttachment e = attachIter.next();  
				  session.delete(e);  
				  attachIter.remove();  
				 }
				//判断是否做日志保存,岗位名称
				if(!duty.getDutyName().equals(dutyName)){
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
						dept.setDeptId(Integer.valueOf(deptId));
						employee.setOaTblDepartment(dept);
						session.save(employee);
					}						
				}
				//职称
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
	                	ObjChangeLog log = new ObjChangeLog();
	    				log.setObjName("Duty");
	    				log.setAttributeName("createDate");
	    				log.setChangeEmpId(duty.getDutyId());
	    				log.setOperatorId(selfId);
	    				log.setOperateTime(now);
	    				log.setChangeDate(now);
	    				log.setInitValue(FormatUtil.formatDate("yyyy-MM-dd",duty.getCreateDate()));
	    				log.setCurrentValue(createDate.toString());
	    				log.setAttributeType(2001);
	    				session.save(log);
	                }
				}								
				//CC角色
				if(duty.getCcRoleId()!=Integer.valueOf(ccRoleId)){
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
			short oaUserDataAuthType = Short.valueOf(oaUserAuthType);
			if(oaUserDataAuthType == 2){//部分
				if(request.getSession().getAttribute(new StringBuilder().append("OAUser").append(uuid).toString())==null){
					this.renderText("请设置该岗位的OA系统数据权限");
					return;
				}
				int oaUserDataAuthId = (Integer)request.getSession().getAttribute(new StringBuilder().append("OAUser").append(uuid).toString());
				duty.setOaUserDataAuthId(oaUserDataAuthId);
			}
			duty.setOaUserDataAuthType(oaUserDataAuthType);
			duty.setOaRoleId(Integer.valueOf(oaRoleId));
			//TC系统
			duty.setTcRoleId(Integer.valueOf(tcRoleId));
			//PB系统
			if(pbRoleId!=null){				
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
				duty.setPbContractDataAuthType((short)0);
				duty.setPbContractDataAuthId(0);
				duty.setPbExpenseDataAuthType((short)0);
				duty.setPbExpenseDataAuthId(0);
			}
			//HR系统
			if(hrRoleId!=null){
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
			duty.setDutyName(dutyName);
			duty.setDutyDesc(dutyDesc);
			duty.setDutyCode(dutyCode);
			duty.setDutyContent(dutyContent);			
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
			duty.setCreateDate(ValidateUtil.isNull(createDate)?null:java.sql.Date.valueOf(createDate));
			duty.setUseStatus(Short.valueOf(useStatus));
			UploadSessionManager uploadmanager = (UploadSessionManager) request
					.getSession()
					.getAttribute(new StringBuilder("upload_").append(uuid).toString());
			if (uploadmanager != null) {
				List<UploadFile> filelist = uploadmanager.getUploadfilelist();  
				if (filelist.size() > 0) {
					int num = 0;
					for (UploadFile uploadFile : filelist) {
						num++;
						DutyAttachment attach = new DutyAttachment();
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
			session.save(duty);
			tx.commit();
			this.renderText("success");
		} catch (Exception e) {
			e.printStackTrace();
			this.renderText("fail");
		}		
	}
	
}
