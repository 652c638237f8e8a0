/*
 * Builds the payment-type tree from three fixed leaves rather than a query; buildTree wraps them
 * in a "classic" root whose action does nothing.
 */
package com.drasario.common.tree.strategy;

import com.drasario.common.tree.ITreeBuilder;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;

import java.util.ArrayList;
import java.util.List;

public class PayTypeTree implements ITreeBuilder {

	public TreeRoot buildTree() {
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");
		root.setTreeRootName("支付方式");
		root.setTreeNodes(buildTreeNode());
		root.setTreeRootAction("javascript:void(0)");
		return root;
	}

	public List<TreeNode> buildTreeNode() {
		List<TreeNode> list = new ArrayList<TreeNode>();

		TreeNode node = new TreeNode();
		// Ids 0, 1 and 3 (undetermined, bank, cash) skip 2; 1 and 3 are the payType values
		// ExcelImport.importbank writes for bank and cash rows.
		node.setTreeNodeId(0L);
		node.setTreeNodeName("未确定");
		node.setTreeNodeAction("selectthis(" + 0 + ","
				+ "");
		list.add(node);

		node = new TreeNode();
		node.setTreeNodeId(1L);
		node.setTreeNodeName("银行");
		node.setTreeNodeAction("selectthis(" + 1 + ","
				+ "");
		list.add(node);

		node = new TreeNode();
		node.setTreeNodeId(3L);
		node.setTreeNodeName("现金");
		node.setTreeNodeAction("selectthis(" + 3 + ","
				+ "");
		list.add(node);

		return list;
	}

}
