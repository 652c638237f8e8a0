package com.talvador.business;
import com.talvador.domain.EmployeeFile;
import com.talvador.domain.IdNoCategory;
import com.talvador.domain.SalaryLevel;
import com.talvador.domain.WelfareLevel;
import com.drasario.common.util.FormatUtil;
import com.drasario.common.util.MD5;
import com.drasario.common.util.ValidateUtil;
import com.drasario.dao.hibernate.CompanyDAO;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.domain.Department;
import com.drasario.domain.Duty;
import com.drasario.domain.Employee;
import com.drasario.domain.Title;
import com.zalrovia.dao.hibernate.EmployeeFileTempDAO;
import com.zalrovia.dao.hibernate.SysConfDAO;
import com.zalrovia.domain.EmpCategory;
import com.zalrovia.domain.EmployeeFileTemp;
import com.zalrovia.domain.SellCorp;
import java.util.UUID;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class EmployeeFileImportBusiness extends AbstractBusiness{
	/**
     * 保存导入的员工信息
     */
    public void saveEmployeeFileTemp(){
        try {
            /*获得请求参数*/
            String empId=request.getParameter("empId");
            EmployeeFileTempDAO empfiledao=new EmployeeFileTempDAO();
            EmployeeFileTemp employeefile=empfiledao.findById(Long.valueOf(empId));
            //如果没有创建对象
            if(employeefile==null){
                employeefile=new EmployeeFileTemp();
                employeefile.setId(UUID.randomUUID().getMostSignificantBits());
                employeefile.setLoginId("");
                employeefile.setPassword("");
            }
            String empCode=request.getParameter("empCode");
            String empNo=request.getParameter("empNo");
            if (!ValidateUtil.isNumeric(empCode)) {
                renderText("员工编号应该输入数字！");
                return;
            } else if (!ValidateUtil.isNumeric(empNo)) {
                renderText("员工工号应该输入数字！");
                return;
            } else {
                /*获得页面填写的信息对象*/
                employeefile=this.getEmployeeFile(employeefile);
                empfiledao.save(employeefile);
                renderText("success");
            }
        } catch (Exception e) {
            renderText("fail");
            e.printStackTrace();
        }
    }
    
    /**
     * 导入员工信息到员工信息表
     */
	public void saveEmployeeFileTempToReal(){
        try {
            /*获得请求参数*/
            String empId=request.getParameter("empId");
            EmployeeFileTempDAO empfiledao=new EmployeeFileTempDAO();
            EmployeeFileTemp employeefile=empfiledao.findById(Long.valueOf(empId));
            EmployeeFileBusiness filebusiness=new EmployeeFileBusiness(super.request,super.response);
            
          //检查身份证号是否重复，身份证号类型和身份证号能表示一个唯一的员工。若身份证号重复，则该员工已存在。
            String idNo=request.getParameter("idNo");
            Integer idNoCategoryId=Integer.valueOf(request.getParameter("idNoCategoryId"));
            if(!filebusiness.checkIdNo(idNoCategoryId, idNo, 0)){
                renderText("证件号不允许重复");
                return;
            } 
            String empCode=request.getParameter("empCode");
            String empNo=request.getParameter("empNo");
            if (!ValidateUtil.isNumeric(empCode)) {
                renderText("员工序号应该输入数字！");
                return;
            } else if (!ValidateUtil.isNumeric(empNo)) {
                renderText("员工工号应该输入数字！");
                return;
            } else { 
                if (!filebusiness.checkEmpCode(empCode, 0)) {
                    renderText("编号不允许重复");
                    return;
                }
                if (!filebusiness.checkEmpNo(empNo, 0)) {
                    renderText("工号不允许重复");
                    return;
                }
                
                /* 检查入职日期和员工年龄 */
                //入职日期
                String inductionDate=request.getParameter("inductionDate");
            //出生日期
                String birthday=request.getParameter("birthday");
                
                SysConfDAO confdao=new SysConfDAO();
                CompanyDAO comdao=new CompanyDAO();
                String comCreateDate=FormatUtil.formatDate("yyyy-MM-dd",comdao.findById(9).getCreateDate());
                if(inductionDate.compareTo(comCreateDate)<0){
                	renderText("入职日期应大于或等于企业的成立日期“"+comCreateDate+"”");
                	return;
                }
                int inductionYear=Integer.valueOf(inductionDate.split("-")[0]);
                int birthYear=Integer.valueOf(birthday.split("-")[0]);
                int minAge=Integer.valueOf(confdao.findById(Integer.valueOf(8)).getConfValue());
                if((inductionYear-birthYear)<minAge){
                	renderText("员工年龄不得小于"+minAge+"岁，请检查出生日期或入职日期");
                	return;
                }
                int maxAge=Integer.valueOf(confdao.findById(Integer.valueOf(9)).getConfValue());
                if((inductionYear-birthYear)>maxAge){
                	renderText("员工年龄不得不得超过"+maxAge+"岁，请检查出生日期或入职日期");
                	return;
                }

                /*获得页面填写的信息对象*/
                employeefile=this.getEmployeeFile(employeefile);
                
                Session session=empfiledao.getSession();
                Transaction tx=session.beginTransaction();
                session.save(employeefile);
				    Employee empreal=new Employee();
				    EmployeeFile empfilereal=new EmployeeFile();
                    empreal.setEmpCode(employeefile.getEmpCode());
                    empreal.setEmpName(employeefile.getEmpName());
                    
                    empfilereal.setEmpNo(employeefile.getEmpNo());
                    
                    DepartmentDAO deptdao=new DepartmentDAO();
                    Department dept=deptdao.findById(employeefile.getDeptId());
                    empreal.setOaTblDepartment(dept);
                    
                    Title title=new Title();
                    title.setTitleId(employeefile.getTitleId());
                    empreal.setOaTblTitle(title);
                    
                    Duty duty=new Duty();
                    duty.setDutyId(employeefile.getDutyId());
                    empreal.setOaTblDuty(duty);

                    EmpCategory empcategory=new EmpCategory();
                    empcategory.setEmpCategoryId(employeefile.getEmpCategoryId());
                    empreal.setEmpCategory(empcategory);
                    
                    empreal.setLoginId(employeefile.getLoginId());
                    if(!ValidateUtil.isNull(employeefile.getLoginId())){
                    	if(ValidateUtil.isNull(employeefile.getPassword())){
                    		renderText(employeefile.getEmpName()+"("+employeefile.getEmpCode()+")的密码不允许为空！");
                    		return;
                    	}
	            		String encodepassword="MD5"+new MD5().getMD5ofStr(employeefile.getPassword());
	            		empreal.setPassword(encodepassword);
                    }else{
                    	empreal.setPassword("");
                    }
                    empreal.setAuthorizeKey("");
                    empreal.setUseStatus((short) 0);
				    empreal.setEmpStatus((short) 0);
				    empreal.setTelephone(employeefile.getTelephone());
				    empreal.setMobilephone(employeefile.getMobilephone());
				    empreal.setSex(employeefile.getSex());
				    
				    empreal.setEmail(employeefile.getEmail());
				    empreal.setBirthday(employeefile.getBirthday());
				
				    empreal.setRemarks(employeefile.getDescription());
				    
				    empreal.setHomePhone(employeefile.getHomephone());
				    empreal.setHomeAddress(employeefile.getHomeAddress());
				    empreal.setIdNo(employeefile.getIdNo());
				    empreal.setInductionDate(employeefile.getInductionDate());
				    empreal.setSalaryFlag((short) 0);
				    SalaryLevel salaryLevel=new SalaryLevel();
				    salaryLevel.setLevelId(1);
				    empreal.setSalaryLevel(salaryLevel);
				    empreal.setUserType((short) 4);
              		session.save(empreal);
              		
              		empfilereal.setAccountsPolice(employeefile.getAccountsPolice());
              		empfilereal.setAccountsType(employeefile.getAccountsType());
              		empfilereal.setAdvantage(employeefile.getAdvantage());
                    empfilereal.setBloodType(employeefile.getBloodType());
                    empfilereal.setDegree(employeefile.getDegree());
				    empfilereal.setEducation(employeefile.getEducation());
				    empfilereal.setEmpNo(employeefile.getEmpNo());
				    empfilereal.setFileAddress(employeefile.getFileAddress());
				    empfilereal.setGraduateSchool(employeefile.getGraduateSchool());
				    empfilereal.setHealthCondition(employeefile.getHealthCondition());
				    empfilereal.setWeight(employeefile.getWeight());
				    empfilereal.setHeight(employeefile.getHeight());
				    empfilereal.setInterest(employeefile.getInterest());
				    empfilereal.setMajor(employeefile.getMajor());
				    empfilereal.setMaritalStatus(employeefile.getMaritalStatus());
				    empfilereal.setNationality(employeefile.getNationality());
				    empfilereal.setNativePlace(employeefile.getNativePlace());
				    empfilereal.setPicUrl(employeefile.getPicUrl());
				    empfilereal.setPoliticalFace(employeefile.getPoliticalFace());
				    empfilereal.setPostCode(employeefile.getPostCode());
				    empfilereal.setPresentAddress(employeefile.getPresentAddress());
				    empfilereal.setWorkStatus(employeefile.getWorkStatus());
				    empfilereal.setShiftType(employeefile.getShiftType());
				    empfilereal.setWorkplace(employeefile.getWorkplace());
				    empfilereal.setViceDuty1(employeefile.getViceDuty1());
				    empfilereal.setViceDuty2(employeefile.getViceDuty2());
				    empfilereal.setViceDuty3(employeefile.getViceDuty3());
				    IdNoCategory idNoCategory = new IdNoCategory();
				    idNoCategory.setId(idNoCategoryId);
				    empfilereal.setIdNoCategory(idNoCategory);
				    WelfareLevel welfarelevel = new WelfareLevel();
				    welfarelevel.setLevelId(1);
				    empfilereal.setInsureFeeType(0);
				    empfilereal.setWelfareFlag((short) 1);
				    empfilereal.setWelfareLevel(welfarelevel);
				    empfilereal.setPrepayBalance(0.00);
				    SellCorp sellcorp=dept.getSellCorp();
				    empfilereal.setSellCorp(sellcorp);
				    empfilereal.setHouseFundNo("");
				    empfilereal.setHealthInsureNo("");
				    empfilereal.setPayType(employeefile.getPayType());
				    empfilereal.setBankId(employeefile.getBankId());
				    empfilereal.setBankAccount(employeefile.getBankAccount());
				    empfilereal.setTaxrateId(0);
                                    String planFormalDate = request.getParameter("planFormalDate");
                                    if (planFormalDate.compareTo(inductionDate) < 0) {
                                        renderText("转正日期应大于或等于入职日期");
                                        return;
                                    } else {
                                        empfilereal.setPlanFormalDate(employeefile.getPlanFormalDate());
                                    }
				    
				    empfilereal.setProbationCategoryId(employeefile.getProbationCategoryId());
				    empfilereal.setFormalStatus(employeefile.getFormalStatus());
				    empfilereal.setRealFormalDate(employeefile.getRealFormalDate());
				    
				    empfilereal.setOaTblEmployee(empreal);
            		empfilereal.setSeparationProcessStatus((short) 0);
	       			session.save(empfilereal);
	       			session.delete(employeefile);
	       			
	       			tx.commit();
	       			renderText("success");
            }
        } catch (Exception e) {
            renderText("fail");
            e.printStackTrace();
        }
	}
}
