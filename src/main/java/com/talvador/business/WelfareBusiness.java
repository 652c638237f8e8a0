/*
 * Runs the welfare workflow for an evaluation period, driven by HTTP request parameters. It
 * creates welfare teams with one detail row per employee and one item row per welfare item, edits
 * detail amounts, moves teams, details and periods through numeric status codes, edits an
 * employee's welfare file with change logs, and adjusts a prepaid balance. Each public method
 * reads its inputs from the request, loads entities through DAOs, writes through a Hibernate
 * session or a DAO save, and answers with renderText: "success", "fail", or a coded string such as
 * "fail02". The methods share only these status codes. Detail rows get 6 from creation and
 * execution, 7 or 4 from approval and 2 from undodetail; teams get 0, 6, 7, 4 and 8; a period's
 * welfare status is 2, 8 or 0.
 */
package com.talvador.business;

import com.talvador.dao.hibernate.EmployeeFileDAO;
import com.talvador.dao.hibernate.EvaluePeriodDAO;
import com.talvador.dao.hibernate.WelfareLevelDAO;
import com.talvador.dao.hibernate.WelfareTeamDAO;
import com.talvador.dao.hibernate.WelfareTeamDetailDAO;
import com.talvador.domain.BalanceLog;
import com.talvador.domain.EmployeeFile;
import com.talvador.domain.EvaluePeriod;
import com.talvador.domain.ObjChangeLog;
import com.talvador.domain.SalaryTeamDetail;
import com.talvador.domain.UpdateForm;
import com.talvador.domain.WelfareItem;
import com.talvador.domain.WelfareItemLevel;
import com.talvador.domain.WelfareLevel;
import com.talvador.domain.WelfareTeam;
import com.talvador.domain.WelfareTeamDetail;
import com.talvador.domain.WelfareTeamDetailItem;
import com.drasario.common.util.FormatUtil;
import com.drasario.common.util.MathUtil;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.domain.Duty;
import com.drasario.domain.Title;
import com.zalrovia.dao.hibernate.SellCorpDAO;
import com.zalrovia.domain.EmpCategory;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Each instance works on the request and response given to AbstractBusiness, and every action
 * writes its result back through renderText.
 */
public class WelfareBusiness extends AbstractBusiness{

