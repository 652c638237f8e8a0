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
import com.talvador.domain.EmployeeFile;
import com.talvador.domain.IdNoCategory;
import com.talvador.domain.ProbationCategory;
import com.talvador.domain.SalaryLevel;
import com.talvador.domain.WelfareLevel;
import com.drasario.common.util.ConfigUtil;
import com.drasario.common.util.StringUtil;
import com.drasario.common.util.ValidateUtil;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;
import com.zalrovia.domain.EmpCategory;
import com.zalrovia.domain.EmployeeFileTemp;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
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
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Imports employee file data from an uploaded Excel template: checks the header and rows,
 * then saves the employee and employee file records.
 */
public class EmployeeFileImportBusiness extends AbstractBusiness {

	public EmployeeFileImportBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}
	
	/**
	 * Canonical paths resolve "..", links and relative parts before the prefix test. The separator
	 * is appended so that a sibling directory sharing the prefix is not accepted: with base
	 * "/tmp/up", the file "/tmp/upload/x" fails because the test uses "/tmp/up/".
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if(!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}
			
	/**
	 * Reads a multipart upload and saves the file under the upload temp directory with a name
	 * built from the uuid. It then checks the sheet header and every data row, and only when no
	 * row has an error saves all rows in one transaction. The outcome is reported only through the
	 * UploadProgress fields; nothing is written to the response.
	 */
	public void importEmployeeExpand() {
		// The progress object is stored in the session only when a uuid is given, so errors set
		// before that point, or with no uuid, are not visible to a session poller.
		UploadProgress progress = new UploadProgress();
		
		try {
			boolean isfile = ServletFileUpload.isMultipartContent(request);
			String uuid = request.getParameter("uuid");
			UploadSessionManager uploadmanager = 
				(UploadSessionManager)request.getSession().getAttribute("upload_" + uuid);
			
			// The upload manager is kept per uuid in the session, so repeated requests with the
			// same uuid add to the same file list and counter.
			if(uploadmanager == null) {
				uploadmanager = new UploadSessionManager();
				request.getSession().setAttribute("upload_" + uuid, uploadmanager);
			}
			
			if(!isfile) {
				progress.setIserror((short)1);
				progress.setErrorstring("文件上传有误，请重新上传！");
				return;
			}
			
			/*1. 创建上传组件*/
			DiskFileItemFactory factory = new DiskFileItemFactory();
			// Items larger than 1024 bytes go to the repository directory instead of staying in
			// memory.
			factory.setSizeThreshold(1024);
			ConfigUtil.getInstance();
			factory.setRepository(new File(ConfigUtil.getPropertyValue("drasario.properties", "UPLOAD_TEMP_DIR")));
			
			ServletFileUpload upload = new ServletFileUpload(factory);
			
			/*2. 设置进度获取的Listener */
			ProgressListener progressListener = null;
			
			// Progress types used here mark the stages: 1 receiving the upload, 2 checking the
			// sheet, 3 checking rows, 4 saving.
			if(uuid != null && !"".equals(uuid)) {
				progress.setIsfinish((short)0);
				progress.setIserror((short)0);
				progress.setBegintime(System.currentTimeMillis() / 1000);
				progress.setErrorstring("");
				progress.setProgresstype((short)1);
				
				request.getSession().setAttribute("progress_" + uuid, progress);
				
				progressListener = new UploadProgressListener(progress);
				upload.setProgressListener(progressListener);
			}
			
			/*3. 接收上传文件*/
			FileItemIterator iter = upload.getItemIterator(request);
			// Only the last non-empty file part is kept here. If no file part arrives, this stays
			// null and opening the workbook throws into the outer catch.
			File xlsfile = null;
			
			while(iter.hasNext()) {
				FileItemStream item = iter.next();
				InputStream stream = item.openStream();
				
				// Form fields and file parts with a blank name are skipped, though their stream is
				// still closed below.
				if(item.getName() != null && !"".equals(item.getName().trim())) {
					String realFileName = StringUtil.getFileName(item.getName());
					String fileType = StringUtil.getFileType(realFileName, "unkown");
					// The stored name depends only on the uuid and the extension, so a second
					// upload with the same uuid and type replaces the earlier file. Example: uuid
					// "abc" with "emp.xls" gives "abc.xls".
					String serverFileName = uuid + "." + fileType;
					
					ConfigUtil.getInstance();
					String filepath = ConfigUtil.getPropertyValue("drasario.properties", "UPLOAD_TEMP_DIR") + File.separator;
					File uploadfiledir = new File(filepath);
					if(!uploadfiledir.exists()) {
						uploadfiledir.mkdirs();
					}
					xlsfile = new File(uploadfiledir, serverFileName);
					// Rejects a target outside the temp directory, which can happen when the uuid
					// parameter holds path parts such as "..".
					if(!isInsideDir(uploadfiledir, xlsfile)) {
						stream.close();
						progress.setIserror((short)1);
						progress.setErrorstring("文件上传有误，请重新上传！");
						return;
					}
					FileOutputStream fos = new FileOutputStream(xlsfile);
					byte[] buffer = new byte[4096];
					int count = 0;
					
					while(-1 != (count = stream.read(buffer))) {
						fos.write(buffer, 0, count);
					}
					fos.close();
					
					// File ids count up from 1 per upload manager; the list and the counter are
					// updated together so the id matches the list size.
					int fileCount = uploadmanager.getFileCount() + 1;
					
					UploadFile uploadfile = new UploadFile();
					uploadfile.setFileId(fileCount);
					uploadfile.setFileType(fileType);
					uploadfile.setRealFileName(realFileName);
					uploadfile.setServerFile(xlsfile);
					
					uploadmanager.getUploadfilelist().add(uploadfile);
					uploadmanager.setFileCount(fileCount);
				}
				stream.close();
			}
			
			// The steps below assume a single file and read only its first sheet.
			progress.setProgresstype((short)2);//检查文件状态
			// 处理模板的行数
			WorkbookSettings ws = new WorkbookSettings();
			ws.setLocale(new Locale("cn", "CN"));
			Workbook wb = Workbook.getWorkbook(xlsfile);
			// 第一步：解析模板的行数
			Sheet sh = wb.getSheet(0);
			// Row 0 is the header, so fewer than 2 rows means there is no data row to import.
			int rowCount = sh.getRows();
			progress.setTotal(rowCount);
			if(rowCount<2){
				progress.setIserror((short)1);
				progress.setErrorstring("导入的excel行数不允许为0");
				return;
			}
			
			//第二部：解析模板的列数
			int colCount = sh.getColumns();
			// The template has exactly 44 columns; the header checks below read indexes 0 to 43 in
			// that fixed order.
			if(colCount!=44){
				progress.setIserror((short)1);
				progress.setErrorstring("导入的excel的列数与模板列数不符");
				return;
			}
			
			//第三步：判断模板的正确性(即判断模板的列是否改动)
			String result = "";
			
			// Every mismatched header name is collected into result so the user sees all wrong
			// columns at once, not just the first.
			Cell[] cell0 = sh.getRow(0);
			
			// 第一步开始:取得模板里所有列名称
			int col = 0;
			// Names are compared after trim, so surrounding spaces in a header cell are tolerated
			// but any other change is not.
			if(!"编号".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“编号”\r\n";
			}
			col ++;
			if(!"姓名".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“姓名”\r\n";
			}
			col ++;
			if(!"工号".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“工号”\r\n";
			}
			col ++;
			if(!"人员类别".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“人员类别”\r\n";
			}
			col ++;
			if(!"性别".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“性别”\r\n";
			}
			col ++;
			if(!"证件类别".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“证件类别”\r\n";
			}
			col ++;
			if(!"证件号".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“证件号”\r\n";
			}
			col ++;
			if(!"出生日期".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“出生日期”\r\n";
			}
			col ++;
			if(!"入职日期".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“入职日期”\r\n";
			}
			col ++;
			if(!"试用期类别".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“试用期类别”\r\n";
			}
			col ++;
			if(!"是否转正".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“是否转正”\r\n";
			}
			col ++;
			if(!"转正日期".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“转正日期”\r\n";
			}
			col ++;
			if(!"班次".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“班次”\r\n";
			}
			col ++;
			if(!"办公电话".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“办公电话”\r\n";
			}
			col ++;
			if(!"移动电话".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“移动电话”\r\n";
			}
			col ++;
			if(!"家庭电话".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“家庭电话”\r\n";
			}
			col ++;
			if(!"Email".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“Email”\r\n";
			}
			col ++;
			if(!"家庭住址".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“家庭住址”\r\n";
			}
			col ++;
			if(!"现住址".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“现住址”\r\n";
			}
			col ++;
			if(!"邮政编码".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“邮政编码”\r\n";
			}
			col ++;
			if(!"民族".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“民族”\r\n";
			}
			col ++;
			if(!"籍贯".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“籍贯”\r\n";
			}
			col ++;
			if(!"政治面貌".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“政治面貌”\r\n";
			}
			col ++;
			if(!"户口性质".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“户口性质”\r\n";
			}
			col ++;
			if(!"户口派出所".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“户口派出所”\r\n";
			}
			col ++;
			if(!"档案所在地".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“档案所在地”\r\n";
			}
			col ++;
			if(!"存档日期".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“存档日期”\r\n";
			}
			col ++;
			if(!"婚姻状况".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“婚姻状况”\r\n";
			}
			col ++;
			if(!"健康状况".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“健康状况”\r\n";
			}
			col ++;
			if(!"学历".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“学历”\r\n";
			}
			col ++;
			if(!"学位".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“学位”\r\n";
			}
			col ++;
			if(!"毕业时间".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“毕业时间”\r\n";
			}
			col ++;
			if(!"毕业学校".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“毕业学校”\r\n";
			}
			col ++;
			if(!"所学专业".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“所学专业”\r\n";
			}
			col ++;
			if(!"就业状态".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“就业状态”\r\n";
			}
			col ++;
			if(!"个人专长".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“个人专长”\r\n";
			}
			col ++;
			if(!"兴趣爱好".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“兴趣爱好”\r\n";
			}
			col ++;
			if(!"身高".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“身高”\r\n";
			}
			col ++;
			if(!"体重".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“体重”\r\n";
			}
			col ++;
			if(!"血型".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“血型”\r\n";
			}
			col ++;
			if(!"工资发放方式".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“工资发放方式”\r\n";
			}
			col ++;
			if(!"开户银行".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“开户银行”\r\n";
			}
			col ++;
			if(!"银行账号".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“银行账号”\r\n";
			}
			col ++;
			if(!"备注".equals(cell0[col].getContents().trim())){
				result += "第" + (col+1) + "列名称应为“备注”\r\n";
			}			
			// 第一步结束


			// 如果模板有改动，则退出。不进行下面的检查了
			if(!"".equals(result)){
				// A changed template stops the import here, before any row is checked or any
				// database lookup is made.
				progress.setIserror((short)1);
				progress.setErrorstring(result);
				return;
			}
			
			// DateUtils.parseDate tries these patterns in order and uses the first one that
			// matches the whole text; a text matching none throws and is reported as a format
			// error.
			String[] dateFormats = {"yyyy年MM月dd日","yyyy-MM-dd","dd/MM/yyyy","yyyy\"年\"MM\"月\"dd\"日\";@"};
			
			//导入数据的正确性判断，在进入数据库之前的判断：解析每列数据并判断正确性
			progress.setProgresstype((short)3);
			// Rows are buffered here and saved only after every row has passed, so one bad row
			// keeps the whole sheet from being saved.
			List<EmployeeFileTemp> saveDataList = new ArrayList<EmployeeFileTemp>();
			IdNoCategoryDAO idNoCategoryDao = new IdNoCategoryDAO();
			DataDicItemDAO dataDicItemDao = new DataDicItemDAO();
			ProbationCategoryDAO probationCategoryDao = new ProbationCategoryDAO();
			BankInfoDAO bankdao = new BankInfoDAO();
			EmployeeDAO empdao = new EmployeeDAO();
			
			// Excel row numbers in messages are row+1, so the first data row (index 1) is reported
			// as row 2.
			for(int row=1; row< rowCount; row++){
			
				// Finished counts the index of the current data row against the total row count.
				progress.setFinished(row);
				
				//判断每一列数据的正确性
				Cell[] cell = sh.getRow(row);//取得行的数据
				
				//判断
				col = 0;
				
				//编号 
				String code = cell.length > col ? cell[col].getContents().trim():"";
				col ++;
				
				//姓名 
				String empName = cell.length > col ? cell[col].getContents().trim():"";
				// Single quotes are doubled before the values are placed in the HQL string, so a
				// name such as O'Neil still matches.
				String emphql = "from com.drasario.domain.Employee where empCode='"+code.replace("'", "''")+"' and empName='"+empName.replace("'", "''")+"' and userType=0";
				List<Employee> emplist = empdao.queryByHQL(emphql);
				// Exactly one active match is required; no match and duplicate matches are both
				// reported as having no matching employee.
				if(emplist.size()!=1){
					result += "第" + (row+1) + "行“" + empName + "(" + code + ")" + "”没有与之对应的员工\r\n";
				}
				//离职员工不能导入
				if(!emplist.isEmpty() && emplist.get(0).getEmpStatus()==1){
					result += "第" + (row+1) + "行“" + empName + "(" + code + ")" + "”对应的员工已离职，不允许导入！\r\n";
				}
				col ++;
				
				//工号 
				String empNo = cell.length > col ? cell[col].getContents().trim():"";
				// A blank employee number is allowed; only a filled one must be numeric and at
				// most 20 characters.
				if(!ValidateUtil.isNull(empNo)){
					if(!ValidateUtil.isNumeric(empNo)){
						result += "第" + (row+1) + "行“工号”应输入数字类型\r\n";
					}
					if(empNo.length()>20){
						result += "第" + (row+1) + "行“工号”长度超长\r\n";
					}
				}
				col ++;
				//人员类别 
				int empCategoryId = 0;
				String empCategoryName = cell.length > col ? cell[col].getContents().trim():"";
				// Every lookup column below follows the same rule: blank keeps id 0, and a name
				// must match exactly one record; no match or duplicates add an error.
				if(!ValidateUtil.isNull(empCategoryName)){
					String empCategoryHQL = "from com.zalrovia.domain.EmpCategory where empCategoryName='"+empCategoryName.replace("'", "''")+"'";
					List<EmpCategory> categorylist = idNoCategoryDao.queryByHQL(empCategoryHQL);
					if(categorylist.size() == 1){
						empCategoryId = ((EmpCategory)categorylist.get(0)).getEmpCategoryId();
					} else {
						result += "第" + (row+1) + "行“人员类别”输入有误，没有与之对应的“人员类别”\r\n";
					}
				}
				col ++;
				//性别 
				short sex = 0;
				String sexName = cell.length > col ? cell[col].getContents().trim():"";
				
				if(!ValidateUtil.isNull(sexName)){
					// The sheet text is mapped to stored codes: "男" to 2 and "女" to 1, with 0 left
					// for blank.
					if("男".equals(sexName)){
						sex = (short)2;
					}else if("女".equals(sexName)){
						sex = (short)1;
					}else{
						result += "第" + (row+1) + "行“性别”仅能输入“男”或“女”\r\n";
					}
				}
				col ++;
				
				//证件类别 
				int idNoCategoryId = 0;
				String idNoCategoryName = cell.length > col ? cell[col].getContents().trim():"";
				
				if(!ValidateUtil.isNull(idNoCategoryName)){
					String idNoCategoryHQL = "from com.talvador.domain.IdNoCategory where name='"+idNoCategoryName.replace("'", "''")+"'";
					List<IdNoCategory> categorylist = idNoCategoryDao.queryByHQL(idNoCategoryHQL);
					if(categorylist.size() == 1){
						idNoCategoryId = ((IdNoCategory)categorylist.get(0)).getId();
					}else{
						result += "第" + (row+1) + "行“证件类别”输入有误，没有与之对应的“证件类别”\r\n";
					}
				}
				col ++;
				
				//证件号 
				String idNo = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(idNo) && idNo.length()>20){
					result += "第" + (row+1) + "行“证件号”长度超长\r\n";
				}
				col ++;
				
				//出生日期 
				Date birthday = null;
				String birthDayStr = cell.length > col? cell[col].getContents().trim():"";
				// A date that fails to parse stays null and adds an error, so the row is never
				// saved with a partly parsed value.
				if(!ValidateUtil.isNull(birthDayStr)){
					try{
						birthday = DateUtils.parseDate(birthDayStr,dateFormats);
					}catch(Exception e){
						result += "第" + (row+1) + "行“出生日期”格式有误\r\n";
						e.printStackTrace();
					}
				}
				col ++;
				
				//入职日期 
				Date inductionDate = null;
				String inductionDateStr = cell.length > col? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(inductionDateStr)){
					try{
						inductionDate = DateUtils.parseDate(inductionDateStr,dateFormats);
					}catch(Exception e){
						result += "第" + (row+1) + "行“入职日期”格式有误\r\n";
						e.printStackTrace();
					}
				}
				col ++;
				
				//试用期类别 
				int probationCategoryId = 0;
				String probationCategoryName = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(probationCategoryName)){
					String probationCategoryHQL = "from com.talvador.domain.ProbationCategory as category where categoryName='"+probationCategoryName.replace("'", "''")+"'";
					List<ProbationCategory> categorylist = probationCategoryDao.queryByHQL(probationCategoryHQL);
					if(categorylist.size() == 1){
						probationCategoryId = ((ProbationCategory)categorylist.get(0)).getCategoryId(); 
					}else{
						result += "第" + (row+1) + "行“试用期类别”输入有误，没有与之对应的“试用期类别”\r\n";
					}
				}
				col ++;
				
				//是否转正 
				short formalStatus = 0;
				String formalStatusStr = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(formalStatusStr)){
					// Only "是" and "否" are accepted; blank stays 0, the same as "否".
					if("是".equals(formalStatusStr)){
						formalStatus = (short)1;
					}else if("否".equals(formalStatusStr)){
						formalStatus = (short)0;
					}else{
						result += "第" + (row+1) + "行“是否转正”仅能输入“是”或“否”\r\n";
					}
				}
				col ++;
				
				//转正日期 
				Date formalDate = null;
				String formalDateStr = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(formalDateStr)){
					try{
						formalDate = DateUtils.parseDate(formalDateStr,dateFormats);
					}catch(Exception e){
						result += "第" + (row+1) + "行“转正日期”格式有误\r\n";
						e.printStackTrace();
					}
				}
				col ++;
				
				//班次 
				int shiftType = 0;
				String shiftTypeName = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(shiftTypeName)){
					// Dictionary lookups are narrowed by a fixed group id, so an item name is
					// matched only within its own group.
					String shiftTypeHQL = "from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=19 and itemName='"+shiftTypeName.replace("'", "''")+"'";
					List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(shiftTypeHQL);
					if(itemlist.size()==1){
						shiftType = itemlist.get(0).getItemId();
					}else{
						result += "第" + (row+1) + "行“班次”输入有误，没有与之对应的“班次”\r\n";
					}
				}
				col ++;
				
				//办公电话 
				String telephone = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(telephone) && telephone.length()>40){
					result += "第" + (row+1) + "行“办公电话”长度超长\r\n";
				}
				col ++;
				
				//移动电话 
				String mobilephone = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(mobilephone)&& mobilephone.length()>40){
					result += "第" + (row+1) + "行“移动电话”长度超长\r\n";
				}
				col ++;
				
				//家庭电话 
				String homephone = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(homephone)&& homephone.length()>40){
					result += "第" + (row+1) + "行“家庭电话”长度超长\r\n";
				}
				col ++;
				
				//Email 
				String email = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(email)){
					//验证email的合法性
					Pattern pattern = Pattern.compile("^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$");
					if(!pattern.matcher(email).matches()){
						result += "第" + (row+1) + "行“email”格式有误\r\n";
					}
					if(email.length()>100){
						result += "第" + (row+1) + "行“email”长度超长\r\n";
					}
				}
				col ++;
				
				//家庭住址 
				String homeAddress = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(homeAddress) && homeAddress.length()>100){
					result += "第" + (row+1) + "行“家庭住址”长度超长\r\n";
				}
				col ++;
				
				//现住址 
				String presentAddress = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(presentAddress) && presentAddress.length()>100){
					result += "第" + (row+1) + "行“现住址”长度超长\r\n";
				}
				col ++;
				
				//邮政编码 
				String postCode = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(postCode)&& postCode.length()>8){
					result += "第" + (row+1) + "行“邮政编码”长度超长\r\n";
				}
				col ++;
				
				//民族 
				int nationality = 0;
				String nationalityName = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(nationalityName)){
					String nationalityHQL = "from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=1 and itemName='"+nationalityName.replace("'", "''")+"'";
					List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(nationalityHQL);
					if(itemlist.size() == 1){
						nationality = itemlist.get(0).getItemId();
					}else{
						result += "第" + (row+1) + "行“民族”输入有误，没有与之对应的“民族”\r\n" ;
					}
				}
				col ++;
				
				//籍贯 
				int nativePlace = 0;
				String nativePlaceName = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(nativePlaceName)){
					String nativePlaceHQL = "from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=2 and itemName='"+nativePlaceName.replace("'", "''")+"'";
					List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(nativePlaceHQL);
					if(itemlist.size() == 1){
						nativePlace = itemlist.get(0).getItemId();
					}else{
						result += "第" + (row+1) + "行“籍贯”输入有误，没有与之对应的“籍贯”\r\n";
					}
				}
				col ++;
				
				//政治面貌 
				int politicalFace = 0;
				String politicalFaceName = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(politicalFaceName)){
					String politicalFaceHQL = "from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=4 and itemName='"+politicalFaceName.replace("'", "''")+"'";
					List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(politicalFaceHQL);
					if(itemlist.size() == 1){
						politicalFace = itemlist.get(0).getItemId();
					}else{
						result += "第" + (row+1) + "行“政治面貌”输入有误，没有与之对应的“政治面貌”\r\n";
					}
				}
				col ++;
				
				//户口性质 
				int accountsType = 0;
				String accountsTypeName = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(accountsTypeName)){
					String accountsTypeHQL = "from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=3 and itemName='"+accountsTypeName.replace("'", "''")+"'";
					List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(accountsTypeHQL);
					if(itemlist.size() == 1){
						accountsType = itemlist.get(0).getItemId();
					}else{
						result += "第" + (row+1) + "行“户口性质”输入有误，没有与之对应的“户口性质”\r\n";
					}
				}
				col ++;
				
				//户口派出所 
				String accountsPolice = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(accountsPolice)&& accountsPolice.length()>100){
					result += "第" + (row+1) + "行“户口派出所”长度超长\r\n";
				}
				col ++;
				
				//档案所在地 
				String fileAddress = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(fileAddress)&& fileAddress.length()>100){
					result += "第" + (row+1) + "行“档案所在地”长度超长\r\n";
				}
				col ++;
				
				//存档日期 
				Date fileSaveDate = null;
				String fileSaveDateStr = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(fileSaveDateStr)){
					try{
						fileSaveDate = DateUtils.parseDate(fileSaveDateStr,dateFormats);	
					}catch(Exception e){
						result += "第" + (row+1) + "行“存档日期”格式有误\r\n";
						e.printStackTrace();
					}
				}
				col ++;
				
				//婚姻状况 
				int maritalStatus = 0;
				String maritalStatusName = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(maritalStatusName)){
					String maritalStatusHQL = "from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=10 and itemName='"+maritalStatusName.replace("'", "''")+"'";
					List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(maritalStatusHQL);
					if(itemlist.size() == 1){
						maritalStatus = itemlist.get(0).getItemId();
					}else{
						result += "第" + (row+1) + "行“婚姻状况”输入有误，没有与之对应的“婚姻状况”\r\n";
					}
				}
				col ++;
				
				//健康状况 
				int healthCondition = 0;
				String healthConditionName = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(healthConditionName)){
					String healthConditionHQL = "from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=6 and itemName='"+healthConditionName.replace("'", "''")+"'";
					List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(healthConditionHQL);
					if(itemlist.size() == 1){
						healthCondition = itemlist.get(0).getItemId();
					}else{
						result += "第" + (row+1) + "行“健康状况”输入有误，没有与之对应的“健康状况”\r\n";
					}
				}
				col ++;
				
				//学历 
				int education = 0;
				String educationName = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(educationName)){
					String educationHQL = "from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=8 and itemName='"+educationName.replace("'", "''")+"'";
					List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(educationHQL);
					if(itemlist.size() == 1){
						education = itemlist.get(0).getItemId();
					}else{
						result += "第" + (row+1) + "行“学历”输入有误，没有与之对应的“学历”\r\n";
					}
				}
				col ++;
				
				//学位 
				int degree = 0;
				String degreeName = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(degreeName)){
					String degreeHQL = "from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=9 and itemName='"+degreeName.replace("'", "''")+"'";
					List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(degreeHQL);
					if(itemlist.size() == 1){
						degree = itemlist.get(0).getItemId();
					}else{
						result += "第" + (row+1) + "行“学位”输入有误，没有与之对应的“学位”\r\n";
					}
				}
				col ++;
				
				//毕业时间 
				Date graduateDate = null;
				String graduateDateStr = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(graduateDateStr)){
					try{
						graduateDate = DateUtils.parseDate(graduateDateStr,dateFormats);
					}catch(Exception e){
						result += "第" + (row+1) + "行“毕业时间”格式有误\r\n";
						e.printStackTrace();
					}
				}
				col ++;
				
				//毕业学校 
				String graduateSchool = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(graduateSchool)&& graduateSchool.length()>100){
					result += "第" + (row+1) + "行“毕业学校”长度超长\r\n";
				}
				col ++;
				
				//所学专业 
				String major = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(major)&& major.length()>100){
					result += "第" + (row+1) + "行“所学专业”长度超长\r\n";
				}
				col ++;
				
				//就业状态 
				int workStatus = 0;
				String workStatusName = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(workStatusName)){
					String workStatusHQL = "from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=1 and itemName='"+workStatusName.replace("'", "''")+"'";
					List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(workStatusHQL);
					if(itemlist.size() == 1){
						workStatus = itemlist.get(0).getItemId();
					}else{
						result += "第" + (row+1) + "行“就业状态”输入有误，没有与之对应的“就业状态”\r\n";
					}
				}
				col ++;
				
				//个人专长 
				String advantage = cell.length > col ? cell[col].getContents().trim() :"";
				if(!ValidateUtil.isNull(advantage)){
					// Several skills are split on the ASCII semicolon only, and blank parts such
					// as the one after a trailing ";" are skipped. Found ids are joined with a
					// trailing comma: "A;B" with ids 3 and 7 becomes "3,7,".
					String[] advantages = advantage.split(";");
					String idStrs = "";
					for(String advantageStr : advantages){
						if(!ValidateUtil.isNull(advantageStr)){
							String advantageHQL = "from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=7 and itemName='"+advantageStr.replace("'", "''")+"'";
							List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(advantageHQL);
							if(itemlist.size() == 1){
								idStrs += itemlist.get(0).getItemId() + ",";
							}else{
								result += "第" + (row+1) + "行“个人专长”输入有误，没有与之对应的“个人专长”；注意多项用英文的分号隔开！\r\n";
							}
						}	
					}
					// The column text is replaced by the id list even when some parts failed, but
					// any failure adds an error and blocks saving.
					advantage = idStrs;
				}
				col ++;
				
				//兴趣爱好 
				String interest = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(interest)&& interest.length()>100){
					result += "第" + (row+1) + "行“兴趣爱好”长度超长\r\n";
				}
				col ++;
				
				//身高 
				double height = 0.00;
				String heightStr = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(heightStr)){
					try{
						// Any text Double.valueOf accepts is taken as is, including signs and
						// exponent forms; non-numeric text adds an error.
						height = Double.valueOf(heightStr);
					}catch(Exception e){
						result += "第" + (row+1) + "行“身高”格式有误\r\n";
					}
				}
				col ++;
				
				//体重 
				double weight = 0.00;
				String weightStr = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(weightStr)){
					try{
						weight = Double.valueOf(weightStr);
					}catch(Exception e){
						result += "第" + (row+1) + "行“体重”格式有误\r\n";
					}
				}
				col ++;
				
				//血型 
				int bloodType = 0;
				String bloodTypeName = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(bloodTypeName)){
					// Both the bare letter and the letter with "型" are accepted; the codes are 1
					// to 4 in the order A, B, AB, O.
					if("A".equals(bloodTypeName) || "A型".equals(bloodTypeName)){
						bloodType = 1;
					}else if("B".equals(bloodTypeName) || "B型".equals(bloodTypeName)){
						bloodType = 2;
					}else if("AB".equals(bloodTypeName) || "AB型".equals(bloodTypeName)){
						bloodType = 3;
					}else if("O".equals(bloodTypeName) || "O型".equals(bloodTypeName)){
						bloodType = 4;
					}else{
						result += "第" + (row+1) + "行“血型”输入有误，没有与之对应的“血型”\r\n";
					}
				}
				col ++;
				
				//工资发放方式 
				short payType = 0;
				String payTypeStr = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(payTypeStr)){
					// Only "现金" (code 1) and "银行" (code 3) are accepted; blank stays 0.
					if("现金".equals(payTypeStr)){
						payType = (short)1;
					}else if("银行".equals(payTypeStr)){
						payType = (short)3;
					}else{
						result += "第" + (row+1) + "行“工资发放方式”输入有误，没有与之对应的“工资发放方式”\r\n";
					}
				}
				col ++;
				
				//开户银行 
				int bankId = 0;
				String bank = cell.length >col ? cell[col].getContents().trim():"";
 				if(!ValidateUtil.isNull(bank)){
 					String bankHQL = "from com.talvador.domain.BankInfo where bankName='"+bank.replace("'", "''")+"'";
 					List<BankInfo> banklist = bankdao.queryByHQL(bankHQL);
 					if(banklist.size() == 1){
 						bankId = banklist.get(0).getBankId();
 					}else{
 						result += "第" + (row+1) + "行“开户银行”输入有误，没有与之对应的“开户银行”\r\n";
 					}
 				}
				col ++;
				
				//银行账号 
				String bankAccount = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(bankAccount)&& bankAccount.length()>40){
					result += "第" + (row+1) + "行“银行账号”长度超长\r\n";
				}
				col ++;
				
				//备注 
				String description = cell.length > col ? cell[col].getContents().trim():"";
				if(!ValidateUtil.isNull(description)&& description.length()>100){
					result += "第" + (row+1) + "行“备注”长度超长\r\n";
				}
				
				//set 进员工对象
				EmployeeFileTemp empTemp = new EmployeeFileTemp();
				empTemp.setEmpCode(code);
				empTemp.setEmpName(empName);
				empTemp.setEmpNo(empNo);
				empTemp.setSex(sex);
				empTemp.setIdNoCategoryId(idNoCategoryId);
				empTemp.setEmpCategoryId(empCategoryId);
				empTemp.setIdNo(idNo);
				empTemp.setBirthday(birthday);
				empTemp.setInductionDate(inductionDate);
				empTemp.setProbationCategoryId(probationCategoryId);
				empTemp.setFormalStatus(formalStatus);
				// The one date column fills both the planned and the actual date.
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
				// Every imported record gets the same default picture, which replaces any existing
				// picture when the file record is updated.
				empTemp.setPicUrl("defaultFace.gif");
				
				saveDataList.add(empTemp);
				//判断正确性结束
			}
			//当所有数据都判断通过之后下一步才是进行保存，出现错误就返回！
			if(!"".equals(result)){
				progress.setIserror((short)1);
				progress.setErrorstring(result);
				return;
			}
			
			progress.setProgresstype((short)4);
			//保存员工数据
			Session hsession = empdao.getSession();
			// All rows are saved in one transaction, committed only after the last row; an
			// exception before the commit skips it and jumps to the outer catch.
			Transaction tx = hsession.beginTransaction();
			for(EmployeeFileTemp emptemp : saveDataList){
				// This relies on the check phase having found exactly one matching employee for
				// every buffered row, so get(0) below always has an element.
				String emphql = "from com.drasario.domain.Employee where empCode='"+emptemp.getEmpCode().replace("'", "''")+"' and empName='"+emptemp.getEmpName().replace("'", "''")+"' and userType=0";
				List<Employee> emplist = empdao.queryByHQL(emphql);
				
				Employee empreal = emplist.get(0);
				
				String empfilehql = "from com.talvador.domain.EmployeeFile where oaTblEmployee.empId="+empreal.getEmpId();
				List<EmployeeFile> empfilelist = empdao.queryByHQL(empfilehql);
				
				//已有员工档案则更新，否则新建
				EmployeeFile empfilereal = new EmployeeFile();
				if(empfilelist.size()==1){
					empfilereal = empfilelist.get(0);
				}
				
				// Every imported employee is set to status 0, the value the check phase treats as
				// not resigned.
				empreal.setEmpStatus((short)0);
				
				// These fields are overwritten only when the sheet has a value, so a blank cell
				// keeps what is stored.
				if(!ValidateUtil.isNull(emptemp.getTelephone())){
					empreal.setTelephone(emptemp.getTelephone());
				}
				if(!ValidateUtil.isNull(emptemp.getMobilephone())){
					empreal.setMobilephone(emptemp.getMobilephone());
				}
			 	if(emptemp.getSex() != 0){
			 		empreal.setSex(emptemp.getSex());
				}
 				if(!ValidateUtil.isNull(emptemp.getEmail())){
 					empreal.setEmail(emptemp.getEmail());
 				}
 				if(emptemp.getBirthday() != null){
 					empreal.setBirthday(emptemp.getBirthday());
				}
 				if(!ValidateUtil.isNull(emptemp.getDescription())){
 					empreal.setRemarks(emptemp.getDescription());
				}
 				// Unlike the fields above, these are always overwritten, so blank cells clear the
 				// stored home phone, address, id number and induction date.
 				empreal.setHomePhone(emptemp.getHomephone());
			 	empreal.setHomeAddress(emptemp.getHomeAddress());
			 	empreal.setIdNo(emptemp.getIdNo());
				empreal.setInductionDate(emptemp.getInductionDate());
				
				// Salary and welfare levels are set by id on new objects, so each import resets
				// them to level 1 and points at the existing level record.
				empreal.setSalaryFlag((short)0);
				SalaryLevel salaryLevel = new SalaryLevel();
				salaryLevel.setLevelId(1);
				empreal.setSalaryLevel(salaryLevel);
				
				empfilereal.setAccountsPolice(emptemp.getAccountsPolice());
				empfilereal.setAccountsType(emptemp.getAccountsType());
 				empfilereal.setAdvantage(emptemp.getAdvantage());
				empfilereal.setBloodType(emptemp.getBloodType());
				empfilereal.setDegree(emptemp.getDegree());
				empfilereal.setEducation(emptemp.getEducation());
				empfilereal.setEmpNo(emptemp.getEmpNo());
				empfilereal.setFileAddress(emptemp.getFileAddress());
 				empfilereal.setGraduateSchool(emptemp.getGraduateSchool());
				empfilereal.setFileSaveDate(emptemp.getFileSaveDate());
				empfilereal.setGraduateDate(emptemp.getGraduateDate());
				empfilereal.setHealthCondition(emptemp.getHealthCondition());
				empfilereal.setWeight(emptemp.getWeight());
				empfilereal.setHeight(emptemp.getHeight());
				empfilereal.setInterest(emptemp.getInterest());
				empfilereal.setMajor(emptemp.getMajor());
				empfilereal.setMaritalStatus(emptemp.getMaritalStatus());
				empfilereal.setNationality(emptemp.getNationality());
				empfilereal.setNativePlace(emptemp.getNativePlace());
				empfilereal.setPicUrl(emptemp.getPicUrl());
				empfilereal.setPoliticalFace(emptemp.getPoliticalFace());
				empfilereal.setPostCode(emptemp.getPostCode());
				empfilereal.setPresentAddress(emptemp.getPresentAddress());
				empfilereal.setWorkStatus(emptemp.getWorkStatus());
				empfilereal.setShiftType(emptemp.getShiftType());
				empfilereal.setWorkplace(emptemp.getWorkplace());
 				empfilereal.setViceDuty1(emptemp.getViceDuty1());
 				empfilereal.setViceDuty2(emptemp.getViceDuty2());
 				empfilereal.setViceDuty3(emptemp.getViceDuty3());
				//从id转成实体类型
				int idNoCategoryId = 1; //默认值
				if(emptemp.getIdNoCategoryId() != 0){
					idNoCategoryId = emptemp.getIdNoCategoryId();
				}
				IdNoCategory idNoCategory = new IdNoCategory();
				idNoCategory.setId(idNoCategoryId);
				empfilereal.setIdNoCategory(idNoCategory);
				
				
				// The employee category is changed only when the sheet names one; 0 keeps the
				// current category.
				if(emptemp.getEmpCategoryId() != 0){
					EmpCategory empCategory = new EmpCategory();
					empCategory.setEmpCategoryId(emptemp.getEmpCategoryId());
 					empreal.setEmpCategory(empCategory);
				}
				
				WelfareLevel welfarelevel = new WelfareLevel();
				welfarelevel.setLevelId(1);
				
				empfilereal.setInsureFeeType(0);
				empfilereal.setWelfareFlag((short)1);
				empfilereal.setWelfareLevel(welfarelevel);
				empfilereal.setPrepayBalance(0d);
				// Requires the employee to have a department, or this throws and the whole import
				// stops before the commit.
				empfilereal.setSellCorp(empreal.getOaTblDepartment().getSellCorp());
				empfilereal.setHouseFundNo("");
				empfilereal.setHealthInsureNo("");
				empfilereal.setPayType(emptemp.getPayType());
				empfilereal.setBankId(emptemp.getBankId());
				empfilereal.setBankAccount(emptemp.getBankAccount());
				// Insurance, prepaid balance, fund numbers and tax rate are reset on every import,
				// including for existing file records.
				empfilereal.setTaxrateId(0);
				
				
				empfilereal.setPlanFormalDate(emptemp.getPlanFormalDate());
				empfilereal.setProbationCategoryId(emptemp.getProbationCategoryId());
				empfilereal.setFormalStatus(emptemp.getFormalStatus());
				empfilereal.setRealFormalDate(emptemp.getRealFormalDate());
				
				
				empfilereal.setOaTblEmployee(empreal);
				empfilereal.setSeparationProcessStatus((short)0);
				
				// The employee is saved before the file record that points at it.
				hsession.save(empreal);
				empfilereal.setOaTblEmployee(empreal);
				hsession.save(empfilereal);
				
				
			}
			tx.commit();
			
			
			progress.setIsfinish((short)1);
		}catch(Exception e) {
			// Any exception, including a failed file read or a save error, is reported as one
			// message with the exception text.
			progress.setIserror((short)1);
			progress.setErrorstring("员工导入时发生异常：" + e.getMessage());
			
			e.printStackTrace();
		}
		
	}
}
