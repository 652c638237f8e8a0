/*
 * Builds a selection tree of one data dictionary group's items. buildTree(Integer) loads the
 * group, and the Set overload nests the group's item set by parent id in memory, starting at 0. It
 * scans the whole set once per level and asks the DAO about each matched item.
 */
package com.drasario.common.tree.impl;

import com.talvador.dao.hibernate.DataDicGroupDAO;
import com.talvador.dao.hibernate.DataDicItemDAO;
import com.talvador.domain.DataDicGroup;
import com.talvador.domain.DataDicItem;
import com.drasario.common.tree.ITreeBuilder;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DataDicItemForSelectTreeBuilder implements ITreeBuilder {
	public TreeRoot buildTree(){
		return null;
	}
	public TreeRoot buildTree(Integer groupId) {
		
		DataDicGroupDAO groupdao=new DataDicGroupDAO();
		DataDicGroup group=groupdao.findById(groupId);
		
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");
		root.setTreeRootName(group.getGroupName());
		Set<DataDicItem> list=group.getHrTblDatadicitemses();
		root.setTreeNodes(buildTreeNode(list,0));
		root.setTreeRootAction("javascript:void(0)");
		return root;
	}
	
	public List buildTreeNode(int id){
		return null;
	}
	
	/**
	 * Keeps the items whose parent id equals parentId, each with its own children. With items 1
	 * (parent 0) and 2 (parent 1), the call for 0 keeps item 1 and the nested call keeps item 2. A
	 * cycle in the parent links would recurse without end.
	 */
	public List buildTreeNode(Set list,int parentId) {
		List returnlist = new ArrayList();
		Iterator iter=list.iterator();
		while(iter.hasNext()){
			DataDicItem element=(DataDicItem)iter.next();
			TreeNode node = new TreeNode();
			if(element.getParentId().intValue()==parentId){
				node.setTreeNodeId(element.getItemId().intValue());
				node.setTreeNodeName(element.getItemName());
				node.setTreeNodes(buildTreeNode(list,element.getItemId().intValue()));
				
				DataDicItemDAO itemdao=new DataDicItemDAO();
				// Items that have sub-items pass 0 to selectthis, while leaves pass their own id.
				if(itemdao.isContainsSub(element.getItemId())){
					node.setTreeNodes(buildTreeNode(list,element.getItemId().intValue()));
					node.setTreeNodeAction("selectthis(0,");
				}else
					node.setTreeNodeAction("selectthis("+element.getItemId()+","); 
				returnlist.add(node);
			}
		}
		return returnlist;
	}
}
