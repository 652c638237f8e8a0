<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="java.lang.reflect.Method" %>
<%
	String ctx = request.getContextPath();
	// builder：com.drasario.common 下 tree.impl、tree.impl2、tree.strategy 或 xytree.impl 中的树构造类，
	// 如 tree.impl.LeaveCategoryTreeBuilder；param：buildTree 的参数（部门、字典组、考勤类型、员工、使用状态），无参时不传
	String builder = request.getParameter("builder");
	String param = request.getParameter("param");
	Object tree = null;
	if (builder != null && builder.matches("(tree\\.(impl|impl2|strategy)|xytree\\.impl)\\.\\w+")) {
		Class clazz = Class.forName("com.drasario.common." + builder);
		for (Method method : clazz.getMethods()) {
			Class[] types = method.getParameterTypes();
			if (!"buildTree".equals(method.getName()) || types.length != (param == null ? 0 : 1)) {
				continue;
			}
			if (param == null) {
				tree = method.invoke(clazz.newInstance());
			} else {
				tree = method.invoke(clazz.newInstance(), types[0] == short.class ? (Object) Short.valueOf(param) : (Object) Integer.valueOf(param));
			}
			break;
		}
	}
	boolean xytree = builder != null && builder.startsWith("xytree.");
%>
<html>
<head>
<title>选择</title>
<% if (xytree) { %>
<script type="text/javascript" src="<%= ctx %>/commons/xytree/xytree.js"></script>
<% } else { %>
<link type="text/css" rel="stylesheet" href="<%= ctx %>/commons/xtree/xtree.css" />
<script type="text/javascript" src="<%= ctx %>/commons/xtree/xtree.js"></script>
<script type="text/javascript" src="<%= ctx %>/commons/xtree/xmlextras.js"></script>
<script type="text/javascript" src="<%= ctx %>/commons/xtree/xloadtree.js"></script>
<% } %>
<script type="text/javascript">
function dovoid() {
}
// 选中节点：显示所选节点的参数
function selectthis() {
	document.getElementById("selected").innerHTML = Array.prototype.join.call(arguments, ",");
}
</script>
</head>
<body>
<div id="selected"></div>
<% if (tree != null) { %>
<script type="text/javascript">
<%= tree %>
document.write(treeroot);
</script>
<% } %>
</body>
</html>
