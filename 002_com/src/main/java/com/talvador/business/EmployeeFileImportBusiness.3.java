package com.talvador.business;

import com.welvitor.common.upload.UploadFile;
import com.welvitor.common.upload.UploadProgress;
import com.welvitor.common.upload.UploadProgressListener;
import com.welvitor.common.upload.UploadSessionManager;
import com.talvador.dao.hibernate.BankInfoDAO;
import com.talvador.dao.hibernate.DataDicItemDAO;
import com.talvador.dao.hibernate.IdNoCategoryDAO;
import com.talvador.dao.hibernate.ProbationCategoryDAO;
import com.talvador.domain.BankInfo;
import com.talvador.domain.DataDicItem;
import com.talvador.domain.IdNoCategory;
import com.talvador.domain.ProbationCategory;
import com.drasario.common.util.ConfigUtil;
import com.drasario.common.util.StringUtil;
import com.drasario.common.util.ValidateUtil;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.dao.hibernate.TitleDAO;
import com.drasario.domain.Department;
import com.drasario.domain.Title;
import com.zalrovia.domain.EmpCategory;
import com.zalrovia.domain.EmployeeFileTemp;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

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
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Imports employees from an uploaded Excel sheet into temporary employee records. The steps are
 * upload, header check, per-row validation, and then a single batch save.
 */
public class EmployeeFileImportBusiness extends AbstractBusiness {

