/*
 * Builds two spreadsheet downloads from HQL queries. One is a per-employee payroll sheet for
 * salary teams and the other a per-employee attendance sheet for attendance teams. Each public
 * method chooses its query from request parameters and writes a header row whose variable columns
 * come from the currently active item or category lists. It then pages through the detail records
 * 200 at a time, writing one CSV line per record to a temporary file. That CSV is converted to
 * XLS, streamed to the response as an attachment, and both temporary files are deleted.
 */
package com.talvador.business;

import com.talvador.dao.hibernate.AttendanceTeamDAO;
import com.talvador.dao.hibernate.BankInfoDAO;
import com.talvador.dao.hibernate.DataDicItemDAO;
import com.talvador.dao.hibernate.EmployeeFileDAO;
import com.talvador.dao.hibernate.SalaryLevelDAO;
import com.talvador.dao.hibernate.SalaryTeamDAO;
import com.talvador.dao.hibernate.WelfareTeamDetailDAO;
import com.talvador.domain.AttendanceTeamDetail;
import com.talvador.domain.AttendanceTeamDetailItem;
import com.talvador.domain.AttendanceType;
import com.talvador.domain.AttendanceTypeItem;
import com.talvador.domain.EmployeeFile;
import com.talvador.domain.LeaveCategory;
import com.talvador.domain.SalaryExceptItem;
import com.talvador.domain.SalaryItem;
import com.talvador.domain.SalaryLevel;
import com.talvador.domain.SalaryTeamDetail;
import com.talvador.domain.SalaryTeamDetailItem;
import com.talvador.domain.TravelCategory;
import com.talvador.domain.WelfareItem;
import com.talvador.domain.WelfareTeamDetail;
import com.talvador.domain.WelfareTeamDetailItem;
import com.talvador.domain.WorkOvertimeCategory;
import com.drasario.common.util.CSVToXLS;
import com.drasario.common.util.ConfigUtil;
import com.drasario.common.util.DataDicUtil;
import com.drasario.common.util.FormatUtil;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Each public method is one complete export that reads the inherited request and writes the
 * inherited response, closing its output stream, so one request serves one export.
 */
public class ExportCSVBusiness extends AbstractBusiness {

	/**
	 * Stores the servlet request and response in the parent so the export methods can read
	 * parameters and the session and write the file.
	 */
	public ExportCSVBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	//仅保留整数参数，防止HQL注入
	private static String numericParam(String value){
		// Only an optional minus sign followed by digits passes: "42" and "-7" are returned
		// unchanged, while "4 2" or an empty string give null, and string concatenation then puts
		// the word null into the query text.
		return value != null && value.matches("-?\\d+") ? value : null;
	}

