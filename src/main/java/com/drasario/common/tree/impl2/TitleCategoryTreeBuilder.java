/*
 * Builds the nested tree of title categories. Starting from parent 0 in buildTree, buildTreeNode
 * loads each level with findByParentId and recurses into every category whose use status is 0. So
 * a parent chain 0 → 2 → 9 yields root, node 2, then node 9 beneath it.
 */
package com.drasario.common.tree.impl2;

import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;
import com.zalrovia.dao.hibernate.TitleCategoryDAO;
import com.zalrovia.domain.TitleCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TitleCategoryTreeBuilder{

	public TreeRoot buildTree() {
		TreeRoot root=new TreeRoot();
		root.setBehavior("explore");
		root.setTreeRootName("职务类别");		
		root.setTreeNodes(buildTreeNode(0));		
		root.setTreeRootAction("javascript:void(0)");
		return root;
	}


	public List buildTreeNode(int id) {	
		List list=new ArrayList();
		TitleCategoryDAO categorydao=new TitleCategoryDAO();
		List departs=categorydao.findByParentId(new Integer(id));
		Iterator iter=departs.iterator();
		while(iter.hasNext()){		
			TitleCategory element=(TitleCategory)iter.next();
			// Categories with a use status other than 0 are left out together with everything
			// below them.
			if(element.getUseStatus().shortValue()==0){
				TreeNode node=new TreeNode();
				node.setTreeNodeId(element.getTitleCategoryId().intValue());
				node.setTreeNodeName(element.getTitleCategoryName());
				node.setTreeNodes(this.buildTreeNode(element.getTitleCategoryId()));							
				// Each category links to its detail page by id, e.g. detail.jsp?categoryId=2.
				node.setTreeNodeAction("detail.jsp?categoryId="+element.getTitleCategoryId().intValue());			
				list.add(node);				
			}
		}				
		return list;
	}
}
