/*
 * Builds a one-level tree of active banks: buildTree puts a "classic" root, whose click action
 * does nothing, over the leaves from buildTreeNode, which queries BankInfo through the DAO and
 * makes one node per bank.
 */
package com.drasario.common.tree.strategy;

import com.talvador.dao.hibernate.BankInfoDAO;
import com.talvador.domain.BankInfo;
import com.drasario.common.tree.ITreeBuilder;
import com.drasario.common.tree.domain.TreeNode;
import com.drasario.common.tree.domain.TreeRoot;

import java.util.ArrayList;
import java.util.List;

public class BankInfoTree implements ITreeBuilder {

	public TreeRoot buildTree() {
		TreeRoot root = new TreeRoot();
		root.setBehavior("classic");
		root.setTreeRootName("银行信息");
		root.setTreeNodes(buildTreeNode());
		root.setTreeRootAction("javascript:void(0)");
		return root;
	}

	public List<TreeNode> buildTreeNode() {
		List<TreeNode> list = new ArrayList<TreeNode>();
		BankInfoDAO bankdao = new BankInfoDAO();
		// Only useStatus 0 rows are loaded, sorted by bankCode, and the nodes keep that order; an
		// empty result yields a root without nodes.
		String hql = "from com.talvador.domain.BankInfo where useStatus=0 order by bankCode";
		List<BankInfo> banklist = bankdao.queryByHQL(hql);
		for (BankInfo bank : banklist) {
			TreeNode node = new TreeNode();
			node.setTreeNodeId(bank.getBankId().intValue());
			node.setTreeNodeName(bank.getBankName());
			node
					.setTreeNodeAction("selectthis(" + bank.getBankId() + ","
							+ "");
			list.add(node);
		}
		return list;
	}

}
