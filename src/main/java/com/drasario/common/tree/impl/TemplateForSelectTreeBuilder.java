/*
 * Builds a classic-style picker tree of all query templates, loaded by HQL in templateCode order
 * with no status filter. Each template becomes a leaf whose action starts a selectthis call with
 * the template id.
 */
package com.drasario.common.tree.impl;

import com.talvador.dao.hibernate.QueryTemplateDAO;
import com.talvador.domain.QueryTemplate;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 	select模版
 */
public class TemplateForSelectTreeBuilder {
	
	public TreeRoot buildTree(){
		
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");
		root.setTreeRootName("请选择模版");
		root.setTreeNodes(buildTreeNode());			

		root.setTreeRootAction("javascript:void(0)");

		return root;
	}	
	
	public List buildTreeNode(){
		List list = new ArrayList();
		
		QueryTemplateDAO dao = new QueryTemplateDAO();
		String hql = "from com.talvador.domain.QueryTemplate order by templateCode";
		List lists = dao.queryByHQL(hql);
		
		for(Iterator iter = lists.iterator();iter.hasNext();){
			QueryTemplate template = (QueryTemplate)iter.next();
				TreeNode node = new TreeNode();
				node.setTreeNodeId(template.getTemplateId().intValue());
				node.setTreeNodeName(template.getTemplateName());
				// For example, template id 11 produces the action text selectthis(11, with the
				// trailing comma as written.
				node.setTreeNodeAction("selectthis("+template.getTemplateId()+","); 
				list.add(node);
		}
		
		return list;
	}
}
