/*
 * Builds the whole duty hierarchy for a selection dialog. buildTree starts at parentId 0, and
 * buildTreeNode recurses depth-first, issuing one DAO query per duty. Each node gets its children
 * attached before it is added to its parent's list.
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
 * @功能 岗位查询树
 */
public class DutyForSelectForQueryTreeBuilder {
	public TreeRoot buildTree() {
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");
		root.setTreeRootName("岗位结构");
		root.setTreeNodes(buildTreeNode(0));
		root.setTreeRootAction("javascript:void(0)");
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
			node.setTreeNodeAction("selectthis(" + element.getDutyId() + ","); // 设置节点链接地址
			// Recursion ends where a duty has no children, because the query for its id then
			// returns an empty list. A parentId cycle in the data would never end it.
			node.setTreeNodes(buildTreeNode(element.getDutyId()));
			list.add(node);
		}
		return list;
	}
}
