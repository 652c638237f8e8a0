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

public class DutyBusiness extends AbstractBusiness {

	//批量设置所选岗位的属性，并记录变更日志
	public void batchset(){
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
			for(String dutyId:dutyIdStrs.split(",")){
				Duty duty=dutydao.findById(Integer.valueOf(dutyId));
				// 岗位描述
				if(!ValidateUtil.isNull(dutyDesc)){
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
					if(duty.getUseStatus()!=Short.valueOf(useStatus)){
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
							if(dutydao.findById(duty.getParentId()).getUseStatus()==1){
								renderText("岗位“"+duty.getDutyName()+"”上级状态为停用，不允许启用！");
								return;
							}
						}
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
				session.save(duty);
				
			}
			tx.commit();
			renderText("success");
		}catch(Exception ex){
			ex.printStackTrace();
			renderText("fail");
		}
	}

}
