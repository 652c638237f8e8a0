/*
 * Turns stored numeric codes and change-log records into Chinese display text. Each static parse
 * method switches on a short or int code and returns a fixed label, or the empty string it starts
 * with when the code is not listed. getDicItemName looks up a dictionary item through a DAO the
 * caller passes in. parseLogAttribute turns one ObjChangeLog entry into a map of name, initvalue
 * and currentvalue, creating its own DAOs to turn stored ids into entity names, and no state is
 * kept between calls.
 */
package com.welvitor.common.util;

import com.talvador.dao.hibernate.DataDicItemDAO;
import com.talvador.dao.hibernate.DutyLevelDAO;
import com.talvador.dao.hibernate.DutySequenceDAO;
import com.talvador.dao.hibernate.HRRoleDAO;
import com.talvador.domain.DataDicItem;
import com.talvador.domain.ObjChangeLog;
import com.drasario.dao.hibernate.CourseRoleDAO;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.dao.hibernate.OARoleDAO;
import com.drasario.dao.hibernate.TitleDAO;
import com.zalrovia.dao.hibernate.CCRoleDAO;
import com.zalrovia.dao.hibernate.DeptCategoryDAO;
import com.zalrovia.dao.hibernate.SellCorpDAO;

import java.util.HashMap;
import java.util.Map;

import org.britenor.cp.dao.CPRoleDAO;

/**
 * All members are static except parseLogAttribute, so that one needs an instance; the class
 * declares no fields and no constructor, leaving the implicit no-argument one.
 */
public class DataDicUtil {
	/**
	 * Use-status codes step by 100: 0, 100 and 200 each get a label, and any other value, such as
	 * 50, matches no case and returns the empty string set up front.
	 */
	public static String parseProvCorpUseStatus(short status) {
		String returnText = "";
		switch (status) {
		case 0:
			returnText = "在用";
			break;
		case 100:
			returnText = "停用";
			break;
		case 200:
			returnText = "未用";
			break;
		}
		return returnText;
	}
	/**
	 * Uses the same codes and labels as parseProvCorpUseStatus but is a separate method, so
	 * changing one leaves the other as it is.
	 */
	public static String parseSellerStatus(short status) {
		String returnText = "";
		switch (status) {
		case 0:
			returnText = "在用";
			break;
		case 100:
			returnText = "停用";
			break;
		case 200:
			returnText = "未用";
			break;
		}
		return returnText;
	}
	/**
	 * Unit types start at 1: 1, 2 and 3 give the day, hour and month labels, while 0, negatives
	 * and anything above 3 return an empty string.
	 */
	public static String parseCaculateUnit(int typeId) {
		String returnText = "";
		switch (typeId) {
		case 1:
			returnText = "天";
			break;
		case 2:
			returnText = "小时";
			break;
		case 3:
			returnText = "月";
			break;
		}
		return returnText;
	}
	/**
	 * Code 0 is listed but gives the same empty string as an unlisted code, so a caller cannot
	 * tell an unset value from an unknown one by the result; codes 1 to 4 give the four
	 * blood-group labels.
	 */
	public static String parseBloodType(int typeId) {
		String returnText = "";
		switch (typeId) {
		case 0:
			returnText = "";
			break;
		case 1:
			returnText = "A型";
			break;
		case 2:
			returnText = "B型";
			break;
		case 3:
			returnText = "AB型";
			break;
		case 4:
			returnText = "O型";
			break;
		}
		return returnText;
	}
	/**
	 * Only 1 and 2 are decoded, so the numbering starts at 1; 0 or any other value returns an
	 * empty string.
	 */
	public static String parseSex(short sex) {
		String returnText = "";
		switch (sex) {
		case 1:
			returnText = "女";
			break;
		case 2:
			returnText = "男";
			break;
		}
		return returnText;
	}

	/**
	 * Codes are 0, 1 and 3 with no case 2, so a status of 2 returns an empty string like any other
	 * unlisted value.
	 */
	public static String parseFormalStatus(short status) {
		String returnText = "";
		switch (status) {
		case 0:
			returnText = "未转正";
			break;
		case 1:
			returnText = "已转正";
			break;
		case 3:
			returnText = "待转正";
			break;
		}
		return returnText;
	}

	/**
	 * Validity codes use the same 0/100/200 spacing as the use-status decoders but have their own
	 * labels; unlisted values give an empty string.
	 */
	public static String parseIndicatorValidStatus(short status) {
		String returnText = "";
		switch (status) {
		case 0:
			returnText = "有效";
			break;
		case 100:
			returnText = "停用失效";
			break;
		case 200:
			returnText = "过期失效";
			break;
		}
		return returnText;
	}
	
