/*
 * Holds one node of a display tree with its child nodes and turns that subtree into JavaScript
 * statements building xyTree objects. treeNodeToString declares a variable for the node and
 * attaches it to its parent's variable or to treeroot. It then sets the id and recurses into the
 * children in list order, so each parent is declared before its children refer to it.
 */
package com.drasario.common.xytree.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TreeNode {
	
	private int TreeNodeId;
	private String TreeNodeName;
	private String TreeNodeAction;
	private String TreeNodeIcon;
	private String TreeNodeTarget;
	private String TreeNodeTip;
	public void addTreeNode(TreeNode node) {
		this.TreeNodes.add(node);
	}
	/**
	 * Starts as an empty list. setTreeNodes swaps in the caller's list, after which addTreeNode
	 * appends to that list and fails if it was set to null.
	 */
	private List TreeNodes = new ArrayList();
	public List getTreeNodes() {
		return TreeNodes;
	}
	public void setTreeNodes(List treeNodes) {
		TreeNodes = treeNodes;
	}
	public String getTreeNodeAction() {
		return TreeNodeAction;
	}
	public void setTreeNodeAction(String treeNodeAction) {
		TreeNodeAction = treeNodeAction;
	}
	public String getTreeNodeIcon() {
		return TreeNodeIcon;
	}
	public void setTreeNodeIcon(String treeNodeIcon) {
		TreeNodeIcon = treeNodeIcon;
	}
	
	public int getTreeNodeId() {
		return TreeNodeId;
	}
	public void setTreeNodeId(int treeNodeId) {
		TreeNodeId = treeNodeId;
	}
	public String getTreeNodeName() {
		return TreeNodeName;
	}
	public void setTreeNodeName(String treeNodeName) {
		TreeNodeName = treeNodeName;
	}
	public String getTreeNodeTarget() {
		return TreeNodeTarget;
	}
	public void setTreeNodeTarget(String treeNodeTarget) {
		TreeNodeTarget = treeNodeTarget;
	}
	public String getTreeNodeTip() {
		return TreeNodeTip;
	}
	public void setTreeNodeTip(String treeNodeTip) {
		TreeNodeTip = treeNodeTip;
	}
    public String treeNodeToString(int parentId){
    	StringBuffer strBuffer = new StringBuffer();
		// Variable names come from the id, so ids must be unique across the whole tree or later
		// declarations overwrite earlier ones; node 5 named Sales gives var treenode5 = new
		// xyTree.Node('Sales');
		strBuffer.append("var treenode").append(TreeNodeId).append(" = new xyTree.Node('").append(jsEscape(TreeNodeName)).append("');");
		// A parentId of 0 marks a top-level node, so a node whose own id is 0 would attach its
		// children to treeroot.
		if (parentId == 0){
			strBuffer.append("   treeroot.add(treenode").append(TreeNodeId).append(");");
		}else{
			strBuffer.append("   treenode").append(parentId).append(".add(treenode").append(TreeNodeId).append(");");
		}
		strBuffer.append("treenode").append(TreeNodeId).append(".id = ").append(TreeNodeId).append(";");
		// Only the id, the name and the children reach the script; action, icon, target and tip
		// are not written out.
		if(TreeNodes == null || TreeNodes.size() ==0){
					
		}else{
			Iterator iter = TreeNodes.iterator();
			while (iter.hasNext()){
				TreeNode element = (TreeNode)iter.next();
				strBuffer.append(element.treeNodeToString(TreeNodeId));
			}			
		}
		
		return strBuffer.toString();
		
    }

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
	
}
