/*
 * Stand-in for the WebFX xTree library (xtree.js), written from what this program's callers print
 * (com.drasario.common.tree.domain.TreeRoot/TreeNode, read by left.jsp and tools/tree.jsp):
 * new WebFXTree(text, action, behavior), new WebFXTreeItem(id, text, action, unused, icon, openIcon),
 * item.add(child) and document.write(treeroot). Draws nested lists; a node's text links to its action.
 */
var webFXTreeHandler = { idCounter: 0, all: {} };

function webFXEscape(s) {
	return String(s == null ? "" : s).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;").replace(/"/g, "&quot;");
}

function WebFXTreeItem(id, text, action, unused, icon, openIcon) {
	this.id = id;
	this.text = text;
	this.action = action;
	this.icon = icon;
	this.openIcon = openIcon;
	this.childNodes = [];
	this.domId = "webfx-tree-object-" + (++webFXTreeHandler.idCounter);
	webFXTreeHandler.all[this.domId] = this;
}

// 页面已画出后再加的子节点（动态加载）直接插到容器里
WebFXTreeItem.prototype.add = function (node) {
	this.childNodes.push(node);
	var container = document.getElementById(this.domId + "-cont");
	if (container) {
		container.insertAdjacentHTML("beforeend", node.toString());
	}
	return node;
};

WebFXTreeItem.prototype.hasChildren = function () {
	return this.childNodes.length > 0;
};

WebFXTreeItem.prototype.expand = function () {
};

// 链接：空动作或 "null" 不跳转；javascript: 动作在本页执行，不用 target。树构造类留给页面补全的
// "selectthis(编号," 补上节点文字成为完整的调用；不带 javascript: 的函数调用同样在本页执行
WebFXTreeItem.prototype.linkHtml = function () {
	var action = this.action && this.action != "null" ? this.action : "javascript:void(0)";
	if (/,\s*$/.test(action)) {
		action += JSON.stringify(String(this.text)) + ")";
	}
	if (/^\w+\(/.test(action)) {
		action = "javascript:" + action;
	}
	var target = this.target && this.target != "null" && action.indexOf("javascript:") != 0
			? ' target="' + webFXEscape(this.target) + '"' : "";
	var icon = this.icon && this.icon != "null" ? '<img src="' + webFXEscape(this.icon) + '" alt="" />' : "";
	return icon + '<a href="' + webFXEscape(action) + '"' + target + '>' + webFXEscape(this.text) + '</a>';
};

WebFXTreeItem.prototype.toString = function () {
	if (!this.hasChildren()) {
		return '<li id="' + this.domId + '" class="webfx-tree-item">' + this.linkHtml() + '</li>';
	}
	var html = '<li id="' + this.domId + '" class="webfx-tree-item"><details' + (this.open ? ' open' : '')
			+ ' ontoggle="if (this.open) webFXTreeHandler.all[\'' + this.domId + '\'].expand()"><summary>'
			+ this.linkHtml() + '</summary><ul id="' + this.domId + '-cont" class="webfx-tree-container">';
	for (var i = 0; i < this.childNodes.length; i++) {
		html += this.childNodes[i].toString();
	}
	return html + '</ul></details></li>';
};

function WebFXTree(text, action, behavior) {
	WebFXTreeItem.call(this, null, text, action);
	this.behavior = behavior;
	this.open = true;
}
WebFXTree.prototype = Object.create(WebFXTreeItem.prototype);

WebFXTree.prototype.hasChildren = function () {
	return true;
};

WebFXTree.prototype.toString = function () {
	return '<ul class="webfx-tree">' + WebFXTreeItem.prototype.toString.call(this) + '</ul>';
};
