/*
 * Stand-in for the WebFX xLoadTree library (xloadtree.js), written from this program's callers:
 * new WebFXLoadTreeItem(id, src, text, action) as com.drasario.common.tree.domain.TreeNode prints it.
 * When first opened it fetches src, XML <tree><tree text=".." action=".." target=".." src=".."/></tree>
 * (XloadtreeAction), and adds one item per child; a child with src is again a load item.
 */
function WebFXLoadTreeItem(id, src, text, action) {
	WebFXTreeItem.call(this, id, text, action);
	this.src = src;
	this.loaded = false;
}
WebFXLoadTreeItem.prototype = Object.create(WebFXTreeItem.prototype);

// 未加载前总当作有子节点，才能展开
WebFXLoadTreeItem.prototype.hasChildren = function () {
	return !this.loaded || this.childNodes.length > 0;
};

WebFXLoadTreeItem.prototype.expand = function () {
	if (this.loaded || this.loading) {
		return;
	}
	this.loading = true;
	var self = this;
	xmlExtrasLoad(this.src, function (doc) {
		self.loading = false;
		self.loaded = true;
		var list = doc && doc.documentElement ? doc.documentElement.childNodes : [];
		for (var i = 0; i < list.length; i++) {
			var e = list[i];
			if (e.nodeName != "tree") {
				continue;
			}
			var child = e.getAttribute("src")
					? new WebFXLoadTreeItem(e.getAttribute("id"), e.getAttribute("src"), e.getAttribute("text"), e.getAttribute("action"))
					: new WebFXTreeItem(e.getAttribute("id"), e.getAttribute("text"), e.getAttribute("action"));
			child.target = e.getAttribute("target");
			self.add(child);
		}
	});
};
