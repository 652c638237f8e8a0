/*
 * Handles employee requests: saving regular employees and virtual users, converting virtual users
 * to employees, maintaining employee categories, changing one's own password, and importing staff
 * from a spreadsheet. The import path has three steps. It uploads an .xls file, validates the
 * header and every row, and stores the rows as EmployeeTemp buffer records. Those records can then
 * be edited, deleted, or promoted to Employee records one at a time or as a batch. Methods read
 * input from the inherited request and answer through renderText with "success", "fail" or a
 * message, except importxls, which reports through an UploadProgress object. Passwords are stored
 * as the text "MD5" followed by the string returned by getMD5ofStr.
 */
package com.zalrovia.business;

import com.talvador.business.AbstractBusiness;
import com.welvitor.common.upload.UploadFile;
import com.welvitor.common.upload.UploadProgress;
import com.welvitor.common.upload.UploadProgressListener;
import com.welvitor.common.upload.UploadSessionManager;
import com.drasario.common.util.ConfigUtil;
import com.drasario.common.util.MD5;
import com.drasario.common.util.StringUtil;
import com.drasario.common.util.ValidateUtil;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.TitleDAO;
import com.drasario.domain.Department;
import com.drasario.domain.Duty;
import com.drasario.domain.Employee;
import com.drasario.domain.Title;
import com.zalrovia.dao.hibernate.EmpCategoryDAO;
import com.zalrovia.domain.EmpCategory;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.ProgressListener;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.lang.time.DateUtils;
import org.britenor.cc.dao.EmployeeTempDAO;
import org.britenor.cc.domain.EmployeeTemp;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * One instance serves one request/response pair, and each public method acts as a separate action
 * handler on that pair.
 */
public class EmployeeBusiness extends AbstractBusiness {
	
