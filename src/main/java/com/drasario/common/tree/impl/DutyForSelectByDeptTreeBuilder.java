/*
 * Builds a flat, one-level selection tree of the duties in a single department. buildTree looks up
 * the department's name to label the root, then takes its nodes from buildTreeNode. buildTreeNode
 * queries the matching Duty rows and turns each one into a leaf whose action text begins a
 * selectthis call with the duty id.
 */
package com.drasario.common.tree.impl;

import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.domain.Duty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DutyForSelectByDeptTreeBuilder {
	public TreeRoot buildTree(Integer deptId) {
		DepartmentDAO deptdao =new DepartmentDAO();
		String deptName=deptdao.findById(deptId).getDeptName();
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");
		root.setTreeRootName(deptName+"下属岗位");
		root.setTreeNodes(buildTreeNode(deptId));
		root.setTreeRootAction("javascript:void(0)");
		return root;
	}

	public List buildTreeNode(Integer deptId) {
		List list = new ArrayList();
		DutyDAO dao = new DutyDAO();
		// Only duties with useStatus 0 in the given department are kept, sorted by dutyCode. The
		// id is spliced into the query text, so deptId 5 ends the query with duty.dept.deptId=5
		// order by dutyCode.
		String hql="from com.drasario.domain.Duty as duty where duty.useStatus=0 and duty.dept.deptId="+deptId+" order by dutyCode";
		List dutys = dao.queryByHQL(hql);
		for (Iterator iter = dutys.iterator(); iter.hasNext();) {
			Duty element = (Duty) iter.next();
			TreeNode node = new TreeNode();
			node.setTreeNodeId(element.getDutyId()); // 设置节点ID
			node.setTreeNodeName(element.getDutyName()); // 设置节点名称
			node.setTreeNodeAction("selectthis(" + element.getDutyId() + ","); // 设置节点链接地址
			list.add(node);
		}
		return list;
	}

}
