/*
 * Runs the salary workflow for an evaluation period, one HTTP action per public method. assigntask
 * builds salary teams and their per-employee details from attendance details. executetask (one
 * employee) and importfloat (a spreadsheet for a whole leader's list) turn each detail into
 * numbered pay lines and totals. The approve, submit and keep actions then move team and detail
 * status codes forward, with keepperiod and settlement closing the period. undotask, unkeepperiod,
 * updatesalary, updatesalaryflag and salaryrelainfo revert, schedule or log changes. Every action
 * reads the request inherited from AbstractBusiness and the session attribute "empid"; most answer
 * through renderText, while importfloat reports progress through session attributes.
 */
package com.talvador.business;

import com.talvador.dao.hibernate.AttendanceTeamDetailDAO;
import com.talvador.dao.hibernate.BankInfoDAO;
import com.talvador.dao.hibernate.EmployeeFileDAO;
import com.talvador.dao.hibernate.EvaluePeriodDAO;
import com.talvador.dao.hibernate.SalaryTeamDAO;
import com.talvador.dao.hibernate.SalaryTeamDetailDAO;
import com.talvador.dao.hibernate.WorkPriceDAO;
import com.talvador.domain.AttendanceTeamDetail;
import com.talvador.domain.AttendanceTeamDetailItem;
import com.talvador.domain.BalanceLog;
import com.talvador.domain.BankInfo;
import com.talvador.domain.EmployeeFile;
import com.talvador.domain.EvaluePeriod;
import com.talvador.domain.ObjChangeLog;
import com.talvador.domain.QuartzTask;
import com.talvador.domain.SalaryExceptItemDetail;
import com.talvador.domain.SalaryItem;
import com.talvador.domain.SalaryItemLevel;
import com.talvador.domain.SalaryTeam;
import com.talvador.domain.SalaryTeamDetail;
import com.talvador.domain.SalaryTeamDetailItem;
import com.talvador.domain.UpdateForm;
import com.talvador.domain.WelfareTeamDetail;
import com.talvador.domain.WorkPrice;
import com.drasario.common.util.ConfigUtil;
import com.drasario.common.util.FormatUtil;
import com.drasario.common.util.MathUtil;
import com.drasario.common.util.TaxrateUtil;
import com.drasario.common.util.ValidateUtil;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.domain.Duty;
import com.drasario.domain.Employee;
import com.drasario.domain.Title;
import com.zalrovia.dao.hibernate.SysConfDAO;
import com.zalrovia.domain.EmpCategory;
import com.zalrovia.domain.SysConf;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Each action checks a status guard before writing, so they work in order: executetask and
 * importfloat need the period's welfare status at 8 or more, keepperiod needs every team at 8 or
 * more, and settlement refuses once the period's salary status reaches 10. Most actions catch
 * Exception and reply "fail"; keepteam, unkeepteam and undoteam catch only NumberFormatException.
 */
public class SalaryBusiness extends AbstractBusiness {

	/**
	 * Passes the servlet request and response to AbstractBusiness, which supplies the request
	 * field and renderText used by every action below.
	 */
	public SalaryBusiness(HttpServletRequest request,HttpServletResponse response) {
		super(request,response);
	}
	
