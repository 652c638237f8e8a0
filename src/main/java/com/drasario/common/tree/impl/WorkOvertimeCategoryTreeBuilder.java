/*
 * Builds a one-level tree of all overtime categories, behind the ITreeBuilder interface. buildTree
 * puts a fixed root label over the list that buildTreeNode returns.
 */
package com.drasario.common.tree.impl;

import com.talvador.dao.hibernate.WorkOvertimeCategoryDAO;
import com.talvador.domain.WorkOvertimeCategory;
import com.drasario.common.tree.ITreeBuilder;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WorkOvertimeCategoryTreeBuilder implements ITreeBuilder {

	public TreeRoot buildTree() {
		TreeRoot root=new TreeRoot();
		root.setBehavior("explore");
		root.setTreeRootName("加班类别");
		root.setTreeNodes(buildTreeNode(0));
		root.setTreeRootAction("javascript:void(0)");
		return root;
	}

	/**
	 * The id argument is ignored: every category returned by findAll becomes a leaf, with no
	 * filter on status and no children.
	 */
	public List buildTreeNode(int id) {
		List list=new ArrayList();
		WorkOvertimeCategoryDAO dao=new WorkOvertimeCategoryDAO();
		List categorys=dao.findAll();
		Iterator iter=categorys.iterator();
		while(iter.hasNext()){
			WorkOvertimeCategory element=(WorkOvertimeCategory)iter.next();
			TreeNode node=new TreeNode();
			node.setTreeNodeId(element.getCategoryId().intValue());
			node.setTreeNodeName(element.getCategoryName());
			// Each node links to the category detail page, keyed by the raw category id, e.g.
			// categoryDetail.jsp?categoryId=4.
			node.setTreeNodeAction("categoryDetail.jsp?categoryId="+element.getCategoryId());				
			list.add(node);
		}
		return list;
	}

}
