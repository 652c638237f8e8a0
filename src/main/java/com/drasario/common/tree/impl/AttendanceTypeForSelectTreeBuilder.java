/*
 * Builds a two-level selection tree of every attendance type with use status 0, ordered by type
 * code, with its active items beneath it. buildTree wraps the list from buildTreeNode(int) in a
 * root. That method queries the types and calls the Set overload on each type's item collection.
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

public class AttendanceTypeForSelectTreeBuilder {
	public TreeRoot buildTree() {
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");

		root.setTreeRootName("考勤项目类别");
		root.setTreeNodes(buildTreeNode(0));
		root.setTreeRootAction("javascript:void(0)");
		return root;
	}

	/**
	 * The id argument is not read, so the query always returns all active types.
	 */
	public List buildTreeNode(int id) {
		List returnlist = new ArrayList();

		AttendanceTypeDAO typedao = new AttendanceTypeDAO();
		String hql = "from com.talvador.domain.AttendanceType where useStatus=0 order by typeCode";
		List types = typedao.queryByHQL(hql);
		Iterator iter = types.iterator();
		while (iter.hasNext()) {
			AttendanceType element = (AttendanceType) iter.next();
			TreeNode node = new TreeNode();
			node.setTreeNodeId(element.getTypeId().intValue());
			node.setTreeNodeName(element.getTypeName());
			node.setTreeNodes(buildTreeNode(element.getHrTblAttendancetypeitems()));
			node.setTreeNodeAction("javascript:dovoid()");
			// Type nodes use the typenode prefix while item nodes keep the default treenode, so a
			// type and an item with equal ids still get distinct script variables.
			node.setVarName("typenode");
			returnlist.add(node);
		}
		return returnlist;
	}

	public List buildTreeNode(Set list) {
		List returnlist = new ArrayList();
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			AttendanceTypeItem element = (AttendanceTypeItem) iter.next();
			// Items whose status is not 0 are dropped, and the rest appear in the order the set
			// yields them.
			if (element.getUseStatus().shortValue() == 0) {
				TreeNode node = new TreeNode();
				node.setTreeNodeId(element.getItemId().intValue());
				node.setTreeNodeName(element.getItemName());
				node.setTreeNodeAction("selectthis("+element.getItemId()+","); 
				returnlist.add(node);
			}
		}
		return returnlist;
	}
}
