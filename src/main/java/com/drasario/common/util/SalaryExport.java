/*
 * Builds payroll spreadsheets with the jxl (JExcelApi) library and runs one-shot maintenance jobs
 * over Hibernate-mapped salary, attendance and welfare records. Each export method runs HQL
 * through a DAO and walks the result rows. For each row it writes one formatted Label per cell,
 * moving a row counter `line` and a column counter (`col`, or `itemNo` in exportsalary) so that
 * each row's cells line up under the header columns. It then writes and closes the workbook. The
 * other methods take the Hibernate session from a DAO and begin a transaction, then either read
 * and print, or change or insert entities before committing. The methods share no fields and each
 * builds its own DAOs; main runs logwelfare and then prints an employee listing to standard
 * output.
 */
package com.drasario.common.util;

import com.talvador.dao.hibernate.EmployeeFileDAO;
import com.talvador.dao.hibernate.EvaluePeriodDAO;
import com.talvador.dao.hibernate.SalaryExceptItemDetailDAO;
import com.talvador.dao.hibernate.SalaryItemLevelDAO;
import com.talvador.dao.hibernate.SalaryTeamDAO;
import com.talvador.dao.hibernate.SalaryTeamDetailDAO;
import com.talvador.dao.hibernate.WelfareTeamDetailDAO;
import com.talvador.dao.hibernate.WorkPriceDAO;
import com.talvador.domain.AttendanceTeamDetail;
import com.talvador.domain.AttendanceTeamDetailItem;
import com.talvador.domain.AttendanceType;
import com.talvador.domain.AttendanceTypeItem;
import com.talvador.domain.DeployForm;
import com.talvador.domain.EmployeeFile;
import com.talvador.domain.LeaveCategory;
import com.talvador.domain.ObjChangeLog;
import com.talvador.domain.SalaryExceptItem;
import com.talvador.domain.SalaryExceptItemDetail;
import com.talvador.domain.SalaryItem;
import com.talvador.domain.SalaryItemLevel;
import com.talvador.domain.SalaryTeam;
import com.talvador.domain.SalaryTeamDetail;
import com.talvador.domain.SalaryTeamDetailItem;
import com.talvador.domain.TravelCategory;
import com.talvador.domain.WelfareTeamDetail;
import com.talvador.domain.WelfareTeamDetailItem;
import com.talvador.domain.WorkOvertimeCategory;
import com.talvador.domain.WorkPrice;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Duty;
import com.drasario.domain.Employee;
import com.drasario.domain.Title;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Colour;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * The class has no fields, so the methods share no in-memory state. Their only link is the
 * database: for example, log reads the ObjChangeLog rows that savelog inserts.
 */
