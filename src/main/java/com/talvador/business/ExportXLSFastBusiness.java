/*
 * Builds Excel (.xls) downloads of payroll, attendance and welfare data for one HTTP request. Each
 * public export method normalises an id parameter and loads team-detail rows through Hibernate
 * DAOs with concatenated HQL. It writes a header row and then one row per detail into a FastExcel
 * sheet backed by a temporary file, streams that file to the response as an attachment and deletes
 * it. The header loops and the per-row loops walk the same item and category lists in the same
 * order, so both must write the same number of cells for the columns to line up.
 */
package com.talvador.business;

import com.talvador.dao.hibernate.BankInfoDAO;
import com.talvador.dao.hibernate.DataDicItemDAO;
import com.talvador.dao.hibernate.DutyLevelDAO;
import com.talvador.dao.hibernate.DutySequenceDAO;
import com.talvador.dao.hibernate.EmployeeFileDAO;
import com.talvador.dao.hibernate.EvaluePeriodDAO;
import com.talvador.dao.hibernate.SalaryLevelDAO;
import com.talvador.dao.hibernate.SalaryTeamDAO;
import com.talvador.dao.hibernate.WelfareTeamDAO;
import com.talvador.dao.hibernate.WelfareTeamDetailDAO;
import com.talvador.dao.hibernate.WorkPriceDAO;
import com.talvador.domain.AttendanceTeamDetailItem;
import com.talvador.domain.AttendanceType;
import com.talvador.domain.AttendanceTypeItem;
import com.talvador.domain.EmployeeFile;
import com.talvador.domain.EvaluePeriod;
import com.talvador.domain.LeaveCategory;
import com.talvador.domain.ObjChangeLog;
import com.talvador.domain.SalaryExceptItem;
import com.talvador.domain.SalaryExceptItemDetail;
import com.talvador.domain.SalaryItem;
import com.talvador.domain.SalaryItemLevel;
import com.talvador.domain.SalaryLevel;
import com.talvador.domain.SalaryTeamDetail;
import com.talvador.domain.SalaryTeamDetailItem;
import com.talvador.domain.TravelCategory;
import com.talvador.domain.WelfareItem;
import com.talvador.domain.WelfareTeamDetail;
import com.talvador.domain.WelfareTeamDetailItem;
import com.talvador.domain.WorkOvertimeCategory;
import com.talvador.domain.WorkPrice;
import com.drasario.common.util.ConfigUtil;
import com.drasario.common.util.DataDicUtil;
import com.drasario.common.util.FormatUtil;
import com.drasario.common.util.MathUtil;
import com.drasario.common.util.TaxrateUtil;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;

import edu.npu.fastexcel.FastExcel;
import edu.npu.fastexcel.Sheet;
import edu.npu.fastexcel.Workbook;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Keeps no fields of its own; the request and response come from AbstractBusiness. Every export
 * method creates its own DAOs, workbook and temp file, so the methods share no state and can be
 * called in any order, one per request.
 */
public class ExportXLSFastBusiness extends AbstractBusiness{
	
	/**
	 * Stores the servlet request and response in the superclass. Every export reads its parameters
	 * and the session from the request and writes the finished workbook to the response.
	 */
	public ExportXLSFastBusiness(HttpServletRequest _request,
			HttpServletResponse _response) {
		super(_request, _response);
	}
	
