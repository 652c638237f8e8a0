<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%
	String msg = (String) request.getAttribute("validuser");
	String loginId = (String) request.getAttribute("loginId");
	if (loginId == null) loginId = (String) request.getAttribute("LoginId");
%>
<html>
<head><title>人力资源管理系统</title></head>
<body>
<% if (msg != null) { %><p id="validuser"><%= msg %></p><% } %>
<form action="<%= request.getContextPath() %>/login.do" method="post">
	登录名 <input type="text" name="LoginId" value="<%= loginId == null ? "" : loginId %>" />
	密码 <input type="password" name="Password" />
	<input type="submit" value="登录" />
</form>
</body>
</html>