public class SalaryExport {
	/**
	 * Fills a copy of a template workbook with one row per employee of attendance period 43
	 * (salaryFlag 1, salary level id not 1). Columns 0-7 hold identity data and 8-12 the fixed pay
	 * items and their sum. Columns 13-24 hold unit prices, 25-28 four exception items, 29-37 empty
	 * text and 38-43 attendance money. Columns 44-49 hold the personal welfare parts, 50-52 the
	 * pre-tax total, tax and after-tax pay, and 53-64 the raw attendance quantities. The
	 * template's header must match this fixed layout.
	 */
	public void exportsalary() {
		try {			
			// These settings carry a Chinese locale. They are passed only to createWorkbook below,
			// so they shape the written copy, not how the template is read.
			WorkbookSettings ws = new WorkbookSettings();
			ws.setLocale(new Locale("cn", "CN"));
			//得到模板文件
			Workbook wb = Workbook.getWorkbook(new File("d:\\salaryexport.xls"));
			//复制一份到新路径
			WritableWorkbook workbook = Workbook.createWorkbook(new File("d:\\salaryexport2.xls"), wb, ws);
			
			//得到第0个sheet
			WritableSheet sheet = workbook.getSheet(0);

			//定义样式
			WritableCellFormat wcf = new WritableCellFormat();
			// One shared format, 黑体 at size 10 and centred, is applied to every cell this method
			// writes.
			WritableFont wf = new WritableFont(WritableFont.createFont("黑体"), 10); 
			wcf.setFont(wf);
			wcf.setAlignment(jxl.format.Alignment.CENTRE);
			
			// The DAOs are created on each call. EmployeeDAO is also used to run HQL whose from
			// clause names other entities, and the returned list is used as that entity type.
			EmployeeDAO empdao = new EmployeeDAO();
			DutyDAO dutydao = new DutyDAO();
			SalaryItemLevelDAO itemleveldao = new SalaryItemLevelDAO();
			WorkPriceDAO workpricedao = new WorkPriceDAO();
			EmployeeFileDAO filedao = new EmployeeFileDAO();
			
			// The period id, the salary flag and the excluded level id are fixed in the string.
			// Ordering by empCode fixes the row order of the sheet.
			String hql = "from com.talvador.domain.AttendanceTeamDetail as teamdetail " +
					" where teamdetail.attendanceEmp.salaryFlag=1 and teamdetail.attendanceEmp.salaryLevel.levelId!=1 and teamdetail.attendanceTeam.evaluePeriodId=43 order by teamdetail.attendanceEmp.empCode";
			List<AttendanceTeamDetail> emplist = empdao.queryByHQL(hql);

			// Rows 0 and 1 of the copied template are left as they are, and the first employee
			// goes to row index 2.
			int line = 2;//行，从第三行开始
			for(AttendanceTeamDetail teamdetail : emplist) {
				//按员工工号生成排序
				Employee emp = teamdetail.getAttendanceEmp();
				
				// Progress output: line - 1 is the 1-based employee count, so the first employee
				// prints as "1:".
				System.out.println((line-1) + ":" + emp.getEmpName());
				
				//是否一金
		    	EmployeeFile empfile = filedao.findByEmpId(emp.getEmpId());
		    	
		    	//所得税
		    	double salarynotax = 0;
		    	// salarynotax builds up the pre-tax pay step by step. It starts with the fixed pay
		    	// total1, then adds or subtracts the four exception items, adds total2 from
		    	// attendance and subtracts the personal welfare total. tax is derived from it near
		    	// the end of the row.
		    	double tax = 0;
		    	
		    	// This level id drives every unit-price lookup below; the same id is spliced into
		    	// the SalaryItemLevel query strings.
		    	int salaryLevelId = teamdetail.getAttendanceEmp().getSalaryLevel().getLevelId();
		    	
		    	
		    	
		    	//工号
		    	Label lable = new Label(0,line,emp.getEmpCode());
		    	// Columns 0-7 are placed at fixed indexes, so any change here must match the
		    	// template header.
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	
		    	//姓名
		    	lable = new Label(1,line,emp.getEmpName());
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
				
		    	//部门
		    	lable = new Label(2,line,emp.getOaTblDepartment().getDeptName());
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	
		    	//职务
		    	lable = new Label(3,line,emp.getOaTblTitle().getTitleName());
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	
		    	//岗位
		    	lable = new Label(4,line,emp.getOaTblDuty().getDutyName());
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	
		    	//主管
		    	lable = new Label(5,line,dutydao.findById(emp.getOaTblDuty().getSalaryLeaderId()).getDutyName());
		    	// The supervisor column shows the name of the duty found by the salaryLeaderId of
		    	// the employee's duty. It is therefore a duty name, not a person's name.
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	
		    	//级别
		    	lable = new Label(6,line,emp.getSalaryLevel().getLevelCode());
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	lable = new Label(7,line,emp.getSalaryLevel().getLevelName());
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);		    	
				
				
				//薪资
				double total1 = 0;
				// Fixed pay items are read one item id at a time (1, 15, 16, 2) into columns 8, 9,
				// 10 and 11. If no SalaryItemLevel row matches, nothing is written and the
				// template cell stays as it was. If several rows match, they all write to the same
				// cell, but every money value is still added to total1.
				String itemlevelhql = "from com.talvador.domain.SalaryItemLevel as level " +
						" where level.itemId=1 and level.levelId=" + emp.getSalaryLevel().getLevelId();
				List<SalaryItemLevel> salaryitemlist = itemleveldao.queryByHQL(itemlevelhql);
				for(SalaryItemLevel itemlevel : salaryitemlist) {
					lable = new Label(8,line,FormatUtil.formatDouble(itemlevel.getMoney(),2));
			    	lable.setCellFormat(wcf);
			    	sheet.addCell(lable);
			    	// Example: item 1 at 3000 and item 15 at 500, with no rows for items 16 and 2,
			    	// give total1 = 3500, and column 12 shows 3500.00.
			    	total1 += itemlevel.getMoney();
				}
				
				itemlevelhql = "from com.talvador.domain.SalaryItemLevel as level " +
				" where level.itemId=15 and level.levelId=" + emp.getSalaryLevel().getLevelId();
				salaryitemlist = itemleveldao.queryByHQL(itemlevelhql);
				for(SalaryItemLevel itemlevel : salaryitemlist) {
					lable = new Label(9,line,FormatUtil.formatDouble(itemlevel.getMoney(),2));
			    	lable.setCellFormat(wcf);
			    	sheet.addCell(lable);
			    	total1 += itemlevel.getMoney();
				}
				

				itemlevelhql = "from com.talvador.domain.SalaryItemLevel as level " +
				" where level.itemId=16 and level.levelId=" + emp.getSalaryLevel().getLevelId();
				salaryitemlist = itemleveldao.queryByHQL(itemlevelhql);
				for(SalaryItemLevel itemlevel : salaryitemlist) {
					lable = new Label(10,line,FormatUtil.formatDouble(itemlevel.getMoney(),2));
			    	lable.setCellFormat(wcf);
			    	sheet.addCell(lable);
			    	total1 += itemlevel.getMoney();
				}
				
				itemlevelhql = "from com.talvador.domain.SalaryItemLevel as level " +
				" where level.itemId=2 and level.levelId=" + emp.getSalaryLevel().getLevelId();
				salaryitemlist = itemleveldao.queryByHQL(itemlevelhql);
				for(SalaryItemLevel itemlevel : salaryitemlist) {
					lable = new Label(11,line,FormatUtil.formatDouble(itemlevel.getMoney(),2));
			    	lable.setCellFormat(wcf);
			    	sheet.addCell(lable);
			    	total1 += itemlevel.getMoney();
				}
				// Column 12 holds the fixed-pay total, which becomes the starting value of
				// salarynotax.
				lable = new Label(12,line,FormatUtil.formatDouble(total1,2));
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	
		    	
		    	//合计
		    	salarynotax += total1;
		    	
		    	
		    	//请假单价
		    	double kq1 = 0;
		    	// Unit prices come from WorkPriceDAO.findByLevel(level, category, type), and each
		    	// price kqjN pairs with the quantity kqN summed from the attendance items below.
		    	// The two leave prices use category 2 with types 1 and 3. The seven overtime
		    	// prices use category 1 with types 1, 7, 8, 9, 4, 5 and 11, and the three
		    	// attendance prices use category 4 with types 1, 3 and 5. Columns 13-24 show the
		    	// prices in that order.
		    	double kqj1 = workpricedao.findByLevel(salaryLevelId,2,1).getPrice();
		    	lable = new Label(13,line,FormatUtil.formatDouble(kqj1,2));
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	
		    	double kq2 = 0;
		    	
		    	double kqj2 = workpricedao.findByLevel(salaryLevelId,2,3).getPrice();
		    	lable = new Label(14,line,FormatUtil.formatDouble(kqj2,2));
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	
		    	//加班单价
		    	double kq3 = 0;
		    	double kqj3 = workpricedao.findByLevel(salaryLevelId,1,1).getPrice();
		    	lable = new Label(15,line,FormatUtil.formatDouble(kqj3,2));
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	
		    	double kq4 = 0;
		    	double kqj4 = workpricedao.findByLevel(salaryLevelId,1,7).getPrice();
		    	lable = new Label(16,line,FormatUtil.formatDouble(kqj4,2));
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	
		    	double kq5 = 0;
		    	double kqj5 = workpricedao.findByLevel(salaryLevelId,1,8).getPrice();
		    	lable = new Label(17,line,FormatUtil.formatDouble(kqj5,2));
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	
		    	double kq6 = 0;
		    	double kqj6 = workpricedao.findByLevel(salaryLevelId,1,9).getPrice();
		    	lable = new Label(18,line,FormatUtil.formatDouble(kqj6,2));
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	
		    	double kq7 = 0;
		    	double kqj7 = workpricedao.findByLevel(salaryLevelId,1,4).getPrice();
		    	lable = new Label(19,line,FormatUtil.formatDouble(kqj7,2));
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	
		    	double kq8 = 0;
		    	double kqj8 = workpricedao.findByLevel(salaryLevelId,1,5).getPrice();
		    	lable = new Label(20,line,FormatUtil.formatDouble(kqj8,2));
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	
		    	double kq9 = 0;
		    	double kqj9 = workpricedao.findByLevel(salaryLevelId,1,11).getPrice();
		    	lable = new Label(21,line,FormatUtil.formatDouble(kqj9,2));
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	
		    	//考勤单价
		    	double kq10 = 0;
		    	// All three attendance prices come from category 4. In the item loop below they
		    	// are paired with item categories 4, 5 and 6, whatever each item's type id is.
		    	double kqj10 = workpricedao.findByLevel(salaryLevelId,4,1).getPrice();
		    	lable = new Label(22,line,FormatUtil.formatDouble(kqj10,2));
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	
		    	double kq11 = 0;
		    	double kqj11 = workpricedao.findByLevel(salaryLevelId,4,3).getPrice();
		    	lable = new Label(23,line,FormatUtil.formatDouble(kqj11,2));
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	
		    	double kq12 = 0;
		    	double kqj12 = workpricedao.findByLevel(salaryLevelId,4,5).getPrice();
		    	lable = new Label(24,line,FormatUtil.formatDouble(kqj12,2));
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);

		    	
		    	// Only items of this attendance detail are read. The order by itemCategory does
		    	// not affect the sums, since addition here does not depend on order.
		    	String salaryhql = "from com.talvador.domain.AttendanceTeamDetailItem as item where item.teamDetail.id=" +
				teamdetail.getId() + " order by itemCategory";
				List<AttendanceTeamDetailItem> querylist = empdao.queryByHQL(salaryhql);
		    	for(AttendanceTeamDetailItem salaryTeamDetailItem: querylist) {
		    		// Routes each item's itemNum into one quantity. Category 1 goes by type id
		    		// into kq3-kq9, category 2 by type id into kq1 or kq2, and categories 4, 5 and
		    		// 6 into kq10, kq11 and kq12. Items of other categories, or with an unlisted
		    		// type id, are skipped. Example: two category-1 items of type 7 with 2 and 1.5
		    		// give kq4 = 3.5.
		    		if(salaryTeamDetailItem.getItemCategory().shortValue() == 1) {
		    			//加班
		    			if(salaryTeamDetailItem.getItemTypeId().intValue() == 1) {
		    				kq3 += salaryTeamDetailItem.getItemNum();
		    			}
		    			else if(salaryTeamDetailItem.getItemTypeId().intValue() == 7) {
			    			kq4 += salaryTeamDetailItem.getItemNum();
			    		}
		    			else if(salaryTeamDetailItem.getItemTypeId().intValue() == 8) {
			    			kq5 += salaryTeamDetailItem.getItemNum();
			    		}
		    			else if(salaryTeamDetailItem.getItemTypeId().intValue() == 9) {
			    			kq6 += salaryTeamDetailItem.getItemNum();
			    		}
		    			else if(salaryTeamDetailItem.getItemTypeId().intValue() == 4) {
			    			kq7 += salaryTeamDetailItem.getItemNum();
			    		}
		    			else if(salaryTeamDetailItem.getItemTypeId().intValue() == 5) {
			    			kq8 += salaryTeamDetailItem.getItemNum();
			    		}
		    			else if(salaryTeamDetailItem.getItemTypeId().intValue() == 11) {
			    			kq9 += salaryTeamDetailItem.getItemNum();
			    		}
		    		}
		    		else if(salaryTeamDetailItem.getItemCategory().shortValue() == 2) {
		    			//请假
		    			if(salaryTeamDetailItem.getItemTypeId().intValue() == 1) {
		    				kq1 += salaryTeamDetailItem.getItemNum();
		    			}
		    			else if(salaryTeamDetailItem.getItemTypeId().intValue() == 3) {
			    			kq2 += salaryTeamDetailItem.getItemNum();
			    		}
		    		}
		    		else if(salaryTeamDetailItem.getItemCategory().shortValue() == 4) {
		    			kq10 += salaryTeamDetailItem.getItemNum();
		    		}
		    		else if(salaryTeamDetailItem.getItemCategory().shortValue() == 5) {
		    			kq11 += salaryTeamDetailItem.getItemNum();
		    		}
		    		else if(salaryTeamDetailItem.getItemCategory().shortValue() == 6) {
		    			kq12 += salaryTeamDetailItem.getItemNum();
		    		}
		    		
		    	}
		    			    	
		    	// From here each cell's column comes from itemNo++, so every block below must
		    	// write exactly one cell per slot or all later columns shift. The start at 25
		    	// follows the last price column, 24.
		    	int itemNo = 25;
		    	// Fetches the employee's active exception-item details; the query has no period
		    	// filter.
		    	String salaryexcepthql = "from com.talvador.domain.SalaryExceptItemDetail as itemdetail " +
						" where itemdetail.employee.empId=" + teamdetail.getAttendanceEmp().getEmpId() + " and itemdetail.useStatus=0 order by itemdetail.item.itemCode";
				List<SalaryExceptItemDetail> exceptitemlist = empdao.queryByHQL(salaryexcepthql);
				// tzflag records whether the searched item id was found, so that a 0.00
				// placeholder can take its column otherwise. It is reset before each of the four
				// searches.
				boolean tzflag = false;
				for(SalaryExceptItemDetail salaryExceptItemDetail : exceptitemlist) {
					// Looks for item id 9, and the break makes only the first matching detail
					// count. caculateSymbols 1 adds the money to salarynotax and any other value
					// subtracts it, while the cell shows the money as stored. Example: 200 with
					// symbol 2 shows 200.00 and lowers salarynotax by 200.
					if(salaryExceptItemDetail.getItem().getItemId().intValue()==9) {
						lable = new Label(itemNo,line,FormatUtil.formatDouble(salaryExceptItemDetail.getMoney(),2));
						lable.setCellFormat(wcf);
		            	sheet.addCell(lable);
		            	if(salaryExceptItemDetail.getItem().getCaculateSymbols().shortValue()==1)
		            		salarynotax += salaryExceptItemDetail.getMoney();	
		            	else
		            		salarynotax -= salaryExceptItemDetail.getMoney();
		            	itemNo++;
		            	tzflag = true;
		            	break;
					}
				}
		    	
				// The placeholder keeps column 25 filled when the employee has no detail for this
				// item.
				if(!tzflag) {
					lable = new Label(itemNo,line,"0.00");
					lable.setCellFormat(wcf);
	            	sheet.addCell(lable);
	            	itemNo++;
				}
				
				// The same search runs for item id 6 (column 26), then 7 (column 27) and 10
				// (column 28).
				tzflag = false;
				for(SalaryExceptItemDetail salaryExceptItemDetail : exceptitemlist) {
					if(salaryExceptItemDetail.getItem().getItemId().intValue()==6) {
						lable = new Label(itemNo,line,FormatUtil.formatDouble(salaryExceptItemDetail.getMoney(),2));
						lable.setCellFormat(wcf);
		            	sheet.addCell(lable);
		            	if(salaryExceptItemDetail.getItem().getCaculateSymbols().shortValue()==1)
		            		salarynotax += salaryExceptItemDetail.getMoney();	
		            	else
		            		salarynotax -= salaryExceptItemDetail.getMoney();
		            	itemNo++;
		            	tzflag = true;
		            	break;
					}
				}
		    	
				if(!tzflag) {
					lable = new Label(itemNo,line,"0.00");
					lable.setCellFormat(wcf);
	            	sheet.addCell(lable);
	            	itemNo++;
				}				
				
				tzflag = false;
				for(SalaryExceptItemDetail salaryExceptItemDetail : exceptitemlist) {
					if(salaryExceptItemDetail.getItem().getItemId().intValue()==7) {
						lable = new Label(itemNo,line,FormatUtil.formatDouble(salaryExceptItemDetail.getMoney(),2));
						lable.setCellFormat(wcf);
		            	sheet.addCell(lable);
		            	if(salaryExceptItemDetail.getItem().getCaculateSymbols().shortValue()==1)
		            		salarynotax += salaryExceptItemDetail.getMoney();	
		            	else
		            		salarynotax -= salaryExceptItemDetail.getMoney();
		            	itemNo++;
		            	tzflag = true;
		            	break;
					}
				}
		    	
				if(!tzflag) {
					lable = new Label(itemNo,line,"0.00");
					lable.setCellFormat(wcf);
	            	sheet.addCell(lable);
	            	itemNo++;
				}	

				tzflag = false;
				for(SalaryExceptItemDetail salaryExceptItemDetail : exceptitemlist) {
					if(salaryExceptItemDetail.getItem().getItemId().intValue()==10) {
						lable = new Label(itemNo,line,FormatUtil.formatDouble(salaryExceptItemDetail.getMoney(),2));
						lable.setCellFormat(wcf);
		            	sheet.addCell(lable);
		            	if(salaryExceptItemDetail.getItem().getCaculateSymbols().shortValue()==1)
		            		salarynotax += salaryExceptItemDetail.getMoney();	
		            	else
		            		salarynotax -= salaryExceptItemDetail.getMoney();
		            	itemNo++;
		            	tzflag = true;
		            	break;
					}
				}
		    	
				if(!tzflag) {
					lable = new Label(itemNo,line,"0.00");
					lable.setCellFormat(wcf);
	            	sheet.addCell(lable);
	            	itemNo++;
				}				
				// Nine cells of empty text fill columns 29-37, so the attendance money starts at
				// column 38.
				lable = new Label(itemNo,line,"");
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				itemNo++;

				lable = new Label(itemNo,line,"");
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				itemNo++;

				lable = new Label(itemNo,line,"");
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				itemNo++;


				lable = new Label(itemNo,line,"");
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				itemNo++;


				lable = new Label(itemNo,line,"");
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				itemNo++;


				lable = new Label(itemNo,line,"");
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				itemNo++;


				lable = new Label(itemNo,line,"");
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				itemNo++;

				lable = new Label(itemNo,line,"");
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				itemNo++;


				lable = new Label(itemNo,line,"");
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				itemNo++;
				
				// total2 nets the attendance money: overtime is added, while leave and the three
				// attendance amounts are subtracted. The cells themselves show each amount as a
				// positive value.
				double total2 = 0;

				//请假扣款
				double kqprice = kq1 * kqj1 + kq2 * kqj2;
				// Example: kq1 = 2 at 100 and kq2 = 1 at 50 give 250, which is shown at column 38
				// and subtracted from total2.
				total2 -= kqprice;
				lable = new Label(itemNo,line,FormatUtil.formatDouble(kqprice,2));
				lable.setCellFormat(wcf);
            	sheet.addCell(lable);
            	itemNo++;
            	
            	//加班费
            	kqprice = (kq3 * kqj3) + (kq4 * kqj4) + (kq5 * kqj5) + (kq6 * kqj6) + (kq7 * kqj7) + (kq8 * kqj8) + (kq9 * kqj9);
				// Overtime pay is the sum of the seven quantity × price products. It is shown at
				// column 39 and added to total2.
				total2 += kqprice;
				lable = new Label(itemNo,line,FormatUtil.formatDouble(kqprice,2));
				lable.setCellFormat(wcf);
            	sheet.addCell(lable);
            	itemNo++;
            	
            	//考勤扣款
            	kqprice = kq10 * kqj10;
				// Columns 40-42 hold kq10 × kqj10, kq11 × kqj11 and kq12 × kqj12, each subtracted
				// from total2.
				total2 -= kqprice;
				lable = new Label(itemNo,line,FormatUtil.formatDouble(kqprice,2));
				lable.setCellFormat(wcf);
            	sheet.addCell(lable);
            	itemNo++;
            	
            	kqprice = kq11 * kqj11;
				total2 -= kqprice;
				lable = new Label(itemNo,line,FormatUtil.formatDouble(kqprice,2));
				lable.setCellFormat(wcf);
            	sheet.addCell(lable);
            	itemNo++;
            	
            	kqprice = kq12 * kqj12;
				total2 -= kqprice;
				lable = new Label(itemNo,line,FormatUtil.formatDouble(kqprice,2));
				lable.setCellFormat(wcf);
            	sheet.addCell(lable);
            	itemNo++;
            	
            	// Column 43 shows the net. With 250 of leave, 300 of overtime and no attendance
            	// deductions, it shows 50.00.
            	lable = new Label(itemNo,line,FormatUtil.formatDouble(total2,2));
				lable.setCellFormat(wcf);
            	sheet.addCell(lable);
            	itemNo++;
            	
            	//合计
            	salarynotax += total2;
		    	
		    	//福利
		    	String welfarehql = "from com.talvador.domain.WelfareTeamDetail as teamdetail where teamdetail.welfareTeam.evaluePeriodId=43";
		    	// Welfare is looked up for the same fixed period and this employee; if there are
		    	// several rows, only the first is used.
		    	welfarehql += " and teamdetail.welfareEmp.empId=" + teamdetail.getAttendanceEmp().getEmpId();
		    	List<WelfareTeamDetail> welfarelist = empdao.queryByHQL(welfarehql);
		    	
		    	if(welfarelist.size() > 0) {
		    		WelfareTeamDetail welfare = welfarelist.get(0);
			    	// The whole personal welfare total is subtracted whatever the insureFeeType.
			    	// The six columns that follow are for display only and are not summed here.
			    	salarynotax -= welfare.getPersonWelfareTotal();
			    	
			    	//一金		    	
			    	if(empfile.getInsureFeeType().intValue() == 1) {
			    		// insureFeeType 1 shows the six personal amounts. empfile is dereferenced
			    		// here, so an employee with a welfare row needs an EmployeeFile.
			    		boolean flag = false;
				    	// Each of the six scans matches itemName exactly against one Chinese
				    	// insurance name and stops at the first hit. The order is pension (养老保险),
				    	// unemployment, work injury, maternity, medical and housing fund, which
				    	// sets columns 44 to 49.
				    	for(Iterator<WelfareTeamDetailItem> welfareiter = welfare.getTeamDetailItems().iterator();welfareiter.hasNext();) {
				    		WelfareTeamDetailItem welfareitem = welfareiter.next();
				    		if("养老保险".equals(welfareitem.getItemName())) {
				    			lable = new Label(itemNo,line,FormatUtil.formatDouble(welfareitem.getItemPersonMoney(),2));
				    			lable.setCellFormat(wcf);
				            	sheet.addCell(lable);
				            	itemNo++;
				            	flag = true;
				            	break;
				    		}
				    	}
				    	// Writes 0.00 when the welfare detail has no item with that name, keeping
				    	// the block six columns wide.
				    	if(!flag) {
				    		lable = new Label(itemNo,line,"0.00");
			    			lable.setCellFormat(wcf);
			            	sheet.addCell(lable);
			            	itemNo++;
				    	}
				    	
				    	flag = false;
				    	for(Iterator<WelfareTeamDetailItem> welfareiter = welfare.getTeamDetailItems().iterator();welfareiter.hasNext();) {
				    		WelfareTeamDetailItem welfareitem = welfareiter.next();
				    		if("失业保险".equals(welfareitem.getItemName())) {
				    			lable = new Label(itemNo,line,FormatUtil.formatDouble(welfareitem.getItemPersonMoney(),2));
				    			lable.setCellFormat(wcf);
				            	sheet.addCell(lable);
				            	itemNo++;
				            	flag = true;
				            	break;
				    		}
				    	}
				    	if(!flag) {
				    		lable = new Label(itemNo,line,"0.00");
			    			lable.setCellFormat(wcf);
			            	sheet.addCell(lable);
			            	itemNo++;
				    	}
				    	
				    	flag = false;
				    	for(Iterator<WelfareTeamDetailItem> welfareiter = welfare.getTeamDetailItems().iterator();welfareiter.hasNext();) {
				    		WelfareTeamDetailItem welfareitem = welfareiter.next();
				    		if("工伤保险".equals(welfareitem.getItemName()) ) {
				    			lable = new Label(itemNo,line,FormatUtil.formatDouble(welfareitem.getItemPersonMoney(),2));
				    			lable.setCellFormat(wcf);
				            	sheet.addCell(lable);
				            	itemNo++;
				            	flag = true;
				            	break;
				    		}
				    	}
				    	if(!flag) {
				    		lable = new Label(itemNo,line,"0.00");
			    			lable.setCellFormat(wcf);
			            	sheet.addCell(lable);
			            	itemNo++;
				    	}
				    	
				    	flag = false;
				    	for(Iterator<WelfareTeamDetailItem> welfareiter = welfare.getTeamDetailItems().iterator();welfareiter.hasNext();) {
				    		WelfareTeamDetailItem welfareitem = welfareiter.next();
				    		if("生育保险".equals(welfareitem.getItemName())  ) {
				    			lable = new Label(itemNo,line,FormatUtil.formatDouble(welfareitem.getItemPersonMoney(),2));
				    			lable.setCellFormat(wcf);
				            	sheet.addCell(lable);
				            	itemNo++;
				            	flag = true;
				            	break;
				    		}
				    	}
				    	if(!flag) {
				    		lable = new Label(itemNo,line,"0.00");
			    			lable.setCellFormat(wcf);
			            	sheet.addCell(lable);
			            	itemNo++;
				    	}
				    	
				    	flag = false;
				    	for(Iterator<WelfareTeamDetailItem> welfareiter = welfare.getTeamDetailItems().iterator();welfareiter.hasNext();) {
				    		WelfareTeamDetailItem welfareitem = welfareiter.next();
				    		if("医疗保险".equals(welfareitem.getItemName()) ) {
				    			lable = new Label(itemNo,line,FormatUtil.formatDouble(welfareitem.getItemPersonMoney(),2));
				    			lable.setCellFormat(wcf);
				            	sheet.addCell(lable);
				            	itemNo++;
				            	flag = true;
				            	break;
				    		}
				    	}
				    	if(!flag) {
				    		lable = new Label(itemNo,line,"0.00");
			    			lable.setCellFormat(wcf);
			            	sheet.addCell(lable);
			            	itemNo++;
				    	}
		    			    			    		
				    	flag = false;
				    	for(Iterator<WelfareTeamDetailItem> welfareiter = welfare.getTeamDetailItems().iterator();welfareiter.hasNext();) {
				    		WelfareTeamDetailItem welfareitem = welfareiter.next();
				    		if("住房公积金".equals(welfareitem.getItemName()) ) {
				    			lable = new Label(itemNo,line,FormatUtil.formatDouble(welfareitem.getItemPersonMoney(),2));
				    			lable.setCellFormat(wcf);
				            	sheet.addCell(lable);
				            	itemNo++;
				            	flag = true;
				            	break;
				    		}
				    	}
				    	if(!flag) {
				    		lable = new Label(itemNo,line,"0.00");
			    			lable.setCellFormat(wcf);
			            	sheet.addCell(lable);
			            	itemNo++;
				    	}
			    	}
			    	//二金
			    	else {
			    		// Any other insureFeeType writes six 0.00 cells, although salarynotax was
			    		// still reduced by the personal welfare total above.
			    		lable = new Label(itemNo,line,"0.00");
		    			lable.setCellFormat(wcf);
		            	sheet.addCell(lable);
		            	itemNo++;
		            	lable = new Label(itemNo,line,"0.00");
		    			lable.setCellFormat(wcf);
		            	sheet.addCell(lable);
		            	itemNo++;
		            	lable = new Label(itemNo,line,"0.00");
		    			lable.setCellFormat(wcf);
		            	sheet.addCell(lable);
		            	itemNo++;
		            	lable = new Label(itemNo,line,"0.00");
		    			lable.setCellFormat(wcf);
		            	sheet.addCell(lable);
		            	itemNo++;
		            	lable = new Label(itemNo,line,"0.00");
		    			lable.setCellFormat(wcf);
		            	sheet.addCell(lable);
		            	itemNo++;
		            	lable = new Label(itemNo,line,"0.00");
		    			lable.setCellFormat(wcf);
		            	sheet.addCell(lable);
		            	itemNo++;
			    	}
		    	}
		    	else {
		    		// With no welfare row, six 0.00 cells are written and no welfare deduction is
		    		// made.
		    		lable = new Label(itemNo,line,"0.00");
	    			lable.setCellFormat(wcf);
	            	sheet.addCell(lable);
	            	itemNo++;
	            	lable = new Label(itemNo,line,"0.00");
	    			lable.setCellFormat(wcf);
	            	sheet.addCell(lable);
	            	itemNo++;
	            	lable = new Label(itemNo,line,"0.00");
	    			lable.setCellFormat(wcf);
	            	sheet.addCell(lable);
	            	itemNo++;
	            	lable = new Label(itemNo,line,"0.00");
	    			lable.setCellFormat(wcf);
	            	sheet.addCell(lable);
	            	itemNo++;
	            	lable = new Label(itemNo,line,"0.00");
	    			lable.setCellFormat(wcf);
	            	sheet.addCell(lable);
	            	itemNo++;
	            	lable = new Label(itemNo,line,"0.00");
	    			lable.setCellFormat(wcf);
	            	sheet.addCell(lable);
	            	itemNo++;
		    	}
		    	
		    	// Column 50 holds the pre-tax total. Example: 3500 fixed pay, a 200 exception
		    	// subtracted, 50 net attendance and 300 welfare give 3500 - 200 + 50 - 300 =
		    	// 3050.00.
		    	lable = new Label(itemNo,line,FormatUtil.formatDouble(salarynotax,2));
				lable.setCellFormat(wcf);
            	sheet.addCell(lable);
            	itemNo++;
            	
            	//所得税
            	tax = TaxUtil.cacltax(salarynotax);
            	lable = new Label(itemNo,line,FormatUtil.formatDouble(tax,2));
            	lable.setCellFormat(wcf);
            	sheet.addCell(lable);
            	itemNo++;
            	
            	lable = new Label(itemNo,line,FormatUtil.formatDouble(salarynotax-tax,2));
            	lable.setCellFormat(wcf);
            	sheet.addCell(lable);
            	itemNo++;
            	
            	// Columns 53-64 repeat the raw quantities kq1 to kq12 with two decimals, in the
            	// same order as their prices in columns 13-24.
            	lable = new Label(itemNo,line,FormatUtil.formatDouble(kq1,2));
				lable.setCellFormat(wcf);
            	sheet.addCell(lable);
            	itemNo++;
            	
            	lable = new Label(itemNo,line,FormatUtil.formatDouble(kq2,2));
				lable.setCellFormat(wcf);
            	sheet.addCell(lable);
            	itemNo++;
            	
            	lable = new Label(itemNo,line,FormatUtil.formatDouble(kq3,2));
            	lable.setCellFormat(wcf);
            	sheet.addCell(lable);
            	itemNo++;
            	lable = new Label(itemNo,line,FormatUtil.formatDouble(kq4,2));
            	lable.setCellFormat(wcf);
            	sheet.addCell(lable);
            	itemNo++;
            	lable = new Label(itemNo,line,FormatUtil.formatDouble(kq5,2));
            	lable.setCellFormat(wcf);
            	sheet.addCell(lable);
            	itemNo++;
            	lable = new Label(itemNo,line,FormatUtil.formatDouble(kq6,2));
            	lable.setCellFormat(wcf);
            	sheet.addCell(lable);
            	itemNo++;
            	lable = new Label(itemNo,line,FormatUtil.formatDouble(kq7,2));
            	lable.setCellFormat(wcf);
            	sheet.addCell(lable);
            	itemNo++;
            	lable = new Label(itemNo,line,FormatUtil.formatDouble(kq8,2));
            	lable.setCellFormat(wcf);
            	sheet.addCell(lable);
            	itemNo++;
            	lable = new Label(itemNo,line,FormatUtil.formatDouble(kq9,2));
            	lable.setCellFormat(wcf);
            	sheet.addCell(lable);
            	itemNo++;

            	lable = new Label(itemNo,line,FormatUtil.formatDouble(kq10,2));
            	lable.setCellFormat(wcf);
            	sheet.addCell(lable);
            	itemNo++;
            	lable = new Label(itemNo,line,FormatUtil.formatDouble(kq11,2));
            	lable.setCellFormat(wcf);
            	sheet.addCell(lable);
            	itemNo++;
            	lable = new Label(itemNo,line,FormatUtil.formatDouble(kq12,2));
            	lable.setCellFormat(wcf);
            	sheet.addCell(lable);
            	itemNo++;

		    	
		    	//下一行
		    	line++;
			}
			
