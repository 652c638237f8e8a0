/*
 * Top of a display tree: holds the tree's title and top-level nodes and renders the whole tree as
 * JavaScript. toString first declares treeroot as an xyTree.DivTree, then appends each top-level
 * node's script with parent id 0, which makes those nodes call treeroot.add. The declaration must
 * come first because the node statements refer to it. Behavior, action, icon, target and tip are
 * stored but not written into the script.
 */
package com.drasario.common.xytree.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TreeRoot {

	private int TreeRootId;
	private String TreeRootName;
	private String TreeRootAction;
	private String TreeRootIcon;
	private String TreeRootTarget;
	private String TreeRootTip;
	public void addTreeNode(TreeNode node) {
		this.TreeNodes.add(node);
	}
	/**
	 * setTreeNodes replaces this list, and addTreeNode appends to whichever list is current.
	 */
	private List TreeNodes = new ArrayList();
	private String Behavior;
	public List getTreeNodes() {
		return TreeNodes;
	}
	public void setTreeNodes(List treeNodes) {
		TreeNodes = treeNodes;
	}
	public String getTreeRootAction() {
		return TreeRootAction;
	}
	public void setTreeRootAction(String treeRootAction) {
		TreeRootAction = treeRootAction;
	}
	public String getTreeRootIcon() {
		return TreeRootIcon;
	}
	public void setTreeRootIcon(String treeRootIcon) {
		TreeRootIcon = treeRootIcon;
	}
	
	public int getTreeRootId() {
		return TreeRootId;
	}
	public void setTreeRootId(int treeRootId) {
		TreeRootId = treeRootId;
	}
	public String getTreeRootName() {
		return TreeRootName;
	}
	public void setTreeRootName(String treeRootName) {
		TreeRootName = treeRootName;
	}
	public String getTreeRootTarget() {
		return TreeRootTarget;
	}
	public void setTreeRootTarget(String treeRootTarget) {
		TreeRootTarget = treeRootTarget;
	}
	public String getTreeRootTip() {
		return TreeRootTip;
	}
	public void setTreeRootTip(String treeRootTip) {
		TreeRootTip = treeRootTip;
	} 
	public String toString(){
    	StringBuffer strBuffer = new StringBuffer();
    	// With the name Org the script starts var treeroot = new xyTree.DivTree('Org'); a null
    	// name prints as 'null' because jsEscape returns null and concatenation renders it.
    	strBuffer.append("var treeroot = new xyTree.DivTree('"
				+ jsEscape(TreeRootName) + "');");
		// An empty or null node list yields only the treeroot declaration.
		if(TreeNodes == null || TreeNodes.size() ==0){
					
		}else{
			Iterator iter = TreeNodes.iterator();
			while (iter.hasNext()){
				TreeNode element = (TreeNode)iter.next();
				strBuffer.append(element.treeNodeToString(0));
			}			
		}
		return strBuffer.toString();
	}
	/**
	 * Same escaping as in TreeNode.
	 */
	private static String jsEscape(String s) {
		if (s == null) return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
					|| c == '\n' || c == '\r' || c == '\u2028' || c == '\u2029') {
				String h = Integer.toHexString(c);
				sb.append("\\u");
				for (int k = h.length(); k < 4; k++) sb.append('0');
				sb.append(h);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	public String getBehavior() {
		return Behavior;
	}
	public void setBehavior(String behavior) {
		Behavior = behavior;
	}
	
}
