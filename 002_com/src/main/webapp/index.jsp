<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<html>
<head><title>人力资源管理系统</title></head>
<body>
<p>当前用户：<%= session.getAttribute("empname") %>（<%= session.getAttribute("deptname") %>）</p>
<p><a href="<%= request.getContextPath() %>/logout.jsp">退出系统</a></p>
</body>
</html>
