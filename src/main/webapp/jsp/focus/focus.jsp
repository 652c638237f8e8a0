<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="java.util.Map,com.talvador.dao.hibernate.EmployeeFileDAO" %>
<%
	// 我的关注：EmployeeFileDAO.getFocusCount 按本次登录的数据权限（authorizehql）统计
	Map<String, Integer> counts = new EmployeeFileDAO().getFocusCount((String) session.getAttribute("authorizehql"));
	String[][] items = { { "1000", "在职人员" }, { "1001", "临近转正日期未转正" }, { "1011", "最近转正" }, { "1002", "今天预计转正" },
			{ "1003", "近期过生日" }, { "1004", "今天过生日" }, { "1005", "即将到离职日期" }, { "1012", "最近离职" }, { "1006", "今天离职" },
			{ "1007", "最近入职" }, { "1008", "今天入职" }, { "1009", "即将到期合同" }, { "1010", "今天到期合同" },
			{ "2001", "在职人数超过编制的岗位" }, { "2002", "在职人数不足编制的岗位" } };
%>
<html>
<head><title>我的关注</title></head>
<body>
<table>
<% for (String[] item : items) { %>
<tr><td><%= item[1] %></td><td id="count<%= item[0] %>"><%= counts.get(item[0]) %></td></tr>
<% } %>
</table>
</body>
</html>
