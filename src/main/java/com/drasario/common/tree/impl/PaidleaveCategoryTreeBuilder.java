/*
 * Builds a flat explore-style tree of paid-leave categories. buildTree creates the root, and
 * buildTreeNode turns each PaidLeaveCategory returned by findAll into a leaf that links to
 * categoryDetail.jsp.
 */
package com.drasario.common.tree.impl;

import com.talvador.dao.hibernate.PaidLeaveCategoryDAO;
import com.talvador.domain.PaidLeaveCategory;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 	休假类别tree
 */
public class PaidleaveCategoryTreeBuilder {
	
	public TreeRoot buildTree(){
		
		TreeRoot root = new TreeRoot();
		root.setBehavior("explore");
		root.setTreeRootName("休假类别");
		root.setTreeNodes(buildTreeNode(0));			

		root.setTreeRootAction("javascript:void(0)");

		return root;
	}	
	
	public List buildTreeNode(int id){
		List list = new ArrayList();
		
		PaidLeaveCategoryDAO dao = new PaidLeaveCategoryDAO();
		List categorys = dao.findAll();
		Iterator iter = categorys.iterator();
		
		while (iter.hasNext()){
			PaidLeaveCategory element = (PaidLeaveCategory)iter.next();
				TreeNode node = new TreeNode();
				node.setTreeNodeId(element.getCategoryId().intValue());
				node.setTreeNodeName(element.getCategoryName());
				// For example, category id 9 gives categoryDetail.jsp?categoryId=9. Every stored
				// category appears, since no status filter is applied.
				node.setTreeNodeAction("categoryDetail.jsp?categoryId="+element.getCategoryId());
				list.add(node);
		}
		
		return list;
	}
}