			// Redefines this workbook's LIME palette entry as RGB 255, 0, 0. The shared format
			// sets no colour, so this affects only cells or template formats that use LIME.
			workbook.setColourRGB(Colour.LIME, 255, 0, 0);
			// write must come before close. The workbook is written only when the loop finishes
			// without an exception.
			workbook.write();
			workbook.close();
		} catch (FileNotFoundException e) {
			// Each caught failure is printed and the method returns normally, so callers get no
			// signal. Unchecked exceptions are not caught here.
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (BiffException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes a new workbook, not based on a template, with one sheet. The sheet has a header row
	 * of six titles, then one row per SalaryTeamDetail of period 43 paired with its EmployeeFile.
	 * Each row shows the file number, name, duty, level name, salary supervisor and the salary
	 * total before welfare.
	 */
	public void exportsalary2() {
		try {			
			SalaryTeamDAO teamdao = new SalaryTeamDAO();
			EmployeeDAO empdao = new EmployeeDAO();
			
	        File tempfile = new File("d:\\salaryexportwithoutwelfare.xls");
	        //创建工作表
			WritableWorkbook workbook = Workbook.createWorkbook(tempfile);
			// The sheet is named 薪资任务 ("salary task") at index 0; exportsalary3, exportattendance
			// and exportsalarytask use the same name.
			WritableSheet sheet = workbook.createSheet("薪资任务", 0);
			//定义样式
			WritableCellFormat wcf = new WritableCellFormat();
			// The shared format is 宋体 at size 10, left-aligned.
			WritableFont wf = new WritableFont(WritableFont.createFont("宋体"), 10); 
			wcf.setFont(wf);
			wcf.setAlignment(jxl.format.Alignment.LEFT);
			
			// With two entities in the from clause and a join condition, each result is an
			// Object[] of [SalaryTeamDetail, EmployeeFile]. A detail with no matching file gives
			// no row, and one with two files gives two rows. There is no order by, so rows come in
			// whatever order the database returns.
			String hql = "from com.talvador.domain.SalaryTeamDetail as teamdetail,com.talvador.domain.EmployeeFile as empfile " +
					" where empfile.oaTblEmployee.empId=teamdetail.salaryEmp.empId and teamdetail.salaryTeam.evaluePeriodId=43";			
			
			// Row 0 is the header. Data starts at row 1 after the line++ below, and col is reset
			// to 0 at the start of each data row.
			int line = 0;
			int col = 0;

			Label lable = new Label(col,line,"工号");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;

			lable = new Label(col,line,"姓名");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;

			lable = new Label(col,line,"岗位");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;

			lable = new Label(col,line,"薪资级别");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;

			lable = new Label(col,line,"薪资主管");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"未扣福利前合计");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			//下一行
			line++;
			
			List<Object[]> querylist = teamdao.queryByHQL(hql);
			for(Object[] objects:querylist) {
				// The casts rely on the order of the from clause: index 0 is the detail and index
				// 1 the file.
				SalaryTeamDetail teamdetail = (SalaryTeamDetail)objects[0];
				EmployeeFile empfile = (EmployeeFile)objects[1];
				
				// The employee is taken from the file. The join condition makes it the same
				// employee as the detail's salaryEmp.
				Employee emp = empfile.getOaTblEmployee();
				
				col = 0;

				lable = new Label(col,line,empfile.getEmpNo());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;

				lable = new Label(col,line,emp.getEmpName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;

				lable = new Label(col,line,emp.getOaTblDuty().getDutyName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				lable = new Label(col,line,emp.getSalaryLevel().getLevelName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				// Each row does one EmployeeDAO.findById to turn the team's salaryLeaderEmpId into
				// a name.
				lable = new Label(col,line,empdao.findById(teamdetail.getSalaryTeam().getSalaryLeaderEmpId()).getEmpName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				// The stored salaryTotal, formatted to two decimals.
				lable = new Label(col,line,FormatUtil.formatDouble(teamdetail.getSalaryTotal(),2));
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;

				
				//下一行
				line++;
			}

	        // Same palette change as in exportsalary.
	        workbook.setColourRGB(Colour.LIME, 255, 0, 0);

	        workbook.write();
	        workbook.close();
		} catch (Exception e) {
			// Any exception, checked or not, is printed and swallowed. A failure before write
			// skips writing and closing the workbook.
			e.printStackTrace();
		}
	}
	
	/**
	 * Produces the same rows and first six columns as exportsalary2. It adds the personal welfare
	 * total, the tax total and the after-tax amount, all taken from the stored SalaryTeamDetail
	 * fields rather than recomputed.
	 */
	public void exportsalary3() {
		try {			
			SalaryTeamDAO teamdao = new SalaryTeamDAO();
			EmployeeDAO empdao = new EmployeeDAO();
			
	        File tempfile = new File("d:\\salaryexportfinal.xls");
	        //创建工作表
			WritableWorkbook workbook = Workbook.createWorkbook(tempfile);
			WritableSheet sheet = workbook.createSheet("薪资任务", 0);
			//定义样式
			WritableCellFormat wcf = new WritableCellFormat();
			WritableFont wf = new WritableFont(WritableFont.createFont("宋体"), 10); 
			wcf.setFont(wf);
			wcf.setAlignment(jxl.format.Alignment.LEFT);
			
			// Same join and period as exportsalary2, so both files list the same detail/file
			// pairs.
			String hql = "from com.talvador.domain.SalaryTeamDetail as teamdetail,com.talvador.domain.EmployeeFile as empfile " +
					" where empfile.oaTblEmployee.empId=teamdetail.salaryEmp.empId and teamdetail.salaryTeam.evaluePeriodId=43";			
			
			int line = 0;
			int col = 0;

			Label lable = new Label(col,line,"工号");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;

			lable = new Label(col,line,"姓名");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;

			lable = new Label(col,line,"岗位");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"薪资级别");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;

			lable = new Label(col,line,"薪资主管");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"未扣福利前合计");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"福利个人部分");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"个人所得税");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"税后合计");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			//下一行
			line++;
			
			List<Object[]> querylist = teamdao.queryByHQL(hql);
			for(Object[] objects:querylist) {
				SalaryTeamDetail teamdetail = (SalaryTeamDetail)objects[0];
				EmployeeFile empfile = (EmployeeFile)objects[1];
				
				Employee emp = empfile.getOaTblEmployee();
				
				col = 0;

				lable = new Label(col,line,empfile.getEmpNo());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;

				lable = new Label(col,line,emp.getEmpName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;

				lable = new Label(col,line,emp.getOaTblDuty().getDutyName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				lable = new Label(col,line,emp.getSalaryLevel().getLevelName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				lable = new Label(col,line,empdao.findById(teamdetail.getSalaryTeam().getSalaryLeaderEmpId()).getEmpName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				lable = new Label(col,line,FormatUtil.formatDouble(teamdetail.getSalaryTotal(),2));
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				lable = new Label(col,line,FormatUtil.formatDouble(teamdetail.getWelfareTotal(),2));
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;

				lable = new Label(col,line,FormatUtil.formatDouble(teamdetail.getTaxTotal(),2));
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				// After-tax pay is salaryTotal - welfareTotal - taxTotal; for example, 5000 - 400
				// - 120 = 4480.00.
				lable = new Label(col,line,FormatUtil.formatDouble(teamdetail.getSalaryTotal()-teamdetail.getWelfareTotal()-teamdetail.getTaxTotal(),2));
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;

				//下一行
				line++;
			}

	        workbook.setColourRGB(Colour.LIME, 255, 0, 0);

	        workbook.write();
	        workbook.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * For four fixed employee codes in period "45", checks whether the duty and title stored on
	 * each SalaryTeamDetail match those the employee held on a fixed cut-off date. The held values
	 * are rebuilt from ObjChangeLog rows, such as those savelog inserts, and each mismatch is
	 * printed. The method only reads and prints.
	 */
	public void log() {
    	try {
    		String periodId = "45";
    		String salaryhql = "from com.talvador.domain.SalaryTeamDetail as teamdetail " +
    				" where teamdetail.salaryTeam.evaluePeriodId=" + periodId + " and( teamdetail.salaryEmp.empCode='1037' or" +
    				" teamdetail.salaryEmp.empCode='5791' or teamdetail.salaryEmp.empCode='2227' or teamdetail.salaryEmp.empCode='5887')";

    		EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
    		DutyDAO dutydao = new DutyDAO();
    		// A transaction is begun on the DAO's session, but nothing in this method saves
    		// entities.
    		Session session = perioddao.getSession();
    		session.beginTransaction();
    		List<SalaryTeamDetail> detaillist = perioddao.queryByHQL(salaryhql);
    		for(SalaryTeamDetail teamdetail : detaillist) {
    			Employee emp = teamdetail.getSalaryEmp();
    			
    			// Finds the newest 'Duty' change on or before the cut-off date; its currentValue
    			// is the duty held on that date.
    			String dutyloghql = "from com.talvador.domain.ObjChangeLog as log " +
				" where log.attributeName='Duty' and log.changeDate<='2009-03-19'  and log.changeEmpId=" + emp.getEmpId() + " order by log.changeDate desc";
    			List<ObjChangeLog> dutyloglist = perioddao.queryByHQL(dutyloghql);
    			// The same query for 'Title' changes.
    			String titleloghql = "from com.talvador.domain.ObjChangeLog as log " +
    					" where log.attributeName='Title' and log.changeDate<='2009-03-19'  and log.changeEmpId=" + emp.getEmpId() + "order by log.changeDate desc";
    			List<ObjChangeLog> titleloglist = perioddao.queryByHQL(titleloghql);

    			//岗位
    			Duty duty = emp.getOaTblDuty();
    			// The defaults are the employee's present duty and title. They are kept when no
    			// change log exists on either side of the cut-off.
    			Title title = emp.getOaTblTitle();
    			if(dutyloglist.size() > 0) {
    				// A bare Duty carrying only the id is enough for the comparison below. The
    				// full duty is loaded only when a mismatch is printed.
    				duty = new Duty();
    				duty.setDutyId(Integer.valueOf(dutyloglist.get(0).getCurrentValue()));
    			}
    			else {
    				// With no change up to the cut-off, the earliest change after it is used, and
    				// its initValue is the duty held before that change. Example: a single log
    				// after the cut-off from duty 12 to 15 gives 12. A log before the cut-off from
    				// 10 to 12 would also give 12.
    				String dutyloghql2 = "from com.talvador.domain.ObjChangeLog as log " +
    				" where log.attributeName='Duty' and log.changeDate>'2009-03-19'  and log.changeEmpId=" + emp.getEmpId() + " order by log.changeDate";
    				List<ObjChangeLog> dutyloglist2 = perioddao.queryByHQL(dutyloghql2);
    				if(dutyloglist2.size() > 0) {
    					duty = new Duty();
        				duty.setDutyId(Integer.valueOf(dutyloglist2.get(0).getInitValue()));
    				}
    			}
    			// The same rebuild for the title, using Title objects that carry only the id.
    			if(titleloglist.size() > 0) {
    				title = new Title();
    				title.setTitleId(Integer.valueOf(titleloglist.get(0).getCurrentValue()));
    			}
    			else {
    				String titleloghql2 = "from com.talvador.domain.ObjChangeLog as log " +
    				" where log.attributeName='Title' and log.changeDate>'2009-03-19'  and log.changeEmpId=" + emp.getEmpId() + "order by log.changeDate";
    				List<ObjChangeLog> titleloglist2 = perioddao.queryByHQL(titleloghql2);
    				if(titleloglist2.size() > 0) {
    					title = new Title();
        				title.setTitleId(Integer.valueOf(titleloglist2.get(0).getInitValue()));
    				}
    			}
    			
    			if(teamdetail.getSalaryDuty().getDutyId() != duty.getDutyId()) {
    				// Loads the full duty so that its department id and that department's
    				// sell-corp id can be printed alongside the employee id and name.
    				duty = dutydao.findById(duty.getDutyId());
    				System.out.println(teamdetail.getSalaryEmp().getEmpId() + "---" + teamdetail.getSalaryEmp().getEmpName()
    						+ "岗位" + duty.getDutyId()+"--" + duty.getDept().getDeptId() +"--" + duty.getDept().getSellCorp().getSellCorpId());
    			}
    			// Titles are compared by the intValue of their ids.
    			if(teamdetail.getSalaryTitle().getTitleId().intValue() != title.getTitleId().intValue()) {
    				System.out.println(teamdetail.getSalaryEmp().getEmpId() + "---" + teamdetail.getSalaryEmp().getEmpName()
    						+ "职务" + title.getTitleId());
    			}
    		}

    		
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

	/**
	 * Exports attendance quantities for period 45: a header row, then one row per
	 * AttendanceTeamDetail ordered by employee code. Header and rows are built from the same
	 * category lists in the same order, so each quantity lands under its category name. Adding a
	 * column on one side without the other shifts every later column.
	 */
	public void exportattendance() {
		try {			
			SalaryTeamDAO teamdao = new SalaryTeamDAO();
			
	        File tempfile = new File("d:\\attendance.xls");
	        //创建工作表
			WritableWorkbook workbook = Workbook.createWorkbook(tempfile);
			WritableSheet sheet = workbook.createSheet("薪资任务", 0);
			//定义样式
			WritableCellFormat wcf = new WritableCellFormat();
			WritableFont wf = new WritableFont(WritableFont.createFont("宋体"), 10); 
			wcf.setFont(wf);
			wcf.setAlignment(jxl.format.Alignment.LEFT);
			
			// The query filters only by period; the order by empCode sets the row order.
			String hql = "from com.talvador.domain.AttendanceTeamDetail as teamdetail " +
					" where teamdetail.attendanceTeam.evaluePeriodId=45 order by teamdetail.attendanceEmp.empCode";
			
			int line = 0;
			int col = 0;

			// The first and third data columns both hold empCode, under the headings 编号 and 工号.
			Label lable = new Label(col,line,"编号");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;

			lable = new Label(col,line,"姓名");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"工号");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;

			lable = new Label(col,line,"部门");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"职务");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"岗位");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"是否在职");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"考勤主管");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
		  	
			//特别项目
    		String salaryExceptItemHql = "from com.talvador.domain.SalaryExceptItem as item where item.useStatus=0 order by itemCode";
    		// Each active exception item, ordered by itemCode, gives one header column. The same
    		// list drives the exception cells of every row.
    		List<SalaryExceptItem> salaryexceptitemlist = teamdao.queryByHQL(salaryExceptItemHql);
		    for(SalaryExceptItem salaryExceptItem: salaryexceptitemlist) {
		    	lable = new Label(col,line,salaryExceptItem.getItemName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
		    }

			WorkPriceDAO workpricedao = new WorkPriceDAO();
	  		//加班
	    	String overtimehql = "from com.talvador.domain.WorkOvertimeCategory where useStatus=0 order by categoryCode";
	    	// The category lists are loaded once and reused for the header and for every row,
	    	// which keeps the column order identical.
	    	List<WorkOvertimeCategory> overtimelist =  workpricedao.queryByHQL(overtimehql);
	    	
	    	//请假
	    	String leavehql = "from com.talvador.domain.LeaveCategory where useStatus=0 order by categoryCode";
	    	List<LeaveCategory> leavelist = workpricedao.queryByHQL(leavehql);
	    	
	    	//出差
	    	String travelhql = "from com.talvador.domain.TravelCategory where useStatus=0 order by categoryCode";
	    	List<TravelCategory> travellist = workpricedao.queryByHQL(travelhql);
	    	
	    	//考勤
	    	String attendencetypehql = "from com.talvador.domain.AttendanceType where useStatus=0 order by typeCode";
	    	List<AttendanceType> attendencetypelist = workpricedao.queryByHQL(attendencetypehql);

	    	// In both header and rows, the three full-period columns come before the category
	    	// columns.
	    	lable = new Label(col,line,"是否全期");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
	    	
			lable = new Label(col,line,"全期天数");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"出勤天数");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;

	    	//所有项目
			for(WorkOvertimeCategory workOvertimeCategory : overtimelist) {
		    	lable = new Label(col,line,workOvertimeCategory.getCategoryName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
			}
			for(LeaveCategory leaveCategory : leavelist) {
		    	lable = new Label(col,line,leaveCategory.getCategoryName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
			}

			for(TravelCategory travelCategory : travellist) {
		    	lable = new Label(col,line,travelCategory.getCategoryName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
			}

			for(AttendanceType attendanceType : attendencetypelist) {
				// Only attendance type items with useStatus 0 get a column. The row loop applies
				// the same filter to the same collections, so both passes yield the same items in
				// the same order.
				for(Iterator iter = attendanceType.getHrTblAttendancetypeitems().iterator(); iter.hasNext();) {
					AttendanceTypeItem item = (AttendanceTypeItem)iter.next();
					if(item.getUseStatus().shortValue()==0) {
						lable = new Label(col,line,item.getItemName());
						lable.setCellFormat(wcf);
						sheet.addCell(lable);
						col++;
					}
				}
			}
			
			//下一行
			line++;
			
			EmployeeDAO empdao = new EmployeeDAO();
			// The query runs through SalaryTeamDAO but names AttendanceTeamDetail.
			List<AttendanceTeamDetail> querylist = teamdao.queryByHQL(hql);
			for(AttendanceTeamDetail teamdetail:querylist) {
				// The attendance supervisor is the employee whose id is the team's hrleaderEmpId,
				// looked up once per row.
				Employee empleader = empdao.findById(teamdetail.getAttendanceTeam().getHrleaderEmpId());
				Employee emp = teamdetail.getAttendanceEmp();
				
				// Progress output. line is the 1-based data row number here, because the header
				// holds row 0.
				System.out.println(line + ":" + emp.getEmpName());				
				col = 0;
				
				lable = new Label(col,line,emp.getEmpCode());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;

				lable = new Label(col,line,emp.getEmpName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;

				lable = new Label(col,line,emp.getEmpCode());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				lable = new Label(col,line,emp.getOaTblDepartment().getDeptName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				lable = new Label(col,line,emp.getOaTblTitle().getTitleName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;

				lable = new Label(col,line,emp.getOaTblDuty().getDutyName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;

				// empStatus 0 shows 在职 (employed); any other value shows 离职 (left).
				lable = new Label(col,line,emp.getEmpStatus()==0?"在职":"离职");
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;

				lable = new Label(col,line,empleader.getEmpName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;

				//特别项目
				String salaryexcepthql = "from com.talvador.domain.SalaryExceptItemDetail as itemdetail " +
						" where itemdetail.employee.empId=" + teamdetail.getAttendanceEmp().getEmpId() + " and itemdetail.useStatus=0 order by itemdetail.item.itemCode";
				List<SalaryExceptItemDetail> exceptitemlist = teamdao.queryByHQL(salaryexcepthql);

				// With no active exception details, every exception column gets "-". Otherwise
				// each item shows the money of the first detail with the same item id, or "-" if
				// there is none. Example: items 3 and 5 with a single detail for 5 at 80 give "-"
				// and "80.00".
				if(exceptitemlist.size() == 0) {
					for(SalaryExceptItem salaryExceptItem : salaryexceptitemlist) {
						lable = new Label(col,line,"-");
						lable.setCellFormat(wcf);
						sheet.addCell(lable);
						col++;
					}
				}
				else {
					for(SalaryExceptItem salaryExceptItem : salaryexceptitemlist) {
						String labelvalue = "-";
						for(SalaryExceptItemDetail salaryExceptItemDetail : exceptitemlist) {
							if(salaryExceptItemDetail.getItem().getItemId().intValue()==salaryExceptItem.getItemId().intValue()) {
								labelvalue = FormatUtil.formatDouble(salaryExceptItemDetail.getMoney(), 2);
								break;
							}
						}
				    	lable = new Label(col,line,labelvalue);
			        	lable.setCellFormat(wcf);
			        	sheet.addCell(lable);
			        	col++;
					}
				}
				
				
				
				//是否全期
				lable = new Label(col,line,teamdetail.getIsFullPeriod().shortValue() == 1 ? "是" : "否");
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				
				//全期天数
				lable = new Label(col,line,teamdetail.getIsFullPeriod().shortValue() == 1 ? "-" : teamdetail.getFullDayNum() + "");
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				//出勤天数
				lable = new Label(col,line,teamdetail.getIsFullPeriod().shortValue() == 1 ? "-" : teamdetail.getWorkDayNum() + "");
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				

				// Items are fetched per category so that each block below sums only its own rows:
				// category 1 is overtime, 2 leave and 3 travel.
				String overtimeitemhql = "from com.talvador.domain.AttendanceTeamDetailItem as item where " +
						"item.itemCategory =1 and item.teamDetail.id=" + teamdetail.getId();
				List<AttendanceTeamDetailItem> ovetimeitemlist = teamdao.queryByHQL(overtimeitemhql);
				double leavetotal = 0;
				String leaveitemhql = "from com.talvador.domain.AttendanceTeamDetailItem as item where " +
						"item.itemCategory =2 and item.teamDetail.id=" + teamdetail.getId();
				List<AttendanceTeamDetailItem> leaveitemlist = teamdao.queryByHQL(leaveitemhql);

				double traveltotal = 0;
				String travelitemhql = "from com.talvador.domain.AttendanceTeamDetailItem as item where " +
						"item.itemCategory =3 and item.teamDetail.id=" + teamdetail.getId();
				List<AttendanceTeamDetailItem> travelitemlist = teamdao.queryByHQL(travelitemhql);

				
				double attendancetotal1 = 0;
				String attendance1itemhql = "from com.talvador.domain.AttendanceTeamDetailItem as item where " +
						"item.itemCategory =4 and item.teamDetail.id=" + teamdetail.getId();

			
				double attendancetotal2 = 0;
				String attendance2itemhql = "from com.talvador.domain.AttendanceTeamDetailItem as item where " +
						"item.itemCategory =5 and item.teamDetail.id=" + teamdetail.getId();
				List<AttendanceTeamDetailItem> attendance2itemlist = teamdao.queryByHQL(attendance2itemhql);

				
				double attendancetotal3 = 0;
				String attendance3itemhql = "from com.talvador.domain.AttendanceTeamDetailItem as item where " +
						"item.itemCategory =6 and item.teamDetail.id=" + teamdetail.getId();
				List<AttendanceTeamDetailItem> attendance3itemlist = teamdao.queryByHQL(attendance3itemhql);

						
				//加班
		    	for(WorkOvertimeCategory workOvertimeCategory : overtimelist) {
		    	    	
		    		// For each category, sums itemNum over the items whose itemTypeId equals the
		    		// category id and shows it to one decimal. A category with no items shows 0.0.
		    		// Example: leave items of type 2 with 0.5 and 1 give 1.5.
		    		double totalnum = 0;
		    		for(AttendanceTeamDetailItem attendanceTeamDetailItem : ovetimeitemlist) {
		    			if(attendanceTeamDetailItem.getItemTypeId().intValue() == workOvertimeCategory.getCategoryId().intValue()) {
		    				totalnum += attendanceTeamDetailItem.getItemNum();
		    			}
		    		}
		    		
		    		lable = new Label(col,line,FormatUtil.formatDouble(totalnum, 1));
		        	lable.setCellFormat(wcf);
		        	sheet.addCell(lable);
		        	col++;
		    	}
		    	
		    	//请假
		    	for(LeaveCategory leaveCategory : leavelist) {
		    		double totalnum = 0;
		    		for(AttendanceTeamDetailItem attendanceTeamDetailItem : leaveitemlist) {
		    			if(attendanceTeamDetailItem.getItemTypeId().intValue() == leaveCategory.getCategoryId().intValue()) {
		    				totalnum += attendanceTeamDetailItem.getItemNum();
		    			}
		    		}
		    		
		    		lable = new Label(col,line,FormatUtil.formatDouble(totalnum, 1));
			        lable.setCellFormat(wcf);
			        sheet.addCell(lable);
			        col++;
		    	}

		    	for(TravelCategory travelCategory : travellist) {
		    		double totalnum = 0;
		    		for(AttendanceTeamDetailItem attendanceTeamDetailItem : travelitemlist) {
		    			if(attendanceTeamDetailItem.getItemTypeId().intValue() == travelCategory.getCategoryId().intValue()) {
		    				totalnum += attendanceTeamDetailItem.getItemNum();
		    			}
		    		}
		    		
		    		lable = new Label(col,line,FormatUtil.formatDouble(totalnum, 1));
			        lable.setCellFormat(wcf);
			        sheet.addCell(lable);
			        col++;
		    	}

		    	// A single query fetches all items of category 4 and above. The loop below matches
		    	// them to active attendance type items by itemTypeId alone, so items of different
		    	// categories with the same type id add into one cell.
		    	String attendanceitemhql = "from com.talvador.domain.AttendanceTeamDetailItem as item where " +
				"item.itemCategory >=4 and item.teamDetail.id=" + teamdetail.getId();
                List<AttendanceTeamDetailItem> attendanceitemlist = teamdao.queryByHQL(attendanceitemhql);
			    
			    
                for(AttendanceType attendanceType : attendencetypelist) {
                	for(Iterator iter = attendanceType.getHrTblAttendancetypeitems().iterator(); iter.hasNext();) {
						AttendanceTypeItem item = (AttendanceTypeItem)iter.next();
						if(item.getUseStatus().shortValue()==0) {

				    		double totalnum = 0;
				    		for(AttendanceTeamDetailItem attendanceTeamDetailItem : attendanceitemlist) {
				    			if(attendanceTeamDetailItem.getItemTypeId().intValue() == item.getItemId().intValue()) {
				    				totalnum += attendanceTeamDetailItem.getItemNum();
				    			}
				    		}
				    		
				    		lable = new Label(col,line,FormatUtil.formatDouble(totalnum, 1));
					        lable.setCellFormat(wcf);
					        sheet.addCell(lable);
					        col++;
						}
					}
		    	}
		    	
		    	//加下一行
		    	line++;
			}
			
	        workbook.setColourRGB(Colour.LIME, 255, 0, 0);

	        workbook.write();
	        workbook.close();
	        // Completion message with the current time.
	        System.out.println("薪资任务导出结束:" + new Date());
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Exports the full salary task sheet for period 45, one row per SalaryTeamDetail joined with
	 * its EmployeeFile, ordered by employee code. Each row holds identity data, the standard pay
	 * items and their total, and the exception items. It continues with the employee's unit price
	 * for each active category item, six money subtotals and their total, the full-period columns,
	 * and the raw quantities per category item. The header repeats the same lists in the same
	 * order so the columns line up.
	 */
	public void exportsalarytask() {
		try {			
			EmployeeDAO empdao = new EmployeeDAO();
			SalaryTeamDAO teamdao = new SalaryTeamDAO();
			
	        File tempfile = new File("d:\\salarytask.xls");
	        //创建工作表
			WritableWorkbook workbook = Workbook.createWorkbook(tempfile);
			WritableSheet sheet = workbook.createSheet("薪资任务", 0);
			
			//定义样式
			WritableCellFormat wcf = new WritableCellFormat();
			WritableFont wf = new WritableFont(WritableFont.createFont("宋体"), 10); 
			wcf.setFont(wf);
			wcf.setAlignment(jxl.format.Alignment.LEFT);
			
			// Returns Object[] results as in exportsalary2, now ordered by empCode.
			String hql = "from com.talvador.domain.SalaryTeamDetail as teamdetail,com.talvador.domain.EmployeeFile as empfile " +
					" where empfile.oaTblEmployee.empId=teamdetail.salaryEmp.empId  and teamdetail.salaryTeam.evaluePeriodId=45" +
							" order by empfile.oaTblEmployee.empCode";
			
			
			//部分一工号
			int line = 0;
			int col = 0;

			// Thirteen fixed header columns come before the item lists, and the row code writes
			// thirteen fixed cells in the same order.
			Label lable = new Label(col,line,"编号");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"姓名");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;

			
			lable = new Label(col,line,"工号");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;

			lable = new Label(col,line,"部门");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"职务");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"岗位");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"是否在职");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;

			lable = new Label(col,line,"是否转正");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			
			lable = new Label(col,line,"入职日期");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"离职日期");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"薪资主管");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"薪资等级编号");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"薪资等级名称");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
		  	
			//标准薪资项目
    		String salaryItemHql = "from com.talvador.domain.SalaryItem as item where item.useStatus=0 order by itemCode";
    		// Active standard pay items ordered by itemCode. Their count sets how many pay columns
    		// come before 标准薪资合计 (standard pay total).
    		List<SalaryItem> salaryitemlist = teamdao.queryByHQL(salaryItemHql);
		    for(SalaryItem salaryItem: salaryitemlist) {
		    	lable = new Label(col,line,salaryItem.getItemName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
		    }

		    
		    lable = new Label(col,line,"标准薪资合计");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			//特别项目
    		String salaryExceptItemHql = "from com.talvador.domain.SalaryExceptItem as item where item.useStatus=0 order by itemCode";
    		// The same exception-item header as in exportattendance.
    		List<SalaryExceptItem> salaryexceptitemlist = teamdao.queryByHQL(salaryExceptItemHql);
		    for(SalaryExceptItem salaryExceptItem: salaryexceptitemlist) {
		    	lable = new Label(col,line,salaryExceptItem.getItemName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
		    }

			WorkPriceDAO workpricedao = new WorkPriceDAO();
	  		//加班
	    	String overtimehql = "from com.talvador.domain.WorkOvertimeCategory where useStatus=0 order by categoryCode";
	    	// Each category list is loaded once and used three times: for the price headings here,
	    	// for the quantity headings further down, and in every row.
	    	List<WorkOvertimeCategory> overtimelist =  workpricedao.queryByHQL(overtimehql);
		    for(WorkOvertimeCategory workOvertimeCategory : overtimelist) {
		    	lable = new Label(col,line,workOvertimeCategory.getCategoryName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
			}
	    	
	    	//请假
	    	String leavehql = "from com.talvador.domain.LeaveCategory where useStatus=0 order by categoryCode";
	    	List<LeaveCategory> leavelist = workpricedao.queryByHQL(leavehql);
		    for(LeaveCategory leaveCategory : leavelist) {
		    	lable = new Label(col,line,leaveCategory.getCategoryName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
			}
	    	
	    	//出差
	    	String travelhql = "from com.talvador.domain.TravelCategory where useStatus=0 order by categoryCode";
	    	List<TravelCategory> travellist = workpricedao.queryByHQL(travelhql);
		    for(TravelCategory travelCategory : travellist) {
		    	lable = new Label(col,line,travelCategory.getCategoryName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
			}
	    	
	    	//考勤
	    	String attendencetypehql = "from com.talvador.domain.AttendanceType where useStatus=0 order by typeCode";
	    	List<AttendanceType> attendencetypelist = workpricedao.queryByHQL(attendencetypehql);
		    for(AttendanceType attendanceType : attendencetypelist) {
				for(Iterator iter = attendanceType.getHrTblAttendancetypeitems().iterator(); iter.hasNext();) {
					AttendanceTypeItem item = (AttendanceTypeItem)iter.next();
					if(item.getUseStatus().shortValue()==0) {
						lable = new Label(col,line,item.getItemName());
				    	lable.setCellFormat(wcf);
				    	sheet.addCell(lable);
				    	col++;
					}
				}
		    }
		    
		    
	    	//加班
	    	lable = new Label(col,line,"加班");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
    
	    	//请假
	    	lable = new Label(col,line,"请假");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;

	    	//出差
	    	lable = new Label(col,line,"出差");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;

	    	//迟到
	    	lable = new Label(col,line,"迟到");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;

	    	//早退
	    	lable = new Label(col,line,"早退");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
	    	
	    	//旷工
	    	lable = new Label(col,line,"旷工");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;

	    	lable = new Label(col,line,"合计");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
	    	// The full-period columns follow the subtotals, and then the category names repeat for
	    	// the quantity columns.
	    	lable = new Label(col,line,"是否全期");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
	    	
			lable = new Label(col,line,"全期天数");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"出勤天数");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;

	    	
	    	//所有项目明细
			for(WorkOvertimeCategory workOvertimeCategory : overtimelist) {
		    	// This second set of category headings is for the quantities; the first set above
		    	// heads the unit prices.
		    	lable = new Label(col,line,workOvertimeCategory.getCategoryName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
			}
			for(LeaveCategory leaveCategory : leavelist) {
		    	lable = new Label(col,line,leaveCategory.getCategoryName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
			}

			for(TravelCategory travelCategory : travellist) {
		    	lable = new Label(col,line,travelCategory.getCategoryName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
			}

			for(AttendanceType attendanceType : attendencetypelist) {
				for(Iterator iter = attendanceType.getHrTblAttendancetypeitems().iterator(); iter.hasNext();) {
					AttendanceTypeItem item = (AttendanceTypeItem)iter.next();
					if(item.getUseStatus().shortValue()==0) {
						lable = new Label(col,line,item.getItemName());
						lable.setCellFormat(wcf);
						sheet.addCell(lable);
						col++;
					}
				}
			}
			
			
		  	
			//加下一行
			line++;
			
			List<Object[]> querylist = teamdao.queryByHQL(hql);
			for(Object[] objects:querylist) {
				// Index 0 is the salary detail and index 1 the employee file, following the order
				// of the from clause.
				SalaryTeamDetail teamdetail = (SalaryTeamDetail)objects[0];
				EmployeeFile empfile = (EmployeeFile)objects[1];
				
				Employee emp = empfile.getOaTblEmployee();
				
				// The employee's current salary level drives every price lookup in the row.
				Integer salaryLevelId = emp.getSalaryLevel().getLevelId();
				
				// col restarts at 0 for each data row.
				col = 0;
				
				System.out.println(line + ":" + emp.getEmpName());

				lable = new Label(col,line,emp.getEmpCode());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;

				lable = new Label(col,line,emp.getEmpName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;

				lable = new Label(col,line,empfile.getEmpNo());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				lable = new Label(col,line,emp.getOaTblDepartment().getDeptName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				lable = new Label(col,line,emp.getOaTblTitle().getTitleName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;

				lable = new Label(col,line,emp.getOaTblDuty().getDutyName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				lable = new Label(col,line,emp.getEmpStatus()==0?"在职":"离职");
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				// formalStatus 1 shows 已转正 (made permanent); any other value shows 未转正.
				lable = new Label(col,line,empfile.getFormalStatus().shortValue()==1?"已转正":"未转正");
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;

				lable = new Label(col,line,FormatUtil.formatDate("yyyy-MM-dd", emp.getInductionDate()));
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;

				// The separation date is shown only for employees whose empStatus isn't 0;
				// employed staff get "-".
				lable = new Label(col,line,emp.getEmpStatus() == 0 ? "-" : FormatUtil.formatDate("yyyy-MM-dd", emp.getSeparationDate()));
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;

				// The salary supervisor's name comes from the team's salaryLeaderEmpId.
				lable = new Label(col,line,empdao.findById(teamdetail.getSalaryTeam().getSalaryLeaderEmpId()).getEmpName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				lable = new Label(col,line,emp.getSalaryLevel().getLevelCode());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				lable = new Label(col,line,emp.getSalaryLevel().getLevelName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
		    	//标准薪资项目
				double salarytotal = 0;
	    		for(SalaryItem salaryItem : salaryitemlist) {
	    			// Looks up the level's amount for this item where useStauts is 1. Exactly one
	    			// row shows the money and adds it to salarytotal. No rows, or several, show
	    			// "-" and add nothing; for example, two matching rows give "-" and 0 toward
	    			// the total.
	    			String salarylevelhql = "from com.talvador.domain.SalaryItemLevel as itemlevel " +
	    					" where itemlevel.itemId=" + salaryItem.getItemId() + " and itemlevel.useStauts=1 and itemlevel.levelId=" + salaryLevelId;
	    			List<SalaryItemLevel> salarylevellist = teamdao.queryByHQL(salarylevelhql);
	    			if(salarylevellist.size() == 1) {
				    	lable = new Label(col,line,FormatUtil.formatDouble(salarylevellist.get(0).getMoney(), 2));	
				        salarytotal += salarylevellist.get(0).getMoney();
				    	lable.setCellFormat(wcf);
				    	sheet.addCell(lable);
				    	col++;
	    			}
	    			else {
	    				lable = new Label(col,line,"-");	
				    	lable.setCellFormat(wcf);
				    	sheet.addCell(lable);
				    	col++;	    				
	    			}
	    		}		    		
	    		
	    		//标准薪资合计
		    	lable = new Label(col,line,FormatUtil.formatDouble(salarytotal, 2));	
		    	// The standard pay total covers only the items that had exactly one amount.
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	col++;
	    		
	    		//特别项目
	    		String salaryexcepthql = "from com.talvador.domain.SalaryExceptItemDetail as itemdetail " +
	    				" where itemdetail.employee.empId=" + teamdetail.getSalaryEmp().getEmpId() + " and itemdetail.useStatus=0 order by itemdetail.item.itemCode";

	    		// Exception cells follow the same rule as in exportattendance: "-" when absent,
	    		// otherwise the first matching detail's money.
	    		List<SalaryExceptItemDetail> exceptitemlist = teamdao.queryByHQL(salaryexcepthql);

	    		if(exceptitemlist.size() == 0) {
	    			for(SalaryExceptItem salaryExceptItem : salaryexceptitemlist) {
	    				lable = new Label(col,line,"-");
	    				lable.setCellFormat(wcf);
	    				sheet.addCell(lable);
	    				col++;
	    			}
	    		}
	    		else {
	    			for(SalaryExceptItem salaryExceptItem : salaryexceptitemlist) {
	    				String labelvalue = "-";
	    				for(SalaryExceptItemDetail salaryExceptItemDetail : exceptitemlist) {
	    					if(salaryExceptItemDetail.getItem().getItemId().intValue()==salaryExceptItem.getItemId().intValue()) {
	    						labelvalue = FormatUtil.formatDouble(salaryExceptItemDetail.getMoney(), 2);
	    						break;
	    					}
	    				}
	    				lable = new Label(col,line,labelvalue);
	    				lable.setCellFormat(wcf);
	    				sheet.addCell(lable);
	    				col++;
	    			}
	    		}

		    	//加班
		    	for(WorkOvertimeCategory workOvertimeCategory : overtimelist) {
		    		// Each category item gets its unit price from findByLevel(level, kind, id).
		    		// The kind is 1 for overtime, 2 for leave, 3 for travel and 4 for attendance
		    		// items, as the block labels show; a null result shows "-".
		    		WorkPrice price = workpricedao.findByLevel(salaryLevelId, 1, workOvertimeCategory.getCategoryId());
		    		lable = new Label(col,line,price==null?"-":FormatUtil.formatDouble(price.getPrice().doubleValue(), 2));	
			    	lable.setCellFormat(wcf);
			    	sheet.addCell(lable);
			    	col++;
		    	}
		    	
		    	//请假
		    	for(LeaveCategory leaveCategory : leavelist) {
		    		WorkPrice price = workpricedao.findByLevel(salaryLevelId, 2, leaveCategory.getCategoryId());
		    		lable = new Label(col,line,price==null?"-":FormatUtil.formatDouble(price.getPrice().doubleValue(), 2));	
			    	lable.setCellFormat(wcf);
			    	sheet.addCell(lable);
			    	col++;
		    	}

		    	//出差
		    	for(TravelCategory travelCategory : travellist) {
		    		WorkPrice price = workpricedao.findByLevel(salaryLevelId, 3, travelCategory.getCategoryId());
		    		lable = new Label(col,line,price==null?"-":FormatUtil.formatDouble(price.getPrice().doubleValue(), 2));	
			    	lable.setCellFormat(wcf);
			    	sheet.addCell(lable);
			    	col++;
		    	}

		    	//考勤
		    	for(AttendanceType attendanceType : attendencetypelist) {
		    		for(Iterator iter = attendanceType.getHrTblAttendancetypeitems().iterator(); iter.hasNext();) {
						AttendanceTypeItem item = (AttendanceTypeItem)iter.next();
						if(item.getUseStatus().shortValue()==0) {
							WorkPrice price = workpricedao.findByLevel(salaryLevelId, 4, item.getItemId());
				    		lable = new Label(col,line,price==null?"-":FormatUtil.formatDouble(price.getPrice().doubleValue(), 2));	
					    	lable.setCellFormat(wcf);
					    	sheet.addCell(lable);
					    	col++;
						}
					}
		    	}
		    	
		    	//出勤
		    	double attendancetotal = 0;
		    	// Running money subtotals for the row; attendancetotal ends as their sum.
		    	double overtimetotal = 0;
		    	double leavetotal = 0;
		    	double traveltotal = 0;
		    	double attendancetotal1 = 0;
		    	double attendancetotal2 = 0;
		    	double attendancetotal3 = 0;
		    	
		    	// Attendance items are read from the AttendanceTeamDetail linked to this salary
		    	// detail, not from the salary detail itself.
		    	String overtimeitemhql = "from com.talvador.domain.AttendanceTeamDetailItem as item where " +
				"item.itemCategory =1 and item.teamDetail.id=" +teamdetail.getAttendanceTeamDetail().getId();
            	List<AttendanceTeamDetailItem> ovetimeitemlist = teamdao.queryByHQL(overtimeitemhql);
            	for(AttendanceTeamDetailItem attendanceTeamDetailItem : ovetimeitemlist) {
            		// Overtime money adds price × itemNum for each item, with the price chosen by
            		// the item's type id and the employee's level.
            		overtimetotal += workpricedao.findByLevel(salaryLevelId, 1, attendanceTeamDetailItem.getItemTypeId()).getPrice() * attendanceTeamDetailItem.getItemNum();	                		
            	}
            	lable = new Label(col,line,FormatUtil.formatDouble(overtimetotal, 2));	
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	col++;
		    	attendancetotal += overtimetotal;
		    	
            	String leaveitemhql = "from com.talvador.domain.AttendanceTeamDetailItem as item where " +
		    		"item.itemCategory =2 and item.teamDetail.id=" +teamdetail.getAttendanceTeamDetail().getId();
		    	List<AttendanceTeamDetailItem> leaveitemlist = teamdao.queryByHQL(leaveitemhql);
		    	for(AttendanceTeamDetailItem attendanceTeamDetailItem : leaveitemlist) {
		    		// Leave money is subtracted, so this column shows a negative or zero value;
		    		// for example, 1 day at 100 gives -100.00.
		    		leavetotal -= workpricedao.findByLevel(salaryLevelId, 2, attendanceTeamDetailItem.getItemTypeId()).getPrice() * attendanceTeamDetailItem.getItemNum();	                		
		    	}
		    	lable = new Label(col,line,FormatUtil.formatDouble(leavetotal, 2));	
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	col++;
		    	attendancetotal += leavetotal;
		    	
		    	String travelitemhql = "from com.talvador.domain.AttendanceTeamDetailItem as item where " +
                "item.itemCategory =3 and item.teamDetail.id=" + teamdetail.getAttendanceTeamDetail().getId();
		    	List<AttendanceTeamDetailItem> travelitemlist = teamdao.queryByHQL(travelitemhql);
		    	for(AttendanceTeamDetailItem attendanceTeamDetailItem : travelitemlist) {
		    		// Travel money is subtracted the same way, using kind 3 prices.
		    		traveltotal -= workpricedao.findByLevel(salaryLevelId, 3, attendanceTeamDetailItem.getItemTypeId()).getPrice() * attendanceTeamDetailItem.getItemNum();	                		
		    	}
		    	lable = new Label(col,line,FormatUtil.formatDouble(traveltotal, 2));	
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	col++;
		    	attendancetotal += traveltotal;
		    	
				String attendance1itemhql = "from com.talvador.domain.AttendanceTeamDetailItem as item where " +
		    		"item.itemCategory =4 and item.teamDetail.id=" + teamdetail.getAttendanceTeamDetail().getId();
				List<AttendanceTeamDetailItem> attendance1itemlist = teamdao.queryByHQL(attendance1itemhql);

				for(AttendanceTeamDetailItem attendanceTeamDetailItem : attendance1itemlist) {
					// Categories 4, 5 and 6 each go to their own subtotal, all priced with kind 4
					// by item type id.
					attendancetotal1 -= workpricedao.findByLevel(salaryLevelId, 4, attendanceTeamDetailItem.getItemTypeId()).getPrice() * attendanceTeamDetailItem.getItemNum();	                		
				}
				lable = new Label(col,line,FormatUtil.formatDouble(attendancetotal1, 2));	
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	col++;
		    	attendancetotal += attendancetotal1;
		    	
				String attendance2itemhql = "from com.talvador.domain.AttendanceTeamDetailItem as item where " +
		    		"item.itemCategory =5 and item.teamDetail.id=" + teamdetail.getAttendanceTeamDetail().getId();
				List<AttendanceTeamDetailItem> attendance2itemlist = teamdao.queryByHQL(attendance2itemhql);

				for(AttendanceTeamDetailItem attendanceTeamDetailItem : attendance2itemlist) {
					attendancetotal2 -= workpricedao.findByLevel(salaryLevelId, 4, attendanceTeamDetailItem.getItemTypeId()).getPrice() * attendanceTeamDetailItem.getItemNum();	                		
				}
				lable = new Label(col,line,FormatUtil.formatDouble(attendancetotal2, 2));	
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	col++;
		    	attendancetotal += attendancetotal2;

		    	String attendance3itemhql = "from com.talvador.domain.AttendanceTeamDetailItem as item where " +
		    		"item.itemCategory =6 and item.teamDetail.id=" + teamdetail.getAttendanceTeamDetail().getId();
				List<AttendanceTeamDetailItem> attendance3itemlist = teamdao.queryByHQL(attendance3itemhql);

				for(AttendanceTeamDetailItem attendanceTeamDetailItem : attendance3itemlist) {
					attendancetotal3 -= workpricedao.findByLevel(salaryLevelId, 4, attendanceTeamDetailItem.getItemTypeId()).getPrice() * attendanceTeamDetailItem.getItemNum();	                		
				}
				lable = new Label(col,line,FormatUtil.formatDouble(attendancetotal3, 2));	
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	col++;
		    	attendancetotal += attendancetotal3;

		    	// The net of the six subtotals; for example, overtime 60 and leave -100 with
		    	// nothing else give -40.00.
		    	lable = new Label(col,line,FormatUtil.formatDouble(attendancetotal, 2));	
		    	lable.setCellFormat(wcf);
		    	sheet.addCell(lable);
		    	col++;
		    	
				//是否全期
				lable = new Label(col,line,teamdetail.getAttendanceTeamDetail().getIsFullPeriod().shortValue() == 1 ? "是" : "否");
				// The full-period flag and day counts come from the linked attendance detail, with
				// the same yes/"-" rule as in exportattendance.
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				//全期天数
				lable = new Label(col,line,teamdetail.getAttendanceTeamDetail().getIsFullPeriod().shortValue() == 1 ? "-" : teamdetail.getAttendanceTeamDetail().getFullDayNum() + "");
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				//出勤天数
				lable = new Label(col,line,teamdetail.getAttendanceTeamDetail().getIsFullPeriod().shortValue() == 1 ? "-" : teamdetail.getAttendanceTeamDetail().getWorkDayNum() + "");
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
		    	//加班
		    	for(WorkOvertimeCategory workOvertimeCategory : overtimelist) {
		    	    	
		    		// The quantity columns reuse the item lists fetched for the money subtotals
		    		// and sum itemNum per category id, as in exportattendance.
		    		double totalnum = 0;
		    		for(AttendanceTeamDetailItem attendanceTeamDetailItem : ovetimeitemlist) {
		    			if(attendanceTeamDetailItem.getItemTypeId().intValue() == workOvertimeCategory.getCategoryId().intValue()) {
		    				totalnum += attendanceTeamDetailItem.getItemNum();
		    			}
		    		}
		    		
		    		lable = new Label(col,line,FormatUtil.formatDouble(totalnum, 1));
		        	lable.setCellFormat(wcf);
		        	sheet.addCell(lable);
		        	col++;
		    	}
		    	
		    	//请假
		    	for(LeaveCategory leaveCategory : leavelist) {
		    		double totalnum = 0;
		    		for(AttendanceTeamDetailItem attendanceTeamDetailItem : leaveitemlist) {
		    			if(attendanceTeamDetailItem.getItemTypeId().intValue() == leaveCategory.getCategoryId().intValue()) {
		    				totalnum += attendanceTeamDetailItem.getItemNum();
		    			}
		    		}
		    		
		    		lable = new Label(col,line,FormatUtil.formatDouble(totalnum, 1));
			        lable.setCellFormat(wcf);
			        sheet.addCell(lable);
			        col++;
		    	}

		    	for(TravelCategory travelCategory : travellist) {
		    		double totalnum = 0;
		    		for(AttendanceTeamDetailItem attendanceTeamDetailItem : travelitemlist) {
		    			if(attendanceTeamDetailItem.getItemTypeId().intValue() == travelCategory.getCategoryId().intValue()) {
		    				totalnum += attendanceTeamDetailItem.getItemNum();
		    			}
		    		}
		    		
		    		lable = new Label(col,line,FormatUtil.formatDouble(totalnum, 1));
			        lable.setCellFormat(wcf);
			        sheet.addCell(lable);
			        col++;
		    	}

		    	String attendanceitemhql = "from com.talvador.domain.AttendanceTeamDetailItem as item where " +
				"item.itemCategory >=4 and item.teamDetail.id=" + teamdetail.getAttendanceTeamDetail().getId();
                // Items of category 4 and above are matched by type id only, as in
                // exportattendance.
                List<AttendanceTeamDetailItem> attendanceitemlist = teamdao.queryByHQL(attendanceitemhql);
                
                for(AttendanceType attendanceType : attendencetypelist) {
                	for(Iterator iter = attendanceType.getHrTblAttendancetypeitems().iterator(); iter.hasNext();) {
						AttendanceTypeItem item = (AttendanceTypeItem)iter.next();
						if(item.getUseStatus().shortValue()==0) {

				    		double totalnum = 0;
				    		for(AttendanceTeamDetailItem attendanceTeamDetailItem : attendanceitemlist) {
				    			if(attendanceTeamDetailItem.getItemTypeId().intValue() == item.getItemId().intValue()) {
				    				totalnum += attendanceTeamDetailItem.getItemNum();
				    			}
				    		}
				    		
				    		lable = new Label(col,line,FormatUtil.formatDouble(totalnum, 1));
					        lable.setCellFormat(wcf);
					        sheet.addCell(lable);
					        col++;
						}
					}
		    	}
		    	
		    	//加下一行
		    	line++;
			}
			
	        workbook.setColourRGB(Colour.LIME, 255, 0, 0);

	        workbook.write();
	        workbook.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads sheet index 3 of a fixed workbook and prints each data row's employee code, name and
	 * reduction amount. For each row it then prints the tax and salary totals of the salary
	 * details whose 绩效调减 (performance reduction) item belongs to team 244 and that employee. It
	 * changes no entities, and the transaction it opens is committed at the end.
	 */
	public void modify() {
		try {		    
			SalaryTeamDetailDAO teamdetaildao = new SalaryTeamDetailDAO();
			Session session = teamdetaildao.getSession();
			Transaction tx = session.beginTransaction();
			
			WorkbookSettings ws = new WorkbookSettings();
			ws.setLocale(new Locale("cn", "CN"));
			Workbook wb = Workbook.getWorkbook(new File("d:\\大肉绩效.xls"));
			Sheet sh = wb.getSheet(3);
			
			int rowCount = sh.getRows();
			// Row 0 is skipped as a header. Columns 0, 1 and 2 hold the code, name and amount.
			for(int i=1;i<rowCount;i++) {
				// A row with fewer than three cells throws ArrayIndexOutOfBoundsException. That is
				// a subtype of the caught IndexOutOfBoundsException, so it ends the whole loop
				// without committing.
				Cell[] ce = sh.getRow(i);
				System.out.print(i + "  ");
				System.out.print(" 编号:");
				System.out.print(ce[0].getContents().toString().trim());
				
				System.out.print(" 姓名:");
				System.out.print(ce[1].getContents().toString().trim());

				System.out.print(" 调减:");
				System.out.println(ce[2].getContents().toString().trim());
				
				
				String empCode = ce[0].getContents().toString().trim();
				String empName = ce[1].getContents().toString().trim();
				// A non-numeric third cell makes Double.valueOf throw NumberFormatException. It is
				// not among the caught types, so it leaves the method.
				double item2 = Double.valueOf(ce[2].getContents().toString().trim());
				
				
		    	String hql2 = "from com.talvador.domain.SalaryTeamDetailItem as item where item.itemName='绩效调减'" +
		    			" and item.teamDetail.salaryEmp.empCode=:empCode and empName=:empName" + 
		    					" and item.teamDetail.salaryTeam.teamId=244";
		    	// The code and name are bound as named parameters, not spliced into the query
		    	// string.
		    	List<SalaryTeamDetailItem> itemlistsub = session.createQuery(hql2)
		    			.setParameter("empCode", empCode).setParameter("empName", empName).list();
		    	for(SalaryTeamDetailItem salaryTeamDetailItem : itemlistsub) {
		    		SalaryTeamDetail teamdetail = salaryTeamDetailItem.getTeamDetail();
		    		
		    		System.out.print("所得税:" + teamdetail.getTaxTotal()+";   ");
		    		System.out.println("工资总额:" + teamdetail.getSalaryTotal()+";  ");
		    	}
		    	System.out.println();
			}
			
			tx.commit();
		} catch (BiffException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	    	
	}
	
	/**
	 * Turns deploy forms with formStatus 6 dated before a fixed cut-off into ObjChangeLog rows.
	 * Each form gives one row per changed attribute among duty, title and employee category,
	 * holding the old and new ids as strings. These 'Duty' and 'Title' rows are the ones log
	 * reads. Each run inserts new rows without checking for existing ones, so a second run adds
	 * duplicates.
	 */
	public void savelog() {
		// One timestamp is shared by all rows of this run as their operateTime.
		Date now = new Date();
		EmployeeFileDAO empfiledao = new EmployeeFileDAO();
		Session session = empfiledao.getSession();
		Transaction tx = session.beginTransaction();
		//通过调动或升降
		String hql = "from com.talvador.domain.DeployForm as form " +
		" where form.deployDate<'2009-03-26' and form.formStatus=6";
		List<DeployForm> list = empfiledao.queryByHQL(hql);
		for(DeployForm form : list) {
    	//员工信息表
    		EmployeeFile empfile = empfiledao.findById(form.getEmpFileId());
    		
    		//岗位改变
    		if(form.getDutyId().intValue() != form.getDutyIdNext().intValue()) {
    			//记录日志
    			ObjChangeLog changelog = new ObjChangeLog();

    			// changeDate is the form's deployDate, which lets log place the change before or
    			// after its cut-off. The change is keyed by the employee id taken from the form's
    			// EmployeeFile.
    			changelog.setObjName("Employee");
    			changelog.setAttributeName("Duty");
    			changelog.setChangeDate(form.getDeployDate());
    			changelog.setOperateTime(now);
    			changelog.setInitValue(form.getDutyId().toString());
    			changelog.setCurrentValue(form.getDutyIdNext().toString());
    			changelog.setChangeEmpId(empfile.getOaTblEmployee().getEmpId());
    			// The operator id and attribute type are fixed numbers shared by all three kinds
    			// of log row.
    			changelog.setOperatorId(826);
    			changelog.setAttributeType(1001);
    			session.save(changelog);
    		}
    		
    		//职务改变
    		if(form.getTitleId().intValue() != form.getTitleIdNext().intValue()) {
    			//记录日志
    			ObjChangeLog changelog = new ObjChangeLog();
    			
    			// The same record for a title change, with 'Title' as the attribute name.
    			changelog.setObjName("Employee");
    			changelog.setAttributeName("Title");
    			changelog.setChangeDate(form.getDeployDate());
    			changelog.setOperateTime(now);
    			changelog.setInitValue(form.getTitleId().toString());
    			changelog.setCurrentValue(form.getTitleIdNext().toString());
    			changelog.setChangeEmpId(empfile.getOaTblEmployee().getEmpId());
    			changelog.setOperatorId(826);
    			changelog.setAttributeType(1001);
    			session.save(changelog);
    		}

    		//职位类别改变
    		if(form.getEmpCategoryId().intValue() != form.getEmpCategoryIdNext().intValue()) {
    			//记录日志
    			ObjChangeLog changelog = new ObjChangeLog();

    			// The same record for an employee-category change.
    			changelog.setObjName("Employee");
    			changelog.setAttributeName("EmpCategory");
    			changelog.setChangeDate(form.getDeployDate());
    			changelog.setOperateTime(now);
    			changelog.setInitValue(form.getEmpCategoryId().toString());
    			changelog.setCurrentValue(form.getEmpCategoryIdNext().toString());
    			changelog.setChangeEmpId(empfile.getOaTblEmployee().getEmpId());
    			changelog.setOperatorId(826);
    			changelog.setAttributeType(1001);
    			session.save(changelog);
    		}
    	}
		// A single commit covers all inserts, and then the session is closed.
		tx.commit();
		session.close();
	}
	
	

    /**
     * For each SalaryTeamDetail with a non-zero welfareTeamDetailId, copies the linked
     * WelfareTeamDetail's personWelfareTotal into welfarePersonTotal and saves the detail. It
     * commits once at the end.
     */
    public void settlement() {
    	SalaryTeamDetailDAO detaildao = new SalaryTeamDetailDAO();
    	WelfareTeamDetailDAO welfaredao = new WelfareTeamDetailDAO();
    	Session session = detaildao.getSession();
    	Transaction tx = session.beginTransaction();
    	String hql = "from com.talvador.domain.SalaryTeamDetail as teamdetail where welfareTeamDetailId!=0";
    
    	List<SalaryTeamDetail> detaillist = detaildao.queryByHQL(hql);
    	
        for(SalaryTeamDetail teamdetail : detaillist) {
        	double salaryitemtotal = 0;
        	double attendancetotal = 0;
        	double welfarecorptotal = 0;
        	double salaryexcepttotal = 0;
        	double salaryfinaltotal = 0;
        	
        	
        	
        	WelfareTeamDetail welfaredetail = welfaredao.findById(teamdetail.getWelfareTeamDetailId());
    		
        	// The copied value replaces whatever welfarePersonTotal held before.
        	teamdetail.setWelfarePersonTotal(welfaredetail.getPersonWelfareTotal());

	    	session.save(teamdetail);
        }

    	tx.commit();
    	
    }
    
    /**
     * For each SalaryTeam, sets the approver to the salary leader, and sets both the approver and
     * leader duty ids to that leader's current duty id. Each team is saved through SalaryTeamDAO;
     * this method begins no transaction of its own.
     */
    public void changeteam() {
    	EmployeeDAO empdao = new EmployeeDAO();
    	SalaryTeamDAO teamdao = new SalaryTeamDAO();
    	
        String hql = "from com.talvador.domain.SalaryTeam";
        List<SalaryTeam> list = empdao.queryByHQL(hql);
        for(SalaryTeam salaryTeam:list) {
        	Employee emp = empdao.findById(salaryTeam.getSalaryLeaderEmpId());
        	salaryTeam.setSalaryApproveEmpId(emp.getEmpId());
        	salaryTeam.setSalaryApproveDutyId(emp.getOaTblDuty().getDutyId());
        	salaryTeam.setSalaryLeaderDutyId(emp.getOaTblDuty().getDutyId());
        	teamdao.save(salaryTeam);
        }
  
    }

    /**
     * For each SalaryTeamDetail, derives the department from the detail's duty and the corp from
     * that department's sell corp, then saves the detail. It commits once at the end.
     */
    public void initdutyanddept() {
    	String salaryhql = "from com.talvador.domain.SalaryTeamDetail as teamdetail";
		EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
		Session session = perioddao.getSession();
		Transaction tx = session.beginTransaction();
		List<SalaryTeamDetail> detaillist = perioddao.queryByHQL(salaryhql);
		int i=0;
		for(SalaryTeamDetail teamdetail : detaillist) {
			i++;

			//按岗位设置部门和单位
			teamdetail.setSalaryDept(teamdetail.getSalaryDuty().getDept());
			// This must run after the line above, because it reads the department that line just
			// set.
			teamdetail.setSalaryCorp(teamdetail.getSalaryDept().getSellCorp());
    		session.save(teamdetail);
    		
    		// Running count of processed details.
    		System.out.println(i);
		}
		tx.commit();
		session.close();
    }
    
    /**
     * Aligns the welfare details of period "49" with the salary detail of the same employee and
     * period. Where the corp, department, duty or title differs, the welfare side takes the salary
     * side's value and the difference is printed. A welfare detail is saved only if something
     * changed, and the method commits once at the end.
     */
    public void logwelfare() {
    	try {
    		String periodId = "49";
    		String salaryhql = "from com.talvador.domain.WelfareTeamDetail as teamdetail where teamdetail.welfareTeam.evaluePeriodId=" + periodId;

    		EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
    		EmployeeFileDAO filedao = new EmployeeFileDAO();
    		Session session = perioddao.getSession();
    		Transaction tx = session.beginTransaction();
    		List<WelfareTeamDetail> detaillist = perioddao.queryByHQL(salaryhql);
    		for(WelfareTeamDetail teamdetail : detaillist) {
    			String hql = "from com.talvador.domain.SalaryTeamDetail as teamdetail " +
    	    			" where teamdetail.salaryEmp.empId=" + teamdetail.getWelfareEmp().getEmpId() + " and teamdetail.salaryTeam.evaluePeriodId=" + periodId;
    	    	List<SalaryTeamDetail> salarylist = filedao.queryByHQL(hql);
    	    	// Employees with no salary detail, or with several, in the period are skipped.
    	    	if(salarylist.size() == 1) {
    	    		SalaryTeamDetail salary = salarylist.get(0);
    	    		// flag records whether any of the four fields was copied, so unchanged details
    	    		// are not saved.
    	    		boolean flag = false;
    	    		
    	    		if(salary.getSalaryCorp().getSellCorpId().intValue() != teamdetail.getWelfareCorp().getSellCorpId().intValue()) {
    	    			System.out.println(salary.getSalaryEmp().getEmpName() + "单位不相同");
    	    			teamdetail.setWelfareCorp(salary.getSalaryCorp());
    	    			flag = true;
    	    		}
    	    		if(salary.getSalaryDept().getDeptId().intValue() != teamdetail.getWelfareDept().getDeptId().intValue()) {
    	    			System.out.println(salary.getSalaryEmp().getEmpName() + "部门不相同");
    	    			System.out.println(salary.getSalaryDept().getDeptName() + "---" + teamdetail.getWelfareDept().getDeptName());
    	    			teamdetail.setWelfareDept(salary.getSalaryDept());
    	    			flag = true;
    	    		}
    	    		
    	    		// For a duty mismatch, both duty names are printed before the salary side's
    	    		// duty is copied.
    	    		if(salary.getSalaryDuty().getDutyId() != teamdetail.getWelfareDuty().getDutyId()) {
    	    			System.out.println(salary.getSalaryEmp().getEmpName() + "岗位不相同");
    	    			System.out.println(salary.getSalaryDuty().getDutyName() + "---" + teamdetail.getWelfareDuty().getDutyName());
    	    			teamdetail.setWelfareDuty(salary.getSalaryDuty());
    	    			flag = true;
    	    		}
    	    		
    	    		if(salary.getSalaryTitle().getTitleId().intValue() != teamdetail.getWelfareTitle().getTitleId().intValue()) {
    	    			System.out.println(salary.getSalaryEmp().getEmpName() + "职务不相同");
    	    			teamdetail.setWelfareTitle(salary.getSalaryTitle());
    	    			flag = true;
    	    		}
    	    		if(flag) {
    	    			session.save(teamdetail);
    	    		}
    	    	}
    		}
    		tx.commit();

    		
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
  
    /**
     * Sets itemId on each WelfareTeamDetailItem from its Chinese name: medical 1, unemployment 2,
     * pension 3, work injury 4, maternity 5 and housing fund 6. Items with any other name keep
     * their itemId but are still saved. The method commits once at the end.
     */
    public void welfareitemid() {
    	String hql = "from com.talvador.domain.WelfareTeamDetailItem as teamdetail";
		EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
		Session session = perioddao.getSession();
		Transaction tx = session.beginTransaction();
		List<WelfareTeamDetailItem> detaillist = perioddao.queryByHQL(hql);
		for(WelfareTeamDetailItem item : detaillist) {
			if("医疗保险".equals(item.getItemName())) {
				item.setItemId(1);
			}
			else if("失业保险".equals(item.getItemName())) {
				item.setItemId(2);
			}
			else if("养老保险".equals(item.getItemName())) {
				item.setItemId(3);
			}
			else if("工伤保险".equals(item.getItemName())) {
				item.setItemId(4);
			}
			else if("生育保险".equals(item.getItemName())) {
				item.setItemId(5);
			}
			else if("住房公积金".equals(item.getItemName())) {
				item.setItemId(6);
			}
    		session.save(item);

		}
		tx.commit();
    }

    /**
     * For SalaryTeamDetailItem rows of itemCategory 4, treats itemRelaId as a
     * SalaryExceptItemDetail id and copies that detail's item id into the item's itemId. Each item
     * is saved, and the transaction is committed once.
     */
    public void salaryitemid() {
    	String hql = "from com.talvador.domain.SalaryTeamDetailItem  as teamdetail where itemCategory=4";
		EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
		Session session = perioddao.getSession();
		Transaction tx = session.beginTransaction();
		List<SalaryTeamDetailItem> detaillist = perioddao.queryByHQL(hql);
		SalaryExceptItemDetailDAO itemdetaildao = new SalaryExceptItemDetailDAO();
		for(SalaryTeamDetailItem item : detaillist) {
			// Each itemRelaId is printed before its lookup, so if a lookup fails, the last value
			// shown belongs to the row being processed.
			System.out.println(item.getItemRelaId());
			item.setItemId(itemdetaildao.findById(item.getItemRelaId()).getItem().getItemId());

    		session.save(item);

		}
		tx.commit();
    }
    /**
     * Exports a tax sheet, 薪资明细 (salary detail), for period 45, ordered by employee code. Its
     * columns are code, name, corp, ID number, pre-tax pay (salary total minus welfare total),
     * stored tax, and the tax rate from TaxUtil.caclrate. The total of the tax column is printed
     * to standard output after the loop.
     */
    public void exportsalarycw() {
		try {			
			SalaryTeamDAO teamdao = new SalaryTeamDAO();
			
	        File tempfile = new File("d:\\ExportToAccountant2.xls");
	        //创建工作表
			WritableWorkbook workbook = Workbook.createWorkbook(tempfile);
			WritableSheet sheet = workbook.createSheet("薪资明细", 0);
			//定义样式
			WritableCellFormat wcf = new WritableCellFormat();
			WritableFont wf = new WritableFont(WritableFont.createFont("宋体"), 10); 
			wcf.setFont(wf);
			wcf.setAlignment(jxl.format.Alignment.LEFT);
			
			String hql = "from com.talvador.domain.SalaryTeamDetail as teamdetail where teamdetail.salaryTeam.evaluePeriodId=45 order by teamdetail.salaryEmp.empCode";

			
			
			int line = 0;
			int col = 0;

			Label lable = new Label(col,line,"工号");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"姓名");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"所属单位");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"身份证号");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;

			lable = new Label(col,line,"税前");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;
			
			lable = new Label(col,line,"个人所得税");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;

			lable = new Label(col,line,"税率");
			lable.setCellFormat(wcf);
			sheet.addCell(lable);
			col++;

			
			
			//下一行
			line++;
			double taxtotal = 0;
			List<SalaryTeamDetail> querylist = teamdao.queryByHQL(hql);
			for(SalaryTeamDetail teamdetail : querylist) {
			
				Employee emp = teamdetail.getSalaryEmp();
				col = 0;
				lable = new Label(col,line,emp.getEmpCode());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				lable = new Label(col,line,emp.getEmpName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;

				lable = new Label(col,line,teamdetail.getSalaryCorp().getCorpName());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				lable = new Label(col,line,emp.getIdNo());
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				// Pre-tax pay is computed with MathUtil.sub; for example, salaryTotal 6000 and
				// welfareTotal 500 give 5500.00.
				double taxbefore = MathUtil.sub(teamdetail.getSalaryTotal(), teamdetail.getWelfareTotal());
				lable = new Label(col,line,FormatUtil.formatDouble(taxbefore,2));
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				
				lable = new Label(col,line,FormatUtil.formatDouble(teamdetail.getTaxTotal(),2));
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;
				// Sums the unrounded stored tax for the total printed after the loop.
				taxtotal += teamdetail.getTaxTotal();
				
				// The rate is written as its string form, not formatted to a fixed number of
				// decimals.
				lable = new Label(col,line,TaxUtil.caclrate(taxbefore)+"");
				lable.setCellFormat(wcf);
				sheet.addCell(lable);
				col++;

				
				line++;
			}
			System.out.println(taxtotal);
	        workbook.setColourRGB(Colour.LIME, 255, 0, 0);

	        workbook.write();
	        workbook.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	
    }
    
	/**
	 * Runs logwelfare, then prints a comma-separated list to standard output of employees with
	 * userType 4 whose duty's title id differs from their own title id.
	 */
	public static void main(String[] args) {
		SalaryExport export = new SalaryExport();
		export.logwelfare();	

		EmployeeDAO empdao = new EmployeeDAO();
		// Compares the title linked to the employee's duty with the employee's own title; results
		// are ordered by empCode.
		String hql = "from com.drasario.domain.Employee as emp where emp.oaTblDuty.title.titleId!=emp.oaTblTitle.titleId and emp.userType=4 order by empCode";
		List<Employee> emplist = empdao.queryByHQL(hql);
		// Header line: employee code, name, department, duty, the duty's title, the employee's
		// title and employment status. Each following line gives these fields in the same order,
		// without quoting the values.
		System.out.println("工号,姓名,部门,岗位,岗位所属职务,人员职务,在职状态");
		for(Employee employee : emplist) {
			System.out.println(employee.getEmpCode() + "," + employee.getEmpName() + "," + employee.getOaTblDepartment().getDeptName() + 
					"," + employee.getOaTblDuty().getDutyName() + "," + employee.getOaTblDuty().getTitle().getTitleName() +
					"," + employee.getOaTblTitle().getTitleName() + "," + (employee.getEmpStatus()==0?"在职":"离职"));
		}
	}
}
