/*
 * Builds a mixed tree in which title categories nest by parent id and each category also lists its
 * own titles as leaves. buildTree starts at parent 0. buildTitleCateogryNode recurses into the
 * subcategories that are in use, then appends the result of buildTitleNode for the same category.
 * Category ids are shifted so they cannot clash with title ids.
 */
package com.drasario.common.tree.impl2;

import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;
import com.drasario.dao.hibernate.TitleDAO;
import com.drasario.domain.Title;
import com.zalrovia.dao.hibernate.TitleCategoryDAO;
import com.zalrovia.domain.TitleCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TitleTreeBuilder{

	public TreeRoot buildTree() {
		TreeRoot root=new TreeRoot();
		root.setBehavior("explore");
		root.setTreeRootName("职务结构");
		root.setTreeNodes(buildTitleCateogryNode(0));
		// Unlike the category nodes, the root here links to welcome.jsp rather than a no-op
		// script.
		root.setTreeRootAction("welcome.jsp");		
		return root;
	}

	public List buildTitleCateogryNode(int id) {
		List list=new ArrayList();
		TitleCategoryDAO categorydao=new TitleCategoryDAO();
		List departs=categorydao.findByParentId(new Integer(id));
		Iterator iter=departs.iterator();
		while(iter.hasNext()){	
			TitleCategory element=(TitleCategory)iter.next();
			if(element.getUseStatus().shortValue()==0){
				// A category with id 5 gets node id 300005, while a title with id 5 keeps node id
				// 5.
				TreeNode node=new TreeNode();
				// offset keeps category node ids apart from title node ids
				node.setTreeNodeId(element.getTitleCategoryId().intValue()+300000);
				node.setTreeNodeName(element.getTitleCategoryName());
				node.setTreeNodes(buildTitleCateogryNode(element.getTitleCategoryId()));	
				// The titles are added after the subcategory nodes, so within a category the
				// subcategories are listed before its titles.
				node.getTreeNodes().addAll(this.buildTitleNode(element.getTitleCategoryId()));
				node.setTreeNodeAction("javascript:void(0)");
				// Category nodes carry the variable name "categorynode" and a no-op action; only
				// the title leaves link to a page.
				node.setVarName("categorynode");
				list.add(node);
			}
		}		
		return list;
	}
	
	/**
	 * Returns the in-use titles of one category as leaves, with their raw title ids as node ids
	 * and no children.
	 */
	public List buildTitleNode(Integer categoryId){
		List list=new ArrayList();
		TitleDAO titledao=new TitleDAO();
		List titles=titledao.findByCategory(categoryId);
		Iterator iter=titles.iterator();
		while(iter.hasNext()){		
			Title element=(Title)iter.next();
			// Titles whose use status is not 0 are skipped, so a category may show subcategories
			// but no titles.
			if(element.getUseStatus().shortValue()==0){
				TreeNode node=new TreeNode();
				node.setTreeNodeId(element.getTitleId().intValue());
				node.setTreeNodeName(element.getTitleName());
				node.setTreeNodeAction("detail.jsp?titleId="+element.getTitleId().intValue());
				list.add(node);				
			}
		}	
		return list;
	}

}
