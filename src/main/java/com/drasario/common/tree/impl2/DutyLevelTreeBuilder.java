/*
 * Lists the duty levels as one flat level under a fixed root. buildTree passes 0, but
 * buildTreeNode loads every level with findAll and only filters by status.
 */
package com.drasario.common.tree.impl2;

import com.talvador.dao.hibernate.DutyLevelDAO;
import com.talvador.domain.DutyLevel;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DutyLevelTreeBuilder{

	public TreeRoot buildTree() {
		TreeRoot root=new TreeRoot();
		root.setBehavior("explore");
		root.setTreeRootName("岗位等级");
		root.setTreeNodes(buildTreeNode(0));
		root.setTreeRootAction("javascript:void(0)");
		return root;
	}

	public List buildTreeNode(int id) {
		List list=new ArrayList();
		DutyLevelDAO dao=new DutyLevelDAO();
		List groups=dao.findAll();
		Iterator iter=groups.iterator();
		while(iter.hasNext()){
			DutyLevel element=(DutyLevel)iter.next();
			// A level appears only when its use status is 0; any other value leaves it out of the
			// tree, so an empty table or all-disabled levels give a root with no children.
			if(element.getUseStatus().shortValue()==0){
				TreeNode node=new TreeNode();
				node.setTreeNodeId(element.getLevelId().intValue());
				node.setTreeNodeName(element.getLevelName());					
				// The link carries the level id, e.g. detail.jsp?levelId=7.
				node.setTreeNodeAction("detail.jsp?levelId="+element.getLevelId());				
				list.add(node);
			}
		}	
		return list;	
	}
	
	
}
