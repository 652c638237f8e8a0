package com.zalrovia.business;
import com.welvitor.business.AbstractBusiness;
import com.welvitor.common.util.BeanUtil;
import com.welvitor.common.util.ValidateUtil;
import com.drasario.domain.Department;
import com.drasario.domain.Title;
import java.util.Date;

import org.britenor.cc.dao.DutyTempDAO;
import org.britenor.cc.domain.DutyTemp;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * DutyBusiness 岗位管理业务层
 * 
 * 
 */
public class DutyBusiness extends AbstractBusiness{

    /**
     * saveDutyTempCode 保存暂存岗位编码
     * 
     */
    public void saveDutyTempCode() {
    	// Any exception here, such as a missing or non-numeric dutyId or an unknown id, is caught
    	// below, and the client gets "fail".
    	try{
	    	String dutyId = request.getParameter("dutyId");
	        String dutyCode = this.request.getParameter("dutyCode");
	        
	        // A blank code skips the numeric check and is stored as given. Only a non-blank code
	        // must be all digits.
	        if (!ValidateUtil.isNull(dutyCode)) {
				if (!ValidateUtil.isNumeric(dutyCode)) {
					renderText("编号应该输入数字！");
					return;
				}
			}
	        
	        DutyTempDAO dutydao = new DutyTempDAO();
	        // If no row matches the id, the next line throws, and the request ends with "fail".
	        DutyTemp duty = dutydao.findById(Integer.valueOf(dutyId));
	        duty.setDutyCode(dutyCode);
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
	    	// Unlike the code setter, the name is stored as given, with no check. That includes
	    	// blank or absent values.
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
    	// Applies one set of form values to every duty in dutyIdStrs, inside one transaction. A
    	// blank parameter means "leave this field as it is" on every duty.
    	try {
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
            
            // All duties are loaded and saved through this DAO's session, so a single commit at
            // the end covers the whole batch.
            DutyTempDAO dutydao = new DutyTempDAO();
            Session session = dutydao.getSession();
            Transaction tx = session.beginTransaction();
            
            // dutyIdStrs is a comma-separated list of integer ids, e.g. "3,7,12". A missing list
            // or a non-numeric entry throws, and the catch reports "fail".
            String[] dutyIds = dutyIdStrs.split(",");
            for (String dutyId : dutyIds) {
				DutyTemp duty = dutydao.findById(Integer.valueOf(dutyId));
				
				if (!ValidateUtil.isNull(dutyDesc)) {
					// The description is only replaced when the duty already has a non-null
					// description that differs. A duty with no description keeps null.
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
					// Ids are compared as int values. The duty then gets a new Department that
					// carries only the id, not the loaded department.
					if (duty.getDept().getDeptId().intValue() != Integer.valueOf(deptId).intValue()) {
						Department dept = new Department();
						dept.setDeptId(Integer.valueOf(deptId));
						duty.setDept(dept);
					}
				}
				
				if (!ValidateUtil.isNull(titleId)) {
					// Same pattern as the department: the title is replaced by a new Title holding
					// only the id.
					if (duty.getTitle().getTitleId().intValue() != Integer.valueOf(titleId).intValue()) {
						Title title = new Title();
						title.setTitleId(Integer.valueOf(titleId));
						duty.setTitle(title);
					}
				}
				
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
				
				if(!ValidateUtil.isNull(createDate)){
					// createDate must be in the form yyyy-mm-dd that java.sql.Date.valueOf
					// accepts. Any other text throws IllegalArgumentException, and the request
					// ends with "fail".
					if(BeanUtil.isDateDiff(duty.getCreateDate(), java.sql.Date.valueOf(createDate))){
						duty.setCreateDate(java.sql.Date.valueOf(createDate));
					}
				}

	            // A role is set only when its checkbox posts the expected value and its select is
	            // non-blank. Otherwise the stored role stays unchanged.
	            String ccRoleId = request.getParameter("CCRoleSelect");
	            if ("CC".equals(request.getParameter("CCCheckBox")) && !ValidateUtil.isNull(ccRoleId)) {
	                duty.setCcRoleId(Integer.valueOf(ccRoleId));
	            }

	            String oaRoleId = request.getParameter("OARoleSelect");
	            if ("OA".equals(request.getParameter("OACheckBox")) && !ValidateUtil.isNull(oaRoleId)) {
	                duty.setOaRoleId(Integer.valueOf(oaRoleId));
	            }
	            
	            // The data-auth select uses these codes: -1 means nothing chosen and stops the
	            // request. 2 needs a value set earlier in the HTTP session under a prefix plus
	            // uuid key. Any other code stores only the type.
	            if("OAUserAuth".equals(request.getParameter("OAUserAuthCheckBox"))) {
	            	short oaUserDataAuthType = Short.valueOf(request.getParameter("OAUserAuthSelect"));
	            	
	            	// Returning here skips tx.commit(), so this method commits none of the duties
	            	// in the batch.
	            	if(oaUserDataAuthType == -1) {
	            		renderText("请选择员工信息的数据权限类型");
	            		return;
	            	}
	            	else if(oaUserDataAuthType == 2) {
	            		// The key is "OAUser" joined with the uuid request parameter. That ties
	            		// the stored selection to this one edit form.
	            		if(request.getSession().getAttribute("OAUser"+uuid) == null) {
	            			renderText("请设置员工信息的数据权限");
		            		return;
	            		}
	            		// The session attribute is cast to Integer and unboxed. It must be an
	            		// Integer, or the cast throws, and the request reports "fail".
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
	            		// Same session-key rule as the OA user block, with the "PBContract"
	            		// prefix.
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
	            		// Same session-key rule, with the "PBExpense" prefix.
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
	            		// This block reuses the employee-information messages from the OA user
	            		// block, but it reads the "HREmployee" key and sets the HR fields.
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
	            
	            if("FMAccountAuth".equals(request.getParameter("FMAccountAuthCheckBox"))) {
	            	short fmAccountDataAuthType = Short.valueOf(request.getParameter("FMAccountAuthSelect"));
	            	
	            	if(fmAccountDataAuthType == -1) {
	            		renderText("请选择会计主体的数据权限类型");
	            		return;
	            	}
	            	else if(fmAccountDataAuthType == 2) {
	            		// For type 2, the FM role id and auth type are set before the session
	            		// check. fmRoleId must therefore be numeric here, even when the FM
	            		// checkbox was not ticked.
	            		duty.setFmRoleId(Integer.valueOf(fmRoleId));
	            		duty.setFmAccountDataAuthType(fmAccountDataAuthType);
	            		
	            		if(request.getSession().getAttribute("FMAccount"+uuid) == null) {
	            			renderText("请设置会计主体数据权限");
		            		return;
	            		}
	            		// Unlike the other auth blocks, the FM account selection is held in the
	            		// session as a String and stored as-is.
	            		String accounts = (String) request.getSession().getAttribute("FMAccount"+uuid);
	            		duty.setFmAccountDataAuthString(accounts);
	            	}
	            	
	            	duty.setFmAccountDataAuthType(fmAccountDataAuthType);
	            }
				
				// Each duty is saved in the shared session. Nothing reaches the database until the
				// commit after the loop.
				session.save(duty);
			}
			
			// The commit runs only after every id succeeds. Any exception in the loop reports
			// "fail" without committing.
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
    	// Deletes every duty in the comma-separated dutyIdStrs inside one transaction.
    	try{
    		String dutyIdStrs = this.request.getParameter("dutyIdStrs");
    		
    		DutyTempDAO dutydao = new DutyTempDAO();
            Session session = dutydao.getSession();
            Transaction tx = session.beginTransaction();
    		
            String[] dutyIds = dutyIdStrs.split(",");
            for (String dutyId : dutyIds) {
				// An unknown id gives null here, and the delete then fails. The catch reports
				// "fail" without committing, so no id in the list is removed by this call.
				DutyTemp duty = dutydao.findById(Integer.valueOf(dutyId));
				session.delete(duty);
			}
            // A single commit covers the deletes for all ids in the list.
            tx.commit();
            renderText("success");
            return;
    	}
    	catch(Exception ex){
    		ex.printStackTrace();
    		renderText("fail");
    	}
    }
}
