/*
 * Builds the contract category hierarchy by querying the children of each parent id, ordered by
 * code, starting from 0 with one recursive call per category. A useStatus of zero or more keeps
 * only status-0 categories, and a negative one keeps them all.
 */
package com.drasario.common.tree.impl;

import com.talvador.dao.hibernate.ContractCategoryDAO;
import com.talvador.domain.ContractCategory;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;

import java.util.ArrayList;
import java.util.List;

public class ContractCategoryTreeBuilder {
	public TreeRoot buildTree(short useStatus) {
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");

		root.setTreeRootName("人事合同类别");
		root.setTreeNodes(buildTreeNode(0,useStatus));
		root.setTreeRootAction("javascript:void(0)");
		return root;
	}

	public List buildTreeNode(long id,short useStatus) {
		List list = new ArrayList();
		ContractCategoryDAO dao = new ContractCategoryDAO();
		String hql = "from com.talvador.domain.ContractCategory where parentId="+id;
		if(useStatus>=0)
			hql+="\tand useStatus=0";
		String orderby=" order by code";
		List<ContractCategory> querylist=dao.queryByHQL(hql+orderby);
		for (ContractCategory element : querylist) {
			TreeNode node = new TreeNode();
			// Ids are shown as absolute values, so -5 appears as 5, while the action and the
			// recursion keep the signed id.
			node.setTreeNodeId(Math.abs(element.getId()));
			node.setTreeNodeName(element.getName());
			node.setTreeNodeAction("javascript:selectthis(\\\""
					+ element.getId() + "\\\",\\\"" + jsEscape(element.getName()) + "\\\")"); 
			node.setTreeNodes(buildTreeNode(element.getId(),useStatus));
			list.add(node);
	  }
		return list;
	}

	static String jsEscape(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : String.valueOf(s).toCharArray()) {
			if (Character.isLetterOrDigit(c))
				sb.append(c);
			else
				sb.append(String.format("\\\\u%04x", (int) c));
		}
		return sb.toString();
	}

}