	/**
	 * Creates one SalaryTeam for each numbered group 1..num sent by the client. Each group gets
	 * one detail for every attendance-detail/duty pair, with title and employee category fixed as
	 * they stood during the period. All teams are saved and the period's salary status is set to 2
	 * inside a single transaction.
	 */
	public void assigntask() {
		try {
			// The caller's employee id from the HTTP session becomes each team's creator.
			Integer selfId = (Integer)request.getSession().getAttribute("empid");
			// One timestamp is reused for every create, modify and approve time written in this
			// call, so all rows of one assignment carry the same time.
			Date now = new Date();
			
			Integer evaluePeriodId = Integer.valueOf(request.getParameter("evaluePeriodId"));
			EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
			AttendanceTeamDetailDAO teamdetaildao = new AttendanceTeamDetailDAO();
			DutyDAO dutydao = new DutyDAO();
			EvaluePeriod period = perioddao.findById(evaluePeriodId);
			Integer num = Integer.valueOf(request.getParameter("num"));
			Session session = perioddao.getSession();
			// tx.commit is reached only after every group has been built and saved; any exception,
			// such as a missing numbered parameter, jumps to the catch and skips the commit.
			Transaction tx = session.beginTransaction();
			
			// Title changes dated inside the period, inclusive of both ends, in ascending date and
			// operation-time order, so the loop below keeps the last change of the period for each
			// employee.
			String titleloghql_before = "from com.talvador.domain.ObjChangeLog as log where log.attributeName='Title' " +
			"and log.changeDate>='"+FormatUtil.formatDate("yyyy-MM-dd", period.getBeginDate())+"' " +
			"and log.changeDate<='"+FormatUtil.formatDate("yyyy-MM-dd", period.getEndDate())+"' " +
			"order by log.changeDate,log.operateTime";
			// Title changes dated after the period end; the first one found for an employee has
			// the title held at the period end as its initial value.
			String titleloghql_after = "from com.talvador.domain.ObjChangeLog as log where log.attributeName='Title' " +
			"and " +
			" log.changeDate>'"+FormatUtil.formatDate("yyyy-MM-dd", period.getEndDate())+"' " +
			"order by log.changeDate,log.operateTime";

			List<ObjChangeLog> titleloglist_before = perioddao.queryByHQL(titleloghql_before);
			List<ObjChangeLog> titleloglist_after = perioddao.queryByHQL(titleloghql_after);
			
			String empcategoryloghql_before = "from com.talvador.domain.ObjChangeLog as log where log.attributeName='EmpCategory' " +
			"and log.changeDate>='"+FormatUtil.formatDate("yyyy-MM-dd", period.getBeginDate())+"' " +
			"and log.changeDate<='"+FormatUtil.formatDate("yyyy-MM-dd", period.getEndDate())+"' " +
			"order by log.changeDate,log.operateTime";
			String empcategoryloghql_after = "from com.talvador.domain.ObjChangeLog as log where log.attributeName='EmpCategory' " +
			"and " +
			" log.changeDate>'"+FormatUtil.formatDate("yyyy-MM-dd", period.getEndDate())+"' " +
			"order by log.changeDate,log.operateTime";
			
			List<ObjChangeLog> empcategoryloglist_before = perioddao.queryByHQL(empcategoryloghql_before);
			List<ObjChangeLog> empcategoryloglist_after = perioddao.queryByHQL(empcategoryloghql_after);
			
			// Parameters carry the group index as a suffix, e.g. check_dutyleader1 and
			// attendancelist1 for group 1; a missing or non-numeric value throws
			// NumberFormatException and the reply is "fail".
			for(int i=1;i<=num;i++) {
				Integer leaderId = Integer.valueOf(request.getParameter("check_dutyleader"+i));
				Integer approverId = Integer.valueOf(request.getParameter("check_dutyapprover"+i));
				Integer salaryleaderdutyid = Integer.valueOf(request.getParameter("salaryleaderdutyid"+i));
				Integer salaryapproverdutyid = Integer.valueOf(request.getParameter("salaryapproverdutyid"+i));
				String attendancelist = request.getParameter("attendancelist"+i);
				// The list is comma separated; empty entries (for example from a leading comma)
				// are skipped by the check below.
				String[] attendanceliststrs = attendancelist.split(",");
				SalaryTeam team = new SalaryTeam();
				team.setEvaluePeriodId(evaluePeriodId);
				team.setCreateEmpId(selfId);
				team.setSalaryLeaderEmpId(leaderId);
				team.setStatus(Short.valueOf("0"));
				team.setModifyTime(now);
				team.setCreateTime(now);
				team.setApproveTime(now);
				team.setSalaryLeaderDutyId(salaryleaderdutyid);
				team.setSalaryApproveEmpId(approverId);
				team.setSalaryApproveDutyId(salaryapproverdutyid);

				for(String attendanceId:attendanceliststrs) {
					if(!"".equals(attendanceId)) {
						// Each entry has the form attendanceDetailId@@@dutyId, e.g. "15@@@3" links
						// attendance detail 15 with duty 3.
						String[] idstrs = attendanceId.split("@@@");
						
						AttendanceTeamDetail teamdetail = teamdetaildao.findById(Integer.valueOf(idstrs[0]));
						Duty salaryDuty = dutydao.findById(Integer.valueOf(idstrs[1]));
						// The title starts as the employee's current one. Any in-period log
						// overrides it, and the loop has no break, so the latest in-period value
						// wins. If there is none, the first later log's initial value is used.
						// Example: in-period changes 3→5 then 5→7 give 7; with no in-period change
						// and a later change 4→6, the title is 4. Overridden titles are new Title
						// objects carrying only the id.
						Title salaryTitle = teamdetail.getAttendanceEmp().getOaTblTitle();
						boolean titleflag = false;
						for(ObjChangeLog log:titleloglist_before) {
							if(log.getChangeEmpId().intValue()==teamdetail.getAttendanceEmp().getEmpId().intValue()) {
								salaryTitle = new Title();
								salaryTitle.setTitleId(Integer.valueOf(log.getCurrentValue()));
								titleflag = true;
							}
						}
						if(!titleflag) {
							for(ObjChangeLog log:titleloglist_after) {
								if(log.getChangeEmpId().intValue()==teamdetail.getAttendanceEmp().getEmpId().intValue()) {
									salaryTitle = new Title();
									salaryTitle.setTitleId(Integer.valueOf(log.getInitValue()));
									break;
								}
							}
						}
						
						// Same resolution as for the title: the last in-period category change,
						// otherwise the initial value of the first change after the period,
						// otherwise the employee's current category.
						EmpCategory salaryEmpCategory = teamdetail.getAttendanceEmp().getEmpCategory();
						boolean empcategoryflag = false;
						for(ObjChangeLog log:empcategoryloglist_before) {
							if(log.getChangeEmpId().intValue()==teamdetail.getAttendanceEmp().getEmpId().intValue()) {
								salaryEmpCategory = new EmpCategory();
								salaryEmpCategory.setEmpCategoryId(Integer.valueOf(log.getCurrentValue()));
								empcategoryflag = true;
							}
						}
						if(!empcategoryflag) {
							for(ObjChangeLog log:empcategoryloglist_after) {
								if(log.getChangeEmpId().intValue()==teamdetail.getAttendanceEmp().getEmpId().intValue()) {
									salaryEmpCategory = new EmpCategory();
									salaryEmpCategory.setEmpCategoryId(Integer.valueOf(log.getInitValue()));
									break;
								}
							}
						}
						
						// Every money total starts at zero and the salary level at 0; executetask
						// or importfloat fills them in later. Status 0 is the starting detail
						// status.
						SalaryTeamDetail detail = new SalaryTeamDetail();
						detail.setSalaryEmp(teamdetail.getAttendanceEmp());
						detail.setSalaryTeam(team);
						detail.setStatus(Short.valueOf("0"));
						detail.setModifyTime(now);
						detail.setSalaryTotal(0d);
						detail.setWelfareTotal(0d);
						detail.setTaxTotal(0d);
						detail.setSalaryTotalFinal(0d);
						detail.setSalaryLevelId(0);
						detail.setAttendanceTeamDetail(teamdetail);
						detail.setWelfareTeamDetailId(0);
						detail.setApproveOpinion("");
						detail.setApproveTime(now);
						detail.setSalaryDuty(salaryDuty);
						detail.setSalaryTitle(salaryTitle);
						// Department and selling corporation come from the chosen duty, not from
						// the employee record, so one employee can be paid under the duty picked
						// for this team.
						detail.setSalaryDept(salaryDuty.getDept());
						detail.setSalaryCorp(salaryDuty.getDept().getSellCorp());
						detail.setSalaryEmpCategory(salaryEmpCategory);
						detail.setSalaryItemTotal(0d);
						detail.setSalaryExceptTotal(0d);
						detail.setSalaryAttendanceTotal(0d);
						detail.setSalaryTotalFinal(0d);
						detail.setWelfareCorpTotal(0d);
						detail.setWelfarePersonTotal(0d);
						// The detail is attached through the team's collection and has no save
						// call of its own; session.save(team) below is the only save for the
						// group.
						team.getTeamDetails().add(detail);						
					}
				}
				session.save(team);
			}
			// Salary status 2 records that teams were assigned for the period; undotask resets it
			// to 0 and unkeepperiod sets 1.
			period.setSalaryStatus((short)2);
			session.save(period);
			tx.commit();
			renderText("success");
		}catch(Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * Computes one salary detail. Pay lines come from three sources: attendance items priced by
	 * the work price table, fixed and floating salary items of the chosen level, and the
	 * employee's active exception items. Each source has its own signed total. Welfare is
	 * deducted, tax is applied, and the detail is saved with status 6 and its new lines. The reply
	 * is "success@@@" followed by the final pay formatted to 2 decimals.
	 */
	public void executetask() {
		try {
			EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
			EvaluePeriod currentperiod = perioddao.getCurrentSalaryPeriod();
			// Refuses with "fail01" while the current salary period's welfare status is below 8.
			if(currentperiod.getWelfareStatus()<8) {
				renderText("fail01");
				return;
			}
			// Each item adds its money to its group total when caculateSymbols is 1 and subtracts
			// it for any other value.
			double salaryAttendanceTotal = 0d;
			double salaryItemTotal = 0d;
			double salaryExceptTotal = 0d;

            String teamDetailId = request.getParameter("teamDetailId");
			SalaryTeamDetailDAO teamdetaildao = new SalaryTeamDetailDAO();
			WorkPriceDAO workpricedao = new WorkPriceDAO();
			
			SalaryTeamDetail teamdetail = teamdetaildao.findById(Integer.valueOf(teamDetailId));
			// The salary level comes from the request here, unlike importfloat, which takes it
			// from the employee and the period's change logs.
			Integer salaryLevelId = Integer.valueOf(request.getParameter("salaryLevelId"));
			
			List<SalaryTeamDetailItem> salarydetailitemlist = new ArrayList<SalaryTeamDetailItem>();
			
			
			/*出勤*/
			String salaryhql = "from com.talvador.domain.AttendanceTeamDetailItem as item where item.teamDetail.id="+teamdetail.getAttendanceTeamDetail().getId()+" order by itemCategory";

			// Attendance items of the attendance detail this salary detail was created from,
			// ordered by item category.
			List<AttendanceTeamDetailItem> querylist = teamdetaildao.queryByHQL(salaryhql);
			// itemNo keeps counting across all three groups, so lines are numbered 1..n in the
			// order attendance, salary items, exception items.
			int itemNo = 0;
			for (AttendanceTeamDetailItem attendanceTeamDetailItem : querylist) {
				itemNo++;
				SalaryTeamDetailItem detailitem = new SalaryTeamDetailItem();
				detailitem.setItemName(attendanceTeamDetailItem.getItemName());
				detailitem.setCaculateSymbols(attendanceTeamDetailItem.getCaculateSymbols());
				detailitem.setItemCategory(1);
				// Categories 4 and above share the category-4 prices. Money is price times
				// quantity; e.g. price 20 and itemNum 3 give 60, which is added or subtracted by
				// the symbol.
				WorkPrice price = workpricedao.findByLevel(salaryLevelId, attendanceTeamDetailItem.getItemCategory()>=4?4:attendanceTeamDetailItem.getItemCategory(), attendanceTeamDetailItem.getItemTypeId());
				detailitem.setItemMoney(MathUtil.mul(price.getPrice(), attendanceTeamDetailItem.getItemNum()));
				detailitem.setItemRelaId(attendanceTeamDetailItem.getId());
				detailitem.setItemType((short)1);
				detailitem.setTeamDetail(teamdetail);
				detailitem.setItemNo(itemNo);
				// For attendance lines, itemId holds the attendance category rather than a salary
				// item id, while itemRelaId points at the attendance item row.
				detailitem.setItemId(attendanceTeamDetailItem.getItemCategory().intValue());
				salarydetailitemlist.add(detailitem);
				if(attendanceTeamDetailItem.getCaculateSymbols()==1) {
					salaryAttendanceTotal = MathUtil.add(salaryAttendanceTotal, detailitem.getItemMoney());
				}else{
					salaryAttendanceTotal = MathUtil.sub(salaryAttendanceTotal, detailitem.getItemMoney());
				}
			}
			
			/*薪资项（固定及浮动）*/
			String itemlevelhql = "from com.talvador.domain.SalaryItem as item,com.talvador.domain.SalaryItemLevel as level where item.useStatus=0"+
			" and level.useStauts=1 and level.itemId=item.itemId and level.levelId="+salaryLevelId
			+" order by item.itemCode";		
			// Each result row is an Object[] pair [SalaryItem, SalaryItemLevel]: active items
			// joined with their enabled level rows for salaryLevelId, ordered by item code.
			List<Object[]> salaryitemlist = teamdetaildao.queryByHQL(itemlevelhql);
			for(Object[] objects:salaryitemlist) {
				itemNo++;
				SalaryItem item = (SalaryItem)objects[0];
				SalaryItemLevel itemlevel = (SalaryItemLevel)objects[1];
				SalaryTeamDetailItem detailitem = new SalaryTeamDetailItem();
				detailitem.setItemName(item.getItemName());
				detailitem.setCaculateSymbols(item.getCaculateSymbols());
				detailitem.setItemCategory(2);
				detailitem.setItemRelaId(itemlevel.getId());
				detailitem.setItemType(item.getItemType());
				// Type 1 items take the fixed money of the level row. Type 2 items take the
				// absolute value of request parameter "salary"+itemId, which must lie within
				// [minParam, maxParam] inclusive; e.g. with a range of 0 to 500, "-300" becomes
				// 300 and is accepted, while 600 is rejected with a message and nothing is saved.
				if(item.getItemType()==1) {
					detailitem.setItemMoney(itemlevel.getMoney());

				}else if(item.getItemType()==2) {
					Double salaryitemmoney = 
					Math.abs(Double.valueOf(request.getParameter("salary"+item.getItemId())));
					
					if(salaryitemmoney>itemlevel.getMaxParam()||salaryitemmoney<itemlevel.getMinParam()) {
						renderText(item.getItemName()+"金额必须在"+itemlevel.getMinParam()+"至"+itemlevel.getMaxParam()+"之间，如果需要超出此范围，请与系统管理员联系修改");
						return;
					}
					detailitem.setItemMoney(salaryitemmoney);
				}
				detailitem.setItemNo(itemNo);
				detailitem.setItemId(item.getItemId());
				detailitem.setTeamDetail(teamdetail);
				salarydetailitemlist.add(detailitem);
				if(detailitem.getCaculateSymbols()==1) {
					salaryItemTotal = MathUtil.add(salaryItemTotal, detailitem.getItemMoney());
				}else{
					salaryItemTotal = MathUtil.sub(salaryItemTotal, detailitem.getItemMoney());
				}
			}
			/*特殊项*/
			String salaryexcepthql = "from com.talvador.domain.SalaryExceptItemDetail as itemdetail where itemdetail.employee.empId="+teamdetail.getSalaryEmp().getEmpId()+" and itemdetail.useStatus=0 order by itemdetail.item.itemCode";
			// Active exception items of this employee, ordered by item code; their money is copied
			// as stored and the sign again comes from the item's caculateSymbols.
			List<SalaryExceptItemDetail> exceptitemlist = teamdetaildao.queryByHQL(salaryexcepthql);
			for (SalaryExceptItemDetail salaryExceptItemDetail : exceptitemlist) {
				itemNo++;
				SalaryTeamDetailItem detailitem = new SalaryTeamDetailItem();
				detailitem.setItemName(salaryExceptItemDetail.getItem().getItemName());
				detailitem.setCaculateSymbols(salaryExceptItemDetail.getItem().getCaculateSymbols());
				detailitem.setItemCategory(4);
				detailitem.setItemRelaId(salaryExceptItemDetail.getId());
				detailitem.setItemType((short)1);
				detailitem.setItemMoney(salaryExceptItemDetail.getMoney());
				detailitem.setItemNo(itemNo);
				detailitem.setItemId(salaryExceptItemDetail.getItem().getItemId());
				detailitem.setTeamDetail(teamdetail);
				salarydetailitemlist.add(detailitem);
	
				if(detailitem.getCaculateSymbols()==1) {
					salaryExceptTotal = MathUtil.add(salaryExceptTotal, detailitem.getItemMoney());
				}else{
					salaryExceptTotal = MathUtil.sub(salaryExceptTotal, detailitem.getItemMoney());
				}
			}
			// The tax parameter only has to pass ValidateUtil.isDecimal before anything is saved;
			// the amount below is computed from the employee file's taxrateId.
			String taxStr = request.getParameter("tax");
			if(!ValidateUtil.isDecimal(taxStr)) {
				renderText("该员工还没有设置“适用税率”，\r\n请先设置好该员工的“适用税率”，再执行提交。！");
				return;
			}
			EmployeeFile empfile = new EmployeeFileDAO().findByEmpId(teamdetail.getSalaryEmp().getEmpId());
			Double welfareTotal = 0d;
			Double welfarePersonTotal = 0d;
			Double welfareCorpTotal = 0d;
			Integer welfareTeamDetailId = 0;
			// Looks up the welfare detail for the same period and employee with positional
			// parameters. Totals are taken only when exactly one row matches; zero or several rows
			// leave all welfare values at 0 and the link id at 0.
			List<WelfareTeamDetail> welfareteamlist = teamdetaildao.getSession().createQuery("from com.talvador.domain.WelfareTeamDetail as teamdetail"
					+ " where teamdetail.welfareTeam.evaluePeriodId=? and teamdetail.welfareEmp.empId=?")
					.setParameter(0, teamdetail.getSalaryTeam().getEvaluePeriodId()).setParameter(1, teamdetail.getSalaryEmp().getEmpId()).list();
			if(welfareteamlist.size()==1) {
				WelfareTeamDetail welfaredetail = welfareteamlist.get(0);
				// Only insure fee type 1 deducts the personal welfare total from pay; the personal
				// and corporate totals and the link id are recorded for every fee type.
				if(empfile.getInsureFeeType().intValue()==1) {
					welfareTotal = welfaredetail.getPersonWelfareTotal();
				}
				welfareTeamDetailId = welfaredetail.getId();
				welfarePersonTotal = welfaredetail.getPersonWelfareTotal();
				welfareCorpTotal = welfaredetail.getCorpWelfareTotal();
			}
			// salaryTotal = items + attendance + exceptions; tax is charged on salaryTotal −
			// welfareTotal. Example: items 3000, attendance 200, exceptions −100 give 3100; with
			// welfare 300 the taxable amount is 2800, and with tax 45 the final pay is 2755.
			Double salaryTotal = MathUtil.add(salaryItemTotal, MathUtil.add(salaryAttendanceTotal, salaryExceptTotal));
			Double tax = TaxrateUtil.getInstance().cacltax(MathUtil.sub(salaryTotal,welfareTotal), empfile.getTaxrateId());
			Double salaryTotalFinal = MathUtil.sub(MathUtil.sub(salaryTotal, welfareTotal), tax);
			String salaryDesc = request.getParameter("salaryDesc");
			teamdetail.setSalaryLevelId(salaryLevelId);
			teamdetail.setTaxTotal(tax);
			teamdetail.setSalaryTotal(salaryTotal);
			teamdetail.setWelfareTotal(welfareTotal);
			teamdetail.setWelfarePersonTotal(welfarePersonTotal);
			teamdetail.setWelfareCorpTotal(welfareCorpTotal);
			teamdetail.setSalaryTotalFinal(salaryTotalFinal);
			teamdetail.setModifyTime(new Date());
			// Status 6 marks the detail as computed; submitteam and approveteam refuse while any
			// detail of the team is below 6.
			teamdetail.setStatus((short)6);
			teamdetail.setSalaryDesc(salaryDesc);
			teamdetail.setSalaryAttendanceTotal(salaryAttendanceTotal);
			teamdetail.setSalaryExceptTotal(salaryExceptTotal);
			teamdetail.setSalaryItemTotal(salaryItemTotal);
			teamdetail.setWelfareTeamDetailId(welfareTeamDetailId);

			// The detail and its newly built line list are handed to the DAO together in one call.
			teamdetaildao.save(teamdetail,salarydetailitemlist);
			renderText("success@@@"+FormatUtil.formatDouble(salaryTotalFinal, 2));
		}catch(Exception e){
			renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * Reverses assigntask for a period. It is refused while welfare tasks exist for the period
	 * (welfare status above 0) or once salary is sealed (status 8 or more). Otherwise one
	 * transaction resets the salary status to 0, bulk-deletes the pay lines of every detail, and
	 * then deletes each team.
	 */
	public void undotask() {
		try{
			String periodId = request.getParameter("periodId");
			EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
			EvaluePeriod period = perioddao.findById(Integer.valueOf(periodId));
			
			// The welfare check comes first, so a period that has both welfare tasks and a sealed
			// salary gets the welfare message.
			if(period.getWelfareStatus()>0) {
				renderText("福利任务已分配，请先撤销福利任务！");
				return;
			}else {
				if(period.getSalaryStatus()>=8) {
					renderText("薪资任务已封存，请先解封薪资期间！");
					return;
				}else {
					Session session = perioddao.getSession();
					Transaction tx = session.beginTransaction();
					period.setSalaryStatus((short)0);
					session.save(period);
					String teamqueryhql = "from com.talvador.domain.SalaryTeam as team where team.evaluePeriodId="+periodId;
					List<SalaryTeam> teamlist = session.createQuery(teamqueryhql).list();
					for(SalaryTeam salaryTeam:teamlist) {
						Iterator<SalaryTeamDetail> iter = salaryTeam.getTeamDetails().iterator();
						while(iter.hasNext()) {
							SalaryTeamDetail teamdetail = iter.next();
							// A bulk HQL delete per detail removes its pay lines before the owning
							// team is deleted at the end of the outer loop.
							String itemhql = "delete from com.talvador.domain.SalaryTeamDetailItem as detailitem where detailitem.teamDetail.id="+teamdetail.getId();
							session.createQuery(itemhql).executeUpdate();
						}
						session.delete(salaryTeam);
					}
					tx.commit();
					renderText("success");				
				}
			}			
		}catch(Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * Seals one team by setting status 8, the level keepperiod requires of every team in the
	 * period. Only NumberFormatException is caught here, so other exceptions leave the method
	 * without a reply.
	 */
	public void keepteam() {
		try {
			Integer teamId = Integer.valueOf(request.getParameter("teamId"));
			SalaryTeamDAO teamdao = new SalaryTeamDAO();
			SalaryTeam team = teamdao.findById(teamId);

			team.setStatus(Short.valueOf("8"));
			team.setModifyTime(new Date());
			teamdao.save(team);
			renderText("success");						
		}catch(NumberFormatException e) {
			renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * Unseals one team by setting status 7, the status approveteam gives on approval, so the team
	 * returns to the approved state.
	 */
	public void unkeepteam() {
		try {
			Integer teamId = Integer.valueOf(request.getParameter("teamId"));
			SalaryTeamDAO teamdao = new SalaryTeamDAO();
			SalaryTeam team = teamdao.findById(teamId);

			team.setStatus(Short.valueOf("7"));
			team.setModifyTime(new Date());
			teamdao.save(team);
			renderText("success");						
		}catch(NumberFormatException e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets one detail back to status 2, below the 6 that marks it as computed, and replies
	 * "success@@@" followed by the detail id.
	 */
	public void undodetail() {
		try {
			Integer teamDetailId = Integer.valueOf(request.getParameter("teamDetailId"));
			SalaryTeamDetailDAO teamdetaildao = new SalaryTeamDetailDAO();
			SalaryTeamDetail teamdetail = teamdetaildao.findById(teamDetailId);

			teamdetail.setStatus(Short.valueOf("2"));
			teamdetail.setModifyTime(new Date());
			teamdetaildao.save(teamdetail);
			renderText("success@@@"+teamdetail.getId());			
		}catch(Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the team status to 4, the same value approveteam writes on rejection.
	 */
	public void undoteam() {
		try {
			Integer teamId = Integer.valueOf(request.getParameter("teamId"));
			SalaryTeamDAO teamdao = new SalaryTeamDAO();
			SalaryTeam team = teamdao.findById(teamId);

			team.setStatus(Short.valueOf("4"));
			team.setModifyTime(new Date());
			teamdao.save(team);
			renderText("success");			
		}catch(NumberFormatException e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * Submits a team of which the caller is salary leader: it fails with "fail02" if any detail is
	 * still below status 6 and with "fail03" if any final pay is negative, otherwise it
	 * bulk-updates the team to status 6. Example: a team with one detail at status 2 returns
	 * "fail02" and is left unchanged.
	 */
	public void submitteam() {
		try {
			Integer selfId = (Integer)request.getSession().getAttribute("empid");
			String teamIdParam = request.getParameter("teamId");
			/*只接受数字编号，防止拼接进查询语句*/
			Integer teamId = teamIdParam==null?null:Integer.valueOf(teamIdParam);
			
			SalaryTeamDAO teamdao = new SalaryTeamDAO();
			String todocounthql = "select count(*) from com.talvador.domain.SalaryTeamDetail where status<6"
			+" and salaryTeam.salaryLeaderEmpId="+selfId+" and salaryTeam.teamId="+teamId;
			if(teamdao.queryCountByHQL(todocounthql)>0) {
				renderText("fail02");
				return;
			}
			String subcounthql = "select count(*) from com.talvador.domain.SalaryTeamDetail where salaryTotalFinal<0"
			+" and salaryTeam.salaryLeaderEmpId="+selfId+" and salaryTeam.teamId="+teamId;
			if(teamdao.queryCountByHQL(subcounthql)>0) {
				renderText("fail03");
				return;
			}
			String submithql = "update com.talvador.domain.SalaryTeam as team set team.status=6"+
			",team.modifyTime=now() where team.teamId="+teamId+
			" and team.salaryLeaderEmpId="+selfId;
			// now() in the HQL update takes the modify time from the database, not from the
			// application clock.
			teamdao.updateByHQL(submithql);
			renderText("success");			
		}catch(RuntimeException e) {
			renderText("fail");
			e.printStackTrace();
		}
	}

	/*期间封存任务*/
	public void keepperiod() {
		// Seals the period: any team of the period still below status 8 gives "fail02"; otherwise
		// the period's salary status becomes 8, which makes undotask refuse.
		try {
			String periodId = request.getParameter("periodId");
			EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
			String todocounthql = "select count(*) from com.talvador.domain.SalaryTeam where status<8"+
			" and evaluePeriodId="+Integer.valueOf(periodId);
			if(perioddao.queryCountByHQL(todocounthql)>0) {
				renderText("fail02");
				return;
			}
			EvaluePeriod period = perioddao.findById(Integer.valueOf(periodId));
			period.setSalaryStatus((short)8);
			perioddao.save(period);
			renderText("success");				
		}catch(Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	/*期间解封任务*/
	public void unkeepperiod() {
		// Unseals the period unless settlement has set status 10 or more; the status goes back to
		// 1, not 2.
		try {
			String periodId = request.getParameter("periodId");
			EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
			EvaluePeriod period = perioddao.findById(Integer.valueOf(periodId));
			if(period.getSalaryStatus()>=10) {
				renderText("薪资福利结算完成后不允许解封！");
				return;
			}else {
				period.setSalaryStatus((short)1);
				perioddao.save(period);
				renderText("success");
			}
		}catch(Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * Settles the welfare accounts of a period and marks its salary status 10 in one transaction;
	 * a period already at 10 or more is refused before anything is read.
	 */
	public void settlement() {
		
		try {
			
			String periodId = request.getParameter("periodId");
			EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
			EvaluePeriod period = perioddao.findById(Integer.valueOf(periodId));
			if(period.getSalaryStatus()>=10) {
				renderText("薪资福利结算已完成，请刷新本页面重试！");
				return;
			}
			Date now = new Date();
			Integer selfId = (Integer)request.getSession().getAttribute("empid");
			EmployeeFileDAO filedao = new EmployeeFileDAO();
			Session session = perioddao.getSession();
			Transaction tx = session.beginTransaction();
			
			String welfarehql = "from com.talvador.domain.WelfareTeamDetail as teamdetail where teamdetail.welfareTeam.evaluePeriodId="+periodId;
			// Every welfare detail of the period is handled in turn, and the status is set only
			// after all of them pass.
			List<WelfareTeamDetail> welfarelist = perioddao.queryByHQL(welfarehql);

			for (WelfareTeamDetail welfareTeamDetail : welfarelist) {
				// A type-3 balance log already carrying this welfare detail's id means it was
				// charged before; the method replies with a message and returns without
				// committing, so deductions made for earlier details are not committed either.
				String loghql = "select count(*) from com.talvador.domain.BalanceLog as log where log.logType=3 and log.relaId="+welfareTeamDetail.getId();
				if(filedao.queryCountByHQL(loghql)>0){
					renderText("福利个人账户存在相同的扣费记录，不允许重复扣费！");
					return;
				}
				EmployeeFile empfile = filedao.findByEmpId(welfareTeamDetail.getWelfareEmp().getEmpId());
				// Fee type 3 always deducts the personal welfare total from the prepaid balance
				// and logs it; e.g. balance 1000 and personal total 250 leave 750, with a log of
				// money 250 linked to the welfare detail.
				if(welfareTeamDetail.getInsureFeeType().shortValue()==3) {
					double rest = MathUtil.sub(empfile.getPrepayBalance(), welfareTeamDetail.getPersonWelfareTotal());
					empfile.setPrepayBalance(rest);
					session.save(empfile);
					BalanceLog log = new BalanceLog();
					log.setLogType((short)3);
					log.setLogDesc("薪资福利结算——预缴");
					log.setLogEmpFileId(empfile.getId());
					log.setMoney(welfareTeamDetail.getPersonWelfareTotal());
					log.setOperateTime(now);
					log.setOperatorId(selfId);
					log.setRelaId(welfareTeamDetail.getId());
					session.save(log);
				}else {
					// For any other fee type the prepaid balance is charged only when no salary
					// detail references this welfare detail through welfareTeamDetailId.
					String salaryHql = "select count(*) from com.talvador.domain.SalaryTeamDetail where welfareTeamDetailId="+welfareTeamDetail.getId();
					int welfarecount = filedao.queryCountByHQL(salaryHql);
					if(welfarecount==0) {
						double rest = MathUtil.sub(empfile.getPrepayBalance(), welfareTeamDetail.getPersonWelfareTotal());
						empfile.setPrepayBalance(rest);
						session.save(empfile);
						BalanceLog log = new BalanceLog();
						log.setLogType((short)3);
						log.setLogDesc("薪资福利结算——预缴");
						log.setLogEmpFileId(empfile.getId());
						log.setMoney(welfareTeamDetail.getPersonWelfareTotal());
						log.setOperateTime(now);
						log.setOperatorId(selfId);
						log.setRelaId(welfareTeamDetail.getId());
						session.save(log);
					}
				}		
			}
			// Status 10 is the final value: settlement and unkeepperiod both refuse a period at 10
			// or more.
			period.setSalaryStatus((short)10);
			session.save(period);
			tx.commit();
			renderText("success");
		}catch(Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
		

	}

	/*调整工资针对人*/
	public void updatesalary() {
		// Schedules a salary level change for one employee file. Requests are refused while an
		// unexecuted SalaryUpdateTask exists for the file, or when a SalaryLevel change log is
		// dated after the requested date. If the level really changes, an UpdateForm of type 11
		// and a QuartzTask planned for that date are saved together.
		try{
			Date now = new Date();
			Integer empFileId = Integer.valueOf(request.getParameter("empFileId"));
			Integer salaryLevelId = Integer.valueOf(request.getParameter("salaryLevelId"));
			Integer salaryLevelIdNext = Integer.valueOf(request.getParameter("salaryLevelIdNext"));
			String salaryUpdateDate = request.getParameter("salaryUpdateDate");
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			EmployeeFile empfile = empfiledao.findById(empFileId);
			Employee emp = empfile.getOaTblEmployee();
			// Pending update tasks are matched by the employee file id stored as text in
			// taskRelaParam2, with taskExeStatus 0.
			String hql = "select count(*) from com.talvador.domain.QuartzTask as task where task.taskRelaClass='com.drasario.common.task.SalaryUpdateTask' " +
			" and task.taskExeStatus=0 and task.taskRelaParam2='"+empFileId+"'";
			if(empfiledao.queryCountByHQL(hql)>0) {
				renderText("存在未执行的薪资调整任务，不允许做新的调整！");
				return;
			}
			
			String hql2 = "select count(*) from com.talvador.domain.ObjChangeLog as log " +
					"where log.changeEmpId="+emp.getEmpId()+" and log.attributeName='SalaryLevel'" +
					" and log.changeDate>'"+(salaryUpdateDate==null?null:salaryUpdateDate.replaceAll("['\\\\]", ""))+"'";
			if(empfiledao.queryCountByHQL(hql2)>0) {
				renderText("薪资调整日期必须大于等于上次薪资调整日期！");
				return;
			}
			
			Session session = empfiledao.getSession();
			Transaction tx = session.beginTransaction();
			Integer selfId = (Integer)request.getSession().getAttribute("empid");
			// When the current and next level are equal, nothing is saved, but the empty
			// transaction is still committed and "success" returned.
			if(salaryLevelId.intValue()!=salaryLevelIdNext.intValue()) {
				Integer updateCauseId = Integer.valueOf(request.getParameter("updateCauseId"));
				String updateDesc = request.getParameter("updateDesc");
				UpdateForm updateform = new UpdateForm();
				updateform.setCreateTime(now);
				updateform.setStatus((short)0);
				updateform.setInitValue(emp.getSalaryLevel().getLevelId());
				updateform.setCurrentValue(salaryLevelIdNext);
				updateform.setUpdateCause(updateCauseId);
				// java.sql.Date.valueOf needs the yyyy-[m]m-[d]d form; any other form throws
				// IllegalArgumentException and the reply is "fail".
				updateform.setUpdateDate(java.sql.Date.valueOf(salaryUpdateDate));
				updateform.setUpdateDesc(updateDesc);
				updateform.setUpdateEmpFileId(empFileId);
				updateform.setUpdateTime(now);
				updateform.setUpdateType((short)11);
				updateform.setLogId(0);
				updateform.setOperatorId(selfId);
				session.save(updateform);
				
				QuartzTask task = new QuartzTask();
				task.setTaskCreateTime(now);
				task.setTaskCreateEmpId(selfId);
				task.setTaskApllyEmpId(emp.getEmpId());
				task.setTaskExeStatus(Short.valueOf("0"));
				task.setTaskExeType(Short.valueOf("1"));
				task.setTaskName(empfile.getOaTblEmployee().getEmpName()+"薪资调整任务");
				task.setTaskPlanExeDate(java.sql.Date.valueOf(salaryUpdateDate));
				task.setTaskRelaClass("com.drasario.common.task.SalaryUpdateTask");
				task.setTaskRelaMethod("execute");
				// Task parameters, in order: next level id, employee file id, description, and the
				// form id, which is read after session.save has given the form its identifier.
				task.setTaskRelaParam1(salaryLevelIdNext.toString());
				task.setTaskRelaParam2(empFileId.toString());
				task.setTaskRelaParam3(updateDesc);
				task.setTaskRelaParam4(updateform.getFormId().toString());
				session.save(task);				
			}
			tx.commit();
			renderText("success");
		}catch(Exception e) {
			renderText("fail");
			e.printStackTrace();
		}

	}
	/*发放薪资调整*/
	public void updatesalaryflag() {
		// Schedules a change of the employee's salary flag. Requests are refused while an
		// unexecuted SalaryFlagTask exists for the employee, or when a SalaryFlag change log is
		// dated after the requested stop date. If the requested flag differs from the current one,
		// an UpdateForm of type 12 and a QuartzTask are saved.
		try{
			Date now = new Date();
			Integer empFileId = Integer.valueOf(request.getParameter("empFileId"));
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			EmployeeFile empfile = empfiledao.findById(empFileId);
			Employee emp = empfile.getOaTblEmployee();
			String salaryStopDate = request.getParameter("salaryStopDate");
			String hql = "select count(*) from com.talvador.domain.QuartzTask as task where task.taskRelaClass='com.drasario.common.task.SalaryFlagTask' " +
			" and task.taskExeStatus=0 and task.taskRelaParam1='"+emp.getEmpId()+"'";
			if(empfiledao.queryCountByHQL(hql)>0) {
				renderText("存在未执行的薪资发放调整任务，不允许做新的调整！");
				return;
			}
			
			String hql2 = "select count(*) from com.talvador.domain.ObjChangeLog as log " +
					"where log.changeEmpId="+emp.getEmpId()+" and log.attributeName='SalaryFlag'" +
					" and log.changeDate>'"+(salaryStopDate==null?null:salaryStopDate.replaceAll("['\\\\]", ""))+"'";
			if(empfiledao.queryCountByHQL(hql2)>0) {
				renderText("薪资发放调整日期必须大于等于上次薪资发放调整日期！");
				return;
			}
			Session session = empfiledao.getSession();
			Transaction tx = session.beginTransaction();
			Integer selfId = (Integer)request.getSession().getAttribute("empid");
			String salaryFlag = request.getParameter("salaryFlag");
			// A request with the same flag as the current one saves nothing and still replies
			// "success".
			if(Short.parseShort(salaryFlag)!=emp.getSalaryFlag()) {
				String updateDesc = request.getParameter("updateDesc");
				QuartzTask task = new QuartzTask();
				task.setTaskCreateTime(now);
				task.setTaskCreateEmpId(selfId);
				task.setTaskApllyEmpId(emp.getEmpId());
				task.setTaskExeStatus(Short.valueOf("0"));
				task.setTaskExeType(Short.valueOf("1"));
				task.setTaskName(empfile.getOaTblEmployee().getEmpName()+"薪资发放调整任务");
				task.setTaskPlanExeDate(java.sql.Date.valueOf(salaryStopDate));
				task.setTaskRelaClass("com.drasario.common.task.SalaryFlagTask");
				task.setTaskRelaMethod("execute");
				task.setTaskRelaParam1(emp.getEmpId().toString());
				task.setTaskRelaParam2(salaryFlag);
				task.setTaskRelaParam3(updateDesc);
				task.setTaskRealExeTime(now);
				// A current flag of 1 records a 1→0 form with the change cause from the request;
				// any other current flag records 0→1 with cause 0 and needs no cause parameter.
				if(emp.getSalaryFlag()==1) {
					Integer updateCauseId = Integer.valueOf(request.getParameter("updateCauseId"));
					UpdateForm updateform = new UpdateForm();
					updateform.setCreateTime(now);
					updateform.setStatus((short)0);
					updateform.setInitValue(1);
					updateform.setCurrentValue(0);
					updateform.setUpdateCause(updateCauseId);
					updateform.setUpdateDate(java.sql.Date.valueOf(salaryStopDate));
					updateform.setUpdateDesc(updateDesc);
					updateform.setUpdateEmpFileId(empFileId);
					updateform.setUpdateTime(now);
					updateform.setUpdateType((short)12);
					updateform.setLogId(0);
					updateform.setOperatorId(selfId);
					session.save(updateform);
					task.setTaskRelaParam4(updateform.getFormId().toString());
				}else {
					UpdateForm updateform = new UpdateForm();
					updateform.setCreateTime(now);
					updateform.setStatus((short)0);
					updateform.setInitValue(0);
					updateform.setCurrentValue(1);
					updateform.setUpdateCause(0);
					updateform.setUpdateDate(java.sql.Date.valueOf(salaryStopDate));
					updateform.setUpdateDesc(updateDesc);
					updateform.setUpdateEmpFileId(empFileId);
					updateform.setUpdateTime(now);
					updateform.setUpdateType((short)12);
					updateform.setLogId(0);
					updateform.setOperatorId(selfId);
					session.save(updateform);
					task.setTaskRelaParam4(updateform.getFormId().toString());
				}
				session.save(task);
			}
			tx.commit();
			renderText("success");
		}catch(Exception e) {
			renderText("fail");
			e.printStackTrace();
		}

	}

	/**
	 * Updates an employee file's pay type, bank, account number and tax rate. Each value that
	 * changed writes an ObjChangeLog of attribute type 1006 with the same operator, time and
	 * description, and all of it happens in one transaction.
	 */
	public void salaryrelainfo() {
		try {
			Date now = new Date();
			Integer selfId = (Integer)request.getSession().getAttribute("empid");
			Integer empFileId = Integer.valueOf(request.getParameter("empFileId"));
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			Session session = empfiledao.getSession();
			Transaction tx = session.beginTransaction();
			EmployeeFile empfile = empfiledao.findById(empFileId);
			Short payType = Short.valueOf(request.getParameter("payType"));
			Integer bankId = Integer.valueOf(request.getParameter("bankId"));
			String bankAccount = request.getParameter("bankAccount");
			String updateDesc = request.getParameter("updateDesc");
			Integer taxrateId = Integer.valueOf(request.getParameter("taxrateId"));
			
			// Pay type 3 clears the bank to 0 and the account to ""; pay type 1 validates the
			// account; any other pay type stores the submitted values without checks.
			if(payType.shortValue()==3) {
				bankId = 0;
				bankAccount = "";
			}else if(payType.shortValue()==1) {
				BankInfoDAO bankdao = new BankInfoDAO();
				BankInfo bank = bankdao.findById(bankId);
				// The account length must lie within the bank's [minLength, maxLength]; e.g. with
				// 16 to 19 allowed, a 15-character account is refused.
				if(bankAccount.length()>bank.getMaxLength()||bankAccount.length()<bank.getMinLength()) {
					renderText("账号长度不符合系统的要求，请检查是否录入错误，或调整系统中对账号长度的限制!\r\n"+
					bank.getBankName()+"账号位数为"+bank.getMinLength()+"-"+bank.getMaxLength());
					return;
				}
				// An account already stored on a file whose employee has a different id number is
				// refused; files of an employee with the same id number may share the account.
				String bankAccountCheckHql = "select count(*) from com.talvador.domain.EmployeeFile as empfile " +
				" where empfile.bankAccount=:bankAccount and empfile.oaTblEmployee.idNo!='"+empfile.getOaTblEmployee().getIdNo()+"'";
				int checksize = ((Number)session.createQuery(bankAccountCheckHql).setParameter("bankAccount", bankAccount).uniqueResult()).intValue();
				if(checksize>0) {
					renderText("存在相同卡号的记录，请检查是否录入错误！");
					return;
				}
			}
			if(empfile.getPayType().shortValue()!=payType.shortValue()) {
				ObjChangeLog log = new ObjChangeLog();
				log.setObjName("EmployeeFile");
				log.setAttributeName("PayType");
				log.setChangeEmpId(empfile.getOaTblEmployee().getEmpId());
				log.setOperatorId(selfId);
				log.setOperateTime(now);
				log.setChangeDate(now);
				log.setInitValue(empfile.getPayType().toString());
				log.setCurrentValue(payType.toString());
				log.setAttributeType(1006);
				log.setChangeDesc(updateDesc);
				session.save(log);
			}
			
			if(empfile.getBankId().intValue()!=bankId.intValue()) {
				ObjChangeLog log = new ObjChangeLog();
				log.setObjName("EmployeeFile");
				log.setAttributeName("BankId");
				log.setChangeEmpId(empfile.getOaTblEmployee().getEmpId());
				log.setOperatorId(selfId);
				log.setOperateTime(now);
				log.setChangeDate(now);
				log.setInitValue(empfile.getBankId().toString());
				log.setCurrentValue(bankId.toString());
				log.setAttributeType(1006);
				log.setChangeDesc(updateDesc);
				session.save(log);
			}
			
			// A null stored account always counts as a change and is logged with an empty initial
			// value.
			if(empfile.getBankAccount()==null||!bankAccount.equals(empfile.getBankAccount())) {

				
				ObjChangeLog log = new ObjChangeLog();
				log.setObjName("EmployeeFile");
				log.setAttributeName("BankAccount");
				log.setChangeEmpId(empfile.getOaTblEmployee().getEmpId());
				log.setOperatorId(selfId);
				log.setOperateTime(now);
				log.setChangeDate(now);
				log.setInitValue((empfile.getBankAccount()==null?"":empfile.getBankAccount()));
				log.setCurrentValue(bankAccount);
				log.setAttributeType(1006);
				log.setChangeDesc(updateDesc);
				session.save(log);
			}
			if(taxrateId.intValue() !=empfile.getTaxrateId().intValue()) {
				ObjChangeLog log = new ObjChangeLog();
				log.setObjName("EmployeeFile");
				log.setAttributeName("TaxrateId");
				log.setChangeEmpId(empfile.getOaTblEmployee().getEmpId());
				log.setOperatorId(selfId);
				log.setOperateTime(now);
				log.setChangeDate(now);
				log.setInitValue((empfile.getTaxrateId().toString()));
				log.setCurrentValue(taxrateId.toString());
				log.setAttributeType(1006);
				log.setChangeDesc(updateDesc);
				session.save(log);
			}
			// The new values are set on the file after all logs are saved and before the commit.
			empfile.setPayType(payType);
			empfile.setBankId(bankId);
			empfile.setTaxrateId(taxrateId);
			empfile.setBankAccount(bankAccount);
			tx.commit();
			renderText("success");
		}catch(Exception e) {
			renderText("fail");
			e.printStackTrace();
		}

	}
	/**
	 * Stores the empList parameter, unchanged, as the value of system configuration row 12.
	 */
	public void taskexeemp() {
		try {
			String empList = request.getParameter("empList");
			SysConfDAO confdao = new SysConfDAO();
			SysConf conf = confdao.findById(12);
			conf.setConfValue(empList);
			confdao.save(conf);
			renderText("success");
		}catch(Exception e) {
			renderText("fail");
			e.printStackTrace();
		}

	}
	
	/*部门审批薪资*/
	public void approveteam() {
		// Department approval of a team. On "yes" it fails with "fail02" while any detail is below
		// 6 and with "fail03" while any is below 7, so every detail must first be approved one by
		// one; e.g. detail statuses 7, 7, 6 give "fail03". On "no" the team goes to status 4. Any
		// other value writes and replies nothing.
		try {
			Date now = new Date();
			String approvestatus = request.getParameter("approvestatus");
			Integer teamId = Integer.valueOf(request.getParameter("teamId"));
			SalaryTeamDAO teamdao = new SalaryTeamDAO();
			SalaryTeam team = teamdao.findById(teamId);
			if("yes".equals(approvestatus)) {
				String hql_back = "select count(*) from com.talvador.domain.SalaryTeamDetail as teamdetail where " +
				"teamdetail.salaryTeam.teamId="+team.getTeamId()+" and teamdetail.status<6";
				int size = teamdao.queryCountByHQL(hql_back);
				if(size>0) {
					renderText("fail02");
					return;
				}
				String hql_approve = "select count(*) from com.talvador.domain.SalaryTeamDetail as teamdetail where " +
				"teamdetail.salaryTeam.teamId="+team.getTeamId()+" and teamdetail.status<7";
				int size2 = teamdao.queryCountByHQL(hql_approve);
				if(size2>0) {
					renderText("fail03");
					return;
				}
				team.setStatus((short)7);
				team.setApproveTime(now);
				teamdao.save(team);
				renderText("success");					
			}else if("no".equals(approvestatus)) {
				team.setStatus((short)4);
				team.setApproveTime(now);
				teamdao.save(team);				
				renderText("success");
			}			
		}catch(Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/*审批薪资*/
	public void approveteamdetail() {
		// Approves one detail (status 7) or rejects it (status 4) with the opinion from the
		// request; both record the approval time, and any other value writes and replies nothing.
		try {
			Date now = new Date();
			String approvestatus = request.getParameter("approvestatus");
			Integer teamdetailId = Integer.valueOf(request.getParameter("teamDetailId"));
			SalaryTeamDetailDAO teamdetaildao = new SalaryTeamDetailDAO();
			SalaryTeamDetail teamdetail = teamdetaildao.findById(teamdetailId);
			
			if("yes".equals(approvestatus)) {
				teamdetail.setApproveTime(now);
				teamdetail.setStatus((short)7);
				teamdetaildao.save(teamdetail);
				renderText("success");				
			}else if("no".equals(approvestatus)) {
				String approveOpinion = request.getParameter("approveOpinion");
				teamdetail.setApproveTime(now);
				teamdetail.setApproveOpinion(approveOpinion);
				teamdetail.setStatus((short)4);
				teamdetaildao.save(teamdetail);
				renderText("success");	
			}			
		}catch(Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/*批量审批薪资*/
	public void approvebatch() {
		// Sets every detail in the semicolon-separated id list to status 7 in one transaction; an
		// unparsable id throws before the commit, so none of them are committed.
		try {
			Date now = new Date();
			SalaryTeamDetailDAO teamdetaildao = new SalaryTeamDetailDAO();
			Session session = teamdetaildao.getSession();
			Transaction tx = session.beginTransaction();
			String[] teamDetailIds = request.getParameter("teamDetailIds").split(";");
			for(String teamDetailId:teamDetailIds) {
				SalaryTeamDetail teamdetail = teamdetaildao.findById(Integer.valueOf(teamDetailId));
				teamdetail.setApproveTime(now);
				teamdetail.setStatus((short)7);
				session.save(teamdetail);
			}
			tx.commit();
			renderText("success");			
		}catch(Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * Imports floating salary items from an uploaded Excel sheet and recomputes every salary
	 * detail of the caller's teams still below status 6, all in one transaction. There is no reply
	 * text: the client reads session attributes instead. progress_type moves through upload,
	 * check, float and commit, or becomes error with a message in progress_error, and
	 * progress_result is "success" when done.
	 */
	public void importfloat() {
		SalaryTeamDetailDAO teamdetaildao = new  SalaryTeamDetailDAO();
		WorkPriceDAO workpricedao = new WorkPriceDAO();
		EmployeeFileDAO empfiledao = new EmployeeFileDAO();
		HttpSession httpSession = request.getSession();
		// Progress attributes from a previous import are cleared first, so the client does not
		// read stale counts or errors.
		httpSession.removeAttribute("progress_type");
		httpSession.removeAttribute("progress_total");
		httpSession.removeAttribute("progress_finish");
		httpSession.removeAttribute("progress_begin");
		httpSession.removeAttribute("progress_now");
		httpSession.removeAttribute("progress_error");
		httpSession.removeAttribute("progress_result");
		Date now = new Date();
		
		
		try {
			EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
			EvaluePeriod currentperiod = perioddao.getCurrentSalaryPeriod();
			// Same guard as executetask: the current period's welfare status must be at least 8.
			if(currentperiod.getWelfareStatus()<8) {
				httpSession.setAttribute("progress_type", "error");
				httpSession.setAttribute("progress_error", "本期间福利尚未封存，不允许执行薪资任务！");
				return;
			}
			Integer selfId = (Integer)httpSession.getAttribute("empid");
			httpSession.setAttribute("progress_type", "upload");
			httpSession.setAttribute("progress_begin", System.currentTimeMillis()/1000);
			DiskFileItemFactory factory = new DiskFileItemFactory();
			/*运行时设置临时文件保存的目录*/
			factory.setRepository(new File(ConfigUtil.getUploadTempDir()));
			/*设置要缓冲的内存大小（字节）*/
			factory.setSizeThreshold(4096);
			ServletFileUpload fileUpload = new ServletFileUpload(factory);
			/*设置上传请求允许的最大大小（字节）*/
			fileUpload.setSizeMax(10*1024*1024);
			// Only 4096 bytes are buffered in memory, larger parts go to the temp directory, and a
			// request over 10 MB is rejected by the parser, which ends in the generic error.
			List<FileItem> fileList = fileUpload.parseRequest(request);
			
			File xlsfile = null;
			for(FileItem item : fileList) {
				if(!item.isFormField()) {
					// The file is saved under a timestamp name with the suffix from the first dot
					// of the uploaded name, e.g. "pay.2024.xls" keeps ".2024.xls"; with several
					// file parts, the last one written is read.
					String suffix = item.getName().substring(item.getName().indexOf('.'));
					xlsfile = new File(ConfigUtil.getTemplateDir()+FormatUtil.formatDate("yyyyMMddHHmmss", new java.util.Date())+suffix);
					item.write(xlsfile);
				}
			}
			
			WorkbookSettings ws = new WorkbookSettings();
			ws.setLocale(new Locale("cn", "CN")); 
			Workbook wb = Workbook.getWorkbook(xlsfile);
			Sheet sh = wb.getSheet(0);
			int rowCount = sh.getRows();
			httpSession.setAttribute("progress_type", "check");
			if(rowCount<1) {
				httpSession.setAttribute("progress_type", "error");
				httpSession.setAttribute("progress_error", "excel数据行数与系统行数不符！");
				return;
			}
			// The active floating items (type 2) in item-code order define the expected columns
			// after the three fixed ones.
			String floatitemHQL = "from com.talvador.domain.SalaryItem as item  where item.useStatus=0 and item.itemType=2 order by item.itemCode";
			List<SalaryItem> folatitemlist = teamdetaildao.queryByHQL(floatitemHQL);
			Cell[] cell0 = sh.getRow(0);
			// Row 0 must have exactly 3 + item-count cells, e.g. 4 floating items need 7 columns,
			// and its headers must match the fixed names and the item names in order.
			if(cell0.length-3!=folatitemlist.size()) {
				httpSession.setAttribute("progress_type", "error");
				httpSession.setAttribute("progress_error", "excel数据列数与约定不符！");
				return;
			}
			int col = 0;
			if(!"工号".equals(cell0[col].getContents().trim())) {
				httpSession.setAttribute("progress_type", "error");
				httpSession.setAttribute("progress_error", "第"+(col+1)+"列名称应为“工号”！");
				return;
			}
			col++;
			if(!"姓名".equals(cell0[col].getContents().trim())) {
				httpSession.setAttribute("progress_type", "error");
				httpSession.setAttribute("progress_error", "第"+(col+1)+"列名称应为“姓名”！");
				return;
			}
			col++;
			if(!"说明".equals(cell0[col].getContents().trim())) {
				httpSession.setAttribute("progress_type", "error");
				httpSession.setAttribute("progress_error", "第"+(col+1)+"列名称应为“说明”！");
				return;
			}
			col++;
			for (SalaryItem salaryItem : folatitemlist) {
				if(!salaryItem.getItemName().equals(cell0[col].getContents().trim())) {
					httpSession.setAttribute("progress_type", "error");
					httpSession.setAttribute("progress_error", "第"+(col+1)+"列名称与约定不符！系统名称："+salaryItem.getItemName());
					return;
				}
				col++;
			}
			String teamdetailHQL = "from com.talvador.domain.SalaryTeamDetail as teamdetail where teamdetail.salaryTeam.salaryLeaderEmpId="+selfId+
			" and teamdetail.salaryTeam.status<6 order by teamdetail.salaryEmp.empCode";
			// Details to import: those of teams led by the caller with team status below 6,
			// ordered by employee code; sheet rows must follow this order.
			List<SalaryTeamDetail> teamdetaillist = teamdetaildao.queryByHQL(teamdetailHQL);
			int detailsize = teamdetaillist.size();
			httpSession.setAttribute("progress_total", detailsize);
			// When the data row count differs, the first blank code cell must come right after the
			// expected rows; e.g. with 3 details and a blank at row 4, 4−1 = 3 passes, while a
			// blank at row 3 fails.
			if(rowCount-1!=detailsize){
				for(int row =1;row<rowCount;row++) {
					String code = sh.getRow(row)[0].getContents().trim();
					if("".equals(code)) {
						if(row-1==detailsize) {
							break;
						}else {
							httpSession.setAttribute("progress_type", "error");
							httpSession.setAttribute("progress_error", "导入文件行数为"+(row-1)+"；系统允许导入行数为"+detailsize);
							return;
						}
						
					}
				}				
			}
			
			// Salary-level changes in and after the current period resolve each employee's level
			// the same way assigntask resolves title and category.
			String salarylevelloghql_before = "from com.talvador.domain.ObjChangeLog as log where log.attributeName='SalaryLevel' " +
			"and log.changeDate>='"+FormatUtil.formatDate("yyyy-MM-dd", currentperiod.getBeginDate())+"' " +
			"and log.changeDate<='"+FormatUtil.formatDate("yyyy-MM-dd", currentperiod.getEndDate())+"' " +
			"order by log.changeDate,log.operateTime";
			String salarylevelloghql_after = "from com.talvador.domain.ObjChangeLog as log where log.attributeName='SalaryLevel' " +
			"and " +
			" log.changeDate>'"+FormatUtil.formatDate("yyyy-MM-dd", currentperiod.getEndDate())+"' " +
			"order by log.changeDate,log.operateTime";

			List<ObjChangeLog> salarylevelloglist_before = perioddao.queryByHQL(salarylevelloghql_before);
			List<ObjChangeLog> salarylevelloglist_after = perioddao.queryByHQL(salarylevelloghql_after);
			
			
			
			Session session = teamdetaildao.getSession();
			Transaction transaction = session.beginTransaction();
			int line = 1;
			// Sheet row `line` is paired with the detail at the same position; a code or name
			// mismatch stops the import before anything is committed.
			for (SalaryTeamDetail teamdetail : teamdetaillist) {
				httpSession.setAttribute("progress_type", "float");
				Cell[] cell = sh.getRow(line);
				if(!cell[0].getContents().trim().equals(teamdetail.getSalaryEmp().getEmpCode())) {
					httpSession.setAttribute("progress_type", "error");
					httpSession.setAttribute("progress_error", "第"+line+"行编号不符，系统编号："+teamdetail.getSalaryEmp().getEmpCode());
					return;
				}
				if(!cell[1].getContents().trim().equals(teamdetail.getSalaryEmp().getEmpName().trim())) {
					httpSession.setAttribute("progress_type", "error");
					httpSession.setAttribute("progress_error", "第"+line+"行姓名不符，系统姓名："+teamdetail.getSalaryEmp().getEmpName());
					return;
				}
				
				/*查找浮动项*/
				Map<Integer,Double> floatmap = new HashMap<Integer, Double>();
				// Floating values start in the fourth column; each row must again have 3 +
				// item-count cells.
				col = 3;
				/*excel列数不对*/				
				if(cell.length-3!=folatitemlist.size()) {
					httpSession.setAttribute("progress_type", "error");
					httpSession.setAttribute("progress_error", "第"+line+"行浮动项数为"+folatitemlist.size()+";excel中浮动项为"+(cell.length-3));
					return;
				}
				
				for (SalaryItem salaryItem : folatitemlist) {
					String cellvalue = cell[col].getContents().trim();
					// A blank cell counts as 0.00, and any other text must pass
					// ValidateUtil.isDecimal.
					if("".equals(cellvalue)) {
						cellvalue = "0.00";
					}
					if(!ValidateUtil.isDecimal(cellvalue)) {
						httpSession.setAttribute("progress_type", "error");
						httpSession.setAttribute("progress_error", "第"+line+"行"+salaryItem.getItemName()+"不是数字！");
						return;
					}
					floatmap.put(salaryItem.getItemId(), Double.valueOf(cellvalue));
					col++;
				}
				double salaryAttendanceTotal = 0d;
				double salaryItemTotal = 0d;
				double salaryExceptTotal = 0d;
				// Starts from the employee's current level, replaced by the last in-period
				// SalaryLevel change or, if there is none, by the initial value of the first
				// change after the period.
				Integer salaryLevelId = teamdetail.getSalaryEmp().getSalaryLevel().getLevelId();
				
				boolean salarlevelflag = false;
				for(ObjChangeLog log:salarylevelloglist_before) {
					if(log.getChangeEmpId().intValue()==teamdetail.getSalaryEmp().getEmpId().intValue()) {
						salaryLevelId = Integer.valueOf(log.getCurrentValue());
						salarlevelflag = true;
					}
				}
				if(!salarlevelflag) {
					for(ObjChangeLog log:salarylevelloglist_after) {
						if(log.getChangeEmpId().intValue()==teamdetail.getSalaryEmp().getEmpId().intValue()) {
							salaryLevelId = Integer.valueOf(log.getInitValue());
							break;
						}
					}
				}
				
				// From here the lines and totals are built exactly as in executetask, except that
				// floating amounts come from floatmap instead of request parameters.
				List<SalaryTeamDetailItem> salarydetailitemlist = new ArrayList<SalaryTeamDetailItem>();
				
				
				/*出勤*/
				String salaryhql = "from com.talvador.domain.AttendanceTeamDetailItem as item where item.teamDetail.id="+teamdetail.getAttendanceTeamDetail().getId()+" order by itemCategory";

				List<AttendanceTeamDetailItem> querylist = teamdetaildao.queryByHQL(salaryhql);
				int itemNo = 0;
				for (AttendanceTeamDetailItem attendanceTeamDetailItem : querylist) {
					itemNo++;
					SalaryTeamDetailItem detailitem = new SalaryTeamDetailItem();
					detailitem.setItemName(attendanceTeamDetailItem.getItemName());
					detailitem.setCaculateSymbols(attendanceTeamDetailItem.getCaculateSymbols());
					detailitem.setItemCategory(1);
					WorkPrice price = workpricedao.findByLevel(salaryLevelId, attendanceTeamDetailItem.getItemCategory()>=4?4:attendanceTeamDetailItem.getItemCategory(), attendanceTeamDetailItem.getItemTypeId());
					detailitem.setItemMoney(MathUtil.mul(price.getPrice(), attendanceTeamDetailItem.getItemNum()));
					detailitem.setItemRelaId(attendanceTeamDetailItem.getId());
					detailitem.setItemType((short)1);
					detailitem.setTeamDetail(teamdetail);
					detailitem.setItemNo(itemNo);
					detailitem.setItemId(attendanceTeamDetailItem.getItemCategory().intValue());
					salarydetailitemlist.add(detailitem);
					if(attendanceTeamDetailItem.getCaculateSymbols()==1) {
						salaryAttendanceTotal = MathUtil.add(salaryAttendanceTotal, detailitem.getItemMoney());
					}else{
						salaryAttendanceTotal = MathUtil.sub(salaryAttendanceTotal, detailitem.getItemMoney());
					}
				}
				
				/*薪资项（固定及浮动）*/
				String itemlevelhql = "from com.talvador.domain.SalaryItem as item,com.talvador.domain.SalaryItemLevel as level where item.useStatus=0"+
				" and level.useStauts=1 and level.itemId=item.itemId and level.levelId="+salaryLevelId
				+" order by item.itemCode";		
				List<Object[]> salaryitemlist = teamdetaildao.queryByHQL(itemlevelhql);
				for(Object[] objects:salaryitemlist) {
					itemNo++;
					SalaryItem item = (SalaryItem)objects[0];
					SalaryItemLevel itemlevel = (SalaryItemLevel)objects[1];
					SalaryTeamDetailItem detailitem = new SalaryTeamDetailItem();
					detailitem.setItemName(item.getItemName());
					detailitem.setCaculateSymbols(item.getCaculateSymbols());
					detailitem.setItemCategory(2);
					detailitem.setItemRelaId(itemlevel.getId());
					detailitem.setItemType(item.getItemType());
					if(item.getItemType()==1) {
						detailitem.setItemMoney(itemlevel.getMoney());

					}else if(item.getItemType()==2) {
						// The level query returns only active items and floatmap holds every
						// active type-2 item, so each floating item here has a map entry; the sign
						// is dropped and the range check matches executetask.
						Double salaryitemmoney = Math.abs(floatmap.get(item.getItemId()));
						
						if(salaryitemmoney>itemlevel.getMaxParam()||salaryitemmoney<itemlevel.getMinParam()) {
							httpSession.setAttribute("progress_type", "error");
							httpSession.setAttribute("progress_error", "第"+line+"行"+item.getItemName()+"金额必须在"+itemlevel.getMinParam()+"至"+itemlevel.getMaxParam()+"之间，如果需要超出此范围，请与系统管理员联系修改");
							return;
						}
						detailitem.setItemMoney(salaryitemmoney);
					}
					detailitem.setItemNo(itemNo);
					detailitem.setItemId(item.getItemId());
					detailitem.setTeamDetail(teamdetail);
					salarydetailitemlist.add(detailitem);
					if(detailitem.getCaculateSymbols()==1) {
						salaryItemTotal = MathUtil.add(salaryItemTotal, detailitem.getItemMoney());
					}else{
						salaryItemTotal = MathUtil.sub(salaryItemTotal, detailitem.getItemMoney());
					}
				}
				/*特殊项*/
				String salaryexcepthql = "from com.talvador.domain.SalaryExceptItemDetail as itemdetail where itemdetail.employee.empId="+teamdetail.getSalaryEmp().getEmpId()+" and itemdetail.useStatus=0 order by itemdetail.item.itemCode";
				List<SalaryExceptItemDetail> exceptitemlist = teamdetaildao.queryByHQL(salaryexcepthql);
				for (SalaryExceptItemDetail salaryExceptItemDetail : exceptitemlist) {
					itemNo++;
					SalaryTeamDetailItem detailitem = new SalaryTeamDetailItem();
					detailitem.setItemName(salaryExceptItemDetail.getItem().getItemName());
					detailitem.setCaculateSymbols(salaryExceptItemDetail.getItem().getCaculateSymbols());
					detailitem.setItemCategory(4);
					detailitem.setItemRelaId(salaryExceptItemDetail.getId());
					detailitem.setItemType((short)1);
					detailitem.setItemMoney(salaryExceptItemDetail.getMoney());
					detailitem.setItemNo(itemNo);
					detailitem.setItemId(salaryExceptItemDetail.getItem().getItemId());
					detailitem.setTeamDetail(teamdetail);
					salarydetailitemlist.add(detailitem);
		
					if(detailitem.getCaculateSymbols()==1) {
						salaryExceptTotal = MathUtil.add(salaryExceptTotal, detailitem.getItemMoney());
					}else{
						salaryExceptTotal = MathUtil.sub(salaryExceptTotal, detailitem.getItemMoney());
					}
				}
				EmployeeFile empfile = empfiledao.findByEmpId(teamdetail.getSalaryEmp().getEmpId());
				Double welfareTotal = 0d;
				Double welfarePersonTotal = 0d;
				Double welfareCorpTotal = 0d;
				Integer welfareTeamDetailId = 0;
				String welfarehql = "from com.talvador.domain.WelfareTeamDetail as teamdetail where teamdetail.welfareTeam.evaluePeriodId="+teamdetail.getSalaryTeam().getEvaluePeriodId()
				+" and teamdetail.welfareEmp.empId="+teamdetail.getSalaryEmp().getEmpId();
				// Unlike executetask, the matched welfare detail is also updated with the employee
				// file's current insure fee type and saved in this transaction.
				List<WelfareTeamDetail> welfareteamlist = teamdetaildao.queryByHQL(welfarehql);
				if(welfareteamlist.size()==1) {
					WelfareTeamDetail welfaredetail = welfareteamlist.get(0);
					welfaredetail.setInsureFeeType(empfile.getInsureFeeType().shortValue());
					session.save(welfaredetail);
					if(empfile.getInsureFeeType().intValue()==1) {
						welfareTotal = welfaredetail.getPersonWelfareTotal();
					}
					welfareTeamDetailId = welfaredetail.getId();
					welfarePersonTotal = welfaredetail.getPersonWelfareTotal();
					welfareCorpTotal = welfaredetail.getCorpWelfareTotal();
				}
				Double salaryTotal = MathUtil.add(salaryItemTotal, MathUtil.add(salaryAttendanceTotal, salaryExceptTotal));
				Double tax = TaxrateUtil.getInstance().cacltax(MathUtil.sub(salaryTotal,welfareTotal), empfile.getTaxrateId());
				Double salaryTotalFinal =MathUtil.sub(MathUtil.sub(salaryTotal, welfareTotal), tax);
				String salaryDesc = request.getParameter("salaryDesc");
				teamdetail.setSalaryLevelId(salaryLevelId);
				teamdetail.setTaxTotal(tax);
				teamdetail.setSalaryTotal(salaryTotal);
				teamdetail.setWelfareTotal(welfareTotal);
				teamdetail.setWelfarePersonTotal(welfarePersonTotal);
				teamdetail.setWelfareCorpTotal(welfareCorpTotal);
				teamdetail.setSalaryTotalFinal(salaryTotalFinal);
				teamdetail.setModifyTime(now);
				teamdetail.setStatus((short)6);
				teamdetail.setSalaryDesc(salaryDesc);
				teamdetail.setSalaryAttendanceTotal(salaryAttendanceTotal);
				teamdetail.setSalaryExceptTotal(salaryExceptTotal);
				teamdetail.setSalaryItemTotal(salaryItemTotal);
				teamdetail.setWelfareTeamDetailId(welfareTeamDetailId);
				// The description from the sheet's third column replaces the salaryDesc request
				// parameter set a few lines above.
				teamdetail.setSalaryDesc(cell[2].getContents().trim());
				
				// Earlier pay lines of this detail are bulk-deleted before the detail and its new
				// lines are saved, so a re-import does not duplicate lines.
				String undohql = "delete from com.talvador.domain.SalaryTeamDetailItem where teamDetail.id="+teamdetail.getId();
				session.createQuery(undohql).executeUpdate();
				session.save(teamdetail);
				for (SalaryTeamDetailItem salaryTeamDetailItem : salarydetailitemlist) {
					session.save(salaryTeamDetailItem);					
				}
				// Post-increment stores the number of rows finished so far (1 after the first row)
				// and then moves line to the next sheet row.
				httpSession.setAttribute("progress_finish", line++);
				httpSession.setAttribute("progress_now", System.currentTimeMillis()/1000);
			}
			httpSession.setAttribute("progress_type", "commit");
			// The commit happens only after every detail has passed its checks; an error return
			// inside the loop leaves the transaction uncommitted.
			transaction.commit();
			httpSession.setAttribute("progress_result", "success");
		}catch(Exception ex) {
			// Any exception, including parse, upload or database failures, produces the same
			// generic error message in the session.
			httpSession.setAttribute("progress_type", "error");
			httpSession.setAttribute("progress_error", "导入失败，请稍后再试！");
			ex.printStackTrace();
		}
	}
}
