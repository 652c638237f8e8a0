/*
 * Builds an explore-style tree of attendance years. buildTree creates the root and fills it from
 * buildTreeNode, which loads every EvalueYear through its DAO and turns each one into a leaf node.
 */
package com.drasario.common.tree.impl;

import com.talvador.dao.hibernate.EvalueYearDAO;
import com.talvador.domain.EvalueYear;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 	考勤年度tree
 */
public class EvalueYearTreeBuilder {
	
	public TreeRoot buildTree(){
		
		TreeRoot root = new TreeRoot();
		root.setBehavior("explore");
		root.setTreeRootName("考勤年度");
		// Only one level is built here: no node is given children, so the root holds a flat list
		// of years in whatever order findAll returns them.
		root.setTreeNodes(buildTreeNode(0));			

		root.setTreeRootAction("javascript:void(0)");

		return root;
	}	
	
	public List buildTreeNode(int id){
		List list = new ArrayList();
		
		EvalueYearDAO dao = new EvalueYearDAO();
		List groups = dao.findAll();
		Iterator iter = groups.iterator();
		
		while (iter.hasNext()){
			EvalueYear element = (EvalueYear)iter.next();
				TreeNode node = new TreeNode();
				node.setTreeNodeId(element.getId().intValue());
				node.setTreeNodeName(element.getYear().toString());
				// For example, a record with id 5 gets the action yearDetail.jsp?Id=5.
				node.setTreeNodeAction("yearDetail.jsp?Id="+element.getId());
				list.add(node);
		}
		
		return list;
	}
}
