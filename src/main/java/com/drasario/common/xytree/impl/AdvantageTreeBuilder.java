/*
 * Builds a display tree from data-dictionary group 7. The group's name becomes the root title, and
 * its items become nodes nested by matching each item's parent id to the level being built,
 * starting from 0.
 */
package com.drasario.common.xytree.impl;

import com.talvador.dao.hibernate.DataDicGroupDAO;
import com.talvador.domain.DataDicGroup;
import com.talvador.domain.DataDicItem;
import com.drasario.common.xytree.domain.TreeNode;
import com.drasario.common.xytree.domain.TreeRoot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AdvantageTreeBuilder {
    
	public TreeRoot buildTree(){
		DataDicGroupDAO groupdao = new DataDicGroupDAO();
		DataDicGroup group = groupdao.findById(7);
		TreeRoot root = new TreeRoot();
		root.setTreeRootName(group.getGroupName());
		root.setTreeNodes(buildTreeNode(group.getHrTblDatadicitemses(),0));
		return root;
	}
	
	/**
	 * Scans the whole set once per level and recurses on each match, so item 1 (parent 0) with
	 * item 2 (parent 1) gives one top node holding one child. Every item needs a non-null parent
	 * id, or intValue throws.
	 */
	public List buildTreeNode(Set list, int parentId){
		List returnlist = new ArrayList();
		Iterator iter = list.iterator();
		while(iter.hasNext()){
			DataDicItem element = (DataDicItem)iter.next(); 
			TreeNode node = new TreeNode();
			if(element.getParentId().intValue() == parentId){
				node.setTreeNodeId(element.getItemId());
				node.setTreeNodeName(element.getItemName());
				node.setTreeNodes(buildTreeNode(list,element.getItemId()));
				returnlist.add(node);
			}
		}
		return returnlist;
	}
}
