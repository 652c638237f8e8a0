<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/hr.tld" prefix="hr" %>
<%
	// groupid：数据字典组编号（不传或为空时不显示字典下拉框）；pageno/countperpage/totalcount：分页
	String groupid = request.getParameter("groupid");
	if ("".equals(groupid)) {
		groupid = null;
	}
	String pageno = request.getParameter("pageno");
	String countperpage = request.getParameter("countperpage");
	String totalcount = request.getParameter("totalcount");
	int pagenoValue = pageno == null ? 1 : Integer.parseInt(pageno);
	int countperpageValue = countperpage == null ? 10 : Integer.parseInt(countperpage);
	int totalcountValue = totalcount == null ? 0 : Integer.parseInt(totalcount);
%>
<html>
<head><title>下拉框、分页与审批轨迹</title></head>
<body>
<form name="pageform" method="post" action="<%= request.getContextPath() %>/tools/tags.jsp">
<p>银行 <hr:bankinfo name="bankId" id="bankId" style="width:150px" onchange="" /></p>
<% if (groupid != null) { %>
<p>数据字典 <hr:datadic name="itemId" id="itemId" style="width:150px" groupid="<%= groupid %>" /></p>
<% } %>
<p>请假类别 <hr:leavecategory name="leaveCategoryId" id="leaveCategoryId" style="width:150px" onchange="" /></p>
<p>带薪假类别 <hr:paidleavecategory name="paidLeaveCategoryId" id="paidLeaveCategoryId" style="width:150px" onchange="" /></p>
<p>试用期类别 <hr:probationcategory name="probationCategoryId" id="probationCategoryId" style="width:150px" onchange="" /></p>
<p>出差类别 <hr:travelcategory name="travelCategoryId" id="travelCategoryId" style="width:150px" onchange="" /></p>
<p>加班类别 <hr:workovertimecategory name="workovertimeCategoryId" id="workovertimeCategoryId" style="width:150px" onchange="" /></p>
<p><hr:pageation pageno="<%= pagenoValue %>" countperpage="<%= countperpageValue %>" totalcount="<%= totalcountValue %>" /></p>
<input type="hidden" name="totalcount" value="<%= totalcountValue %>" />
<input type="hidden" name="groupid" value="<%= groupid == null ? "" : groupid %>" />
</form>
<hr:track trackName="审批轨迹" starter='<%= (String) session.getAttribute("empname") %>' checker="" />
</body>
</html>
