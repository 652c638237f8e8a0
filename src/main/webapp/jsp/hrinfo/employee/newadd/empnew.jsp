<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/hr.tld" prefix="hr" %>
<%@ page import="java.util.UUID,com.drasario.common.sequence.MysqlSequenceNumber,com.talvador.dao.hibernate.HibernateSessionFactory" %>
<%
	// 新员工入职申请：本页的uuid和为它预留的序号（会话属性 "sequenceValue"+uuid）。入职前保存的附表记录
	// 以该序号为 empFileCheckId，提交入职时（employeefile.do?actionmethod=new）转入新员工的档案。
	String ctx = request.getContextPath();
	String uuid = UUID.randomUUID().toString();
	Integer sequenceValue;
	MysqlSequenceNumber sequence = new MysqlSequenceNumber(HibernateSessionFactory.getSession().connection());
	try {
		synchronized (application) {
			// 员工表的下一个序号；其它已打开的入职页面预留过的序号不再分配
			sequenceValue = Integer.valueOf(sequence.getSequenceNumber_Number("oa_tbl_employee", "empId"));
			Integer last = (Integer) application.getAttribute("sequenceValue");
			if (last != null && last.intValue() >= sequenceValue.intValue()) {
				sequenceValue = Integer.valueOf(last.intValue() + 1);
			}
			application.setAttribute("sequenceValue", sequenceValue);
		}
	} finally {
		sequence.close();
	}
	session.setAttribute("sequenceValue" + uuid, sequenceValue);
	// 附表：num、标题、字段（EmpFilesBusiness.save 读取的参数）
	String[][] records = {
		{ "1", "学历", "beginDate,endDate,schoolName,major,education,degree,schoolYear,isHighest,schoolType,learnType,degreeDate,schoolNameOfDegree,degreeNo,memo" },
		{ "2", "工作经历", "beginDate,endDate,companyName,titleName,deptName,dutyName,performance,companyAddress,companyPhone,provePersonName,provPersonPhone,backGroud,separationCause" },
		{ "3", "家庭成员", "memberName,appellation,birthDate,companyName,titleName,professionName,companyAddress,phoneNo" },
		{ "4", "职称", "titleName,assessDate,validDate,assessOrgName,expertise,certifiedNo,achievement,memo" },
		{ "5", "证书", "asscessDate,certificateName,asscessOrgName,certificateNo,isAnnual,effectivePeriod" },
		{ "6", "奖励", "awardType,awardOrgName,awardMethod,awardDate,awardCause" },
		{ "7", "处罚", "punishmentType,punishmentOrgName,punishmentMethod,punishmentDate,punishmentCause" },
		{ "10", "担保人", "guarantorName,sex,idNo,address,phoneNo,companyName,relation,guarantorDate" } };
	String[] texts = { "email", "telephone", "mobilephone", "homePhone", "homeAddress", "remarks", "presentAddress", "postCode", "picUrl",
			"accountsPolice", "fileAddress", "graduateSchool", "major", "advantage", "interest", "graduateDate", "fileSaveDate", "height", "weight" };
	String[] codes = { "nationality", "nativePlace", "politicalFace", "accountsType", "bloodType", "workStatus", "maritalStatus",
			"healthCondition", "education", "degree", "shiftType", "workplace", "formalStatus", "viceDutyId1", "viceDutyId2", "viceDutyId3" };
%>
<html>
<head><title>新员工入职</title></head>
<body>
<form name="empform" method="post" action="<%= ctx %>/employeefile.do?actionmethod=new">
<input type="hidden" name="uuid" value="<%= uuid %>" />
<p>姓名 <input name="empName" /> 性别 <select name="sex"><option value="2">男</option><option value="1">女</option></select>
 出生日期 <input name="birthday" /> 证件类型编号 <input name="idNoCategoryId" value="1" /> 证件号码 <input name="idNo" /></p>
<p>登录名 <input name="empCode" /> 工号 <input name="empNo" /> 入职日期 <input name="inductionDate" /></p>
<p>部门编号 <input name="deptId" value="1" /> 岗位编号 <input name="dutyId" value="1" /> 职务编号 <input name="titleId" value="0" />
 员工类别编号 <input name="empCategoryId" value="0" /></p>
<p>试用期 <hr:probationcategory name="probationCategoryId" id="probationCategoryId" style="width:150px" onchange="" />
 计划转正日期 <input name="planFormalDate" /></p>
<% for (String name : texts) { %><%= name %> <input name="<%= name %>" /> <% } %>
<% for (String name : codes) { %><input type="hidden" name="<%= name %>" value="0" /><% } %>
<p>审批人（E+员工编号） <input name="trackStr" value="E1" />
 <select name="trackStatus"><option value="1">提交审批</option><option value="0">暂存</option></select>
 <input type="submit" value="提交入职申请" /></p>
</form>
<% for (String[] record : records) { %>
<form name="empfiles<%= record[0] %>" method="post" action="<%= ctx %>/empfiles.do?actionmethod=save">
<input type="hidden" name="num" value="<%= record[0] %>" /><input type="hidden" name="uuid" value="<%= uuid %>" />
<%= record[1] %>：<% for (String name : record[2].split(",")) { %><%= name %> <input name="<%= name %>" /> <% } %>
<input type="submit" value="保存" />
</form>
<% } %>
<form name="empfiles8" method="post" enctype="multipart/form-data" action="<%= ctx %>/empfiles.do?actionmethod=save&num=8&uuid=<%= uuid %>">
附件：description <input name="description" /> <input type="file" name="file" /> <input type="submit" value="上传" />
</form>
</body>
</html>