	public WelfareBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}
	public void assigntask(){
		try{
			Integer num = Integer.valueOf(request.getParameter("num"));
			Integer selfId = (Integer)request.getSession().getAttribute("empid");
			Date now = new Date();
			Integer evaluePeriodId = Integer.valueOf(request.getParameter("evaluePeriodId"));
			EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
			DutyDAO dutydao = new DutyDAO();
			EvaluePeriod period = perioddao.findById(evaluePeriodId);
			// The previous period is used only for level-2 employees, whose amounts are copied
			// from that period's detail.
			EvaluePeriod lastperiod = perioddao.getLastPeriod(period.getBeginDate());
			WelfareTeamDAO teamdao = new WelfareTeamDAO();
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			Session session = teamdao.getSession();
			// The transaction is opened before the change-log queries and commits only after every
			// team and the period update are saved.
			Transaction tx = session.beginTransaction();
			
			//提前查询考核期内及之后的职位变动
			StringBuilder titleloghql_before = new StringBuilder("");
			StringBuilder titleloghql_after = new StringBuilder("");
			// Changes inside the period, start and end dates inclusive, are sorted oldest first,
			// so the loop below keeps the last match for an employee. The dates are written into
			// the HQL as yyyy-MM-dd text.
			titleloghql_before.append("from com.talvador.domain.ObjChangeLog as log where log.attributeName='Title' and " +
					"log.changeDate>='").append(FormatUtil.formatDate("yyyy-MM-dd", period.getBeginDate())).append("' " +
							"and log.changeDate<='").append(FormatUtil.formatDate("yyyy-MM-dd", period.getEndDate())).append("' ");
			titleloghql_before.append("order by log.changeDate");
			
			// Changes after the period end are sorted newest first, and the lookup loop stops at
			// the first match for an employee.
			titleloghql_after.append("from com.talvador.domain.ObjChangeLog as log where log.attributeName='Title' and " +
			" log.changeDate>'").append(FormatUtil.formatDate("yyyy-MM-dd", period.getEndDate())).append("' ");
			titleloghql_after.append("order by log.changeDate desc");
			// Both log lists are loaded once, outside the employee loop, and are then filtered in
			// memory by changeEmpId for each employee.
			List<ObjChangeLog> titleloglist_before = perioddao.queryByHQL(titleloghql_before.toString());
			List<ObjChangeLog> titleloglist_after = perioddao.queryByHQL(titleloghql_after.toString());
			//提前查询考核期内及之后的员工分类变动
			StringBuilder empcategoryloghql_before = new StringBuilder("");
			StringBuilder empcategoryloghql_after = new StringBuilder("");
			empcategoryloghql_before.append("from com.talvador.domain.ObjChangeLog as log where log.attributeName='EmpCategory' and " +
					"log.changeDate>='").append(FormatUtil.formatDate("yyyy-MM-dd", period.getBeginDate())).append("' " +
							"and log.changeDate<='").append(FormatUtil.formatDate("yyyy-MM-dd", period.getEndDate())).append("' ");
			empcategoryloghql_before.append("order by log.changeDate");
			
			empcategoryloghql_after.append("from com.talvador.domain.ObjChangeLog as log where log.attributeName='EmpCategory' and " +
			" log.changeDate>'").append(FormatUtil.formatDate("yyyy-MM-dd", period.getEndDate())).append("' ");
			empcategoryloghql_after.append("order by log.changeDate desc");
			
			List<ObjChangeLog> empcategoryloglist_before = perioddao.queryByHQL(empcategoryloghql_before.toString());
			List<ObjChangeLog> empcategoryloglist_after = perioddao.queryByHQL(empcategoryloghql_after.toString());
			
			// The loop is 1-based and inclusive, matching the numeric suffixes on the parameter
			// names. For example, num=2 reads check_dutyleader1 and check_dutyleader2.
			for(int i = 1;i<=num;i++){
				Integer leaderId = Integer.valueOf(request.getParameter("check_dutyleader"+i));
				Integer approverId = Integer.valueOf(request.getParameter("check_dutyapprover"+i));
				Integer welfareleaderdutyid = Integer.valueOf(request.getParameter("welfareleaderdutyid"+i));
				Integer welfareapproverdutyid = Integer.valueOf(request.getParameter("welfareapproverdutyid"+i));
				
				String emplist = request.getParameter("emplist"+i);
				// split drops trailing empty strings but keeps leading ones. For example,
				// ",12@@@3" gives ["", "12@@@3"], and the empty entry is skipped below.
				String[] liststrs = emplist.split(",");
				WelfareTeam team = new WelfareTeam();
				team.setCreateEmpId(selfId);
				team.setCreateTime(now);
				team.setEvaluePeriodId(evaluePeriodId);
				team.setModifyTime(now);
				// New teams start at status 0. submitteam later moves a team to 6, approveteam to
				// 7 or 4, and keepteam to 8.
				team.setStatus((short)0);
				team.setWelfareLeaderEmpId(leaderId);
				team.setWelfareLeaderDutyId(welfareleaderdutyid);				
				team.setWelfareApproveEmpId(approverId);
				team.setWelfareApproveDutyId(welfareapproverdutyid);
				team.setApproveTime(now);
				for(String str:liststrs){
					if(!"".equals(str)){
						// idstrs[0] is the employee id used to find the file, and idstrs[1] is the
						// duty id recorded for this team row.
						String[] idstrs = str.split("@@@");
						EmployeeFile empfile = (EmployeeFile)empfiledao.findByEmpId(Integer.valueOf(idstrs[0]));
						Duty welfareDuty = dutydao.findById(Integer.valueOf(idstrs[1]));
						// The current title and category are only defaults, overridden below by
						// the period's salary record or by change logs.
						Title welfareTitle = empfile.getOaTblEmployee().getOaTblTitle();
						EmpCategory welfareEmpCategory = empfile.getOaTblEmployee().getEmpCategory();
						
						//成本加工记录中查询职位变动以及员工性质变动
						StringBuilder salaryHQL = new StringBuilder();
						salaryHQL.append("from com.talvador.domain.SalaryTeamDetail as teamdetail ");
						salaryHQL.append(" where teamdetail.salaryTeam.evaluePeriodId=").append(period.getId());
						salaryHQL.append(" and teamdetail.salaryEmp.empId=").append(empfile.getOaTblEmployee().getEmpId());
						List<SalaryTeamDetail> salarylist = (List<SalaryTeamDetail>)perioddao.queryByHQL(salaryHQL.toString());
						// The lookup order is: a salary detail of the same period, then the last
						// change inside the period (its currentValue), then a change after the
						// period (its initValue), then the current value. The flags stop later
						// steps from overriding an earlier source.
						boolean titleflag = false,empcategoryflag= false;
						// Any salary row sets both flags. If several rows exist, the last one's
						// title and category win.
						for(SalaryTeamDetail salary:salarylist){
							welfareTitle = salary.getSalaryTitle();
							welfareEmpCategory = salary.getSalaryEmpCategory();
							titleflag = true;
							empcategoryflag = true;
						}
						// Because the list is sorted ascending and there is no break, the last
						// in-period change wins. For example, changes to title 5 on the 3rd and to
						// 7 on the 20th give title 7.
						if(!titleflag){
							for(ObjChangeLog log:titleloglist_before){
								if(log.getChangeEmpId().intValue()==empfile.getOaTblEmployee().getEmpId().intValue()){
									// The Title built here carries only its id and is not loaded
									// from the database.
									welfareTitle = new Title();
									welfareTitle.setTitleId(Integer.valueOf(log.getCurrentValue()));
									titleflag = true;
								}
							}
						}
						// This is the last title source, so the flag is not set here. The break
						// keeps the first match in the newest-first list.
						if(!titleflag){
							for(ObjChangeLog log:titleloglist_after){
								if(log.getChangeEmpId().intValue()==empfile.getOaTblEmployee().getEmpId().intValue()){
									welfareTitle = new Title();
									welfareTitle.setTitleId(Integer.valueOf(log.getInitValue()));
									break;
								}
							}
						}
						
						//针对员工性质变动
						if(!empcategoryflag){
							// Follows the same rules as the title lookup, applied to the employee
							// category logs.
							for(ObjChangeLog log:empcategoryloglist_before){
								if(log.getChangeEmpId().intValue()==empfile.getOaTblEmployee().getEmpId().intValue()){
									welfareEmpCategory = new EmpCategory();
									welfareEmpCategory.setEmpCategoryId(Integer.valueOf(log.getCurrentValue()));
									empcategoryflag = true;
								}
							}
						}
						if(!empcategoryflag){
							for(ObjChangeLog log:empcategoryloglist_after){
								if(log.getChangeEmpId().intValue()==empfile.getOaTblEmployee().getEmpId().intValue()){
									welfareEmpCategory = new EmpCategory();
									welfareEmpCategory.setEmpCategoryId(Integer.valueOf(log.getInitValue()));
									break;
								}
							}
						}
						
						// These totals are only accumulated on the per-level path below. On the
						// level-2 path without a single previous detail they stay 0.
						double personTotal = 0,corpTotal = 0;
						
						WelfareTeamDetail teamdetail = new WelfareTeamDetail();
						teamdetail.setExecuteDesc("");
						teamdetail.setModifyTime(now);
						// Details start at status 6, the same status executetask sets, so
						// submitteam's check for status below 6 passes even if no amounts are
						// edited.
						teamdetail.setStatus((short)6);
						teamdetail.setWelfareEmp(empfile.getOaTblEmployee());
						teamdetail.setSellCorp(empfile.getSellCorp());
						teamdetail.setWelfareLevelId(empfile.getWelfareLevel().getLevelId());
						teamdetail.setWelfareTeam(team);
						teamdetail.setApproveOpinion("");
						teamdetail.setApproveTime(now);
						teamdetail.setWelfareDuty(welfareDuty);
						teamdetail.setWelfareTitle(welfareTitle);
						teamdetail.setWelfareDept(welfareDuty.getDept());
						teamdetail.setWelfareCorp(welfareDuty.getDept().getSellCorp());
						teamdetail.setWelfareEmpCategory(welfareEmpCategory);
						teamdetail.setInsureFeeType((short)empfile.getInsureFeeType().intValue());
						// The detail joins the team before its items are built, so the continue in
						// the level-2 branch does not leave it out.
						team.getTeamDetails().add(teamdetail);

						//若福利级别为2，则从上一期的福利中导出
						if(empfile.getWelfareLevel().getLevelId().intValue()==2){
							StringBuilder lastwelfarehql = new StringBuilder("");
							lastwelfarehql.append("from com.talvador.domain.WelfareTeamDetail as teamdetail ");
							lastwelfarehql.append("where teamdetail.welfareTeam.evaluePeriodId=").append(lastperiod.getId()).append(" ");
							lastwelfarehql.append("and teamdetail.welfareEmp.empId=").append(empfile.getOaTblEmployee().getEmpId());
							List<WelfareTeamDetail> lastteamdetails = (List<WelfareTeamDetail>)teamdao.queryByHQL(lastwelfarehql.toString());
							// Items with useStatus 0 are ordered by itemCode, and itemNo is the
							// 1-based position in that order.
							String welfarelevelhql = "from com.talvador.domain.WelfareItem as item where item.useStatus=0 order by item.itemCode";
							List<WelfareItem> welfareitemlist = (List<WelfareItem>)teamdao.queryByHQL(welfarelevelhql);
							// Amounts are copied only when exactly one detail exists for the
							// employee in the previous period. An active item missing from that
							// detail gets 0 for both amounts.
							if(lastteamdetails.size()==1){
								WelfareTeamDetail lastteamdetail = lastteamdetails.get(0);
								int m = 0;
								for(WelfareItem item:welfareitemlist){
									m += 1;
									WelfareTeamDetailItem detailitem = new WelfareTeamDetailItem();
									double itemcorpmoney = 0.0,itempersonmoney = 0.0;
									for(WelfareTeamDetailItem lastitem:lastteamdetail.getTeamDetailItems()){
										if(lastitem.getItemId().intValue()==item.getItemId().intValue()){
											itemcorpmoney = lastitem.getItemCorpMoney();
											itempersonmoney = lastitem.getItemPersonMoney();
											break;
										}
									}
									detailitem.setItemCorpMoney(itemcorpmoney);
									detailitem.setItemPersonMoney(itempersonmoney);
									detailitem.setItemRelaId(item.getItemId());
									detailitem.setItemName(item.getItemName());
									detailitem.setTeamDetail(teamdetail);
									detailitem.setTeamDetail(teamdetail);
									detailitem.setItemNo(m);
									detailitem.setItemId(item.getItemId());
									teamdetail.getTeamDetailItems().add(detailitem);			
								}
								// The totals are taken from the previous detail as stored, not
								// re-summed from the copied items.
								teamdetail.setCorpWelfareTotal(lastteamdetail.getCorpWelfareTotal());							
								teamdetail.setPersonWelfareTotal(lastteamdetail.getPersonWelfareTotal());	
							}else{
								int m = 0;
								for(WelfareItem item:welfareitemlist){
									m += 1;
									WelfareTeamDetailItem detailitem = new WelfareTeamDetailItem();
									detailitem.setItemCorpMoney(0.0);
									detailitem.setItemPersonMoney(0.0);
									detailitem.setItemName(item.getItemName());
									detailitem.setItemRelaId(item.getItemId());
									detailitem.setTeamDetail(teamdetail);
									detailitem.setItemNo(m);
									detailitem.setItemId(item.getItemId());
									teamdetail.getTeamDetailItems().add(detailitem);
								}
								teamdetail.setPersonWelfareTotal(personTotal);							
								teamdetail.setCorpWelfareTotal(corpTotal);								
							}
							// Skips the level-based item lookup below, which applies only to
							// levels other than 2.
							continue;
						}
						// Joins the active items with their active amounts for the employee's
						// level. Each result row is an Object[] of {WelfareItem,
						// WelfareItemLevel}.
						StringBuilder welfarelevelhql = new StringBuilder();
						welfarelevelhql.append("from com.talvador.domain.WelfareItem as item,com.talvador.domain.WelfareItemLevel as level ");
						welfarelevelhql.append("where level.useStatus=1 and item.useStatus=0 ");
						welfarelevelhql.append("and level.itemId=item.itemId and level.levelId=").append(empfile.getWelfareLevel().getLevelId());
						welfarelevelhql.append(" order by item.itemCode");
						List<Object[]> welfareitemlist = (List<Object[]>)teamdao.queryByHQL(welfarelevelhql.toString());
						int k = 0;
						for(Object[] objects:welfareitemlist){
							k += 1;
							WelfareItem item = (WelfareItem)objects[0];
							WelfareItemLevel itemlevel = (WelfareItemLevel)objects[1];
							WelfareTeamDetailItem detailitem = new WelfareTeamDetailItem();
							detailitem.setItemCorpMoney(itemlevel.getCorpMoney());
							detailitem.setItemPersonMoney(itemlevel.getPersonMoney());
							detailitem.setItemName(item.getItemName());
							detailitem.setItemRelaId(item.getItemId());
							detailitem.setItemId(item.getItemId());
							detailitem.setTeamDetail(teamdetail);
							detailitem.setItemNo(k);
							teamdetail.getTeamDetailItems().add(detailitem);
							// The totals are sums of the level amounts. For example, person
							// amounts of 100.5 and 20 give a personTotal of 120.5.
							personTotal = MathUtil.add(personTotal, itemlevel.getPersonMoney());
							corpTotal = MathUtil.add(corpTotal, itemlevel.getCorpMoney());
						}
						
						teamdetail.setPersonWelfareTotal(personTotal);							
						teamdetail.setCorpWelfareTotal(corpTotal);	
					}
				}
				// Each team is saved once, after all of its detail rows from emplist i have been
				// built.
				session.save(team);
			}
			
			// Welfare status 2 is also what unkeepperiod restores, and undotask resets it to 0.
			period.setWelfareStatus((short)2);
			session.save(period);
			
			tx.commit();
			renderText("success");
		}catch(Exception e){
			renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * Stores the edited amounts of one detail. For every item it reads the parameters
	 * person<itemRelaId> and corp<itemRelaId>, re-sums both totals from the submitted values, and
	 * answers "success@@@" followed by corp plus person total formatted to 2 places. For example,
	 * items of 100 and 200 give a total of 300.
	 */
	public void executetask(){
		try{
			Integer teamDetailId = Integer.valueOf(request.getParameter("teamDetailId"));
			WelfareTeamDetailDAO teamdetaildao = new WelfareTeamDetailDAO();
			WelfareTeamDetail teamdetail = (WelfareTeamDetail)teamdetaildao.findById(teamDetailId);
			Session session = teamdetaildao.getSession();
			Transaction tx = session.beginTransaction();
			Double personMoney,corpMoney;
			Iterator<WelfareTeamDetailItem> itemiter = teamdetail.getTeamDetailItems().iterator();
			WelfareTeamDetailItem detailitem;
			Double corpWelfareTotal = 0.0;
			Double personWelfareTotal = 0.0;
			while(itemiter.hasNext()){
				detailitem = itemiter.next();
				// If either parameter is missing, Double.valueOf throws, the whole call renders
				// "fail", and the transaction is not committed.
				personMoney = Double.valueOf(request.getParameter("person"+detailitem.getItemRelaId()));
				corpMoney = Double.valueOf(request.getParameter("corp"+detailitem.getItemRelaId()));
				// The totals include every item's submitted value, including the items the check
				// below leaves unsaved.
				personWelfareTotal += personMoney;
				corpWelfareTotal += corpMoney;	
				// This continue skips only the per-item save; the totals above already include
				// this item.
				if(detailitem.getItemPersonMoney()==personMoney&&detailitem.getItemCorpMoney()==corpMoney){
					continue;
				}
				detailitem.setItemCorpMoney(corpMoney);
				detailitem.setItemPersonMoney(personMoney);					
				session.save(detailitem);
			}
			String executeDesc = request.getParameter("executeDesc");
			teamdetail.setCorpWelfareTotal(corpWelfareTotal);
			teamdetail.setPersonWelfareTotal(personWelfareTotal);
			teamdetail.setExecuteDesc(executeDesc);
			teamdetail.setModifyTime(new Date());
			// The detail returns to status 6, which clears a 2 set by undodetail or a 4 set by a
			// rejection.
			teamdetail.setStatus((short)6);
			session.save(teamdetail);
			
			tx.commit();
			renderText("success@@@"+FormatUtil.formatDouble(corpWelfareTotal+personWelfareTotal, 2));
			
		}catch(Exception e){
			renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * Deletes every welfare team of the period and sets its welfare status back to 0. It refuses
	 * with a message when any salary detail of that period has status 6 or higher.
	 */
	public void undotask(){
		try{
			String periodId = request.getParameter("periodId");
			EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
			// periodId is parsed here before being appended to the HQL below, so a non-numeric
			// value fails with "fail" first.
			EvaluePeriod period = (EvaluePeriod)perioddao.findById(Integer.valueOf(periodId));
			StringBuilder todocounthql = new StringBuilder();
			todocounthql.append("select count(*) from com.talvador.domain.SalaryTeamDetail where status>=6");
			todocounthql.append(" and salaryTeam.evaluePeriodId=").append(periodId);
			if(perioddao.queryCountByHQL(todocounthql.toString())>0){
				renderText("存在已执行的薪资记录，不允许撤销！");
				return;
			}
			StringBuilder teamqueryhql = new StringBuilder();
			teamqueryhql.append("from com.talvador.domain.WelfareTeam as team where team.evaluePeriodId=");
			teamqueryhql.append(periodId);
			List<WelfareTeam> teamlist = (List<WelfareTeam>)perioddao.queryByHQL(teamqueryhql.toString());
			Session session = perioddao.getSession();
			Transaction tx = session.beginTransaction();
			// All teams are deleted inside one transaction, so an exception midway leaves every
			// team in place.
			for(WelfareTeam welfareTeam:teamlist){
				session.delete(welfareTeam);
			}
			period.setWelfareStatus((short)0);
			
			tx.commit();
			renderText("success");	
		}catch(Exception e){
			renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * Seals a team with status 8. keepperiod requires every team of the period to reach 8. Only
	 * NumberFormatException is caught here, so other exceptions reach the caller without a
	 * response.
	 */
	public void keepteam(){
		try{
			Integer teamId = Integer.valueOf(request.getParameter("teamId"));
			WelfareTeamDAO teamdao = new WelfareTeamDAO();
			WelfareTeam team = (WelfareTeam)teamdao.findById(teamId);
			team.setStatus(Short.valueOf("8"));
			team.setModifyTime(new Date());
			teamdao.save(team);
			renderText("success");
		}catch(NumberFormatException e){
			renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * Moves a sealed team back to status 7, the approved status that approveteam sets.
	 */
	public void unkeepteam(){
		try{
			Integer teamId = Integer.valueOf(request.getParameter("teamId"));
			WelfareTeamDAO teamdao = new WelfareTeamDAO();
			WelfareTeam team = (WelfareTeam)teamdao.findById(teamId);
			team.setStatus(Short.valueOf("7"));
			team.setModifyTime(new Date());
			teamdao.save(team);
			renderText("success");
		}catch(NumberFormatException e){
			renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * Sends one detail back to status 2. It refuses with "fail01" once its team is at status 6 or
	 * higher, which covers submitted, approved and sealed teams. It answers "success@@@" followed
	 * by the detail id.
	 */
	public void undodetail(){
		try{
			Integer teamDetailId = Integer.valueOf(request.getParameter("teamDetailId"));
			WelfareTeamDetailDAO teamdetaildao = new WelfareTeamDetailDAO();
			WelfareTeamDetail teamdetail = teamdetaildao.findById(teamDetailId);
			if(teamdetail.getWelfareTeam().getStatus().shortValue()>=6){
				renderText("fail01");
				return;
			}
			// Status 2 is below 6, so submitteam and approveteam refuse the team until this detail
			// is executed again.
			teamdetail.setStatus(Short.valueOf("2"));
			teamdetail.setModifyTime(new Date());
			teamdetaildao.save(teamdetail);		
			renderText("success@@@"+teamdetail.getId());
		}catch(Exception e){
			renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * Returns a team to status 4, the same status a rejection in approveteam sets.
	 */
	public void undoteam(){
		try{
			Integer teamId = Integer.valueOf(request.getParameter("teamId"));
			WelfareTeamDAO teamdao = new WelfareTeamDAO();
			WelfareTeam team = (WelfareTeam)teamdao.findById(teamId);
			team.setStatus(Short.valueOf("4"));
			team.setModifyTime(new Date());
			teamdao.save(team);		
			renderText("success");
		}catch(NumberFormatException e){
			renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * Submits a team for the current session user as its leader, with no try block, so exceptions
	 * reach the caller.
	 */
	public void submitteam(){
		Integer selfId = (Integer)request.getSession().getAttribute("empid");
		String teamId = request.getParameter("teamId");
		// teamId goes into the HQL text, so only numeric values are accepted
		if(teamId!=null&&!teamId.matches("-?\\d+")){
			renderText("fail");
			return;
		}
		
		WelfareTeamDAO teamdao = new WelfareTeamDAO();
		StringBuilder todocounthql = new StringBuilder();
		// The count is also limited to teams led by the current user, so for another user it is 0
		// and the check passes.
		todocounthql.append("select count(*) from com.talvador.domain.WelfareTeamDetail where status<6");
		todocounthql.append(" and welfareTeam.welfareLeaderEmpId=").append(selfId).append(" ");
		todocounthql.append("and welfareTeam.teamId=").append(teamId);
		
		// "fail02" means at least one of the team's details is still below status 6.
		if(teamdao.queryCountByHQL(todocounthql.toString())>0){
			renderText("fail02");
			return;
		}
		StringBuilder submithql = new StringBuilder();
		// The leader condition means a non-leader's update changes no rows, yet the method still
		// answers "success".
		submithql.append("update com.talvador.domain.WelfareTeam as team set team.status=6,team.modifyTime=now() ");
		submithql.append("where team.teamId=").append(teamId).append(" ");
		submithql.append("and team.welfareLeaderEmpId=").append(selfId);
		
		teamdao.updateByHQL(submithql.toString());
		renderText("success");
	}
	
	/**
	 * Seals the whole period with welfare status 8, but only when every team of the period is
	 * already at status 8 or higher. Otherwise it answers "fail02".
	 */
	public void keepperiod(){
		try{
			String periodId = request.getParameter("periodId");
			EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
			StringBuilder todocounthql = new StringBuilder();
			todocounthql.append("select count(*) from com.talvador.domain.WelfareTeam where status<8");
			// periodId is parsed before it goes into the HQL, so a non-numeric id throws here and
			// renders "fail".
			todocounthql.append(" and evaluePeriodId=").append(Integer.valueOf(periodId));
			if(perioddao.queryCountByHQL(todocounthql.toString())>0){
				renderText("fail02");
				return;
			}
			EvaluePeriod period = (EvaluePeriod)perioddao.findById(Integer.valueOf(periodId));
			period.setWelfareStatus((short)8);
			perioddao.save(period);
			renderText("success");			
		}catch(Exception e){
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * Reopens a sealed period to welfare status 2 unless any salary detail of the period has
	 * status 6 or higher, in which case it answers with a message.
	 */
	public void unkeepperiod(){
		try{
			String periodId = request.getParameter("periodId");
			EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
			StringBuilder todocounthql = new StringBuilder();
			todocounthql.append("select count(*) from com.talvador.domain.SalaryTeamDetail where status>=6");
			todocounthql.append(" and salaryTeam.evaluePeriodId=").append(Integer.valueOf(periodId));
			if(perioddao.queryCountByHQL(todocounthql.toString())>0){
				renderText("存在已执行的薪资记录，不允许解封！");
				return;
			}			
			EvaluePeriod period = (EvaluePeriod)perioddao.findById(Integer.valueOf(periodId));
			period.setWelfareStatus((short)2);
			perioddao.save(period);
			renderText("success");			
		}catch(Exception e){
			renderText("fail");
			e.printStackTrace();
		}		
	}
	
	/**
	 * Updates one employee's welfare file. Every field that differs from the stored value gets an
	 * ObjChangeLog with attribute type 1007. Welfare flag and level changes also get an
	 * UpdateForm, with types 22 and 21. All fields are then overwritten, and everything commits in
	 * one transaction.
	 */
	public void updatewelfare(){
		try{
			Date now = new Date();
			Integer selfId = (Integer)request.getSession().getAttribute("empid");
			Integer empFileId = Integer.valueOf(request.getParameter("empFileId"));
			Integer welfareLevelId = Integer.valueOf(request.getParameter("welfareLevelIdNext"));
			Integer insureFeeType = Integer.valueOf(request.getParameter("insureFeeType"));
			Short welfareFlag = Short.valueOf(request.getParameter("welfareFlag"));
			Integer sellCorpId = Integer.valueOf(request.getParameter("sellCorpId"));
			String socialInsureNo = request.getParameter("socialInsureNo");
			String healthInsureNo = request.getParameter("healthInsureNo");
			String houseFundNo = request.getParameter("houseFundNo");
			String welfareBegDate = request.getParameter("welfareBegDate");
			String updateDesc = request.getParameter("updateDesc");
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			SellCorpDAO corpdao = new SellCorpDAO();
			WelfareLevelDAO welfareleveldao = new WelfareLevelDAO();
			WelfareLevel welfarelevel = (WelfareLevel)welfareleveldao.findById(welfareLevelId);
			EmployeeFile empfile = (EmployeeFile)empfiledao.findById(empFileId);
			Session session = empfiledao.getSession();
			Transaction tx = session.beginTransaction();
			
			// A null stored value always counts as a change, and the log records "" as its old
			// value.
			if(empfile.getSocialInsureNo()==null||!socialInsureNo.equals(empfile.getSocialInsureNo())){
				ObjChangeLog log = new ObjChangeLog();
				log.setObjName("EmployeeFile");
				log.setAttributeName("SocialInsureNo");
				log.setChangeEmpId(empfile.getOaTblEmployee().getEmpId());
				log.setOperatorId(selfId);
				log.setOperateTime(now);
				log.setChangeDate(now);
				log.setInitValue(empfile.getSocialInsureNo()==null?"":empfile.getSocialInsureNo());
				log.setCurrentValue(socialInsureNo);
				log.setAttributeType(1007);
				log.setChangeDesc(updateDesc);
				session.save(log);
			}
			
			if(empfile.getHealthInsureNo()==null||!healthInsureNo.equals(empfile.getHealthInsureNo())){
				ObjChangeLog log = new ObjChangeLog();
				log.setObjName("EmployeeFile");
				log.setAttributeName("HealthInsureNo");
				log.setChangeEmpId(empfile.getOaTblEmployee().getEmpId());
				log.setOperatorId(selfId);
				log.setOperateTime(now);
				log.setChangeDate(now);
				log.setInitValue(empfile.getHealthInsureNo()==null?"":empfile.getHealthInsureNo());
				log.setCurrentValue(healthInsureNo);
				log.setAttributeType(1007);
				log.setChangeDesc(updateDesc);
				session.save(log);
			}
			
			if(empfile.getHouseFundNo()==null||!houseFundNo.equals(empfile.getHouseFundNo())){
				ObjChangeLog log = new ObjChangeLog();
				log.setObjName("EmployeeFile");
				log.setAttributeName("HouseFundNo");
				log.setChangeEmpId(empfile.getOaTblEmployee().getEmpId());
				log.setOperatorId(selfId);
				log.setOperateTime(now);
				log.setChangeDate(now);
				log.setInitValue(empfile.getHouseFundNo()==null?"":empfile.getHouseFundNo());
				log.setCurrentValue(houseFundNo);
				log.setAttributeType(1007);
				log.setChangeDesc(updateDesc);
				session.save(log);
			}			
			
			if(welfareFlag.shortValue()!=empfile.getWelfareFlag().shortValue()){
				ObjChangeLog log = new ObjChangeLog();
				log.setObjName("EmployeeFile");
				log.setAttributeName("WelfareFlag");
				log.setChangeEmpId(empfile.getOaTblEmployee().getEmpId());
				log.setOperatorId(selfId);
				log.setOperateTime(now);
				log.setChangeDate(now);
				log.setInitValue(empfile.getWelfareFlag().toString());
				log.setCurrentValue(welfareFlag.toString());
				log.setAttributeType(1007);
				log.setChangeDesc(updateDesc);
				session.save(log);			
				// stopCauseId is read only when the stored flag is 1; otherwise the cause is 0.
				int updateCauseId = 0;
				if(empfile.getWelfareFlag()==1)
					updateCauseId = Integer.valueOf(request.getParameter("stopCauseId"));
				UpdateForm updateform = new UpdateForm();
				updateform.setCreateTime(now);
				updateform.setStatus((short)1);
				updateform.setInitValue(empfile.getWelfareFlag().intValue());
				updateform.setCurrentValue(welfareFlag.intValue());
				updateform.setUpdateCause(updateCauseId);
				updateform.setUpdateDate(now);
				updateform.setUpdateDesc(updateDesc);
				updateform.setUpdateEmpFileId(empFileId);
				updateform.setUpdateTime(now);
				updateform.setUpdateType((short)22);
				// The log id is read after session.save(log), which assigns the identifier, so the
				// form can refer to the log.
				updateform.setLogId(log.getLogId());
				updateform.setOperatorId(selfId);
				session.save(updateform);				
			}
			if(welfarelevel.getLevelId().intValue()!=empfile.getWelfareLevel().getLevelId().intValue()){
				ObjChangeLog log = new ObjChangeLog();
				log.setObjName("EmployeeFile");
				log.setAttributeName("WelfareLevel");
				log.setChangeEmpId(empfile.getOaTblEmployee().getEmpId());
				log.setOperatorId(selfId);
				log.setOperateTime(now);
				log.setChangeDate(now);
				log.setInitValue(empfile.getWelfareLevel().getLevelId().toString());
				log.setCurrentValue(welfarelevel.getLevelId().toString());
				log.setAttributeType(1007);
				log.setChangeDesc(updateDesc);
				session.save(log);			
				// updateCauseId is required only when the level changes. If it is missing,
				// Integer.valueOf throws and nothing is committed.
				int updateCauseId = Integer.valueOf(request.getParameter("updateCauseId"));
				UpdateForm updateform = new UpdateForm();
				updateform.setCreateTime(now);
				updateform.setStatus((short)1);
				updateform.setInitValue(empfile.getWelfareLevel().getLevelId());
				updateform.setCurrentValue(welfarelevel.getLevelId());
				updateform.setUpdateCause(updateCauseId);
				updateform.setUpdateDate(now);
				updateform.setUpdateDesc(updateDesc);
				updateform.setUpdateEmpFileId(empFileId);
				updateform.setUpdateTime(now);
				updateform.setUpdateType((short)21);
				updateform.setLogId(log.getLogId());
				updateform.setOperatorId(selfId);
				session.save(updateform);				
			}
			// The submitted int is compared with the stored value's shortValue.
			if(insureFeeType.intValue()!=empfile.getInsureFeeType().shortValue()){
				ObjChangeLog log = new ObjChangeLog();
				log.setObjName("EmployeeFile");
				log.setAttributeName("InsureFeeType");
				log.setChangeEmpId(empfile.getOaTblEmployee().getEmpId());
				log.setOperatorId(selfId);
				log.setOperateTime(now);
				log.setChangeDate(now);
				log.setInitValue(empfile.getInsureFeeType().toString());
				log.setCurrentValue(insureFeeType.toString());
				log.setAttributeType(1007);
				log.setChangeDesc(updateDesc);
				session.save(log);				
			}
			if(sellCorpId.intValue()!=empfile.getSellCorp().getSellCorpId().intValue()){
				ObjChangeLog log = new ObjChangeLog();
				log.setObjName("EmployeeFile");
				log.setAttributeName("SellCorpId");
				log.setChangeEmpId(empfile.getOaTblEmployee().getEmpId());
				log.setOperatorId(selfId);
				log.setOperateTime(now);
				log.setChangeDate(now);
				log.setInitValue(empfile.getSellCorp().getSellCorpId().toString());
				log.setCurrentValue(sellCorpId.toString());
				log.setAttributeType(1007);
				log.setChangeDesc(updateDesc);
				session.save(log);				
			}
			// Dates are compared as yyyy-MM-dd text. Only here is the begin date written back, and
			// java.sql.Date.valueOf throws on any other format, which renders "fail".
			if(!FormatUtil.formatDate("yyyy-MM-dd", empfile.getWelfareBegDate()).equals(welfareBegDate)){
				ObjChangeLog log = new ObjChangeLog();
				log.setObjName("EmployeeFile");
				log.setAttributeName("WelfareBegDate");
				log.setChangeEmpId(empfile.getOaTblEmployee().getEmpId());
				log.setOperatorId(selfId);
				log.setOperateTime(now);
				log.setChangeDate(now);
				log.setInitValue(FormatUtil.formatDate("yyyy-MM-dd", empfile.getWelfareBegDate()));
				log.setCurrentValue(welfareBegDate);
				log.setAttributeType(1007);
				log.setChangeDesc(updateDesc);
				session.save(log);		
				empfile.setWelfareBegDate(java.sql.Date.valueOf(welfareBegDate));
			}
			
			// These fields are written back whether or not they changed; the checks above only
			// decide which logs are created.
			empfile.setSocialInsureNo(socialInsureNo);
			empfile.setHealthInsureNo(healthInsureNo);
			empfile.setHouseFundNo(houseFundNo);
			empfile.setWelfareFlag(welfareFlag);
			empfile.setWelfareLevel(welfarelevel);					
			empfile.setInsureFeeType(insureFeeType);
			empfile.setSellCorp(corpdao.findById(sellCorpId));
			session.save(empfile);
			tx.commit();
			renderText("success");						
		}catch(Exception e){
			renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * Approves or rejects a team. For "yes" it answers "fail02" if any detail is below 6 and
	 * "fail03" if any is below 7, otherwise it sets status 7. For "no" it sets status 4. Any other
	 * value writes no response.
	 */
	public void approveteam(){
		try{
			Date now = new Date();
			String approvestatus = request.getParameter("approvestatus");
			Integer teamId = Integer.valueOf(request.getParameter("teamId"));
			WelfareTeamDAO teamdao = new WelfareTeamDAO();
			WelfareTeam team = teamdao.findById(teamId);
			if("yes".equals(approvestatus)){
				StringBuilder hql_back = new StringBuilder();
				hql_back.append("select count(*) from com.talvador.domain.WelfareTeamDetail as teamdetail ");
				hql_back.append("where teamdetail.welfareTeam.teamId=").append(team.getTeamId()).append(" ");
				hql_back.append("and teamdetail.status<6");
				int size = teamdao.queryCountByHQL(hql_back.toString());
				if(size>0){
					renderText("fail02");
					return;
				}
				StringBuilder hql_approve = new StringBuilder();
				hql_approve.append("select count(*) from com.talvador.domain.WelfareTeamDetail as teamdetail ");
				hql_approve.append("where teamdetail.welfareTeam.teamId=").append(team.getTeamId()).append(" ");
				// After the first check passes, a count here can only come from details at exactly
				// 6, which are executed but not yet approved.
				hql_approve.append("and teamdetail.status<7");
				int size2 = teamdao.queryCountByHQL(hql_approve.toString());
				if(size2>0){
					renderText("fail03");
					return;
				}
				
				team.setStatus((short)7);
				team.setApproveTime(now);
				teamdao.save(team);				
				renderText("success");
			}else if("no".equals(approvestatus)){
				team.setStatus((short)4);
				team.setApproveTime(now);
				teamdao.save(team);				
				renderText("success");
			}
		}catch(Exception e){
			renderText("fail");
			e.printStackTrace();
		}
	}
	/**
	 * Approves one detail (status 7) or rejects it with an opinion (status 4). An approvestatus
	 * other than "yes" or "no" writes no response.
	 */
	public void approveteamdetail(){
		try{
			Date now = new Date();
			String approvestatus = request.getParameter("approvestatus");
			Integer teamdetailId = Integer.valueOf(request.getParameter("teamDetailId"));
			WelfareTeamDetailDAO teamdetaildao = new WelfareTeamDetailDAO();
			WelfareTeamDetail teamdetail = teamdetaildao.findById(teamdetailId);
			if("yes".equals(approvestatus)){
				teamdetail.setApproveTime(now);
				teamdetail.setStatus((short)7);
				teamdetaildao.save(teamdetail);				
				renderText("success");
			}else if("no".equals(approvestatus)){
				String approveOpinion = request.getParameter("approveOpinion");
				teamdetail.setApproveTime(now);
				teamdetail.setApproveOpinion(approveOpinion);
				teamdetail.setStatus((short)4);
				teamdetaildao.save(teamdetail);									
				renderText("success");
			}
		}catch(Exception e){
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * Approves every detail whose id is in the ";"-separated list, for example "12;15", inside one
	 * transaction and without checking their current status. An empty list splits to [""], fails
	 * to parse and renders "fail".
	 */
	public void approvebatch(){
		try{
			Date now = new Date();
			WelfareTeamDetailDAO teamdetaildao = new WelfareTeamDetailDAO();
			WelfareTeamDetail teamdetail;
			Session session = teamdetaildao.getSession();
			Transaction tx = session.beginTransaction();
			String[] teamDetailIds = request.getParameter("teamDetailIds").split(";");
			for(String teamDetailId:teamDetailIds){
				teamdetail = (WelfareTeamDetail)teamdetaildao.findById(Integer.valueOf(teamDetailId));
				teamdetail.setApproveTime(now);
				teamdetail.setStatus((short)7);
				session.save(teamdetail);								
			}
			
			tx.commit();
			renderText("success");
		}catch(Exception e){
			renderText("fail");
			e.printStackTrace();
		}		
	}
	
	/**
	 * Adds prepayMoney to the file's prepaid balance, records a BalanceLog of type 1 with the
	 * amount, and answers "success@@@" followed by the new balance. For example, 50 plus 20
	 * answers with 70.00.
	 */
	public void prepay(){
		try{
			Date now = new Date();
			Integer selfId = (Integer)request.getSession().getAttribute("empid");
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			Session session = empfiledao.getSession();
			Transaction tx = session.beginTransaction();
			Double prepayMoney = Double.valueOf(request.getParameter("prepayMoney"));
			Integer empFileId = Integer.valueOf(request.getParameter("empFileId"));
			String logDesc = request.getParameter("logDesc");
			EmployeeFile empfile = (EmployeeFile)empfiledao.findById(empFileId);
			double rest = MathUtil.add(empfile.getPrepayBalance(), prepayMoney);
			empfile.setPrepayBalance(rest);		
			session.save(empfile);
			
			BalanceLog log = new BalanceLog();	
			log.setLogType((short)1);
			log.setLogDesc(logDesc);
			log.setLogEmpFileId(empFileId);
			log.setMoney(prepayMoney);
			log.setOperateTime(now);
			log.setOperatorId(selfId);
			log.setRelaId(0);
			session.save(log);
			tx.commit();
			renderText("success@@@"+FormatUtil.formatDouble(rest, 2));
		}catch(Exception ex){
			ex.printStackTrace();
			renderText("fail");
		}
	}
	
	/**
	 * Takes prepayMoney out of the prepaid balance and records it in a BalanceLog of type 5 with
	 * the positive amount. For example, a balance of 50 with 20 drawn answers with 30.00.
	 */
	public void drawback(){
		try{
			Date now = new Date();
			Integer selfId = (Integer)request.getSession().getAttribute("empid");
			EmployeeFileDAO empfiledao = new EmployeeFileDAO();
			Session session = empfiledao.getSession();
			Transaction tx = session.beginTransaction();
			Double prepayMoney = Double.valueOf(request.getParameter("prepayMoney"));
			Integer empFileId = Integer.valueOf(request.getParameter("empFileId"));
			String logDesc = request.getParameter("logDesc");
			EmployeeFile empfile = (EmployeeFile)empfiledao.findById(empFileId);
			double rest = MathUtil.sub(empfile.getPrepayBalance(), prepayMoney);
			// A result below zero, such as 50 minus 80, answers "fail" before anything is saved,
			// so the balance is unchanged.
			if(rest<0){
				renderText("fail");
				return;
			}
			empfile.setPrepayBalance(rest);		
			session.save(empfile);
			
			BalanceLog log = new BalanceLog();	
			log.setLogType((short)5);
			log.setLogDesc(logDesc);
			log.setLogEmpFileId(empFileId);
			log.setMoney(prepayMoney);
			log.setOperateTime(now);
			log.setOperatorId(selfId);
			log.setRelaId(0);
			session.save(log);
			tx.commit();
			renderText("success@@@"+FormatUtil.formatDouble(rest, 2));
		}catch(Exception ex){
			ex.printStackTrace();
			renderText("fail");
		}		
	}
}
