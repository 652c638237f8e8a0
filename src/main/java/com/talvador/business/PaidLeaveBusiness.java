/*
 * Handles the paid-leave HTTP actions: turning an overtime record into a leave balance, saving
 * leave-granting rules together with their query templates, granting leave to one or many
 * employees, and recording or reversing leave taken against a balance. Each action method reads
 * request parameters and the session attribute "empid", builds or loads Hibernate entities, saves
 * them, and answers with renderText: "success", "fail" or a validation message. A PaidLeaveDetail
 * row is a balance whose restNum starts equal to paidLeaveNum. paidleaveadd and paidleavedel then
 * adjust that restNum with MathUtil.sub and MathUtil.add by a leave's day count. Methods that
 * write several entities open a transaction on a DAO session so that those writes commit together.
 */
package com.talvador.business;

import com.talvador.dao.hibernate.PaidLeaveDelDAO;
import com.talvador.dao.hibernate.PaidLeaveDetailDAO;
import com.talvador.dao.hibernate.PaidLeaveRulesDAO;
import com.talvador.dao.hibernate.QueryTemplateDAO;
import com.talvador.dao.hibernate.WorkOvertimeDAO;
import com.talvador.domain.PaidLeaveDel;
import com.talvador.domain.PaidLeaveDetail;
import com.talvador.domain.PaidLeaveRules;
import com.talvador.domain.QueryTemplate;
import com.talvador.domain.QueryTemplateItem;
import com.talvador.domain.WorkOvertime;
import com.drasario.common.custquery.helper.ParseJSON;
import com.drasario.common.util.FormatUtil;
import com.drasario.common.util.MathUtil;
import com.drasario.common.util.ValidateUtil;
import com.drasario.dao.hibernate.EmployeeDAO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.time.DateUtils;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * 带薪休假的规则
 * 
 */
public class PaidLeaveBusiness extends AbstractBusiness {
	/**
	 * Passes the request and response to AbstractBusiness, which supplies the request field read
	 * by every action below and the renderText used for replies.
	 */
	public PaidLeaveBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * Creates a category-2 balance from one overtime record in a single transaction. If any
	 * attendance team in the overtime's evaluation period has status 6 or higher, it answers
	 * "fail02" and writes nothing. Any exception, such as a missing or non-numeric workovertimeId,
	 * answers "fail" and rolls back a transaction that is still active.
	 */
	public void convert() {
		Transaction tx = null;
		try {
			String workovertimeId = request.getParameter("workovertimeId");
			WorkOvertimeDAO workovertimedao = new WorkOvertimeDAO();
			Session session = workovertimedao.getSession();
			tx = session.beginTransaction();
			WorkOvertime overtime = workovertimedao.findById(Integer
					.valueOf(workovertimeId));
			// The evaluation period id is appended as a number. A count of 1 or more means
			// attendance for that period has reached status 6 or above, and conversion is refused.
			String attendanccounthql = "select count(*) from com.talvador.domain.AttendanceTeamDetail where attendanceTeam.status>=6 and attendanceTeam.evaluePeriodId="
					+ overtime.getEvaluePeriodId();
			if (workovertimedao.queryCountByHQL(attendanccounthql) > 0) {
				// Nothing has been saved yet, so rolling back here only closes the transaction
				// begun above before the early return.
				tx.rollback();
				this.renderText("fail02");
				return;
			}

			// 修改加班记录的状态
			overtime.setWorkovertimeStatus(Short.valueOf("6"));
			session.save(overtime);

			// 保存转换成的可休假的记录
			Date now = new Date();
			// The logged-in employee becomes the creator. The cast yields null when the session
			// has no empid.
			Integer selfId = (Integer) request.getSession()
					.getAttribute("empid");
			double paidLeaveNum = Double.valueOf(request
					.getParameter("paidLeaveNum"));
			String paidLeaveDesc = request.getParameter("paidLeaveDesc");
			Integer paidLeaveEmpId = overtime.getWorkovertimeEmpId();
			// java.sql.Date.valueOf needs a yyyy-[m]m-[d]d string. Any other format throws
			// IllegalArgumentException, which ends in "fail".
			Date validBegDate = java.sql.Date.valueOf(request
					.getParameter("validBegDate"));
			int num = Integer.valueOf(request.getParameter("validNum"));
			// The end date is the begin date plus validNum months. DateUtils.addMonths clamps the
			// day, so a begin on the 31st plus one month lands on the last day of a shorter month.
			Date validEndDate = DateUtils.addMonths(validBegDate, num);

			PaidLeaveDetail paidleavedetail = new PaidLeaveDetail();
			paidleavedetail.setCategoryId(2);
			paidleavedetail.setCreateEmpId(selfId);
			paidleavedetail.setPaidLeaveDesc(paidLeaveDesc);
			paidleavedetail.setPaidLeaveNum(paidLeaveNum);
			// restNum starts at the full granted amount. Later leave requests draw it down.
			paidleavedetail.setRestNum(paidLeaveNum);
			paidleavedetail.setPaidLeaveEmpId(paidLeaveEmpId);
			paidleavedetail.setCreateTime(now);
			paidleavedetail.setLastModifyTime(now);
			paidleavedetail.setValidBegDate(validBegDate);
			paidleavedetail.setValidEndDate(validEndDate);
			paidleavedetail.setUseStatus((short) 0);
			paidleavedetail.setCaculateUnit((short) 1);
			paidleavedetail.setPaidLeaveId(0);
			// relaId ties the balance to the overtime id it came from. Manual grants store 0 here.
			paidleavedetail.setRelaId(overtime.getWorkovertimeId());

			session.save(paidleavedetail);
			tx.commit();
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
			if (tx != null && tx.isActive()) {
				tx.rollback();
			}
		}
	}