	/**
	 * Hands the pair to AbstractBusiness, which supplies the request and response fields and the
	 * renderText method used by every handler here.
	 */
	public EmployeeBusiness(final HttpServletRequest request, final HttpServletResponse response) {
        super(request,response);
    }
	/**
	 * 员工信息的增加和修改
	 */
	public void saveEmployee(){
		// An empty empId creates a new employee, and any other value loads and updates that
		// record. An existing record with userType 4 or higher plus a login name follows a short
		// path that changes only the account fields. Any exception, such as a missing numeric
		// parameter, ends in "fail".
		try {
			String empId=request.getParameter("empId");
			String encodepassword="";
			String authorizeKey="";
			String loginId = request.getParameter("loginId");
			// Password and authorizeKey are read only when a login name is given. The login name
			// is lower-cased, so stored names and uniqueness checks all use lower case.
			if(!ValidateUtil.isNull(loginId)){
				loginId=loginId.toLowerCase();
				String password=request.getParameter("password");
				authorizeKey=request.getParameter("authorizeKey");
				encodepassword=password;
				// A password that already starts with "MD5" is kept unchanged, so a stored value
				// is not encoded twice. "secret" becomes "MD5" plus the digest of "secret", while
				// "MD5abc" is stored exactly as given.
				if(!password.startsWith("MD5")){
					MD5 md5=new MD5();
					encodepassword="MD5"+md5.getMD5ofStr(password);
				}
			}else{
				// No login name means an account without login; password and authorizeKey stay
				// empty strings.
				loginId="";
			}
			// Parsed before the branch, so a missing or non-numeric useStatus throws and the
			// request reports "fail".
			Short useStatus=Short.valueOf(request.getParameter("useStatus"));
			EmployeeDAO empdao=new EmployeeDAO();
			Employee emp=null;
			if(ValidateUtil.isNull(empId)){
				//新增员工。创建各字段默认值
				emp=new Employee();
				// A new record gets fixed defaults for its non-form fields: category 1, userType
				// 0, salary level 1, salary flag 0 and today's induction date.
				emp.setRelaEmps("");
				EmpCategory empcategory=new EmpCategory();
				empcategory.setEmpCategoryId(1);
				emp.setEmpCategory(empcategory);
				emp.setIdNo("");
				emp.setHomeAddress("");
				emp.setHomePhone("");
				emp.setUserType((short)0);
				emp.setSalaryLevelId(1);
				emp.setSalaryFlag((short)0);
				emp.setInductionDate(new Date());//入职时间
			}else{
				// A null result here would fail at the userType check below and be reported as
				// "fail".
				emp=empdao.findById(Integer.valueOf(empId));
				//修改登录名、用户权限、有效状态
				if(emp.getUserType()>=4 && !ValidateUtil.isNull(loginId)){
					// The account-only path for userType of at least 4. The uniqueness check gets
					// the record's current login name as its third argument, and only loginId,
					// password, authorizeKey and useStatus are saved.
					if(!empdao.isPropertyUnique("loginId",loginId,emp.getLoginId())){
			            renderText("登录名不允许重复！");
			            return;
			        }
			        emp.setLoginId(loginId);
			        emp.setPassword(encodepassword);
			        emp.setAuthorizeKey(authorizeKey);
			        emp.setUseStatus(useStatus);
			        // Returns right after saving, so code, name, department and the other profile
			        // fields of such records are left as they were.
			        empdao.save(emp);
			        renderText("success");
			        return;
				}
			}
			
			
			String empCode=request.getParameter("empCode");
			// The employee code must be numeric before any other field is parsed.
			if(!ValidateUtil.isNumeric(empCode)){
				renderText("员工序号应该输入数字！");
	            return;
			}
			String empName=request.getParameter("empName");
			
			// Department, title and duty are new objects carrying only an id, so the employee
			// refers to existing rows by key. A missing or non-numeric id throws and reports
			// "fail".
			Integer deptId=Integer.valueOf(request.getParameter("deptId"));
			Department dept=new Department();
			dept.setDeptId(deptId);
			
			Integer titleId=Integer.valueOf(request.getParameter("titleId"));
			Title title=new Title();
			title.setTitleId(titleId);
			
			Integer dutyId=Integer.valueOf(request.getParameter("dutyId"));
			Duty duty=new Duty();
			duty.setDutyId(dutyId);
			
			Short empStatus=Short.valueOf(request.getParameter("empStatus"));
			
			String sexString=request.getParameter("sex");
			// An absent sex parameter is stored as 0.
			short sex=ValidateUtil.isNull(sexString)?0:Short.valueOf(sexString);
			
			String telephone=request.getParameter("telephone");
			String mobilephone=request.getParameter("mobilephone");
			String email=request.getParameter("email");
			String birthday=request.getParameter("birthday");
			String empDesc=request.getParameter("empDesc");
			
			
	        // For a new record the third argument is null, because the new Employee has no code
	        // yet.
	        if(!empdao.isPropertyUnique("empCode",empCode,emp.getEmpCode())){
	            renderText("编号不允许重复！");
	            return;
	        }
	        // The login check runs only for a non-empty name, so any number of records can share
	        // the empty login name.
	        if(!ValidateUtil.isNull(loginId) && !empdao.isPropertyUnique("loginId",loginId,emp.getLoginId())){
	            renderText("登录名不允许重复！");
	            return;
	        }
	        
	 
	        emp.setEmpCode(empCode);
	        emp.setEmpName(empName);
	        
	        emp.setLoginId(loginId);
	        emp.setPassword(encodepassword);
	        emp.setAuthorizeKey(authorizeKey);
	        
	        emp.setOaTblDepartment(dept);
	        emp.setOaTblTitle(title);
	        emp.setOaTblDuty(duty);
	        emp.setUseStatus(useStatus);
	        emp.setEmpStatus(empStatus);
	        emp.setTelephone(ValidateUtil.isNull(telephone)?"":telephone);
	        emp.setMobilephone(ValidateUtil.isNull(mobilephone)?"":mobilephone);
	        emp.setSex(sex);
	        emp.setEmail(email);
	        // java.sql.Date.valueOf accepts only the yyyy-[m]m-[d]d form, for example
	        // "1990-05-01". Other text throws IllegalArgumentException and the request reports
	        // "fail".
	        emp.setBirthday(ValidateUtil.isNull(birthday)?null:java.sql.Date.valueOf(birthday));
	        emp.setRemarks(empDesc);
	        empdao.save(emp);
	        renderText("success");
			
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
		
	}
	/**
	 * 保存、修改虚拟用户
	 * @Title: saveVirtualUser 
	 * @return void 返回类型 
	 */
	public void saveVirtualUser(){
		// Same flow as saveEmployee with three differences: a login name is required, userType is
		// 1 for new records, and a loaded record whose userType is no longer 1 is refused. All
		// parameters are parsed before the record is loaded.
		try {
			String empId=request.getParameter("empId");
			
			String empCode=request.getParameter("empCode");
			if(!ValidateUtil.isNumeric(empCode)){
				renderText("员工序号应该输入数字！");
	            return;
			}
			String empName=request.getParameter("empName");
			String password=request.getParameter("password");
			// Calling toLowerCase on a missing loginId throws, which this method reports as
			// "fail".
			String loginId=request.getParameter("loginId").toLowerCase();
			String authorizeKey=request.getParameter("authorizeKey");
			
			String encodepassword=password;
			// Same MD5-prefix rule as in saveEmployee: only values not starting with "MD5" are
			// encoded.
			if(!password.startsWith("MD5")){
				MD5 md5=new MD5();
				encodepassword="MD5"+md5.getMD5ofStr(password);
			}
			
			Integer deptId=Integer.valueOf(request.getParameter("deptId"));
			Department dept=new Department();
			dept.setDeptId(deptId);
			
			Integer titleId=Integer.valueOf(request.getParameter("titleId"));
			Title title=new Title();
			title.setTitleId(titleId);
			
			Integer dutyId=Integer.valueOf(request.getParameter("dutyId"));
			Duty duty=new Duty();
			duty.setDutyId(dutyId);
			
			
			Short useStatus=Short.valueOf(request.getParameter("useStatus"));
			Short empStatus=Short.valueOf(request.getParameter("empStatus"));
			String sexString=request.getParameter("sex");
			short sex=ValidateUtil.isNull(sexString)?0:Short.valueOf(sexString);
			
			String telephone=request.getParameter("telephone");
			String mobilephone=request.getParameter("mobilephone");
			String email=request.getParameter("email");
			String birthday=request.getParameter("birthday");
			String empDesc=request.getParameter("empDesc");
			
			EmployeeDAO empdao=new EmployeeDAO();
			Employee emp=null;
			if(ValidateUtil.isNull(empId)){
				//新增员工。创建各字段默认值
				emp=new Employee();
				emp.setRelaEmps("");
				EmpCategory empcategory=new EmpCategory();
				empcategory.setEmpCategoryId(1);
				emp.setEmpCategory(empcategory);
				emp.setIdNo("");
				emp.setHomeAddress("");
				emp.setHomePhone("");
				// userType 1 marks a virtual user; transToEmployee changes it to 0.
				emp.setUserType((short)1);
				emp.setSalaryLevelId(1);
				emp.setSalaryFlag((short)0);
				emp.setInductionDate(new Date());//入职时间
			}else{
				emp=empdao.findById(Integer.valueOf(empId));
				// Once transToEmployee has set userType to 0, the record can only be changed
				// through saveEmployee.
				if(emp.getUserType()!=1){
					renderText("此虚拟用户已转为员工，请到员工信息管理中修改！");
					return;
				}
			}
	        if(!empdao.isPropertyUnique("empCode",empCode,emp.getEmpCode())){
	            renderText("编号不允许重复！");
	            return;
	        }
	        // Unlike saveEmployee, the login name is always checked here, because it is always
	        // present.
	        if(!empdao.isPropertyUnique("loginId",loginId,emp.getLoginId())){
	            renderText("登录名不允许重复！");
	            return;
	        }
	        
	 
	        emp.setEmpCode(empCode);
	        emp.setEmpName(empName);
	        
	        emp.setLoginId(loginId);
	        emp.setPassword(encodepassword);
	        emp.setAuthorizeKey(authorizeKey);
	        
	        emp.setOaTblDepartment(dept);
	        emp.setOaTblTitle(title);
	        emp.setOaTblDuty(duty);
	        emp.setUseStatus(useStatus);
	        emp.setEmpStatus(empStatus);
	        
	        emp.setTelephone(ValidateUtil.isNull(telephone)?"":telephone);
	        emp.setMobilephone(ValidateUtil.isNull(mobilephone)?"":mobilephone);
	        emp.setSex(sex);
	        emp.setEmail(email);
	        emp.setBirthday(ValidateUtil.isNull(birthday)?null:java.sql.Date.valueOf(birthday));
	        emp.setRemarks(empDesc);
	        empdao.save(emp);
	        renderText("success");
			
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
		
	}
	/**
	 * 虚拟用户转员工
	 * @Title: transToEmployee
	 */
	public void transToEmployee(){
		// Takes a comma-separated id list. For example "3, 7" trims each part and updates ids 3
		// and 7. Every update runs in one transaction committed after the loop, so a non-numeric
		// id throws before commit and reports "fail".
		try {
			String empIdStrs=request.getParameter("empIdStrs");
			String[] empIds=empIdStrs.split(",");
			EmployeeDAO empdao=new EmployeeDAO();
			Session hsession=empdao.getSession();
			Transaction tx=hsession.beginTransaction();
			for(String empId:empIds){
				// The userType=1 condition leaves ids that are not virtual users unchanged, and no
				// error is reported for them.
				String hql="update com.drasario.domain.Employee as emp set emp.userType=0 where emp.userType=1 and empId=:empId";
				hsession.createQuery(hql).setParameter("empId", Integer.valueOf(empId.trim())).executeUpdate();
			}
			tx.commit();
			renderText("success");
					
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * 员工分类设置的新增和修改
	 */
	public void empcategorysave(){
		// Creates or updates an employee category. Its status checks treat useStatus 0 as in use
		// and 1 as stopped.
		try {
			String categoryId=request.getParameter("categoryId");
			Integer parentId=Integer.valueOf(request.getParameter("parentId"));
			String categoryCode=request.getParameter("empCategoryCode");
			String categoryName=request.getParameter("empCategoryName");
			String categoryDesc=request.getParameter("empCategoryDesc");
			Short useStatus=Short.valueOf(request.getParameter("useStatus"));
			
			// The category code must be numeric before any lookup is done.
			if(!ValidateUtil.isNumeric(categoryCode)){
				renderText("编号应该输入数字！");
	            return;
			}
			EmpCategory category=null;
			EmpCategoryDAO dao=new EmpCategoryDAO();
			// New categories skip both status checks; only the uniqueness checks below apply to
			// them.
			if(ValidateUtil.isNull(categoryId)){
				category=new EmpCategory();
			}else{
				category=dao.findById(Integer.valueOf(categoryId));
				
				if(useStatus==0){
					//判断上级状态，不能启用
					if(parentId!=0 && dao.findById(parentId).getUseStatus()==1){
						renderText("上级是停用状态时，不允许启用！");
			            return;
					}
				}else{
					//存在下级是在用状态，不允许停用
					String subhql="select count(*) from com.zalrovia.domain.EmpCategory where useStatus=0 and parentId="+categoryId;
					if(dao.queryCountByHQL(subhql)>0){
						renderText("存在在用下级，不允许停用！");
			            return;
					}
				}
			}
			
	        // Code and name must each be unique among categories. The third argument is the
	        // category's current value, which is null for a new one.
	        if(!dao.isPropertyUnique("empCategoryCode",categoryCode,category.getEmpCategoryCode())){
	            renderText("编号不允许重复！");
	            return;
	        }
	        if(!dao.isPropertyUnique("empCategoryName",categoryName,category.getEmpCategoryName())){
	            renderText("名称不允许重复！");
	            return;
	        }
	 
	        category.setEmpCategoryCode(categoryCode);
	        category.setEmpCategoryName(categoryName);
	        category.setParentId(parentId);
	        category.setEmpCategoryDesc(categoryDesc);
	        category.setUseStatus(useStatus);
	        dao.save(category);
	        renderText("success");
			
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
		
	}
	/**
	 * 员工修改密码
	 * @Title: updatepassword 
	 */
	public void updatepassword(){
		// Changes the logged-in user's password. The user is taken from the "session_employee"
		// attribute and reloaded by id, so the comparison uses the stored password rather than the
		// session copy. Without that attribute the lookup throws and the request reports "fail".
		try {
			Employee self=(Employee) request.getSession().getAttribute("session_employee");
			String oldPassword=request.getParameter("oldpassword");
			MD5 md5=new MD5();
	        // Both passwords are always encoded; the MD5-prefix pass-through in saveEmployee does
	        // not apply here.
	        String encodeoldpassword="MD5"+md5.getMD5ofStr(oldPassword);
			String password=request.getParameter("newpassword");
	        String encodepassword="MD5"+md5.getMD5ofStr(password);
	        String authorizeKey=request.getParameter("authorizeKey");
	        EmployeeDAO empdao=new EmployeeDAO();
			Employee emp=empdao.findById(self.getEmpId());
			// The encoded old password must equal the stored value exactly; otherwise nothing is
			// saved.
			if(encodeoldpassword.equals(emp.getPassword())){
				emp.setPassword(encodepassword);
				// authorizeKey is replaced only when a non-empty value is sent.
				if(!ValidateUtil.isNull(authorizeKey)){
					emp.setAuthorizeKey(authorizeKey);
				}
				empdao.save(emp);
				renderText("success");
			}else{
				renderText("旧密码输入错误！");
			}
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	
	/**********************员工信息导入************************/
	/**
	 * 导入xls文件
	 * @Title: importxls 
	 * @return void 返回类型 
	 */
	public void importxls(){
		// Import state is reported only through this progress object. progresstype moves 1
		// (upload), 2 (open workbook), 3 (row checks), 4 (save). Errors set iserror to 1 with
		// errorstring, and success sets isfinish to 1. The object is placed in the session under
		// "progress_"+uuid only when a uuid is given.
		UploadProgress progress=new UploadProgress();
        try{
            boolean isfile=ServletFileUpload.isMultipartContent(request);
            String uuid=request.getParameter("uuid");
            
            //////用作文件同步传递使用///////////////////////////////////
            UploadSessionManager uploadmanager=(UploadSessionManager)request.getSession().getAttribute("upload_"+uuid);
            // An UploadSessionManager kept in the session under "upload_"+uuid collects the files
            // uploaded under that uuid across requests.
            if(uploadmanager==null){
            	uploadmanager=new UploadSessionManager();
            	request.getSession().setAttribute("upload_"+uuid, uploadmanager);
            }
            ///////////////////////////////////////////////////////////
            if(!isfile){
            	// Requests that are not multipart stop here without reading any item.
            	progress.setIserror((short)1);
            	progress.setErrorstring("文件上传有误，请重新上传！");
                return;
            }
            DiskFileItemFactory factory=new DiskFileItemFactory();
            factory.setSizeThreshold(1024);
            factory.setRepository(new File(ConfigUtil.getInstance().getPropertyValue("drasario.properties", "UPLOAD_TEMP_DIR")));
            ServletFileUpload upload=new ServletFileUpload(factory);
            ProgressListener progressListener=null;
            if(uuid!=null && !"".equals(uuid)){
            	//初始化进度实体
            	progress.setIsfinish((short)0);
            	progress.setIserror((short)0);
            	progress.setBegintime(System.currentTimeMillis()/1000);//开始时间
            	progress.setErrorstring("");
            	progress.setProgresstype((short)1);
                request.getSession().setAttribute("progress_"+uuid, progress);
                // The listener updates the same progress object while the body is being read.
                progressListener=new UploadProgressListener(progress);
                upload.setProgressListener(progressListener);
            }
            FileItemIterator iter=upload.getItemIterator(request);
           
            File xlsfile=null;
            while(iter.hasNext()){
                FileItemStream item=iter.next();
                InputStream stream=item.openStream();
                // Parts without a file name, such as plain form fields, are skipped; their stream
                // is still closed below.
                if(item.getName()!=null && !"".equals(item.getName().trim())){
                    String realFileName=StringUtil.getFileName(item.getName());
                    String fileType=StringUtil.getFileType(realFileName, "unkown");
                    // The file is saved as uuid plus its extension, for example "staff.xls" with
                    // uuid "abc" becomes "abc.xls". A later file with the same extension
                    // overwrites it, and xlsfile ends up pointing at the last file written.
                    String serverFileName=uuid+"."+fileType;
                    String filepath=ConfigUtil.getInstance().getPropertyValue("drasario.properties", "UPLOAD_TEMP_DIR")+File.separator;
                    File uploadfiledir=new File(filepath);
                    if(!uploadfiledir.exists()){
                        uploadfiledir.mkdirs();
                    }
                    xlsfile=new File(uploadfiledir,serverFileName);
                    FileOutputStream fos=new FileOutputStream(xlsfile);
                    byte[] buffer=new byte[4096];
                    int count=0;
                    while(-1!=(count=stream.read(buffer))){
                        fos.write(buffer,0,count);
                    }
                    fos.close();
                    ////////////记录上传记录到session//////////////////////////////////////
                    int fileCount=uploadmanager.getFileCount()+1;
                    UploadFile uploadfile=new UploadFile();
                    uploadfile.setFileId(fileCount);
                    uploadfile.setFileType(fileType);
                    uploadfile.setRealFileName(realFileName);
               
                    uploadfile.setServerFile(xlsfile);
                    uploadmanager.getUploadfilelist().add(uploadfile);
                    uploadmanager.setFileCount( fileCount);

                }
                stream.close();
            }
            //读取上传的xls文件，获得数据
            progress.setProgresstype((short)2);
            WorkbookSettings ws = new WorkbookSettings();
            ws.setLocale(new Locale("cn", "CN"));
            // Only the first sheet of the last saved file is read.
            Workbook wb=Workbook.getWorkbook(xlsfile);
            Sheet sh=wb.getSheet(0);
            int rowCount=sh.getRows();
            progress.setTotal(rowCount);
            // Fewer than two rows means there is at most a header, so there is no data to import.
            if (rowCount < 2) {
                progress.setIserror((short)1);
            	progress.setErrorstring("导入的excel行数不允许为0");
                return;
            }
            int colCount=sh.getColumns();
            // The sheet must have exactly the 12 template columns, which also keeps the header
            // indexes 0 to 11 below in range.
            if(colCount!=12){
                progress.setIserror((short)1);
            	progress.setErrorstring("导入的excel的列数与模板列数不符");
                return;
            }
            //1、标题验证
            String result="";
            // Row 0 is compared cell by cell with the 12 expected titles, in order. Every mismatch
            // is appended to result, so the user sees all wrong headers at once, and messages
            // number columns from 1.
            Cell[] cell0=sh.getRow(0);
            int col=0;
            if(!"编号".equals(cell0[col].getContents().trim())){
                result+="第"+(col+1)+"列名称应为“编号”\r\n";
            }
            col+=1;
            if(!"姓名".equals(cell0[col].getContents().trim())){
                result+="第"+(col+1)+"列名称应为“姓名”\r\n";
            }
            col+=1;
            if(!"部门".equals(cell0[col].getContents().trim())){
                result+="第"+(col+1)+"列名称应为“部门”\r\n";
            }
            col+=1;
            if(!"职务".equals(cell0[col].getContents().trim())){
                result+="第"+(col+1)+"列名称应为“职务”\r\n";
            }
            col+=1;
            if(!"登录名".equals(cell0[col].getContents().trim())){
                result+="第"+(col+1)+"列名称应为“登录名”\r\n";
            }
            col+=1;
            if(!"密码".equals(cell0[col].getContents().trim())){
                result+="第"+(col+1)+"列名称应为“密码”\r\n";
            }
            col+=1;
            if(!"性别".equals(cell0[col].getContents().trim())){
                result+="第"+(col+1)+"列名称应为“性别”\r\n";
            }
            col+=1;
            if(!"出生日期".equals(cell0[col].getContents().trim())){
                result+="第"+(col+1)+"列名称应为“出生日期”\r\n";
            }
            col+=1;
            if(!"办公电话".equals(cell0[col].getContents().trim())){
                result+="第"+(col+1)+"列名称应为“办公电话”\r\n";
            }
            col+=1;
            if(!"移动电话".equals(cell0[col].getContents().trim())){
                result+="第"+(col+1)+"列名称应为“移动电话”\r\n";
            }
            col+=1;
            // The email title is matched case-insensitively; the other titles must match exactly
            // after trimming.
            if(!"email".equals(cell0[col].getContents().trim().toLowerCase())){
                result+="第"+(col+1)+"列名称应为“email”\r\n";
            }
            col+=1;
            if(!"备注".equals(cell0[col].getContents().trim())){
                result+="第"+(col+1)+"列名称应为“备注”\r\n";
            }
            if(!"".equals(result)){
            	//有错误提示
                progress.setIserror((short)1);
            	progress.setErrorstring(result);
                return;
            }
            
            //2、明细验证
            String[] dateFormats = new String[]{"yyyy年MM月dd日","yyyyMMdd","yyyy-MM-dd","yyyy/MM/dd","yyyy/MM/dd;@","yyyy\"年\"MM\"月\"dd\"日\";@"};
            //遍历每一行
            progress.setProgresstype((short)3);
            // Rows are parsed into EmployeeTemp objects; dateFormats above lists the birthday
            // formats tried.
            List<EmployeeTemp> saveDataList=new ArrayList<EmployeeTemp>();
            DepartmentDAO deptdao=new DepartmentDAO();
            TitleDAO titledao=new TitleDAO();
            // Errors from all rows go into result, and rows are still collected when they have
            // errors. Nothing is saved unless the whole sheet passes, and messages number rows
            // from 1, counting the header.
            for(int row=1;row<rowCount;row++){
            	progress.setFinished(row);
                Cell[] cell=sh.getRow(row);
                col=0;
                //编号
                String code=cell.length>col?cell[col].getContents().trim():"";
                if(!ValidateUtil.isNumeric(code)){
                	result+="第"+(row+1)+"行“编号”应输入数字类型"+"\r\n";
                }
                // Both code checks can fire for the same value, for example a 25-character
                // non-numeric code gives two messages.
                if(code.length()>20){
                	result+="第"+(row+1)+"行“编号”长度超长"+"\r\n";
                }
                col+=1;
                //姓名
                String empName=cell[col].getContents().trim();
                if(ValidateUtil.isNull(empName)){
                    result+="第"+(row+1)+"行“姓名”不允许为空"+"\r\n";
                }
                if(empName.length()>20){
                	result+="第"+(row+1)+"行“姓名”超长"+"\r\n";
                }
                col+=1;
                //部门:非末级部门，重名时出错
                int deptId=0;
                String deptName=cell.length>col?cell[col].getContents().trim():"";
                if(!ValidateUtil.isNull(deptName)){
                	// The department is matched by exact name. deptId stays 0 when the cell is
                	// blank or the name is rejected, and a 0 is refused later when the record is
                	// promoted.
                	Department dept=deptdao.findByUnique("deptName", deptName);
                	if(dept==null){
                		result+="第"+(row+1)+"行“部门”：“"+deptName+"”没有与之对应的部门"+"\r\n";
                	}else{
                		// Only leaf departments are accepted. If any department has this one as
                		// its parentId, the count is above 0 and the row is flagged.
                		String isFinalHQL="select count(*) from com.drasario.domain.Department as dept where dept.parentId="+dept.getDeptId();
                		if(deptdao.queryCountByHQL(isFinalHQL)>0){
                			result+="第"+(row+1)+"行“部门”：“"+deptName+"”不是末级部门"+"\r\n";
                		}else{
                			deptId=dept.getDeptId();
                		}
                	}
                }
                col+=1;
                //职务
                int titleId=0;
                String titleName=cell.length>col?cell[col].getContents().trim():"";
                if(!ValidateUtil.isNull(titleName)){
                	// The title is matched by exact name; titleId stays 0 when the cell is blank
                	// or no title is found.
                	Title title=titledao.findByUnique("titleName", titleName);
                	if(title==null){
                		result+="第"+(row+1)+"行“职务”：“"+titleName+"”没有与之对应的职务"+"\r\n";
                	}else{
                		titleId=title.getTitleId();
                	}
                }
                col+=1;
                //登录名
                String loginId=cell.length>col?cell[col].getContents().trim():"";
                if(!ValidateUtil.isNull(loginId)){
                	// Login names may contain letters, digits, dots and underscores, and may be at
                	// most 20 characters.
                	Pattern pattern = Pattern.compile("^[A-Za-z0-9|\\.|\\_]+$");
                	if(!pattern.matcher(loginId).matches()){
                		result+="第"+(row+1)+"行“登录名”不符合规则，登录名可以包含字母、数字、下划线、小数点，不区分大小写"+"\r\n";
                	}
                	if(loginId.length()>20){
                		result+="第"+(row+1)+"行“登录名”长度不能超过20个字符"+"\r\n";
                	}
                }
                col+=1;
                //密码
                String password=cell.length>col?cell[col].getContents().trim():"";
                if(!ValidateUtil.isNull(password)){
                	Pattern pattern=Pattern.compile("/^\\d$/");
                	if(pattern.matcher(password).matches()){
                		result+="第"+(row+1)+"行“密码”不可以全是数字"+"\r\n";
                	}
                	pattern=Pattern.compile("/(([0-9]+[a-zA-Z]+)|([a-zA-Z]+[0-9]+))/");
                	if(pattern.matcher(password).matches()){
                		result+="第"+(row+1)+"行“密码”不可以全是字母"+"\r\n";
                	}
                	// Passwords must be 8 to 30 characters long. They are kept as typed in the
                	// buffer and encoded only when the record is promoted.
                	if(password.length()<8){
                		result+="第"+(row+1)+"行“密码”长度应该8位或8位以上"+"\r\n";
                	}
                	if(password.length()>30){
                		result+="第"+(row+1)+"行“密码”长度超长"+"\r\n";
                	}
                }
                col+=1;
                //性别
                short sex=0;
                String sexName=cell.length>col?cell[col].getContents().trim():"";
                if(!ValidateUtil.isNull(sexName)){
                	// The male text maps to 2 and the female text to 1. A blank cell keeps 0, and
                	// any other text is an error.
                	if("男".equals(sexName)){
                		sex=2;
                	}else if("女".equals(sexName)){
                		sex=1;
                	}else{
                		result+="第"+(row+1)+"行“性别”仅能输入“男”或“女”"+"\r\n";
                	}
                }
                col+=1;
                //出生日期
                Date birthday=null;
                String birthDayStr=cell.length>col?cell[col].getContents().trim():"";
                if(!ValidateUtil.isNull(birthDayStr)){
                	try {
						// DateUtils.parseDate tries the patterns in order and returns the first
						// that parses: "1990-05-01" matches yyyy-MM-dd and "19900501" matches
						// yyyyMMdd. If none parses, an error message is added.
						birthday=DateUtils.parseDate(birthDayStr, dateFormats);
					} catch (Exception e) {
						result+="第"+(row+1)+"行“出生日期”格式有误"+"\r\n";
						e.printStackTrace();
					} 
                }
                col+=1;
                //办公电话
                String telephone=cell.length>col?cell[col].getContents().trim():"";
                if(!ValidateUtil.isNull(telephone)){
                	// Office and mobile phones are limited to 40 characters; email and remarks
                	// below are limited to 100.
                	if(telephone.length()>40){
                		result+="第"+(row+1)+"行“办公电话”长度超长"+"\r\n";
                	}
                }
                col+=1;
                //移动电话
                String mobilephone=cell.length>col?cell[col].getContents().trim():"";
                if(!ValidateUtil.isNull(mobilephone)){
                	if(mobilephone.length()>40){
                		result+="第"+(row+1)+"行“移动电话”长度超长"+"\r\n";
                	}
                }
                col+=1;
                //email
                String email=cell.length>col?cell[col].getContents().trim():"";
                if(!ValidateUtil.isNull(email)){
                	// An email needs word characters, optionally joined by dots or dashes, then
                	// "@", then a domain made of letter-digit parts joined by dots or dashes,
                	// ending in a dot and a final part.
                	Pattern pattern = Pattern.compile("^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$");
                	if(!pattern.matcher(email).matches()){
                		result+="第"+(row+1)+"行“email”格式有误"+"\r\n";
                	}
                	if(email.length()>100){
                		result+="第"+(row+1)+"行“email”长度超长"+"\r\n";
                	}
                }
                col+=1;
                //备注
                String description=cell.length>col?cell[col].getContents().trim():"";
                if(!ValidateUtil.isNull(description)){
                	if(description.length()>100){
                		result+="第"+(row+1)+"行“备注”长度超长"+"\r\n";
                	}
                }
                // The buffer record stores the parsed values. Department and title are ids, with 0
                // for none, and the duty id is not set from the sheet.
                EmployeeTemp empTemp=new EmployeeTemp();
                empTemp.setEmpCode(code);
                empTemp.setEmpName(empName);
                empTemp.setDeptId(deptId);
                empTemp.setTitleId(titleId);
                empTemp.setLoginId(loginId);
                empTemp.setPassword(password);
                empTemp.setSex(sex);
                empTemp.setBirthday(birthday);
                empTemp.setTelephone(telephone);
                empTemp.setMobilephone(mobilephone);
                empTemp.setEmail(email);
                empTemp.setDescription(description);
                saveDataList.add(empTemp);
            }
            // One bad cell anywhere stops the import before anything is stored.
            if(!"".equals(result)){
    			//有错误提示
                progress.setIserror((short)1);
    			progress.setErrorstring(result);
                return;
            }
            //3、存储
            progress.setProgresstype((short)4);
            // Every row is saved in one transaction through the department DAO's session, so rows
            // are stored together at commit.
            Session hsession=deptdao.getSession();
            Transaction tx = hsession.beginTransaction();
            for(EmployeeTemp emptemp:saveDataList){
            	//设置id
            	emptemp.setId(UUID.randomUUID().getMostSignificantBits());
            	hsession.save(emptemp);
            }
            tx.commit();
            // isfinish is set only after the commit succeeds.
            progress.setIsfinish((short)1);

           
        }catch(Exception e){
            // Any exception ends the import with its message in errorstring.
            progress.setIserror((short)1);
            progress.setErrorstring("员工导入时发生异常："+e.getMessage());
            e.printStackTrace();
        }
	}
	/**
	 * 下载xls
	 * @Title: downemployeexls 
	 * @return void 返回类型 
	 */
	public void downemployeexls(){
		try {
			// Sends the blank import template from the classpath as a download. The file name's
			// GBK bytes are re-read as ISO-8859-1, so the header carries the GBK byte sequence
			// unchanged.
			response.setContentType("application/x-msdownload");
			response.addHeader("Content-Disposition","attachment; filename=\""+new String("员工信息空表.xls".getBytes("GBK"), "ISO-8859-1")+"\"");
			InputStream is=EmployeeBusiness.class.getResourceAsStream("/template/employee.xls");
			DataOutputStream os=new DataOutputStream(response.getOutputStream());
			// Copies the template in 128-byte blocks until read returns -1. I/O errors are only
			// printed, and no text response is rendered.
			byte[] readBytes=new byte[128];
			int buffflag=-1;
			while((buffflag=is.read(readBytes))>-1){
				os.write(readBytes,0,buffflag);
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
	 * 缓冲区数据修改
	 * @Title: saveEmployeeTemp 
	 */
	public void saveEmployeeTemp(){
		// Edits a buffer row in place. Unlike saveEmployee, there are no uniqueness checks and the
		// password stays as typed. Blank department, title and duty ids become 0, which promotion
		// then refuses.
		try {
			String empId=request.getParameter("empId");
			
			String empCode=request.getParameter("empCode");
			if(!ValidateUtil.isNumeric(empCode)){
				renderText("员工序号应该输入数字！");
	            return;
			}
			String empName=request.getParameter("empName");
			String password=request.getParameter("password");
			String loginId=request.getParameter("loginId");
			if(!ValidateUtil.isNull(loginId)){
				loginId=loginId.toLowerCase();
			}else{
				loginId="";
			}
			
			String deptIdStr=request.getParameter("deptId");
			Integer deptId=ValidateUtil.isNull(deptIdStr)?0:Integer.valueOf(deptIdStr);
			
			String titleIdStr=request.getParameter("titleId");
			Integer titleId=ValidateUtil.isNull(titleIdStr)?0:Integer.valueOf(titleIdStr);
			
			String dutyIdStr=request.getParameter("dutyId");
			Integer dutyId=ValidateUtil.isNull(dutyIdStr)?0:Integer.valueOf(dutyIdStr);
			
			String sexString=request.getParameter("sex");
			short sex=ValidateUtil.isNull(sexString)?0:Short.valueOf(sexString);
			
			String telephone=request.getParameter("telephone");
			String mobilephone=request.getParameter("mobilephone");
			String email=request.getParameter("email");
			String birthday=request.getParameter("birthday");
			String empDesc=request.getParameter("empDesc");
			
			EmployeeTempDAO empdao=new EmployeeTempDAO();
			// Buffer ids are long values, matching the UUID-derived ids assigned during import.
			EmployeeTemp emp=empdao.findById(Long.valueOf(empId));
			
			emp.setEmpCode(empCode);
			emp.setEmpName(empName);
			emp.setLoginId(loginId);
			emp.setPassword(password);
			emp.setDeptId(deptId);
			emp.setTitleId(titleId);
			emp.setDutyId(dutyId);
	        emp.setTelephone(ValidateUtil.isNull(telephone)?"":telephone);
	        emp.setMobilephone(ValidateUtil.isNull(mobilephone)?"":mobilephone);
	        emp.setSex(sex);
	        emp.setEmail(email);
	        emp.setBirthday(ValidateUtil.isNull(birthday)?null:java.sql.Date.valueOf(birthday));
	        emp.setDescription(empDesc);
	        
	        empdao.save(emp);
	        renderText("success");
			
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
		
	}
	/**
	 * 删除缓冲区员工记录
	 * @Title: delEmployeeTemp 
	 * @return void 返回类型 
	 */
	public void delEmployeeTemp(){
		// Deletes each buffer row in the comma-separated list inside one transaction. All
		// deletions are committed after the loop, so a failing lookup or delete throws first and
		// reports "fail".
		try {
			String empIds=request.getParameter("empIdStrs");
			String[] empIdArray=empIds.split(",");
			EmployeeTempDAO empdao=new EmployeeTempDAO();
			Session hsession=empdao.getSession();
			Transaction tx=hsession.beginTransaction();
			for(String empId:empIdArray){
				EmployeeTemp emp=empdao.findById(Long.valueOf(empId));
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
	 * 员工缓冲区转正式，一个一个转，哪一个的信息有误就转不成功,而不是整个事务都回滚
	 * @Title: tempToReal 
	 */
	public void tempToReal(){
		// Applies the submitted form to one buffer row, then builds a new Employee from it. The
		// new employee is saved and the buffer row deleted in the same transaction. Checks run in
		// this order: numeric code, unused code, unused login name, password present, then
		// department, title and duty. Each failure returns with its message before commit.
		try {
			EmployeeTempDAO emptempdao=new EmployeeTempDAO();
	        EmployeeDAO empdao=new EmployeeDAO();
			
	        Session hsession=empdao.getSession();
			Transaction tx=hsession.beginTransaction();
			
			String empId=request.getParameter("empId");
			
			String empCode=request.getParameter("empCode");
			if(!ValidateUtil.isNumeric(empCode)){
				renderText("员工序号应该输入数字！");
	            return;
			}
			String empName=request.getParameter("empName");
			String password=request.getParameter("password");
			String loginId=request.getParameter("loginId");
			if(!ValidateUtil.isNull(loginId)){
				loginId=loginId.toLowerCase();
			}else{
				loginId="";
			}
			
			// Department, title and duty must be present numbers here, unlike saveEmployeeTemp,
			// which maps blanks to 0.
			Integer deptId=Integer.valueOf(request.getParameter("deptId"));
			Integer titleId=Integer.valueOf(request.getParameter("titleId"));
			Integer dutyId=Integer.valueOf(request.getParameter("dutyId"));
			
			String sexString=request.getParameter("sex");
			short sex=ValidateUtil.isNull(sexString)?0:Short.valueOf(sexString);
			
			String telephone=request.getParameter("telephone");
			String mobilephone=request.getParameter("mobilephone");
			String email=request.getParameter("email");
			String birthday=request.getParameter("birthday");
			String empDesc=request.getParameter("empDesc");
			
			
			EmployeeTemp emptemp=emptempdao.findById(Long.valueOf(empId));
			emptemp.setEmpCode(empCode);
			emptemp.setEmpName(empName);
			emptemp.setLoginId(loginId);
			emptemp.setPassword(password);
			emptemp.setDeptId(deptId);
			emptemp.setTitleId(titleId);
			emptemp.setDutyId(dutyId);
			emptemp.setTelephone(ValidateUtil.isNull(telephone)?"":telephone);
			emptemp.setMobilephone(ValidateUtil.isNull(mobilephone)?"":mobilephone);
			emptemp.setSex(sex);
			emptemp.setEmail(email);
			emptemp.setBirthday(ValidateUtil.isNull(birthday)?null:java.sql.Date.valueOf(birthday));
			emptemp.setDescription(empDesc);
				
			//判断存在唯一性，1、编号不能重复
            String codeRepeatHQL="select count(*) from com.drasario.domain.Employee where empCode ='"+emptemp.getEmpCode()+"'";
            if(empdao.queryCountByHQL(codeRepeatHQL)>0){
                renderText("编号不允许重复！");
                return;
            }
			Employee emp=new Employee();
			//非空字段赋予默认值
            emp.setRelaEmps("");
			EmpCategory empcategory=new EmpCategory();
			empcategory.setEmpCategoryId(1);
			emp.setEmpCategory(empcategory);
			emp.setIdNo("");
			emp.setHomeAddress("");
			emp.setHomePhone("");
			emp.setUserType((short) 0);
			emp.setSalaryLevelId(1);
			emp.setSalaryFlag((short) 0);
			emp.setInductionDate(new Date());//入职时间
				
			emp.setEmpCode(emptemp.getEmpCode());
			emp.setEmpName(emptemp.getEmpName());
				
			emp.setLoginId(emptemp.getLoginId());
            if(!ValidateUtil.isNull(emptemp.getLoginId())){
            	// A non-empty list means another employee already uses this login name.
            	if(!empdao.findByProperty("loginId", emptemp.getLoginId()).isEmpty()){
            		renderText(emp.getEmpName()+"("+emp.getEmpCode()+")"+"的登录名不允许重复！");
    				return;
            	}
            	if(ValidateUtil.isNull(emptemp.getPassword())){
            		renderText(emp.getEmpName()+"("+emp.getEmpCode()+")"+"的密码不允许为空！");
    				return;
            	}
				// Encoded without the MD5-prefix check, because buffer passwords are kept as
				// typed.
				String encodepassword="MD5"+new MD5().getMD5ofStr(emptemp.getPassword());
	            emp.setPassword(encodepassword);
            }else{
            	emp.setPassword("");
            }
            emp.setAuthorizeKey("");
            // An id of 0 means no value was chosen. Department, title and duty are each checked
            // this way.
            if(deptId==0){
            	renderText(emp.getEmpName()+"("+emp.getEmpCode()+")"+"的部门不允许为空！");
				return;
            }
			Department dept=new Department();
			dept.setDeptId(deptId);
            if(titleId==0){
				renderText(emp.getEmpName()+"("+emp.getEmpCode()+")"+"的职务不允许为空！");
				return;
            }
			Title title=new Title();
			title.setTitleId(titleId);
            if(dutyId==0){
            	renderText(emp.getEmpName()+"("+emp.getEmpCode()+")"+"的岗位不允许为空！");
				return;
            }
			Duty duty=new Duty();
			duty.setDutyId(dutyId);
				
			emp.setOaTblDepartment(dept);
			emp.setOaTblTitle(title);
			emp.setOaTblDuty(duty);
			// Promoted employees start with useStatus 0 and empStatus 0.
			emp.setUseStatus((short) 0);
			emp.setEmpStatus((short) 0);
			emp.setTelephone(emptemp.getTelephone());
			emp.setMobilephone(emptemp.getMobilephone());
			emp.setSex(emptemp.getSex());
			emp.setEmail(emptemp.getEmail());
			emp.setBirthday(emptemp.getBirthday());
			emp.setRemarks(emptemp.getDescription());
			
			
			
			// Saving the employee and deleting its buffer row share one commit, so a promoted row
			// leaves the buffer at the same time.
			hsession.save(emp);
			hsession.delete(emptemp);
				
			tx.commit();
			renderText("success");
			
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * 员工缓冲区转正式,整个转，这次都转成功或都转不成功
	 * @Title: tempToRealBatch 
	 */
	public void tempToRealBatch(){
		// Promotes every listed buffer row in one transaction. The first row that fails a check
		// returns its message before commit, so no row in the list is promoted. empCodeList and
		// loginIdList also catch duplicates inside the batch: if ids "11,12" both carry code
		// "1001", row 12 is refused.
		try {
			String empIds=request.getParameter("empIdStrs");
			String[] empIdArray=empIds.split(",");
			EmployeeTempDAO emptempdao=new EmployeeTempDAO();
            EmployeeDAO empdao=new EmployeeDAO();
            
            Session hsession=empdao.getSession();
			Transaction tx=hsession.beginTransaction();
			
			List<String> empCodeList=new ArrayList<String>();
			List<String> loginIdList=new ArrayList<String>();
			
			for(String empId:empIdArray){
				EmployeeTemp emptemp=emptempdao.findById(Long.valueOf(empId));
				//判断存在唯一性
				if(empCodeList.contains(emptemp.getEmpCode())){
					renderText(emptemp.getEmpName()+"编号不允许重复！");
					return;
				}
	            // Besides the in-batch list, each code is counted against already stored
	            // employees.
	            String codeRepeatHQL="select count(*) from com.drasario.domain.Employee where empCode ='"+emptemp.getEmpCode()+"'";
	            if(empdao.queryCountByHQL(codeRepeatHQL)>0){
	            	renderText(emptemp.getEmpName()+"编号不允许重复！");
	                return;
	            }
	            empCodeList.add(emptemp.getEmpCode());
				Employee emp=new Employee();
				//非空字段赋予默认值
	            emp.setRelaEmps("");
				EmpCategory empcategory=new EmpCategory();
				empcategory.setEmpCategoryId(1);
				emp.setEmpCategory(empcategory);
				emp.setIdNo("");
				emp.setHomeAddress("");
				emp.setHomePhone("");
				emp.setUserType((short) 0);
				emp.setSalaryLevelId(1);
				emp.setSalaryFlag((short) 0);
				emp.setInductionDate(new Date());//入职时间
				
				emp.setEmpCode(emptemp.getEmpCode());
				emp.setEmpName(emptemp.getEmpName());
				
	            if(!ValidateUtil.isNull(emptemp.getLoginId())){
	            	if(loginIdList.contains(emptemp.getLoginId())){
	            		renderText(emptemp.getEmpName()+"("+emp.getEmpCode()+")"+"的登录名不允许重复！");
	    				return;
					}
	            	// Single quotes are doubled so that a login name containing an apostrophe
	            	// stays inside the HQL string literal.
	            	String loginIdRepeatHQL="select count(*) from com.drasario.domain.Employee where loginId ='"+emptemp.getLoginId().replace("'", "''")+"'";
		            if(empdao.queryCountByHQL(loginIdRepeatHQL)>0){
		            	renderText(emptemp.getEmpName()+"("+emp.getEmpCode()+")"+"的登录名不允许重复！");
	    				return;
		            }
	            	if(ValidateUtil.isNull(emptemp.getPassword())){
	            		renderText(emp.getEmpName()+"("+emp.getEmpCode()+")"+"的密码不允许为空！");
	    				return;
	            	}
					// Encoded without the MD5-prefix check, as in tempToReal, because buffer
					// passwords are kept as typed.
					String encodepassword="MD5"+new MD5().getMD5ofStr(emptemp.getPassword());
		            
		            emp.setPassword(encodepassword);
		            emp.setLoginId(emptemp.getLoginId());
		            loginIdList.add(emptemp.getLoginId());
	            }else{
	            	emp.setPassword("");
		            emp.setLoginId("");
	            }
	            emp.setAuthorizeKey("");
	            // The ids come from the buffer row as stored. A 0 from a blank import cell or a
	            // blank edit stops the whole batch.
	            Integer deptId=emptemp.getDeptId();
	            if(deptId==0){
	            	renderText(emp.getEmpName()+"("+emp.getEmpCode()+")"+"的部门不允许为空！");
    				return;
	            }
				Department dept=new Department();
				dept.setDeptId(deptId);
				
				Integer titleId=emptemp.getTitleId();
	            if(titleId==0){
	            	renderText(emp.getEmpName()+"("+emp.getEmpCode()+")"+"的职务不允许为空！");
    				return;
	            }
				Title title=new Title();
				title.setTitleId(titleId);
				
				Integer dutyId=emptemp.getDutyId();
	            if(dutyId==0){
	            	renderText(emp.getEmpName()+"("+emp.getEmpCode()+")"+"的岗位不允许为空！");
    				return;
	            }
				Duty duty=new Duty();
				duty.setDutyId(dutyId);
				
				emp.setOaTblDepartment(dept);
				emp.setOaTblTitle(title);
				emp.setOaTblDuty(duty);
				emp.setUseStatus((short) 0);
				emp.setEmpStatus((short) 0);
				emp.setTelephone(emptemp.getTelephone());
				emp.setMobilephone(emptemp.getMobilephone());
				emp.setSex(emptemp.getSex());
				emp.setEmail(emptemp.getEmail());
				emp.setBirthday(emptemp.getBirthday());
				emp.setRemarks(emptemp.getDescription());
				
				
				
				hsession.save(emp);
				hsession.delete(emptemp);
				
			}
			// Reached only when every row passed, so all new employees and all buffer deletions
			// are committed together.
			tx.commit();
			renderText("success");
			
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
}
