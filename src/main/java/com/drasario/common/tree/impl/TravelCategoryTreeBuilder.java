/*
 * Builds a flat explore-style tree of business-travel categories as an ITreeBuilder. buildTree
 * sets up the root, and buildTreeNode loads every TravelCategory row through its DAO. Each row
 * becomes one leaf that opens categoryDetail.jsp.
 */
package com.drasario.common.tree.impl;

import com.talvador.dao.hibernate.TravelCategoryDAO;
import com.talvador.domain.TravelCategory;
import com.drasario.common.tree.ITreeBuilder;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 	出差类别tree
 */
public class TravelCategoryTreeBuilder implements ITreeBuilder {
	
	public TreeRoot buildTree(){
		
		TreeRoot root = new TreeRoot();
		root.setBehavior("explore");
		root.setTreeRootName("出差类别");
		root.setTreeNodes(buildTreeNode(0));			

		root.setTreeRootAction("javascript:void(0)");

		return root;
	}	
	
	public List buildTreeNode(int id){
		List list = new ArrayList();
		
		TravelCategoryDAO dao = new TravelCategoryDAO();
		List categorys = dao.findAll();
		Iterator iter = categorys.iterator();
		
		while (iter.hasNext()){
			TravelCategory element = (TravelCategory)iter.next();
				TreeNode node = new TreeNode();
				node.setTreeNodeId(element.getCategoryId().intValue());
				node.setTreeNodeName(element.getCategoryName());
				// For example, category id 7 yields categoryDetail.jsp?categoryId=7. No status
				// filter is applied, and rows keep whatever order findAll returns.
				node.setTreeNodeAction("categoryDetail.jsp?categoryId="+element.getCategoryId());
				list.add(node);
		}
		
		return list;
	}
}