	/**
	 * Creates a rule when ruleId is absent and updates it otherwise. Before anything is saved, it
	 * rejects a non-numeric code and any code or name already used by another rule, answering a
	 * message and returning.
	 */
	public void rulesave() {
		try {
			Integer empid = (Integer) request.getSession()
					.getAttribute("empid");
			PaidLeaveRulesDAO ruledao = new PaidLeaveRulesDAO();
			Date now = new Date();
			String ruleId = request.getParameter("ruleId");
			String ruleCode = request.getParameter("ruleCode");
			if (!ValidateUtil.isNumeric(ruleCode)) {
				this.renderText("编号必须为数字类型！");
				return;
			}
			String ruleName = request.getParameter("ruleName");
			// 名称用于HQL字符串字面量，单引号需要转义
			String ruleNameHql = ruleName == null ? null : ruleName.replace(
					"'", "''");
			String ruleDesc = request.getParameter("ruleDesc");
			String validNum = request.getParameter("validNum");
			String leaveNum = request.getParameter("leaveNum");
			String planExeDate = request.getParameter("planExeDate");
			short validBegType = Short.valueOf(request
					.getParameter("validBegType"));
			short exeType = Short.valueOf(request.getParameter("exeType"));
			String templateJSON = request.getParameter("templateJSON");
			String useStatus = request.getParameter("useStatus");

			ParseJSON parser = new ParseJSON();
			QueryTemplateDAO templatedao = new QueryTemplateDAO();

			// The create path also builds a new QueryTemplate. The update path reuses the template
			// the rule already references.
			if (ValidateUtil.isNull(ruleId)) {
				// 编号的唯一化
				String codehql = "select count(*) from com.talvador.domain.PaidLeaveRules as rule where rule.ruleCode='"
						+ ruleCode + "'";
				if (ruledao.queryCountByHQL(codehql) > 0) {
					this.renderText("编号不允许重复！");
					return;
				}

				// 名称的唯一化
				String namehql = "select count(*) from com.talvador.domain.PaidLeaveRules as rule where rule.ruleName='"
						+ ruleNameHql + "'";
				if (ruledao.queryCountByHQL(namehql) > 0) {
					this.renderText("名称不允许重复！");
					return;
				}

				// pageId and templateType are read only when creating. An update keeps the
				// template's existing values.
				String pageId = request.getParameter("pageId");
				String templateType = request.getParameter("templateType");

				QueryTemplate template = new QueryTemplate();
				template.setCreateTime(now);
				template.setCreateEmpId(empid);
				template.setPageId(Integer.valueOf(pageId));
				template.setUseStatus((short) 0);
				template.setModifyTime(now);
				template.setTemplateCode("");
				template.setTemplateDesc(ruleDesc);
				template.setTemplateType(Short.valueOf(templateType));
				template.setTemplateName(ruleName);

				// Items come from the posted JSON. They are saved only after the template, because
				// each item references it.
				List<QueryTemplateItem> itemlist = parser
						.parseJsonToItems(templateJSON);

				// 保存规则
				PaidLeaveRules rule = new PaidLeaveRules();
				rule.setCreateEmpId(empid);
				rule.setCreateTime(now);
				rule.setLastModifyTime(now);
				rule.setExeType(exeType);
				rule.setValidBegType(validBegType);
				rule.setPlanExeDate(java.sql.Date.valueOf(planExeDate));
				// exeType 1 runs once, on planExeDate itself. Type 2 moves the date to the first
				// day of its year and adds a year. Type 3 moves it to the first day of its month
				// and adds a month, so a plan date on the 15th of the third month gives the 1st of
				// the fourth. Any other exeType leaves nextExeTime unset.
				if (exeType == 1) {
					rule.setNextExeTime(rule.getPlanExeDate());
				} else if (exeType == 2) {
					rule.setNextExeTime(DateUtils.addYears(
							java.sql.Date.valueOf(FormatUtil.formatDate(
									"yyyy-01-01", rule.getPlanExeDate())), 1));
				} else if (exeType == 3) {
					rule.setNextExeTime(DateUtils.addMonths(
							java.sql.Date.valueOf(FormatUtil.formatDate(
									"yyyy-MM-01", rule.getPlanExeDate())), 1));
				}

				rule.setRuleCode(ruleCode);
				rule.setRuleName(ruleName);
				rule.setRuleDesc(ruleDesc);
				rule.setUseStatus(Short.valueOf(useStatus));
				rule.setValidNum(Integer.valueOf(validNum));
				rule.setRealExeTime(null);
				rule.setLastExeTime(null);
				rule.setLeaveNum(Double.valueOf(leaveNum));

				// Saving the template first gives it the identifier that the rule stores as
				// queryTemplateId. The template, the rule and all items then commit together.
				Session session = templatedao.getSession();
				Transaction tx = session.beginTransaction();
				session.save(template);
				rule.setQueryTemplateId(template.getTemplateId());
				session.save(rule);
				for (QueryTemplateItem item : itemlist) {
					item.setTemplate(template);
					session.save(item);
				}
				tx.commit();
			} else {
				// The uniqueness queries exclude this rule's own id, so saving a rule with its
				// unchanged code or name passes.
				PaidLeaveRules rule = ruledao.findById(Integer.valueOf(ruleId));
				// 编号的唯一化
				String codehql = "select count(*) from com.talvador.domain.PaidLeaveRules as rule where rule.ruleCode='"
						+ ruleCode + "' and rule.ruleId!=" + ruleId;
				if (ruledao.queryCountByHQL(codehql) > 0) {
					this.renderText("编号不允许重复！");
					return;
				}

				// 名称的唯一化
				String namehql = "select count(*) from com.talvador.domain.PaidLeaveRules as rule where rule.ruleName='"
						+ ruleNameHql + "' and rule.ruleId!=" + ruleId;
				if (ruledao.queryCountByHQL(namehql) > 0) {
					this.renderText("名称不允许重复！");
					return;
				}

				// On update, the creator is replaced by the current editor and both execution
				// timestamps are cleared.
				rule.setCreateEmpId(empid);
				rule.setLastModifyTime(now);
				rule.setExeType(exeType);
				rule.setValidBegType(validBegType);
				rule.setPlanExeDate(java.sql.Date.valueOf(planExeDate));
				rule.setRuleCode(ruleCode);
				rule.setRuleName(ruleName);
				rule.setRuleDesc(ruleDesc);
				rule.setUseStatus(Short.valueOf(useStatus));
				rule.setValidNum(Integer.valueOf(validNum));
				rule.setRealExeTime(null);
				rule.setLastExeTime(null);
				if (exeType == 1) {
					rule.setNextExeTime(rule.getPlanExeDate());
				} else if (exeType == 2) {
					rule.setNextExeTime(DateUtils.addYears(
							java.sql.Date.valueOf(FormatUtil.formatDate(
									"yyyy-01-01", rule.getPlanExeDate())), 1));
				} else if (exeType == 3) {
					rule.setNextExeTime(DateUtils.addMonths(
							java.sql.Date.valueOf(FormatUtil.formatDate(
									"yyyy-MM-01", rule.getPlanExeDate())), 1));
				}
				rule.setLeaveNum(Double.valueOf(leaveNum));

				QueryTemplate template = templatedao.findById(rule
						.getQueryTemplateId());
				template.setModifyTime(now);
				template.setTemplateDesc(ruleDesc);
				template.setTemplateName(ruleName);
				List<QueryTemplateItem> itemlist = parser
						.parseJsonToItems(templateJSON);

				Session session = templatedao.getSession();
				Transaction tx = session.beginTransaction();
				session.save(template);

				// All existing items of the template are bulk-deleted before the new list is
				// saved, so the posted JSON replaces the item set instead of adding to it.
				String delitemhql = "delete from com.talvador.domain.QueryTemplateItem where template.templateId="
						+ rule.getQueryTemplateId();
				session.createQuery(delitemhql).executeUpdate();

				for (QueryTemplateItem item : itemlist) {
					item.setTemplate(template);
					session.save(item);
				}
				tx.commit();
			}

			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * Grants one employee a category-1 balance with relaId 0. It saves through the DAO without
	 * opening its own transaction.
	 */
	public void add() {
		try {
			PaidLeaveDetailDAO dao = new PaidLeaveDetailDAO();
			Date now = new Date();
			Integer selfId = (Integer) request.getSession()
					.getAttribute("empid");
			double paidLeaveNum = Double.valueOf(request
					.getParameter("paidLeaveNum"));
			String paidLeaveDesc = request.getParameter("paidLeaveDesc");
			Integer paidLeaveEmpId = Integer.valueOf(request
					.getParameter("paidLeaveEmpId"));
			Date validBegDate = java.sql.Date.valueOf(request
					.getParameter("validBegDate"));
			int num = Integer.valueOf(request.getParameter("validNum"));
			Date validEndDate = DateUtils.addMonths(validBegDate, num);

			PaidLeaveDetail paidleavedetail = new PaidLeaveDetail();
			paidleavedetail.setCategoryId(1);
			paidleavedetail.setCreateEmpId(selfId);
			paidleavedetail.setPaidLeaveDesc(paidLeaveDesc);
			paidleavedetail.setPaidLeaveNum(paidLeaveNum);
			paidleavedetail.setRestNum(paidLeaveNum);
			paidleavedetail.setPaidLeaveEmpId(paidLeaveEmpId);
			paidleavedetail.setCreateTime(now);
			paidleavedetail.setLastModifyTime(now);
			paidleavedetail.setValidBegDate(validBegDate);
			paidleavedetail.setValidEndDate(validEndDate);
			paidleavedetail.setUseStatus((short) 0);
			paidleavedetail.setCaculateUnit((short) 1);
			paidleavedetail.setPaidLeaveId(0);
			paidleavedetail.setRelaId(0);

			dao.save(paidleavedetail);

			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * Soft delete: useStatus becomes 1 and the row stays in place.
	 */
	public void del() {
		try {
			Integer id = Integer.valueOf(request.getParameter("id"));

			PaidLeaveDetailDAO dao = new PaidLeaveDetailDAO();
			Date now = new Date();

			PaidLeaveDetail paidleavedetail = dao.findById(id);
			paidleavedetail.setLastModifyTime(now);
			paidleavedetail.setUseStatus((short) 1);
			dao.save(paidleavedetail);

			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * Replaces only the validity end date. The begin date and the amounts are left as they were.
	 */
	public void changevaliddate() {
		try {
			Integer id = Integer.valueOf(request.getParameter("id"));
			String validEndDate = request.getParameter("validEndDate");

			PaidLeaveDetailDAO dao = new PaidLeaveDetailDAO();
			Date now = new Date();

			PaidLeaveDetail paidleavedetail = dao.findById(id);
			paidleavedetail.setLastModifyTime(now);
			paidleavedetail.setValidEndDate(java.sql.Date.valueOf(validEndDate));
			dao.save(paidleavedetail);

			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * Grants the same amount and validity period to every id in empIds, separated by semicolons.
	 * String.split drops trailing empty segments, so "3;4;" yields two ids. An empty middle
	 * segment makes Integer.valueOf throw, and the answer is "fail".
	 */
	public void addbatch() {
		try {
			PaidLeaveDetailDAO dao = new PaidLeaveDetailDAO();
			Date now = new Date();
			Integer selfId = (Integer) request.getSession()
					.getAttribute("empid");
			double paidLeaveNum = Double.valueOf(request
					.getParameter("paidLeaveNum"));
			String paidLeaveDesc = request.getParameter("paidLeaveDesc");
			String empIds = request.getParameter("empIds");
			Date validBegDate = java.sql.Date.valueOf(request
					.getParameter("validBegDate"));
			int num = Integer.valueOf(request.getParameter("validNum"));
			Date validEndDate = DateUtils.addMonths(validBegDate, num);

			Session session = dao.getSession();
			Transaction tx = session.beginTransaction();

			int i = 0;
			PaidLeaveDetail paidleavedetail;
			for (String leaveEmpId : empIds.split(";")) {
				paidleavedetail = new PaidLeaveDetail();
				paidleavedetail.setCategoryId(1);
				paidleavedetail.setCreateEmpId(selfId);
				paidleavedetail.setPaidLeaveDesc(paidLeaveDesc);
				paidleavedetail.setPaidLeaveNum(paidLeaveNum);
				paidleavedetail.setRestNum(paidLeaveNum);
				paidleavedetail.setPaidLeaveEmpId(Integer.valueOf(leaveEmpId));
				paidleavedetail.setCreateTime(now);
				paidleavedetail.setLastModifyTime(now);
				paidleavedetail.setValidBegDate(validBegDate);
				paidleavedetail.setValidEndDate(validEndDate);
				paidleavedetail.setUseStatus((short) 0);
				paidleavedetail.setCaculateUnit((short) 1);
				paidleavedetail.setPaidLeaveId(0);
				paidleavedetail.setRelaId(0);
				// i is incremented before the save. On the 20th entity, the flush writes the 19
				// already saved and the clear detaches them, and then the 20th is saved. This
				// keeps the session from holding every row of a large batch.
				if ((++i) % 20 == 0) {
					session.flush();
					session.clear();
				}
				session.save(paidleavedetail);
			}

			tx.commit();

			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * Records leave taken (status 0) against the balance row whose id is passed as leaverecord. In
	 * the same transaction it lowers that row's restNum by the leave's days.
	 */
	public void paidleaveadd() {
		try {
			Date now = new Date();
			EmployeeDAO empdao = new EmployeeDAO();
			PaidLeaveDetailDAO detaildao = new PaidLeaveDetailDAO();
			Session session = empdao.getSession();
			Transaction tx = session.beginTransaction();

			Integer evaluePeriodId = Integer.valueOf(request
					.getParameter("evaluePeriodId"));
			Integer selfId = (Integer) request.getSession()
					.getAttribute("empid");
			String empId = request.getParameter("empId");
			String handoverEmpId = request.getParameter("handoverEmpId");
			String handoverDesc = request.getParameter("handoverDesc");
			String leavePhone = request.getParameter("leavePhone");
			String begDate = request.getParameter("begDate");
			String endDate = request.getParameter("endDate");
			String leaveNum = request.getParameter("leaveNum");
			String leaverecord = request.getParameter("leaverecord");
			String paidLeaveDesc = request.getParameter("paidLeaveDesc");

			// 保存请假记录
			PaidLeaveDel leave = new PaidLeaveDel();
			leave.setPaidLeaveEmpId(Integer.valueOf(empId));
			leave.setLeavePhone(leavePhone);
			leave.setHandoverDesc(handoverDesc);
			leave.setHandoverEmpId(Integer.valueOf(handoverEmpId));
			leave.setLeaveStatus(Short.valueOf("0"));
			leave.setCreateEmpId(selfId);
			leave.setCreateTime(now);
			leave.setBeginDate(java.sql.Date.valueOf(begDate));
			leave.setEndDate(java.sql.Date.valueOf(endDate));
			leave.setEvaluePeriodId(evaluePeriodId);
			leave.setPaidLeaveNum(Double.valueOf(leaveNum));
			leave.setUndoEmpId(0);
			// leaverecord must be the id of an existing PaidLeaveDetail, because it is loaded
			// below to adjust its balance.
			leave.setPaidLeaveDetailId(Integer.valueOf(leaverecord));
			leave.setPaidLeaveDesc(paidLeaveDesc);
			session.save(leave);

			// 修改休假记录的可用休假天数
			PaidLeaveDetail detail = detaildao.findById(leave
					.getPaidLeaveDetailId());
			// The new balance is MathUtil.sub of the current restNum and the requested days.
			detail.setRestNum(MathUtil.sub(detail.getRestNum(),
					leave.getPaidLeaveNum()));
			detail.setLastModifyTime(now);
			session.save(detail);

			this.renderText("success");
			tx.commit();
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * Voids a leave record: status 4, plus the undo time and the employee who voided it. In the
	 * same transaction, MathUtil.add returns its days to the linked balance's restNum.
	 */
	public void paidleavedel() {
		try {
			Date now = new Date();
			Integer selfId = (Integer) request.getSession()
					.getAttribute("empid");
			String leaveId = request.getParameter("leaveId");

			PaidLeaveDelDAO leavedao = new PaidLeaveDelDAO();
			PaidLeaveDetailDAO detaildao = new PaidLeaveDetailDAO();
			Session session = leavedao.getSession();
			Transaction tx = session.beginTransaction();

			// 修改请假记录的作废时间和作废人员
			PaidLeaveDel leave = leavedao.findById(Integer.valueOf(leaveId));
			leave.setLeaveStatus((short) 4);
			leave.setUndoTime(now);
			leave.setUndoEmpId(selfId);
			session.save(leave);

			// 修改休假记录的可用休假天数
			PaidLeaveDetail detail = detaildao.findById(leave
					.getPaidLeaveDetailId());
			detail.setRestNum(MathUtil.add(detail.getRestNum(),
					leave.getPaidLeaveNum()));
			detail.setLastModifyTime(now);
			session.save(detail);

			tx.commit();

			this.renderText("success");
		} catch (NumberFormatException e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * Sets status 1 and records who made the change and when. Unlike paidleavedel, it leaves the
	 * linked balance's restNum unchanged.
	 */
	public void paidleaveundo() {
		try {
			Integer selfId = (Integer) request.getSession()
					.getAttribute("empid");
			String leaveId = request.getParameter("leaveId");

			PaidLeaveDelDAO leavedao = new PaidLeaveDelDAO();
			PaidLeaveDel leave = leavedao.findById(Integer.valueOf(leaveId));
			leave.setLeaveStatus((short) 1);
			leave.setUndoTime(new Date());
			leave.setUndoEmpId(selfId);
			leavedao.save(leave);

			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}
}
