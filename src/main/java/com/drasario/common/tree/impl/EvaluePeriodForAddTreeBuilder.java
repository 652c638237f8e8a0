/*
 * Offers a short, flat list of attendance periods to choose from. buildTree sets the root label
 * and a do-nothing root action. buildTreeNode queries the periods and labels each one with its
 * formatted begin and end dates. Each node's action begins a selectthis call with the period id.
 */
package com.drasario.common.tree.impl;

import com.talvador.dao.hibernate.EvaluePeriodDAO;
import com.talvador.domain.EvaluePeriod;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;
import com.drasario.common.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class EvaluePeriodForAddTreeBuilder {
	public TreeRoot buildTree() {
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");
		root.setTreeRootName("请选择考勤期间");
		root.setTreeNodes(buildTreeNode());
		root.setTreeRootAction("javascript:void(0)");
		return root;
	}

	public List buildTreeNode() {
		List returnlist = new ArrayList();
		EvaluePeriodDAO perioddao = new EvaluePeriodDAO();
		// Only periods with attendanceStatus below 8 qualify, earliest beginDate first.
		String hql = "from com.talvador.domain.EvaluePeriod where attendanceStatus<8 order by beginDate";
		// The pagination arguments 0 and 3 restrict which of the ordered rows come back.
		List<EvaluePeriod> querylist = perioddao.queryByHQLForPagination(hql, 0, 3);
		for (EvaluePeriod element : querylist) {
			// Both dates use the pattern yyyy年MM月dd日, and the node name joins them with a hyphen
			// as begin-end.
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