	/**
	 * Here 0 means occupied and 100 means not occupied; any other value returns an empty string.
	 */
	public static String parseIndicatorUseStatus(short status) {
		String returnText = "";
		switch (status) {
		case 0:
			returnText = "已占用";
			break;
		case 100:
			returnText = "未占用";
			break;
		}
		return returnText;
	}
	
	/**
	 * System codes are four-digit ints: 1000 to 1004 and 1009 are named, so 1005 through 1008 and
	 * every other value return an empty string.
	 */
	public static String parseSysCode(int syscode) {
		String returnText = "";
		switch (syscode) {
		case 1000:
			returnText = "主控管理系统";
			break;
		case 1001:
			returnText = "协同办公系统";
			break;
		case 1002:
			returnText = "培训系统";
			break;
		case 1003:
			returnText = "付款审批及预算系统";
			break;
		case 1004:
			returnText = "人力资源管理系统";
			break;
		case 1009:
			returnText = "财务系统";
			break;
		 
		}
		return returnText;
	}
	
	/**
	 * Period states use even codes from 0 to 10 in steps of 2; an odd value such as 3 matches no
	 * case and returns an empty string.
	 */
	public static String parseEvaluePeriodStatus(short status) {
		String returnText = "";
		switch (status) {
		case 0:
			returnText = "未分配";
			break;
		case 2:
			returnText = "已分配";
			break;
		case 4:
			returnText = "已解封";
			break;
		case 6:
			returnText = "已生成";
			break;
		case 8:
			returnText = "已封存";
			break;
		case 10:
			returnText = "已结算";
			break;
		}
		return returnText;
	}
	
	/**
	 * Instance states are 0, 2, 4, 5 and 12; values in the gaps, such as 1, 3 or 6 to 11, return
	 * an empty string.
	 */
	public static String parseTrackInstanceStatus(short status){
		String returnText = "";
		switch(status){
		case 0:
			returnText = "未审核";
			break;
		case 2:
			returnText = "已浏览";
			break;
		case 4:
			returnText = "已审核";
			break;
		case 5:
			returnText = "已回退";
			break;
		case 12:
			returnText = "已撤消";
			break;
		}
		
		return returnText;
	}
	
	/**
	 * Boxes itemId and asks the supplied DAO for that dictionary item, so the caller owns the DAO
	 * and this method creates none. A missing item gives an empty string rather than null, in line
	 * with the parse methods above, and a null itemdao throws NullPointerException at the call.
	 */
	public static String getDicItemName(int itemId,DataDicItemDAO itemdao){
		DataDicItem item=itemdao.findById(Integer.valueOf(itemId));
		if(item!=null)
			return item.getItemName();
		else 
			return "";
	}
			
