/*
 * Maintains per-employee salary exception entries. save creates or edits a detail linking an
 * employee, an item, a description and an amount; del retires one; itemdetail returns an item's
 * fields as text. useStatus 0 marks an active entry and 1 a retired one. save refuses any entry
 * that would give an employee a second active detail for one item, answering "fail02".
 */
package com.talvador.business;

import com.talvador.dao.hibernate.SalaryExceptItemDAO;
import com.talvador.dao.hibernate.SalaryExceptItemDetailDAO;
import com.talvador.domain.SalaryExceptItem;
import com.talvador.domain.SalaryExceptItemDetail;
import com.drasario.dao.hibernate.EmployeeDAO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SalaryExceptBusiness extends AbstractBusiness{

	public SalaryExceptBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request,response);
	}
	
	
	public void save(){
		try {
			String itemdetailId = request.getParameter("itemdetailId");
			// new except item
			if(itemdetailId==null || "".equals(itemdetailId) || "null".equals(itemdetailId)){
				SalaryExceptItemDetailDAO detaildao = new SalaryExceptItemDetailDAO();
				SalaryExceptItemDetail itemdetail = new SalaryExceptItemDetail();
				String empId = request.getParameter("empId");
				String itemId = request.getParameter("itemId");
				// empId and itemId pass through Integer.valueOf before being joined into the
				// query, so non-numeric input throws and yields "fail" instead of reaching the
				// HQL.
				String validateHql="select count(*) from com.talvador.domain.SalaryExceptItemDetail where empId="+Integer.valueOf(empId)+" and itemId="+Integer.valueOf(itemId)+" and useStatus=0";
				int size = detaildao.queryCountByHQL(validateHql);
				if(size>0){
					renderText("fail02");
					return;
				}
				String itemDesc = request.getParameter("itemDesc");
				String money = request.getParameter("money");
				itemdetail.setEmployee(new EmployeeDAO().findById(Integer.valueOf(empId)));
				itemdetail.setItem(new SalaryExceptItemDAO().findById(Integer.valueOf(itemId)));
				itemdetail.setItemDesc(itemDesc);
				itemdetail.setMoney(Double.valueOf(money));
				itemdetail.setUseStatus((short)0);
				detaildao.save(itemdetail);
				renderText("success");
			// update except item
			}else{
				SalaryExceptItemDetailDAO detaildao = new SalaryExceptItemDetailDAO();
				SalaryExceptItemDetail itemdetail = detaildao.findById(Integer.valueOf(itemdetailId));
				String empId = request.getParameter("empId");
				String itemId = request.getParameter("itemId");
				// The edited entry excludes itself. Example: employee 5 has active detail 7 for
				// item 3. Editing 7 counts 0 and saves, while creating another entry for item 3
				// counts 1 and answers "fail02".
				String validateHql="select count(*) from com.talvador.domain.SalaryExceptItemDetail where empId="+Integer.valueOf(empId)+" and itemId="+Integer.valueOf(itemId)+" and useStatus=0 and id !="+Integer.valueOf(itemdetailId);
				int size = detaildao.queryCountByHQL(validateHql);
				if(size<=0){
					String itemDesc = request.getParameter("itemDesc");
					String money = request.getParameter("money");
					itemdetail.setEmployee(new EmployeeDAO().findById(Integer.valueOf(empId)));
					itemdetail.setItem(new SalaryExceptItemDAO().findById(Integer.valueOf(itemId)));
					itemdetail.setItemDesc(itemDesc);
					itemdetail.setMoney(Double.valueOf(money));
					// Saving an edit also reactivates a retired entry.
					itemdetail.setUseStatus((short)0);
					detaildao.save(itemdetail);
					renderText("success");
				}else{
					renderText("fail02");
				}
			}
			
			
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	

	public void del(){
		try{
			String itemdetailId = request.getParameter("itemDetailId");
			SalaryExceptItemDetailDAO detaildao = new SalaryExceptItemDetailDAO();
			SalaryExceptItemDetail itemdetail = detaildao.findById(Integer.valueOf(itemdetailId));
			// Soft delete: the row stays but no longer counts in save's duplicate check.
			itemdetail.setUseStatus((short)1);
			detaildao.save(itemdetail);
			renderText("success");
		}catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * Renders id, code, name and a sign label joined by "@@@". CaculateSymbols 1 gives the add
	 * label and any other value the subtract label. A missing or non-numeric itemId throws to the
	 * caller, since there is no try block.
	 */
	public void itemdetail(){
		String itemId = request.getParameter("itemId");
		SalaryExceptItemDAO itemdao = new SalaryExceptItemDAO();
		SalaryExceptItem item = itemdao.findById(Integer.valueOf(itemId));
		renderText(item.getItemId()+"@@@"+item.getItemCode()+"@@@"+item.getItemName()+"@@@"+
				(item.getCaculateSymbols()==1?"加":"减"));
	}
}
