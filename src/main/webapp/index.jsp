<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.drasario.common.menu.IMenubar,com.drasario.common.menu.IMenubarConstants,com.drasario.common.menu.impl.MenuBarBuilder,com.drasario.common.menu.menubar.MenubarDirector,com.drasario.common.menu.popup.PopupMenubarFactory" %>
<%
	// 常用工具、个人设置菜单（MenuBarBuilder），菜单项打开在 main 框架中
	MenuBarBuilder menubarBuilder = new MenuBarBuilder(PopupMenubarFactory.newInstance(request.getContextPath()));
	new MenubarDirector(menubarBuilder).build((Integer) session.getAttribute("roleid"));
	IMenubar menubar = menubarBuilder.getMenuBar();
	menubar.setMenubarCSS(IMenubarConstants.CSS_OFFICEXP);
	menubar.setCustomJavaScript(new StringBuffer());
%>
<html>
<head><title>人力资源管理系统</title></head>
<body>
<%= menubar %>
<p>当前用户：<%= session.getAttribute("empname") %>（<%= session.getAttribute("deptname") %>）</p>
<p><a href="<%= request.getContextPath() %>/logout.jsp">退出系统</a></p>
<iframe name="left" src="<%= request.getContextPath() %>/left.jsp" style="width:20%;height:80%;float:left" frameborder="0"></iframe>
<iframe name="main" src="<%= request.getContextPath() %>/jsp/focus/focus.jsp" style="width:78%;height:80%" frameborder="0"></iframe>
</body>
</html>
