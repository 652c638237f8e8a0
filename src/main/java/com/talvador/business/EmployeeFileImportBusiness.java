/*
 * Imports employee data from an uploaded Excel sheet and manages the rows it produces, working
 * over the servlet request and response held by AbstractBusiness. importEmployeeExpand and
 * importEmployee share one flow: a multipart upload is written to the UPLOAD_TEMP_DIR folder, a
 * progress object is kept in the session under "progress_" plus the request's uuid, and the first
 * sheet is parsed with jxl. Every header and cell problem is appended to one message string, and
 * nothing is saved unless that string stays empty. The expand import updates matching employees
 * directly, while the plain import saves EmployeeFileTemp rows that saveEmployeeFileTemp,
 * delEmployeeTemp and saveEmployeeFileTempToReal later edit, delete or promote.
 * saveEmployeeFileTemp and saveEmployeeFileTempToReal fill temp rows from form parameters through
 * getEmployeeFile. saveEmployeeFileTempToReal and batchImportSave check a company founding date
 * and config-driven age limits before they save.
 */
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
import com.drasario.common.util.FormatUtil;
import com.drasario.common.util.MD5;
import com.drasario.dao.hibernate.CompanyDAO;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.domain.Department;
import com.drasario.domain.Duty;
import com.drasario.domain.Title;
import com.zalrovia.dao.hibernate.EmployeeFileTempDAO;
import com.zalrovia.dao.hibernate.SysConfDAO;
import com.zalrovia.domain.SellCorp;
import java.util.UUID;
import com.drasario.dao.hibernate.TitleDAO;
import com.talvador.dao.hibernate.EmployeeFileDAO;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;

/**
 * Imports employee file data from an uploaded Excel template: checks the header and rows,
 * then saves the employee and employee file records.
 */
public class EmployeeFileImportBusiness extends AbstractBusiness {

