/*
 * Builds a one-level tree of applicable tax rates: buildTree wraps the nodes from buildTreeNode in
 * a "classic" root with a do-nothing action, and buildTreeNode turns each TaxRate row returned by
 * the DAO into a leaf.
 */
package com.drasario.common.tree.strategy;

import com.talvador.dao.hibernate.TaxRateDAO;
import com.talvador.domain.TaxRate;
import com.drasario.common.tree.ITreeBuilder;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 类描述：适用税率树
 * </p>
 */

public class TaxrateTree implements ITreeBuilder {

	public TreeRoot buildTree() {
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");
		root.setTreeRootName("适用税率表");
		root.setTreeNodes(buildTreeNode());
		root.setTreeRootAction("javascript:void(0)");
		return root;
	}

	public List<TreeNode> buildTreeNode() {
		List<TreeNode> list = new ArrayList<TreeNode>();
		TaxRateDAO ratedao = new TaxRateDAO();
		// Only useStatus 0 rates are listed, ordered by taxrateCode; node order follows the query,
		// and an empty result leaves the root childless.
		String hql = "from com.talvador.domain.TaxRate where useStatus=0 order by taxrateCode";
		List<TaxRate> taxratelist = ratedao.queryByHQL(hql);
		for (TaxRate taxRate : taxratelist) {
			TreeNode node = new TreeNode();
			node.setTreeNodeId(taxRate.getTaxrateId().intValue());
			node.setTreeNodeName(taxRate.getTaxrateName());
			node.setTreeNodeAction("selectthis(" + taxRate.getTaxrateId()
					+ ","  +"");
			list.add(node);
		}
		return list;
	}

}
