/*
 * Handles servlet requests that create, batch-create, logically delete and look up "other salary"
 * detail records, reading every input from request parameters and answering through renderText.
 * Each write first loads the evaluation period and stops with a message instead of "success" or
 * "fail" when its salary status is 10. save and batchsave take the operator from the
 * "session_employee" session attribute, so without it they reply "fail". The write methods catch
 * every exception and reply "fail", while itemdetail lets its exceptions reach the caller.
 */
package com.talvador.business;

import com.talvador.dao.hibernate.EvaluePeriodDAO;
import com.talvador.dao.hibernate.OtherSalaryDetailDAO;
import com.talvador.dao.hibernate.OtherSalaryItemDAO;
import com.talvador.domain.EvaluePeriod;
import com.talvador.domain.OtherSalaryDetail;
import com.talvador.domain.OtherSalaryItem;
import com.drasario.domain.Employee;

import java.util.Date;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class OtherSalaryBusiness extends AbstractBusiness {

	public OtherSalaryBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * Creates or updates one detail for the period; a missing or non-numeric id or amount
	 * parameter throws inside the try, and the reply is "fail".
	 */
	public void save() {
		try {
			String itemdetailId = request.getParameter("itemdetailId");
			String evaluePeriodId = request.getParameter("evaluePeriodId");
			
			EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
			EvaluePeriod period = perioddao.findById(Integer
					.valueOf(evaluePeriodId));
			
			if (period.getSalaryStatus().shortValue() == 10){//期间已结算,不允许添加其他薪酬
			   renderText("此期间已结算,不允许添加或修改其他薪酬！");
			   return;
			}
			
			Date now = new Date();
			Employee self = (Employee) request.getSession().getAttribute(
					"session_employee");

			String empId = request.getParameter("empId");
			String itemId = request.getParameter("itemId");
			String itemDesc = request.getParameter("itemDesc");
			String payableMoney = request.getParameter("payableMoney");
			String paidMoney = request.getParameter("paidMoney");
			String taxMoney = request.getParameter("taxMoney");

			OtherSalaryDetailDAO detaildao = new OtherSalaryDetailDAO();
			OtherSalaryDetail itemdetail = null;
			// An absent, empty or literal "null" id means a new record; otherwise the stored row
			// is loaded and every field below is overwritten, keeping only its id and createTime.
			if (itemdetailId == null || "".equals(itemdetailId)
					|| "null".equals(itemdetailId)) {
				itemdetail = new OtherSalaryDetail();
				// The id is the high 64 bits of a random UUID, so it can be negative and carries
				// no order.
				itemdetail.setId(UUID.randomUUID().getMostSignificantBits());
				itemdetail.setCreateTime(now);
			} else {
				itemdetail = detaildao.findById(Long.valueOf(itemdetailId));
			}

			itemdetail.setEmpId(Integer.valueOf(empId));
			itemdetail.setItemId(Integer.valueOf(itemId));
			itemdetail.setDetailDesc(itemDesc);
			itemdetail.setPayableMoney(Double.valueOf(payableMoney));
			itemdetail.setTaxMoney(Double.valueOf(taxMoney));
			itemdetail.setPaidMoney(Double.valueOf(paidMoney));
			// Status 0 marks a live record and del sets 4, so saving a deleted record through this
			// method makes it live again.
			itemdetail.setStatus((short) 0);
			itemdetail.setModifyTime(now);
			itemdetail.setOperateId(self.getEmpId());
			itemdetail.setPeriodId(Integer.valueOf(evaluePeriodId));
			detaildao.save(itemdetail);

			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * Inserts one identical detail per comma-separated id in empIds inside a single transaction,
	 * so either all rows are stored or, after a runtime failure, none are.
	 */
	public void batchsave() {
		try {
			request.getParameter("itemdetailId");
			String evaluePeriodId = request.getParameter("evaluePeriodId");
			
			EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
			EvaluePeriod period = perioddao.findById(Integer
					.valueOf(evaluePeriodId));
			
			if (period.getSalaryStatus().shortValue() == 10){//期间已结算,不允许添加其他薪酬
			   renderText("此期间已结算,不允许添加或修改其他薪酬！");
			   return;
			}
						
			Date now = new Date();
			Employee self = (Employee) request.getSession().getAttribute(
					"session_employee");

			String empIds = request.getParameter("empIds");
			String itemId = request.getParameter("itemId");
			String itemDesc = request.getParameter("itemDesc");
			String payableMoney = request.getParameter("payableMoney");
			String paidMoney = request.getParameter("paidMoney");
			String taxMoney = request.getParameter("taxMoney"); 
			
			String[] empIdArray = empIds.split(",");
			
			OtherSalaryDetailDAO detaildao = new OtherSalaryDetailDAO();
			Session session = detaildao.getSession();
			Transaction tx=session.beginTransaction();
			try {
			
			int num = 0;
			
			for (String empId : empIdArray){
				num++;
				OtherSalaryDetail itemdetail = new OtherSalaryDetail();
				itemdetail.setId(UUID.randomUUID().getMostSignificantBits());
				// A blank or non-numeric entry, as in "1,,2", throws NumberFormatException and
				// rolls back every row of the batch.
				itemdetail.setEmpId(Integer.valueOf(empId));
				itemdetail.setItemId(Integer.valueOf(itemId));
				itemdetail.setDetailDesc(itemDesc);
				itemdetail.setPayableMoney(Double.valueOf(payableMoney));
				itemdetail.setTaxMoney(Double.valueOf(taxMoney));
				itemdetail.setPaidMoney(Double.valueOf(paidMoney));
				itemdetail.setStatus((short) 0);
				itemdetail.setCreateTime(now);
				itemdetail.setModifyTime(now);
				itemdetail.setOperateId(self.getEmpId());
				itemdetail.setPeriodId(Integer.valueOf(evaluePeriodId));
				
				session.save(itemdetail);
				
				// Flushing every 20 saves sends pending inserts to the database in groups; with 45
				// ids the flushes follow the 20th and 40th saves, and commit flushes the last 5.
				if (num % 20 == 0){//批量提交处理
					session.flush();
				}
			}
			
			tx.commit();
			} catch (RuntimeException ex) {
				tx.rollback();
				session.clear();
				throw ex;
			}

			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}

	public void del() {
		try {
			// This reads the parameter "itemDetailId" with a capital D, unlike the "itemdetailId"
			// read by save.
			String itemdetailId = request.getParameter("itemDetailId");

			OtherSalaryDetailDAO detaildao = new OtherSalaryDetailDAO();
			OtherSalaryDetail itemdetail = detaildao.findById(Long
					.valueOf(itemdetailId));
			EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
			// The period comes from the stored record, not the request, so the settled check
			// applies to the period the detail belongs to.
			EvaluePeriod period = perioddao.findById(itemdetail.getPeriodId());
			
			if (period.getSalaryStatus().shortValue() == 10){//期间已结算,不允许添加其他薪酬
			   renderText("此期间已结算,不允许添加或修改其他薪酬！");
			   return;
			}

			// 逻辑删除
			itemdetail.setStatus((short) 4);
			detaildao.save(itemdetail);

			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * Replies with the item's id, code and name joined by "@@@"; with no try block, a bad or
	 * missing itemId throws to the caller instead of replying "fail".
	 */
	public void itemdetail() {
		String itemId = request.getParameter("itemId");
		OtherSalaryItemDAO itemdao = new OtherSalaryItemDAO();
		OtherSalaryItem item = itemdao.findById(Integer.valueOf(itemId));
		renderText(item.getItemId() + "@@@" + item.getItemCode() + "@@@"
				+ item.getItemName());
	}
}
