/*
 * Builds the browsable duty hierarchy, as opposed to the selection trees. The root uses explore
 * behavior and links to welcome.jsp. buildTreeNode recurses from parentId 0, running one DAO query
 * per duty, and every node links to that duty's detail page.
 */
package com.drasario.common.tree.impl;

import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.domain.Duty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @功能 岗位树
 */
public class DutyTreeBuilder {
	public TreeRoot buildTree() {
		TreeRoot root = new TreeRoot();
		root.setBehavior("explore");
		root.setTreeRootName("岗位结构");
		root.setTreeNodes(buildTreeNode(0));
		root.setTreeRootAction("welcome.jsp");
		return root;
	}

	public List buildTreeNode(int id) {
		List list = new ArrayList();
		DutyDAO dao = new DutyDAO();
		List dutys = dao.findByProperty("parentId", id);
		for (Iterator iter = dutys.iterator(); iter.hasNext();) {
			Duty element = (Duty) iter.next();
			TreeNode node = new TreeNode();
			node.setTreeNodeId(element.getDutyId()); // 设置节点ID
			node.setTreeNodeName(element.getDutyName()); // 设置节点名称
			// The duty id is the only query parameter, so duty 7 links to dutyDetail.jsp?dutyId=7.
			// Recursing on that same id gives the node its children.
			node.setTreeNodeAction("dutyDetail.jsp?dutyId=" + element.getDutyId()); // 设置节点链接地址
			node.setTreeNodes(buildTreeNode(element.getDutyId()));
			list.add(node);
		}
		return list;
	}
}
