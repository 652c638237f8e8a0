/*
 * Builds a selection tree of active employee categories, starting from parentId 0.
 * buildEmpCateogryNode recurses only into categories that report subcategories. Parent nodes carry
 * a selectthis action with id 0, while leaves carry their own category id.
 */
package com.drasario.common.tree.impl;

import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;
import com.zalrovia.dao.hibernate.EmpCategoryDAO;
import com.zalrovia.domain.EmpCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EmpCategoryForSelectTreeBuilder {
	public TreeRoot buildTree() {
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");
		root.setTreeRootName("员工类别结构");
		root.setTreeNodes(buildEmpCateogryNode(0));
		root.setTreeRootAction("javascript:void(0)");
		return root;
	}

	public List buildEmpCateogryNode(int id) {
		List list = new ArrayList();
		EmpCategoryDAO categorydao = new EmpCategoryDAO();
		List departs = categorydao.findByParentId(new Integer(id));
		for (Iterator iter = departs.iterator(); iter.hasNext();) {
			EmpCategory element = (EmpCategory) iter.next();
			// Only categories with useStatus 0 are shown. Because the recursion happens inside
			// this check, an inactive category hides its entire subtree.
			if (element.getUseStatus().shortValue() == 0) {
			TreeNode node = new TreeNode();
			node.setTreeNodeId(element.getEmpCategoryId().intValue()); // 设置节点ID
			node.setTreeNodeName(element.getEmpCategoryName()); // 设置节点名称
			// isContainsSub decides both whether to recurse and which action to set, so a category
			// with children can only be picked as id 0.
			if (categorydao.isContainsSub(element.getEmpCategoryId())) {
				node.setTreeNodes(buildEmpCateogryNode(element.getEmpCategoryId()));
				node.setTreeNodeAction("selectthis(0,"); // 设置节点链接地址
			} else {
				// A leaf category with id 4 gets the action text selectthis(4, and no child list
				// is set.
				node.setTreeNodeAction("selectthis(" + element.getEmpCategoryId() + ","); // 设置节点链接地址

			}
			list.add(node);
			}
		}
		return list;
	}

}