	/**
	 * Exports the computed payroll of salary-team details. Each row holds identity and employment
	 * data, the stored amount for each active SalaryItem, six attendance money buckets and their
	 * total, the welfare parts per active WelfareItem, the stored amount for each active
	 * SalaryExceptItem, and the gross, welfare, tax and net figures. Scope is one team when teamId
	 * is present, otherwise a whole period, optionally narrowed to the logged-in leader's teams.
	 */
	public void exportSalaryTask() throws Exception{
		// Start timestamp on stdout, paired with the end message printed after the workbook is
		// closed, so the export time can be read from the log.
		System.out.println("开始导出实际薪资表:"+FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", new Date()));
		// A missing teamId stays null and selects the period-based query. A blank or non-numeric
		// teamId makes numericId throw NumberFormatException before any query runs.
		String teamId=numericId(request.getParameter("teamId"));
		SalaryTeamDAO teamdao=new SalaryTeamDAO();
		EmployeeFileDAO empfiledao=new EmployeeFileDAO();
		DutyDAO dutydao=new DutyDAO();
		// This query is always built with the team id. When teamId is null the string would read
		// teamId=null, so the branch below replaces it before anything is executed.
		String hql="from com.talvador.domain.SalaryTeamDetail as teamdetail " +
		"where teamdetail.salaryTeam.teamId="+teamId+" order by " +
				"teamdetail.salaryEmp.empCode";
		if(teamId==null){
			String exporttype=request.getParameter("exporttype");
			String periodId=numericId(request.getParameter("periodId"));
			// With exporttype executer, the period is narrowed to teams whose salaryLeaderEmpId
			// equals the session attribute empid. Any other exporttype, including none, exports
			// every salary-team detail of the period. periodId may be null here, in which case the
			// HQL compares against the literal null.
			if("executer".equals(exporttype)){
				Integer empId=(Integer)request.getSession().getAttribute("empid");
				hql="from com.talvador.domain.SalaryTeamDetail as teamdetail " +
				"where teamdetail.salaryTeam.salaryLeaderEmpId="+empId+" and " +
						"teamdetail.salaryTeam.evaluePeriodId="+periodId+" order by " +
						"teamdetail.salaryEmp.empCode";
			}else{//全局
				hql="from com.talvador.domain.SalaryTeamDetail as teamdetail " +
				"where teamdetail.salaryTeam.evaluePeriodId="+periodId+" order by " +
						"teamdetail.salaryEmp.empCode";
			}
		}
		// Rows come back ordered by the employee's empCode, and that order becomes the row order
		// of the sheet. An empty result still produces a file containing only the header row.
		List<SalaryTeamDetail> querylist=teamdao.queryByHQL(hql);
		
		//	create a tempfile for writing the sheet data
		File tempfile=new File(ConfigUtil.getTemplateDir()+System.currentTimeMillis());
		// The temp file is named after the current millisecond inside the configured template
		// directory. The workbook writes into it until close() and the download reads it back
		// afterwards.
		Workbook wb=FastExcel.createWriteableWorkbook(tempfile);
		wb.open();
		Sheet sheet=wb.addSheet("导出薪资任务");
		// line is the 0-based row index and col the 0-based column index. Every setCell is
		// followed by col++, so a column's position is simply the number of cells written before
		// it in that row.
		int line=0,col=0;
		//生成表头
		sheet.setCell(line, col, "姓名");
		col++;
		sheet.setCell(line, col, "工号");
		col++;
		sheet.setCell(line, col, "性别");
		col++;
		sheet.setCell(line, col, "部门");
		col++;
		sheet.setCell(line, col, "所属单位");
		col++;
		sheet.setCell(line, col, "职务");
		col++;
		sheet.setCell(line, col, "岗位");
		col++;
		sheet.setCell(line, col, "是否在职");
		col++;
		sheet.setCell(line, col, "入职日期");
		col++;
		sheet.setCell(line, col, "离职日期");
		col++;
		sheet.setCell(line, col, "离职手续办理");
		col++;
		sheet.setCell(line, col, "是否转正");
		col++;
		sheet.setCell(line, col, "实际转正日期");
		col++;
		sheet.setCell(line, col, "薪资主管");
		col++;
		sheet.setCell(line, col, "薪资任务执行人");
		col++;
		sheet.setCell(line, col, "薪资任务审核人");
		col++;
		sheet.setCell(line, col, "薪资支付方式");
		col++;
		sheet.setCell(line, col, "银行");
		col++;
		sheet.setCell(line, col, "账号");
		col++;
		sheet.setCell(line, col, "是否全期");
		col++;
		sheet.setCell(line, col, "全期天数");
		col++;
		sheet.setCell(line, col, "应出勤天数");
		col++;
		// The fixed header ends with the level code and name. These 24 fixed columns (indices 0 to
		// 23) must match, one for one, the fixed cells written for each data row, so the dynamic
		// salary-item columns start at index 24.
		sheet.setCell(line, col, "薪资等级编号");
		col++;
		sheet.setCell(line, col, "薪资等级名称");
		col++;
		//生成表头 薪资项目开始列位置
		String salaryItemHql="from com.talvador.domain.SalaryItem as item " +
		"where item.useStatus=0 order by itemCode";
		// Only salary items with useStatus 0 become columns, in itemCode order. The same list
		// drives the data loop, so with three active items their values fall in columns 24, 25 and
		// 26 and the salary total in column 27.
		List<SalaryItem> salaryitemlist=teamdao.queryByHQL(salaryItemHql);
		for(SalaryItem salaryItem:salaryitemlist){
			sheet.setCell(line, col, salaryItem.getItemName());
			col++;
		}
		// Header for the signed sum of the salary-item cells that each row computes itself.
		sheet.setCell(line, col, "薪资项目合计");
		col++;
		//生成表头  考勤项目开始列位置
		sheet.setCell(line, col, "加班");
		col++;
		sheet.setCell(line, col, "请假");
		col++;
		sheet.setCell(line, col, "出差");
		col++;
		sheet.setCell(line, col, "迟到");
		col++;
		sheet.setCell(line, col, "早退");
		col++;
		sheet.setCell(line, col, "旷工");
		col++;
		sheet.setCell(line, col, "考勤项目合计");
		col++;
		//生成表头 福利项目开始列位置
		sheet.setCell(line, col, "福利发放");
		col++;
		sheet.setCell(line, col, "福利缴费方式");
		col++;
		sheet.setCell(line, col, "福利缴费单位");
		col++;
		sheet.setCell(line, col, "福利等级编号");
		col++;
		sheet.setCell(line, col, "福利等级名称");
		col++;
		// Each active WelfareItem gets two columns, company part then personal part, so n welfare
		// items add 2n columns. The two part totals follow them.
		String itemhql="from com.talvador.domain.WelfareItem as item " +
		"where item.useStatus=0 order by itemCode";
		List<WelfareItem> itemlist=teamdao.queryByHQL(itemhql);
		for(WelfareItem welfareItem:itemlist){
			sheet.setCell(line, col, welfareItem.getItemName()+"单位部分");
			col++;
			sheet.setCell(line, col, welfareItem.getItemName()+"个人部分");
			col++;
		}
		sheet.setCell(line, col, "单位部分合计");
		col++;
		sheet.setCell(line, col, "个人部分合计");
		col++;
		//生成表头 薪资附加项开始列位置
		String salaryExceptItemHql="from com.talvador.domain.SalaryExceptItem as item " +
		"where item.useStatus=0 order by itemCode";
		// One column per active SalaryExceptItem, in itemCode order. Data rows fill these columns
		// by matching stored detail rows to the item name, not the id.
		List<SalaryExceptItem> salaryexceptitemlist=
			teamdao.queryByHQL(salaryExceptItemHql);
		for(SalaryExceptItem salaryExceptItem:salaryexceptitemlist){
			sheet.setCell(line, col, salaryExceptItem.getItemName());
			col++;
		}
		sheet.setCell(line, col, "并发项目合计");
		col++;
		
		// The last four columns come straight from totals stored on the team detail, not from the
		// sums the row writes further left.
		sheet.setCell(line, col, "应发合计");
		col++;
		sheet.setCell(line, col, "代扣福利个人部分");
		col++;
		sheet.setCell(line, col, "个人所得税");
		col++;
		sheet.setCell(line, col, "税后总额");
		col++;
		
		
		// Header row finished, so data rows start at row index 1.
		line++;
		EmployeeDAO empdao=new EmployeeDAO();
		BankInfoDAO bankdao=new BankInfoDAO();
		SalaryLevelDAO salarleveldao=new SalaryLevelDAO();
		WelfareTeamDetailDAO welfareteamdetaildao=new WelfareTeamDetailDAO();
		// One sheet row per salary-team detail. col is reset to 0 and the cells are written in
		// exactly the order of the header.
		for(SalaryTeamDetail teamdetail:querylist){
			// Prints the current row index to stdout as progress. Together with the timestamp at
			// the end of the row, this shows how long each employee takes.
			System.out.println(line);
			
			col=0;
			Employee emp=teamdetail.getSalaryEmp();
			// The employee file is looked up per row by employee id. It supplies the staff number,
			// separation and formal status, pay type, bank data and welfare settings used in the
			// cells below.
			EmployeeFile empfile=empfiledao.findByEmpId(emp.getEmpId());
			// The level comes from the id stored on the team detail, not from the employee's
			// current level, so the export shows the level the detail was computed with.
			SalaryLevel salaryLevel=salarleveldao.findById(
					teamdetail.getSalaryLevelId());
			//姓名
			sheet.setCell(line, col, emp.getEmpName());
			col++;
			//工号
			sheet.setCell(line, col, empfile.getEmpNo());
			col++;
			//性别
			sheet.setCell(line, col, DataDicUtil.parseSex(emp.getSex()));
			col++;
			//部门
			sheet.setCell(line, col, teamdetail.getSalaryDept().getDeptName());
			col++;
			//所属单位
			sheet.setCell(line, col, teamdetail.getSalaryCorp().getCorpName());
			col++;
			//职务
			sheet.setCell(line, col, teamdetail.getSalaryTitle().getTitleName());
			col++;
			//岗位
			sheet.setCell(line, col, teamdetail.getSalaryDuty().getDutyName());
			col++;
			//是否在职
			sheet.setCell(line, col, emp.getEmpStatus()==1?"离职":"在职");
			col++;
			//入职日期
			sheet.setCell(line, col, 
					FormatUtil.formatDate("yyyy-MM-dd",emp.getInductionDate()));
			col++;
			//离职日期
			sheet.setCell(line, col, 
					FormatUtil.formatDate("yyyy-MM-dd",emp.getSeparationDate()));
			col++;
			//离职手续办理
			sheet.setCell(line, col, 
					empfile.getSeparationProcessStatus().shortValue()==1?"已办":"未办");
			col++;
			//是否转正
			sheet.setCell(line, col, 
					empfile.getFormalStatus().shortValue()==1?"已转正":"未转正");
			col++;
			//实际转正日期
			sheet.setCell(line, col, empfile.getFormalStatus().shortValue()==1?
					FormatUtil.formatDate("yyyy-MM-dd", empfile.getRealFormalDate()):"");
			col++;
			//薪资主管
			sheet.setCell(line, col, 
					dutydao.findById(
					teamdetail.getSalaryTeam().getSalaryLeaderDutyId()).getDutyName());
			col++;
			//薪资任务执行人
			sheet.setCell(line, col, 
					empdao.findById(teamdetail.getSalaryTeam().getSalaryLeaderEmpId()).getEmpName());
			col++;
			//薪资任务审核人
			sheet.setCell(line, col, 
					empdao.findById(teamdetail.getSalaryTeam().getSalaryApproveEmpId()).getEmpName());
			col++;
			//薪资支付方式
			sheet.setCell(line, col,
					DataDicUtil.parsePayType(empfile.getPayType()));
			col++;
			//银行
			sheet.setCell(line, col, 
					empfile.getBankId()==0?"":bankdao.findById(
							empfile.getBankId()).getBankName());
			col++;
			//账号
			sheet.setCell(line, col, empfile.getBankAccount());
			col++;
			//是否全期
			sheet.setCell(line, col, 
					teamdetail.getAttendanceTeamDetail().getIsFullPeriod().shortValue()==1?"是":"否");
			col++;
			//全期天数
			sheet.setCell(line, col, teamdetail.getAttendanceTeamDetail().getIsFullPeriod()
					.shortValue()==1?"0":(""+teamdetail.getAttendanceTeamDetail().getFullDayNum()));
			col++;
			//应出勤天数
			sheet.setCell(line, col, teamdetail.getAttendanceTeamDetail().getIsFullPeriod()
					.shortValue()==1?"0":(""+teamdetail.getAttendanceTeamDetail().getWorkDayNum()));
			col++;
			//薪资等级编号
			sheet.setCell(line, col, 
					salaryLevel.getLevelCode());
			col++;
			//薪资等级名称
			sheet.setCell(line, col,
					salaryLevel.getLevelName());
			col++;
			
			//////////////////////生成薪资数据项开始///////////////////
			double salarytotal=0;
			// Category 2 rows of this salary detail hold its stored salary-item amounts. They are
			// fetched once per detail and then matched to every salary-item column by itemId.
			String salarydetailitemhql="from com.talvador.domain.SalaryTeamDetailItem as item " +
					"where item.itemCategory=2 and item.teamDetail.id="+teamdetail.getId()+
					" order by item.itemNo";
			List<SalaryTeamDetailItem> salarydetailitemlist=
				teamdao.queryByHQL(salarydetailitemhql);
			// For each active item column, the first stored row with the same itemId supplies the
			// value, and caculateSymbols 2 negates it. Example: stored 5000 with symbol 1 and 300
			// with symbol 2 print 5000.00 and -300.00, and the total becomes 4700.00. An item with
			// no stored row prints 0.00 and adds nothing.
			for(SalaryItem salaryItem:salaryitemlist){
				double labelvalue=0;
				
				for(SalaryTeamDetailItem salaryTeamDetailItem:salarydetailitemlist){
					// Both ids are unboxed with intValue() because != on two Integer objects would
					// compare references rather than numbers.
					if(salaryTeamDetailItem.getItemId().intValue()!=
						salaryItem.getItemId().intValue()){
						continue;
					}
					labelvalue=salaryTeamDetailItem.getItemMoney();
					if(salaryTeamDetailItem.getCaculateSymbols().shortValue()==2)
						labelvalue=-labelvalue;
					salarytotal=salarytotal+labelvalue;
					break;
				}
				
				sheet.setCell(line, col, 
						FormatUtil.formatDouble(labelvalue, 2));
				col++;
			}
			// The printed total is the sum of the signed values just written, so it agrees with
			// the item cells to the left.
			sheet.setCell(line, col, FormatUtil.formatDouble(salarytotal, 2));
			col++;
			
			//////////////////////生成考勤数据项开始///////////////////
			double attendancetotal=0;
			double overtimetotal=0;
			double leavetotal=0;
			double traveltotal=0;
			double attendancetotal1=0;
			double attendancetotal2=0;
			double attendancetotal3=0;
			// Joins each category 1 salary row to the attendance item whose id is stored in
			// itemRelaId. Because two entities are selected, each result is an Object[] with the
			// salary row at index 0 and the attendance item at index 1.
			String attemdancedetailitemhql="from com.talvador.domain.SalaryTeamDetailItem as item," +
					"com.talvador.domain.AttendanceTeamDetailItem as attendanceitem " +
					" where item.itemCategory=1 and item.itemRelaId=attendanceitem.id " +
					"and item.teamDetail.id="+teamdetail.getId()+
					" order by item.itemNo";
			List<Object[]> attendancedetailitemlist=
				teamdao.queryByHQL(attemdancedetailitemhql);
			for(Object[] objects:attendancedetailitemlist){
				SalaryTeamDetailItem salaryitem=(SalaryTeamDetailItem)objects[0];
				AttendanceTeamDetailItem attendanceitem=(AttendanceTeamDetailItem)objects[1];
				// The attendance item's category picks the bucket: 1 overtime, 2 leave, 3 travel,
				// 4 late, 5 early leave, 6 absence, in header order. Leave money is subtracted and
				// the other buckets are added; categories outside 1 to 6 are skipped. Example:
				// overtime 200 and leave 150 print 200.00 and -150.00.
				if(attendanceitem.getItemCategory().shortValue()==1)
					overtimetotal=overtimetotal+salaryitem.getItemMoney();
				else if(attendanceitem.getItemCategory().shortValue()==2)
					leavetotal=leavetotal-salaryitem.getItemMoney();
				else if(attendanceitem.getItemCategory().shortValue()==3)
					traveltotal=traveltotal+salaryitem.getItemMoney();
				else if(attendanceitem.getItemCategory().shortValue()==4)
					attendancetotal1=attendancetotal1+salaryitem.getItemMoney();
				else if(attendanceitem.getItemCategory().shortValue()==5)
					attendancetotal2=attendancetotal2+salaryitem.getItemMoney();
				else if(attendanceitem.getItemCategory().shortValue()==6)
					attendancetotal3=attendancetotal3+salaryitem.getItemMoney();
			}
			//加班
			sheet.setCell(line, col, 
					FormatUtil.formatDouble(overtimetotal, 2));
			col++;
			// The attendance total is built from the same six bucket values that are printed, so
			// it equals their sum. With overtime 200 and leave -150 and nothing else, it prints
			// 50.00.
			attendancetotal=overtimetotal;
			//请假
			sheet.setCell(line, col, 
					FormatUtil.formatDouble(leavetotal, 2));
			col++;
			attendancetotal=attendancetotal+leavetotal;
			//出差
			sheet.setCell(line, col, 
					FormatUtil.formatDouble(traveltotal, 2));
			col++;
			attendancetotal=attendancetotal+traveltotal;
			//迟到
			sheet.setCell(line, col, 
				FormatUtil.formatDouble(attendancetotal1, 2));
			col++;
			attendancetotal=attendancetotal+attendancetotal1;
			//早退
			sheet.setCell(line, col, 
					FormatUtil.formatDouble(attendancetotal2, 2));
			col++;
			attendancetotal=attendancetotal+attendancetotal2;
			//缺勤
			sheet.setCell(line, col, 
					FormatUtil.formatDouble(attendancetotal3, 2));
			col++;
			attendancetotal=attendancetotal+attendancetotal3;
			//考勤项目合计
			sheet.setCell(line, col, 
					FormatUtil.formatDouble(attendancetotal, 2));
			col++;
			
			//////////////////////生成福利数据项开始///////////////////
			sheet.setCell(line, col, (empfile.getWelfareFlag().shortValue()==1)?"可发":"停发");
			col++;
			//福利缴费方式
			sheet.setCell(line, col, DataDicUtil.parseInsureFeeType(empfile.getInsureFeeType()));
			col++;
			// Paying corporation and welfare level are read from the employee file, so they show
			// the file's current values rather than anything stored on the salary detail.
			sheet.setCell(line, col, empfile.getSellCorp().getCorpName());
			col++;
			sheet.setCell(line, col, empfile.getWelfareLevel().getLevelCode());
			col++;
			sheet.setCell(line, col, empfile.getWelfareLevel().getLevelName());
			col++;
			//生成福利数据项
			if(teamdetail.getWelfareTeamDetailId().intValue()!=0){
				WelfareTeamDetail welfare=welfareteamdetaildao.findById(
						teamdetail.getWelfareTeamDetailId());
				// Columns follow the active WelfareItem order. For each item, the welfare detail's
				// item collection is scanned and the first entry with an equal name supplies the
				// company and personal amounts. Matching is by name, so an entry named differently
				// from every active item fills no column.
				for(WelfareItem welfareItem:itemlist){
					Iterator iter=welfare.getTeamDetailItems().iterator();
					boolean flag=false;
					while(iter.hasNext()){
						WelfareTeamDetailItem welfaredetailitem=
							(WelfareTeamDetailItem)iter.next();
						if(!welfaredetailitem.getItemName().equals(welfareItem.getItemName()))
							continue;
						sheet.setCell(line, col,FormatUtil.formatDouble(
								welfaredetailitem.getItemCorpMoney(), 2));
						col++;
						sheet.setCell(line, col,FormatUtil.formatDouble(
								welfaredetailitem.getItemPersonMoney(), 2));
						col++;	
						flag=true;
						break;
					}
					// No entry with that name was found, so two 0.00 cells keep the column count
					// at exactly two per welfare item.
					if(flag==false){
						sheet.setCell(line, col, "0.00");
						col++;
						sheet.setCell(line, col, "0.00");
						col++;
					}
				}
				// The part totals are the totals stored on the welfare detail, not sums of the
				// cells written above.
				sheet.setCell(line, col, 
						FormatUtil.formatDouble(welfare.getCorpWelfareTotal(), 2));
				col++;
				sheet.setCell(line, col, 
						FormatUtil.formatDouble(welfare.getPersonWelfareTotal(), 2));
				col++;
			}
			else{
				// Writes zero pairs for every active welfare item and then two zero totals,
				// mirroring the cell count of the linked-detail branch.
				for(WelfareItem welfareItem:itemlist){
					sheet.setCell(line, col, "0.00");
					col++;
					sheet.setCell(line, col, "0.00");
					col++;
				}
				sheet.setCell(line, col, "0.00");
				col++;
				sheet.setCell(line, col, "0.00");
				col++;
			}
				
			//////////////////////生成附加项开始///////////////////
			double excepttotal=0;
			// Category 4 rows of this salary detail hold the stored extra-item amounts. Unlike
			// salary items, they are matched to columns by item name, so renaming either side
			// breaks the match and the cell prints 0.00.
			String salarydetailexceptitemhql="from com.talvador.domain.SalaryTeamDetailItem as item " +
					"where item.itemCategory=4 and item.teamDetail.id="+teamdetail.getId()
					+" order by item.itemNo";
			List<SalaryTeamDetailItem> salarydetailitemlist2=
				teamdao.queryByHQL(salarydetailexceptitemhql);
			// Same rule as the salary items: the first row with the column's name gives the value,
			// and caculateSymbols 2 negates it. Example: 200 with symbol 1 and 80 with symbol 2
			// print 200.00 and -80.00, and the extra total is 120.00.
			for(SalaryExceptItem salaryExceptItem:salaryexceptitemlist){
				double labelvalue=0;
				
				for(SalaryTeamDetailItem salaryTeamDetailItem:salarydetailitemlist2){
					if(!salaryTeamDetailItem.getItemName().equals(
						salaryExceptItem.getItemName())){
						continue;
					}
					labelvalue=salaryTeamDetailItem.getItemMoney();
					if(salaryTeamDetailItem.getCaculateSymbols().shortValue()==2)
						labelvalue=-labelvalue;
					excepttotal=excepttotal+labelvalue;
					break;
				}
				
				sheet.setCell(line, col, 
						FormatUtil.formatDouble(labelvalue, 2));
				col++;
			}
			sheet.setCell(line, col, FormatUtil.formatDouble(excepttotal, 2));
			col++;
			// Gross, welfare deduction and tax are the stored totals of the detail. Example:
			// salaryTotal 8000, welfareTotal 800 and taxTotal 120 print 8000.00, 800.00 and
			// 120.00.
			sheet.setCell(line, col,FormatUtil.formatDouble(
						teamdetail.getSalaryTotal(), 2));
			col++;
			sheet.setCell(line, col, FormatUtil.formatDouble(
					teamdetail.getWelfareTotal(), 2));
			col++;
			sheet.setCell(line, col, FormatUtil.formatDouble(
					teamdetail.getTaxTotal(), 2));
			col++;
			// Net is computed here as stored salary total minus welfare total minus tax. In the
			// example it is 8000 - 800 - 120 = 7080.00.
			sheet.setCell(line, col, FormatUtil.formatDouble(
					teamdetail.getSalaryTotal()
					-teamdetail.getWelfareTotal()
					-teamdetail.getTaxTotal(), 2));
			col++;
			
			// Moves to the next row; the next iteration resets col to 0.
			line++;
			// Per-row timestamp on stdout, matching the row index printed at the start of the row.
			System.out.println(new Date());
		}
		
		// Closed before the temp file is read back, so the bytes streamed to the client are those
		// of the finished workbook.
		wb.close();
		System.out.println("导出薪资明细表结束:"+
				FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", new Date()));
		
		//	output excel file to client 
		String fileName="实际薪资表_"+FormatUtil.formatDate("yyyyMMddHHmmss", new Date())+".xls";
		// This content type, with the Content-Disposition header below, makes the browser offer
		// the sheet as a file download.
		response.setContentType("application/x-msdownload");
		// The name is encoded as GBK bytes and each byte is wrapped in one ISO-8859-1 character.
		// The header therefore carries the raw GBK bytes, and a client that decodes it as GBK
		// shows the Chinese file name.
		response.addHeader("Content-Disposition", "attachment; filename=\""
				+ new String(fileName.getBytes("GBK"), "ISO-8859-1") + "\"");
		// Copies the temp file to the response 128 bytes at a time. read() returns how many bytes
		// it actually read, so only that many are written, and -1 ends the loop at end of file.
		DataInputStream is=new DataInputStream(new FileInputStream(tempfile));
		DataOutputStream os=new DataOutputStream(response.getOutputStream());
		byte[] readBytes=new byte[128];
		int buffflag=-1;
		while((buffflag=is.read(readBytes))>-1){
			os.write(readBytes, 0, buffflag);
		}
		// The response stream is closed first, which completes the download; the file stream is
		// closed afterwards.
		os.close();
		is.close();
		
		// The temp file is removed only after it has been fully streamed. This line is reached
		// only when nothing above threw.
		tempfile.delete();
	}
	/**
	 * Exports the full salary detail sheet. It contains extended personal data, the standard
	 * amounts of the employee's salary level, standing extra items, unit prices per attendance
	 * category, attendance quantities, the computed salary and attendance money, the welfare
	 * block, the computed extra items and the summary columns. Scope is a team, or without teamId
	 * every detail of a period.
	 */
	public void exportSalaryDetail()throws Exception{
		System.out.println("开始导出明细表:"+
				FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", new Date()));
		String teamId=numericId(request.getParameter("teamId"));
		SalaryTeamDAO teamdao=new SalaryTeamDAO();
		EmployeeFileDAO empfiledao=new EmployeeFileDAO();
		DutyDAO dutydao=new DutyDAO();
		String hql="from com.talvador.domain.SalaryTeamDetail as teamdetail " +
		"where teamdetail.salaryTeam.teamId="+teamId+" order by " +
				"teamdetail.salaryEmp.empCode";
		// There is no executor filter here: without teamId, every salary-team detail of the period
		// is exported.
		if(teamId==null){
			String periodId=numericId(request.getParameter("periodId"));
			hql="from com.talvador.domain.SalaryTeamDetail as teamdetail " +
					"where teamdetail.salaryTeam.evaluePeriodId="+periodId+" order by " +
							"teamdetail.salaryEmp.empCode";
		}
		// Ordered by employee code. This list drives one data row per detail.
		List<SalaryTeamDetail> querylist=teamdao.queryByHQL(hql);
		
		//	create a tempfile for writing the sheet data
		File tempfile=new File(ConfigUtil.getTemplateDir()+System.currentTimeMillis());
		// Same temp-file scheme as exportSalaryTask: the name is the current millisecond in the
		// template directory.
		Workbook wb=FastExcel.createWriteableWorkbook(tempfile);
		wb.open();
		Sheet sheet=wb.addSheet("导出薪资任务");
		// Row and column counters, used exactly as in exportSalaryTask.
		int line=0,col=0;
		//生成表头
		sheet.setCell(line, col, "姓名");
		col++;
		sheet.setCell(line, col, "工号");
		col++;
		sheet.setCell(line, col, "性别");
		col++;
		sheet.setCell(line, col, "部门");
		col++;
		sheet.setCell(line, col, "部门类别");
		col++;
		sheet.setCell(line, col, "所属单位");
		col++;
		sheet.setCell(line, col, "职务");
		col++;
		sheet.setCell(line, col, "职务类别");
		col++;
		sheet.setCell(line, col, "岗位");
		col++;
		sheet.setCell(line, col, "岗位等级");
		col++;
		sheet.setCell(line, col, "岗位序列");
		col++;
		sheet.setCell(line, col, "副岗1");
		col++;
		sheet.setCell(line, col, "副岗2");
		col++;
		sheet.setCell(line, col, "副岗3");
		col++;
		sheet.setCell(line, col, "人员类别");
		col++;
		sheet.setCell(line, col, "是否在职");
		col++;
		sheet.setCell(line, col, "入职日期");
		col++;
		sheet.setCell(line, col, "离职日期");
		col++;
		sheet.setCell(line, col, "离职手续办理");
		col++;
		sheet.setCell(line, col, "离职手续办理日期");
		col++;
		sheet.setCell(line, col, "是否转正");
		col++;
		sheet.setCell(line, col, "实际转正日期");
		col++;
		sheet.setCell(line, col, "证件类别");
		col++;
		sheet.setCell(line, col, "证件号");
		col++;
		sheet.setCell(line, col, "出生日期");
		col++;
		sheet.setCell(line, col, "工作地点");
		col++;
		sheet.setCell(line, col, "班次");
		col++;
		sheet.setCell(line, col, "民族");
		col++;
		sheet.setCell(line, col, "籍贯");
		col++;
		sheet.setCell(line, col, "政治面貌");
		col++;
		sheet.setCell(line, col, "户口性质");
		col++;
		sheet.setCell(line, col, "学历");
		col++;
		sheet.setCell(line, col, "学位");
		col++;
		sheet.setCell(line, col, "所学专业");
		col++;
		sheet.setCell(line, col, "就业状态");
		col++;
		sheet.setCell(line, col, "备注");
		col++;
		
		// After 36 personal columns come seven salary-team and payment columns and then the level
		// code and name. The first salary-item block therefore starts at index 45, and each data
		// row must write the same 45 fixed cells.
		sheet.setCell(line, col, "薪资主管");
		col++;
		sheet.setCell(line, col, "薪资任务执行人");
		col++;
		sheet.setCell(line, col, "薪资任务审核人");
		col++;
		sheet.setCell(line, col, "薪资任务分配人");
		col++;
		sheet.setCell(line, col, "薪资支付方式");
		col++;
		sheet.setCell(line, col, "银行");
		col++;
		sheet.setCell(line, col, "账号");
		col++;
		//生成表头
		sheet.setCell(line, col, "薪资等级编号");
		col++;
		sheet.setCell(line, col, "薪资等级名称");
		col++;
		//生成表头 薪资项目开始列位置
		String salaryItemHql="from com.talvador.domain.SalaryItem as item " +
				"where item.useStatus=0 order by itemCode";
		// This first block of salary-item columns holds the standard amounts defined for the row's
		// salary level. The same names appear again further right for the amounts actually stored
		// on the salary detail.
		List<SalaryItem> salaryitemlist=teamdao.queryByHQL(salaryItemHql);
		for(SalaryItem salaryItem:salaryitemlist){
			sheet.setCell(line, col, salaryItem.getItemName());
			col++;
		}
		sheet.setCell(line, col, "薪资项目合计");
		col++;
		//生成表头 薪资附加项开始列位置
		String salaryExceptItemHql="from com.talvador.domain.SalaryExceptItem as item " +
				"where item.useStatus=0 order by itemCode";
		// The first extra-item block is filled from the employee's standing SalaryExceptItemDetail
		// settings. The second block, further right, comes from the stored detail rows.
		List<SalaryExceptItem> salaryexceptitemlist=
			teamdao.queryByHQL(salaryExceptItemHql);
		for(SalaryExceptItem salaryExceptItem:salaryexceptitemlist){
			sheet.setCell(line, col, salaryExceptItem.getItemName());
			col++;
		}
		sheet.setCell(line, col, "并发项目合计");
		col++;
		
		//生成考勤项目列
		WorkPriceDAO workpricedao=new WorkPriceDAO();
		//加班列
		String overtimehql="from com.talvador.domain.WorkOvertimeCategory where useStatus=0 order by categoryCode";
		// Four lists set the column order of both the unit-price block and the quantity block:
		// overtime, leave and travel categories, then the items of active attendance types. Each
		// list is fetched once and reused for the header and every row.
		List<WorkOvertimeCategory> overtimelist=workpricedao.queryByHQL(overtimehql);
		for(WorkOvertimeCategory workOvertimeCategory:overtimelist){
			sheet.setCell(line, col, workOvertimeCategory.getCategoryName());
			col++;
		}
		//请假列
		String leavehql="from com.talvador.domain.LeaveCategory where useStatus=0 order by categoryCode";
		List<LeaveCategory> leavelist=workpricedao.queryByHQL(leavehql);
		for(LeaveCategory leaveCategory:leavelist){
			sheet.setCell(line, col, leaveCategory.getCategoryName());
			col++;
		}
		//出差列
		String travelhql="from com.talvador.domain.TravelCategory where useStatus=0 order by categoryCode";
		List<TravelCategory> travellist=workpricedao.queryByHQL(travelhql);
		for(TravelCategory travelCategory:travellist){
			sheet.setCell(line, col, travelCategory.getCategoryName());
			col++;
		}
		//缺勤列
		String attendencetypehql="from com.talvador.domain.AttendanceType where useStatus=0 order by typeCode";
		List<AttendanceType> attendencetypelist=workpricedao.queryByHQL(attendencetypehql);
		for(AttendanceType attendanceType:attendencetypelist){
			// Only items whose own useStatus is 0 get a column, even inside an active type. The
			// order comes from the type's mapped collection, and the header and every row walk it
			// again, so the columns line up only while the collection returns its items in the
			// same order each time.
			Iterator iter=attendanceType.getHrTblAttendancetypeitems().iterator();
			while(iter.hasNext()){
				AttendanceTypeItem item=(AttendanceTypeItem)iter.next();
				if(item.getUseStatus().shortValue()==0){
					sheet.setCell(line, col, item.getItemName());
					col++;
				}
			}
		}
		//考勤主管
		
		sheet.setCell(line, col, "考勤主管");
		col++;
		sheet.setCell(line, col, "考勤任务执行人");
		col++;
		sheet.setCell(line, col, "考勤任务审核人");
		col++;
		sheet.setCell(line, col, "考勤任务分配人");
		col++;
		// Seven attendance-team columns: four people, the full-period flag and the two day counts.
		// They are filled from the attendance detail linked to each salary detail.
		sheet.setCell(line, col, "是否全期");
		col++;
		sheet.setCell(line, col, "全期天数");
		col++;
		sheet.setCell(line, col, "应出勤天数");
		col++;
		
		//生成表头
		for(WorkOvertimeCategory workOvertimeCategory:overtimelist){
			sheet.setCell(line, col, workOvertimeCategory.getCategoryName());
			col++;
		}
		for(LeaveCategory leaveCategory:leavelist){
			sheet.setCell(line, col, leaveCategory.getCategoryName());
			col++;
		}
		for(TravelCategory travelCategory:travellist){
			sheet.setCell(line, col, travelCategory.getCategoryName());
			col++;
		}
		for(AttendanceType attendanceType:attendencetypelist){
			Iterator iter=attendanceType.getHrTblAttendancetypeitems().iterator();
			while(iter.hasNext()){
				AttendanceTypeItem item=(AttendanceTypeItem)iter.next();
				if(item.getUseStatus().shortValue()==0){
					sheet.setCell(line, col, item.getItemName());
					col++;
				}
			}
		}
		
		//薪资项目列
		for(SalaryItem salaryItem:salaryitemlist){
			sheet.setCell(line, col, salaryItem.getItemName());
			col++;
		}
		sheet.setCell(line, col, "薪资项目合计");
		col++;
		// The six attendance money buckets and their total, in the same order as exportSalaryTask.
		sheet.setCell(line, col, "加班");
		col++;
		sheet.setCell(line, col, "请假");
		col++;
		sheet.setCell(line, col, "出差");
		col++;
		sheet.setCell(line, col, "迟到");
		col++;
		sheet.setCell(line, col, "早退");
		col++;
		sheet.setCell(line, col, "旷工");
		col++;
		sheet.setCell(line, col, "考勤项目合计");
		col++;
		
		//福利
		sheet.setCell(line, col, "福利主管");
		// Welfare block. First come the four welfare-team people and three insurance numbers,
		// which rows without a linked welfare detail leave blank. Then the payment settings and
		// the per-item company and personal parts follow.
		col++;
		sheet.setCell(line, col, "福利任务执行人");
		col++;
		sheet.setCell(line, col, "福利任务审核人");
		col++;
		sheet.setCell(line, col, "福利任务分配人");
		col++;
		sheet.setCell(line, col, "社会保障号");
		col++;
		sheet.setCell(line, col, "医疗保险号");
		col++;
		sheet.setCell(line, col, "住房公积金号");
		col++;
		sheet.setCell(line, col, "福利发放");
		col++;
		sheet.setCell(line, col, "福利缴费方式");
		col++;
		sheet.setCell(line, col, "福利缴费单位");
		col++;
		sheet.setCell(line, col, "福利等级编号");
		col++;
		sheet.setCell(line, col, "福利等级名称");
		col++;
		String itemhql="from com.talvador.domain.WelfareItem as item " +
				"where item.useStatus=0 order by itemCode";
		List<WelfareItem> itemlist=workpricedao.queryByHQL(itemhql);
		for(WelfareItem welfareItem:itemlist){
			sheet.setCell(line, col, welfareItem.getItemName()+"单位部分");
			col++;
			sheet.setCell(line, col, welfareItem.getItemName()+"个人部分");
			col++;
		}
		sheet.setCell(line, col, "单位部分合计");
		col++;
		sheet.setCell(line, col, "个人部分合计");
		col++;
		
		
		//生成附加项
		for(SalaryExceptItem salaryExceptItem:salaryexceptitemlist){
			sheet.setCell(line, col, salaryExceptItem.getItemName());
			col++;
		}
		sheet.setCell(line, col, "并发项目合计");
		col++;
		
		// Summary columns, identical to the end of exportSalaryTask.
		sheet.setCell(line, col, "应发合计");
		col++;
		sheet.setCell(line, col, "代扣福利个人部分");
		col++;
		sheet.setCell(line, col, "个人所得税");
		col++;
		sheet.setCell(line, col, "税后总额");
		col++;
		
		line++;
		// Shared by the DataDicUtil.getDicItemName calls that turn dictionary ids on the employee
		// file into names.
		DataDicItemDAO dicitemdao=new DataDicItemDAO();
		EmployeeDAO empdao=new EmployeeDAO();
		BankInfoDAO bankdao=new BankInfoDAO();
		SalaryLevelDAO salarleveldao=new SalaryLevelDAO();
		WelfareTeamDetailDAO welfareteamdetaildao=new WelfareTeamDetailDAO();
		
		// One row per salary detail. col restarts at 0 and the cells follow the header order
		// exactly.
		for(SalaryTeamDetail teamdetail:querylist){
			
			col=0;
			Employee emp=teamdetail.getSalaryEmp();
			EmployeeFile empfile=empfiledao.findByEmpId(emp.getEmpId());
			
			// The level id stored on the salary detail selects the standard amounts and every work
			// price in this row.
			SalaryLevel salaryLevel=salarleveldao.findById(teamdetail.getSalaryLevelId());
			
			//姓名
			sheet.setCell(line, col, emp.getEmpName());
			col++;
			//工号
			sheet.setCell(line, col, empfile.getEmpNo());
			col++;
			//性别
			sheet.setCell(line, col, DataDicUtil.parseSex(emp.getSex()));
			col++;
			//部门
			sheet.setCell(line, col, teamdetail.getSalaryDept().getDeptName());
			col++;
			//部门类别
			sheet.setCell(line, col, teamdetail.getSalaryDept().getCategory().getCategoryName());
			col++;
			//所属单位
			sheet.setCell(line, col, teamdetail.getSalaryCorp().getCorpName());
			col++;
			//职务
			sheet.setCell(line, col, teamdetail.getSalaryTitle().getTitleName());
			col++;
			//职务类别
			sheet.setCell(line, col, teamdetail.getSalaryTitle().getTitleCategory().getTitleCategoryName());
			col++;
			//岗位
			sheet.setCell(line, col, teamdetail.getSalaryDuty().getDutyName());
			col++;
			//岗位等级
			sheet.setCell(line, col, teamdetail.getSalaryDuty().getDutyLevel().getLevelName());
			col++;
			//岗位序列
			sheet.setCell(line, col, teamdetail.getSalaryDuty().getDutySequence().getSequenceName());
			col++;
			// Vice duties are optional: a null reference prints an empty cell instead of a duty
			// name.
			sheet.setCell(line, col, empfile.getViceDuty1()==null?"":empfile.getViceDuty1().getDutyName());
			col++;
			sheet.setCell(line, col, empfile.getViceDuty2()==null?"":empfile.getViceDuty2().getDutyName());
			col++;
			sheet.setCell(line, col, empfile.getViceDuty3()==null?"":empfile.getViceDuty3().getDutyName());
			col++;
			//人员类别
			sheet.setCell(line, col, teamdetail.getSalaryEmpCategory().getEmpCategoryName());
			col++;
			//是否在职
			sheet.setCell(line, col, emp.getEmpStatus()==1?"离职":"在职");
			col++;
			//入职日期
			sheet.setCell(line, col, 
					FormatUtil.formatDate("yyyy-MM-dd",emp.getInductionDate()));
			col++;
			//离职日期
			sheet.setCell(line, col, 
					emp.getEmpStatus()==1?FormatUtil.formatDate("yyyy-MM-dd",emp.getSeparationDate()):"");
			col++;
			//离职手续办理
			sheet.setCell(line, col,
					empfile.getSeparationProcessStatus().shortValue()==1?"已办":"未办");
			col++;
			//离职手续办理日期
			sheet.setCell(line, col, FormatUtil.formatDate("yyyy-MM-dd", empfile.getSeparationProcessDate()));
			col++;
			//是否转正
			sheet.setCell(line, col, 
					empfile.getFormalStatus().shortValue()==1?"已转正":"未转正");
			col++;
			//实际转正日期
			sheet.setCell(line, col, empfile.getFormalStatus().shortValue()==1?
					FormatUtil.formatDate("yyyy-MM-dd", empfile.getRealFormalDate()):"");
			col++;
			//证件类别
			sheet.setCell(line, col, empfile.getIdNoCategory().getName());
			col++;
			//证件号
			sheet.setCell(line, col, emp.getIdNo());
			col++;
			//出生日期
			sheet.setCell(line, col,FormatUtil.formatDate("yyyy-MM-dd", emp.getBirthday()));
			col++;
			//工作地点
			sheet.setCell(line, col, 
					empfile.getWorkplace()==null?"":empfile.getWorkplace().getDeptName());
			col++;
			//班次
			sheet.setCell(line, col, 
					DataDicUtil.getDicItemName(empfile.getShiftType(),dicitemdao));
			col++;
			//民族
			sheet.setCell(line, col,
					DataDicUtil.getDicItemName(empfile.getNationality(), dicitemdao));
			col++;
			//籍贯
			sheet.setCell(line, col, 
					DataDicUtil.getDicItemName(empfile.getNativePlace(), dicitemdao));
			col++;
			//政治面貌
			sheet.setCell(line, col, 
					DataDicUtil.getDicItemName(empfile.getPoliticalFace(), dicitemdao));
			col++;
			//户口性质
			sheet.setCell(line, col, 
					DataDicUtil.getDicItemName(empfile.getAccountsType(), dicitemdao));
			col++;
			//学历
			sheet.setCell(line, col, 
					DataDicUtil.getDicItemName(empfile.getEducation(), dicitemdao));
			col++;
			//学位
			sheet.setCell(line, col, 
					DataDicUtil.getDicItemName(empfile.getDegree(), dicitemdao));
			col++;
			//所学专业
			sheet.setCell(line, col, empfile.getMajor());
			col++;
			//就业状态
			sheet.setCell(line, col, 
					DataDicUtil.getDicItemName(empfile.getWorkStatus(), dicitemdao));
			col++;
			//备注
			sheet.setCell(line, col, emp.getRemarks());
			col++;
			
			
			
			//薪资主管
			sheet.setCell(line, col, 
					dutydao.findById(
					teamdetail.getSalaryTeam().getSalaryLeaderDutyId()).getDutyName());
			col++;
			//薪资任务执行人
			sheet.setCell(line, col, 
					empdao.findById(teamdetail.getSalaryTeam().getSalaryLeaderEmpId()).getEmpName());
			col++;
			//薪资任务审核人
			sheet.setCell(line, col, 
					empdao.findById(teamdetail.getSalaryTeam().getSalaryApproveEmpId()).getEmpName());
			col++;
			//薪资任务分配人
			sheet.setCell(line, col, 
					empdao.findById(teamdetail.getSalaryTeam().getCreateEmpId()).getEmpName());
			col++;
			//薪资支付方式
			sheet.setCell(line, col,
					empfile.getPayType().shortValue()==1?"银行":"现金");
			col++;
			//银行
			sheet.setCell(line, col, 
					empfile.getBankId()==0?"":bankdao.findById(
							empfile.getBankId()).getBankName());
			col++;
			//账号
			sheet.setCell(line, col, empfile.getBankAccount());
			col++;
			//薪资等级编号
			sheet.setCell(line, col, 
					salaryLevel.getLevelCode());
			col++;
			//薪资等级名称
			sheet.setCell(line, col,
					salaryLevel.getLevelName());
			col++;
			//////////////////////生成薪资数据项开始///////////////////
			double salarytotal=0;
			// For each active salary item, SalaryItemLevel rows with that itemId, useStauts 1 and
			// the row's level are queried. A value is printed and added only when exactly one row
			// matches; zero or several matches print "0". One query runs per item per employee.
			for(SalaryItem salaryItem:salaryitemlist){
				//查找薪资等级中是否有该项薪资
				String salarylevelhql="from com.talvador.domain.SalaryItemLevel as itemlevel " +
						"where itemlevel.itemId="+salaryItem.getItemId()+" and" +
								" itemlevel.useStauts=1 and itemlevel.levelId="+
								salaryLevel.getLevelId();
				List<SalaryItemLevel> salarylevellist=
					teamdao.queryByHQL(salarylevelhql);
				if(salarylevellist.size()==1){
					sheet.setCell(line, col,FormatUtil.formatDouble(salarylevellist.get(0).getMoney(),2));
					salarytotal=salarytotal+salarylevellist.get(0).getMoney();
					col++;
				}else{
					sheet.setCell(line, col,"0");
					col++;
				}
					
			}
			// The sum of the standard amounts that were found. Items printed as "0" add nothing to
			// it.
			sheet.setCell(line, col, FormatUtil.formatDouble(salarytotal, 2));
			col++;
			
			//附加项目
			String salaryexcepthql="from com.talvador.domain.SalaryExceptItemDetail as itemdetail" +
					" where itemdetail.employee.empId="+teamdetail.getSalaryEmp().getEmpId()+
					" and itemdetail.useStatus=0 order by itemdetail.item.itemCode";
			List<SalaryExceptItemDetail> exceptitemlist=
				teamdao.queryByHQL(salaryexcepthql);
			double exceptitemtotal=0;
			// With no standing settings, every extra-item column prints "0" and the total below
			// stays 0.00.
			if(exceptitemlist.size()==0){
				for(SalaryExceptItem salaryExceptItem:salaryexceptitemlist){
					sheet.setCell(line, col,"0");
					col++;
				}
			}
			else{
				// The first setting whose item id matches the column supplies the cell, printed
				// unsigned. The total adds it when the item's caculateSymbols is 1 and subtracts
				// it otherwise. Example: 200 with symbol 1 and 50 with symbol 2 print 200.00 and
				// 50.00 and a total of 150.00.
				for(SalaryExceptItem salaryExceptItem:salaryexceptitemlist){
					String labelvalue="0";
					for(SalaryExceptItemDetail salaryExceptItemDetail:exceptitemlist){
						if(salaryExceptItemDetail.getItem().getItemId().intValue()
							!=salaryExceptItem.getItemId().intValue())
							continue;
						labelvalue=FormatUtil.formatDouble(salaryExceptItemDetail.getMoney(),2);
						if(salaryExceptItemDetail.getItem().getCaculateSymbols().shortValue()==1){
							exceptitemtotal=MathUtil.add(exceptitemtotal, salaryExceptItemDetail.getMoney());
						}else{
							exceptitemtotal=MathUtil.sub(exceptitemtotal, salaryExceptItemDetail.getMoney());
						}
						break;
					}
					sheet.setCell(line, col, labelvalue);
					col++;
				}
			}
			//并发项目合计
			sheet.setCell(line, col, FormatUtil.formatDouble(exceptitemtotal, 2));
			col++;
			
			//考勤工价
			WorkPrice price=null;
			//加班
			for(WorkOvertimeCategory workOvertimeCategory:overtimelist){
				// Looks up the unit price for the level, a kind number and the category id. The
				// kinds 1 to 4 passed in this row follow the overtime, leave, travel and
				// attendance-type-item lists. A missing price prints "0".
				price=workpricedao.findByLevel(salaryLevel.getLevelId(), 1, workOvertimeCategory.getCategoryId());
				sheet.setCell(line, col, price==null?"0":FormatUtil.formatDouble(price.getPrice().doubleValue(),2));
				col++;
			}
			//请假
			for(LeaveCategory leaveCategory:leavelist){
				price=workpricedao.findByLevel(salaryLevel.getLevelId(), 2, leaveCategory.getCategoryId());
				sheet.setCell(line, col, price==null?"0":FormatUtil.formatDouble(price.getPrice().doubleValue(),2));
				col++;
			}
			//出差列
			for(TravelCategory travelCategory:travellist){
				price=workpricedao.findByLevel(salaryLevel.getLevelId(), 3, travelCategory.getCategoryId());
				sheet.setCell(line, col, price==null?"0":FormatUtil.formatDouble(price.getPrice().doubleValue(),2));
				col++;
			}
			//缺勤列
			for(AttendanceType attendanceType:attendencetypelist){
				Iterator iter=attendanceType.getHrTblAttendancetypeitems().iterator();
				while(iter.hasNext()){
					AttendanceTypeItem item=(AttendanceTypeItem)iter.next();
					if(item.getUseStatus().shortValue()==0){
						// Attendance-type items use kind 4 with the item id, so each active item
						// gets its own price column.
						price=workpricedao.findByLevel(salaryLevel.getLevelId(), 4, item.getItemId());
						sheet.setCell(line, col, price==null?"0":FormatUtil.formatDouble(price.getPrice().doubleValue(),2));
						col++;
					}
				}
			}
			
			//考勤主管
			
			sheet.setCell(line, col,
					dutydao.findById(teamdetail.getAttendanceTeamDetail().getAttendanceTeam().getHrLeaderDutyId()).getDutyName());
			col++;
			//考勤任务执行人
			sheet.setCell(line, col,
					empdao.findById(teamdetail.getAttendanceTeamDetail().getAttendanceTeam().getHrleaderEmpId()).getEmpName());
			col++;
			//考勤任务审核人
			sheet.setCell(line, col, 
					empdao.findById(teamdetail.getAttendanceTeamDetail().getAttendanceTeam().getHrApproveEmpId()).getEmpName());
			col++;
			//考勤任务分配人
			sheet.setCell(line, col, 
					empdao.findById(teamdetail.getAttendanceTeamDetail().getAttendanceTeam().getCreateEmpId()).getEmpName());
			col++;
			//是否全期
			sheet.setCell(line, col, 
					teamdetail.getAttendanceTeamDetail().getIsFullPeriod().shortValue()==1?"是":"否");
			col++;
			//全期天数
			sheet.setCell(line, col, teamdetail.getAttendanceTeamDetail().getIsFullPeriod()
					.shortValue()==1?"0":(""+teamdetail.getAttendanceTeamDetail().getFullDayNum()));
			col++;
			//应出勤天数
			sheet.setCell(line, col, teamdetail.getAttendanceTeamDetail().getIsFullPeriod()
					.shortValue()==1?"0":(""+teamdetail.getAttendanceTeamDetail().getWorkDayNum()));
			col++;
			
			//生成考勤细项
			//加班
			String overtimeitemhql="from com.talvador.domain.AttendanceTeamDetailItem as item " +
					"where item.itemCategory =1 and item.teamDetail.id="+
					teamdetail.getAttendanceTeamDetail().getId();
			// Overtime items (category 1) of the linked attendance detail. For each overtime
			// category, every item with a matching itemTypeId adds its itemNum, so entries of 1.5
			// and 2 print 3.50. A category without entries prints 0.00.
			List<AttendanceTeamDetailItem> ovetimeitemlist=teamdao.queryByHQL(overtimeitemhql);
			for(WorkOvertimeCategory workOvertimeCategory:overtimelist){
				double totalnum=0;
				for(AttendanceTeamDetailItem attendanceTeamDetailItem:ovetimeitemlist){
					if(attendanceTeamDetailItem.getItemTypeId().intValue()==
						workOvertimeCategory.getCategoryId().intValue()){
						totalnum=totalnum+attendanceTeamDetailItem.getItemNum();
					}
				}
				sheet.setCell(line, col, FormatUtil.formatDouble(totalnum,2));
				col++;
			}
			//请假列
			String leaveitemhql="from com.talvador.domain.AttendanceTeamDetailItem as item " +
					"where item.itemCategory =2 and item.teamDetail.id="+
					teamdetail.getAttendanceTeamDetail().getId();
			// Same summation for leave items (category 2), matched against the leave category ids.
			List<AttendanceTeamDetailItem> leaveitemlist=teamdao.queryByHQL(leaveitemhql);
			for(LeaveCategory leaveCategory:leavelist){
				double totalnum=0;
				for(AttendanceTeamDetailItem attendanceTeamDetailItem:leaveitemlist){
					if(attendanceTeamDetailItem.getItemTypeId().intValue()==
						leaveCategory.getCategoryId().intValue()){
						totalnum=totalnum+attendanceTeamDetailItem.getItemNum();
					}
				}
				sheet.setCell(line, col, FormatUtil.formatDouble(totalnum,2));
				col++;
			}
			//出差列
			String travelitemhql="from com.talvador.domain.AttendanceTeamDetailItem as item " +
					"where item.itemCategory =3 and item.teamDetail.id="+
					teamdetail.getAttendanceTeamDetail().getId();
			// Same summation for travel items (category 3), matched against the travel category
			// ids.
			List<AttendanceTeamDetailItem> travelitemlist=teamdao.queryByHQL(travelitemhql);
			for(TravelCategory travelCategory:travellist){
				double totalnum=0;
				for(AttendanceTeamDetailItem attendanceTeamDetailItem:travelitemlist){
					if(attendanceTeamDetailItem.getItemTypeId().intValue()==
										travelCategory.getCategoryId().intValue()){
						totalnum=totalnum+attendanceTeamDetailItem.getItemNum();
					}
				}
				sheet.setCell(line, col, FormatUtil.formatDouble(totalnum,2));
				col++;
			}
			//缺勤列
			String attendanceitemhql="from com.talvador.domain.AttendanceTeamDetailItem as item " +
			"where item.itemCategory >=4 and item.teamDetail.id="+
			teamdetail.getAttendanceTeamDetail().getId();
			// Category 4 and above collects every remaining attendance item. These are matched
			// against attendance-type item ids rather than category ids.
			List<AttendanceTeamDetailItem> attendanceitemlist=teamdao.queryByHQL(attendanceitemhql);
			for(AttendanceType attendanceType:attendencetypelist){
				Iterator iter=attendanceType.getHrTblAttendancetypeitems().iterator();
				while(iter.hasNext()){
					AttendanceTypeItem item=(AttendanceTypeItem)iter.next();
					if(item.getUseStatus().shortValue()==0){
						double totalnum=0;
						for(AttendanceTeamDetailItem attendanceTeamDetailItem:attendanceitemlist){
							if(attendanceTeamDetailItem.getItemTypeId().intValue()==item.getItemId().intValue()){
								totalnum=totalnum+attendanceTeamDetailItem.getItemNum();
							}
						}
						sheet.setCell(line, col, FormatUtil.formatDouble(totalnum,2));
						col++;
					}
				}
			}
			
			
			//////////////////////生成薪资数据项开始///////////////////
			salarytotal=0;
			// salarytotal was reset just before this because it still held the standard-amount
			// sum. From here it collects the stored category 2 amounts, exactly as in
			// exportSalaryTask.
			String salarydetailitemhql="from com.talvador.domain.SalaryTeamDetailItem as item " +
			"where item.itemCategory=2 and item.teamDetail.id="+teamdetail.getId()+
			" order by item.itemCategory,item.itemNo";
			List<SalaryTeamDetailItem> salarydetailitemlist=
			teamdao.queryByHQL(salarydetailitemhql);
			for(SalaryItem salaryItem:salaryitemlist){
				double labelvalue=0;
				for(SalaryTeamDetailItem salaryTeamDetailItem:salarydetailitemlist){
					if(salaryTeamDetailItem.getItemId().intValue()!=
							salaryItem.getItemId().intValue()){
						continue;
					}
					labelvalue=salaryTeamDetailItem.getItemMoney();
					if(salaryTeamDetailItem.getCaculateSymbols().shortValue()==2)
						labelvalue=-labelvalue;
					salarytotal=salarytotal+labelvalue;
					break;
				}
				
				sheet.setCell(line, col, 
				FormatUtil.formatDouble(labelvalue, 2));
				col++;
			}
			sheet.setCell(line, col, FormatUtil.formatDouble(salarytotal, 2));
			col++;
			
			//////////////////////生成考勤数据项开始///////////////////
			double attendancetotal=0;
			double overtimetotal=0;
			double leavetotal=0;
			double traveltotal=0;
			double attendancetotal1=0;
			double attendancetotal2=0;
			double attendancetotal3=0;
			// Same join of category 1 salary rows to their attendance items as in
			// exportSalaryTask, producing the six money buckets.
			String attemdancedetailitemhql="from com.talvador.domain.SalaryTeamDetailItem as item," +
			"com.talvador.domain.AttendanceTeamDetailItem as attendanceitem " +
			" where item.itemCategory=1 and item.itemRelaId=attendanceitem.id " +
			"and item.teamDetail.id="+teamdetail.getId()+
			" order by item.itemNo";
			List<Object[]> attendancedetailitemlist=
			teamdao.queryByHQL(attemdancedetailitemhql);
			for(Object[] objects:attendancedetailitemlist){
				SalaryTeamDetailItem salaryitem=(SalaryTeamDetailItem)objects[0];
				AttendanceTeamDetailItem attendanceitem=(AttendanceTeamDetailItem)objects[1];
				if(attendanceitem.getItemCategory().shortValue()==1)
					overtimetotal=overtimetotal+salaryitem.getItemMoney();
				else if(attendanceitem.getItemCategory().shortValue()==2)
					leavetotal=leavetotal-salaryitem.getItemMoney();
				else if(attendanceitem.getItemCategory().shortValue()==3)
					traveltotal=traveltotal+salaryitem.getItemMoney();
				else if(attendanceitem.getItemCategory().shortValue()==4)
					attendancetotal1=attendancetotal1+salaryitem.getItemMoney();
				else if(attendanceitem.getItemCategory().shortValue()==5)
					attendancetotal2=attendancetotal2+salaryitem.getItemMoney();
				else if(attendanceitem.getItemCategory().shortValue()==6)
					attendancetotal3=attendancetotal3+salaryitem.getItemMoney();
			}
			//加班
			sheet.setCell(line, col, 
					FormatUtil.formatDouble(overtimetotal, 2));
			col++;
			attendancetotal=overtimetotal;
			//请假
			sheet.setCell(line, col, 
					FormatUtil.formatDouble(leavetotal, 2));
			col++;
			attendancetotal=attendancetotal+leavetotal;
			//出差
			sheet.setCell(line, col, 
					FormatUtil.formatDouble(traveltotal, 2));
			col++;
			attendancetotal=attendancetotal+traveltotal;
			//迟到
			sheet.setCell(line, col, 
				FormatUtil.formatDouble(attendancetotal1, 2));
			col++;
			attendancetotal=attendancetotal+attendancetotal1;
			//早退
			sheet.setCell(line, col, 
					FormatUtil.formatDouble(attendancetotal2, 2));
			col++;
			attendancetotal=attendancetotal+attendancetotal2;
			//缺勤
			sheet.setCell(line, col, 
					FormatUtil.formatDouble(attendancetotal3, 2));
			col++;
			attendancetotal=attendancetotal+attendancetotal3;
			//考勤项目合计
			sheet.setCell(line, col, 
					FormatUtil.formatDouble(attendancetotal, 2));
			col++;
			
			// With a linked welfare detail, the four welfare-team people are looked up from ids on
			// its welfare team before the insurance numbers and item parts.
			if(teamdetail.getWelfareTeamDetailId().intValue()!=0){
				WelfareTeamDetail welfare=welfareteamdetaildao.findById(
						teamdetail.getWelfareTeamDetailId());
				
				sheet.setCell(line, col, 
						dutydao.findById(welfare.getWelfareTeam().getWelfareLeaderDutyId()).getDutyName());
				col++;
				sheet.setCell(line, col, empdao.findById(welfare.getWelfareTeam().getWelfareLeaderEmpId()).getEmpName());
				col++;
				sheet.setCell(line, col, empdao.findById(welfare.getWelfareTeam().getWelfareApproveEmpId()).getEmpName());
				col++;
				sheet.setCell(line, col, empdao.findById(welfare.getWelfareTeam().getCreateEmpId()).getEmpName());
				col++;
				// Social insurance, health insurance and housing fund numbers come from the
				// employee file.
				sheet.setCell(line, col, empfile.getSocialInsureNo());
				col++;
				sheet.setCell(line, col, empfile.getHealthInsureNo());
				col++;
				sheet.setCell(line, col, empfile.getHouseFundNo());
				col++;
				sheet.setCell(line, col, (empfile.getWelfareFlag().shortValue()==1)?"可发":"停发");
				col++;
				//福利缴费方式
				sheet.setCell(line, col, DataDicUtil.parseInsureFeeType(empfile.getInsureFeeType()));
				col++;
				sheet.setCell(line, col, empfile.getSellCorp().getCorpName());
				col++;
				sheet.setCell(line, col, empfile.getWelfareLevel().getLevelCode());
				col++;
				sheet.setCell(line, col, empfile.getWelfareLevel().getLevelName());
				col++;
				//生成福利数据项
				for(WelfareItem welfareItem:itemlist){
					Iterator iter=welfare.getTeamDetailItems().iterator();
					boolean flag=false;
					while(iter.hasNext()){
						WelfareTeamDetailItem welfaredetailitem=
							(WelfareTeamDetailItem)iter.next();
						// As in exportSalaryTask, welfare detail items are matched to the active
						// WelfareItem columns by name, and a missing match writes two 0.00 cells.
						if(!welfaredetailitem.getItemName().equals(welfareItem.getItemName()))
							continue;
						sheet.setCell(line, col,FormatUtil.formatDouble(
								welfaredetailitem.getItemCorpMoney(), 2));
						col++;
						sheet.setCell(line, col,FormatUtil.formatDouble(
								welfaredetailitem.getItemPersonMoney(), 2));
						col++;	
						flag=true;
						break;
					}
					if(flag==false){
						sheet.setCell(line, col, "0.00");
						col++;
						sheet.setCell(line, col, "0.00");
						col++;
					}
				}
				sheet.setCell(line, col, 
						FormatUtil.formatDouble(welfare.getCorpWelfareTotal(), 2));
				col++;
				sheet.setCell(line, col, 
						FormatUtil.formatDouble(welfare.getPersonWelfareTotal(), 2));
				col++;
			}
			else{
				//无福利明细时留空
				sheet.setCell(line, col, 
						"");
				// Without a welfare detail, the seven team and insurance cells stay empty. The
				// flag, payment settings and level are still printed from the employee file, and
				// every amount is 0.00, so the cell count matches the other branch.
				col++;
				sheet.setCell(line, col, "");
				col++;
				sheet.setCell(line, col, "");
				col++;
				sheet.setCell(line, col, "");
				col++;
				sheet.setCell(line, col, "");
				col++;
				sheet.setCell(line, col, "");
				col++;
				sheet.setCell(line, col, "");
				col++;
				sheet.setCell(line, col, (empfile.getWelfareFlag().shortValue()==1)?"可发":"停发");
				col++;
				//福利缴费方式
				sheet.setCell(line, col, DataDicUtil.parseInsureFeeType(empfile.getInsureFeeType()));
				col++;
				sheet.setCell(line, col, empfile.getSellCorp().getCorpName());
				col++;
				sheet.setCell(line, col, empfile.getWelfareLevel().getLevelCode());
				col++;
				sheet.setCell(line, col, empfile.getWelfareLevel().getLevelName());
				col++;
				//生成福利数据项
				for(WelfareItem welfareItem:itemlist){
					sheet.setCell(line, col, "0.00");
					col++;
					sheet.setCell(line, col, "0.00");
					col++;
				}
				sheet.setCell(line, col, "0.00");
				col++;
				sheet.setCell(line, col, "0.00");
				col++;
			}
			
			//生成附加项
			double excepttotal=0;
			// Stored extra-item amounts are read only when the detail's status is 6 or higher.
			// Below that, every extra-item cell and the total print 0.00.
			if(teamdetail.getStatus().shortValue()>=6){
				String salarydetailexceptitemhql="from com.talvador.domain.SalaryTeamDetailItem as item " +
				"where item.itemCategory=4 and item.teamDetail.id="+teamdetail.getId()
				+" order by item.itemCategory,item.itemNo";
				List<SalaryTeamDetailItem> salarydetailitemlist2=
					teamdao.queryByHQL(salarydetailexceptitemhql);
				for(SalaryExceptItem salaryExceptItem:salaryexceptitemlist){
					double labelvalue=0;
					// The first stored category 4 row with the column's item name supplies the
					// value, and caculateSymbols 2 negates it before it is added to the total.
					for(SalaryTeamDetailItem salaryTeamDetailItem:salarydetailitemlist2){
						if(!salaryTeamDetailItem.getItemName().equals(
							salaryExceptItem.getItemName())){
							continue;
						}
						labelvalue=salaryTeamDetailItem.getItemMoney();
						if(salaryTeamDetailItem.getCaculateSymbols().shortValue()==2)
							labelvalue=-labelvalue;
						excepttotal=excepttotal+labelvalue;
						break;
					}
					
					sheet.setCell(line, col, 
							FormatUtil.formatDouble(labelvalue, 2));
					col++;
				}
				sheet.setCell(line, col, FormatUtil.formatDouble(excepttotal, 2));
				col++;
			}else{
				// One 0.00 per active extra item, then the total, which is still 0 here.
				for(SalaryExceptItem salaryExceptItem:salaryexceptitemlist){
					sheet.setCell(line, col, "0.00");
					col++;
				}
				sheet.setCell(line, col, FormatUtil.formatDouble(excepttotal, 2));
				col++;
			}
			
			//生成表尾
			
			sheet.setCell(line, col,FormatUtil.formatDouble(
						teamdetail.getSalaryTotal(), 2));
			col++;
			sheet.setCell(line, col, FormatUtil.formatDouble(
					teamdetail.getWelfareTotal(), 2));
			col++;
			sheet.setCell(line, col, FormatUtil.formatDouble(
					teamdetail.getTaxTotal(), 2));
			col++;
			// Net as in exportSalaryTask: stored salary total minus welfare total minus tax.
			sheet.setCell(line, col, FormatUtil.formatDouble(
					teamdetail.getSalaryTotal()
					-teamdetail.getWelfareTotal()
					-teamdetail.getTaxTotal(), 2));
			col++;
			line++;
		}
		
		// The workbook is closed before the temp file is streamed.
		wb.close();
		//	output excel file to client 
		String fileName="薪资明细表_"+FormatUtil.formatDate("yyyyMMddHHmmss", new Date())+".xls";
		response.setContentType("application/x-msdownload");
		response.addHeader("Content-Disposition", "attachment; filename=\""
				+ new String(fileName.getBytes("GBK"), "ISO-8859-1") + "\"");
		DataInputStream is=new DataInputStream(new FileInputStream(tempfile));
		DataOutputStream os=new DataOutputStream(response.getOutputStream());
		byte[] readBytes=new byte[128];
		int buffflag=-1;
		while((buffflag=is.read(readBytes))>-1){
			os.write(readBytes, 0, buffflag);
		}
		os.close();
		is.close();
		
		// The temp file is removed after streaming, then the end time is logged.
		tempfile.delete();
		System.out.println("导出薪资明细表结束:"+
				FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", new Date()));
	}
	
	/**
	 * Exports attendance quantities with their unit prices and amounts. Each overtime, leave,
	 * travel and attendance-type item gets three columns: quantity, unit price and quantity times
	 * price. The salary level used for prices is chosen from the level change logs around the
	 * current salary period, not taken from the salary detail.
	 */
	public void exportSalarykqjx()throws Exception {
		System.out.println("开始导出考勤项目金额表:"+FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", new Date()));
		String teamId=numericId(request.getParameter("teamId"));
		SalaryTeamDAO teamdao=new SalaryTeamDAO();
		EmployeeFileDAO empfiledao=new EmployeeFileDAO();
		DutyDAO dutydao=new DutyDAO();
		String hql="from com.talvador.domain.SalaryTeamDetail as teamdetail " +
		"where teamdetail.salaryTeam.teamId="+teamId+" order by " +
				"teamdetail.salaryEmp.empCode";
		// Without teamId, the export is limited to teams led by the session's empid within the
		// given period, like the executer mode of exportSalaryTask.
		if(teamId==null){
			String periodId=numericId(request.getParameter("periodId"));
			Integer empId=(Integer)request.getSession().getAttribute("empid");
			hql="from com.talvador.domain.SalaryTeamDetail as teamdetail " +
			"where teamdetail.salaryTeam.salaryLeaderEmpId="+empId+" and " +
					"teamdetail.salaryTeam.evaluePeriodId="+periodId+" order by " +
					"teamdetail.salaryEmp.empCode";
		}
		List<SalaryTeamDetail> querylist=teamdao.queryByHQL(hql);
		//	create a tempfile for writing the sheet data
		File tempfile=new File(ConfigUtil.getTemplateDir()+System.currentTimeMillis());
		Workbook wb=FastExcel.createWriteableWorkbook(tempfile);
		wb.open();
		// Fixed columns: ten personal, three salary-team, level code and name, then seven
		// attendance-team columns, before the price triplets.
		Sheet sheet=wb.addSheet("考勤项目金额表");
		int line=0,col=0;
		//生成表头
		sheet.setCell(line, col, "姓名");
		col++;
		sheet.setCell(line, col, "工号");
		col++;
		sheet.setCell(line, col, "部门");
		col++;
		sheet.setCell(line, col, "职务");
		col++;
		sheet.setCell(line, col, "岗位");
		col++;
		sheet.setCell(line, col, "是否在职");
		col++;
		sheet.setCell(line, col, "入职日期");
		col++;
		sheet.setCell(line, col, "离职日期");
		col++;
		sheet.setCell(line, col, "实际转正日期");
		col++;
		sheet.setCell(line, col, "备注");
		col++;
		
		sheet.setCell(line, col, "薪资主管");
		col++;
		sheet.setCell(line, col, "薪资任务执行人");
		col++;
		sheet.setCell(line, col, "薪资任务审核人");
		col++;
		//生成表头
		sheet.setCell(line, col, "薪资等级编号");
		col++;
		sheet.setCell(line, col, "薪资等级名称");
		col++;
		//生成考勤项目列
		WorkPriceDAO workpricedao=new WorkPriceDAO();
		//加班列
		String overtimehql="from com.talvador.domain.WorkOvertimeCategory where useStatus=0 order by categoryCode";
		// The category lists are fetched without writing header cells here. They are used after
		// the attendance-team columns, where each entry becomes a triplet of columns.
		List<WorkOvertimeCategory> overtimelist=workpricedao.queryByHQL(overtimehql);
		//请假列
		String leavehql="from com.talvador.domain.LeaveCategory where useStatus=0 order by categoryCode";
		List<LeaveCategory> leavelist=workpricedao.queryByHQL(leavehql);
		//出差列
		String travelhql="from com.talvador.domain.TravelCategory where useStatus=0 order by categoryCode";
		List<TravelCategory> travellist=workpricedao.queryByHQL(travelhql);
		//缺勤列
		String attendencetypehql="from com.talvador.domain.AttendanceType where useStatus=0 order by typeCode";
		List<AttendanceType> attendencetypelist=workpricedao.queryByHQL(attendencetypehql);
		//考勤主管
		
		sheet.setCell(line, col, "考勤主管");
		col++;
		sheet.setCell(line, col, "考勤任务执行人");
		col++;
		sheet.setCell(line, col, "考勤任务审核人");
		col++;
		sheet.setCell(line, col, "考勤任务分配人");
		col++;
		sheet.setCell(line, col, "是否全期");
		col++;
		sheet.setCell(line, col, "全期天数");
		col++;
		sheet.setCell(line, col, "应出勤天数");
		col++;
		
		//生成表头
		for(WorkOvertimeCategory workOvertimeCategory:overtimelist){
			sheet.setCell(line, col, workOvertimeCategory.getCategoryName());
			col++;
			sheet.setCell(line, col, "单位工价");
			col++;
			sheet.setCell(line, col, "金额");
			col++;
		}
		for(LeaveCategory leaveCategory:leavelist){
			sheet.setCell(line, col, leaveCategory.getCategoryName());
			col++;
			sheet.setCell(line, col, "单位工价");
			col++;
			sheet.setCell(line, col, "金额");
			col++;
		}
		for(TravelCategory travelCategory:travellist){
			sheet.setCell(line, col, travelCategory.getCategoryName());
			col++;
			sheet.setCell(line, col, "单位工价");
			col++;
			sheet.setCell(line, col, "金额");
			col++;
		}
		for(AttendanceType attendanceType:attendencetypelist){
			Iterator iter=attendanceType.getHrTblAttendancetypeitems().iterator();
			while(iter.hasNext()){
				AttendanceTypeItem item=(AttendanceTypeItem)iter.next();
				if(item.getUseStatus().shortValue()==0){
					sheet.setCell(line, col, item.getItemName());
					col++;
					sheet.setCell(line, col, "单位工价");
					col++;
					sheet.setCell(line, col, "金额");
					col++;
				}
			}
		}
		
		
		line++;
		EmployeeDAO empdao=new EmployeeDAO();
		// The current salary period is read once. Its begin and end dates, formatted yyyy-MM-dd
		// and placed as string literals in the HQL, bound the level change logs used to pick each
		// employee's level.
		EvaluePeriodDAO perioddao=new EvaluePeriodDAO();
		SalaryLevelDAO salarleveldao=new SalaryLevelDAO();
		
		//取当前薪资周期
		EvaluePeriod currentperiod=perioddao.getCurrentSalaryPeriod();
		
		//取薪资调整记录(本月、之后的记录)
		String salarylevelloghql_before="from com.talvador.domain.ObjChangeLog as log" +
				" where log.attributeName='SalaryLevel' and log.changeDate>='"+
				FormatUtil.formatDate("yyyy-MM-dd", currentperiod.getBeginDate())+"'" +
						" and log.changeDate<='"+
						FormatUtil.formatDate("yyyy-MM-dd", currentperiod.getEndDate())+"'"+
								" order by log.changeDate";
		// Changes dated strictly after the period end, newest first. They are used only for
		// employees without a change inside the period.
		String salarylevelloghql_after="from com.talvador.domain.ObjChangeLog as log" +
				" where log.attributeName='SalaryLevel' and " +
						" log.changeDate>'"+FormatUtil.formatDate("yyyy-MM-dd", currentperiod.getEndDate())+"'"+
										" order by log.changeDate desc";
		
		// Both log lists cover all employees and are loaded once. Each row filters them by
		// changeEmpId.
		List<ObjChangeLog> salarylevelloglist_before=perioddao.queryByHQL(salarylevelloghql_before);
		List<ObjChangeLog> salarylevelloglist_after=perioddao.queryByHQL(salarylevelloghql_after);
		
		
		for(SalaryTeamDetail teamdetail:querylist){
			col=0;
			Employee emp=teamdetail.getSalaryEmp();
			EmployeeFile empfile=empfiledao.findByEmpId(emp.getEmpId());
			
			//判断取用哪个薪资等级
			boolean salarlevelflag=false;
			// The default is the employee's current level. Every in-period change for this
			// employee overwrites it, and the list is in date order with no break, so the latest
			// in-period change's currentValue wins. Example: changes to 12 on the 5th and to 14 on
			// the 20th give level 14.
			SalaryLevel salaryLevel=teamdetail.getSalaryEmp().getSalaryLevel();
			for(ObjChangeLog log:salarylevelloglist_before){
				if(log.getChangeEmpId().intValue()==teamdetail.getSalaryEmp().getEmpId().intValue()){
						salaryLevel=salarleveldao.findById(Integer.valueOf(log.getCurrentValue()));//取本周期内调整后的等级
						salarlevelflag=true;
				}
			}
			//本周期内无调整时,取之后最早一次调整前的等级
			if(!salarlevelflag){
				// With no change in the period, the after-list is scanned newest first and stops
				// at the first match. That change's initValue, the level held before the change,
				// is used.
				for(ObjChangeLog log:salarylevelloglist_after){
					if(log.getChangeEmpId().intValue()==teamdetail.getSalaryEmp().getEmpId().intValue()){
						salaryLevel=salarleveldao.findById(Integer.valueOf(log.getInitValue()));//取参加考核时的等级
						break;
					}
				}
			}
			
			//姓名
			sheet.setCell(line, col, emp.getEmpName());
			col++;
			//工号
			sheet.setCell(line, col, empfile.getEmpNo());
			col++;
			//部门
			sheet.setCell(line, col, teamdetail.getSalaryDept().getDeptName());
			col++;
			//职务
			sheet.setCell(line, col, teamdetail.getSalaryTitle().getTitleName());
			col++;
			//岗位
			sheet.setCell(line, col, teamdetail.getSalaryDuty().getDutyName());
			col++;
			//是否在职
			sheet.setCell(line, col, emp.getEmpStatus()==1?"离职":"在职");
			col++;
			//入职日期
			sheet.setCell(line, col, FormatUtil.formatDate("yyyy-MM-dd",emp.getInductionDate()));
			col++;
			//离职日期
			sheet.setCell(line, col, emp.getEmpStatus()==1?FormatUtil.formatDate("yyyy-MM-dd",emp.getSeparationDate()):"");
			col++;
			//实际转正日期
			sheet.setCell(line, col, empfile.getFormalStatus().shortValue()==1?
					FormatUtil.formatDate("yyyy-MM-dd", empfile.getRealFormalDate()):"");
			col++;
			//备注
			sheet.setCell(line, col, emp.getRemarks());
			col++;
			//薪资主管
			sheet.setCell(line, col, dutydao.findById(teamdetail.getSalaryTeam().getSalaryLeaderDutyId()).getDutyName());
			col++;
			//薪资任务执行人
			sheet.setCell(line, col, empdao.findById(teamdetail.getSalaryTeam().getSalaryLeaderEmpId()).getEmpName());
			col++;
			//薪资任务审核人
			sheet.setCell(line, col, empdao.findById(teamdetail.getSalaryTeam().getSalaryApproveEmpId()).getEmpName());
			col++;
			//薪资等级编号
			sheet.setCell(line, col, salaryLevel.getLevelCode());
			col++;
			//薪资等级名称
			sheet.setCell(line, col, salaryLevel.getLevelName());
			col++;
			// 考勤主管
			sheet.setCell(line, col, 
					dutydao.findById(teamdetail.getAttendanceTeamDetail().getAttendanceTeam().getHrLeaderDutyId()).getDutyName());
			col++;
			//考勤任务执行人
			sheet.setCell(line, col,empdao.findById(teamdetail.getAttendanceTeamDetail().getAttendanceTeam().getHrleaderEmpId()).getEmpName());
			col++;
			//考勤任务审核人
			sheet.setCell(line, col, empdao.findById(teamdetail.getAttendanceTeamDetail().getAttendanceTeam().getHrApproveEmpId()).getEmpName());
			col++;
			//考勤任务分配人
			sheet.setCell(line, col, empdao.findById(teamdetail.getAttendanceTeamDetail().getAttendanceTeam().getCreateEmpId()).getEmpName());
			col++;
			//是否全期
			sheet.setCell(line, col, teamdetail.getAttendanceTeamDetail().getIsFullPeriod().shortValue()==1?"是":"否");
			col++;
			//全期天数
			sheet.setCell(line, col, teamdetail.getAttendanceTeamDetail().getIsFullPeriod()
					.shortValue()==1?"0":(""+teamdetail.getAttendanceTeamDetail().getFullDayNum()));
			col++;
			//应出勤天数
			sheet.setCell(line, col, teamdetail.getAttendanceTeamDetail().getIsFullPeriod()
					.shortValue()==1?"0":(""+teamdetail.getAttendanceTeamDetail().getWorkDayNum()));
			col++;
			
			//生成考勤细项
			//加班
			
			String overtimeitemhql="from com.talvador.domain.AttendanceTeamDetailItem as item " +
					"where item.itemCategory =1 and item.teamDetail.id="+
					teamdetail.getAttendanceTeamDetail().getId();
			// Overtime items of the linked attendance detail, summed per category by itemTypeId
			// into totalnum.
			List<AttendanceTeamDetailItem> ovetimeitemlist=teamdao.queryByHQL(overtimeitemhql);
			//在薪资等级中找出单位工价
			WorkPrice price=null;
			for(WorkOvertimeCategory workOvertimeCategory:overtimelist){
				double totalnum=0;
				
				for(AttendanceTeamDetailItem attendanceTeamDetailItem:ovetimeitemlist){
					if(attendanceTeamDetailItem.getItemTypeId().intValue()==
						workOvertimeCategory.getCategoryId().intValue()){
						totalnum=totalnum+attendanceTeamDetailItem.getItemNum();
					}
				}
				sheet.setCell(line, col, FormatUtil.formatDouble(totalnum,2));
				col++;
				// The unit price comes from the chosen level with kind 1 and the category id. A
				// missing price counts as 0, so the price cell and the amount print 0.00.
				price=workpricedao.findByLevel(salaryLevel.getLevelId(), 1, workOvertimeCategory.getCategoryId());
				
				// The amount is quantity times price via MathUtil.mul. Example: 3.5 overtime units
				// at a price of 30 print 3.50, 30.00 and 105.00.
				double pricemoney=price==null?0:price.getPrice().doubleValue();
				sheet.setCell(line, col,  FormatUtil.formatDouble(pricemoney,2));
				col++;
				//计算金额
				double money=MathUtil.mul(totalnum, pricemoney);
				sheet.setCell(line, col, FormatUtil.formatDouble(money,2));
				col++;
			}
			
			//请假列
			String leaveitemhql="from com.talvador.domain.AttendanceTeamDetailItem as item " +
					"where item.itemCategory =2 and item.teamDetail.id="+
					teamdetail.getAttendanceTeamDetail().getId();
			List<AttendanceTeamDetailItem> leaveitemlist=teamdao.queryByHQL(leaveitemhql);
			for(LeaveCategory leaveCategory:leavelist){
				double totalnum=0;
				for(AttendanceTeamDetailItem attendanceTeamDetailItem:leaveitemlist){
					if(attendanceTeamDetailItem.getItemTypeId().intValue()==
						leaveCategory.getCategoryId().intValue()){
						totalnum=totalnum+attendanceTeamDetailItem.getItemNum();
					}
				}
				sheet.setCell(line, col, FormatUtil.formatDouble(totalnum,2));
				col++;
				// Leave uses kind 2 with the leave category id, with the same quantity, price and
				// amount triplet.
				price=workpricedao.findByLevel(salaryLevel.getLevelId(), 2, leaveCategory.getCategoryId());
				
				double pricemoney=price==null?0:price.getPrice().doubleValue();
				sheet.setCell(line, col,  FormatUtil.formatDouble(pricemoney,2));
				col++;
				//计算金额
				double money=MathUtil.mul(totalnum, pricemoney);
				sheet.setCell(line, col, FormatUtil.formatDouble(money,2));
				col++;
			}
			//出差列
			String travelitemhql="from com.talvador.domain.AttendanceTeamDetailItem as item " +
					"where item.itemCategory =3 and item.teamDetail.id="+
					teamdetail.getAttendanceTeamDetail().getId();
			List<AttendanceTeamDetailItem> travelitemlist=teamdao.queryByHQL(travelitemhql);
			for(TravelCategory travelCategory:travellist){
				double totalnum=0;
				for(AttendanceTeamDetailItem attendanceTeamDetailItem:travelitemlist){
					if(attendanceTeamDetailItem.getItemTypeId().intValue()==
										travelCategory.getCategoryId().intValue()){
						totalnum=totalnum+attendanceTeamDetailItem.getItemNum();
					}
				}
				sheet.setCell(line, col, FormatUtil.formatDouble(totalnum,2));
				col++;
				// Travel uses kind 3 with the travel category id.
				price=workpricedao.findByLevel(salaryLevel.getLevelId(), 3, travelCategory.getCategoryId());
				
				double pricemoney=price==null?0:price.getPrice().doubleValue();
				sheet.setCell(line, col,  FormatUtil.formatDouble(pricemoney,2));
				col++;
				//计算金额
				double money=MathUtil.mul(totalnum, pricemoney);
				sheet.setCell(line, col, FormatUtil.formatDouble(money,2));
				col++;
			}
			//缺勤列
			String attendanceitemhql="from com.talvador.domain.AttendanceTeamDetailItem as item " +
			"where item.itemCategory >=4 and item.teamDetail.id="+
			teamdetail.getAttendanceTeamDetail().getId();
			// Category 4 and above items are matched to active attendance-type items by item id
			// and priced with kind 4 and that item id.
			List<AttendanceTeamDetailItem> attendanceitemlist=teamdao.queryByHQL(attendanceitemhql);
			for(AttendanceType attendanceType:attendencetypelist){
				Iterator iter=attendanceType.getHrTblAttendancetypeitems().iterator();
				while(iter.hasNext()){
					AttendanceTypeItem item=(AttendanceTypeItem)iter.next();
					if(item.getUseStatus().shortValue()==0){
						double totalnum=0;
						for(AttendanceTeamDetailItem attendanceTeamDetailItem:attendanceitemlist){
							if(attendanceTeamDetailItem.getItemTypeId().intValue()==item.getItemId().intValue()){
								totalnum=totalnum+attendanceTeamDetailItem.getItemNum();
							}
						}
						sheet.setCell(line, col, FormatUtil.formatDouble(totalnum,2));
						col++;
						//取缺勤的工价数据
						price=workpricedao.findByLevel(salaryLevel.getLevelId(), 4, item.getItemId());
						
						double pricemoney=price==null?0:price.getPrice().doubleValue();
						sheet.setCell(line, col,  FormatUtil.formatDouble(pricemoney,2));
						col++;
						//计算金额
						double money=MathUtil.mul(totalnum, pricemoney);
						sheet.setCell(line, col, FormatUtil.formatDouble(money,2));
						col++;
					}
				}
			}
			
			// Next row. The row's cell count equals the header's: the fixed columns plus three per
			// category and per active attendance-type item.
			line++;
		}
		
		wb.close();
		System.out.println("导出考勤项目金额表结束:"+
				FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", new Date()));
		
		//	output excel file to client 
		String fileName="考勤项目金额表_"+FormatUtil.formatDate("yyyyMMddHHmmss", new Date())+".xls";
		response.setContentType("application/x-msdownload");
		response.addHeader("Content-Disposition", "attachment; filename=\""
				+ new String(fileName.getBytes("GBK"), "ISO-8859-1") + "\"");
		DataInputStream is=new DataInputStream(new FileInputStream(tempfile));
		DataOutputStream os=new DataOutputStream(response.getOutputStream());
		byte[] readBytes=new byte[128];
		int buffflag=-1;
		while((buffflag=is.read(readBytes))>-1){
			os.write(readBytes, 0, buffflag);
		}
		os.close();
		is.close();
		
		tempfile.delete();
	}
	/**
	 * Exports a performance sheet with no amounts computed from attendance. For each employee it
	 * shows the level chosen from the change logs, that level's standard salary amounts, the
	 * standing extra items, attendance quantities per category and item, and the salary
	 * description from the detail. Scope is a team or a whole period.
	 */
	public void exportSalaryJixiao()throws Exception {
		System.out.println("开始导出绩效空表:"+FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", new Date()));
		String teamId=numericId(request.getParameter("teamId"));
		SalaryTeamDAO teamdao=new SalaryTeamDAO();
		EmployeeFileDAO empfiledao=new EmployeeFileDAO();
		DutyDAO dutydao=new DutyDAO();
		String hql="from com.talvador.domain.SalaryTeamDetail as teamdetail " +
		"where teamdetail.salaryTeam.teamId="+teamId+" order by " +
				"teamdetail.salaryEmp.empCode";
		// Without teamId, every salary detail of the period is exported, with no leader filter.
		if(teamId==null){
			String periodId=numericId(request.getParameter("periodId"));
			hql="from com.talvador.domain.SalaryTeamDetail as teamdetail " +
					"where teamdetail.salaryTeam.evaluePeriodId="+periodId+" order by " +
							"teamdetail.salaryEmp.empCode";
		}
		List<SalaryTeamDetail> querylist=teamdao.queryByHQL(hql);
		
		//	create a tempfile for writing the sheet data
		File tempfile=new File(ConfigUtil.getTemplateDir()+System.currentTimeMillis());
		Workbook wb=FastExcel.createWriteableWorkbook(tempfile);
		wb.open();
		Sheet sheet=wb.addSheet("导出绩效空表");
		int line=0,col=0;
		//生成表头
		sheet.setCell(line, col, "姓名");
		col++;
		sheet.setCell(line, col, "工号");
		col++;
		sheet.setCell(line, col, "部门");
		col++;
		sheet.setCell(line, col, "职务");
		col++;
		sheet.setCell(line, col, "岗位");
		col++;
		sheet.setCell(line, col, "是否在职");
		col++;
		sheet.setCell(line, col, "入职日期");
		col++;
		sheet.setCell(line, col, "离职日期");
		col++;
		sheet.setCell(line, col, "实际转正日期");
		col++;
		sheet.setCell(line, col, "备注");
		col++;
		
		sheet.setCell(line, col, "薪资主管");
		col++;
		sheet.setCell(line, col, "薪资任务执行人");
		col++;
		sheet.setCell(line, col, "薪资任务审核人");
		col++;
		//生成表头
		sheet.setCell(line, col, "薪资等级编号");
		col++;
		sheet.setCell(line, col, "薪资等级名称");
		col++;
		//生成表头 薪资项目开始列位置
		String salaryItemHql="from com.talvador.domain.SalaryItem as item " +
		"where item.useStatus=0 order by itemCode";
		List<SalaryItem> salaryitemlist=teamdao.queryByHQL(salaryItemHql);
		for(SalaryItem salaryItem:salaryitemlist){
			sheet.setCell(line, col, salaryItem.getItemName());
			col++;
		}
		sheet.setCell(line, col, "薪资项目合计");
		col++;
		//生成表头 薪资附加项开始列位置
		String salaryExceptItemHql="from com.talvador.domain.SalaryExceptItem as item " +
		"where item.useStatus=0 order by itemCode";
		List<SalaryExceptItem> salaryexceptitemlist=
			teamdao.queryByHQL(salaryExceptItemHql);
		for(SalaryExceptItem salaryExceptItem:salaryexceptitemlist){
			sheet.setCell(line, col, salaryExceptItem.getItemName());
			col++;
		}
		sheet.setCell(line, col, "并发项目合计");
		col++;
		//生成考勤项目列
		WorkPriceDAO workpricedao=new WorkPriceDAO();
		//加班列
		String overtimehql="from com.talvador.domain.WorkOvertimeCategory where useStatus=0 order by categoryCode";
		// The category lists are fetched once. Unlike exportSalarykqjx, they produce one quantity
		// column per entry, with no price or amount.
		List<WorkOvertimeCategory> overtimelist=workpricedao.queryByHQL(overtimehql);
		//请假列
		String leavehql="from com.talvador.domain.LeaveCategory where useStatus=0 order by categoryCode";
		List<LeaveCategory> leavelist=workpricedao.queryByHQL(leavehql);
		//出差列
		String travelhql="from com.talvador.domain.TravelCategory where useStatus=0 order by categoryCode";
		List<TravelCategory> travellist=workpricedao.queryByHQL(travelhql);
		//缺勤列
		String attendencetypehql="from com.talvador.domain.AttendanceType where useStatus=0 order by typeCode";
		List<AttendanceType> attendencetypelist=workpricedao.queryByHQL(attendencetypehql);
		//考勤主管
		
		sheet.setCell(line, col, "考勤主管");
		col++;
		sheet.setCell(line, col, "考勤任务执行人");
		col++;
		sheet.setCell(line, col, "考勤任务审核人");
		col++;
		sheet.setCell(line, col, "考勤任务分配人");
		col++;
		sheet.setCell(line, col, "是否全期");
		col++;
		sheet.setCell(line, col, "全期天数");
		col++;
		sheet.setCell(line, col, "应出勤天数");
		col++;
		
		//生成表头
		for(WorkOvertimeCategory workOvertimeCategory:overtimelist){
			sheet.setCell(line, col, workOvertimeCategory.getCategoryName());
			col++;
		}
		for(LeaveCategory leaveCategory:leavelist){
			sheet.setCell(line, col, leaveCategory.getCategoryName());
			col++;
		}
		for(TravelCategory travelCategory:travellist){
			sheet.setCell(line, col, travelCategory.getCategoryName());
			col++;
		}
		for(AttendanceType attendanceType:attendencetypelist){
			Iterator iter=attendanceType.getHrTblAttendancetypeitems().iterator();
			while(iter.hasNext()){
				AttendanceTypeItem item=(AttendanceTypeItem)iter.next();
				if(item.getUseStatus().shortValue()==0){
					sheet.setCell(line, col, item.getItemName());
					col++;
				}
			}
		}
		
		
		//薪资说明
		sheet.setCell(line, col, "薪资说明");
		col++;
		
		// The salary description is the single column after the quantity block, so a row ends with
		// exactly one cell after the attendance items.
		line++;
		EmployeeDAO empdao=new EmployeeDAO();
		EvaluePeriodDAO perioddao=new EvaluePeriodDAO();
		SalaryLevelDAO salarleveldao=new SalaryLevelDAO();
		
		//取当前薪资周期
		EvaluePeriod currentperiod=perioddao.getCurrentSalaryPeriod();
		
		//取薪资调整记录(本月、之后的记录)
		String salarylevelloghql_before="from com.talvador.domain.ObjChangeLog as log" +
				" where log.attributeName='SalaryLevel' and log.changeDate>='"+
				FormatUtil.formatDate("yyyy-MM-dd", currentperiod.getBeginDate())+"'" +
						" and log.changeDate<='"+
						FormatUtil.formatDate("yyyy-MM-dd", currentperiod.getEndDate())+"'"+
								" order by log.changeDate";
		String salarylevelloghql_after="from com.talvador.domain.ObjChangeLog as log" +
				" where log.attributeName='SalaryLevel' and " +
						" log.changeDate>'"+FormatUtil.formatDate("yyyy-MM-dd", currentperiod.getEndDate())+"'"+
										" order by log.changeDate desc";
		
		List<ObjChangeLog> salarylevelloglist_before=perioddao.queryByHQL(salarylevelloghql_before);
		List<ObjChangeLog> salarylevelloglist_after=perioddao.queryByHQL(salarylevelloghql_after);
		
		
		for(SalaryTeamDetail teamdetail:querylist){
			
			col=0;
			Employee emp=teamdetail.getSalaryEmp();
			EmployeeFile empfile=empfiledao.findByEmpId(emp.getEmpId());
			
			//判断取用哪个薪资等级
			boolean salarlevelflag=false;
			// The level is chosen exactly as in exportSalarykqjx: the latest in-period change's
			// currentValue, otherwise the newest later change's initValue, otherwise the
			// employee's current level.
			SalaryLevel salaryLevel=teamdetail.getSalaryEmp().getSalaryLevel();
			for(ObjChangeLog log:salarylevelloglist_before){
				if(log.getChangeEmpId().intValue()==teamdetail.getSalaryEmp().getEmpId().intValue()){
						salaryLevel=salarleveldao.findById(Integer.valueOf(log.getCurrentValue()));//取本周期内调整后的等级
						salarlevelflag=true;
				}
			}
			//本周期内无调整时,取之后最早一次调整前的等级
			if(!salarlevelflag){
				for(ObjChangeLog log:salarylevelloglist_after){
					if(log.getChangeEmpId().intValue()==teamdetail.getSalaryEmp().getEmpId().intValue()){
						salaryLevel=salarleveldao.findById(Integer.valueOf(log.getInitValue()));//取参加考核时的等级
						break;
					}
				}
			}
			
			//姓名
			sheet.setCell(line, col, emp.getEmpName());
			col++;
			//工号
			sheet.setCell(line, col, empfile.getEmpNo());
			col++;
			//部门
			sheet.setCell(line, col, teamdetail.getSalaryDept().getDeptName());
			col++;
			//职务
			sheet.setCell(line, col, teamdetail.getSalaryTitle().getTitleName());
			col++;
			//岗位
			sheet.setCell(line, col, teamdetail.getSalaryDuty().getDutyName());
			col++;
			//是否在职
			sheet.setCell(line, col, emp.getEmpStatus()==1?"离职":"在职");
			col++;
			//入职日期
			sheet.setCell(line, col, FormatUtil.formatDate("yyyy-MM-dd",emp.getInductionDate()));
			col++;
			//离职日期
			sheet.setCell(line, col, emp.getEmpStatus()==1?FormatUtil.formatDate("yyyy-MM-dd",emp.getSeparationDate()):"");
			col++;
			//实际转正日期
			sheet.setCell(line, col, empfile.getFormalStatus().shortValue()==1?
					FormatUtil.formatDate("yyyy-MM-dd", empfile.getRealFormalDate()):"");
			col++;
			//备注
			sheet.setCell(line, col, emp.getRemarks());
			col++;
			//薪资主管
			sheet.setCell(line, col, dutydao.findById(teamdetail.getSalaryTeam().getSalaryLeaderDutyId()).getDutyName());
			col++;
			//薪资任务执行人
			sheet.setCell(line, col, empdao.findById(teamdetail.getSalaryTeam().getSalaryLeaderEmpId()).getEmpName());
			col++;
			//薪资任务审核人
			sheet.setCell(line, col, empdao.findById(teamdetail.getSalaryTeam().getSalaryApproveEmpId()).getEmpName());
			col++;
			//薪资等级编号
			sheet.setCell(line, col, salaryLevel.getLevelCode());
			col++;
			//薪资等级名称
			sheet.setCell(line, col, salaryLevel.getLevelName());
			col++;
			
			//////////////////////生成薪资数据项开始///////////////////
			double salarytotal=0;
			// Standard amounts of the chosen level. A value counts only when exactly one
			// SalaryItemLevel row with useStauts 1 matches.
			for(SalaryItem salaryItem:salaryitemlist){
				//查找薪资等级中是否有该项薪资
				String salarylevelhql="from com.talvador.domain.SalaryItemLevel as itemlevel " +
						"where itemlevel.itemId="+salaryItem.getItemId()+" and" +
								" itemlevel.useStauts=1 and itemlevel.levelId="+
								salaryLevel.getLevelId();
				List<SalaryItemLevel> salarylevellist=
					teamdao.queryByHQL(salarylevelhql);
				if(salarylevellist.size()==1){
					sheet.setCell(line, col,FormatUtil.formatDouble(salarylevellist.get(0).getMoney(),2));
					salarytotal=salarytotal+salarylevellist.get(0).getMoney();
					col++;
				}else{
					sheet.setCell(line, col,"0");
					col++;
				}
					
			}
			sheet.setCell(line, col, FormatUtil.formatDouble(salarytotal, 2));
			col++;
			
			//附加项目
			String salaryexcepthql="from com.talvador.domain.SalaryExceptItemDetail as itemdetail" +
					" where itemdetail.employee.empId="+teamdetail.getSalaryEmp().getEmpId()+
					" and itemdetail.useStatus=0 order by itemdetail.item.itemCode";
			List<SalaryExceptItemDetail> exceptitemlist=
				teamdao.queryByHQL(salaryexcepthql);
			double exceptitemtotal=0;
			// With no standing extra-item settings, every extra column prints "0" and the total
			// prints 0.00.
			if(exceptitemlist.size()==0){
				for(SalaryExceptItem salaryExceptItem:salaryexceptitemlist){
					sheet.setCell(line, col,"0");
					col++;
				}
			}
			else{
				// The matched setting is printed unsigned; the total adds it for caculateSymbols 1
				// and subtracts it otherwise.
				for(SalaryExceptItem salaryExceptItem:salaryexceptitemlist){
					String labelvalue="0";
					for(SalaryExceptItemDetail salaryExceptItemDetail:exceptitemlist){
						if(salaryExceptItemDetail.getItem().getItemId().intValue()
							!=salaryExceptItem.getItemId().intValue())
							continue;
						labelvalue=FormatUtil.formatDouble(salaryExceptItemDetail.getMoney(),2);
						if(salaryExceptItemDetail.getItem().getCaculateSymbols().shortValue()==1){
							exceptitemtotal=MathUtil.add(exceptitemtotal, salaryExceptItemDetail.getMoney());
						}else{
							exceptitemtotal=MathUtil.sub(exceptitemtotal, salaryExceptItemDetail.getMoney());
						}
						break;
					}
					sheet.setCell(line, col, labelvalue);
					col++;
				}
			}
			//并发项目合计
			sheet.setCell(line, col, FormatUtil.formatDouble(exceptitemtotal, 2));
			col++;
			
			// 考勤主管
			sheet.setCell(line, col, 
					dutydao.findById(teamdetail.getAttendanceTeamDetail().getAttendanceTeam().getHrLeaderDutyId()).getDutyName());
			col++;
			//考勤任务执行人
			sheet.setCell(line, col,empdao.findById(teamdetail.getAttendanceTeamDetail().getAttendanceTeam().getHrleaderEmpId()).getEmpName());
			col++;
			//考勤任务审核人
			sheet.setCell(line, col, empdao.findById(teamdetail.getAttendanceTeamDetail().getAttendanceTeam().getHrApproveEmpId()).getEmpName());
			col++;
			//考勤任务分配人
			sheet.setCell(line, col, empdao.findById(teamdetail.getAttendanceTeamDetail().getAttendanceTeam().getCreateEmpId()).getEmpName());
			col++;
			//是否全期
			sheet.setCell(line, col, teamdetail.getAttendanceTeamDetail().getIsFullPeriod().shortValue()==1?"是":"否");
			col++;
			//全期天数
			sheet.setCell(line, col, teamdetail.getAttendanceTeamDetail().getIsFullPeriod()
					.shortValue()==1?"0":(""+teamdetail.getAttendanceTeamDetail().getFullDayNum()));
			col++;
			//应出勤天数
			sheet.setCell(line, col, teamdetail.getAttendanceTeamDetail().getIsFullPeriod()
					.shortValue()==1?"0":(""+teamdetail.getAttendanceTeamDetail().getWorkDayNum()));
			col++;
			
			//生成考勤细项
			//加班
			
			String overtimeitemhql="from com.talvador.domain.AttendanceTeamDetailItem as item " +
					"where item.itemCategory =1 and item.teamDetail.id="+
					teamdetail.getAttendanceTeamDetail().getId();
			// Quantities only: the overtime items are summed per category by itemTypeId and
			// printed to two decimals.
			List<AttendanceTeamDetailItem> ovetimeitemlist=teamdao.queryByHQL(overtimeitemhql);
			for(WorkOvertimeCategory workOvertimeCategory:overtimelist){
				double totalnum=0;
				
				for(AttendanceTeamDetailItem attendanceTeamDetailItem:ovetimeitemlist){
					if(attendanceTeamDetailItem.getItemTypeId().intValue()==
						workOvertimeCategory.getCategoryId().intValue()){
						totalnum=totalnum+attendanceTeamDetailItem.getItemNum();
					}
				}
				sheet.setCell(line, col, FormatUtil.formatDouble(totalnum,2));
				col++;
			}
			
			//请假列
			String leaveitemhql="from com.talvador.domain.AttendanceTeamDetailItem as item " +
					"where item.itemCategory =2 and item.teamDetail.id="+
					teamdetail.getAttendanceTeamDetail().getId();
			List<AttendanceTeamDetailItem> leaveitemlist=teamdao.queryByHQL(leaveitemhql);
			for(LeaveCategory leaveCategory:leavelist){
				double totalnum=0;
				for(AttendanceTeamDetailItem attendanceTeamDetailItem:leaveitemlist){
					if(attendanceTeamDetailItem.getItemTypeId().intValue()==
						leaveCategory.getCategoryId().intValue()){
						totalnum=totalnum+attendanceTeamDetailItem.getItemNum();
					}
				}
				sheet.setCell(line, col, FormatUtil.formatDouble(totalnum,2));
				col++;
			}
			//出差列
			String travelitemhql="from com.talvador.domain.AttendanceTeamDetailItem as item " +
					"where item.itemCategory =3 and item.teamDetail.id="+
					teamdetail.getAttendanceTeamDetail().getId();
			List<AttendanceTeamDetailItem> travelitemlist=teamdao.queryByHQL(travelitemhql);
			for(TravelCategory travelCategory:travellist){
				double totalnum=0;
				for(AttendanceTeamDetailItem attendanceTeamDetailItem:travelitemlist){
					if(attendanceTeamDetailItem.getItemTypeId().intValue()==
										travelCategory.getCategoryId().intValue()){
						totalnum=totalnum+attendanceTeamDetailItem.getItemNum();
					}
				}
				sheet.setCell(line, col, FormatUtil.formatDouble(totalnum,2));
				col++;
			}
			//缺勤列
			String attendanceitemhql="from com.talvador.domain.AttendanceTeamDetailItem as item " +
			"where item.itemCategory >=4 and item.teamDetail.id="+
			teamdetail.getAttendanceTeamDetail().getId();
			// Category 4 and above items are summed per active attendance-type item id.
			List<AttendanceTeamDetailItem> attendanceitemlist=teamdao.queryByHQL(attendanceitemhql);
			for(AttendanceType attendanceType:attendencetypelist){
				Iterator iter=attendanceType.getHrTblAttendancetypeitems().iterator();
				while(iter.hasNext()){
					AttendanceTypeItem item=(AttendanceTypeItem)iter.next();
					if(item.getUseStatus().shortValue()==0){
						double totalnum=0;
						for(AttendanceTeamDetailItem attendanceTeamDetailItem:attendanceitemlist){
							if(attendanceTeamDetailItem.getItemTypeId().intValue()==item.getItemId().intValue()){
								totalnum=totalnum+attendanceTeamDetailItem.getItemNum();
							}
						}
						sheet.setCell(line, col, FormatUtil.formatDouble(totalnum,2));
						col++;
					}
				}
			}
			
			
			
			//薪资说明
			sheet.setCell(line, col, teamdetail.getSalaryDesc());
			// The salaryDesc of the detail fills the last column, after which the row is complete.
			col++;
			line++;
		}
		
		wb.close();
		System.out.println("导出薪资明细表结束:"+
				FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", new Date()));
		
		//	output excel file to client 
		String fileName="绩效空表_"+FormatUtil.formatDate("yyyyMMddHHmmss", new Date())+".xls";
		response.setContentType("application/x-msdownload");
		response.addHeader("Content-Disposition", "attachment; filename=\""
				+ new String(fileName.getBytes("GBK"), "ISO-8859-1") + "\"");
		DataInputStream is=new DataInputStream(new FileInputStream(tempfile));
		DataOutputStream os=new DataOutputStream(response.getOutputStream());
		byte[] readBytes=new byte[128];
		int buffflag=-1;
		while((buffflag=is.read(readBytes))>-1){
			os.write(readBytes, 0, buffflag);
		}
		os.close();
		is.close();
		
		tempfile.delete();
	}
	/**
	 * Exports a tax sheet for one period: employee code, name, corporation, ID type and number,
	 * pre-tax amount, stored tax, and a rate computed by TaxrateUtil. Only periodId is read; there
	 * is no team filter.
	 */
	public void exportSalaryCaiwu()throws Exception{
		System.out.println("开始导出明细表:"+FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", new Date()));
		SalaryTeamDAO teamdao=new SalaryTeamDAO();
		EmployeeFileDAO empfiledao=new EmployeeFileDAO();
		// The period id is required in practice: without it the HQL compares evaluePeriodId with
		// the literal null.
		String periodId=numericId(request.getParameter("periodId"));
		String hql="from com.talvador.domain.SalaryTeamDetail as teamdetail " +
		"where teamdetail.salaryTeam.evaluePeriodId="+periodId+" order by " +
				"teamdetail.salaryEmp.empCode";
		//	create a tempfile for writing the sheet data
		File tempfile=new File(ConfigUtil.getTemplateDir()+System.currentTimeMillis());
		Workbook wb=FastExcel.createWriteableWorkbook(tempfile);
		wb.open();
		// The header has eight fixed columns and no dynamic item columns.
		Sheet sheet=wb.addSheet("导出绩效空表");
		int line=0,col=0;
		//生成表头
		sheet.setCell(line, col, "编号");
		col++;
		sheet.setCell(line, col, "姓名");
		col++;
		sheet.setCell(line, col, "所属单位");
		col++;
		sheet.setCell(line, col, "证件类别");
		col++;
		sheet.setCell(line, col, "证件号");
		col++;
		sheet.setCell(line, col, "税前");
		col++;
		sheet.setCell(line, col, "个人所得税");
		col++;
		sheet.setCell(line, col, "税率");
		col++;
		
		line++;
		// The detail query runs only after the header is written, so an empty period yields a file
		// with the header alone.
		List<SalaryTeamDetail> querylist=teamdao.queryByHQL(hql);
		// Running sum of the stored tax over all rows.
		double taxtotal=0;//个人所得税
		for(SalaryTeamDetail teamdetail:querylist){
			Employee emp=teamdetail.getSalaryEmp();
			EmployeeFile empfile=empfiledao.findByEmpId(emp.getEmpId());
			col=0;
			//编号
			sheet.setCell(line, col, emp.getEmpCode());
			col++;
			//姓名
			sheet.setCell(line, col, emp.getEmpName());
			col++;
			//所属单位
			sheet.setCell(line, col, teamdetail.getSalaryCorp().getCorpName());
			col++;
			//证件类别
			sheet.setCell(line, col, empfile.getIdNoCategory().getName());
			col++;
			//证件号
			sheet.setCell(line, col, emp.getIdNo());
			col++;
			//税前
			double taxbefore=MathUtil.sub(teamdetail.getSalaryTotal(), teamdetail.getWelfareTotal());
			// Pre-tax is the stored salary total minus the welfare total via MathUtil.sub.
			// Example: 8000 and 800 print 7200.00.
			sheet.setCell(line, col, FormatUtil.formatDouble(taxbefore, 2));
			col++;
			//个人所得税
			sheet.setCell(line, col, FormatUtil.formatDouble(teamdetail.getTaxTotal(), 2));
			col++;
			// Tax comes from the stored detail. The rate cell is computed separately from the
			// pre-tax amount and the employee file's taxrateId, and is printed in the default
			// string form of the returned value.
			taxtotal+=teamdetail.getTaxTotal();
			//税率
			sheet.setCell(line, col,""+TaxrateUtil.getInstance().caclrate(taxbefore, empfile.getTaxrateId()));
			col++;
			line++;
		}
		wb.close();
		
		//	output excel file to client 
		String fileName="财务报税表_"+FormatUtil.formatDate("yyyyMMddHHmmss", new Date())+".xls";
		response.setContentType("application/x-msdownload");
		response.addHeader("Content-Disposition", "attachment; filename=\""
				+ new String(fileName.getBytes("GBK"), "ISO-8859-1") + "\"");
		DataInputStream is=new DataInputStream(new FileInputStream(tempfile));
		DataOutputStream os=new DataOutputStream(response.getOutputStream());
		byte[] readBytes=new byte[128];
		int buffflag=-1;
		while((buffflag=is.read(readBytes))>-1){
			os.write(readBytes, 0, buffflag);
		}
		os.close();
		is.close();
		
		tempfile.delete();
		System.out.println("导出薪资明细表结束:"+
				FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", new Date()));
	}
	/**
	 * Exports welfare-team details: the same extended personal columns as the salary detail sheet,
	 * the welfare-team people, insurance numbers, payment settings, and company and personal parts
	 * per active welfare item. Scope is one welfare team or every welfare detail of a period.
	 */
	public void exportWelfareDetail()throws Exception {
		System.out.println("开始导出福利明细表:"+FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", new Date()));
		String teamId=numericId(request.getParameter("teamId"));
		WelfareTeamDAO teamdao=new WelfareTeamDAO();
		EmployeeFileDAO empfiledao=new EmployeeFileDAO();
		DutyDAO dutydao=new DutyDAO();
		String hql="from com.talvador.domain.WelfareTeamDetail as teamdetail " +
		"where teamdetail.welfareTeam.teamId="+teamId+" order by " +
				"teamdetail.welfareEmp.empCode";
		// Without teamId, all welfare details of the period are exported, ordered by employee
		// code.
		if(teamId==null){
			String periodId=numericId(request.getParameter("periodId"));
			hql="from com.talvador.domain.WelfareTeamDetail as teamdetail " +
					"where teamdetail.welfareTeam.evaluePeriodId="+periodId+" order by " +
							"teamdetail.welfareEmp.empCode";
		}
		List<WelfareTeamDetail> querylist=teamdao.queryByHQL(hql);
		
		//	create a tempfile for writing the sheet data
		File tempfile=new File(ConfigUtil.getTemplateDir()+System.currentTimeMillis());
		Workbook wb=FastExcel.createWriteableWorkbook(tempfile);
		wb.open();
		Sheet sheet=wb.addSheet("导出薪资任务");
		// Row and column counters as in the other exports; data rows start at row index 1.
		int line=0,col=0;
		//生成表头
		sheet.setCell(line, col, "姓名");
		col++;
		sheet.setCell(line, col, "工号");
		col++;
		sheet.setCell(line, col, "部门");
		col++;
		sheet.setCell(line, col, "部门类型");
		col++;
		sheet.setCell(line, col, "所属单位");
		col++;
		sheet.setCell(line, col, "职务");
		col++;
		sheet.setCell(line, col, "职务类别");
		col++;
		sheet.setCell(line, col, "岗位");
		col++;
		sheet.setCell(line, col, "岗位等级");
		col++;
		sheet.setCell(line, col, "岗位序列");
		col++;
		sheet.setCell(line, col, "副岗1");
		col++;
		sheet.setCell(line, col, "副岗2");
		col++;
		sheet.setCell(line, col, "副岗3");
		col++;
		sheet.setCell(line, col, "人员类别");
		col++;
		sheet.setCell(line, col, "是否在职");
		col++;
		sheet.setCell(line, col, "入职日期");
		col++;
		sheet.setCell(line, col, "离职日期");
		col++;
		sheet.setCell(line, col, "离职手续办理");
		col++;
		sheet.setCell(line, col, "离职手续办理日期");
		col++;
		sheet.setCell(line, col, "是否转正");
		col++;
		sheet.setCell(line, col, "实际转正日期");
		col++;
		sheet.setCell(line, col, "证件类别");
		col++;
		sheet.setCell(line, col, "证件号");
		col++;
		sheet.setCell(line, col, "出生日期");
		col++;
		sheet.setCell(line, col, "工作地点");
		col++;
		sheet.setCell(line, col, "班次");
		col++;
		sheet.setCell(line, col, "民族");
		col++;
		sheet.setCell(line, col, "籍贯");
		col++;
		sheet.setCell(line, col, "政治面貌");
		col++;
		sheet.setCell(line, col, "户口性质");
		col++;
		sheet.setCell(line, col, "学历");
		col++;
		sheet.setCell(line, col, "学位");
		col++;
		sheet.setCell(line, col, "所学专业");
		col++;
		sheet.setCell(line, col, "就业状态");
		col++;
		sheet.setCell(line, col, "备注");
		col++;
		
		sheet.setCell(line, col, "福利主管");
		col++;
		sheet.setCell(line, col, "福利任务执行人");
		col++;
		sheet.setCell(line, col, "福利任务审核人");
		col++;
		sheet.setCell(line, col, "福利任务分配人");
		col++;
		sheet.setCell(line, col, "社会保障号");
		col++;
		sheet.setCell(line, col, "医疗保险号");
		col++;
		sheet.setCell(line, col, "住房公积金号");
		col++;
		sheet.setCell(line, col, "福利发放");
		col++;
		sheet.setCell(line, col, "福利缴费方式");
		col++;
		sheet.setCell(line, col, "福利缴费单位");
		col++;
		sheet.setCell(line, col, "福利等级编号");
		col++;
		sheet.setCell(line, col, "福利等级名称");
		col++;
		//生成表头 福利项目开始列位置
		String itemhql="from com.talvador.domain.WelfareItem as item " +
				"where item.useStatus=0 order by itemCode";
		// Active welfare items in itemCode order, with two columns each. The same list drives the
		// matching in every row.
		List<WelfareItem> itemlist=teamdao.queryByHQL(itemhql);
		for(WelfareItem welfareItem:itemlist){
			sheet.setCell(line, col, welfareItem.getItemName()+"单位部分");
			col++;
			sheet.setCell(line, col, welfareItem.getItemName()+"个人部分");
			col++;
		}
		sheet.setCell(line, col, "单位部分合计");
		col++;
		sheet.setCell(line, col, "个人部分合计");
		col++;

		line++;
		@SuppressWarnings("unused")
		DutyLevelDAO dutyleveldao=new DutyLevelDAO();
		@SuppressWarnings("unused")
		DutySequenceDAO dutysequencedao=new DutySequenceDAO();
		DataDicItemDAO dicitemdao=new DataDicItemDAO();
		EmployeeDAO empdao=new EmployeeDAO();
		@SuppressWarnings("unused")
		WelfareTeamDetailDAO welfareteamdetaildao=new WelfareTeamDetailDAO();
		// One row per welfare detail. The department, corporation, title, duty and employee
		// category come from the welfare detail itself.
		for(WelfareTeamDetail teamdetail:querylist){
			col=0;
			Employee emp=teamdetail.getWelfareEmp();
			EmployeeFile empfile=empfiledao.findByEmpId(emp.getEmpId());
			//姓名
			sheet.setCell(line, col, emp.getEmpName());
			col++;
			//工号
			sheet.setCell(line, col, empfile.getEmpNo());
			col++;
			//部门
			sheet.setCell(line, col, teamdetail.getWelfareDept().getDeptName());
			col++;
			//部门类别
			sheet.setCell(line, col, teamdetail.getWelfareDept().getCategory().getCategoryName());
			col++;
			//所属单位
			sheet.setCell(line, col, teamdetail.getWelfareCorp().getCorpName());
			col++;
			//职务
			sheet.setCell(line, col, teamdetail.getWelfareTitle().getTitleName());
			col++;
			//职务类别
			sheet.setCell(line, col, teamdetail.getWelfareTitle().getTitleCategory().getTitleCategoryName());
			col++;
			//岗位
			sheet.setCell(line, col, teamdetail.getWelfareDuty().getDutyName());
			col++;
			//岗位等级
			sheet.setCell(line, col, teamdetail.getWelfareDuty().getDutyLevel().getLevelName());
			col++;
			//岗位序列
			sheet.setCell(line, col, teamdetail.getWelfareDuty().getDutySequence().getSequenceName());
			col++;
			sheet.setCell(line, col, empfile.getViceDuty1()==null?"":empfile.getViceDuty1().getDutyName());
			col++;
			sheet.setCell(line, col, empfile.getViceDuty2()==null?"":empfile.getViceDuty2().getDutyName());
			col++;
			sheet.setCell(line, col, empfile.getViceDuty3()==null?"":empfile.getViceDuty3().getDutyName());
			col++;
			//人员类别
			sheet.setCell(line, col, teamdetail.getWelfareEmpCategory().getEmpCategoryName());
			col++;
			//是否在职
			sheet.setCell(line, col, emp.getEmpStatus()==1?"离职":"在职");
			col++;
			//入职日期
			sheet.setCell(line, col, 
					FormatUtil.formatDate("yyyy-MM-dd",emp.getInductionDate()));
			col++;
			//离职日期
			sheet.setCell(line, col, 
					emp.getEmpStatus()==1?FormatUtil.formatDate("yyyy-MM-dd",emp.getSeparationDate()):"");
			col++;
			//离职手续办理
			sheet.setCell(line, col,
					empfile.getSeparationProcessStatus().shortValue()==1?"已办":"未办");
			col++;
			//离职手续办理日期
			sheet.setCell(line, col, FormatUtil.formatDate("yyyy-MM-dd", empfile.getSeparationProcessDate()));
			col++;
			//是否转正
			sheet.setCell(line, col, 
					empfile.getFormalStatus().shortValue()==1?"已转正":"未转正");
			col++;
			//实际转正日期
			sheet.setCell(line, col, empfile.getFormalStatus().shortValue()==1?
					FormatUtil.formatDate("yyyy-MM-dd", empfile.getRealFormalDate()):"");
			col++;
			//证件类别
			sheet.setCell(line, col, empfile.getIdNoCategory().getName());
			col++;
			//证件号
			sheet.setCell(line, col, emp.getIdNo());
			col++;
			//出生日期
			sheet.setCell(line, col,FormatUtil.formatDate("yyyy-MM-dd", emp.getBirthday()));
			col++;
			//工作地点
			sheet.setCell(line, col, 
					empfile.getWorkplace()==null?"":empfile.getWorkplace().getDeptName());
			col++;
			//班次
			sheet.setCell(line, col, 
					DataDicUtil.getDicItemName(empfile.getShiftType(),dicitemdao));
			col++;
			//民族
			sheet.setCell(line, col,
					DataDicUtil.getDicItemName(empfile.getNationality(), dicitemdao));
			col++;
			//籍贯
			sheet.setCell(line, col, 
					DataDicUtil.getDicItemName(empfile.getNativePlace(), dicitemdao));
			col++;
			//政治面貌
			sheet.setCell(line, col, 
					DataDicUtil.getDicItemName(empfile.getPoliticalFace(), dicitemdao));
			col++;
			//户口性质
			sheet.setCell(line, col, 
					DataDicUtil.getDicItemName(empfile.getAccountsType(), dicitemdao));
			col++;
			//学历
			sheet.setCell(line, col, 
					DataDicUtil.getDicItemName(empfile.getEducation(), dicitemdao));
			col++;
			//学位
			sheet.setCell(line, col, 
					DataDicUtil.getDicItemName(empfile.getDegree(), dicitemdao));
			col++;
			//所学专业
			sheet.setCell(line, col, empfile.getMajor());
			col++;
			//就业状态
			sheet.setCell(line, col, 
					DataDicUtil.getDicItemName(empfile.getWorkStatus(), dicitemdao));
			col++;
			//备注
			sheet.setCell(line, col, emp.getRemarks());
			col++;
			//福利主管
			sheet.setCell(line, col, 
					dutydao.findById(teamdetail.getWelfareTeam().getWelfareLeaderDutyId()).getDutyName());
			col++;
			//福利任务执行人
			sheet.setCell(line, col, 
					empdao.findById(teamdetail.getWelfareTeam().getWelfareLeaderEmpId()).getEmpName());
			col++;
			//福利任务审核人
			sheet.setCell(line, col, 
					empdao.findById(teamdetail.getWelfareTeam().getWelfareApproveEmpId()).getEmpName());
			col++;
			//福利任务分配人
			sheet.setCell(line, col, 
					empdao.findById(teamdetail.getWelfareTeam().getCreateEmpId()).getEmpName());
			col++;
			
			//社会保障号
			sheet.setCell(line, col, empfile.getSocialInsureNo());
			col++;
			sheet.setCell(line, col, empfile.getHealthInsureNo());
			col++;
			sheet.setCell(line, col, empfile.getHouseFundNo());
			col++;
			// Welfare flag 1 prints 可发 (payable); anything else prints 停发 (stopped).
			sheet.setCell(line, col, (empfile.getWelfareFlag().shortValue()==1)?"可发":"停发");
			col++;
			//福利缴费方式
			sheet.setCell(line, col, DataDicUtil.parseInsureFeeType(empfile.getInsureFeeType()))
			;
			col++;
			sheet.setCell(line, col, empfile.getSellCorp().getCorpName());
			col++;
			sheet.setCell(line, col, empfile.getWelfareLevel().getLevelCode());
			col++;
			sheet.setCell(line, col, empfile.getWelfareLevel().getLevelName());
			col++;
			//生成福利数据项
				for(WelfareItem welfareItem:itemlist){
					// Scans this detail's own item collection. The first entry whose name equals
					// the column's welfare item supplies the company and personal parts; otherwise
					// two 0.00 cells keep the column count.
					Iterator iter=teamdetail.getTeamDetailItems().iterator();
					boolean flag=false;
					while(iter.hasNext()){
						WelfareTeamDetailItem welfaredetailitem=
							(WelfareTeamDetailItem)iter.next();
						if(!welfaredetailitem.getItemName().equals(welfareItem.getItemName()))
							continue;
						sheet.setCell(line, col,FormatUtil.formatDouble(
								welfaredetailitem.getItemCorpMoney(), 2));
						col++;
						sheet.setCell(line, col,FormatUtil.formatDouble(
								welfaredetailitem.getItemPersonMoney(), 2));
						col++;	
						flag=true;
						break;
					}
					if(flag==false){
						sheet.setCell(line, col, "0.00");
						col++;
						sheet.setCell(line, col, "0.00");
						col++;
					}
				}
				// The part totals are the totals stored on the welfare detail, not sums of the
				// printed parts.
				sheet.setCell(line, col, 
						FormatUtil.formatDouble(teamdetail.getCorpWelfareTotal(), 2));
				col++;
				sheet.setCell(line, col, 
						FormatUtil.formatDouble(teamdetail.getPersonWelfareTotal(), 2));
				col++;
				// The row is complete; the next detail starts with col reset to 0.
				line++;
		}
		
		// Closed before streaming so that the temp file holds the finished workbook.
		wb.close();
		//	output excel file to client 
		String fileName="福利明细表_"+FormatUtil.formatDate("yyyyMMddHHmmss", new Date())+".xls";
		response.setContentType("application/x-msdownload");
		response.addHeader("Content-Disposition", "attachment; filename=\""
				+ new String(fileName.getBytes("GBK"), "ISO-8859-1") + "\"");
		DataInputStream is=new DataInputStream(new FileInputStream(tempfile));
		DataOutputStream os=new DataOutputStream(response.getOutputStream());
		byte[] readBytes=new byte[128];
		int buffflag=-1;
		while((buffflag=is.read(readBytes))>-1){
			os.write(readBytes, 0, buffflag);
		}
		os.close();
		is.close();
		
		tempfile.delete();
		System.out.println("导出福利明细表结束:"+
				FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", new Date()));
	}
	
	/**
	 * Returns the decimal form of a trimmed numeric parameter, so " 0042 " becomes "42" and "+5"
	 * becomes "5". The text concatenated into HQL is therefore a plain long literal, possibly
	 * negative. Null passes through as null. Blank or non-numeric text, or a value outside the
	 * long range, throws NumberFormatException and aborts the export before any query.
	 */
	private static String numericId(String value){
		if(value==null)
			return null;
		return String.valueOf(Long.parseLong(value.trim()));
	}


}
