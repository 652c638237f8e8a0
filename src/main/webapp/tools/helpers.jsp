<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="java.util.List,org.hibernate.Session,com.drasario.domain.Employee,com.talvador.domain.QueryForm" %>
<%@ page import="com.drasario.common.util.WebUtil2,com.drasario.common.select.SelectBuilder,com.drasario.common.custquery.helper.ParseJSON,com.talvador.dao.hibernate.HibernateSessionFactory" %>
<%
	// 显示与查询辅助类示例：pages/pageSize：员工列表分页（WebUtil2）；queryFormId：查询表单（QueryForm，默认1）；
	// pageId：自定义查询页面（ParseJSON.getPageJSON，默认1）
	String pagesParam = request.getParameter("pages");
	String pageSizeParam = request.getParameter("pageSize");
	int pages = pagesParam == null ? 1 : Integer.parseInt(pagesParam);
	int pageSize = pageSizeParam == null ? 10 : Integer.parseInt(pageSizeParam);
	String queryFormId = request.getParameter("queryFormId");
	String pageId = request.getParameter("pageId");
	Session hs = HibernateSessionFactory.getSession();
	int count = ((Number) hs.createQuery("select count(*) from com.drasario.domain.Employee").uniqueResult()).intValue();
	List<Employee> employees = hs.createQuery("from com.drasario.domain.Employee order by empId")
			.setFirstResult((pages - 1) * pageSize).setMaxResults(pageSize).list();
	String select = new SelectBuilder().buildSelect((Integer) session.getAttribute("empid"), (Integer) session.getAttribute("deptid"),
			"from com.drasario.domain.Employee as emp where emp.useStatus=0 and emp.oaTblTitle is not null");
	QueryForm form = (QueryForm) hs.get(QueryForm.class, Integer.valueOf(queryFormId == null ? "1" : queryFormId));
	String pageJSON = new ParseJSON().getPageJSON(Integer.valueOf(pageId == null ? "1" : pageId));
%>
<html>
<head><title>显示与查询辅助类</title>
<script type="text/javascript">
function submitpage(url) {
	location.href = url;
}
var myDepartment = [], myEmployee = [], myTitle = [];
function insertObject(list, object) {
	list.push(object);
}
function Department(id, name, parentId) {
	this.id = id; this.name = name; this.parentId = parentId;
}
function Employee(id, name, deptId, titleId) {
	this.id = id; this.name = name; this.deptId = deptId; this.titleId = titleId;
}
function Title(id, name) {
	this.id = id; this.name = name;
}
</script>
</head>
<body>
<h3>员工（WebUtil2 分页）</h3>
<ul id="employees">
<% for (Employee employee : employees) { %><li><%= employee.getEmpName() %></li><% } %>
</ul>
<%= WebUtil2.pagerUtil(request, pages, pageSize, count, WebUtil2.parseUrl(request.getQueryString())) %>
<h3>选择员工（SelectBuilder）</h3>
<script type="text/javascript">
<%= select %>
var options = "";
for (var i = 0; i < myEmployee.length; i++) {
	options += "<option value='" + myEmployee[i].id + "'>" + myEmployee[i].name + "</option>";
}
document.write("<p>" + comName + "</p><select id='selectEmployee'>" + options + "</select>");
</script>
<h3>查询表单（QueryForm、QueryField）</h3>
<table id="queryform">
<script type="text/javascript">
<%= form == null ? "var array_main = [];" : form.toString() %>
for (var i = 0; i < array_main.length; i++) {
	for (var j = 0; j < array_main[i][2].length; j++) {
		document.write("<tr><td>" + array_main[i][0] + "</td><td>" + array_main[i][2][j][0] + "</td><td>" + array_main[i][2][j][3] + "</td></tr>");
	}
}
</script>
</table>
<h3>自定义查询页面（ParseJSON、InputHelper）</h3>
<table id="querypage">
<script type="text/javascript">
var page = <%= pageJSON.length() == 0 ? "{groups: []}" : pageJSON %>;
for (var i = 0; i < page.groups.length; i++) {
	for (var j = 0; j < page.groups[i].attributes.length; j++) {
		document.write("<tr><td>" + page.groups[i].groupName + "</td><td>" + page.groups[i].attributes[j].attributeName + "</td><td>"
				+ page.groups[i].attributes[j].inputHTML + "</td></tr>");
	}
}
</script>
</table>
</body>
</html>
