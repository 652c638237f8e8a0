/*
 * Request handlers for customers and customer categories. Each one reads form parameters from the
 * request, checks them, writes through the DAOs, and answers the client with renderText:
 * "success", "fail", or a message naming the first rule that failed. Categories form a tree
 * through parentId, with 0 as the root. The isFinal flag marks a leaf: saving a child under a leaf
 * parent clears the parent's flag, and deleting a parent's last child sets it again.
 * hasCustCategoryUsed counts customers that point at a category. Any exception is caught, printed,
 * and answered with "fail".
 */
package org.britenor.cc.business;

import com.talvador.business.AbstractBusiness;
import com.drasario.common.util.ValidateUtil;

import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.britenor.cc.dao.CustCategoryDAO;
import org.britenor.cc.dao.CustomerDAO;
import org.britenor.cc.domain.CustCategory;
import org.britenor.cc.domain.Customer;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class CustomerBusiness extends AbstractBusiness
{

	public CustomerBusiness(HttpServletRequest request,
			HttpServletResponse response)
	{
		super(request, response);
	}
	
	/**
	 * An empty id creates a customer whose id is the high 64 bits of a random UUID; otherwise the
	 * stored customer is loaded and overwritten. The checks run in a fixed order (numeric code,
	 * unique code, unique name, no comma in name), and the first one that fails replies and
	 * returns before anything is saved.
	 */
	public void saveCustomer() {
		try {
			String id = request.getParameter("id");
			String code = request.getParameter("code");
			String name = request.getParameter("name");
			String shortName = request.getParameter("shortName");
			String telephone = request.getParameter("telephone");
			String address = request.getParameter("address");
			String postcode = request.getParameter("postcode");
			String useStatus = request.getParameter("useStatus");
			String categoryId = request.getParameter("categoryId");
			String description = request.getParameter("description");
			String areaId = request.getParameter("areaId");
			
			
			if (!ValidateUtil.isNumeric(code)) {
				renderText("编号应该输入数字！");
				return;
			}
			
			Customer cust = null;
			CustomerDAO custdao = new CustomerDAO();
			if (ValidateUtil.isNull(id)) {
				cust = new Customer();
				cust.setId(UUID.randomUUID().getMostSignificantBits());
			} else {
				// If no row matches and findById yields null, the getCode call below throws, and
				// the catch answers "fail".
				cust = custdao.findById(Long.valueOf(id));
			}
			
			if (!custdao.isPropertyUnique("code", code, cust.getCode())) {
				renderText("编号不允许重复！");
				return;
			}
			
			if (!custdao.isPropertyUnique("name", name, cust.getName())) {
				renderText("名称不允许重复！");
				return;
			}
			
			// A missing name parameter makes this call throw, and the reply is "fail".
			if (name.contains(",")) {
				renderText("名称中不允许特殊符号“,”");
				return;
			}
			
			cust.setAddress(address);
			cust.setCode(code);
			cust.setName(name);
			cust.setTelephone(telephone);
			cust.setPostcode(postcode);
			// Short.valueOf and Long.valueOf throw NumberFormatException on a missing or
			// non-numeric value. The catch then replies "fail", and because save comes later,
			// nothing is stored.
			cust.setUseStatus(Short.valueOf(useStatus));
			cust.setCategoryId(Long.valueOf(categoryId));
			cust.setShortName(shortName);
			cust.setDescription(description);
			cust.setAreaId(Long.valueOf(areaId));
			
			custdao.save(cust);
			
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * parentId and useStatus are parsed before any check, so if either is missing the reply is
	 * "fail". A new category starts as a leaf. An edited category must still exist and must pass
	 * the status rules below. After that, one transaction covers both the parent's update and the
	 * save of this category.
	 */
	public void saveCustCategory() {
		try {
			String id = request.getParameter("id");
			long parentId = Long.valueOf(request.getParameter("parentId"));
			
			String code = request.getParameter("code");
			String name = request.getParameter("name");
			String description = request.getParameter("description");
			short useStatus = Short.valueOf(request.getParameter("useStatus"));
			
			if (!ValidateUtil.isNumeric(code)) {
				renderText("编号应该输入数字！");
				return;
			}
			
			CustCategory category = null;
			CustCategoryDAO dao = new CustCategoryDAO();
			
			if (ValidateUtil.isNull(id)) {
				category = new CustCategory();
				category.setId(UUID.randomUUID().getMostSignificantBits());
				category.setIsFinal(true);
			} else { 
				category = dao.findById(Long.valueOf(id));
				//类别已被删除
				if (category == null) {
					renderText("此类别已删除，不允许修改！");
					return;
				}
				
				// From these checks and messages, useStatus 0 means in use and 1 means stopped.
				// Setting 0 needs a parent that is not 1, and any other value needs no child in
				// use.
				if(useStatus == 0) {
					//查找上级，如果上级属于停用状态，则禁止启用
					if (parentId != 0l && dao.findById(parentId).getUseStatus() == 1) {
						renderText("上级是停用状态时，不允许启用！");
						return;
					}
				} else {
					//将当前非停用状态修改成停用状态时，应该判断是否包含下级，有下级无法停用
					String subhql = "select count(*) from org.britenor.cc.domain.CustCategory where useStatus=0 and parentId=" + id;
					if (dao.queryCountByHQL(subhql) > 0) {
						renderText("存在在用下级，不允许停用！");
						return;
					}
				}
				
			}
			
			// Every early return after this point calls rollback. For example, a duplicate code
			// found after the parent was marked non-leaf undoes that change, so the parent stays a
			// leaf.
			Session hsession = dao.getSession();
			Transaction tx = hsession.beginTransaction();
			
			//父级 0代表根类别
			if (parentId != 0l) {
				CustCategory parentCategory = dao.findById(parentId);
				//上级已停用时不允许增加下级
				if (parentCategory.getUseStatus() == 1) {
					renderText("上级类别已停用，不允许增加下级！");
					tx.rollback();
					return;
				}
				
				//上级原为末级时，改为非末级
				if (parentCategory.getIsFinal()) {
					//父类存在使用下就不能Final
					if (hasCustCategoryUsed(parentCategory)) {
						renderText("上级类别已使用，不允许增加下级！");
						tx.rollback();
						return;
					}
					
					parentCategory.setIsFinal(false);
					hsession.save(parentCategory);
				}
			}
			
			// The record's current code and name are passed along with the new values, so a
			// category that keeps its own code or name is compared against that value.
			if(!dao.isPropertyUnique("code", code, category.getCode())) {
				renderText("编号不允许重复！");
				tx.rollback();
				return;
			}
			
			if(!dao.isPropertyUnique("name", name, category.getName())) {
				renderText("名称不允许重复！");
				tx.rollback();
				return;
			}
		
			category.setCode(code);
			category.setName(name);
			category.setParentId(parentId);
			category.setDescription(description);
			category.setUseStatus(useStatus);
			
			hsession.save(category);
			tx.commit();			
			
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletion is refused when the category is already gone, has customers, or has any child in
	 * any status. Otherwise the parent is updated and the row is deleted in one transaction.
	 */
	public void delCustCategory() {
		try {
			long id = Long.valueOf(request.getParameter("id"));
			CustCategoryDAO dao = new CustCategoryDAO();
			
			CustCategory category = dao.findById(id);
			if (category == null) {
				renderText("此类别已删除，不允许重复删除！");
				return;
			}
			
			//已使用就不能删除
			if (hasCustCategoryUsed(category)) {
				renderText("此类别已使用，不允许删除！");
				return;
			}
			
			//存在下级就不能删除
			String subhql = "select count(*) from org.britenor.cc.domain.CustCategory where parentId=" + id;
			if (dao.queryCountByHQL(subhql) > 0) {
				renderText("存在下级类别，不允许删除！");
				return;
			}
			
			Session hsession = dao.getSession();
			Transaction tx = hsession.beginTransaction();
			
			//先判断父级是否只有自己一个下级，是就修改成final
			if (category.getParentId() != 0l) {
				CustCategory parentCategory = dao.findById(category.getParentId());
				// The parent's children are counted excluding this category. If a parent has
				// children A and B, deleting A counts 1 and the parent stays a non-leaf. Deleting
				// an only child counts 0, and the parent becomes a leaf again.
				long parentSubCount = dao.queryCountByHQL("select count(*) from org.britenor.cc.domain.CustCategory where parentId=" + parentCategory.getId() + " and id!=" + category.getId());
				if (parentSubCount == 0) {
					parentCategory.setIsFinal(true);
					hsession.save(parentCategory);
				}
			}

			hsession.delete(category);
			tx.commit();
			
			renderText("success");
			
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 类别是否已有客户使用
	 */
	public boolean hasCustCategoryUsed(CustCategory category) {
		// Only direct references are counted. A customer filed under a child category does not
		// make the parent count as used.
		CustCategoryDAO dao = new CustCategoryDAO();
		String useHQL = "select count(*) from org.britenor.cc.domain.Customer where categoryId=" + category.getId();
		int useCount = dao.queryCountByHQL(useHQL);
		if (useCount > 0) {
			return true;
		}
		
		return false;
	}
	
}
