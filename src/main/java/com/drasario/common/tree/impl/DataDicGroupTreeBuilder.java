/*
 * Implements ITreeBuilder with a flat tree of every data dictionary group from findAll, in DAO
 * order. Each node links to groupDetail.jsp with its group id, for example
 * groupDetail.jsp?groupId=4.
 */
package com.drasario.common.tree.impl;

import com.talvador.dao.hibernate.DataDicGroupDAO;
import com.talvador.domain.DataDicGroup;
import com.drasario.common.tree.ITreeBuilder;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataDicGroupTreeBuilder implements ITreeBuilder {
	public TreeRoot buildTree() {
		TreeRoot root = new TreeRoot();
		root.setBehavior("explore");
		
		root.setTreeRootName("数据字典维护");
		root.setTreeNodes(buildTreeNode(0));
		root.setTreeRootAction("javascript:void(0)");
		return root;
	}

	/**
	 * The id argument is ignored and no status filter applies, so this list is the tree's only
	 * level.
	 */
	public List buildTreeNode(int id) {
		List list = new ArrayList();
		DataDicGroupDAO dao=new DataDicGroupDAO();
		List groups=dao.findAll();
		Iterator iter=groups.iterator();
		while(iter.hasNext()){
			DataDicGroup element=(DataDicGroup)iter.next();
			TreeNode node = new TreeNode();
			node.setTreeNodeId(element.getGroupId().intValue());
			node.setTreeNodeName(element.getGroupName());
			node.setTreeNodeAction("groupDetail.jsp?groupId="+element.getGroupId().intValue());
			list.add(node);
		}
		return list;
	}

}
