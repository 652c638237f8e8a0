/*
 * Builds a flat tree for one attendance type. The root is named after the type loaded by typeId
 * and holds one node per item in that type's item collection, and each node links to
 * itemDetail.jsp with its item id.
 */
package com.drasario.common.tree.impl;

import com.talvador.dao.hibernate.AttendanceTypeDAO;
import com.talvador.domain.AttendanceType;
import com.talvador.domain.AttendanceTypeItem;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AttendanceTypeItemTreeBuilder {
	public TreeRoot buildTree(Integer typeId) {
		AttendanceTypeDAO typedao=new AttendanceTypeDAO();
		AttendanceType type= typedao.findById(typeId);
		
		TreeRoot root = new TreeRoot();
		root.setBehavior("explore");
		
		root.setTreeRootName(type.getTypeName());
		root.setTreeNodes(buildTreeNode(type.getHrTblAttendancetypeitems(),0));
		root.setTreeRootAction("javascript:void(0)");
		return root;
	}

	/**
	 * Every item in the set becomes a node whatever its status, and parentId is not read, so the
	 * result is always one level deep.
	 */
	public List buildTreeNode(Set list,int parentId) {
		List returnlist = new ArrayList();
		Iterator iter=list.iterator();
		while(iter.hasNext()){
			AttendanceTypeItem element=(AttendanceTypeItem)iter.next();
			TreeNode node = new TreeNode();
			node.setTreeNodeId(element.getItemId().intValue());
			node.setTreeNodeName(element.getItemName());
			node.setTreeNodeAction("itemDetail.jsp?itemId="+element.getItemId());
			returnlist.add(node);
		}
		return returnlist;
	}
}
