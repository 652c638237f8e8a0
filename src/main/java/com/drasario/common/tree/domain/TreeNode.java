/*
 * Holds one node of a browser tree and renders it as JavaScript for the WebFX tree script or as a
 * tree XML element. Builders fill a node through its setters and attach children with addTreeNode
 * or setTreeNodes. toString then walks the children depth-first, writing each child's declaration
 * before the statement that adds it to its parent. Dynamically loaded nodes write only themselves,
 * and toXML writes a single node without children.
 */
package com.drasario.common.tree.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TreeNode {
	private long TreeNodeId;// ID

	private String TreeNodeTip;//描述

	private String TreeNodeName;// 节点名称

	private String TreeNodeAction;// 点击节点动作

	private String TreeNodeIcon;

	private String TreeNodeOpenIcon;

	private String TreeNodeTarget;// 事件目标

	private boolean isLoadTree;// 是否为动态节点

	private String xmlSrc;// 节点xml路径

	private String VarName;// 节点对象产生的变量名name

	/**
	 * Raw list of child TreeNode objects. getTreeNodes returns this same list, and addTreeNode
	 * appends to whichever list setTreeNodes last stored.
	 */
	private List TreeNodes = new ArrayList();// 子节点

	public void addTreeNode(TreeNode node) {
		TreeNodes.add(node);
	}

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

	public long getTreeNodeId() {
		return TreeNodeId;
	}

	public void setTreeNodeId(long treeNodeId) {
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

	public boolean isLoadTree() {
		return isLoadTree;
	}

	public void setLoadTree(boolean isLoadTree) {
		this.isLoadTree = isLoadTree;
	}

	public String getTreeNodeOpenIcon() {
		return TreeNodeOpenIcon;
	}

	public void setTreeNodeOpenIcon(String treeNodeOpenIcon) {
		TreeNodeOpenIcon = treeNodeOpenIcon;
	}

	public String getXmlSrc() {
		return xmlSrc;
	}

	public void setXmlSrc(String xmlSrc) {
		this.xmlSrc = xmlSrc;
	}

	/**
	 * The variable name is VarName, or treenode when unset, followed by the id: id 7 with no
	 * VarName and no icon gives var treenode7 = new WebFXTreeItem('7','name','action');. Only the
	 * name is escaped, and the action, source and icons go in as given, so they must already fit
	 * inside a single-quoted literal.
	 */
	public String toString() {
		StringBuffer strBuffer = new StringBuffer();
		// A dynamically loaded node names its XML source instead of listing children, and its
		// children are not written.
		if (isLoadTree) {
			strBuffer.append("var ").append(
					VarName == null ? "treenode" : VarName).append(TreeNodeId)
					.append(" = new WebFXLoadTreeItem('").append(TreeNodeId)
					.append("','").append(xmlSrc).append("','").append(
							escapeJs(TreeNodeName)).append("','").append(
							TreeNodeAction).append("');");
		} else {
			if (TreeNodeIcon != null) {
				strBuffer.append("var ").append(
						VarName == null ? "treenode" : VarName).append(
						TreeNodeId).append(" = new WebFXTreeItem('").append(
						TreeNodeId).append("','").append(escapeJs(TreeNodeName)).append(
						"','").append(TreeNodeAction).append("','").append("")
						.append("','").append(TreeNodeIcon).append("','")
						.append(TreeNodeOpenIcon).append("');");
			} else {
				strBuffer.append("var ").append(
						VarName == null ? "treenode" : VarName).append(
						TreeNodeId).append(" = new WebFXTreeItem('").append(
						TreeNodeId).append("','").append(escapeJs(TreeNodeName)).append(
						"','").append(TreeNodeAction).append("');");
			}
			// Each child's script, with its whole subtree, comes before the add call, so the
			// child's variable exists when it is attached.
			if (TreeNodes != null && TreeNodes.size() != 0) {
				Iterator iter = TreeNodes.iterator();
				while (iter.hasNext()) {
					TreeNode element = (TreeNode) iter.next();
					strBuffer
							.append(element.toString())
							.append("   ")
							.append(
									VarName == null ? "treenode" : VarName)
							.append(TreeNodeId)
							.append(".add(").append(
									element.getVarName() == null ? "treenode"
											: element.getVarName()).append(
											element.getTreeNodeId()).append(
											");");
				}
			}
		}
		return strBuffer.toString();
	}

	private static String escapeJs(String s) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
					|| c == '&' || c < 0x20 || c == '\u2028' || c == '\u2029') {
				sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public String getVarName() {
		return VarName;
	}

	public void setVarName(String varName) {
		VarName = varName;
	}
	/**
	 * Name and action must be non-null because replaceAll is called on them, and their escaped
	 * values are stored back into the fields. The src attribute appears only on dynamically loaded
	 * nodes.
	 */
	public String toXML(){
		StringBuffer nodeXml=new StringBuffer();
		// Ampersands are replaced first so the entities added by the later replacements are not
		// escaped again.
		TreeNodeName=TreeNodeName.replaceAll("&","&amp;")
		.replaceAll("'","&apos;")
		.replaceAll("\"","&quot;")
		.replaceAll("<","&lt;")
		.replaceAll(">","&gt;");
		TreeNodeAction=TreeNodeAction.replaceAll("&","&amp;")
		.replaceAll("'","&apos;")
		.replaceAll("\"","&quot;")
		.replaceAll("<","&lt;")
		.replaceAll(">","&gt;");
		nodeXml.append(
				new StringBuilder(" <tree id=\"1023\" text=\"").append(TreeNodeName).append("\" action=\"").append(TreeNodeAction)
				.append("\"").append(" target=\"").append(TreeNodeTarget).append("\"")
				.toString());
		if(isLoadTree)
			nodeXml.append(new StringBuilder(" src=\"").append(xmlSrc).append("\"").toString());
		nodeXml.append("></tree>");
		return nodeXml.toString();
	}
}
