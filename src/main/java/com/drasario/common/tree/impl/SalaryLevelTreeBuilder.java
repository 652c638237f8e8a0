/*
 * Builds a flat explore-style tree of every salary level returned by findAll, whatever its status.
 * Each leaf links to categoryDetail.jsp with its levelId.
 */
package com.drasario.common.tree.impl;

import com.talvador.dao.hibernate.SalaryLevelDAO;
import com.talvador.domain.SalaryLevel;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 	薪资等级tree
 */
public class SalaryLevelTreeBuilder {
	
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
		
		SalaryLevelDAO dao = new SalaryLevelDAO();
		List categorys = dao.findAll();
		Iterator iter = categorys.iterator();
		
		while (iter.hasNext()){
			SalaryLevel element = (SalaryLevel)iter.next();
				TreeNode node = new TreeNode();
				node.setTreeNodeId(element.getLevelId().intValue());
				node.setTreeNodeName(element.getLevelName());
				// For example, level id 2 yields categoryDetail.jsp?levelId=2.
				node.setTreeNodeAction("categoryDetail.jsp?levelId="+element.getLevelId());
				list.add(node);
		}
		
		return list;
	}
}
