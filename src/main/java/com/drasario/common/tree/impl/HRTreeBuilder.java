/*
 * Builds the HR system menu tree for a single role. buildTree reads the role's actions through
 * TreeUtil into a permission string. buildTreeNode then walks HRAction rows from parent id 0
 * downward, running one HQL query per level and keeping only actions found in that string. Each
 * kept node recurses with its own actionId as the next parent, so the children come back nested
 * under it.
 */
package com.drasario.common.tree.impl;

import com.talvador.dao.hibernate.HRActionDAO;
import com.talvador.dao.hibernate.HRRoleDAO;
import com.talvador.domain.HRAction;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;
import com.drasario.common.util.TreeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *	人力资源管理系统树，按角色权限过滤
 */
public class HRTreeBuilder {

	public TreeRoot buildTree(Integer roleId){
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");
		root.setTreeRootName("人力资源管理系统");
		HRRoleDAO roledao = new HRRoleDAO();
		TreeUtil treeutil = new TreeUtil(roledao.findById(roleId).getRoleActions());
		root.setTreeNodes(buildTreeNode(new Integer(0),treeutil.getResult()));	
		
		root.setTreeRootAction("javascript:dovoid()");

		return root;
	}	
	
	public List buildTreeNode(Integer parentId,String roles){
		List<TreeNode> list = new ArrayList<TreeNode>();
		
		HRActionDAO actiondao = new HRActionDAO();
		// Only rows under the given parent with useStatus 0 are selected, in actionCode order.
		String hrhql="from com.talvador.domain.HRAction where parentId="+parentId+" and useStatus=0 order by actionCode";
		List actions = actiondao.queryByHQL(hrhql);
		Iterator iter = actions.iterator();
		
		while (iter.hasNext()){
			
			HRAction element = (HRAction)iter.next();
			
			// 只显示角色拥有权限的节点
			if(roles.indexOf(","+element.getActionId()+",")>=0){		
															
				TreeNode node = new TreeNode();
				node.setTreeNodeId(element.getActionId().intValue());
				node.setTreeNodeName(element.getActionName());
				if(element.getActionUrl().indexOf("javascript")>=0){
					node.setTreeNodeAction(element.getActionUrl());
				}else{
					// Any other URL is wrapped as
					// javascript:selectthis(\"id\",\"name\",\"url\",\"helpText\",\"helpCourse\");
					// with backslash-escaped quotes around each argument.
					node.setTreeNodeAction("javascript:selectthis(\\\""+element.getActionId()+"\\\",\\\""+element.getActionName()+"\\\",\\\""+element.getActionUrl()+"\\\",\\\""+element.getHelpTextFileName()+"\\\",\\\""+element.getHelpCourseFileName()+"\\\");");
				}	
				node.setTreeNodes(buildTreeNode(element.getActionId(),roles));
				list.add(node);
			}
		}
		
		return list;
	}
}
