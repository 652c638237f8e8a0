/*
 * Builds a two-level tree of attendance years, each with its periods beneath it. buildTree calls
 * buildTreeNode(int), which loads every EvalueYear and makes a year node. That year node's
 * children come from the Set overload, fed with the year's periods. Only periods whose
 * salaryStatus is 8 or more become selectable leaves.
 */
package com.drasario.common.tree.impl;

import com.talvador.dao.hibernate.EvalueYearDAO;
import com.talvador.domain.EvaluePeriod;
import com.talvador.domain.EvalueYear;
import com.drasario.common.tree.ITreeBuilder;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;
import com.drasario.common.util.FormatUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EvaluePeriodLockedTreeBuilder implements ITreeBuilder {
	public TreeRoot buildTree() {
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");
		root.setTreeRootName("考勤年度");
		root.setTreeNodes(buildTreeNode(0));
		root.setTreeRootAction("javascript:void(0)");
		return root;
	}

	/**
	 * The id argument is never read; every year returned by findAll becomes a node whatever value
	 * is passed, and buildTree passes 0.
	 */
	public List buildTreeNode(int id) {
		List returnlist = new ArrayList();
		EvalueYearDAO yeardao = new EvalueYearDAO();
		List years = yeardao.findAll();
		for (Iterator iter = years.iterator(); iter.hasNext();) {
			EvalueYear element = (EvalueYear) iter.next();
			TreeNode node = new TreeNode();
			node.setTreeNodeId(element.getId().intValue()); // 设置节点ID
			node.setTreeNodeName(element.getYear().toString()); // 设置节点名称
			node.setTreeNodes(buildTreeNode(element.getPeriods()));
			// Year nodes get a dovoid action and the variable name yeartree. Only period leaves
			// get a selectthis action.
			node.setTreeNodeAction("javascript:dovoid()"); // 设置节点链接地址
			node.setVarName("yeartree");
			returnlist.add(node);
		}

		return returnlist;
	}

	/**
	 * The leaves come out in the Set's iteration order, since nothing here sorts them.
	 */
	public List buildTreeNode(Set list) {
		List returnlist = new ArrayList();
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			EvaluePeriod element = (EvaluePeriod) iter.next();
			// Periods with salaryStatus below 8 are skipped. A year whose periods are all below 8
			// still appears, but with an empty child list.
			if(element.getSalaryStatus().shortValue()>=8){
				String begindate = FormatUtil.formatDate("yyyy年MM月dd日", element.getBeginDate());
				String enddate = FormatUtil.formatDate("yyyy年MM月dd日", element.getEndDate());
				TreeNode node = new TreeNode();
				node.setTreeNodeId(element.getId().intValue()); // 设置节点ID
				node.setTreeNodeName(begindate + "-" + enddate); // 设置节点名称
				node.setTreeNodeAction("selectthis(" + element.getId() + ","); // 设置节点链接地址
				returnlist.add(node);
			}
		}
		return returnlist;
	}
}
