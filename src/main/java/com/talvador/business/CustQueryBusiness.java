/*
 * Handles the query-setup requests: each public method reads request parameters, loads or builds a
 * template, group or page through a DAO, saves it, and answers with the text "success" or "fail"
 * through renderText. Saving a template writes the template, the items parsed from templateJSON
 * and the order-by rows parsed from orderbyJSON inside one Hibernate transaction. On update, the
 * old items and order-by rows are deleted before the new ones go in. Deleting a template only sets
 * its use status to 1.
 */
package com.talvador.business;

import com.talvador.dao.hibernate.QueryGroupDAO;
import com.talvador.dao.hibernate.QueryPageDAO;
import com.talvador.dao.hibernate.QueryTemplateDAO;
import com.talvador.domain.QueryGroup;
import com.talvador.domain.QueryPage;
import com.talvador.domain.QueryTemplate;
import com.talvador.domain.QueryTemplateItem;
import com.talvador.domain.QueryTemplateOrderby;
import com.drasario.common.custquery.helper.ParseJSON;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class CustQueryBusiness extends AbstractBusiness {

	public CustQueryBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * 保存方案
	 */
	public void savetemplate() {
		// Declared outside the try so the catch can roll back; it stays null if the failure comes
		// before beginTransaction, and then no rollback is tried.
		Transaction tx = null;
		try {
			// Read from the HTTP session and used only as the creator of a new template.
			Integer empid = (Integer) request.getSession()
					.getAttribute("empid");

			Date now = new Date();
			String templateId = request.getParameter("templateId");
			String templateName = request.getParameter("templateName");
			String templateJSON = request.getParameter("templateJSON");
			String orderbyJSON = request.getParameter("orderbyJSON");
			String templateDesc = request.getParameter("templateDesc");
			ParseJSON parser = new ParseJSON();
			QueryTemplateDAO templatedao = new QueryTemplateDAO();

			// An id that is absent, empty or the literal text "null" takes the insert branch; any
			// other value must parse as an Integer, or the catch answers "fail".
			if (templateId != null && !"".equals(templateId)
					&& !"null".equals(templateId)) {
				// 更新
				QueryTemplate template = templatedao.findById(Integer
						.valueOf(templateId));
				template.setModifyTime(now);
				template.setTemplateDesc(templateDesc);
				template.setTemplateName(templateName);
				// Parsing runs before the transaction opens, so if it throws, no transaction has
				// started yet.
				List<QueryTemplateItem> itemlist = parser
						.parseJsonToItems(templateJSON);
				Session session = templatedao.getSession();
				tx = session.beginTransaction();
				session.save(template);
				String delitemhql = "delete from com.talvador.domain.QueryTemplateItem where template.templateId="
						+ templateId;
				String delorderbyhql = "delete from com.talvador.domain.QueryTemplateOrderby where templateId="
						+ templateId;
				// Old rows are removed first, so the template ends up with exactly the posted
				// items and order-bys rather than old plus new ones. Items are matched through
				// their template relation, order-bys through their plain templateId column.
				session.createQuery(delitemhql).executeUpdate();
				session.createQuery(delorderbyhql).executeUpdate();
				for (QueryTemplateItem item : itemlist) {
					item.setTemplate(template);
					session.save(item);
				}
				List<QueryTemplateOrderby> orderbylist = parser
						.parseJsonToOrderbys(orderbyJSON);
				for (QueryTemplateOrderby orderby : orderbylist) {
					// Order-by rows store the template id as a value, not as a reference to the
					// template.
					orderby.setTemplateId(template.getTemplateId());
					session.save(orderby);
				}
				tx.commit();
			} else {
				// 保存
				String pageId = request.getParameter("pageId");
				String templateType = request.getParameter("templateType");
				QueryTemplate template = new QueryTemplate();
				template.setCreateTime(now);
				template.setCreateEmpId(empid);
				template.setPageId(Integer.valueOf(pageId));
				// New templates start at status 0; deltemplate sets 1.
				template.setUseStatus((short) 0);
				template.setModifyTime(now);
				template.setTemplateCode("");
				template.setTemplateDesc(templateDesc);
				template.setTemplateType(Short.valueOf(templateType));
				template.setTemplateName(templateName);

				List<QueryTemplateItem> itemlist = parser
						.parseJsonToItems(templateJSON);
				Session session = templatedao.getSession();
				tx = session.beginTransaction();
				// The template is saved before its children so items can point to it and order-by
				// rows can copy its id.
				session.save(template);
				for (QueryTemplateItem item : itemlist) {
					item.setTemplate(template);
					session.save(item);
				}

				List<QueryTemplateOrderby> orderbylist = parser
						.parseJsonToOrderbys(orderbyJSON);
				for (QueryTemplateOrderby orderby : orderbylist) {
					orderby.setTemplateId(template.getTemplateId());
					session.save(orderby);
				}
				tx.commit();
			}
			// Reached only after the commit in either branch.
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
			// Rollback is tried only while the transaction is active; a failing rollback is
			// printed and swallowed, so the reply stays "fail".
			if (tx != null && tx.isActive()) {
				try {
					tx.rollback();
				} catch (Exception re) {
					re.printStackTrace();
				}
			}
		}
	}

	public void loadtemplate() {
		ParseJSON parser = new ParseJSON();
		// There is no try here, so a missing or non-numeric templateId throws out of the method
		// instead of answering "fail".
		Integer templateId = Integer.valueOf(request.getParameter("templateId"));
		renderText(parser.getTemplateJSON(templateId));
	}

	public void savegroup() {
		try {
			String groupId = request.getParameter("groupId");
			String groupType = request.getParameter("groupType");
			QueryGroupDAO groupdao = new QueryGroupDAO();
			QueryGroup group = null;
			// Same id rule as savetemplate: an existing group is edited, otherwise a new one is
			// filled in.
			if (groupId != null && !"".equals(groupId)
					&& !"null".equals(groupId)) {
				group = groupdao.findById(Integer.valueOf(groupId));
			} else {
				group = new QueryGroup();
			}

			String groupCode = request.getParameter("groupCode");
			String groupName = request.getParameter("groupName");
			String groupDesc = request.getParameter("groupDesc");
			String useStatus = request.getParameter("useStatus");
			String attributeString = request.getParameter("attributeString");
			group.setGroupCode(groupCode);
			group.setGroupName(groupName);
			group.setGroupDesc(groupDesc);
			group.setAttributeString(attributeString);

			// If either value is null or non-numeric, Short.valueOf throws before save, so nothing
			// is written and the reply is "fail".
			group.setUseStatus(Short.valueOf(useStatus));
			group.setGroupType(Short.valueOf(groupType));
			groupdao.save(group);
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}

	public void savepage() {
		try {
			// pageId must parse as an Integer; only the group string of the loaded page is
			// replaced.
			Integer pageId = Integer.valueOf(request.getParameter("pageId"));
			QueryPageDAO pagedao = new QueryPageDAO();
			QueryPage page = pagedao.findById(pageId);
			String groupString = request.getParameter("groupString");
			page.setGroupString(groupString);
			pagedao.save(page);
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}

	public void deltemplate() {
		try {
			String templateId = request.getParameter("templateId");
			QueryTemplateDAO templatedao = new QueryTemplateDAO();
			QueryTemplate template = templatedao.findById(Integer
					.valueOf(templateId));
			// The row stays in the table; only its use status changes to 1.
			template.setUseStatus((short)1);
			templatedao.save(template);
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
}
