package com.talvador.business;

import com.talvador.dao.hibernate.EmployeeFileDAO;
import com.talvador.domain.EmployeeFile;
import com.talvador.domain.SalaryLevel;
import com.drasario.common.util.FormatUtil;
import com.drasario.common.util.ValidateUtil;
import com.drasario.dao.hibernate.CompanyDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Department;
import com.drasario.domain.Duty;
import com.drasario.domain.Employee;
import com.zalrovia.dao.hibernate.EmployeeFileTempDAO;
import com.zalrovia.dao.hibernate.SysConfDAO;
import com.zalrovia.domain.EmployeeFileTemp;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Request-bound actions for the employee import page: downloading the blank template, deleting
 * temporary records, building a temp record from form fields and moving selected employees into
 * the system.
 */
public class EmployeeFileImportBusiness extends AbstractBusiness {
	
		   /**下载模板*/
    public void downEmployeeTemplate(){
    	try {
			response.setContentType("application/x-msdownload");
			// The Chinese file name is encoded as GBK and those bytes are reread as ISO-8859-1, so
			// the header carries the GBK bytes unchanged for clients that decode the name as GBK.
			response.addHeader("Content-Disposition", "attachment; filename=\""
					+ new String("员工信息空表.xls".getBytes("GBK"),"ISO-8859-1") + "\"");
			String name = request.getParameter("name");
			// The template is read from the classpath folder /template, using the request's name
			// parameter plus ".xls".
			InputStream is=EmployeeFileImportBusiness.class.getResourceAsStream("/template/" + name + ".xls");
	
			DataOutputStream os = new DataOutputStream(response.getOutputStream());
		
			byte[] readBytes = new byte[128];
			int buffflag = -1;

			// The loop copies in 128-byte chunks until read returns -1. Only the count actually
			// read is written, so a short last chunk sends no stale bytes.
			while ((buffflag = is.read(readBytes)) > -1) {
				os.write(readBytes, 0, buffflag);
			}
			os.close();
			is.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    /**
     * Deletes the temp records whose ids come as a comma-separated empIdStrs list, for example
     * "3,7,12". All deletes share one commit. Any exception, such as a non-numeric id, renders
     * "fail" and skips the commit.
     */
    public void delEmployeeTemp(){
    	try {
    		String empIds=request.getParameter("empIdStrs");
    		String[] empIdArray=empIds.split(",");
    	    EmployeeFileTempDAO empdao=new EmployeeFileTempDAO();
    	    Session hsession=empdao.getSession();
    	    Transaction tx=hsession.beginTransaction();
    	    for(String empId:empIdArray){
    	    	EmployeeFileTemp emp=empdao.findById(Long.valueOf(empId));
    	    	hsession.delete(emp);
    	    }
    	    tx.commit();
			renderText("success");
    	} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
    }
	/**
	 * Fills the given temp record from the request form and returns that same object. Every field
	 * read through Integer.valueOf or Short.parseShort must be present and numeric, or a
	 * NumberFormatException leaves this method.
	 */
	public EmployeeFileTemp getEmployeeFile(EmployeeFileTemp empfile) {
    	//部门id
		String deptId = request.getParameter("deptId");
		//职务id
		String dutyId = request.getParameter("dutyId");
		//职称id
		String titleId = request.getParameter("titleId");
		//人员类别id
		String empCategoryId = request.getParameter("empCategoryId");
		//证件类别
		Integer idNoCategoryId=Integer.valueOf(request.getParameter("idNoCategoryId"));
		//姓名
		String empName = request.getParameter("empName").trim();
		//将全角空格替换并去除
    	empName=empName.replaceAll("　","");
		
		//邮箱
		String email = request.getParameter("email");
		//固定电话
		String telephone = request.getParameter("telephone");
		//员工编号
		String empCode = request.getParameter("empCode");
		//性别
		String sex = request.getParameter("sex");
		//手机
		String mobilephone = request.getParameter("mobilephone");
		//家庭电话
		String homePhone = request.getParameter("homePhone");
		//家庭住址
		String homeAddress = request.getParameter("homeAddress");
		//备注
		String remarks = request.getParameter("remarks");
		//证件号码
		String idNo = request.getParameter("idNo");
		//入职日期
		String inductionDate = request.getParameter("inductionDate");
		//出生日期
		String birthday = request.getParameter("birthday");
		//工号
		String empNo = request.getParameter("empNo");
		//现住址
		String presentAddress = request.getParameter("presentAddress");
		//邮政编码
		String postCode = request.getParameter("postCode");
		//头像url
		String picUrl = request.getParameter("picUrl");
		//户口所在地
		String accountsPolice = request.getParameter("accountsPolice");
		//档案所在地
		String fileAddress = request.getParameter("fileAddress");
		//毕业学校
		String graduateSchool = request.getParameter("graduateSchool");
		//专业
		String major = request.getParameter("major");
		//特长
		String advantage = request.getParameter("advantage");
		//爱好
		String interest = request.getParameter("interest");
		//国籍id
		Integer nationality = Integer.valueOf(request.getParameter("nationality"));
		//籍贯id
		Integer nativePlace = Integer.valueOf(request.getParameter("nativePlace"));
		//政治面貌id
		Integer politicalFace = Integer.valueOf(request.getParameter("politicalFace"));
		//户口类别
		Integer accountsType = Integer.valueOf(request.getParameter("accountsType"));
		//血型
		Integer bloodType = Integer.valueOf(request.getParameter("bloodType"));
		//工作状态
		Integer workStatus = Integer.valueOf(request.getParameter("workStatus"));
		//婚姻状态
		Integer maritalStatus = Integer.valueOf(request.getParameter("maritalStatus"));
		//健康状态
		Integer healthCondition = Integer.valueOf(request.getParameter("healthCondition"));
		//学历
		Integer education = Integer.valueOf(request.getParameter("education"));
		//学位
		Integer degree = Integer.valueOf(request.getParameter("degree"));
		//倒班类别
		Integer shiftType=Integer.valueOf(request.getParameter("shiftType"));
				
		//身高
		String height = request.getParameter("height");
		// A blank height or weight becomes 0.0, so the Double.valueOf calls below always get a
		// number.
		if(height==null || "".equals(height)){
			height="0.0";
		}
		//体重
		String weight = request.getParameter("weight");
		if(weight==null || "".equals(weight)){
			weight="0.0";
		}
		//毕业时间
		String graduateDate=request.getParameter("graduateDate");
		//档案保存日期
		String fileSaveDate=request.getParameter("fileSaveDate");
		//办公地点
		Department workplace=null;
		// A workplace id of 0 is the "please select" option and leaves the workplace null.
		int workplaceId=Integer.valueOf(request.getParameter("workplace"));
		//选择的不是"请选择"时才设置值
		if(workplaceId!=0){
			workplace=new Department();
			workplace.setDeptId(workplaceId);
		}
		//副职务设置
		Duty viceDuty1=null;
		Duty viceDuty2=null;
		Duty viceDuty3=null;
		String viceDutyIdStr1=request.getParameter("viceDutyId1");
		// A vice duty is set only when its id is present, non-empty and not "0". Otherwise that
		// slot is cleared to null.
		if(viceDutyIdStr1!=null && !"".equals(viceDutyIdStr1) && !"0".equals(viceDutyIdStr1)){
			viceDuty1=new Duty();
			viceDuty1.setDutyId(Integer.valueOf(viceDutyIdStr1));
		}
		String viceDutyIdStr2=request.getParameter("viceDutyId2");
		if(viceDutyIdStr2!=null && !"".equals(viceDutyIdStr2) && !"0".equals(viceDutyIdStr2)){
			viceDuty2=new Duty();
			viceDuty2.setDutyId(Integer.valueOf(viceDutyIdStr2));
		}
		String viceDutyIdStr3=request.getParameter("viceDutyId3");
		if(viceDutyIdStr3!=null && !"".equals(viceDutyIdStr3) && !"0".equals(viceDutyIdStr3)){
			viceDuty3=new Duty();
			viceDuty3.setDutyId(Integer.valueOf(viceDutyIdStr3));
		}
		
		empfile.setDeptId(Integer.valueOf(deptId));
		empfile.setTitleId(Integer.valueOf(titleId));
		empfile.setDutyId(Integer.valueOf(dutyId));
		empfile.setEmpCategoryId(Integer.valueOf(empCategoryId));
		empfile.setEmpName(empName);
		empfile.setEmail(email);
		empfile.setTelephone(telephone);
		empfile.setSex(Short.parseShort(sex));
		empfile.setTelephone(telephone);
		empfile.setHomephone(homePhone);
		empfile.setMobilephone(mobilephone);
		empfile.setHomeAddress(homeAddress);
		empfile.setDescription(remarks);
		empfile.setEmpCode(empCode);
		
		
		empfile.setIdNo(idNo);
		empfile.setBirthday(ValidateUtil.isNull(birthday) ? null :java.sql.Date.valueOf(birthday));
		empfile.setInductionDate(ValidateUtil.isNull(inductionDate) ? null :java.sql.Date.valueOf(inductionDate));
		empfile.setAccountsPolice(accountsPolice);
		empfile.setAccountsType(accountsType);
		empfile.setAdvantage(advantage);
		empfile.setBloodType(bloodType);
		
		empfile.setDegree(degree);
		empfile.setEducation(education);
		empfile.setEmpNo(empNo);
		
		empfile.setFileAddress(fileAddress);
		empfile.setGraduateSchool(graduateSchool);
		empfile.setHealthCondition(healthCondition);
		empfile.setWeight(Double.valueOf(weight));
		empfile.setHeight(Double.valueOf(height));
		empfile.setInterest(interest);
		empfile.setMajor(major);
		empfile.setMaritalStatus(maritalStatus);
		empfile.setNationality(nationality);
		empfile.setNativePlace(nativePlace);
		empfile.setPicUrl(picUrl);
		empfile.setPoliticalFace(politicalFace);
		
		empfile.setPostCode(postCode);
		empfile.setPresentAddress(presentAddress);
		empfile.setWorkStatus(workStatus);
		empfile.setShiftType(shiftType);

		// The literal text "null" is treated like a missing date. A blank graduation or file-save
		// date leaves the existing value untouched rather than clearing it.
		if(graduateDate!=null && !"".equals(graduateDate) && !"null".equals(graduateDate)){
			empfile.setGraduateDate(java.sql.Date.valueOf(graduateDate));
		}
		if(fileSaveDate!=null && !"".equals(fileSaveDate) && !"null".equals(fileSaveDate)){
			empfile.setFileSaveDate(java.sql.Date.valueOf(fileSaveDate));
		}
		empfile.setWorkplace(workplace);
		//设置副职务
		empfile.setViceDuty1(viceDuty1);
		empfile.setViceDuty2(viceDuty2);
		empfile.setViceDuty3(viceDuty3);
		//设置证件类别
		empfile.setIdNoCategoryId(idNoCategoryId);
		
//		设置正式员工状态
		String planFormalDate=request.getParameter("planFormalDate");
		String probationCategoryId=request.getParameter("probationCategoryId");
		String formalStatus=request.getParameter("formalStatus");
		// A blank planned regular date keeps the earlier value, and the real regular date below is
		// copied from whichever value results.
		if(!ValidateUtil.isNull(planFormalDate))
		empfile.setPlanFormalDate(java.sql.Date.valueOf(planFormalDate));
		if(!ValidateUtil.isNull(formalStatus)){
			// A negative formal status is ignored, leaving the previous status in place.
			if(Short.valueOf(formalStatus)>=0)
		empfile.setFormalStatus(Short.valueOf(formalStatus));
		}
		//设置试用期类别
		empfile.setProbationCategoryId(Integer.valueOf(probationCategoryId));
		//保存预转正时的预转正时间和转正时间为同一时间
		empfile.setRealFormalDate(empfile.getPlanFormalDate());
		return empfile;
    }
	
	/**
	 * 批量导入保存
	 */
	public void batchImportSave(){
		try {
    		String empIds=request.getParameter("empIdStrs");
    		String[] empIdArray=empIds.split(",");
    	    EmployeeDAO empdao=new EmployeeDAO();
    	    EmployeeFileDAO empfiledao=new EmployeeFileDAO();
    	    EmployeeFileBusiness filebusiness=new EmployeeFileBusiness(request,response);
    	    Session hsession=empdao.getSession();
    	    Transaction tx=hsession.beginTransaction();
    	    for(String empId:empIdArray){
    	    	//取出员工
    	    	Employee emp=empdao.findById(Integer.valueOf(empId));
    	    	
    	    	//校验员工是否已导入
    	    	if(emp.getUserType()>0){
    	    		renderText("员工“"+emp.getEmpName()+"”已导入系统！");
    	    		return;
    	    	}
    	    	//取出员工档案
    	    	EmployeeFile employeefile=empfiledao.findByEmpId(emp.getEmpId());
    	    	//校验员工档案信息是否完整
    	    	if(employeefile==null){
    	    		renderText("员工“"+emp.getEmpName()+"”信息不完整，请补充完毕！");
    	    		return;
    	    	}else{
    	    		//验证编号、工号是否为数字以及是否重复
    	    		if(!ValidateUtil.isNumeric(emp.getEmpCode())){
    	    			renderText("员工“"+emp.getEmpName()+"”编号应该输入数字！");
    	    			return;
    	    		}
    	    		if(!ValidateUtil.isNumeric(employeefile.getEmpNo())){
    	    			renderText("员工“"+emp.getEmpName()+"”工号应该输入数字！");
    	    			return;
    	    		}
    	    		if(!filebusiness.checkEmpCode(emp.getEmpCode(),emp.getEmpId())){
    	    			renderText("员工“"+emp.getEmpName()+"”编号不允许重复");
    	    			return ;
    	    		}
    	    		// A file with no id yet is passed as 0, so the duplicate check is made against
    	    		// every existing work number.
    	    		if(!filebusiness.checkEmpNo(employeefile.getEmpNo(), employeefile.getId()==null||employeefile.getId()==0?0:employeefile.getId())){
    	    			renderText("员工“"+emp.getEmpName()+"”工号不允许重复");
    	    			return ;
    	    		}
    	    		if(employeefile.getIdNoCategory()==null){
    	    			renderText("请输入员工“"+emp.getEmpName()+"”的证件类别！");
    	    			return;
    	    		}
    	    		if(ValidateUtil.isNull(emp.getIdNo())){
    	    			renderText("请输入员工“"+emp.getEmpName()+"”的证件号！");
    	    			return;
    	    		}
    	    		if(emp.getBirthday()==null){
    	    			renderText("请输入员工“"+emp.getEmpName()+"”的出生日期！");
    	    			return;
    	    		}
    	    		if(employeefile.getProbationCategoryId()==0){
    	    			renderText("请输入员工“"+emp.getEmpName()+"”的试用期类别！");
    	    			return;
    	    		}
    	    		if(emp.getInductionDate()==null){
    	    			renderText("请输入员工“"+emp.getEmpName()+"”的入职日期！");
    	    			return;
    	    		}
    	    		//验证证件号，判断导入是否为黑名单内的人员
    	    		String blackCheckHql="select count(*) from com.talvador.domain.BlackList as model," +
    	    				"com.talvador.domain.EmployeeFile as empfile  " +
    	    				"where model.blackEmpFileId=empfile.id and model.status=1 and empfile.idNoCategory.id='"+
    	    				employeefile.getIdNoCategory().getId()+"' and empfile.oaTblEmployee.idNo='"+
    	    				emp.getIdNo().replace("'", "''")+"' and empfile.oaTblEmployee.empId!="+emp.getEmpId();
					if(empdao.queryCountByHQL(blackCheckHql)>0){
    	    			renderText("员工“"+emp.getEmpName()+"”的证件号不允许重复！");
    	    			return;
					}
    	    		
					//判断员工年龄是否合法
    	    		String inductionDate=FormatUtil.formatDate("yyyy-MM-dd", emp.getInductionDate()); //入职时间
    	    		
    	    		String birthday=FormatUtil.formatDate("yyyy-MM-dd", emp.getBirthday()); //出生时间
    	    		SysConfDAO confdao=new SysConfDAO();
    	    		CompanyDAO comdao=new CompanyDAO();
    	    		
    	    		String comCreateDate=FormatUtil.formatDate("yyyy-MM-dd", comdao.findById(9).getCreateDate());
    	    		// Both dates are yyyy-MM-dd strings, so comparing them as text orders them by
    	    		// date.
    	    		if(inductionDate.compareTo(comCreateDate)<0){
    	    			renderText("员工“"+emp.getEmpName()+"”入职日期应大于或等于企业的成立日期“"+comCreateDate+"”");
    	    			return;
    	    		}
    	    		//入职年份
    	        	int year1=Integer.valueOf(inductionDate.split("-")[0]);
    	    		//出生年份
    	        	int year2=Integer.valueOf(birthday.split("-")[0]);
    	        	//系统设置中的最小入职年龄
    	        	int startAgeValue=Integer.valueOf(confdao.findById(8).getConfValue());
    	        	//最小入职年龄
    	        	if(year1-year2<startAgeValue){
    	    			renderText("员工“"+emp.getEmpName()+"”年龄不得小于"+startAgeValue+"岁，请检查出生日期或入职日期");
    	    			return;
    	    		}
    	        	//系统设置中的最大入职年龄
    	        	int endAgeValue=Integer.valueOf(confdao.findById(9).getConfValue());
    	        	//最大入职年龄
    	    		if(year1-year2>endAgeValue){
    	    			renderText("员工“"+emp.getEmpName()+"”年龄不得不得超过"+endAgeValue+"岁，请检查出生日期或入职日期");
    	    			return;
    	    		}
    	    		
    	    		//开始设置导入员工到系统的必要信息
    	    		emp.setSalaryFlag((short)0);
    	    		// New imports start with salary flag 0 and salary level id 1.
    	    		SalaryLevel salarylevel=new SalaryLevel();
    	    		salarylevel.setLevelId(1);
    	    		emp.setSalaryLevel(salarylevel);
    	    		//设置员工账号类型
    	    		emp.setUserType((short)4);
    	    		
    	    		//保存员工及员工档案
    	    		hsession.save(emp);
    	    		// The employee is saved first and then linked into the file before the file is
    	    		// saved, so the file points at the saved employee.
    	    		employeefile.setOaTblEmployee(emp);
    	    		hsession.save(employeefile);
    	    	}
    	    	
    	    }
    	    tx.commit();
			renderText("success");
			
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
}