	/**
	 * The branch is picked by calling equals on each constant with log.getAttributeName(), so a
	 * null attribute name matches nothing and yields an empty map, as does any unlisted name.
	 * Branches follow four shapes: copy both raw values; map "0" to one label and anything else to
	 * another; map "0", "1" and anything else to three labels; or treat "0" as a fixed label and
	 * otherwise parse the value as an int id and read a name through a DAO. Every branch sets the
	 * same three keys.
	 */
	public Map<String,String> parseLogAttribute(ObjChangeLog log) {
		// A new HashMap per call; callers read it by the keys name, initvalue and currentvalue.
		Map<String,String> resultmap=new HashMap<String,String>();
		if("deptCode".equals(log.getAttributeName())){
			resultmap.put("name", "部门编号");
			// Text attributes are copied as stored, so a null value stays null in the map.
			resultmap.put("initvalue",log.getInitValue());
			resultmap.put("currentvalue",log.getCurrentValue());
		}else if("deptName".equals(log.getAttributeName())){
			resultmap.put("name", "部门名称");
			resultmap.put("initvalue",log.getInitValue());
			resultmap.put("currentvalue",log.getCurrentValue());
		}else if("deptDesc".equals(log.getAttributeName())){
			resultmap.put("name", "部门描述");
			resultmap.put("initvalue",log.getInitValue());
			resultmap.put("currentvalue",log.getCurrentValue());
		}else if("parentId".equals(log.getAttributeName())&&log.getAttributeType()==2002){
			resultmap.put("name", "上级部门");
			// Each lookup branch creates a new DAO on every call; nothing is cached between calls.
			DepartmentDAO deptdao=new DepartmentDAO();
			// "0" stands for the top of the tree and shows a fixed label without a lookup; for
			// example initvalue "0" and currentvalue "15" give that label and the name of
			// department 15. Any other value goes through Integer.valueOf, so a non-numeric string
			// throws NumberFormatException.
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"部门信息":deptdao.findById(Integer.valueOf(log.getInitValue())).getDeptName()));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"部门信息":deptdao.findById(Integer.valueOf(log.getCurrentValue())).getDeptName()));
		}else if("telephone".equals(log.getAttributeName())){
			resultmap.put("name", "部门电话");
			resultmap.put("initvalue",log.getInitValue());
			resultmap.put("currentvalue",log.getCurrentValue());
		}else if("useStatus".equals(log.getAttributeName())){
			resultmap.put("name", "使用状态");
			// Only "0" counts as in use; every other string, including "100" or null, shows the
			// stopped label.
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"在用":"停用"));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"在用":"停用"));
		}else if("sellCorp".equals(log.getAttributeName())){
			resultmap.put("name", "所属单位");
			SellCorpDAO corpdao=new SellCorpDAO();
			// There is no "0" check in this branch or in category, title, dutyLevel and
			// dutySequence: both values are always parsed as ids, and the name is read straight
			// off the lookup result.
			resultmap.put("initvalue",corpdao.findById(Integer.valueOf(log.getInitValue())).getCorpName());
			resultmap.put("currentvalue",corpdao.findById(Integer.valueOf(log.getCurrentValue())).getCorpName());
		}else if("category".equals(log.getAttributeName())){
			resultmap.put("name", "部门类别");
			DeptCategoryDAO categorydao=new DeptCategoryDAO();
			resultmap.put("initvalue",categorydao.findById(Integer.valueOf(log.getInitValue())).getCategoryName());
			resultmap.put("currentvalue",categorydao.findById(Integer.valueOf(log.getCurrentValue())).getCategoryName());
		}else if("dutyCode".equals(log.getAttributeName())){
			resultmap.put("name", "岗位编号");
			resultmap.put("initvalue",log.getInitValue());
			resultmap.put("currentvalue",log.getCurrentValue());
		}else if("dutyName".equals(log.getAttributeName())){
			resultmap.put("name", "岗位名称");
			resultmap.put("initvalue",log.getInitValue());
			resultmap.put("currentvalue",log.getCurrentValue());
		}else if("dept".equals(log.getAttributeName())){
			resultmap.put("name", "所属部门");
			DepartmentDAO deptdao=new DepartmentDAO();
			// Unlike the other lookup branches, this one tests the lookup for null and shows an
			// empty string when no department has that id; findById runs twice per value, once for
			// the test and once to read the name.
			resultmap.put("initvalue",(deptdao.findById(Integer.valueOf(log.getInitValue()))==null?"":deptdao.findById(Integer.valueOf(log.getInitValue())).getDeptName()));
			resultmap.put("currentvalue",(deptdao.findById(Integer.valueOf(log.getCurrentValue()))==null?"":deptdao.findById(Integer.valueOf(log.getCurrentValue())).getDeptName()));
		}else if("title".equals(log.getAttributeName())){
			resultmap.put("name", "所属职务");
			TitleDAO titledao=new TitleDAO();
			resultmap.put("initvalue",titledao.findById(Integer.valueOf(log.getInitValue())).getTitleName());
			resultmap.put("currentvalue",titledao.findById(Integer.valueOf(log.getCurrentValue())).getTitleName());
		}else if("dutyLevel".equals(log.getAttributeName())){
			DutyLevelDAO leveldao=new DutyLevelDAO();
			resultmap.put("name", "岗位等级");
			resultmap.put("initvalue",leveldao.findById(Integer.valueOf(log.getInitValue())).getLevelName());
			resultmap.put("currentvalue",leveldao.findById(Integer.valueOf(log.getCurrentValue())).getLevelName());
		}else if("dutySequence".equals(log.getAttributeName())){
			DutySequenceDAO sequenceDAO = new DutySequenceDAO();
			resultmap.put("name", "岗位序列");
			resultmap.put("initvalue",sequenceDAO.findById(Integer.valueOf(log.getInitValue())).getSequenceName());
			resultmap.put("currentvalue",sequenceDAO.findById(Integer.valueOf(log.getCurrentValue())).getSequenceName());
		}else if("parentId".equals(log.getAttributeName())&&log.getAttributeType()==2001){
			DutyDAO dutydao=new DutyDAO();
			resultmap.put("name", "上级岗位");
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"岗位信息":dutydao.findById(Integer.valueOf(log.getInitValue())).getDutyName()));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"岗位信息":dutydao.findById(Integer.valueOf(log.getCurrentValue())).getDutyName()));
		}else if("empNum".equals(log.getAttributeName())){
			resultmap.put("name", "在编人数");
			resultmap.put("initvalue",log.getInitValue());
			resultmap.put("currentvalue",log.getCurrentValue());
		}else if("createDate".equals(log.getAttributeName())){
			resultmap.put("name", "成立日期");
			resultmap.put("initvalue",log.getInitValue());
			resultmap.put("currentvalue",log.getCurrentValue());
		}else if("employeeApproverId".equals(log.getAttributeName())){
			// This branch and the five approver and leader branches after it share one shape: "0"
			// shows a fixed label meaning none, and any other value is a duty id looked up through
			// DutyDAO.
			resultmap.put("name", "信息审核岗位");
			DutyDAO dutydao=new DutyDAO();
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"无":dutydao.findById(Integer.valueOf(log.getInitValue())).getDutyName()));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"无":dutydao.findById(Integer.valueOf(log.getCurrentValue())).getDutyName()));
		}else if("hrLeaderId".equals(log.getAttributeName())){
			resultmap.put("name", "考勤主管岗位");
			DutyDAO dutydao=new DutyDAO();
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"无":dutydao.findById(Integer.valueOf(log.getInitValue())).getDutyName()));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"无":dutydao.findById(Integer.valueOf(log.getCurrentValue())).getDutyName()));
		}else if("salaryLeaderId".equals(log.getAttributeName())){
			resultmap.put("name", "薪资主管岗位");
			DutyDAO dutydao=new DutyDAO();
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"无":dutydao.findById(Integer.valueOf(log.getInitValue())).getDutyName()));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"无":dutydao.findById(Integer.valueOf(log.getCurrentValue())).getDutyName()));
		}else if("welfareLeaderId".equals(log.getAttributeName())){
			resultmap.put("name", "福利主管岗位");
			DutyDAO dutydao=new DutyDAO();
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"无":dutydao.findById(Integer.valueOf(log.getInitValue())).getDutyName()));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"无":dutydao.findById(Integer.valueOf(log.getCurrentValue())).getDutyName()));
		}else if("hrApproverId".equals(log.getAttributeName())){
			resultmap.put("name", "考勤审核岗位");
			DutyDAO dutydao=new DutyDAO();
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"无":dutydao.findById(Integer.valueOf(log.getInitValue())).getDutyName()));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"无":dutydao.findById(Integer.valueOf(log.getCurrentValue())).getDutyName()));
		}else if("salaryApproverId".equals(log.getAttributeName())){
			resultmap.put("name", "薪资审核岗位");
			DutyDAO dutydao=new DutyDAO();
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"无":dutydao.findById(Integer.valueOf(log.getInitValue())).getDutyName()));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"无":dutydao.findById(Integer.valueOf(log.getCurrentValue())).getDutyName()));
		}else if("welfareApproverId".equals(log.getAttributeName())){
			resultmap.put("name", "福利审核岗位");
			DutyDAO dutydao=new DutyDAO();
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"无":dutydao.findById(Integer.valueOf(log.getInitValue())).getDutyName()));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"无":dutydao.findById(Integer.valueOf(log.getCurrentValue())).getDutyName()));
		}else if("isRandom".equals(log.getAttributeName())){
			// This and the following is-flag branches show yes or no: only "0" reads as no, so
			// "1", "2" or null all read as yes.
			resultmap.put("name", "是否机动岗位");
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"否":"是"));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"否":"是"));
		}else if("isEmployeeApprover".equals(log.getAttributeName())){
			resultmap.put("name", "是否信息审核岗位");
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"否":"是"));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"否":"是"));
		}else if("isDeptLeader".equals(log.getAttributeName())){
			resultmap.put("name", "是否部门主管岗位");
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"否":"是"));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"否":"是"));
		}else if("isHRLeader".equals(log.getAttributeName())){
			resultmap.put("name", "是否考勤主管岗位");
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"否":"是"));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"否":"是"));
		}else if("isSalaryLeader".equals(log.getAttributeName())){
			resultmap.put("name", "是否薪资主管岗位");
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"否":"是"));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"否":"是"));
		}else if("isWelfareLeader".equals(log.getAttributeName())){
			resultmap.put("name", "是否福利主管岗位");
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"否":"是"));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"否":"是"));
		}else if("isHRApprover".equals(log.getAttributeName())){
			resultmap.put("name", "是否考勤审核岗位");
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"否":"是"));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"否":"是"));
		}else if("isSalaryApprover".equals(log.getAttributeName())){
			resultmap.put("name", "是否薪资审核岗位");
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"否":"是"));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"否":"是"));
		}else if("isWelfareApprover".equals(log.getAttributeName())){
			resultmap.put("name", "是否福利审核岗位");
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"否":"是"));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"否":"是"));
		}else if("dutyDesc".equals(log.getAttributeName())){
			resultmap.put("name", "岗位描述");
			resultmap.put("initvalue",log.getInitValue());
			resultmap.put("currentvalue",log.getCurrentValue());
		}else if("dataAuthorityFlag".equals(log.getAttributeName())){
			// This label is the same one the hrEmployeeDataAuthType branch uses, so the two
			// attributes look alike in the result map.
			resultmap.put("name", "HR员工数据权限");
			// Three-way decode: "0" is no permission, "1" is all, and any other string, such as
			// "2" or null, is partial; the five data-auth-type branches below repeat this rule.
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"无权限":("1".equals(log.getInitValue())?"全部":"部分")));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"无权限":("1".equals(log.getCurrentValue())?"全部":"部分")));
		}else if("ccRole".equals(log.getAttributeName())){
			resultmap.put("name", "CC功能权限");
			// Role branches treat "0" as no permission and otherwise load the role by id from the
			// DAO for that system; the tcRole branch reads getCourseRoleName() where the others
			// read getRoleName().
			CCRoleDAO roledao=new CCRoleDAO();
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"无权限":roledao.findById(Integer.valueOf(log.getInitValue())).getRoleName()));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"无权限":roledao.findById(Integer.valueOf(log.getCurrentValue())).getRoleName()));
		}else if("oaRole".equals(log.getAttributeName())){
			resultmap.put("name", "OA功能权限");
			OARoleDAO roledao=new OARoleDAO();
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"无权限":roledao.findById(Integer.valueOf(log.getInitValue())).getRoleName()));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"无权限":roledao.findById(Integer.valueOf(log.getCurrentValue())).getRoleName()));
		}else if("tcRole".equals(log.getAttributeName())){
			resultmap.put("name", "TC功能权限");
			CourseRoleDAO roledao=new CourseRoleDAO();
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"无权限":roledao.findById(Integer.valueOf(log.getInitValue())).getCourseRoleName()));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"无权限":roledao.findById(Integer.valueOf(log.getCurrentValue())).getCourseRoleName()));
		}else if("pbRole".equals(log.getAttributeName())){
			resultmap.put("name", "PB功能权限");
			CPRoleDAO roledao=new CPRoleDAO();
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"无权限":roledao.findById(Integer.valueOf(log.getInitValue())).getRoleName()));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"无权限":roledao.findById(Integer.valueOf(log.getCurrentValue())).getRoleName()));
		}else if("hrRole".equals(log.getAttributeName())){
			resultmap.put("name", "HR功能权限");
			HRRoleDAO roledao=new HRRoleDAO();
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"无权限":roledao.findById(Integer.valueOf(log.getInitValue())).getRoleName()));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"无权限":roledao.findById(Integer.valueOf(log.getCurrentValue())).getRoleName()));
		}else if("pbContractDataAuthType".equals(log.getAttributeName())){
			resultmap.put("name", "PB采购合同数据权限");
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"无权限":("1".equals(log.getInitValue())?"全部":"部分")));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"无权限":("1".equals(log.getCurrentValue())?"全部":"部分")));
		}else if("pbExpenseDataAuthType".equals(log.getAttributeName())){
			resultmap.put("name", "PB付款单数据权限");
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"无权限":("1".equals(log.getInitValue())?"全部":"部分")));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"无权限":("1".equals(log.getCurrentValue())?"全部":"部分")));
		}else if("hrEmployeeDataAuthType".equals(log.getAttributeName())){
			resultmap.put("name", "HR员工数据权限");
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"无权限":("1".equals(log.getInitValue())?"全部":"部分")));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"无权限":("1".equals(log.getCurrentValue())?"全部":"部分")));
		}else if("oaUserDataAuthType".equals(log.getAttributeName())){
			resultmap.put("name", "OA员工数据权限");
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"无权限":("1".equals(log.getInitValue())?"全部":"部分")));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"无权限":("1".equals(log.getCurrentValue())?"全部":"部分")));
		}else if("fmAccountDataAuthType".equals(log.getAttributeName())){
			resultmap.put("name", "FN会计主体数据权限");
			resultmap.put("initvalue",("0".equals(log.getInitValue())?"无权限":("1".equals(log.getInitValue())?"全部":"部分")));
			resultmap.put("currentvalue",("0".equals(log.getCurrentValue())?"无权限":("1".equals(log.getCurrentValue())?"全部":"部分")));
		} 
		// The map is returned even when no branch matched, so callers get an empty map rather than
		// null for unknown attributes.
		return resultmap;
	}
}
