/*
 * Always offers exactly two periods: the current salary period and the one after it. buildTreeNode
 * fetches both through the period DAO and shows each one as a leaf named by its formatted begin
 * and end dates. Each leaf's action begins a selectthis call with the period id.
 */
package com.drasario.common.tree.impl;

import com.talvador.dao.hibernate.EvaluePeriodDAO;
import com.talvador.domain.EvaluePeriod;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;
import com.drasario.common.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class EvaluePeriodNoSettledTreeBuilder {
	public TreeRoot buildTree() {
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");
		root.setTreeRootName("请选择期间");
		root.setTreeNodes(buildTreeNode());
		root.setTreeRootAction("javascript:void(0)");
		return root;
	}

	public List buildTreeNode() {
		List returnlist = new ArrayList();
		EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
		List<EvaluePeriod> querylist =new ArrayList<EvaluePeriod>();
		EvaluePeriod curperiod=perioddao.getCurrentSalaryPeriod();
		querylist.add(curperiod);
		// The second entry is whatever period getNextPeriod returns for the current period's end
		// date, so the order is always current first, then next.
		querylist.add(perioddao.getNextPeriod(curperiod.getEndDate()));
		for (EvaluePeriod element : querylist) {
			// Both dates use the pattern yyyy年MM月dd日, and they are joined as begin-end to form the
			// node name.
			String begindate = FormatUtil.formatDate("yyyy年MM月dd日", element.getBeginDate());
			String enddate = FormatUtil.formatDate("yyyy年MM月dd日", element.getEndDate());
			TreeNode node = new TreeNode();
			node.setTreeNodeId(element.getId().intValue()); // 设置节点ID
			node.setTreeNodeName(begindate + "-" + enddate); // 设置节点名称
			node.setTreeNodeAction("selectthis(" + element.getId() + ","); // 设置节点链接地址
			returnlist.add(node);
		}
		return returnlist;
	}

}
