/*
 * Stand-in for the popup menu library's menu4.js, written from what this program's callers print
 * (com.drasario.common.menu.popup.PopupMenubar/PopupMenu/PopupMenuItem, shown by index.jsp):
 * new MenuBar(), new MenuButton(text, menu[, script[, icon]]), new Menu(), menu.add(item),
 * new MenuItem(text, null, null[, subMenu]), CheckBoxMenuItem(text, checked, null[, subMenu]),
 * RadioButtonMenuItem(text, checked, group, null[, subMenu]), MenuSeparator(), the item fields
 * action, icon, target, tooltip, disabled, visible, and menuBar.write().
 * Draws the bar as a list of buttons, each opening a plain list of links.
 */
function menuEscape(s) {
	return String(s == null ? "" : s).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;").replace(/"/g, "&quot;");
}

function Menu() {
	this.items = [];
}

Menu.prototype.add = function (item) {
	this.items.push(item);
	return item;
};

Menu.prototype.toString = function () {
	var html = '<ul class="menu">';
	for (var i = 0; i < this.items.length; i++) {
		if (this.items[i].visible !== false) {
			html += this.items[i].toString();
		}
	}
	return html + '</ul>';
};

function MenuItem(text, unused1, unused2, subMenu) {
	this.text = text;
	this.subMenu = subMenu;
	this.disabled = false;
	this.visible = true;
}

// 有动作的项是链接（javascript: 动作在本页执行，不用 target）；有子菜单时点开下一级
MenuItem.prototype.toString = function () {
	var label = (this.icon ? '<img src="' + menuEscape(this.icon) + '" alt="" />' : '')
			+ (this.checked ? '\u2713 ' : '') + menuEscape(this.text);
	var title = this.tooltip ? ' title="' + menuEscape(this.tooltip) + '"' : '';
	if (this.action && !this.disabled) {
		var target = this.target && this.action.indexOf("javascript:") != 0 ? ' target="' + menuEscape(this.target) + '"' : '';
		label = '<a href="' + menuEscape(this.action) + '"' + target + title + '>' + label + '</a>';
	} else {
		label = '<span class="' + (this.disabled ? 'disabled' : '') + '"' + title + '>' + label + '</span>';
	}
	if (this.subMenu) {
		return '<li><details><summary>' + label + '</summary>' + this.subMenu + '</details></li>';
	}
	return '<li>' + label + '</li>';
};

function CheckBoxMenuItem(text, checked, unused, subMenu) {
	MenuItem.call(this, text, null, null, subMenu);
	this.checked = checked;
}
CheckBoxMenuItem.prototype = Object.create(MenuItem.prototype);

function RadioButtonMenuItem(text, checked, radioGroupName, unused, subMenu) {
	MenuItem.call(this, text, null, null, subMenu);
	this.checked = checked;
	this.radioGroupName = radioGroupName;
}
RadioButtonMenuItem.prototype = Object.create(MenuItem.prototype);

function MenuSeparator() {
	this.visible = true;
}

MenuSeparator.prototype.toString = function () {
	return '<li class="separator"><hr /></li>';
};

// script：点按钮时执行的脚本文字
function MenuButton(text, menu, script, icon) {
	this.text = text;
	this.menu = menu;
	this.script = script;
	this.icon = icon;
}

MenuButton.prototype.toString = function () {
	var onclick = this.script ? ' onclick="' + menuEscape(this.script) + '"' : '';
	var icon = this.icon ? '<img src="' + menuEscape(this.icon) + '" alt="" />' : '';
	return '<li class="menu-button"><details><summary' + onclick + '>' + icon + menuEscape(this.text)
			+ '</summary>' + this.menu + '</details></li>';
};

function MenuBar() {
	this.buttons = [];
}

MenuBar.prototype.add = function (button) {
	this.buttons.push(button);
	return button;
};

MenuBar.prototype.toString = function () {
	return '<ul class="menu-bar">' + this.buttons.join('') + '</ul>';
};

MenuBar.prototype.write = function () {
	document.write(this.toString());
};
