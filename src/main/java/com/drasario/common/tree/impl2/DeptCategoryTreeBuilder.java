/*
 * Builds a nested tree of department categories from their parentId links. buildTree asks for the
 * children of parent 0, and buildTreeNode calls itself for each category it keeps, so the whole
 * hierarchy is read with one query per included node.
 */
package com.drasario.common.tree.impl2;

import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;
import com.zalrovia.dao.hibernate.DeptCategoryDAO;
import com.zalrovia.domain.DeptCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeptCategoryTreeBuilder{
	public TreeRoot buildTree() {
		TreeRoot root=new TreeRoot();		
		root.setBehavior("explore");
		root.setTreeRootName("部门类别");
		root.setTreeNodes(buildTreeNode(0));	
		root.setTreeRootAction("javascript:void(0)");		
		return root;
	}	
	public List buildTreeNode(int id) {
		List list=new ArrayList();
		DeptCategoryDAO categorydao=new DeptCategoryDAO();
		// The top level is read with parentId 0, and each deeper level uses the id of the category
		// just added.
		List departs=categorydao.findByProperty("parentId", id);
		Iterator iter=departs.iterator();
		while(iter.hasNext()){		
			DeptCategory element=(DeptCategory)iter.next();
			// Only categories with use status 0 are kept; a category with any other status is
			// dropped together with its whole subtree, because the recursion only goes into
			// categories that were kept.
			if(element.getUseStatus().shortValue()==0){
				TreeNode node=new TreeNode();
				node.setTreeNodeId(element.getCategoryId().intValue());
				node.setTreeNodeName(element.getCategoryName());				
				node.setTreeNodes(buildTreeNode(element.getCategoryId()));								
				node.setTreeNodeAction("detail.jsp?categoryId="+element.getCategoryId().intValue());			
				list.add(node);				
			}
		}	
		return list;
	}
}
