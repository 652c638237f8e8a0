/*
 * Lists the active welfare-leader duties as a flat, one-level tree. buildTree sets the root label
 * and a do-nothing root action. buildTreeNode queries duties with isWelfareLeader equal to 1,
 * drops the inactive ones, and maps the rest to leaves whose action begins a selectthis call with
 * the duty id.
 */
package com.drasario.common.tree.impl;

import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.domain.Duty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DutyForSelectWelfareTreeBuilder {
	public TreeRoot buildTree() {
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");
		root.setTreeRootName("福利主管岗位");
		root.setTreeNodes(buildTreeNode());
		root.setTreeRootAction("javascript:void(0)");
		return root;
	}

	public List buildTreeNode() {
		List list = new ArrayList();
		DutyDAO dao = new DutyDAO();
		List dutys = dao.findByProperty("isWelfareLeader", Short.valueOf("1"));
		for (Iterator iter = dutys.iterator(); iter.hasNext();) {
			Duty element = (Duty) iter.next();
			// The filter runs in memory after the query: only duties with useStatus 0 become
			// nodes, so an inactive welfare-leader duty is left out of the list.
			if(element.getUseStatus()==0){
				TreeNode node = new TreeNode();
				node.setTreeNodeId(element.getDutyId()); // 设置节点ID
				node.setTreeNodeName(element.getDutyName()); // 设置节点名称
				node.setTreeNodeAction("selectthis(" + element.getDutyId() + ","); // 设置节点链接地址
				list.add(node);
			}
		}
		return list;
	}

}
