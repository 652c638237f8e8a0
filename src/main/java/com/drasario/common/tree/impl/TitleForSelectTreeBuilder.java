/*
 * Builds a classic-style picker tree of job titles. buildTitleNode loads all titles through
 * findAll, then filters them in memory so that only titles with useStatus 0 become leaves.
 */
package com.drasario.common.tree.impl;

import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;
import com.drasario.dao.hibernate.TitleDAO;
import com.drasario.domain.Title;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 	select职务
 */
public class TitleForSelectTreeBuilder {
	
	public TreeRoot buildTree(){
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");
		root.setTreeRootName("职务结构");
		root.setTreeNodes(buildTitleNode());			
	
		root.setTreeRootAction("javascript:void(0)");
	
		return root;
	}	
	
	public List buildTitleNode(){
		List list = new ArrayList();
		
		TitleDAO titledao = new TitleDAO();
		List titles = titledao.findAll();
		Iterator iter = titles.iterator();
		
		while (iter.hasNext()){
			Title element = (Title)iter.next();
			// The status is checked here rather than in a query. Calling shortValue means
			// useStatus must not be null for any title.
			if(element.getUseStatus().shortValue()==0){
				TreeNode node = new TreeNode();
				node.setTreeNodeId(element.getTitleId().intValue());
				node.setTreeNodeName(element.getTitleName());
				// For example, title id 8 gives the action text selectthis(8, with the trailing
				// comma as written.
				node.setTreeNodeAction("selectthis("+element.getTitleId()+","); 
				list.add(node);
			}
		}
		return list;
	}
}
