/*
 * Builds the full duty hierarchy for selection, starting from duties with parentId 0.
 * buildTreeNode calls itself for every duty, running one DAO query per duty, so each duty's node
 * carries its whole subtree.
 */
package com.drasario.common.tree.impl;

import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.domain.Duty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DutyForSelectTreeBuilder {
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
			// A duty with id 7 gets the action text selectthis(7, and the next line fills its
			// subtree from another query for parentId 7.
			node.setTreeNodeAction("selectthis(" + element.getDutyId() + ","); // 设置节点链接地址
			node.setTreeNodes(buildTreeNode(element.getDutyId()));
			list.add(node);
		}
		return list;
	}

}
