<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="java.util.Iterator,java.util.List,com.drasario.common.json.HTMLEncoder,com.drasario.common.util.FormatUtil,com.drasario.dao.hibernate.MessageTipDAO,com.drasario.domain.MessageTip,com.drasario.domain.MessageTipHistory" %>
<%
	HTMLEncoder encoder = new HTMLEncoder();
	// 本次送达的提示（MessageTipAction 放入 tiplist），以及尚未清空的历史提示
	List tiplist = (List) request.getAttribute("tiplist");
	List historylist = new MessageTipDAO().findHistoryTips((Integer) session.getAttribute("empid"), "1004");
%>
<html>
<head><title>消息提示</title></head>
<body>
<h4>新消息</h4>
<ul id="tiplist">
<% if (tiplist != null) for (Iterator iter = tiplist.iterator(); iter.hasNext();) { MessageTip tip = (MessageTip) iter.next(); %>
	<li><%= FormatUtil.formatDate("yyyy-MM-dd HH:mm", tip.getTipCreateTime()) %> <%= encoder.transform(tip.getTipContent()) %></li>
<% } %>
</ul>
<h4>历史消息 <a href="<%= request.getContextPath() %>/clearOnlineHistory.do">清空</a></h4>
<ul id="historylist">
<% for (Iterator iter = historylist.iterator(); iter.hasNext();) { MessageTipHistory tip = (MessageTipHistory) iter.next(); %>
	<li><%= FormatUtil.formatDate("yyyy-MM-dd HH:mm", tip.getTipCreateTime()) %> <%= encoder.transform(tip.getTipContent()) %></li>
<% } %>
</ul>
</body>
</html>
