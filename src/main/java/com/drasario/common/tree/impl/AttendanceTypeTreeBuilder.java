/*
 * Builds a flat tree of all attendance types returned by findAll, with each node linking to
 * groupDetail.jsp with its type id; type 3, for example, gets groupDetail.jsp?typeId=3.
 */
package com.drasario.common.tree.impl;

import com.talvador.dao.hibernate.AttendanceTypeDAO;
import com.talvador.domain.AttendanceType;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AttendanceTypeTreeBuilder {

	public TreeRoot buildTree() {
		TreeRoot root = new TreeRoot();
		root.setBehavior("explore");
		
		root.setTreeRootName("数据字典维护");
		root.setTreeNodes(buildTreeNode(0));
		root.setTreeRootAction("javascript:void(0)");
		return root;
	}

	/**
	 * The id argument is unused and no status filter applies, so inactive types are listed too, in
	 * the order the DAO returns them.
	 */
	public List buildTreeNode(int id) {
		List list = new ArrayList();
		AttendanceTypeDAO dao=new AttendanceTypeDAO();
		List groups=dao.findAll();
		Iterator iter=groups.iterator();
		while(iter.hasNext()){
			AttendanceType element=(AttendanceType)iter.next();
			TreeNode node = new TreeNode();
			node.setTreeNodeId(element.getTypeId().intValue());
			node.setTreeNodeName(element.getTypeName());
			node.setTreeNodeAction("groupDetail.jsp?typeId="+element.getTypeId().intValue());
			list.add(node);
		}
		return list;
	}

}
