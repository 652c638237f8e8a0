/*
 * Builds the department tree under a fixed root title, querying the DAO one level at a time
 * starting from parent id 0.
 */
package com.drasario.common.xytree.impl;

import com.drasario.common.xytree.domain.TreeNode;
import com.drasario.common.xytree.domain.TreeRoot;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.domain.Department;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeptmentTreeBuilder {
    
	public TreeRoot buildTree(){
		TreeRoot root = new TreeRoot();
		root.setTreeRootName("示例集团");
		root.setTreeNodes(buildTreeNode(0));
		return root;
	}
	
	/**
	 * Runs one query per call. Only departments with useStatus 0 are added and recursed into, so
	 * the descendants of any other department are left out even when their own status is 0.
	 */
	public List buildTreeNode(int parentId){
		List list = new ArrayList();
		DepartmentDAO departmentdao = new DepartmentDAO();
		List departs = departmentdao.findByParentId(new Integer(parentId));
		Iterator iter = departs.iterator();
		while(iter.hasNext()){
			Department element = (Department)iter.next(); 
			if(element.getUseStatus() == 0){
				TreeNode node = new TreeNode();
				node.setTreeNodeId(element.getDeptId());
				node.setTreeNodeName(element.getDeptName());
				node.setTreeNodes(buildTreeNode(element.getDeptId()));
				list.add(node);
			}
		}
		return list;
	}
}
