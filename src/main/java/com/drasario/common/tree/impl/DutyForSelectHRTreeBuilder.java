/*
 * Lists every duty whose isHRLeader property equals 1 as a flat, one-level tree. buildTree sets
 * the fixed root label and a do-nothing root action. buildTreeNode maps each found Duty to a leaf
 * whose action begins a selectthis call with the duty id.
 */
package com.drasario.common.tree.impl;

import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.domain.Duty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DutyForSelectHRTreeBuilder {
	public TreeRoot buildTree() {
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");
		root.setTreeRootName("考勤主管岗位");
		root.setTreeNodes(buildTreeNode());
		root.setTreeRootAction("javascript:void(0)");
		return root;
	}

	public List buildTreeNode() {
		List list = new ArrayList();
		DutyDAO dao = new DutyDAO();
		// The flag value is passed as a Short 1, not an int literal. Unlike the welfare builder,
		// this one does not check useStatus, so disabled duties are listed too.
		List dutys = dao.findByProperty("isHRLeader", Short.valueOf("1"));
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
