/*
 * Builds a classic-style picker tree of active salary levels (useStatus 0, ordered by levelCode).
 * Its leaves call selectthis with the level code and name rather than the id. The name is passed
 * through ContractCategoryTreeBuilder.jsEscape before it is placed in the call.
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
 * 	薪资等级code 
 */
public class SelectSalaryLevelCode {
	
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
				// Each escaped pair in the literal emits a backslash followed by a quote. So code
				// L1 with an escaped name N gives javascript:selectthis(\"L1\",\"N\"). Only the
				// name goes through jsEscape; the code is inserted as is.
				node.setTreeNodeAction("javascript:selectthis(\\\""+element.getLevelCode()+"\\\",\\\""+ContractCategoryTreeBuilder.jsEscape(element.getLevelName())+"\\\")");
				list.add(node);
		}
		
		return list;
	}
}