	/**
	 * Reports its outcome only through the session progress object and never returns a value.
	 * Callers poll that object by uuid.
	 */
	public void importEmployee() {	
		UploadProgress progress = new UploadProgress();
		
		try{			
		boolean isfile = ServletFileUpload.isMultipartContent(request);
		String uuid=request.getParameter("uuid");
		
		// The upload manager is kept in the session under "upload_" plus the uuid, so repeated
		// requests with the same uuid add to one list.
		UploadSessionManager uploadmanager=(UploadSessionManager)request.getSession().getAttribute(new StringBuilder("upload_").append(uuid).toString());
		if(uploadmanager==null)
		{
			uploadmanager=new UploadSessionManager();
			request.getSession().setAttribute(new StringBuilder("upload_").append(uuid).toString(), uploadmanager);
		}
		
		if(!isfile)
		{
			progress.setIserror((short) 1);
			progress.setErrorstring("文件上传有误，请重新上传！");
			return;
		}
		
		DiskFileItemFactory factory = new DiskFileItemFactory();
		// Form parts larger than 1024 bytes are buffered to the configured temp directory instead
		// of memory.
		factory.setSizeThreshold(1024);// 设定使用内存超过1024字节时，将产生临时文件并存储于临时目录中。
		ConfigUtil.getInstance();
		factory.setRepository(new File(ConfigUtil.getPropertyValue("drasario.properties", "UPLOAD_TEMP_DIR")));
		ServletFileUpload upload = new ServletFileUpload(factory);
		ProgressListener progressListener = null;
		// Progress is published in the session, under "progress_" plus the uuid, only when a uuid
		// is given. Without a uuid, the progress object is filled in but not stored anywhere a
		// client can read it.
		if(uuid!=null&&!"".equals(uuid))
		{
			progress.setIsfinish((short) 0);
			progress.setIserror((short) 0);
			progress.setBegintime(System.currentTimeMillis()/1000); 
			progress.setErrorstring("");
			progress.setProgresstype((short) 1);//文件上传中
			request.getSession().setAttribute(new StringBuilder("progress_").append(uuid).toString(), progress);
			progressListener = new UploadProgressListener(progress);
			upload.setProgressListener(progressListener);
		}
			
		FileItemIterator iter = upload.getItemIterator(request);
		File xlsfile = null;
		while (iter.hasNext()) {
			FileItemStream item = iter.next();
			InputStream stream = item.openStream();
			if (item.getName() != null && !"".equals(item.getName().trim())) {
				String realFileName = StringUtil.getFileName(item.getName()); // 前台传入的文件名
				String fileType = StringUtil.getFileType(realFileName, "unkown");

				// The file is stored under the request uuid plus the client's extension. For
				// example, uuid "ab12" and "staff.xls" give "ab12.xls". A null uuid yields a name
				// starting with "null".
				String serverFileName = new StringBuilder(String.valueOf(uuid)).append(".").append(fileType).toString(); 
				ConfigUtil.getInstance();
				String filepath = new StringBuilder(String.valueOf(ConfigUtil.getPropertyValue("drasario.properties","UPLOAD_TEMP_DIR"))).append(File.separator).toString();
				File uploadfiledir = new File(filepath);
				if (!uploadfiledir.exists()) {
					uploadfiledir.mkdirs();
				}
				
				xlsfile = new File(uploadfiledir, serverFileName);
				File canonicalDir = uploadfiledir.getCanonicalFile();
				// The uuid comes from the request, so a value containing path parts could point
				// outside the upload directory. Comparing canonical parents keeps the written file
				// directly inside that directory, and such a request is rejected before anything
				// is written.
				if (!canonicalDir.equals(xlsfile.getCanonicalFile().getParentFile())) {
					stream.close();
					progress.setIserror((short) 1);
					progress.setErrorstring("文件上传有误，请重新上传！");
					return;
				}
				FileOutputStream fos = new FileOutputStream(xlsfile);
				byte[] buffer = new byte[4096];
				int count = 0;
				while (-1 != (count = stream.read(buffer))) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				
				// File ids count up per upload manager, starting at 1 for its first file.
				int fileCount=uploadmanager.getFileCount()+1;
				//保存记录
				UploadFile uploadfile = new UploadFile();
				uploadfile.setFileId(fileCount);
				uploadfile.setFileType(fileType);
				uploadfile.setRealFileName(realFileName);
				uploadfile.setServerFile(xlsfile);
				
				uploadmanager.getUploadfilelist().add(uploadfile);
				uploadmanager.setFileCount(fileCount);				
			}			
			// Streams for items without a file name are closed here as well.
			stream.close();
		}
				
		// The progress type moves through 1 upload, 2 reading, 3 checking, and 4 saving, in that
		// order.
		progress.setProgresstype((short) 2);//文件读取中
		WorkbookSettings ws = new WorkbookSettings();
        ws.setLocale(new Locale("cn", "CN"));	                      
        
        // xlsfile is the file from the last named item in the request. If no item carried a file
        // name, it is still null at this point.
        Workbook wb=Workbook.getWorkbook(xlsfile);         
    
		Sheet sh=wb.getSheet(0);			//第一张工作表
		
		int rowCount=sh.getRows();		//行数
		progress.setTotal(rowCount);

		// Row 0 is the header, so at least two rows are needed for any data.
		if(rowCount<2)					//行数要大于1否则说明excel中没有数据
		{
			progress.setIserror((short) 1);
			progress.setErrorstring("导入的excel行数不允许为0");
			return;
		}
		
		int colCount=sh.getColumns();
		
		// The template has exactly 48 columns. Extra or missing columns are rejected before the
		// header names are read.
		if(colCount!=48)							//模块规定有48列
		{
			progress.setIserror((short) 1);
			progress.setErrorstring("导入的excel的列数与模板列数不符");
			return ;
		}
		
		String result = "";
		//检测excel的列名称是否符合模板
		Cell[] cell0=sh.getRow(0);
		
		// The header check collects every wrong column name before returning, so the user sees all
		// mismatches at once.
		int col=0;
		if(!("编号".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“编号”\r\n";							//第1列
		col++;
		if(!("姓名".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“姓名”\r\n";							//第2列	
		col++;
		if(!("工号".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“工号”\r\n";							//第3列
		col++;
		if(!("部门".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“部门”\r\n";							//第4列
		col++;
		if(!("职务".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“职务”\r\n";							//第5列
		col++;
		if(!("登录名".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“登录名”\r\n";							//第6列
		col++;
		if(!("密码".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“密码”\r\n";							//第7列
		col++;
		if(!("人员类别".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“人员类别”\r\n";							//第8列
		col++;
		if(!("性别".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“性别”\r\n";							//第9列
		col++;
		if(!("证件类别".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“证件类别”\r\n";							//第10列
		col++;
		if(!("证件号".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“证件号”\r\n";							//第11列
		col++;
		if(!("出生日期".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“出生日期”\r\n";							//第12列		
		col++;
		if(!("入职日期".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“入职日期”\r\n";							//第13列
		col++;
		if(!("试用期类别".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“试用期类别”\r\n";							//第14列
		col++;
		if(!("是否转正".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“是否转正”\r\n";							//第15列
		col++;
		if(!("转正日期".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“转正日期”\r\n";							//第16列
		col++;
		if(!("班次".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“班次”\r\n";							//第17列
		col++;
		if(!("办公电话".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“办公电话”\r\n";							//第18列
		col++;
		if(!("移动电话".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“移动电话”\r\n";							//第19列
		col++;
		if(!("家庭电话".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“家庭电话”\r\n";							//第20列
		col++;
		if(!("Email".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“Email”\r\n";							//第21列
		col++;
		if(!("家庭住址".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“家庭住址”\r\n";							//第22列
		col++;
		if(!("现住址".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“现住址”\r\n";							//第23列
		col++;
		if(!("邮政编码".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“邮政编码”\r\n";							//第24列		
		col++;
		if(!("民族".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“民族”\r\n";							//第25列
		col++;
		if(!("籍贯".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“籍贯”\r\n";							//第26列
		col++;
		if(!("政治面貌".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“政治面貌”\r\n";							//第27列
		col++;
		if(!("户口性质".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“户口性质”\r\n";							//第28列
		col++;
		if(!("户口派出所".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“户口派出所”\r\n";							//第29列
		col++;
		if(!("档案所在地".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“档案所在地”\r\n";							//第30列
		col++;	
		if(!("存档日期".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“存档日期”\r\n";							//第31列
		col++;	
		if(!("婚姻状况".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“婚姻状况”\r\n";							//第32列
		col++;	
		if(!("健康状况".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“健康状况”\r\n";							//第33列
		col++;	
		if(!("学历".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“学历”\r\n";							//第34列
		col++;	
		if(!("学位".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“学位”\r\n";							//第35列
		col++;	
		if(!("毕业时间".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“毕业时间”\r\n";							//第36列
		col++;	
		if(!("毕业学校".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“毕业学校”\r\n";							//第37列
		col++;	
		if(!("所学专业".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“所学专业”\r\n";							//第38列
		col++;	
		if(!("就业状态".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“就业状态”\r\n";							//第39列
		col++;	
		if(!("个人专长".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“个人专长”\r\n";							//第40列
		col++;	
		if(!("兴趣爱好".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“兴趣爱好”\r\n";							//第41列
		col++;	
		if(!("身高".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“身高”\r\n";							//第42列
		col++;	
		if(!("体重".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“体重”\r\n";							//第43列
		col++;	
		if(!("血型".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“血型”\r\n";							//第44列
		col++;	
		if(!("工资发放方式".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“工资发放方式”\r\n";							//第45列
		col++;	
		if(!("开户银行".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“开户银行”\r\n";							//第46列
		col++;	
		if(!("银行账号".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“银行账号”\r\n";							//第47列
		col++;	
		if(!("备注".equals(cell0[col].getContents().trim())))		
			result += "第" + (col+1) + "列名称应为“备注”\r\n";							//第48列
		
		// Header errors stop the import before any row is read.
		if(!"".equals(result))
		{
			progress.setIserror((short) 1);
			progress.setErrorstring(result);
			return;
		}
		
		// DateUtils.parseDate tries these patterns in order and uses the first that parses the
		// whole text. The last pattern covers text shaped like an Excel custom date format.
		String[] dateFormats = {"yyyy年MM月dd日", "yyyy-MM-dd", "dd/MM/yyyy", "yyyy\"年\"MM\"月\"dd\"日\";@"};

		progress.setProgresstype((short) 3);//数据检测中
		List<EmployeeFileTemp> saveDataList = new ArrayList<EmployeeFileTemp>();
		
		DepartmentDAO deptdao = new DepartmentDAO();
		TitleDAO titledao = new TitleDAO();
		IdNoCategoryDAO idNoCategoryDao = new IdNoCategoryDAO();
		DataDicItemDAO dataDicItemDao = new DataDicItemDAO();
		ProbationCategoryDAO probationCategoryDao = new ProbationCategoryDAO();
		BankInfoDAO bankdao = new BankInfoDAO();
		//从第二行开始判断每列的记录是否符合规范
		for(int row = 1 ;row < rowCount;row++)
		{
			// The progress count is the zero-based row index, against a total that includes the
			// header row.
			progress.setFinished(row);
			Cell[] cell = sh.getRow(row);
			col=0;
			
			//编号
			String code = (cell.length > col) ? cell[col].getContents().trim() : "";
 			// The code column is the only one checked for numeric form even though it is
 			// empty-tolerant elsewhere. Its length limit is 20 characters.
 			if(!ValidateUtil.isNumeric(code))
 				result += "第" + (row+1) + "行“编号”应输入数字类型\r\n";
			if(code.length() > 20)
				result += "第" + (row+1) + "行“编号”长度超长\r\n";
			col++;//第2列
			
			//姓名
			String empName = (cell.length > col) ? cell[col].getContents().trim() : "";
			// The name is the one required column. An empty name is always an error.
			if(ValidateUtil.isNull(empName))
				result += "第" + (row+1) + "行“姓名”不允许为空\r\n";
			if(empName.length() > 20)
				result += "第" + (row+1) + "行“姓名”超长\r\n";
			col++;//第3列
			
			//工号
			String empNo = (cell.length > col) ? cell[col].getContents().trim() : "";
 			// The staff number is optional. The numeric and length checks run only when the cell
 			// has content.
 			if(!ValidateUtil.isNull(empNo))
 			{
	 			if(!ValidateUtil.isNumeric(empNo))
	 				result += "第" + (row+1) + "行“工号”应输入数字类型\r\n";
				if(empNo.length() > 20)
					result += "第" + (row+1) + "行“工号”长度超长\r\n";
 			}
 			col++;//第4列
						
			//部门
 			int deptId=0;
			String deptName = (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(deptName))
			{
				// Single quotes are doubled so the name stays inside the HQL string literal. For
				// example, O'Neil becomes O''Neil.
				String deptHQL = new StringBuilder("from com.drasario.domain.Department where deptName ='").append(deptName.replace("'", "''")).append("'").toString();
				List<Department> deptList = deptdao.queryByHQL(deptHQL);
				// Exactly one match is required. Both no match and several departments with the
				// same name are reported as "no matching department".
				Department dept = deptList.size() == 1 ? deptList.get(0) : null;
				if(dept == null)
					result += "第" + (row+1) + "行“部门”：“" + deptName + "”没有与之对应的部门\r\n";
				else
				{
					// Only leaf departments are accepted. A department that is the parent of any
					// other department is rejected.
					String isFinalHQL = new StringBuilder("select count(*) from com.drasario.domain.Department as dept where dept.parentId=").append(dept.getDeptId()).toString();
					if(deptdao.queryCountByHQL(isFinalHQL) > 0)
						result += "第" + (row+1) + "行“部门”：“" + deptName + "”不是末级部门\r\n";
					else
						deptId=dept.getDeptId();
				}
			}				
			col++;//第5列
		
			//职务
			int titleId=0;
			String titleName = (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(titleName))
			{
				String titleHQL = new StringBuilder("from com.drasario.domain.Title where titleName ='").append(titleName.replace("'", "''")).append("'").toString();
				List<Title> titleList = titledao.queryByHQL(titleHQL);
				Title title = titleList.size() == 1 ? titleList.get(0) : null;
				if(title == null)
					result += "第" + (row+1) + "行“职务”：“" + titleName + "”没有与之对应的职务\r\n";
				else
					titleId=title.getTitleId();
			}
			col++;//第6列
			
			//登录名
			String loginId = (cell.length > col) ? cell[col].getContents().trim() : "";
			// The login name is optional. When present, it is matched against the allowed
			// characters and limited to 20 characters.
			if(!ValidateUtil.isNull(loginId))
			{
				Pattern pattern = Pattern.compile("^[A-Za-z0-9|\\.|\\_]+$");
				if(!pattern.matcher(loginId).matches())
					result += "第" + (row+1) + "行“登录名”不符合规则，登录名可以包含字母、数字、下划线、小数点，不区分大小写\r\n";			
				
				if(loginId.length() > 20)
					result += "第" + (row+1) + "行“登录名”长度不能超过20个字符\r\n";
			}
			
			col++;//第7列
	
			//密码
			String password= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(password))
			{
				// A non-empty password must contain something other than only digits and something
				// other than only letters, and be 8 to 30 characters long. An empty password is
				// not checked at all.
				Pattern pattern = Pattern.compile("^\\d+$");
				if(pattern.matcher(password).matches())
				{
					result += "第" + (row+1) + "行“密码”不可以全是数字\r\n";
				}
				pattern = Pattern.compile("^[a-zA-Z]+$");
				if(pattern.matcher(password).matches())
				{
					result += "第" + (row+1) + "行“密码”不可以全是字母\r\n";
				}
				if(password.length() < 8)
					result += "第" + (row+1) + "行“密码”长度应该8位或8位以上\r\n";
				if(password.length() > 30)
					result += "第" + (row+1) + "行“密码”长度超长\r\n";
			}
			
			col++;//第8列
			
			//人员类别
			int empCategoryId=0;
			String empCategoryName= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(empCategoryName))
			{
				String empCategoryHQL = new StringBuilder("from com.zalrovia.domain.EmpCategory where empCategoryName='").append(empCategoryName.replace("'", "''")).append("'").toString();
				List<EmpCategory> categorylist = idNoCategoryDao.queryByHQL(empCategoryHQL);
				if(categorylist.size() == 1)
					empCategoryId=categorylist.get(0).getEmpCategoryId();
				else
					result += "第" + (row+1) + "行“人员类别”输入有误，没有与之对应的“人员类别”\r\n";
			}
			
			col++;//第9列
			
			//性别
			short sex=0;
			String sexName= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(sexName))
			{
				// The stored codes are male = 2 and female = 1, and 0 means the cell was empty.
				// The order is not alphabetical, so keep these values if the mapping is changed.
				if("男".equals(sexName))
					sex=2;
				else if("女".equals(sexName))
					sex=1;
				else
					result += "第" + (row+1) + "行“性别”仅能输入“男”或“女”\r\n";
			}
			
			col++;//第10列
	
			//证件类别
			int idNoCategoryId=0;
			String idNoCategoryName= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(idNoCategoryName))
			{
				String idNoCategoryHQL = new StringBuilder("from com.talvador.domain.IdNoCategory where name='").append(idNoCategoryName.replace("'", "''")).append("'").toString();
				List<IdNoCategory> categorylist = idNoCategoryDao.queryByHQL(idNoCategoryHQL);
				if(categorylist.size() == 1)
					idNoCategoryId=categorylist.get(0).getId();
				else
					result += "第" + (row+1) + "行“证件类别”输入有误，没有与之对应的“证件类别”\r\n";
			}
			
			col++;//第11列
			
			//证件号
			String idNo= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(idNo))
			{
				if(idNo.length() > 20)
					result += "第" + (row+1) + "行“证件号”长度超长\r\n";
			}
			
			col++;//第12列
			
			//出生日期
			Date birthday=null;									
			String birthDayStr = (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(birthDayStr))
			{
				try
				{
					 // A date that matches none of the formats becomes a row message instead of
					 // ending the import. The field stays null.
					 birthday=DateUtils.parseDate(birthDayStr, dateFormats);
				}
				catch(Exception e)
				{
					result += "第" + (row+1) + "行“出生日期”格式有误\r\n";
					e.printStackTrace();
				}
			}
			
			col++;//第13列
			
			//入职日期
			Date inductionDate=null;									
			String inductionDateStr = (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(inductionDateStr))
			{
				try
				{
					inductionDate=DateUtils.parseDate(inductionDateStr, dateFormats);
				}
				catch(Exception e)
				{
					result += "第" + (row+1) + "行“入职日期”格式有误\r\n";
					e.printStackTrace();
				}
			}
			
			col++;//第14列
			
			//试用期类别
			int probationCategoryId=0;
			String probationCategoryName= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(probationCategoryName))
			{
				String probationCategoryHQL = new StringBuilder("from com.talvador.domain.ProbationCategory as category where categoryName='").append(probationCategoryName.replace("'", "''")).append("'").toString();
				List<ProbationCategory> categorylist = probationCategoryDao.queryByHQL(probationCategoryHQL);
				if(categorylist.size() == 1)
					probationCategoryId=categorylist.get(0).getCategoryId();
				else
					result += "第" + (row+1) + "行“试用期类别”输入有误，没有与之对应的“试用期类别”\r\n";
			}
			
			col++;//第15列
			
			//是否转正
			short formalStatus=0;
			String formalStatusStr= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(formalStatusStr))
			{
				// "是" gives 1 and "否" gives 0. An empty cell also leaves 0, so it reads the same
				// as "否".
				if("是".equals(formalStatusStr))
					formalStatus=1;
				else if("否".equals(formalStatusStr))
					formalStatus=0;
				else
					result += "第" + (row+1) + "行“是否转正”仅能输入“是”或“否”\r\n";			
			}
			
			col++;//第16列
			
			//转正日期
			Date formalDate=null;									
			String formalDateStr = (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(formalDateStr))
			{
				try
				{
					formalDate=DateUtils.parseDate(formalDateStr, dateFormats);
				}
				catch(Exception e)
				{
					result += "第" + (row+1) + "行“转正日期”格式有误\r\n";
					e.printStackTrace();
				}
			}
			
			col++;//第17列
			
			//班次
			int shiftType=0;
			String shiftTypeName= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(shiftTypeName))
			{
				String shiftTypeHQL = new StringBuilder("from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=19 and itemName='").append(shiftTypeName.replace("'", "''")).append("'").toString();
				List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(shiftTypeHQL);
				if(itemlist.size() == 1)
					shiftType=itemlist.get(0).getItemId();
				else
					result += "第" + (row+1) + "行“班次”输入有误，没有与之对应的“班次”\r\n";
			}
			
			col++;//第18列
			
			//办公电话
			String telephone= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(telephone))
			{
				if(telephone.length() > 40)
					result += "第" + (row+1) + "行“办公电话”长度超长\r\n";
			}
			
			col++;//第19列

			//移动电话
			String mobilephone= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(mobilephone))
			{
				if(mobilephone.length() > 40)
					result += "第" + (row+1) + "行“移动电话”长度超长\r\n";
			}
			
			col++;//第20列

			//家庭电话
			String homephone= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(homephone))
			{
				if(homephone.length() > 40)
					result += "第" + (row+1) + "行“家庭电话”长度超长\r\n";
			}
			
			col++;//第21列
	
			//E-mail
			String email= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(email))
			{
				// The address needs a local part of word characters joined by "-" or ".", then
				// "@", then a domain of letters or digits with at least one dot.
				Pattern pattern = Pattern.compile("^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$");
				if(!pattern.matcher(email).matches())
				{
					result += "第" + (row+1) + "行“email”格式有误\r\n";
				}
				if(email.length() > 100)
					result += "第" + (row+1) + "行“email”长度超长\r\n";
			}
			col++;//第22列

			//家庭住址
			String homeAddress= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(homeAddress))
			{
				if(homeAddress.length() > 100)
					result += "第" + (row+1) + "行“家庭住址”长度超长\r\n";
			}
			col++;//第23列

			//现住址
			String presentAddress= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(presentAddress))
			{
				if(presentAddress.length() > 100)
					result += "第" + (row+1) + "行“现住址”长度超长\r\n";
			}
			col++;//第24列

			//邮政编码
			String postCode= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(postCode))
			{
				if(postCode.length() > 8)
					result += "第" + (row+1) + "行“邮政编码”长度超长\r\n";
			}
			col++;//第25列
	
			//民族
			int nationality=0;
			String nationalityName= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(nationalityName))
			{
				String nationalityHQL = new StringBuilder("from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=1 and itemName='").append(nationalityName.replace("'", "''")).append("'").toString();
				List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(nationalityHQL);
				if(itemlist.size() == 1)
					nationality=itemlist.get(0).getItemId();
				else
					result += "第" + (row+1) + "行“民族”输入有误，没有与之对应的“民族”\r\n";
			}
			
			col++;//第26列
			
			//籍贯
			int nativePlace=0;
			String nativePlaceName= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(nativePlaceName))
			{
				String nativePlaceHQL = new StringBuilder("from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=2 and itemName='").append(nativePlaceName.replace("'", "''")).append("'").toString();
				List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(nativePlaceHQL);
				if(itemlist.size() == 1)
					nativePlace=itemlist.get(0).getItemId();
				else
					result += "第" + (row+1) + "行“籍贯”输入有误，没有与之对应的“籍贯”\r\n";
			}
			
			col++;//第27列
			
			//政治面貌
			int politicalFace=0;
			String politicalFaceName= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(politicalFaceName))
			{
				String politicalFaceHQL = new StringBuilder("from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=4 and itemName='").append(politicalFaceName.replace("'", "''")).append("'").toString();
				List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(politicalFaceHQL);
				if(itemlist.size() == 1)
					politicalFace=itemlist.get(0).getItemId();
				else
					result += "第" + (row+1) + "行“政治面貌”输入有误，没有与之对应的“政治面貌”\r\n";
			}
			
			col++;//第28列
			
			//户口性质
			int accountsType=0;
			String accountsTypeName= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(accountsTypeName))
			{
				String accountsTypeHQL = new StringBuilder("from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=3 and itemName='").append(accountsTypeName.replace("'", "''")).append("'").toString();
				List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(accountsTypeHQL);
				if(itemlist.size() == 1)
					accountsType=itemlist.get(0).getItemId();
				else
					result += "第" + (row+1) + "行“户口性质”输入有误，没有与之对应的“户口性质”\r\n";
			}
			
			col++;//第29列
			
			//户口派出所
			String accountsPolice= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(accountsPolice))
			{
				if(accountsPolice.length() > 100)
					result += "第" + (row+1) + "行“户口派出所”长度超长\r\n";
			}
			col++;//第30列
			
			//档案所在地
			String fileAddress= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(fileAddress))
			{
				if(fileAddress.length() > 100)
					result += "第" + (row+1) + "行“档案所在地”长度超长\r\n";
			}
			col++;//第31列
			
			//存档日期
			Date fileSaveDate=null;									
			String fileSaveDateStr = (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(fileSaveDateStr))
			{
				try
				{
					fileSaveDate=DateUtils.parseDate(fileSaveDateStr, dateFormats);
				}
				catch(Exception e)
				{
					result += "第" + (row+1) + "行“存档日期”格式有误\r\n";
					e.printStackTrace();
				}
			}
			
			col++;//第32列
			
			//婚姻状况
			int maritalStatus=0;
			String maritalStatusName= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(maritalStatusName))
			{
				String maritalStatusHQL = new StringBuilder("from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=10 and itemName='").append(maritalStatusName.replace("'", "''")).append("'").toString();
				List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(maritalStatusHQL);
				if(itemlist.size() == 1)
					maritalStatus=itemlist.get(0).getItemId();
				else
					result += "第" + (row+1) + "行“婚姻状况”输入有误，没有与之对应的“婚姻状况”\r\n";
			}
			
			col++;//第33列
			
			//健康状况
			int healthCondition=0;
			String healthConditionName= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(healthConditionName))
			{
				String healthConditionHQL = new StringBuilder("from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=6 and itemName='").append(healthConditionName.replace("'", "''")).append("'").toString();
				List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(healthConditionHQL);
				if(itemlist.size() == 1)
					healthCondition=itemlist.get(0).getItemId();
				else
					result += "第" + (row+1) + "行“健康状况”输入有误，没有与之对应的“健康状况”\r\n";
			}
			
			col++;//第34列
			
			//学历
			int education=0;
			String educationName= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(educationName))
			{
				String educationHQL = new StringBuilder("from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=8 and itemName='").append(educationName.replace("'", "''")).append("'").toString();
				List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(educationHQL);
				if(itemlist.size() == 1)
					education=itemlist.get(0).getItemId();
				else
					result += "第" + (row+1) + "行“学历”输入有误，没有与之对应的“学历”\r\n";
			}
			
			col++;//第35列
			
			//学位
			int degree=0;
			String degreeName= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(degreeName))
			{
				String degreeHQL = new StringBuilder("from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=9 and itemName='").append(degreeName.replace("'", "''")).append("'").toString();
				List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(degreeHQL);
				if(itemlist.size() == 1)
					degree=itemlist.get(0).getItemId();
				else
					result += "第" + (row+1) + "行“学位”输入有误，没有与之对应的“学位”\r\n";
			}
			
			col++;//第36列
			
			//毕业时间
			Date graduateDate=null;									
			String graduateDateStr = (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(graduateDateStr))
			{
				try
				{
					graduateDate=DateUtils.parseDate(graduateDateStr, dateFormats);
				}
				catch(Exception e)
				{
					result += "第" + (row+1) + "行“毕业时间”格式有误\r\n";
					e.printStackTrace();
				}
			}
						
			col++;//第37列
						
			//毕业学校
			String graduateSchool= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(graduateSchool))
			{
				if(graduateSchool.length() > 100)
					result += "第" + (row+1) + "行“毕业学校”长度超长\r\n";
			}
			col++;//第38列
			
			//所学专业
			String major= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(major))
			{
				if(major.length() > 100)
					result += "第" + (row+1) + "行“所学专业”长度超长\r\n";
			}
			col++;//第39列
			
			//就业状态
			int workStatus=0;
			String workStatusName= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(workStatusName))
			{
				String workStatusHQL = new StringBuilder("from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=1 and itemName='").append(workStatusName.replace("'", "''")).append("'").toString();
				List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(workStatusHQL);
				if(itemlist.size() == 1)
					workStatus=itemlist.get(0).getItemId();
				else
					result += "第" + (row+1) + "行“就业状态”输入有误，没有与之对应的“就业状态”\r\n";
			}
			
			col++;//第40列
			
			//个人专长
			String advantage= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(advantage))
			{
				// The entry may list several specialties separated by semicolons. Each part is
				// looked up on its own, and the found ids are joined with a trailing comma. For
				// example, two matches with ids 12 and 15 store "12,15,". An unmatched part adds
				// an error but does not stop the rest.
				String[] advantages = advantage.split(";");
				String idStrs = "";
				for (String advantageStr : advantages) {
					String advantageHQL = new StringBuilder("from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=7 and itemName='").append(advantageStr.replace("'", "''")).append("'").toString();
					List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(advantageHQL);
					if(itemlist.size() == 1)
						idStrs+=itemlist.get(0).getItemId() + ",";
					else
						result += "第" + (row+1) + "行“个人专长”输入有误，没有与之对应的“个人专长”\r\n";
				}
				// From here on, the field holds item ids instead of the names typed in the sheet.
				advantage = idStrs;
			}
			
			col++;//第41列
			
			//兴趣爱好
			String interest= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(interest))
			{
				if(interest.length() > 100)
					result += "第" + (row+1) + "行“兴趣爱好”长度超长\r\n";
			}			
			col++;//第42列
			
			//身高
			double height=0;
			String heightStr= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(heightStr))
			{
				try
				{
					// Double.valueOf throws for non-numeric text. This is caught and turned into a
					// row message, so parsing continues with the next column.
					height=Double.valueOf(heightStr);
				}
				catch(Exception e)
				{
					result += "第" + (row+1) + "行“身高”格式有误\r\n";
				}
			}			
			col++;//第43列
			
			//体重
			double weight=0;
			String weightStr= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(weightStr))
			{
				try
				{
					weight=Double.valueOf(weightStr);
				}
				catch(Exception e)
				{
					result += "第" + (row+1) + "行“体重”格式有误\r\n";
				}
			}
			
			col++;//第44列
			
			//血型
			int bloodType=0;
			String bloodTypeName= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(bloodTypeName))
			{
				// Each blood type is accepted with or without the trailing "型". The codes are A =
				// 1, B = 2, AB = 3, O = 4, and 0 means empty.
				if("A".equals(bloodTypeName) || "A型".equals(bloodTypeName))
					bloodType=1;
				else if("B".equals(bloodTypeName) || "B型".equals(bloodTypeName))
					bloodType=2;
				else if("AB".equals(bloodTypeName) || "AB型".equals(bloodTypeName))
					bloodType=3;
				else if("O".equals(bloodTypeName) || "O型".equals(bloodTypeName))
					bloodType=4;
				else
					result += "第" + (row+1) + "行“血型”输入有误，没有与之对应的“血型”\r\n";
			}
			
			col++;//第45列
			
			//工资发放方式
			short payType=0;
			String payTypeStr= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(payTypeStr))
			{
				// Cash is stored as 1 and bank as 3. Any other text is an error, and an empty cell
				// stays 0.
				if("现金".equals(payTypeStr))
					payType=1;				
				else if("银行".equals(payTypeStr))
					payType=3;
				else
					result += "第" + (row+1) + "行“工资发放方式”输入有误，没有与之对应的“工资发放方式”\r\n";
			}
			
			col++;//第46列
			
			//开户银行
			int bankId=0;
			String bank= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(bank))
			{
				String bankHQL = new StringBuilder("from com.talvador.domain.BankInfo where bankName='").append(bank.replace("'", "''")).append("'").toString();
				List<BankInfo> banklist = bankdao.queryByHQL(bankHQL);
				if(banklist.size() == 1)
					bankId=banklist.get(0).getBankId();
				else
					result += "第" + (row+1) + "行“开户银行”输入有误，没有与之对应的“开户银行”\r\n";
			}
			
			col++;//第47列
			
			//银行账号
			String bankAccount= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(bankAccount))
			{
				if(bankAccount.length() > 40)
					result += "第" + (row+1) + "行“银行账号”长度超长\r\n";
			}
			
			col++;//第48列
			
			//备注
			String description= (cell.length > col) ? cell[col].getContents().trim() : "";
			if(!ValidateUtil.isNull(description))
			{
				if(description.length() > 100)
					result += "第" + (row+1) + "行“备注”长度超长\r\n";
			}		
					
			// A temp record is built for every row, but the list is saved only when no row in the
			// sheet had an error.
			EmployeeFileTemp empTemp=new EmployeeFileTemp();
			empTemp.setEmpCode(code);
			empTemp.setEmpName(empName);
			empTemp.setEmpNo(empNo);
			empTemp.setDeptId(deptId);
			empTemp.setTitleId(titleId);
			empTemp.setLoginId(loginId);
			empTemp.setPassword(password);
			empTemp.setSex(sex);
			empTemp.setEmpCategoryId(empCategoryId);
			empTemp.setIdNoCategoryId(idNoCategoryId);
			empTemp.setIdNo(idNo);
			empTemp.setBirthday(birthday);
			empTemp.setInductionDate(inductionDate);
			empTemp.setProbationCategoryId(probationCategoryId);
			empTemp.setFormalStatus(formalStatus);
			// The same date is stored as both the planned and the actual formal date.
			empTemp.setPlanFormalDate(formalDate);
			empTemp.setRealFormalDate(formalDate);
			empTemp.setShiftType(shiftType);
			empTemp.setTelephone(telephone);
			empTemp.setMobilephone(mobilephone);
			empTemp.setHomephone(homephone);
			empTemp.setEmail(email);
			empTemp.setHomeAddress(homeAddress);
			empTemp.setPresentAddress(presentAddress);
			empTemp.setPostCode(postCode);
			empTemp.setNationality(nationality);
			empTemp.setNativePlace(nativePlace);
			empTemp.setPoliticalFace(politicalFace);
			empTemp.setAccountsType(accountsType);
			empTemp.setAccountsPolice(accountsPolice);
			empTemp.setFileAddress(fileAddress);
			empTemp.setFileSaveDate(fileSaveDate);
			empTemp.setMaritalStatus(maritalStatus);
			empTemp.setHealthCondition(healthCondition);
			empTemp.setEducation(education);
			empTemp.setDegree(degree);
			empTemp.setGraduateDate(graduateDate);
			empTemp.setGraduateSchool(graduateSchool);
			empTemp.setMajor(major);
			empTemp.setWorkStatus(workStatus);
			empTemp.setAdvantage(advantage);
			empTemp.setInterest(interest);
			empTemp.setHeight(height);
			empTemp.setWeight(weight);
			empTemp.setBloodType(bloodType);
			empTemp.setPayType(payType);
			empTemp.setBankId(bankId);
			empTemp.setBankAccount(bankAccount);
			empTemp.setDescription(description);
			// Every imported employee starts with the default picture.
			empTemp.setPicUrl("defaultFace.gif");
			saveDataList.add(empTemp);
		}
		
		
		// Import is all-or-nothing. If any row produced a message, nothing is saved, and every
		// problem found in the sheet is reported at once.
		if(!"".equals(result))
		{
			progress.setIserror((short) 1);
			progress.setErrorstring(result);
			return;
		}
		
		progress.setProgresstype((short) 4);//添加中
		Session hsession = deptdao.getSession();
		// All rows are saved in one transaction, so a failure before commit leaves no partial
		// import.
		Transaction tx = hsession.beginTransaction();
		for (EmployeeFileTemp emptemp : saveDataList) {
			// The key is the upper 64 bits of a random UUID. Nothing here checks them against
			// existing keys.
			emptemp.setId(UUID.randomUUID().getMostSignificantBits());//长整形作为主键
			hsession.save(emptemp);
		}
		tx.commit();
		
		// The finish flag is set only after a successful commit. Every error path returns with the
		// error flag set instead.
		progress.setIsfinish((short) 1);			
		}
		catch(Exception e)
		{
			progress.setIserror((short) 1);
			progress.setErrorstring(new StringBuilder("员工导入时发生异常：").append(e.getMessage()).toString());
			e.printStackTrace();
		} 
	}
}
