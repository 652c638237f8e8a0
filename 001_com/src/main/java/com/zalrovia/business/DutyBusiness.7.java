package com.zalrovia.business;
import com.welvitor.business.AbstractBusiness;
import com.welvitor.common.util.ValidateUtil;
import com.talvador.domain.DutyLevel;
import com.talvador.domain.DutySequence;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.domain.Duty;
import com.zalrovia.dao.hibernate.SubModuleDAO;
import com.zalrovia.dao.hibernate.SystemDAO;
import com.zalrovia.domain.SubModule;
import java.util.ArrayList;
import java.util.List;

import org.britenor.cc.dao.DutyTempDAO;
import org.britenor.cc.domain.DutyTemp;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class DutyBusiness extends AbstractBusiness {

	/**
	 * 批量转正式岗位
	 */
	public void tempToRealBatch() {
		try {
			// 是否启动HR系统岗位验证
			SystemDAO systemdao = new SystemDAO();
			// HR-related checks apply only when the system record with id 4 has useStatus 1.
			boolean isHRStart = systemdao.findById(4).getUseStatus().shortValue() == 1;

			// 是否启动薪资系统岗位验证
			SubModuleDAO submoduledao = new SubModuleDAO();
			SubModule submodule = submoduledao.findById(1);

			// The salary flag only takes effect inside the HR branch. With HR off, the salary
			// fields are not checked even if this is 1.
			boolean isSalaryStart = submodule.getUseStatus() == 1;

			String dutyIdStrs = request.getParameter("dutyIdStrs");

			DutyTempDAO dutytempdao = new DutyTempDAO();
			DutyDAO dutydao = new DutyDAO();
			Session session = dutydao.getSession();
			// Every save and delete in the loop belongs to this one transaction. When a validation
			// message returns early, commit is never reached in this method.
			Transaction tx = session.beginTransaction();

			// The ids arrive comma-separated, as in "3,7,12". A missing parameter, an empty string
			// or any non-numeric part throws here or at Integer.valueOf, and the catch below
			// answers "fail".
			String dutyIds[] = dutyIdStrs.split(",");
			// 防止出现重复岗位名称与编号
			List<String> dutyCodeList = new ArrayList<String>();
			List<String> dutyNameList = new ArrayList<String>();

			for (String dutyId : dutyIds) {
				// The id must match an existing temp row. Otherwise the getters below throw, and
				// the catch answers "fail".
				DutyTemp dutytemp = dutytempdao.findById(Integer.valueOf(dutyId));
				// 非空验证
				if (ValidateUtil.isNull(dutytemp.getDutyCode())) { // 岗位编号非空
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
				// This catches duplicates among the rows of this same batch. The isPropertyUnique
				// checks further down only compare against the duty table.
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
					renderText(dutytemp.getDutyName() + "编号不允许重复！");
					return;
				}
				if (!dutydao.isPropertyUnique("dutyName", dutytemp.getDutyName(), null)) { // 岗位名称唯一
					renderText(dutytemp.getDutyName() + "名称不允许重复！");
					return;
				}

				// A parentId of -1 means no parent duty has been chosen yet.
				if (dutytemp.getParentId() == -1) {
					renderText("请设置“" + dutytemp.getDutyName() + "”的上级岗位！");
					return;
				}

				// For level, sequence and the approver and leader ids below, 0 means "not set".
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

				// Codes and names are recorded only after every check on this row has passed, so
				// later rows in the batch are compared against accepted rows only.
				dutyCodeList.add(dutytemp.getDutyCode());
				dutyNameList.add(dutytemp.getDutyName());

				Duty duty = new Duty();
				duty.setDutyName(dutytemp.getDutyName());
				duty.setDutyDesc(dutytemp.getDutyDesc());
				duty.setDutyCode(dutytemp.getDutyCode());
				duty.setDutyContent(dutytemp.getDutyContent());

				// The level and sequence are attached as objects that carry only their ids, so the
				// duty refers to existing rows by id.
				DutyLevel dutylevel = new DutyLevel();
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
				// A promoted duty always starts with useStatus 0.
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
			// Commit happens only after every id has been validated and moved. Each temp row is
			// deleted in the same transaction that inserts its duty.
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
			// This method reads the parameter "dutylist", not "dutyIdStrs".
			String dutyIdStrs = request.getParameter("dutylist");
			DutyDAO dutydao = new DutyDAO();
			Session session = dutydao.getSession();
			Transaction tx = session.beginTransaction();
			
			// The same format rules apply as in tempToRealBatch: comma-separated numeric ids, and
			// anything else ends in "fail".
			String dutyIds[] = dutyIdStrs.split(",");
			for(String dutyId : dutyIds){
				// The duty row is only copied here and is never deleted, so after commit the same
				// code and name exist in both tables.
				Duty duty = dutydao.findById(Integer.valueOf(dutyId));
				//创建一个对象
				DutyTemp dutytemp = new DutyTemp();
				
				dutytemp.setDutyName(duty.getDutyName());
				dutytemp.setDutyDesc(duty.getDutyDesc());
				dutytemp.setDutyCode(duty.getDutyCode());
				dutytemp.setDutyContent(duty.getDutyContent());
				// The duty must have a level and a sequence. A null one throws, and the whole
				// batch answers "fail".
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
				// The copy always starts with useStatus 0, whatever the duty's own status is.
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
			// All copies are committed together, so an exception on any id leaves none of them
			// committed by this method.
			tx.commit();
			renderText("success");
		}catch(Exception ex){
			ex.printStackTrace();
			renderText("fail");
		}
	}
}
