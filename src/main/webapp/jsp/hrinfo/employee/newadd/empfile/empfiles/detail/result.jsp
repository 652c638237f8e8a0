<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%
	// 附件保存后 EmpFilesBusiness 重定向到此：result=success|fail|fileMaxError
	String result = request.getParameter("result");
	String message = "保存失败！";
	if ("success".equals(result)) {
		message = "保存成功！";
	} else if ("fileMaxError".equals(result)) {
		message = "附件超过允许的大小！";
	}
%>
<html>
<head><title>保存结果</title></head>
<body>
<p id="result"><%= message %></p>
</body>
</html>
