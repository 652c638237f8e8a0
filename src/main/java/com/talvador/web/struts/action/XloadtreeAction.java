/*
 * Builds one level of a department or duty tree as XML. actionmethod picks the entity, parentId
 * picks the level, and each active child row becomes a TreeNode serialized inside a tree element.
 * For each row a count query checks for children; if there are any, the node gets an xmlSrc URL
 * pointing back to this action with that row's id, so the client loads the next level by calling
 * the same action again. The two branches mirror each other and differ only in DAO, entity fields
 * and ordering column.
 */
package com.talvador.web.struts.action;

import com.drasario.common.tree.domain.TreeNode;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.domain.Department;
import com.drasario.domain.Duty;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class XloadtreeAction extends Action {

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {

		String actionmethod = request.getParameter("actionmethod");

		if ("dept".equals(actionmethod)) {
			DepartmentDAO deptdao = new DepartmentDAO();
			// Only an integer string or null can come back from digitsOrNull, and null enters the
			// query as the word null.
			String parentId = digitsOrNull(request.getParameter("parentId"));

			String hql = "from com.drasario.domain.Department as dept where dept.useStatus=0 and dept.parentId=";
			String orderby = " order by dept.deptCode";
			// Rows are limited to useStatus 0 and ordered by department code, which fixes the
			// order of the nodes in the XML.
			List<Department> querylist = deptdao.queryByHQL(hql + parentId + orderby);
			StringBuffer treexml = new StringBuffer();
			treexml.append("<tree>");
			for (Department element : querylist) {
				TreeNode node = new TreeNode();
				node.setTreeNodeId(element.getDeptId());
				node.setTreeNodeName(element.getDeptName());
				node.setLoadTree(false);
				// The count reuses the same filter with this row's id as the parent, so it counts
				// active children; department 12 gives select count(*) from ... dept.parentId=12.
				// This adds one query per returned row.
				String counthql = "select count(*) " + hql + element.getDeptId();
				int subsize = deptdao.queryCountByHQL(counthql);
				// 有子部门时按需异步加载下一层
				if (subsize > 0) {
					node.setLoadTree(true);
					// The ampersands are already written as &amp; inside the URL, and
					// Math.random() makes every URL differ, so a previously fetched level is not
					// served from cache.
					node.setXmlSrc(request.getContextPath()
							+ "/xloadtree.do?actionmethod=dept&amp;parentId="
							+ element.getDeptId() + "&amp;" + Math.random());
				}
				// The click handler receives the id, the name and the child count, so the page can
				// tell a leaf (count 0) from a node with children.
				node.setTreeNodeAction("javascript:selectthis('" + element.getDeptId() + "','"
						+ element.getDeptName() + "','" + subsize + "');");
				treexml.append(node.toXML());
			}
			treexml.append("</tree>");
			// The declared encoding matches the bytes, which are converted explicitly to UTF-8 and
			// written to the raw output stream.
			response.setContentType("application/xml");
			response.setCharacterEncoding("UTF-8");
			try {
				response.getOutputStream().write(treexml.toString().getBytes("UTF-8"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if ("duty".equals(actionmethod)) {
			DutyDAO dutydao = new DutyDAO();
			String parentId = digitsOrNull(request.getParameter("parentId"));

			String hql = "from com.drasario.domain.Duty as duty where duty.useStatus=0 and duty.parentId=";
			String orderby = " order by duty.dutyCode";
			List<Duty> querylist = dutydao.queryByHQL(hql + parentId + orderby);
			StringBuffer treexml = new StringBuffer();
			treexml.append("<tree>");
			for (Duty element : querylist) {
				TreeNode node = new TreeNode();
				node.setTreeNodeId(element.getDutyId());
				node.setTreeNodeName(element.getDutyName());
				node.setLoadTree(false);
				// Same child count as the department branch, here with the duty id as the parent
				// and the duty table's useStatus filter.
				String counthql = "select count(*) " + hql + element.getDutyId();
				int subsize = dutydao.queryCountByHQL(counthql);
				if (subsize > 0) {
					node.setLoadTree(true);
					node.setXmlSrc(request.getContextPath()
							+ "/xloadtree.do?actionmethod=duty&amp;parentId="
							+ element.getDutyId() + "&amp;" + Math.random());
				}

				node.setTreeNodeAction("javascript:selectthis('" + element.getDutyId() + "','"
						+ element.getDutyName() + "','" + subsize + "');");
				treexml.append(node.toXML());
			}
			treexml.append("</tree>");
			response.setContentType("application/xml");
			response.setCharacterEncoding("UTF-8");
			try {
				response.getOutputStream().write(treexml.toString().getBytes("UTF-8"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	// 只允许整数进入HQL，其余一律按 null 处理
	private static String digitsOrNull(String value) {
		// Same check as in WorkpriceAction: null, an empty string or any non-digit character
		// besides a single leading minus yields null.
		if (value != null && value.matches("-?\\d+")) {
			return value;
		}
		return null;
	}

}
