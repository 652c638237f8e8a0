/*
 * Builds the nested tree of employee categories. buildTree asks for the categories whose parent is
 * 0, and buildTreeNode recurses on each kept category's id to fill in its children. That gives one
 * DAO query per kept node, walking depth-first.
 */
package com.drasario.common.tree.impl2;

import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;
import com.zalrovia.dao.hibernate.EmpCategoryDAO;
import com.zalrovia.domain.EmpCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EmpCategoryTreeBuilder{

	public TreeRoot buildTree() {		
		TreeRoot root=new TreeRoot();		
		root.setBehavior("explore");
		root.setTreeRootName("人员类别");
		root.setTreeNodes(buildTreeNode(0));		
		root.setTreeRootAction("javascript:void(0);");		
		return root;
	}
	public List buildTreeNode(int id) {
		List list=new ArrayList();
		EmpCategoryDAO categorydao=new EmpCategoryDAO();
		// The parent id is boxed for findByParentId, so the roots are the categories with parent
		// 0.
		List departs=categorydao.findByParentId(new Integer(id));
		Iterator iter=departs.iterator();
		while(iter.hasNext()){				
			EmpCategory element=(EmpCategory)iter.next();			
			// A category with use status other than 0 is skipped, and its descendants are skipped
			// with it, since recursion only starts from kept nodes.
			if(element.getUseStatus().shortValue()==0){
				TreeNode node=new TreeNode();
				node.setTreeNodeId(element.getEmpCategoryId().intValue());
				
				node.setTreeNodeName(element.getEmpCategoryName());					
				// The recursion stops at a category with no children, which gets an empty child
				// list.
				node.setTreeNodes(buildTreeNode(element.getEmpCategoryId()));								
				node.setTreeNodeAction("detail.jsp?categoryId="+element.getEmpCategoryId());
				
				
				list.add(node);				
			}
		}	
		return list;
	}
}
