/*
 * Builds a classic-style picker tree of salary levels. buildTreeNode queries by HQL for levels
 * with useStatus 0, sorted by levelCode. Each level becomes a leaf whose action starts a
 * selectthis call with the level id.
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
public class SalaryLevelForSelectTreeBuilder {
	
	public TreeRoot buildTree(){
		
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");
		root.setTreeRootName("薪资等级");
		root.setTreeNodes(buildTreeNode(0));			

		root.setTreeRootAction("javascript:void(0)");

		return root;
	}	
	
	public List buildTreeNode(int id){
		List list = new ArrayList();
		
		SalaryLevelDAO dao = new SalaryLevelDAO();
		String hql = "from com.talvador.domain.SalaryLevel where useStatus=0 order by levelCode";
		List categorys = dao.queryByHQL(hql);
		Iterator iter = categorys.iterator();
		
		while (iter.hasNext()){
			SalaryLevel element = (SalaryLevel)iter.next();
				TreeNode node = new TreeNode();
				node.setTreeNodeId(element.getLevelId().intValue());
				node.setTreeNodeName(element.getLevelName());
				// For level id 6, the action text is selectthis(6, with the trailing comma as
				// written.
				node.setTreeNodeAction("selectthis("+element.getLevelId()+","); 
				list.add(node);
		}
		
		return list;
	}
}
