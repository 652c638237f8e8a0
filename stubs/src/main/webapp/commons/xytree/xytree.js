/*
 * Stand-in for the xyTree library (xytree.js), written from what this program's callers print
 * (com.drasario.common.xytree.domain.TreeRoot/TreeNode, read by tools/tree.jsp):
 * new xyTree.DivTree(name), new xyTree.Node(name), .add(child), node.id = n, document.write(treeroot).
 * Draws nested lists; a node with children opens and closes. The nodes carry no action.
 */
var xyTree = {};

xyTree.escape = function (s) {
	return String(s == null ? "" : s).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;").replace(/"/g, "&quot;");
};

xyTree.Node = function (name) {
	this.name = name;
	this.childNodes = [];
};

xyTree.Node.prototype.add = function (node) {
	this.childNodes.push(node);
	return node;
};

xyTree.Node.prototype.toString = function () {
	var text = '<span class="xytree-node" title="' + xyTree.escape(this.id) + '">' + xyTree.escape(this.name) + '</span>';
	if (this.childNodes.length == 0) {
		return '<li>' + text + '</li>';
	}
	var html = '<li><details' + (this.open ? ' open' : '') + '><summary>' + text + '</summary><ul>';
	for (var i = 0; i < this.childNodes.length; i++) {
		html += this.childNodes[i].toString();
	}
	return html + '</ul></details></li>';
};

xyTree.DivTree = function (name) {
	xyTree.Node.call(this, name);
	this.open = true;
};
xyTree.DivTree.prototype = Object.create(xyTree.Node.prototype);

xyTree.DivTree.prototype.toString = function () {
	return '<div class="xytree"><ul style="list-style:none;padding-left:0">'
			+ xyTree.Node.prototype.toString.call(this) + '</ul></div>';
};
