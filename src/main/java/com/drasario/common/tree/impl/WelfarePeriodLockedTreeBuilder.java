/*
 * Builds a two-level tree of evaluation years and their periods for a tree widget. buildTree
 * starts the build with buildTreeNode(0), which ignores its argument and loads every year through
 * the DAO. Each year's children come from the Set overload, which turns that year's periods into
 * leaf nodes.
 */
package com.drasario.common.tree.impl;

import com.talvador.dao.hibernate.EvalueYearDAO;
import com.talvador.domain.EvaluePeriod;
import com.talvador.domain.EvalueYear;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;
import com.drasario.common.util.FormatUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class WelfarePeriodLockedTreeBuilder{

	public TreeRoot buildTree() {
		TreeRoot root=new TreeRoot();
		root.setBehavior("classic");
		root.setTreeRootName("考勤年度");
		root.setTreeNodes(buildTreeNode(0));
		root.setTreeRootAction("javascript:void(0)");
		return root;
	}

	public List buildTreeNode(int id) {		
		List returnlist=new ArrayList();
		// Each year becomes one node, in the order findAll returns them; the int argument plays no
		// part in the query.
		EvalueYearDAO yeardao=new EvalueYearDAO();
		List years=yeardao.findAll();
		Iterator iter=years.iterator();
		while(iter.hasNext()){
			EvalueYear element=(EvalueYear)iter.next();
			TreeNode node=new TreeNode();
			node.setTreeNodeId(element.getId().intValue());
			node.setTreeNodeName(element.getYear().toString());
			// The argument is the year's period collection, so this calls the Set overload rather
			// than recursing on the int version, and the tree stops at depth two.
			node.setTreeNodes(buildTreeNode(element.getPeriods()));
			node.setTreeNodeAction("javascript:dovoid()");
			node.setVarName("yearnode");
			returnlist.add(node);
		}
		return returnlist;
	}

	public List buildTreeNode(Set set) {
		List returnlist=new ArrayList();
		Iterator iter=set.iterator();
		while(iter.hasNext()){
			EvaluePeriod element=(EvaluePeriod)iter.next();
			// Only periods whose welfare status is 8 or higher appear, so status 8 is shown and
			// status 7 is dropped; a year with no such period gets an empty child list.
			if(element.getWelfareStatus().shortValue()>=8){
				String begindate=FormatUtil.formatDate("yyyy年MM月dd日",element.getBeginDate());
				String enddate=FormatUtil.formatDate("yyyy年MM月dd日", element.getEndDate());
				TreeNode node=new TreeNode();
				node.setTreeNodeId(element.getId().intValue());
				node.setTreeNodeName(begindate+"-"+enddate);
				// For a period with id 12, the action string is "selectthis(12,".
				node.setTreeNodeAction("selectthis("+element.getId()+",");
				returnlist.add(node);
			}
		}
		return returnlist;
	}

}