	/**
	 * Writes the payroll sheet, selected either by one salary team or by an evaluation period. The
	 * per-row salary, attendance and concurrent-item columns are signed amounts with their own
	 * subtotals, and the later totals are read from the stored team detail.
	 */
	public void exportSalaryTask() throws Exception{
		System.out.println("开始导出实际薪资表:"+FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss",new Date()));
		// The CSV is staged under the template directory in a file named by the current
		// millisecond, and the writer below opens it in append mode, so any existing content under
		// that name would be kept ahead of the header.
		File tempfile = new File(ConfigUtil.getTemplateDir()+System.currentTimeMillis());
		
		String teamId = request.getParameter("teamId");
		SalaryTeamDAO teamdao = new SalaryTeamDAO();
		EmployeeFileDAO empfiledao = new EmployeeFileDAO();
		DutyDAO dutydao = new DutyDAO();
		DataDicItemDAO itemdao = new DataDicItemDAO();
		// With a teamId parameter, the rows are every detail of that one salary team, ordered by
		// employee code.
		String hql = "from com.talvador.domain.SalaryTeamDetail as teamdetail  where teamdetail.salaryTeam.teamId="+numericParam(teamId)+" order by teamdetail.salaryEmp.empCode";
		// Without a teamId, the period decides the rows: the value "executer" narrows them to
		// teams whose salary leader is the employee held in the session, and any other value takes
		// every team of the period.
		if (teamId==null){
			String exporttype = request.getParameter("exporttype");
			String periodId = request.getParameter("periodId");
			if ("executer".equals(exporttype)){
				// The employee id comes from the session attribute "empid" as an Integer and is
				// concatenated directly, not passed through numericParam.
				Integer empId = (Integer)request.getSession().getAttribute("empid");
				hql = "from com.talvador.domain.SalaryTeamDetail as teamdetail  where teamdetail.salaryTeam.salaryLeaderEmpId="+empId+" and teamdetail.salaryTeam.evaluePeriodId="+numericParam(periodId)+" order by teamdetail.salaryEmp.empCode";
			}else{
				hql = "from com.talvador.domain.SalaryTeamDetail as teamdetail  where teamdetail.salaryTeam.evaluePeriodId="+numericParam(periodId)+" order by teamdetail.salaryEmp.empCode";
			}
		}
		Writer writer = new FileWriter(tempfile, true);
		StringBuffer elementbuffer = new StringBuffer();
		StringBuffer titlebuffer = new StringBuffer();
		// The fixed header columns here must stay in the same order as the appends in the row
		// loop, because cells are written purely by position.
		titlebuffer.append("姓名,工号,性别,部门,所属单位,职务,岗位,班次,");
		titlebuffer.append("证件类别,证件号,现住址,家庭住址,就业状态,办公电话,家庭电话,移动电话,");
		titlebuffer.append("是否在职,入职日期,离职日期,离职手续办理,是否转正,实际转正日期,备注,");
		titlebuffer.append("薪资主管,薪资任务执行人,薪资任务审核人,薪资支付方式,银行,账号,");
		titlebuffer.append("是否全期,全期天数,应出勤天数,薪资等级编号,薪资等级名称,");
		String salaryItemHql = "from com.talvador.domain.SalaryItem as item where item.useStatus=0 order by itemCode";
		// Active salary items (useStatus 0) in itemCode order; the same list drives the row loop,
		// so the i-th amount in every row belongs to the i-th item named here.
		List<SalaryItem> salaryitemlist = teamdao.queryByHQL(salaryItemHql);
		for(SalaryItem salaryItem: salaryitemlist){
			titlebuffer.append(salaryItem.getItemName()).append(",");
		}
		titlebuffer.append("薪资项目合计,加班,请假,出差,迟到,早退,旷工,考勤项目合计,");
		titlebuffer.append("福利发放,福利缴费方式,福利缴费单位,福利等级编号,福利等级名称,");
		String itemhql = "from com.talvador.domain.WelfareItem as item where item.useStatus=0 order by itemCode";
		// Each active welfare item produces two header columns, a corporate part and a personal
		// part, and each row likewise writes two amounts per item.
		List<WelfareItem> itemlist = teamdao.queryByHQL(itemhql);
		for(WelfareItem welfareItem: itemlist){
			titlebuffer.append(welfareItem.getItemName()).append("单位部分,");
			titlebuffer.append(welfareItem.getItemName()).append("个人部分,");
		}
		titlebuffer.append("单位部分合计,个人部分合计,");
		String salaryExceptItemHql = "from com.talvador.domain.SalaryExceptItem as item where item.useStatus=0 order by itemCode";
		// Active concurrent-payment items, read once and reused per row in the same way as the
		// salary items.
		List<SalaryExceptItem> salaryexceptitemlist = teamdao.queryByHQL(salaryExceptItemHql);
		for(SalaryExceptItem salaryExceptItem: salaryexceptitemlist){
			titlebuffer.append(salaryExceptItem.getItemName()).append(",");
		}
		// The last header column is the remark, and the matching row cell is written without a
		// trailing comma.
		titlebuffer.append("并发项目合计,应发合计,代扣福利个人部分,个人所得税,税后总额,备注");
		writer.write(titlebuffer.toString());
		writer.write("\n");
		writer.flush();
		EmployeeDAO empdao = new EmployeeDAO();
		BankInfoDAO bankdao = new BankInfoDAO();
		DataDicItemDAO dicitemdao = new DataDicItemDAO();
		SalaryLevelDAO salarleveldao = new SalaryLevelDAO();
		WelfareTeamDetailDAO welfareteamdetaildao = new WelfareTeamDetailDAO();
		//分页查找
		String totalhql = "select count(*)"+hql;
		// The count query is the row query with "select count(*)" prefixed, so both always select
		// the same set.
		int total = teamdao.queryCountByHQL(totalhql);
		
		int line = 1;
		int first=0;
		int max = 200;
		// The page count is total/max plus one. For example, 450 rows gives n = 2, so the pages
		// start at 0, 200 and 400; 400 rows also gives three pages, and the last returns an empty
		// list.
		int n = total/max;
		for(int i=0 ;i<=n;i++){
			List<SalaryTeamDetail> querylist = teamdao.queryByHQLForPagination(hql, first, max);
			first +=max;
			for(SalaryTeamDetail teamdetail:querylist){
				Employee emp = teamdetail.getSalaryEmp();
				// Every row issues its own lookups for the employee file and the salary level, and
				// further down for the leader, the approver and the bank.
				EmployeeFile empfile = empfiledao.findByEmpId(emp.getEmpId());
				SalaryLevel salaryLevel = salarleveldao.findById(teamdetail.getSalaryLevelId());
				// One buffer is cleared and reused for every row instead of allocating a new one.
				elementbuffer.delete(0, elementbuffer.length());
				elementbuffer.append(emp.getEmpName()).append(",");
				elementbuffer.append(empfile.getEmpNo()).append(",");
				elementbuffer.append(DataDicUtil.parseSex(emp.getSex())).append(",");
				// Department, unit, title and duty are taken from the salary team detail rather
				// than from the employee's current record.
				elementbuffer.append(teamdetail.getSalaryDept().getDeptName()).append(",");
				elementbuffer.append(teamdetail.getSalaryCorp().getCorpName()).append(",");
				elementbuffer.append(teamdetail.getSalaryTitle().getTitleName()).append(",");
				elementbuffer.append(teamdetail.getSalaryDuty().getDutyName()).append(",");
				// Shift type and work status are integer codes resolved to display names through
				// the data dictionary.
				elementbuffer.append(DataDicUtil.getDicItemName(empfile.getShiftType().intValue(), dicitemdao)).append(",");
				elementbuffer.append(empfile.getIdNoCategory().getName()).append(",");
				elementbuffer.append(emp.getIdNo()).append(",");
				elementbuffer.append(empfile.getPresentAddress()).append(",");
				elementbuffer.append(emp.getHomeAddress()).append(",");
				elementbuffer.append(DataDicUtil.getDicItemName(empfile.getWorkStatus().intValue(), itemdao)).append(",");
				elementbuffer.append(emp.getTelephone()).append(",");
				elementbuffer.append(emp.getHomePhone()).append(",");
				elementbuffer.append(emp.getMobilephone()).append(",");
				// An employee status of 1 prints "resigned"; any other value prints "employed".
				elementbuffer.append(emp.getEmpStatus()==1?"离职":"在职").append(",");
				elementbuffer.append(FormatUtil.formatDate("yyyy-MM-dd", emp.getInductionDate())).append(",");
				elementbuffer.append(FormatUtil.formatDate("yyyy-MM-dd", emp.getSeparationDate())).append(",");
				elementbuffer.append(empfile.getSeparationProcessStatus().shortValue()==1?"已办":"未办").append(",");
				elementbuffer.append(empfile.getFormalStatus().shortValue()==1?"已转正":"未转正").append(",");
				// The actual confirmation date is printed only when the formal status is 1;
				// otherwise the cell is empty.
				elementbuffer.append(empfile.getFormalStatus().shortValue()==1?FormatUtil.formatDate("yyyy-MM-dd", empfile.getRealFormalDate()):"").append(",");
				// The remark is wrapped in double quotes so its commas stay in one cell, and CRLF
				// becomes a space so the record stays on one CSV line.
				elementbuffer.append("\"").append(emp.getRemarks().replaceAll("\r\n", " ")).append("\"").append(",");
				// Salary leader duty, leader name and approver name come from ids stored on the
				// salary team, looked up again for every row.
				elementbuffer.append(dutydao.findById(teamdetail.getSalaryTeam().getSalaryLeaderDutyId()).getDutyName()).append(",");
				elementbuffer.append(empdao.findById(teamdetail.getSalaryTeam().getSalaryLeaderEmpId()).getEmpName()).append(",");
				elementbuffer.append(empdao.findById(teamdetail.getSalaryTeam().getSalaryApproveEmpId()).getEmpName()).append(",");
				elementbuffer.append(DataDicUtil.parsePayType(empfile.getPayType().shortValue())).append(",");
				// A bank id of 0 means no bank and leaves the cell empty; any other id is looked
				// up for its name.
				elementbuffer.append(empfile.getBankId().intValue()==0?"":bankdao.findById(empfile.getBankId()).getBankName()).append(",");
				elementbuffer.append(empfile.getBankAccount()).append(",");
				// The full-period flags come from the attendance team detail linked to this salary
				// detail; when the period is full, both day-count cells are left empty.
				elementbuffer.append(teamdetail.getAttendanceTeamDetail().getIsFullPeriod().shortValue()==1?"是":"否").append(",");//根据出勤情况
				elementbuffer.append(teamdetail.getAttendanceTeamDetail().getIsFullPeriod().shortValue()==1?"":teamdetail.getAttendanceTeamDetail().getFullDayNum()).append(",");
				elementbuffer.append(teamdetail.getAttendanceTeamDetail().getIsFullPeriod().shortValue()==1?"":teamdetail.getAttendanceTeamDetail().getWorkDayNum()).append(",");
				elementbuffer.append(salaryLevel.getLevelCode()).append(",");
				elementbuffer.append(salaryLevel.getLevelName()).append(",");
				
				double salarytotal = 0;
				double labelvalue = 0;
				//薪资明细数据
				String salarydetailitemhql = "select item.itemId,item.itemMoney,item.caculateSymbols from com.talvador.domain.SalaryTeamDetailItem as item where item.itemCategory=2 and item.teamDetail.id="+teamdetail.getId()+" order by item.itemNo";
				List<Object[]> salarydetailitemlist = teamdao.queryByHQL(salarydetailitemhql);
				// For each header item, the first detail with the same itemId supplies the amount
				// and a sign code of 2 negates it. For example, 100 with sign 2 prints -100.00 and
				// lowers salarytotal by 100, while an item with no detail prints 0.00 and adds
				// nothing.
				for(SalaryItem salaryItem: salaryitemlist){
					labelvalue = 0;
					for(Object[] objects:salarydetailitemlist){
						Integer itemId = (Integer) objects[0];
						Double itemMoney = (Double) objects[1];
						Short caculateSymbols = (Short) objects[2];
						if (itemId.intValue() == salaryItem.getItemId().intValue()){
							labelvalue = itemMoney;
							if (caculateSymbols.shortValue()==2){
								labelvalue = -labelvalue;
							}
							salarytotal += labelvalue;
							break;
						}
					}
					elementbuffer.append(FormatUtil.formatDouble(labelvalue,2)).append(",");
				}
				// The salary-item subtotal is the signed sum of the matched amounts only.
				elementbuffer.append(FormatUtil.formatDouble(salarytotal,2)).append(",");
				//考勤项目
				double attendancetotal = 0;
				double overtimetotal = 0;
				double leavetotal = 0;
				double traveltotal = 0;
				double attendancetotal1 = 0;
				double attendancetotal2 = 0;
				double attendancetotal3 = 0;
				labelvalue = 0;
				// Category 1 salary detail items are joined to attendance detail items through
				// itemRelaId, which gives each amount its attendance category.
				String attemdancedetailitemhql = "select item.itemMoney,attendanceitem.itemCategory from com.talvador.domain.SalaryTeamDetailItem as item,com.talvador.domain.AttendanceTeamDetailItem as attendanceitem " +
						" where item.itemCategory=1 and item.itemRelaId=attendanceitem.id and item.teamDetail.id="+teamdetail.getId()+" order by item.itemNo";
				List<Object[]> attendancedetailitemlist = teamdao.queryByHQL(attemdancedetailitemhql);
				for(Object[] objects:attendancedetailitemlist){
					Double itemMoney = (Double) objects[0];
					Short itemCategory = (Short) objects[1];
					// Categories 1 to 6 map to overtime, leave, travel and the three following
					// columns (late, early leave, absence); leave is subtracted and the rest are
					// added, and any other category is ignored.
					if (itemCategory.shortValue()==1){
						overtimetotal += itemMoney;
					}else if (itemCategory.shortValue()==2){
						leavetotal -= itemMoney;
					}else if (itemCategory.shortValue()==3){
						traveltotal += itemMoney;
					}else if (itemCategory.shortValue()==4){
						attendancetotal1 += itemMoney;
					}else if (itemCategory.shortValue()==5){
						attendancetotal2 += itemMoney;
					}else if (itemCategory.shortValue()==6){
						attendancetotal3 += itemMoney;
					}
				}
				// For example, overtime 50 and leave 30 print 50.00 and -30.00, and with nothing
				// else the attendance subtotal printed last is 20.00.
				elementbuffer.append(FormatUtil.formatDouble(overtimetotal,2)).append(",");
				attendancetotal += overtimetotal;
				elementbuffer.append(FormatUtil.formatDouble(leavetotal,2)).append(",");
				attendancetotal += leavetotal;
				elementbuffer.append(FormatUtil.formatDouble(traveltotal,2)).append(",");
				attendancetotal += traveltotal;
				elementbuffer.append(FormatUtil.formatDouble(attendancetotal1,2)).append(",");
				attendancetotal += attendancetotal1;
				elementbuffer.append(FormatUtil.formatDouble(attendancetotal2,2)).append(",");
				attendancetotal += attendancetotal2;
				elementbuffer.append(FormatUtil.formatDouble(attendancetotal3,2)).append(",");
				attendancetotal += attendancetotal3;
				elementbuffer.append(FormatUtil.formatDouble(attendancetotal,2)).append(",");
				//福利项目
				elementbuffer.append(empfile.getWelfareFlag().shortValue()==1?"可发":"停发").append(",");
				elementbuffer.append(DataDicUtil.parseInsureFeeType(empfile.getInsureFeeType())).append(",");
				elementbuffer.append(empfile.getSellCorp().getCorpName()).append(",");
				elementbuffer.append(empfile.getWelfareLevel().getLevelCode()).append(",");
				elementbuffer.append(empfile.getWelfareLevel().getLevelName()).append(",");
				// A welfare detail id of 0 means there is no welfare record; the else branch still
				// writes two 0.00 cells per item plus two 0.00 totals, so the column count matches
				// the header either way.
				if (teamdetail.getWelfareTeamDetailId()!=0){
					WelfareTeamDetail welfare = welfareteamdetaildao.findById(teamdetail.getWelfareTeamDetailId());
					for(WelfareItem welfareItem: itemlist){
						Iterator iter = welfare.getTeamDetailItems().iterator();
						boolean flag = false;
						while(iter.hasNext()){
							WelfareTeamDetailItem welfaredetailitem = (WelfareTeamDetailItem)iter.next();
							// Welfare amounts are matched by item name, not by id, and the first
							// detail item with that name wins.
							if (welfaredetailitem.getItemName().equals(welfareItem.getItemName())){
								elementbuffer.append(FormatUtil.formatDouble(welfaredetailitem.getItemCorpMoney().doubleValue(),2)).append(",");
								elementbuffer.append(FormatUtil.formatDouble(welfaredetailitem.getItemPersonMoney().doubleValue(),2)).append(",");
								flag = true;
								break;
							}
						}
						// A welfare item missing from this employee's record still gets two 0.00
						// cells to keep the columns aligned.
						if (!flag){
							elementbuffer.append("0.00,");
							elementbuffer.append("0.00,");
						}
					}
					// The corporate and personal totals are read from the welfare record, not
					// summed from the cells written above.
					elementbuffer.append(FormatUtil.formatDouble(welfare.getCorpWelfareTotal().doubleValue(),2)).append(",");
					elementbuffer.append(FormatUtil.formatDouble(welfare.getPersonWelfareTotal().doubleValue(),2)).append(",");
				}else{
					for(WelfareItem welfareItem: itemlist){
						elementbuffer.append("0.00,");
						elementbuffer.append("0.00,");
					}
					elementbuffer.append("0.00,");
					elementbuffer.append("0.00,");
				}
				//并发
				double excepttotal = 0;
				labelvalue = 0;
				List<SalaryTeamDetailItem> salarydetailitemlist2;
				// Category 4 detail items are the concurrent payments; they are matched to the
				// header list by item name, with a sign code of 2 negating the amount, just as for
				// the salary items.
				String salarydetailexceptitemhql = "from com.talvador.domain.SalaryTeamDetailItem as item where item.itemCategory=4 and item.teamDetail.id="+teamdetail.getId()+" order by item.itemNo";
				salarydetailitemlist2 = teamdao.queryByHQL(salarydetailexceptitemhql);
				for(SalaryExceptItem salaryExceptItem: salaryexceptitemlist){
					labelvalue = 0;
					for(SalaryTeamDetailItem salaryTeamDetailItem:salarydetailitemlist2){
						if (salaryTeamDetailItem.getItemName().equals(salaryExceptItem.getItemName())){
							labelvalue = salaryTeamDetailItem.getItemMoney();
							if (salaryTeamDetailItem.getCaculateSymbols().shortValue()==2){
								labelvalue = -labelvalue;
							}
							excepttotal += labelvalue;
							break;
						}
					}
					elementbuffer.append(FormatUtil.formatDouble(labelvalue,2)).append(",");
				}
				elementbuffer.append(FormatUtil.formatDouble(excepttotal,2)).append(",");
				// Gross pay, withheld welfare, tax and net pay are printed from the totals stored
				// on the team detail, not recomputed from the columns above.
				elementbuffer.append(FormatUtil.formatDouble(teamdetail.getSalaryTotal().doubleValue(),2)).append(",");
				elementbuffer.append(FormatUtil.formatDouble(teamdetail.getWelfareTotal().doubleValue(),2)).append(",");
				elementbuffer.append(FormatUtil.formatDouble(teamdetail.getTaxTotal().doubleValue(),2)).append(",");
				elementbuffer.append(FormatUtil.formatDouble(teamdetail.getSalaryTotalFinal().doubleValue(),2)).append(",");
				// The salary description closes the row, quoted and with CRLF flattened like the
				// employee remark.
				elementbuffer.append("\"").append(teamdetail.getSalaryDesc().replaceAll("\r\n", " ")).append("\"");
				// Each row goes to the writer as soon as it is built, so only one page of detail
				// records is held at a time.
				writer.write(elementbuffer.toString());
				writer.write("\n");
				line++;
			}
		}
		System.out.println("导出实际薪资表结束:"+FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss",new Date()));
		// The writer is flushed and closed before conversion so the converter reads the complete
		// CSV from disk.
		writer.flush();
		writer.close();
		// The XLS file is a second millisecond-named file in the template directory.
		File xlsfile = CSVToXLS.getInstance().convert(tempfile,ConfigUtil.getTemplateDir()+System.currentTimeMillis());
		System.out.println("生成实际薪资表:"+FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss",new Date()));
		String fileName = "实际薪资表_"+FormatUtil.formatDate("yyyyMMddHHmmss", new Date())+".xls";
		response.setContentType("application/x-msdownload");
		// The filename is encoded as GBK bytes and re-read as ISO-8859-1, so the header carries
		// the raw GBK bytes of the Chinese name.
		response.addHeader("Content-Disposition", "attachment; filename=\""+new String(fileName.getBytes("GBK"),"ISO-8859-1")+"\"");
		DataInputStream is = new DataInputStream(new FileInputStream(xlsfile));
		DataOutputStream os = new DataOutputStream(response.getOutputStream());
		// The XLS file is copied to the response in 128-byte chunks, writing only the count that
		// each read returns.
		byte[] readBytes = new byte[128];
		int buffflag = -1;
		while ((buffflag = is.read(readBytes)) > -1) {
			os.write(readBytes, 0, buffflag);
		}
		os.close();
		is.close();
		// Both temporary files are removed only after the download has been fully written.
		tempfile.delete();
		xlsfile.delete();
	}
	/**
	 * Writes the attendance sheet, selected either by one attendance team or by an evaluation
	 * period. Its quantity columns are filled only for team details whose status has reached 6.
	 */
	public void exportAttendanceTask() throws Exception{
		System.out.println("开始导出考勤任务表:"+FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss",new Date()));
		File tempfile = new File(ConfigUtil.getTemplateDir()+System.currentTimeMillis());
		
		String teamId = request.getParameter("teamId");
		AttendanceTeamDAO teamdao = new AttendanceTeamDAO();
		EmployeeFileDAO empfiledao = new EmployeeFileDAO();
		DutyDAO dutydao = new DutyDAO();
		// The selection works as in the salary export, but uses the attendance team's id, leader
		// and period.
		String hql = "from com.talvador.domain.AttendanceTeamDetail as teamdetail  where teamdetail.attendanceTeam.teamId="+numericParam(teamId)+" order by teamdetail.attendanceEmp.empCode";
		if (teamId==null){
			String exporttype = request.getParameter("exporttype");
			String periodId = request.getParameter("periodId");
			if ("executer".equals(exporttype)){
				Integer empId = (Integer)request.getSession().getAttribute("empid");
				hql = "from com.talvador.domain.AttendanceTeamDetail as teamdetail  where teamdetail.attendanceTeam.attendanceLeaderEmpId="+empId+" and teamdetail.attendanceTeam.evaluePeriodId="+numericParam(periodId)+" order by teamdetail.attendanceEmp.empCode";
			}else{
				hql = "from com.talvador.domain.AttendanceTeamDetail as teamdetail  where teamdetail.attendanceTeam.evaluePeriodId="+numericParam(periodId)+" order by teamdetail.attendanceEmp.empCode";
			}
		}
		Writer writer = new FileWriter(tempfile, true);
		StringBuffer elementbuffer = new StringBuffer();
		StringBuffer titlebuffer = new StringBuffer();
		// Fixed header columns, whose order must match the appends in the row loop.
		titlebuffer.append("姓名,编号,部门,部门类别,所属单位,职务,职务类别,岗位,岗位等级,岗位序列,");
		titlebuffer.append("副岗1,副岗2,副岗3,人员类别,是否在职,入职日期,离职日期,离职手续办理,离职手续办理日期,是否转正,实际转正日期,");
		titlebuffer.append("证件类别,证件号,出生日期,工作地点,班次,民族,籍贯,政治面貌,户口性质,学历,学位,所学专业,就业状态,");
		titlebuffer.append("备注,");
		titlebuffer.append("考勤主管,考勤任务执行人,考勤任务审核人,考勤任务分配人,是否全期,全期天数,应出勤天数,");
		// Active overtime, leave and travel categories in code order, followed by the active items
		// of each active attendance type, make the variable columns; the row loop walks these same
		// lists.
		String overtimehql = "from com.talvador.domain.WorkOvertimeCategory where useStatus=0 order by categoryCode";
		List<WorkOvertimeCategory> overtimelist = teamdao.queryByHQL(overtimehql);
		for(WorkOvertimeCategory workOvertimeCategory:overtimelist){
			titlebuffer.append(workOvertimeCategory.getCategoryName()).append(",");
		}
		String leavehql = "from com.talvador.domain.LeaveCategory where useStatus=0 order by categoryCode";
		List<LeaveCategory> leavelist = teamdao.queryByHQL(leavehql);
		for(LeaveCategory leaveCategory:leavelist){
			titlebuffer.append(leaveCategory.getCategoryName()).append(",");
		}
		String travelhql = "from com.talvador.domain.TravelCategory where useStatus=0 order by categoryCode";
		List<TravelCategory> travellist = teamdao.queryByHQL(travelhql);
		for(TravelCategory travelCategory:travellist){
			titlebuffer.append(travelCategory.getCategoryName()).append(",");
		}
		String attendencetypehql = "from com.talvador.domain.AttendanceType where useStatus=0 order by typeCode";
		List<AttendanceType> attendencetypelist = teamdao.queryByHQL(attendencetypehql);
		// The iterator variable is reused in the row loop. Inactive type items are skipped in both
		// places, so header and rows walk the same collections with the same filter.
		Iterator<AttendanceTypeItem> iter;
		for(AttendanceType attendanceType:attendencetypelist){
			iter = attendanceType.getHrTblAttendancetypeitems().iterator();
			while(iter.hasNext()){
				AttendanceTypeItem item = iter.next();
				if (item.getUseStatus().shortValue()==0){
					titlebuffer.append(item.getItemName()).append(",");
				}
			}
		}
		// The header ends with the description column, which rows fill only when their quantities
		// are printed.
		titlebuffer.append("说明");
		writer.write(titlebuffer.toString());
		writer.write("\n");
		writer.flush();
		EmployeeDAO empdao = new EmployeeDAO();
		DataDicItemDAO dicitemdao = new DataDicItemDAO();
		//分页查找
		String totalhql = "select count(*)"+hql;
		int total = teamdao.queryCountByHQL(totalhql);
		// The paging runs as in the salary export: total/max plus one pages of 200, with the count
		// taken from the same query.
		int line = 1;
		int first=0;
		int max = 200;
		int n = total/max;
		for(int i=0 ;i<=n;i++){
			List<AttendanceTeamDetail> querylist = teamdao.queryByHQLForPagination(hql, first, max);
			first +=max;
			for(AttendanceTeamDetail teamdetail:querylist){
				Employee emp = teamdetail.getAttendanceEmp();
				EmployeeFile empfile = empfiledao.findByEmpId(emp.getEmpId());
				elementbuffer.delete(0, elementbuffer.length());
				elementbuffer.append(emp.getEmpName()).append(",");
				elementbuffer.append(emp.getEmpCode()).append(",");
				// Department, title, duty and employee category come from the employee's current
				// record, unlike the salary export, which reads them from the team detail.
				elementbuffer.append(emp.getOaTblDepartment().getDeptName()).append(",");
				elementbuffer.append(emp.getOaTblDepartment().getCategory().getCategoryName()).append(",");
				elementbuffer.append(emp.getOaTblDepartment().getSellCorp().getCorpName()).append(",");
				elementbuffer.append(emp.getOaTblTitle().getTitleName()).append(",");
				elementbuffer.append(emp.getOaTblTitle().getTitleCategory().getTitleCategoryName()).append(",");
				elementbuffer.append(emp.getOaTblDuty().getDutyName()).append(",");
				elementbuffer.append(emp.getOaTblDuty().getDutyLevel().getLevelName()).append(",");
				elementbuffer.append(emp.getOaTblDuty().getDutySequence().getSequenceName()).append(",");
				// Vice duties and workplace may be null and then give empty cells; the other
				// linked records here are dereferenced directly.
				elementbuffer.append(empfile.getViceDuty1()==null?"":empfile.getViceDuty1().getDutyName()).append(",");
				elementbuffer.append(empfile.getViceDuty2()==null?"":empfile.getViceDuty2().getDutyName()).append(",");
				elementbuffer.append(empfile.getViceDuty3()==null?"":empfile.getViceDuty3().getDutyName()).append(",");
				elementbuffer.append(emp.getEmpCategory().getEmpCategoryName()).append(",");
				elementbuffer.append(emp.getEmpStatus()==1?"离职":"在职").append(",");
				elementbuffer.append(FormatUtil.formatDate("yyyy-MM-dd", emp.getInductionDate())).append(",");
				elementbuffer.append(FormatUtil.formatDate("yyyy-MM-dd", emp.getSeparationDate())).append(",");
				elementbuffer.append(empfile.getSeparationProcessStatus().shortValue()==1?"已办":"未办").append(",");
				elementbuffer.append(FormatUtil.formatDate("yyyy-MM-dd", empfile.getSeparationProcessDate())).append(",");
				elementbuffer.append(empfile.getFormalStatus().shortValue()==1?"已转正":"未转正").append(",");
				elementbuffer.append(empfile.getFormalStatus().shortValue()==1?FormatUtil.formatDate("yyyy-MM-dd", empfile.getRealFormalDate()):"").append(",");
				elementbuffer.append(empfile.getIdNoCategory().getName()).append(",");
				elementbuffer.append(emp.getIdNo()).append(",");
				elementbuffer.append(FormatUtil.formatDate("yyyy-MM-dd", emp.getBirthday())).append(",");
				elementbuffer.append(empfile.getWorkplace()==null?"":empfile.getWorkplace().getDeptName()).append(",");
				// Shift, ethnicity, native place, political status, household type, education,
				// degree and work status are data-dictionary codes resolved to names.
				elementbuffer.append(DataDicUtil.getDicItemName(empfile.getShiftType().intValue(), dicitemdao)).append(",");
				elementbuffer.append(DataDicUtil.getDicItemName(empfile.getNationality().intValue(), dicitemdao)).append(",");
				elementbuffer.append(DataDicUtil.getDicItemName(empfile.getNativePlace().intValue(), dicitemdao)).append(",");
				elementbuffer.append(DataDicUtil.getDicItemName(empfile.getPoliticalFace().intValue(), dicitemdao)).append(",");
				elementbuffer.append(DataDicUtil.getDicItemName(empfile.getAccountsType().intValue(), dicitemdao)).append(",");
				elementbuffer.append(DataDicUtil.getDicItemName(empfile.getEducation().intValue(), dicitemdao)).append(",");
				elementbuffer.append(DataDicUtil.getDicItemName(empfile.getDegree().intValue(), dicitemdao)).append(",");
				elementbuffer.append(empfile.getMajor()).append(",");
				elementbuffer.append(DataDicUtil.getDicItemName(empfile.getWorkStatus().intValue(), dicitemdao)).append(",");
				elementbuffer.append("\"").append(emp.getRemarks().replaceAll("\r\n", " ")).append("\"").append(",");
				// Four names come from ids on the attendance team: the leader's duty, the leader,
				// the approver and the task creator.
				elementbuffer.append(dutydao.findById(teamdetail.getAttendanceTeam().getHrLeaderDutyId()).getDutyName()).append(",");
				elementbuffer.append(empdao.findById(teamdetail.getAttendanceTeam().getHrleaderEmpId()).getEmpName()).append(",");
				elementbuffer.append(empdao.findById(teamdetail.getAttendanceTeam().getHrApproveEmpId()).getEmpName()).append(",");
				elementbuffer.append(empdao.findById(teamdetail.getAttendanceTeam().getCreateEmpId()).getEmpName()).append(",");
				// Below status 6 the row ends with the creator column's trailing comma, leaving
				// every later column empty.
				if (teamdetail.getStatus().shortValue()>=6){
					elementbuffer.append(teamdetail.getIsFullPeriod().shortValue()==1?"是":"否").append(",");//根据出勤情况
					elementbuffer.append(teamdetail.getIsFullPeriod().shortValue()==1?"":teamdetail.getFullDayNum()).append(",");
					elementbuffer.append(teamdetail.getIsFullPeriod().shortValue()==1?"":teamdetail.getWorkDayNum()).append(",");
					//这里循环加班，请假，出差，各种考勤项目
					String overtimeitemhql = "from com.talvador.domain.AttendanceTeamDetailItem as item where item.itemCategory =1 and item.teamDetail.id="+teamdetail.getId();
					List<AttendanceTeamDetailItem> ovetimeitemlist = teamdao.queryByHQL(overtimeitemhql);
					for (WorkOvertimeCategory workOvertimeCategory:overtimelist){
						boolean isnull = true;
						for(AttendanceTeamDetailItem attendanceTeamDetailItem:ovetimeitemlist){
							if (attendanceTeamDetailItem.getItemTypeId().intValue()==workOvertimeCategory.getCategoryId().intValue()){
								elementbuffer.append(attendanceTeamDetailItem.getItemNum()).append(",");
								isnull = false;
								break;
							}
						}
						// An unmatched category appends only the separator, leaving an empty cell
						// so later columns keep their positions.
						if (isnull) elementbuffer.append(",");
					}
					// Category 2 detail items are leave quantities, matched by category id the
					// same way.
					String leaveitemhql = "from com.talvador.domain.AttendanceTeamDetailItem as item where item.itemCategory =2 and item.teamDetail.id="+teamdetail.getId();
					List<AttendanceTeamDetailItem> leaveitemlist = teamdao.queryByHQL(leaveitemhql);
					for (LeaveCategory leaveCategory:leavelist){
						boolean isnull = true;
						for(AttendanceTeamDetailItem attendanceTeamDetailItem:leaveitemlist){
							if (attendanceTeamDetailItem.getItemTypeId().intValue()==leaveCategory.getCategoryId().intValue()){
								elementbuffer.append(attendanceTeamDetailItem.getItemNum()).append(",");
								isnull = false;
								break;
							}
						}
						if (isnull) elementbuffer.append(",");
					}
					// Category 3 detail items are travel quantities, matched by category id the
					// same way.
					String travelitemhql = "from com.talvador.domain.AttendanceTeamDetailItem as item where item.itemCategory =3 and item.teamDetail.id="+teamdetail.getId();
					List<AttendanceTeamDetailItem> travelitemlist = teamdao.queryByHQL(travelitemhql);
					for(TravelCategory travelCategory:travellist){
						boolean isnull = true;
						for(AttendanceTeamDetailItem attendanceTeamDetailItem:travelitemlist){
							if (attendanceTeamDetailItem.getItemTypeId().intValue()==travelCategory.getCategoryId().intValue()){
								elementbuffer.append(attendanceTeamDetailItem.getItemNum()).append(",");
								isnull = false;
								break;
							}
						}
						if (isnull) elementbuffer.append(",");
					}
					
					// Detail items with category 4 or higher are matched by itemTypeId against the
					// id of each active attendance type item, in the same order as the header.
					String attendanceitemhql = "from com.talvador.domain.AttendanceTeamDetailItem as item where item.itemCategory >=4 and item.teamDetail.id="+teamdetail.getId();
					List<AttendanceTeamDetailItem> attendanceitemlist = teamdao.queryByHQL(attendanceitemhql);
					
					for(AttendanceType attendanceType:attendencetypelist){
						iter = attendanceType.getHrTblAttendancetypeitems().iterator();
						while(iter.hasNext()){
							AttendanceTypeItem item = iter.next();
							if (item.getUseStatus().shortValue()==0){
								boolean isnull = true;
								for(AttendanceTeamDetailItem attendanceTeamDetailItem:attendanceitemlist){
									if (attendanceTeamDetailItem.getItemTypeId().intValue()==item.getItemId().intValue()){
										elementbuffer.append(attendanceTeamDetailItem.getItemNum()).append(",");
										isnull = false;
										break;
									}
								}
								if (isnull) elementbuffer.append(",");
							}
						}
					}
					// The attendance description is quoted with CRLF flattened, like the employee
					// remark.
					elementbuffer.append("\"").append(teamdetail.getAttendanceDesc().replaceAll("\r\n", " ")).append("\"");
				}
				// Each row is written even when its quantity columns were skipped.
				writer.write(elementbuffer.toString());
				writer.write("\n");
				line++;
			}
		}
		System.out.println("导出考勤任务明细表结束:"+FormatUtil.formatDate("yyyy-MM-dd HH:mm:ss",new Date()));
		// The writer is closed before conversion so the converter sees the whole CSV.
		writer.flush();
		writer.close();
		File xlsfile = CSVToXLS.getInstance().convert(tempfile,ConfigUtil.getTemplateDir()+System.currentTimeMillis());
		String fileName = "考勤任务表_"+FormatUtil.formatDate("yyyyMMddHHmmss", new Date())+".xls";
		response.setContentType("application/x-msdownload");
		// The filename is encoded as in the salary export, GBK bytes read as ISO-8859-1.
		response.addHeader("Content-Disposition", "attachment; filename=\""+new String(fileName.getBytes("GBK"),"ISO-8859-1")+"\"");
		DataInputStream is = new DataInputStream(new FileInputStream(xlsfile));
		DataOutputStream os = new DataOutputStream(response.getOutputStream());
		// The XLS file is streamed in 128-byte chunks as in the salary export.
		byte[] readBytes = new byte[128];
		int buffflag = -1;
		while ((buffflag = is.read(readBytes)) > -1) {
			os.write(readBytes, 0, buffflag);
		}
		os.close();
		is.close();
		// Both temporary files are deleted after the response stream is closed.
		tempfile.delete();
		xlsfile.delete();
	}
	
}