	/**
	 * Hands the servlet request and response to AbstractBusiness, which exposes them as the
	 * request and response fields read and written by every method below.
	 */
	public EmployeeFileImportBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}
	
	/**
	 * Decides whether file resolves to a place under dir by comparing canonical paths, so ".."
	 * segments and symbolic links are resolved before the test. The separator is added to the base
	 * so that a sibling folder sharing a prefix is rejected: for dir /data/up the base becomes
	 * /data/up/, and /data/upload/a.xls does not start with it.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if(!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}
			
	/**
	 * Updates employees that already exist from an uploaded 44-column sheet, matching each row by
	 * code and name among employees with userType 0. progresstype reports the stage: 1 while
	 * receiving the upload, 2 while opening the sheet and checking its shape and header, 3 while
	 * checking data rows, and 4 while saving. Any problem ends the method early with iserror 1 and
	 * errorstring holding all messages gathered so far. Only a sheet with no problems reaches the
	 * save stage, which commits every row in one transaction.
	 */
	public void importEmployeeExpand() {
		// A fresh progress object for this request; other requests can see it only after it is put
		// into the session below, which happens only when a uuid is given.
		UploadProgress progress = new UploadProgress();
		
		try {
			boolean isfile = ServletFileUpload.isMultipartContent(request);
			// The uuid from the request keys both session attributes and the server-side file
			// name, so one session can run several uploads at once as long as their uuids differ.
			String uuid = request.getParameter("uuid");
			UploadSessionManager uploadmanager = 
				(UploadSessionManager)request.getSession().getAttribute("upload_" + uuid);
			
			// Reuses the manager left by an earlier request with the same uuid, so its file list
			// and file count keep growing across repeated uploads under one key.
			if(uploadmanager == null) {
				uploadmanager = new UploadSessionManager();
				request.getSession().setAttribute("upload_" + uuid, uploadmanager);
			}
			
			// A request that is not multipart cannot carry a file, so it ends here before any
			// upload parsing starts.
			if(!isfile) {
				progress.setIserror((short)1);
				progress.setErrorstring("文件上传有误，请重新上传！");
				return;
			}
			
			/*1. 创建上传组件*/
			DiskFileItemFactory factory = new DiskFileItemFactory();
			// The factory's threshold and repository directory are the only settings given to the
			// upload parser; no size limit is set on the parser itself.
			factory.setSizeThreshold(1024);
			// getInstance is called ahead of each getPropertyValue read in this class; the same
			// UPLOAD_TEMP_DIR property names both this repository and the folder the sheet is
			// written to.
			ConfigUtil.getInstance();
			factory.setRepository(new File(ConfigUtil.getPropertyValue("drasario.properties", "UPLOAD_TEMP_DIR")));
			
			ServletFileUpload upload = new ServletFileUpload(factory);
			
			/*2. 设置进度获取的Listener */
			ProgressListener progressListener = null;
			
			// Progress tracking is turned on only for a non-empty uuid. The object is reset to a
			// running, error-free state, and its start time is stored in whole seconds (for
			// example 1700000000123 ms becomes 1700000000). It is then stored under "progress_"
			// plus the uuid and attached as the upload's listener, so byte counts update while the
			// body is read.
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
			// Holds the file most recently written from a named part. The sheet is parsed from
			// this file after the loop, so when several file parts arrive only the last one is
			// checked.
			File xlsfile = null;
			
			while(iter.hasNext()) {
				FileItemStream item = iter.next();
				InputStream stream = item.openStream();
				
				// Plain form fields carry no file name and are skipped here; their streams are
				// still closed after this block.
				if(item.getName() != null && !"".equals(item.getName().trim())) {
					String realFileName = StringUtil.getFileName(item.getName());
					String fileType = StringUtil.getFileType(realFileName, "unkown");
					// The stored name is the uuid plus the extension taken from the client's file
					// name, so a.xls sent with uuid 42 is written as 42.xls. The client's own name
					// is kept only in the UploadFile record.
					String serverFileName = uuid + "." + fileType;
					
					ConfigUtil.getInstance();
					String filepath = ConfigUtil.getPropertyValue("drasario.properties", "UPLOAD_TEMP_DIR") + File.separator;
					File uploadfiledir = new File(filepath);
					// Creates the temp folder on first use so the FileOutputStream below can open
					// a file inside it.
					if(!uploadfiledir.exists()) {
						uploadfiledir.mkdirs();
					}
					xlsfile = new File(uploadfiledir, serverFileName);
					// The uuid comes from the request and can hold path segments, so the canonical
					// check rejects any name that would resolve outside the upload folder. In that
					// case the part stream is closed and the same error as for a non-multipart
					// request is reported.
					if(!isInsideDir(uploadfiledir, xlsfile)) {
						stream.close();
						progress.setIserror((short)1);
						progress.setErrorstring("文件上传有误，请重新上传！");
						return;
					}
					// Copies the part to disk in 4 KB chunks. read returns -1 at the end of the
					// part, and count limits each write to the bytes actually read in that pass.
					FileOutputStream fos = new FileOutputStream(xlsfile);
					byte[] buffer = new byte[4096];
					int count = 0;
					
					while(-1 != (count = stream.read(buffer))) {
						fos.write(buffer, 0, count);
					}
					fos.close();
					
					// File ids follow the manager's running count, so the first file under a uuid
					// gets id 1 and a second upload under the same uuid gets id 2. The count is
					// written back after the file joins the list.
					int fileCount = uploadmanager.getFileCount() + 1;
					
					UploadFile uploadfile = new UploadFile();
					uploadfile.setFileId(fileCount);
					uploadfile.setFileType(fileType);
					uploadfile.setRealFileName(realFileName);
					uploadfile.setServerFile(xlsfile);
					
					uploadmanager.getUploadfilelist().add(uploadfile);
					uploadmanager.setFileCount(fileCount);
				}
				// Every part's stream is closed here, field or file, before the iterator moves on
				// to the next part.
				stream.close();
			}
			
			// The upload has finished; from here on the progress object tracks the reading of the
			// sheet instead of received bytes.
			progress.setProgresstype((short)2);//检查文件状态
			// 处理模板的行数
			WorkbookSettings ws = new WorkbookSettings();
			ws.setLocale(new Locale("cn", "CN"));
			// jxl reads the file as a binary Excel workbook; a file in any other format throws,
			// and the catch at the end reports that exception's message.
			Workbook wb = Workbook.getWorkbook(xlsfile);
			// 第一步：解析模板的行数
			Sheet sh = wb.getSheet(0);
			// rowCount counts the header row too. It becomes the progress total, while setFinished
			// below reports the index of the row being checked.
			int rowCount = sh.getRows();
			progress.setTotal(rowCount);
			// Fewer than two rows means the sheet has at most a header, so there is no data to
			// import.
			if(rowCount<2){
				progress.setIserror((short)1);
				progress.setErrorstring("导入的excel行数不允许为0");
				return;
			}
			
			//第二部：解析模板的列数
			int colCount = sh.getColumns();
			// The column count must be exactly 44; one extra trailing column fails this check just
			// as a missing column does.
			if(colCount!=44){
				progress.setIserror((short)1);
				progress.setErrorstring("导入的excel的列数与模板列数不符");
				return;
			}
			
			//第三步：判断模板的正确性(即判断模板的列是否改动)
			String result = "";
			
			// The header check compares each expected title with the trimmed text of its cell and
			// advances col by one after each test. Every mismatch is appended rather than
			// returned, so the user sees all wrong titles at once. col is 0-based and messages
			// print col+1: a wrong title in cell 2 is reported as column 3. Trimming removes only
			// outer spaces, so a title with an inner space still fails.
			Cell[] cell0 = sh.getRow(0);
			
			// 第一步开始:取得模板里所有列名称
			int col = 0;
			// Titles must match exactly, character for character, including the full-width Chinese
			// text; a synonym or a changed order of columns produces one message per shifted
			// column.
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
				// Stops before any data row is read when a header title differs; result then holds
				// one line per wrong column, each ended by CRLF.
				progress.setIserror((short)1);
				progress.setErrorstring(result);
				return;
			}
			
			// Date cells are tried against these four patterns in order by DateUtils.parseDate,
			// which throws when none fits. Text in yyyy-MM-dd form fails the first pattern and
			// matches the second.
			String[] dateFormats = {"yyyy年MM月dd日","yyyy-MM-dd","dd/MM/yyyy","yyyy\"年\"MM\"月\"dd\"日\";@"};
			
			//导入数据的正确性判断，在进入数据库之前的判断：解析每列数据并判断正确性
			progress.setProgresstype((short)3);
			// Rows that pass their checks are gathered here as EmployeeFileTemp objects that are
			// never saved themselves; they only carry values to the save stage.
			List<EmployeeFileTemp> saveDataList = new ArrayList<EmployeeFileTemp>();
			// One DAO of each kind serves the lookups of every row.
			IdNoCategoryDAO idNoCategoryDao = new IdNoCategoryDAO();
			DataDicItemDAO dataDicItemDao = new DataDicItemDAO();
			ProbationCategoryDAO probationCategoryDao = new ProbationCategoryDAO();
			BankInfoDAO bankdao = new BankInfoDAO();
			EmployeeDAO empdao = new EmployeeDAO();
			
			// Data rows start at index 1, after the header. Messages print row+1 so they match
			// Excel's row numbers: index 1 is reported as row 2.
			for(int row=1; row< rowCount; row++){
			
				// The progress count becomes the index of the row now being checked, measured
				// against the total taken from rowCount.
				progress.setFinished(row);
				
				//判断每一列数据的正确性
				Cell[] cell = sh.getRow(row);//取得行的数据
				
				//判断
				col = 0;
				
				//编号 
				String code = cell.length > col ? cell[col].getContents().trim():"";
				// Every field reads its cell only when the row array reaches col. A row whose
				// trailing cells are empty can come back shorter than 44, and each missing cell
				// then reads as an empty string.
				col ++;
				
				//姓名 
				String empName = cell.length > col ? cell[col].getContents().trim():"";
				// Finds the employee by code and name together, among records with userType 0.
				// Single quotes in either value are doubled so the value stays inside its quoted
				// HQL literal; O'Neil becomes O''Neil.
				String emphql = "from com.drasario.domain.Employee where empCode='"+code.replace("'", "''")+"' and empName='"+empName.replace("'", "''")+"' and userType=0";
				List<Employee> emplist = empdao.queryByHQL(emphql);
				// Anything but exactly one match is an error, whether no employee or several share
				// this code and name.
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
				// The staff number is optional. When given, it must pass isNumeric and be at most
				// 20 characters, and both problems can be reported for the same cell.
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
				// A non-empty category name must match exactly one EmpCategory by name. A blank
				// cell leaves empCategoryId at 0, which the save stage reads as "keep the
				// employee's current category".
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
				
				// Sex is coded 2 for 男 and 1 for 女. A blank cell leaves 0, which the save stage
				// reads as "keep the stored sex"; any other text is an error.
				if(!ValidateUtil.isNull(sexName)){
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
				
				// An ID category name must match exactly one IdNoCategory by name. A blank cell
				// leaves 0, which the save stage turns into id 1.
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
				// ID numbers are checked for length only, up to 20 characters.
				if(!ValidateUtil.isNull(idNo) && idNo.length()>20){
					result += "第" + (row+1) + "行“证件号”长度超长\r\n";
				}
				col ++;
				
				//出生日期 
				Date birthday = null;
				String birthDayStr = cell.length > col? cell[col].getContents().trim():"";
				// Each date column is optional: a blank cell leaves null. Text that fits none of
				// the four patterns adds a message, prints the stack trace, and the loop goes on
				// to the next column.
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
				// A probation category name must match exactly one ProbationCategory by
				// categoryName; a blank cell leaves 0.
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
				// 是 gives 1 and 否 gives 0. A blank cell also gives 0, so a blank and 否 save the
				// same value.
				if(!ValidateUtil.isNull(formalStatusStr)){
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
				// The single formal-date column feeds both the planned and the actual formal date
				// when the temp object is filled below.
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
					// Shift names are looked up among DataDicItem rows of dictionary group 19. The
					// other dictionary columns below use the same query shape with their own group
					// ids, 1, 2, 4, 3, 10, 6, 8, 9, 5 and 7 in column order. Each keeps 0 when its
					// cell is blank and reports an error unless exactly one item matches.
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
				// Phone numbers are checked for length only, up to 40 characters each.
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
				// A non-blank email must be one or more word-character runs joined by '-' or '.',
				// then '@', then a domain of letters and digits with at least one dot before its
				// last label. A domain with no dot after '@' fails the pattern.
				if(!ValidateUtil.isNull(email)){
					//验证email的合法性
					Pattern pattern = Pattern.compile("^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$");
					if(!pattern.matcher(email).matches()){
						result += "第" + (row+1) + "行“email”格式有误\r\n";
					}
					// The length limit of 100 is checked separately from the format, so a long
					// malformed value gets both messages.
					if(email.length()>100){
						result += "第" + (row+1) + "行“email”长度超长\r\n";
					}
				}
				col ++;
				
				//家庭住址 
				String homeAddress = cell.length > col ? cell[col].getContents().trim():"";
				// Both address fields, and the other free-text fields further on, allow up to 100
				// characters.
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
				// Postal codes are checked for length only, up to 8 characters.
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
					String workStatusHQL = "from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=5 and itemName='"+workStatusName.replace("'", "''")+"'";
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
					// Several specialties can share one cell, separated by ';'. Each non-empty
					// name is looked up in group 7 and its id appended with a trailing comma, so
					// names whose ids are 3 and 5 become "3,5,". That id list then replaces the
					// cell text. Empty pieces, as in "a;;b", are skipped, and an unmatched name
					// adds one message per piece.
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
						// Double.valueOf accepts text such as 172.5. Text like "172cm" throws and
						// is reported as a format error, without a stack trace, unlike the dates.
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
					// Blood type takes the letter alone or followed by 型: A is 1, B is 2, AB is 3,
					// O is 4. Comparisons are exact, so a lower-case "a" is reported as an error.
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
					// Pay type is 1 for 现金 and 3 for 银行; a blank cell leaves 0 and any other text
					// is an error.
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
 				// A non-empty bank name must match exactly one BankInfo by bankName; a blank cell
 				// leaves bankId at 0.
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
				// Bank account numbers are checked for length only, up to 40 characters.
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
				// Copies the parsed values into the carrier object. A row is added even when it
				// produced errors, but the list is used only if the whole sheet ends up
				// error-free.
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
				empTemp.setPlanFormalDate(formalDate);
				// The one formal date from the sheet is stored as both the planned and the real
				// formal date.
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
				// Every row gets the default face picture name, which the save stage copies onto
				// the file record, replacing any picture an existing file already had.
				empTemp.setPicUrl("defaultFace.gif");
				
				saveDataList.add(empTemp);
				//判断正确性结束
			}
			//当所有数据都判断通过之后下一步才是进行保存，出现错误就返回！
			if(!"".equals(result)){
				// Errors from all rows are reported together and nothing is saved, even for rows
				// that passed.
				progress.setIserror((short)1);
				progress.setErrorstring(result);
				return;
			}
			
			progress.setProgresstype((short)4);
			//保存员工数据
			Session hsession = empdao.getSession();
			Transaction tx = hsession.beginTransaction();
			for(EmployeeFileTemp emptemp : saveDataList){
				// Repeats the lookup from the checking stage. get(0) depends on that stage having
				// required exactly one match for this code and name.
				String emphql = "from com.drasario.domain.Employee where empCode='"+emptemp.getEmpCode().replace("'", "''")+"' and empName='"+emptemp.getEmpName().replace("'", "''")+"' and userType=0";
				List<Employee> emplist = empdao.queryByHQL(emphql);
				
				Employee empreal = emplist.get(0);
				
				// Finds the file record linked to this employee. With exactly one match it is
				// updated in place; otherwise the new EmployeeFile made below is filled and saved.
				String empfilehql = "from com.talvador.domain.EmployeeFile where oaTblEmployee.empId="+empreal.getEmpId();
				List<EmployeeFile> empfilelist = empdao.queryByHQL(empfilehql);
				
				//已有员工档案则更新，否则新建
				EmployeeFile empfilereal = new EmployeeFile();
				if(empfilelist.size()==1){
					empfilereal = empfilelist.get(0);
				}
				
				// Every matched employee is set back to empStatus 0 when saved.
				empreal.setEmpStatus((short)0);
				
				// Phone, mobile, sex, email, birthday and remarks replace the stored values only
				// when the sheet gives one; blank cells keep what the employee already has.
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
 				// Home phone, home address, ID number and induction date are written whatever the
 				// cell held, so a blank cell clears the stored value.
 				empreal.setHomePhone(emptemp.getHomephone());
			 	empreal.setHomeAddress(emptemp.getHomeAddress());
			 	empreal.setIdNo(emptemp.getIdNo());
				empreal.setInductionDate(emptemp.getInductionDate());
				
				// Each imported employee gets salary flag 0 and a SalaryLevel reference carrying
				// only id 1.
				empreal.setSalaryFlag((short)0);
				SalaryLevel salaryLevel = new SalaryLevel();
				salaryLevel.setLevelId(1);
				empreal.setSalaryLevel(salaryLevel);
				
				// File-record fields from here on are overwritten from the row whether or not the
				// cell was blank.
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
				
				
				// The employee's category is replaced only when the sheet named one.
				if(emptemp.getEmpCategoryId() != 0){
					EmpCategory empCategory = new EmpCategory();
					empCategory.setEmpCategoryId(emptemp.getEmpCategoryId());
 					empreal.setEmpCategory(empCategory);
				}
				
				WelfareLevel welfarelevel = new WelfareLevel();
				welfarelevel.setLevelId(1);
				
				// Insurance type, welfare flag and level, prepay balance, housing-fund and
				// health-insurance numbers, and tax rate are reset to fixed values on every
				// import, for updated and new file records alike.
				empfilereal.setInsureFeeType(0);
				empfilereal.setWelfareFlag((short)1);
				empfilereal.setWelfareLevel(welfarelevel);
				empfilereal.setPrepayBalance(0d);
				// The file's SellCorp is taken from the employee's department, so the matched
				// employee needs a department for this step.
				empfilereal.setSellCorp(empreal.getOaTblDepartment().getSellCorp());
				empfilereal.setHouseFundNo("");
				empfilereal.setHealthInsureNo("");
				empfilereal.setPayType(emptemp.getPayType());
				empfilereal.setBankId(emptemp.getBankId());
				empfilereal.setBankAccount(emptemp.getBankAccount());
				empfilereal.setTaxrateId(0);
				
				
				empfilereal.setPlanFormalDate(emptemp.getPlanFormalDate());
				empfilereal.setProbationCategoryId(emptemp.getProbationCategoryId());
				empfilereal.setFormalStatus(emptemp.getFormalStatus());
				empfilereal.setRealFormalDate(emptemp.getRealFormalDate());
				
				
				empfilereal.setOaTblEmployee(empreal);
				empfilereal.setSeparationProcessStatus((short)0);
				
				// The employee is saved before its file record, which points to it through
				// setOaTblEmployee.
				hsession.save(empreal);
				empfilereal.setOaTblEmployee(empreal);
				hsession.save(empfilereal);
				
				
			}
			// There is one commit, after the last row. An exception in any row skips it and is
			// reported by the catch below.
			tx.commit();
			
			
			// isfinish is set only after a successful commit.
			progress.setIsfinish((short)1);
		}catch(Exception e) {
			// Any exception, whether from the upload, the workbook, a lookup or a save, ends in
			// this error state with the exception's message appended to a fixed prefix.
			progress.setIserror((short)1);
			progress.setErrorstring("员工导入时发生异常：" + e.getMessage());
			
			e.printStackTrace();
		}
		
	}

	/**
     * 保存导入的员工信息
     */
    public void saveEmployeeFileTemp(){
        // Creates or edits one EmployeeFileTemp from form parameters and answers with the text
        // "success", a validation message, or "fail".
        try {
            /*获得请求参数*/
            String empId=request.getParameter("empId");
            EmployeeFileTempDAO empfiledao=new EmployeeFileTempDAO();
            // empId must parse as a long. A missing or non-numeric value throws, and the catch
            // answers "fail".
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
            // The code and the staff number must both pass isNumeric before any other form field
            // is read; the first failing check sends its message and stops.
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
        // Promotes one temp row into a real Employee and EmployeeFile. It checks ID, code and
        // staff-number uniqueness, the founding date and the age limits. Then, in one transaction,
        // it saves the temp row with the form's values, creates both real records, and deletes the
        // temp row.
        try {
            /*获得请求参数*/
            String empId=request.getParameter("empId");
            EmployeeFileTempDAO empfiledao=new EmployeeFileTempDAO();
            EmployeeFileTemp employeefile=empfiledao.findById(Long.valueOf(empId));
            EmployeeFileBusiness filebusiness=new EmployeeFileBusiness(super.request,super.response);
            
          //检查身份证号是否重复，身份证号类型和身份证号能表示一个唯一的员工。若身份证号重复，则该员工已存在。
            String idNo=request.getParameter("idNo");
            Integer idNoCategoryId=Integer.valueOf(request.getParameter("idNoCategoryId"));
            // A false result from checkIdNo stops the promotion with the duplicate-ID message. The
            // ID number and category checked here come from the form, not from the stored temp
            // row.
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
                // The uniqueness checks run only after both values have passed isNumeric; a false
                // result from checkEmpCode or checkEmpNo stops with its message.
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
                // The company record with id 9 supplies the founding date, formatted as
                // yyyy-MM-dd. When the form's induction date uses the same zero-padded form,
                // compareTo orders the two strings by date, so an earlier induction date is
                // rejected.
                String comCreateDate=FormatUtil.formatDate("yyyy-MM-dd",comdao.findById(9).getCreateDate());
                if(inductionDate.compareTo(comCreateDate)<0){
                	renderText("入职日期应大于或等于企业的成立日期“"+comCreateDate+"”");
                	return;
                }
                // Age is the difference of the years alone, taken from the text before the first
                // hyphen. A birth year 18 less than the induction year counts as 18 even if the
                // birthday has not yet come that year. Config entries 8 and 9 give the minimum and
                // maximum, and both limits are inclusive.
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
                
                // Every save and delete from here on shares one session and transaction from the
                // temp-row DAO.
                Session session=empfiledao.getSession();
                Transaction tx=session.beginTransaction();
                // The temp row is saved with the form's values before the real records are built
                // from it.
                session.save(employeefile);
				    Employee empreal=new Employee();
				    EmployeeFile empfilereal=new EmployeeFile();
                    empreal.setEmpCode(employeefile.getEmpCode());
                    empreal.setEmpName(employeefile.getEmpName());
                    
                    empfilereal.setEmpNo(employeefile.getEmpNo());
                    
                    // The department is loaded in full because its SellCorp is copied to the file
                    // record below. Title, duty and category are attached as new objects that
                    // carry only their ids.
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
                    // A login id requires a password. The stored password is "MD5" followed by the
                    // text getMD5ofStr returns for the plain password; with no login id, the
                    // password is stored empty.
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
                    // A promoted employee starts with an empty authorize key, useStatus 0,
                    // empStatus 0 and, further down, userType 4.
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
              		// The employee is saved before the file record that refers to it.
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
				    // The ID category comes from the form parameter read at the top, not from the
				    // temp row.
				    IdNoCategory idNoCategory = new IdNoCategory();
				    idNoCategory.setId(idNoCategoryId);
				    empfilereal.setIdNoCategory(idNoCategory);
				    WelfareLevel welfarelevel = new WelfareLevel();
				    welfarelevel.setLevelId(1);
				    empfilereal.setInsureFeeType(0);
				    empfilereal.setWelfareFlag((short) 1);
				    empfilereal.setWelfareLevel(welfarelevel);
				    empfilereal.setPrepayBalance(0.00);
				    // SellCorp comes from the department loaded above.
				    SellCorp sellcorp=dept.getSellCorp();
				    empfilereal.setSellCorp(sellcorp);
				    empfilereal.setHouseFundNo("");
				    empfilereal.setHealthInsureNo("");
				    empfilereal.setPayType(employeefile.getPayType());
				    empfilereal.setBankId(employeefile.getBankId());
				    empfilereal.setBankAccount(employeefile.getBankAccount());
				    empfilereal.setTaxrateId(0);
                                    // The planned formal date from the form must not be earlier
                                    // than the induction date, compared as strings as above. A
                                    // missing planFormalDate parameter throws and ends in "fail".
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
	       			// Saving the file record and deleting the temp row in the same transaction
	       			// lets the one commit apply both.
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


	/**
	 * Reads a 48-column sheet of new employees and, when every row passes, saves each row as an
	 * EmployeeFileTemp; it writes nothing to the employee tables. It uses the same stages and
	 * progress reporting as importEmployeeExpand. It adds four columns (department, title, login
	 * name, password) and requires a numeric code and a non-empty name.
	 */
	public void importEmployee() {	
		UploadProgress progress = new UploadProgress();
		
		try{			
		boolean isfile = ServletFileUpload.isMultipartContent(request);
		String uuid=request.getParameter("uuid");
		
		// Uses the same session keys as the other import. Because StringBuilder.append writes
		// "null" for a null String, a missing uuid gives the key "upload_null".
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
		factory.setSizeThreshold(1024);// 设定使用内存超过1024字节时，将产生临时文件并存储于临时目录中。
		ConfigUtil.getInstance();
		factory.setRepository(new File(ConfigUtil.getPropertyValue("drasario.properties", "UPLOAD_TEMP_DIR")));
		ServletFileUpload upload = new ServletFileUpload(factory);
		ProgressListener progressListener = null;
		// As in the other import, progress is stored in the session and attached to the upload
		// only for a non-empty uuid.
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

				// String.valueOf makes a null uuid part of the name too, so an .xls upload without
				// a uuid is written as null.xls.
				String serverFileName = new StringBuilder(String.valueOf(uuid)).append(".").append(fileType).toString(); 
				ConfigUtil.getInstance();
				String filepath = new StringBuilder(String.valueOf(ConfigUtil.getPropertyValue("drasario.properties","UPLOAD_TEMP_DIR"))).append(File.separator).toString();
				File uploadfiledir = new File(filepath);
				if (!uploadfiledir.exists()) {
					uploadfiledir.mkdirs();
				}
				
				// The canonical parent of the target must equal the canonical upload folder, so
				// the file has to sit directly in that folder and not in a subfolder beneath it.
				xlsfile = new File(uploadfiledir, serverFileName);
				File canonicalDir = uploadfiledir.getCanonicalFile();
				if (!canonicalDir.equals(xlsfile.getCanonicalFile().getParentFile())) {
					stream.close();
					progress.setIserror((short) 1);
					progress.setErrorstring("文件上传有误，请重新上传！");
					return;
				}
				// Copies the part to disk in 4 KB chunks until read returns -1.
				FileOutputStream fos = new FileOutputStream(xlsfile);
				byte[] buffer = new byte[4096];
				int count = 0;
				while (-1 != (count = stream.read(buffer))) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				
				// File ids continue the manager's running count, as in the other import.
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
			stream.close();
		}
				
		// The upload is complete; the workbook is read next.
		progress.setProgresstype((short) 2);//文件读取中
		WorkbookSettings ws = new WorkbookSettings();
        ws.setLocale(new Locale("cn", "CN"));	                      
        
        Workbook wb=Workbook.getWorkbook(xlsfile);         
    
		Sheet sh=wb.getSheet(0);			//第一张工作表
		
		int rowCount=sh.getRows();		//行数
		progress.setTotal(rowCount);

		// Fewer than two rows means no data below the header.
		if(rowCount<2)					//行数要大于1否则说明excel中没有数据
		{
			progress.setIserror((short) 1);
			progress.setErrorstring("导入的excel行数不允许为0");
			return;
		}
		
		int colCount=sh.getColumns();
		
		// This template must have exactly 48 columns; the update template's 44 fails here.
		if(colCount!=48)							//模块规定有48列
		{
			progress.setIserror((short) 1);
			progress.setErrorstring("导入的excel的列数与模板列数不符");
			return ;
		}
		
		String result = "";
		//检测excel的列名称是否符合模板
		Cell[] cell0=sh.getRow(0);
		
		// Checks each header title in order and appends one message per mismatch, with col+1 as
		// the printed column number.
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
		
		// Stops before reading data when any header title differs.
		if(!"".equals(result))
		{
			progress.setIserror((short) 1);
			progress.setErrorstring(result);
			return;
		}
		
		// Same four date patterns as the update import, tried in order.
		String[] dateFormats = {"yyyy年MM月dd日", "yyyy-MM-dd", "dd/MM/yyyy", "yyyy\"年\"MM\"月\"dd\"日\";@"};

		progress.setProgresstype((short) 3);//数据检测中
		// Holds one temp object per row; they are saved only when no row reported an error.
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
			// Progress reports the index of the row being checked.
			progress.setFinished(row);
			Cell[] cell = sh.getRow(row);
			col=0;
			
			//编号
			String code = (cell.length > col) ? cell[col].getContents().trim() : "";
 			// Unlike the update import, the code is tested with isNumeric even when the cell is
 			// blank, and must be at most 20 characters.
 			if(!ValidateUtil.isNumeric(code))
 				result += "第" + (row+1) + "行“编号”应输入数字类型\r\n";
			if(code.length() > 20)
				result += "第" + (row+1) + "行“编号”长度超长\r\n";
			col++;//第2列
			
			//姓名
			String empName = (cell.length > col) ? cell[col].getContents().trim() : "";
			// The name is required and may be at most 20 characters.
			if(ValidateUtil.isNull(empName))
				result += "第" + (row+1) + "行“姓名”不允许为空\r\n";
			if(empName.length() > 20)
				result += "第" + (row+1) + "行“姓名”超长\r\n";
			col++;//第3列
			
			//工号
			String empNo = (cell.length > col) ? cell[col].getContents().trim() : "";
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
			// A non-empty department name must match exactly one Department and must have no
			// child, meaning no department whose parentId is its id. Only such a leaf department's
			// id is kept; otherwise deptId stays 0 and a message is added.
			if(!ValidateUtil.isNull(deptName))
			{
				String deptHQL = new StringBuilder("from com.drasario.domain.Department where deptName ='").append(deptName.replace("'", "''")).append("'").toString();
				List<Department> deptList = deptdao.queryByHQL(deptHQL);
				Department dept = deptList.size() == 1 ? deptList.get(0) : null;
				if(dept == null)
					result += "第" + (row+1) + "行“部门”：“" + deptName + "”没有与之对应的部门\r\n";
				else
				{
					// The child count uses the found department's id, so a department with even
					// one sub-department is rejected.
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
			// A non-empty title name must match exactly one Title; a blank cell leaves titleId at
			// 0.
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
			if(!ValidateUtil.isNull(loginId))
			{
				// A non-blank login name must match the pattern's character class throughout and
				// be at most 20 characters; a blank login name is allowed.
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
				// A non-blank password must not be all digits or all letters and must be 8 to 30
				// characters long. "abcd1234" passes, "12345678" fails as all digits, and "abc123"
				// fails on length alone. The password is kept as typed in the temp row.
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
			// Category names must match exactly one EmpCategory; blank leaves 0.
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
			// Sex is 2 for 男, 1 for 女, and 0 when blank.
			if(!ValidateUtil.isNull(sexName))
			{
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
			// ID category names must match exactly one IdNoCategory; blank leaves 0.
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
			// ID numbers are limited to 20 characters.
			if(!ValidateUtil.isNull(idNo))
			{
				if(idNo.length() > 20)
					result += "第" + (row+1) + "行“证件号”长度超长\r\n";
			}
			
			col++;//第12列
			
			//出生日期
			Date birthday=null;									
			String birthDayStr = (cell.length > col) ? cell[col].getContents().trim() : "";
			// Dates are optional; text that fits none of the patterns adds a message and prints
			// the stack trace.
			if(!ValidateUtil.isNull(birthDayStr))
			{
				try
				{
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
			// Probation category names must match exactly one ProbationCategory; blank leaves 0.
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
			// 是 gives 1, 否 or blank gives 0, and anything else is an error.
			if(!ValidateUtil.isNull(formalStatusStr))
			{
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
			// One formal date feeds both planned and real formal dates below.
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
			// Dictionary columns follow the same rule as in the update import: exactly one item in
			// the named group must match, and blank leaves 0.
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
			// Phone numbers may be up to 40 characters.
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
			// Same email pattern and 100-character limit as the update import.
			if(!ValidateUtil.isNull(email))
			{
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
			// Address and other free-text fields allow up to 100 characters; postal code up to 8.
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
				String workStatusHQL = new StringBuilder("from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=5 and itemName='").append(workStatusName.replace("'", "''")).append("'").toString();
				List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(workStatusHQL);
				if(itemlist.size() == 1)
					workStatus=itemlist.get(0).getItemId();
				else
					result += "第" + (row+1) + "行“就业状态”输入有误，没有与之对应的“就业状态”\r\n";
			}
			
			col++;//第40列
			
			//个人专长
			String advantage= (cell.length > col) ? cell[col].getContents().trim() : "";
			// Specialty names separated by ';' become a comma-terminated id list, such as "3,5,"
			// for ids 3 and 5.
			if(!ValidateUtil.isNull(advantage))
			{
				String[] advantages = advantage.split(";");
				String idStrs = "";
				// Every piece is looked up, including an empty piece between two semicolons, and
				// each piece without exactly one match adds a message.
				for (String advantageStr : advantages) {
					String advantageHQL = new StringBuilder("from com.talvador.domain.DataDicItem where hrTblDatadicgroups.groupId=7 and itemName='").append(advantageStr.replace("'", "''")).append("'").toString();
					List<DataDicItem> itemlist = dataDicItemDao.queryByHQL(advantageHQL);
					if(itemlist.size() == 1)
						idStrs+=itemlist.get(0).getItemId() + ",";
					else
						result += "第" + (row+1) + "行“个人专长”输入有误，没有与之对应的“个人专长”\r\n";
				}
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
			// Height and weight must parse with Double.valueOf; blank leaves 0.
			if(!ValidateUtil.isNull(heightStr))
			{
				try
				{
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
			// Blood type: A is 1, B is 2, AB is 3, O is 4, with or without a trailing 型.
			if(!ValidateUtil.isNull(bloodTypeName))
			{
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
			// Pay type: 现金 is 1, 银行 is 3, blank is 0.
			if(!ValidateUtil.isNull(payTypeStr))
			{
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
			// Bank names must match exactly one BankInfo; blank leaves 0.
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
					
			// The temp object carries all 48 parsed values, including department, title, login id
			// and plain password.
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
			empTemp.setPicUrl("defaultFace.gif");
			saveDataList.add(empTemp);
		}
		
		
		// Errors from every row are reported together, and no row is saved.
		if(!"".equals(result))
		{
			progress.setIserror((short) 1);
			progress.setErrorstring(result);
			return;
		}
		
		progress.setProgresstype((short) 4);//添加中
		// Saves through the department DAO's session in one transaction, so either every row is
		// committed or, on an exception, the commit is skipped.
		Session hsession = deptdao.getSession();
		Transaction tx = hsession.beginTransaction();
		for (EmployeeFileTemp emptemp : saveDataList) {
			// Each temp row's long key is the high 64 bits of a fresh random UUID, which can be
			// negative.
			emptemp.setId(UUID.randomUUID().getMostSignificantBits());//长整形作为主键
			hsession.save(emptemp);
		}
		tx.commit();
		
		// isfinish is set only after the commit succeeds.
		progress.setIsfinish((short) 1);			
		}
		catch(Exception e)
		{
			// Any exception ends in the error state with its message appended to a fixed prefix.
			progress.setIserror((short) 1);
			progress.setErrorstring(new StringBuilder("员工导入时发生异常：").append(e.getMessage()).toString());
			e.printStackTrace();
		} 
	}

	
		   /**下载模板*/
    public void downEmployeeTemplate(){
    	// Streams a template from the classpath folder /template as a download. The file name sent
    	// to the browser is always 员工信息空表.xls, whichever template is read.
    	try {
			response.setContentType("application/x-msdownload");
			// The Chinese file name is encoded as GBK bytes and rewrapped as an ISO-8859-1 string,
			// so each byte reaches the header unchanged.
			response.addHeader("Content-Disposition", "attachment; filename=\""
					+ new String("员工信息空表.xls".getBytes("GBK"),"ISO-8859-1") + "\"");
			String name = request.getParameter("name");
			// The name parameter chooses the resource: name=abc reads /template/abc.xls.
			InputStream is=EmployeeFileImportBusiness.class.getResourceAsStream("/template/" + name + ".xls");
	
			DataOutputStream os = new DataOutputStream(response.getOutputStream());
		
			// Copies in 128-byte chunks. read returns -1 at the end, and any count from 0 up is
			// written.
			byte[] readBytes = new byte[128];
			int buffflag = -1;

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
    public void delEmployeeTemp(){
    	// Deletes the temp rows listed in empIdStrs as comma-separated long ids, such as
    	// "12,-7,30", in one transaction. An id that fails to parse throws, the commit is skipped,
    	// and the reply is "fail".
    	try {
    		String empIds=request.getParameter("empIdStrs");
    		String[] empIdArray=empIds.split(",");
    	    EmployeeFileTempDAO empdao=new EmployeeFileTempDAO();
    	    Session hsession=empdao.getSession();
    	    Transaction tx=hsession.beginTransaction();
    	    for(String empId:empIdArray){
    	    	// Each id is loaded before its delete, so the session deletes the loaded object.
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
	 * Fills empfile from form parameters and returns the same object. Parameters parsed with
	 * Integer.valueOf, Short.parseShort, Double.valueOf or java.sql.Date.valueOf must be present
	 * and well-formed; otherwise the exception reaches the caller's catch. Text fields are stored
	 * as sent, except the name, which is trimmed and stripped of full-width spaces.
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
		// Missing or empty height and weight become "0.0" so the Double.valueOf calls near the end
		// accept them.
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
		// The workplace parameter is required and numeric. 0 means none was chosen and leaves
		// workplace null; any other value attaches a Department that carries only that id.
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
		// Each vice duty is optional: a missing, empty or "0" value leaves it null, and any other
		// value must parse as an integer id.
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
		
		// These ids are parsed only here, after all reading, so a missing deptId, titleId, dutyId
		// or empCategoryId throws at this point.
		empfile.setDeptId(Integer.valueOf(deptId));
		empfile.setTitleId(Integer.valueOf(titleId));
		empfile.setDutyId(Integer.valueOf(dutyId));
		empfile.setEmpCategoryId(Integer.valueOf(empCategoryId));
		empfile.setEmpName(empName);
		empfile.setEmail(email);
		empfile.setTelephone(telephone);
		// sex must be numeric text; a missing value throws.
		empfile.setSex(Short.parseShort(sex));
		empfile.setTelephone(telephone);
		empfile.setHomephone(homePhone);
		empfile.setMobilephone(mobilephone);
		empfile.setHomeAddress(homeAddress);
		empfile.setDescription(remarks);
		empfile.setEmpCode(empCode);
		
		
		empfile.setIdNo(idNo);
		// Birthday and induction date need hyphen-separated year-month-day text for
		// java.sql.Date.valueOf; a blank value sets null.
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

		// Graduation and file-save dates also skip the literal text "null". When skipped, they
		// keep whatever empfile already held, unlike birthday and induction date, which are reset
		// to null.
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
		// The planned formal date is set only when given and otherwise keeps its prior value.
		// formalStatus is set only when given and not negative, so "-1" keeps the earlier status.
		// probationCategoryId is required, and the real formal date is then copied from the
		// planned one.
		if(!ValidateUtil.isNull(planFormalDate))
		empfile.setPlanFormalDate(java.sql.Date.valueOf(planFormalDate));
		if(!ValidateUtil.isNull(formalStatus)){
			if(Short.valueOf(formalStatus)>=0)
		empfile.setFormalStatus(Short.valueOf(formalStatus));
		}
		//设置试用期类别
		empfile.setProbationCategoryId(Integer.valueOf(probationCategoryId));
		//保存预转正时的预转正时间和转正时间为同一时间
		empfile.setRealFormalDate(empfile.getPlanFormalDate());
		// Returns the same instance it was given, now filled.
		return empfile;
    }
	
	/**
	 * 批量导入保存
	 */
	public void batchImportSave(){
		// Brings pending employees, those with userType 0, into the system by setting userType 4,
		// after checking required fields, uniqueness, a blacklist and the age rules. The first
		// failing employee ends the method with its message. tx.commit runs only after every
		// listed id has passed.
		try {
    		String empIds=request.getParameter("empIdStrs");
    		// empIdStrs holds integer employee ids separated by commas; a non-integer id throws
    		// and the reply is "fail".
    		String[] empIdArray=empIds.split(",");
    	    EmployeeDAO empdao=new EmployeeDAO();
    	    EmployeeFileDAO empfiledao=new EmployeeFileDAO();
    	    EmployeeFileBusiness filebusiness=new EmployeeFileBusiness(request,response);
    	    Session hsession=empdao.getSession();
    	    Transaction tx=hsession.beginTransaction();
    	    // Checks run per employee in this order: already imported, file present, numeric code
    	    // and staff number, unique code and staff number, ID category, ID number, birthday,
    	    // probation category, induction date, blacklist, founding date, then age.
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
    	    		// checkEmpNo receives the file's own id, or 0 when that id is null or 0, while
    	    		// checkEmpCode receives the employee id in the same position.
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
					// Counts other employees' file records that share this ID category and ID
					// number and are listed in BlackList with status 1. Any hit stops the import
					// with the duplicate-ID message. The employee's own id is left out, and single
					// quotes in the ID number are doubled.
					if(empdao.queryCountByHQL(blackCheckHql)>0){
    	    			renderText("员工“"+emp.getEmpName()+"”的证件号不允许重复！");
    	    			return;
					}
    	    		
					//判断员工年龄是否合法
    	    		String inductionDate=FormatUtil.formatDate("yyyy-MM-dd", emp.getInductionDate()); //入职时间
    	    		
    	    		// Both dates are formatted as yyyy-MM-dd so the founding-date test can use
    	    		// string order and each year can be split off at the first hyphen.
    	    		String birthday=FormatUtil.formatDate("yyyy-MM-dd", emp.getBirthday()); //出生时间
    	    		// Config entries 8 and 9 give the inclusive minimum and maximum of induction
    	    		// year minus birth year.
    	    		SysConfDAO confdao=new SysConfDAO();
    	    		CompanyDAO comdao=new CompanyDAO();
    	    		
    	    		// The company record with id 9 supplies the founding date.
    	    		String comCreateDate=FormatUtil.formatDate("yyyy-MM-dd", comdao.findById(9).getCreateDate());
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
    	    		// Salary flag 0 and a SalaryLevel carrying only id 1 are set, as in the other
    	    		// save paths.
    	    		SalaryLevel salarylevel=new SalaryLevel();
    	    		salarylevel.setLevelId(1);
    	    		emp.setSalaryLevel(salarylevel);
    	    		//设置员工账号类型
    	    		emp.setUserType((short)4);
    	    		
    	    		//保存员工及员工档案
    	    		hsession.save(emp);
    	    		// The employee is saved before its file record is linked to it and saved.
    	    		employeefile.setOaTblEmployee(emp);
    	    		hsession.save(employeefile);
    	    	}
    	    	
    	    }
    	    // Reached only when every listed employee passed; one commit applies all of them.
    	    tx.commit();
			renderText("success");
			
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}

}
