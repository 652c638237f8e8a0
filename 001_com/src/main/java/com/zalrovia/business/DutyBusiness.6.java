package com.zalrovia.business;
import com.welvitor.business.AbstractBusiness;
import com.welvitor.common.util.ValidateUtil;
import com.talvador.domain.DutyLevel;
import com.talvador.domain.DutySequence;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.domain.Department;
import com.drasario.domain.Duty;
import com.drasario.domain.Title;
import com.zalrovia.dao.hibernate.SubModuleDAO;
import com.zalrovia.dao.hibernate.SystemDAO;
import com.zalrovia.domain.SubModule;

import org.britenor.cc.dao.DutyTempDAO;
import org.britenor.cc.domain.DutyTemp;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class DutyBusiness extends AbstractBusiness {

    /**
     * 将临时岗位信息变更为实际岗位信息
     */
    public void tempToReal() {
        try {

            // 检查是否启动了HR系统
            SystemDAO systemdao = new SystemDAO();
            // A use status of 1 means the HR system is switched on, and a switched-on HR system
            // makes the approver and date checks further down mandatory.
            boolean isHRStart = systemdao.findById(4).getUseStatus() == 1;
            // 检查是否启动了Salary子模块
            SubModuleDAO submoduledao = new SubModuleDAO();
            SubModule submodule = submoduledao.findById(1);
            // The salary checks apply only when both this submodule and the HR system are switched
            // on.
            boolean isSalaryStart = submodule.getUseStatus() == 1;
            // 获得页面传入的参数
            String uuid = request.getParameter("uuid");
            String dutyId = request.getParameter("dutyId");
            DutyTempDAO dutytempdao = new DutyTempDAO();
            DutyDAO dutydao = new DutyDAO();
            Session session = dutydao.getSession();
            Transaction tx = session.beginTransaction();
            // Integer.valueOf throws on a missing or non-numeric dutyId. That exception lands in
            // the catch block and the response is "fail".
            DutyTemp dutytemp = dutytempdao.findById(Integer.valueOf(dutyId));
            String dutyCode = request.getParameter("dutyCode");
            // The duty code must be numeric. This check comes before any field is copied.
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
            // An empty headcount is stored as 0. A non-empty headcount must be numeric.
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

            // The role ids for CC, OA and TC are always parsed, so these selects must be present
            // and numeric. PB, HR and FM may be absent.
            dutytemp.setCcRoleId(Integer.valueOf(ccRoleId));
            // 设置OA相关信息
            short oaUserDataAuthType = Short.valueOf(oaUserAuthType);
            if (oaUserDataAuthType == 2) {
                // Auth type 2 means the data scope was chosen earlier and stored in the HTTP
                // session under a key made of a prefix plus the page uuid, for example "OAUser" +
                // "ab12". The key must exist before its value is read, because the Integer cast of
                // a missing attribute would fail on unboxing.
                if (request.getSession().getAttribute("OAUser" + uuid) == null) {
                    renderText("请设置员工信息的数据权限");
                    return;
                }

                // The cast assumes the session value for this key is an Integer. The FMAccount key
                // below holds a String instead.
                int oaUserDataAuthId = (Integer) request.getSession()
                        .getAttribute("OAUser" + uuid);
                dutytemp.setOaUserDataAuthId(oaUserDataAuthId);
            }
            // The OA auth type is stored whatever its value. The auth id is set only for type 2.
            dutytemp.setOaUserDataAuthType(oaUserDataAuthType);
            dutytemp.setOaRoleId(Integer.valueOf(oaRoleId));
            dutytemp.setTcRoleId(Integer.valueOf(tcRoleId));
            // 设置PB相关信息
            if (pbRoleId != null) {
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
            // Each flag parameter is parsed to a short, so every flag must be sent as a number.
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

            // An empty date becomes null. Any other value must be in yyyy-MM-dd form, as
            // java.sql.Date.valueOf requires, and any other form throws.
            dutytemp.setCreateDate(ValidateUtil.isNull(createDate) ? null
                    : (java.sql.Date.valueOf(createDate)));
            // The temporary record is saved with the edited values before the checks below, so
            // those checks read the stored state of dutytemp rather than the raw request values.
            session.save(dutytemp);

            // 判断是否允许保存

            // 检查编码是否为空，以及是否重复
            if (ValidateUtil.isNull(dutytemp.getDutyCode())) {
                renderText("编号不允许为空！");
                return;
            }
            // Here the value to ignore is null, so the code must not already exist on any Duty at
            // all. A code the temporary record shares with a real duty is rejected even if the
            // earlier check allowed it.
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

            if (isHRStart) {
                // When HR is switched on, an approver duty and a creation date become mandatory.
                // When salary is also on, the six leader and approver ids must all be non-zero.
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
            duty.setDutyName(dutytemp.getDutyName());
            duty.setDutyDesc(dutytemp.getDutyDesc());
            duty.setDutyCode(dutytemp.getDutyCode());
            duty.setDutyContent(dutytemp.getDutyContent());
            // The level and sequence are attached as new objects that carry only their ids, built
            // from the request values, not read back from dutytemp.
            DutyLevel dutylevel = new DutyLevel();
            dutylevel.setLevelId(Integer.valueOf(levelId));
            duty.setDutyLevel(dutylevel);
            
            DutySequence dutysequence = new DutySequence();
            dutysequence.setSequenceId(Integer.valueOf(sequenceId));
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
            // A new Duty always starts with use status 0.
            duty.setUseStatus((short) 0);
            // 增加CC相关信息
            duty.setCcRoleId(dutytemp.getCcRoleId());
            // 增加OA相关信息
            duty.setOaRoleId(dutytemp.getOaRoleId());
            duty.setOaUserDataAuthType(dutytemp.getOaUserDataAuthType());
            // For non-2 auth types, the auth ids copied here are whatever dutytemp already held.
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
            session.save(duty);
            // The temporary record is deleted in the same transaction that saves the new Duty, so
            // a commit leaves exactly one of the two, and the temporary record never outlives the
            // copy.
            session.delete(dutytemp);
            tx.commit();
            renderText("success");
        } catch (Exception ex) {
            ex.printStackTrace();
            renderText("fail");
        }

    }

}
