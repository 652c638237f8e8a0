<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.drasario.common.tree.impl.HRTreeBuilder" %>
<%
	String ctx = request.getContextPath();
%>
<html>
<head>
<title>人力资源管理系统</title>
<link type="text/css" rel="stylesheet" href="<%= ctx %>/commons/xtree/xtree.css" />
<script type="text/javascript" src="<%= ctx %>/commons/xtree/xtree.js"></script>
<script type="text/javascript">
function dovoid() {
}
// 菜单节点：在 main 框架中打开该功能的页面
function selectthis(actionId, actionName, actionUrl, helpTextFileName, helpCourseFileName) {
	parent.frames["main"].location = "<%= ctx %>/" + actionUrl;
}
</script>
</head>
<body>
<script type="text/javascript">
<%= new HRTreeBuilder().buildTree((Integer) session.getAttribute("roleid")) %>
document.write(treeroot);
</script>
</body>
</html>
