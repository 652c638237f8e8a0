/*
 * Holds the root's name, click action, behavior and first-level nodes, and assembles them into
 * script text in toString. Each first-level node contributes its own script and is then attached
 * to treeroot under the variable name built from its varName and id.
 */
package com.drasario.common.tree.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 树的根节点；toString() 输出 WebFX xtree 脚本：先声明 treeroot，再输出各一级节点
 * （TreeNode.toString() 自带其下级节点）并挂到 treeroot 上。document.write 由页面完成。
 */
public class TreeRoot {

	private String TreeRootName;// 根节点名称

	private String TreeRootAction;// 点击根节点动作

	private String Behavior;// classic 或 explore

	/**
	 * A raw list that toString casts element by element to TreeNode, so an element of any other
	 * type raises ClassCastException there.
	 */
	private List TreeNodes = new ArrayList();// 一级节点，元素为 TreeNode

	public List getTreeNodes() {
		return TreeNodes;
	}

	public void setTreeNodes(List treeNodes) {
		TreeNodes = treeNodes;
	}

	public String getTreeRootName() {
		return TreeRootName;
	}

	public void setTreeRootName(String treeRootName) {
		TreeRootName = treeRootName;
	}

	public void setTreeRootAction(String treeRootAction) {
		TreeRootAction = treeRootAction;
	}

	public void setBehavior(String behavior) {
		Behavior = behavior;
	}

	public String toString() {
		StringBuffer strBuffer = new StringBuffer();
		// Name, action and behavior are placed inside single quotes as given, so none of them may
		// contain a single quote.
		strBuffer.append("var treeroot = new WebFXTree('").append(TreeRootName)
				.append("','").append(TreeRootAction).append("','")
				.append(Behavior).append("');");
		if (TreeNodes != null) {
			Iterator iter = TreeNodes.iterator();
			while (iter.hasNext()) {
				TreeNode element = (TreeNode) iter.next();
				// The variable is the node's varName, or "treenode" when unset, followed by its
				// id; example: id 5 with no varName gives "treeroot.add(treenode5);", so this name
				// has to be the one the node's own script declares.
				strBuffer.append(element.toString()).append("   treeroot.add(")
						.append(element.getVarName() == null ? "treenode"
								: element.getVarName())
						.append(element.getTreeNodeId()).append(");");
			}
		}
		return strBuffer.toString();
	}
}
