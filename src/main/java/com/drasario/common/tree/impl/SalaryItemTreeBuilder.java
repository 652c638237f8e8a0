/*
 * Builds a flat explore-style tree of salary items. buildTree creates the root, and buildTreeNode
 * makes one leaf per SalaryItem returned by findAll, each linking to categoryDetail.jsp.
 */
package com.drasario.common.tree.impl;

import com.talvador.dao.hibernate.SalaryItemDAO;
import com.talvador.domain.SalaryItem;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 	工资项目tree
 */
public class SalaryItemTreeBuilder {
	
	public TreeRoot buildTree(){
		
		TreeRoot root = new TreeRoot();
		root.setBehavior("explore");
		root.setTreeRootName("薪资项目");
		root.setTreeNodes(buildTreeNode(0));			

		root.setTreeRootAction("javascript:void(0)");

		return root;
	}	
	
	public List buildTreeNode(int id){
		List list = new ArrayList();
		
		SalaryItemDAO dao = new SalaryItemDAO();
		List categorys = dao.findAll();
		Iterator iter = categorys.iterator();
		
		while (iter.hasNext()){
			SalaryItem element = (SalaryItem)iter.next();
				TreeNode node = new TreeNode();
				node.setTreeNodeId(element.getItemId().intValue());
				node.setTreeNodeName(element.getItemName());
				// The parameter here is itemId rather than categoryId, so item id 3 produces
				// categoryDetail.jsp?itemId=3.
				node.setTreeNodeAction("categoryDetail.jsp?itemId="+element.getItemId());
				list.add(node);
		}
		
		return list;
	}
}
