/*
 * Builds a one-level selection list of active duties marked as salary leader posts, ordered by
 * duty code. Each node starts a selectthis call with the duty id, so duty 8 gets selectthis(8, as
 * its action.
 */
package com.drasario.common.tree.impl;

import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.domain.Duty;

import java.util.ArrayList;
import java.util.List;

public class DutyForSalaryLeaderTreeBuilder {
	public TreeRoot buildTree() {
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");

		root.setTreeRootName("薪资主管岗位");
		root.setTreeNodes(buildTreeNode());
		root.setTreeRootAction("javascript:void(0)");
		return root;
	}

	public List buildTreeNode() {
		List list = new ArrayList();
		DutyDAO dao = new DutyDAO();
		// Both useStatus=0 and isSalaryLeader=1 must hold, and no nesting by parent applies.
		String hql = "from com.drasario.domain.Duty as duty where duty.useStatus=0 and isSalaryLeader=1 order by dutyCode";
		List<Duty> dutys = dao.queryByHQL(hql);
		for (Duty element : dutys) {
			TreeNode node = new TreeNode();
			node.setTreeNodeId(element.getDutyId());
			node.setTreeNodeName(element.getDutyName());
			node.setTreeNodeAction("selectthis(" + element.getDutyId() + ",");
			list.add(node);
		}
		return list;
	}
}
