/*
 * Turns stored codes and change-log records into text for pages. The switch-based static methods
 * map small numeric codes (time units, blood type, sex, validity, formal, contract, insurance-fee
 * and pay states, indicator states) to Chinese labels, and an unlisted code gives an empty string.
 * Several status methods also wrap the label in an img tag whose path begins with a context prefix
 * the caller supplies. Two methods look up dictionary item names through a DataDicItemDAO passed
 * in by the caller. The instance method parseLogAttribute turns one ObjChangeLog into a map of
 * label, old value and new value, creating DAOs inside the call to resolve ids to names; the class
 * keeps no fields, so calls share no state.
 */
package com.drasario.common.util;

import com.talvador.dao.hibernate.BankInfoDAO;
import com.talvador.dao.hibernate.DataDicItemDAO;
import com.talvador.dao.hibernate.DutyLevelDAO;
import com.talvador.dao.hibernate.DutySequenceDAO;
import com.talvador.dao.hibernate.HRRoleDAO;
import com.talvador.dao.hibernate.TaxRateDAO;
import com.talvador.domain.DataDicItem;
import com.talvador.domain.ObjChangeLog;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.dao.hibernate.TitleDAO;
import com.zalrovia.dao.hibernate.DeptCategoryDAO;
import com.zalrovia.dao.hibernate.SellCorpDAO;

import java.util.HashMap;
import java.util.Map;

/**
 * 首选项数据字典，针对每个数据选项进行转换，如血型
 */
public class DataDicUtil {

	/**
	 * 时限计算单位转换
	 * 
	 * @param typeId
	 *            数据字典项ID
	 * @return
	 */
	public static String parseCaculateUnit(int typeId) {
		// The empty string is the result for any code outside 1–4, including 0, so callers can
		// print the result without a null check.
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
		case 4:
			returnText = "次";
			break;
		default:
			break;
		}
		// parseCaculateUnitStr is the inverse mapping: each label produced here maps back to the
		// same code, e.g. 2 gives the hour label and that label gives 2 again.
		return returnText;
	}

	/**
	 * 时限计算单位转换
	 * 
	 * @param caculateUnitStr
	 *            计算单位名称
	 * @return
	 */
	public static short parseCaculateUnitStr(String caculateUnitStr) {
		// Zero is the result for null or any string that does not match one of the four labels
		// exactly; equals is called on the literal, so a null argument fails every comparison
		// instead of throwing.
		short returnunit = 0;
		// The checks test month before hour, but the four labels are distinct, so the order of the
		// branches does not change any result.
		if ("天".equals(caculateUnitStr)) {
			returnunit = 1;
		} else if ("月".equals(caculateUnitStr)) {
			returnunit = 3;
		} else if ("小时".equals(caculateUnitStr)) {
			returnunit = 2;
		} else if ("次".equals(caculateUnitStr)) {
			returnunit = 4;
		}
		return returnunit;
	}

	/**
	 * 血型的数据字典转换
	 * 
	 * @param typeId
	 * @return
	 */
	public static String parseBloodType(int typeId) {
		String returnText = "";
		switch (typeId) {
		// Code 0 is listed on its own but gives the same empty string as the default branch, so 0
		// and unknown codes look the same on a page.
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
		default:
			break;
		}
		return returnText;
	}

	/**
	 * 性别的数据字典转换
	 * 
	 * @param sex
	 * @return
	 */
	public static String parseSex(short sex) {
		String returnText = "";
		// 1 gives the female label and 2 the male label; 0, negatives and any other value fall
		// through to the empty string.
		switch (sex) {
		case 1:
			returnText = "女";
			break;
		case 2:
			returnText = "男";
			break;
		default:
			break;
		}
		return returnText;
	}

	/**
	 * 有效期类型数据字典的转换
	 * 
	 * @param validType
	 *            数据字典项ID
	 * @return
	 */
	public static String parseValidType(int validType) {
		String returnText = "";
		// Only 1 (fixed term) and 2 (no fixed term) have labels; any other value, including 0,
		// gives an empty string.
		switch (validType) {
		case 1:
			returnText = "固定期限";
			break;
		case 2:
			returnText = "无固定期限";
			break;
		default:
			break;
		}
		return returnText;
	}

	/**
	 * 转正状态数据字典转换
	 * 
	 * @param status
	 * @return
	 */
	public static String parseFormalStatus(short status) {
		String returnText = "";
		// The codes are sparse: 0, 1 and 3 have labels, while 2 falls through to the default and
		// gives an empty string.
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
		default:
			break;
		}
		return returnText;
	}

	/**
	 * 合同状态数据字典转换
	 * 
	 * @param status
	 * @return
	 */
	public static String parseContractStatus(short status) {
		String returnText = "";
		// Only 0, 4 and 6 have labels; e.g. status 5 returns an empty string.
		switch (status) {
		case 0:
			returnText = "未终止";
			break;
		case 4:
			returnText = "因履行终止";
			break;
		case 6:
			returnText = "因解除终止";
			break;
		default:
			break;
		}
		return returnText;
	}

	/**
	 * 保险缴费类型
	 * 
	 * @param status
	 * @return
	 */
	public static String parseInsureFeeType(Integer status) {
		String returnText = "";
		// A switch on an Integer unboxes it first, so the caller must pass a non-null status; a
		// null throws NullPointerException before any case is tried.
		switch (status) {
		case 0:
			returnText = "未确定";
			break;
		case 1:
			returnText = "代扣代缴";
			break;
		case 3:
			returnText = "预缴";
			break;
		default:
			break;
		}
		return returnText;
	}

	/**
	 * 薪资发放的支付方式
	 * 
	 * @param paytype
	 * @return
	 */
	public static String parsePayType(short paytype) {
		String returnText = "";
		// The PayType branch of parseLogAttribute maps the same codes as strings but labels every
		// value other than "0" and "1" as cash, while here only 3 does; e.g. 2 gives an empty
		// string here but the cash label there.
		switch (paytype) {
		case 0:
			returnText = "未确定";
			break;
		case 1:
			returnText = "银行";
			break;
		case 3:
			returnText = "现金";
			break;
		default:
			break;
		}
		return returnText;
	}

	/**
	 * 获取指标的有效状态
	 * 
	 * @param status
	 *            状态
	 * @return
	 */
	public static String parseIndicatorValidStatus(short status) {
		String returnText = "";
		// 0 means valid, and 100 and 200 are the two invalid states; any value in between, such as
		// 50, gives an empty string.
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
		default:
			break;
		}
		return returnText;
	}

	/**
	 * 获取指标的占用状态
	 * 
	 * @param status
	 * @return
	 */
	public static String parseIndicatorUseStatus(short status) {
		String returnText = "";
		// 0 gives the occupied label and 100 the unoccupied label; every other value gives an
		// empty string.
		switch (status) {
		case 0:
			returnText = "已占用";
			break;
		case 100:
			returnText = "未占用";
			break;
		default:
			break;
		}
		return returnText;
	}

	/**
	 * 获取跟进的状态
	 * 
	 * @param status
	 * @param ctx
	 * @return
	 */
	public static String parseTrackInstanceStatus(short status, String ctx) {
		String returnText = "";
		// Each case joins an img tag with the same text as its alt, putting ctx in front of the
		// image path; e.g. ctx "/hr" and status 4 give "<img src='/hr/images/checkyes.gif'
		// alt='已审核'>已审核". Statuses 12 and 16 share one image and differ only in alt and text.
		switch (status) {
		case 0:
			returnText = "<img src='" + ctx
					+ "/images/checkno.gif' alt='未审核'>未审核";
			break;
		case 2:
			returnText = "<img src='" + ctx
					+ "/images/checkyiyue.gif' alt='已浏览'>已浏览";
			break;
		case 4:
			returnText = "<img src='" + ctx
					+ "/images/checkyes.gif' alt='已审核'>已审核";
			break;
		case 5:
			returnText = "<img src='" + ctx
					+ "/images/checkback.gif' alt='已回退'>已回退";
			break;
		case 6:
			returnText = "<img src='" + ctx
					+ "/images/checkexe.gif' alt='已执行'>已执行";
			break;
		case 12:
			returnText = "<img src='" + ctx
					+ "/images/checkundo.gif' alt='已撤销'>已撤销";
			break;
		case 16:
			returnText = "<img src='" + ctx
					+ "/images/checkundo.gif' alt='已作废'>已作废";
			break;
		default:
			break;
		}
		return returnText;
	}

	/**
	 * 获取数据字典项的Item名称
	 * 
	 * @param itemId
	 * @param itemdao
	 * @return
	 */
	public static String getDicItemName(int itemId, DataDicItemDAO itemdao) {
		// Does one DAO lookup per call, so itemdao must be non-null; an id with no item gives an
		// empty string rather than null.
		DataDicItem item = itemdao.findById(itemId);
		if (item != null) {
			return item.getItemName();
		}
		return "";
	}

	/**
	 * 产生优点
	 * 
	 * @param advantage
	 * @param itemdao
	 * @return
	 */
	public static String getAdvantages(String advantage, DataDicItemDAO itemdao) {
		String result = "";
		// String.split drops trailing empty strings, so "3,5," yields two tokens, while an empty
		// token in the middle, as in "3,,5", is kept and skipped by the check below. The advantage
		// argument must be non-null for split to run.
		String[] advantages = advantage.split(",");
		for (int i = 0; i < advantages.length; i++) {
			// Every non-empty token must parse as an integer and name an existing item:
			// Integer.valueOf throws NumberFormatException on text like "a", and getItemName is
			// called directly on the lookup result.
			if (!"".equals(advantages[i])) {
				// Each name is followed by a full-width semicolon, including the last; e.g. "3,,5"
				// with items 3 and 5 named X and Y gives "X；Y；".
				result += itemdao.findById(Integer.valueOf(advantages[i]))
						.getItemName() + "；";
			}
		}
		// Input with no non-empty tokens, such as "," alone, returns an empty string.
		return result;
	}

	/**
	 * @Description 获取简历状态
	 * @param status
	 * @return
	 */
	public static String parseResumeStatus(short status, String ctx) {
		String returnText = "";
		// Resume statuses use even codes 0 to 12, and an odd code gives an empty string. From
		// status 4 on, the image file number does not follow the status code; status 6, for
		// example, uses resume_5.gif.
		switch (status) {
		case 0:
			returnText = "<img src='" + ctx
					+ "/images/checkno.gif' alt='未处理'>未处理";
			break;
		case 2:
			returnText = "<img src='" + ctx
					+ "/images/checkyiyue.gif' alt='已浏览'>已浏览";
			break;
		case 4:
			returnText = "<img src='" + ctx
					+ "/images/resume_4.gif' alt='待定候选'>待定候选";
			break;
		case 6:
			returnText = "<img src='" + ctx
					+ "/images/resume_5.gif' alt='人事预约'>人事预约";
			break;
		case 8:
			returnText = "<img src='" + ctx
					+ "/images/resume_6.gif' alt='已预约面试'>已预约面试";
			break;
		case 10:
			returnText = "<img src='" + ctx
					+ "/images/resume_14.gif' alt='已录用'>已录用";
			break;
		case 12:
			returnText = "<img src='" + ctx
					+ "/images/resume_12.gif' alt='已淘汰'>已淘汰";
			break;
		default:
			break;
		}
		return returnText;
	}

	/**
	 * @Description 获取组队详细的状态
	 * @param status
	 * @return
	 */
	public static String parseTeamDetailStatus(short status, String ctx) {
		String returnText = "";
		// Codes 0, 2, 4, 6 and 7 each use an image whose file name carries the status number, e.g.
		// 7 gives teamdetail_7.gif under the ctx prefix.
		switch (status) {
		case 0:
			returnText = "<img src='" + ctx
					+ "/images/teamdetail_0.gif' alt='未执行'>未执行";
			break;
		case 2:
			returnText = "<img src='" + ctx
					+ "/images/teamdetail_2.gif' alt='已撤销'>已撤销";
			break;
		case 4:
			returnText = "<img src='" + ctx
					+ "/images/teamdetail_4.gif' alt='已退回'>已退回";
			break;
		case 6:
			returnText = "<img src='" + ctx
					+ "/images/teamdetail_6.gif' alt='已执行'>已执行";
			break;
		case 7:
			// 已审核
			returnText = "<img src='" + ctx
					+ "/images/teamdetail_7.gif' alt='已审核'>已审核";
			break;
		default:
			break;
		}
		return returnText;
	}

	/**
	 * @Description 解析组队的状态
	 * @param status
	 * @param ctx
	 * @return
	 */
	public static String parseTeamStatus(short status, String ctx) {
		String returnText = "";
		// Same scheme with a team_ image prefix and one more code, 8; codes outside 0, 2, 4, 6, 7
		// and 8 give an empty string.
		switch (status) {
		case 0:
			returnText = "<img src='" + ctx
					+ "/images/team_0.gif' alt='未提交'>未提交";
			break;
		case 2:
			returnText = "<img src='" + ctx
					+ "/images/team_2.gif' alt='已撤销'>已撤销";
			break;
		case 4:
			returnText = "<img src='" + ctx
					+ "/images/team_4.gif' alt='已退回'>已退回";
			break;
		case 6:
			returnText = "<img src='" + ctx
					+ "/images/team_6.gif' alt='已提交'>已提交";
			break;
		case 7:
			// 已审核
			returnText = "<img src='" + ctx
					+ "/images/team_7.gif' alt='已审核'>已审核";
			break;
		case 8:
			// 已封存
			returnText = "<img src='" + ctx
					+ "/images/team_8.gif' alt='已封存'>已封存";
			break;
		default:
			break;
		}
		return returnText;
	}

	/** 日志操作 START */
	/**
	 * 处理不同的属性名称，转化为中文方便页面显示
	 */
	public Map<String, String> parseLogAttribute(ObjChangeLog log) {
		// resultmap加入三条记录name:属性名称,initvalue;发生变化前的值,currentvalue：发生变化后的值

		Map<String, String> resultmap = new HashMap<String, String>();
		/** 说明为员工关键信息的发生变化 */
		if ("SalaryFlag".equals(log.getAttributeName())) {
			// 薪资是否发放
			resultmap.put("name", "薪资发放");
			// Only the exact string "1" counts as payable; any other old value, including "0" or
			// null, shows as stopped.
			resultmap.put("initvalue", "1".equals(log.getInitValue()) ? "可发"
					: "停发");
			resultmap.put("currentvalue", "1".equals(log.getCurrentValue()) ? "可发"
					: "停发");

		} else if ("PayType".equals(log.getAttributeName())) {
			// 支付方式
			resultmap.put("name", "支付方式");
			// Three-way mapping of the old pay type: "0" is undetermined, "1" is bank, and every
			// other string, even an unexpected one, is shown as cash.
			resultmap.put("initvalue",
					"0".equals(log.getInitValue()) ? "未确定"
							: ("1".equals(log.getInitValue()) ? "银行" : "现金"));
			resultmap
					.put("currentvalue", "0".equals(log.getCurrentValue()) ? "未确定"
							: ("1".equals(log.getCurrentValue()) ? "银行" : "现金"));

		} else if ("BankId".equals(log.getAttributeName())) {
			// 取银行
			BankInfoDAO bankdao = new BankInfoDAO();
			// Id "0" is shown as "-" with no lookup; any other value must parse as an integer and
			// resolve to an existing bank, because getBankName is called on the findById result
			// directly.
			resultmap.put("name", "银行");
			resultmap.put("initvalue", "0".equals(log.getInitValue()) ? "-"
					: bankdao.findById(Integer.valueOf(log.getInitValue()))
							.getBankName());
			resultmap.put("currentvalue",
					"0".equals(log.getCurrentValue()) ? "-"
							: bankdao.findById(
									Integer.valueOf(log.getCurrentValue()))
									.getBankName());

		} else if ("BankAccount".equals(log.getAttributeName())) {
			resultmap.put("name", "银行账号");
			// An empty string shows as "-"; null is not equal to "", so a null value goes into the
			// map as null.
			resultmap.put("initvalue", "".equals(log.getInitValue()) ? "-" : log
					.getInitValue());
			resultmap.put("currentvalue",
					"".equals(log.getCurrentValue()) ? "-"
							: log.getCurrentValue());
		} else if ("TaxrateId".equals(log.getAttributeName())) {
			// 取税率对象
			TaxRateDAO taxratedao = new TaxRateDAO();

			// Unlike the bank branch there is no "0" check here: both values must be numeric ids
			// of existing tax rates.
			resultmap.put("name", "适用税率表");
			resultmap.put("initvalue", taxratedao.findById(
					Integer.valueOf(log.getInitValue())).getTaxrateName());
			resultmap.put("currentvalue", taxratedao.findById(
					Integer.valueOf(log.getCurrentValue())).getTaxrateName());

		} else if ("SocialInsureNo".equals(log.getAttributeName())) {
			// 社会保障号
			resultmap.put("name", "社会保障号");
			resultmap.put("initvalue", "".equals(log.getInitValue()) ? "-" : log
					.getInitValue());
			resultmap.put("currentvalue",
					"".equals(log.getCurrentValue()) ? "-"
							: log.getCurrentValue());
		} else if ("HealthInsureNo".equals(log.getAttributeName())) {
			// 医疗保险号
			resultmap.put("name", "医疗保险号");
			resultmap.put("initvalue", "".equals(log.getInitValue()) ? "-" : log
					.getInitValue());
			resultmap.put("currentvalue",
					"".equals(log.getCurrentValue()) ? "-"
							: log.getCurrentValue());
		} else if ("HouseFundNo".equals(log.getAttributeName())) {
			// 公积金号
			resultmap.put("name", "住房公积金号");
			resultmap.put("initvalue", "".equals(log.getInitValue()) ? "-" : log
					.getInitValue());
			resultmap.put("currentvalue",
					"".equals(log.getCurrentValue()) ? "-"
							: log.getCurrentValue());
		} else if ("WelfareFlag".equals(log.getAttributeName())) {
			resultmap.put("name", "福利发放");
			resultmap.put("initvalue", "1".equals(log.getInitValue()) ? "可发"
					: "停发");
			resultmap.put("currentvalue", "1".equals(log.getCurrentValue()) ? "可发"
					: "停发");
		} else if ("InsureFeeType".equals(log.getAttributeName())) {
			// 福利缴费方式
			resultmap.put("name", "福利缴费方式");
			// Reuses parseInsureFeeType on the parsed number, so "3" becomes the prepaid label and
			// "2" becomes an empty string; non-numeric text throws NumberFormatException from
			// Integer.valueOf.
			resultmap.put("initvalue", parseInsureFeeType(Integer.valueOf(log
					.getInitValue())));
			resultmap
					.put("currentvalue", parseInsureFeeType(Integer
							.valueOf(log.getCurrentValue())));
		} else if ("SellCorpId".equals(log.getAttributeName())) {
			// A new DAO instance is created each time this branch runs, and the other lookup
			// branches below do the same; "0" shows as "-" without a lookup.
			SellCorpDAO corpdao = new SellCorpDAO();
			resultmap.put("name", "福利缴费单位");
			resultmap.put("initvalue",
					"0".equals(log.getInitValue()) ? "-" : corpdao.findById(
							Integer.valueOf(log.getInitValue())).getCorpName());
			resultmap.put("currentvalue",
					"0".equals(log.getCurrentValue()) ? "-" : corpdao.findById(
							Integer.valueOf(log.getCurrentValue()))
							.getCorpName());
		} else if ("WelfareBegDate".equals(log.getAttributeName())) {
			// The stored date string is shown as it is; only an empty string becomes "-".
			resultmap.put("name", "福利起始日期");
			resultmap.put("initvalue", "".equals(log.getInitValue()) ? "-" : log
					.getInitValue());
			resultmap.put("currentvalue",
					"".equals(log.getCurrentValue()) ? "-"
							: log.getCurrentValue());
		}
		/* 部门信息发生变化 */
		else if ("deptCode".equals(log.getAttributeName())) {
			// Department text fields are copied unchanged, with no "-" for empty values, so an
			// empty or null value reaches the page as it is.
			resultmap.put("name", "部门编号");
			resultmap.put("initvalue", log.getInitValue());
			resultmap.put("currentvalue", log.getCurrentValue());

		} else if ("deptName".equals(log.getAttributeName())) {
			resultmap.put("name", "部门名称");
			resultmap.put("initvalue", log.getInitValue());
			resultmap.put("currentvalue", log.getCurrentValue());
		} else if ("deptDesc".equals(log.getAttributeName())) {
			resultmap.put("name", "部门描述");
			resultmap.put("initvalue", log.getInitValue());
			resultmap.put("currentvalue", log.getCurrentValue());
		} else if ("parentId".equals(log.getAttributeName())
				&& log.getAttributeType().intValue() == 2002) {
			// 部门的上级发生变化
			resultmap.put("name", "上级部门");
			// This parentId branch runs only when the attribute type is 2002 and resolves ids
			// against departments, showing "0" as the department-root label. Because && stops
			// early, getAttributeType is read only for parentId logs, and a parentId log with type
			// 2001 falls through to the duty branch further down.
			DepartmentDAO deptdao = new DepartmentDAO();
			resultmap
					.put("initvalue", "0".equals(log.getInitValue()) ? "部门信息"
							: deptdao.findById(
									Integer.valueOf(log.getInitValue()))
									.getDeptName());
			resultmap.put(
					"currentvalue",
					"0".equals(log.getCurrentValue()) ? "部门信息"
							: deptdao.findById(
									Integer.valueOf(log.getCurrentValue()))
									.getDeptName());

		} else if ("telephone".equals(log.getAttributeName())) {
			resultmap.put("name", "部门电话");
			resultmap.put("initvalue", log.getInitValue());
			resultmap.put("currentvalue", log.getCurrentValue());
		} else if ("useStatus".equals(log.getAttributeName())) {
			resultmap.put("name", "使用状态");
			// "0" shows as in use; any other value, including null, shows as stopped.
			resultmap.put("initvalue",
					"0".equals(log.getInitValue()) ? "在用" : "停用");
			resultmap.put("currentvalue", "0".equals(log.getCurrentValue()) ? "在用"
					: "停用");
		} else if ("sellCorp".equals(log.getAttributeName())) {
			resultmap.put("name", "所属单位");

			// Unlike the SellCorpId branch, this one has no "0" check, so both values must be ids
			// of existing companies.
			SellCorpDAO corpdao = new SellCorpDAO();
			resultmap.put("initvalue", corpdao.findById(
					Integer.valueOf(log.getInitValue())).getCorpName());
			resultmap.put("currentvalue", corpdao.findById(
					Integer.valueOf(log.getCurrentValue())).getCorpName());
		} else if ("category".equals(log.getAttributeName())) {
			resultmap.put("name", "部门类别");
			// Both category ids are resolved through findById; a non-numeric value or a missing
			// category fails before the map is returned.
			DeptCategoryDAO categorydao = new DeptCategoryDAO();
			resultmap
					.put("initvalue", categorydao.findById(
							Integer.valueOf(log.getInitValue()))
							.getCategoryName());
			resultmap.put(
					"currentvalue",
					categorydao.findById(
							Integer.valueOf(log.getCurrentValue()))
							.getCategoryName());
			/* 岗位信息发生变化，parentId 只在类型为岗位时按上级岗位显示 */
		} else if ("dutyCode".equals(log.getAttributeName())) {
			// Duty code and name are copied as stored, like the department text fields.
			resultmap.put("name", "岗位编号");
			resultmap.put("initvalue", log.getInitValue());
			resultmap.put("currentvalue", log.getCurrentValue());
		} else if ("dutyName".equals(log.getAttributeName())) {
			resultmap.put("name", "岗位名称");
			resultmap.put("initvalue", log.getInitValue());
			resultmap.put("currentvalue", log.getCurrentValue());
		} else if ("dept".equals(log.getAttributeName())) {
			resultmap.put("name", "所属部门");
			// Owning department ids are resolved to names; both must exist, since getDeptName is
			// called on the lookup result.
			DepartmentDAO deptdao = new DepartmentDAO();
			resultmap.put("initvalue", deptdao.findById(
					Integer.valueOf(log.getInitValue())).getDeptName());
			resultmap.put("currentvalue", deptdao.findById(
					Integer.valueOf(log.getCurrentValue())).getDeptName());

		} else if ("title".equals(log.getAttributeName())) {
			resultmap.put("name", "所属职务");
			// Title ids are resolved the same way, with no "0" check.
			TitleDAO titledao = new TitleDAO();
			resultmap.put("initvalue", titledao.findById(
					Integer.valueOf(log.getInitValue())).getTitleName());
			resultmap.put("currentvalue", titledao.findById(
					Integer.valueOf(log.getCurrentValue())).getTitleName());

		} else if ("dutyLevel".equals(log.getAttributeName())) {
			// Level ids are resolved through DutyLevelDAO; each value must be a numeric id of an
			// existing level.
			DutyLevelDAO leveldao = new DutyLevelDAO();
			resultmap.put("name", "岗位等级");
			resultmap.put("initvalue", leveldao.findById(
					Integer.valueOf(log.getInitValue())).getLevelName());
			resultmap.put("currentvalue", leveldao.findById(
					Integer.valueOf(log.getCurrentValue())).getLevelName());
		} else if ("dutySequence".equals(log.getAttributeName())) {
			DutySequenceDAO sequenceDAO = new DutySequenceDAO();
			resultmap.put("name", "岗位序列");
			resultmap.put("initvalue", sequenceDAO.findById(
					Integer.valueOf(log.getInitValue())).getSequenceName());
			resultmap.put("currentvalue", sequenceDAO.findById(
					Integer.valueOf(log.getCurrentValue())).getSequenceName());
		} else if ("parentId".equals(log.getAttributeName())
				&& log.getAttributeType().intValue() == 2001) {
			// Reached for parentId only when the type is 2001; "0" shows as the duty-root label. A
			// parentId log of any other type matches no branch and yields an empty map.
			DutyDAO dutydao = new DutyDAO();
			resultmap.put("name", "上级岗位");
			resultmap.put("initvalue",
					"0".equals(log.getInitValue()) ? "岗位信息"
							: dutydao.findById(
									Integer.valueOf(log.getInitValue()))
									.getDutyName());
			resultmap.put(
					"currentvalue",
					"0".equals(log.getCurrentValue()) ? "岗位信息"
							: dutydao.findById(
									Integer.valueOf(log.getCurrentValue()))
									.getDutyName());
		} else if ("empNum".equals(log.getAttributeName())) {
			// Headcount is shown as the stored string; no number parsing is done.
			resultmap.put("name", "在编人数");
			resultmap.put("initvalue", log.getInitValue());
			resultmap.put("currentvalue", log.getCurrentValue());
		} else if ("createDate".equals(log.getAttributeName())) {
			resultmap.put("name", "成立日期");
			resultmap.put("initvalue", log.getInitValue());
			resultmap.put("currentvalue", log.getCurrentValue());
		} else if ("employeeApproverId".equals(log.getAttributeName())) {
			resultmap.put("name", "信息审核岗位");
			// This branch and the five approver and leader branches after it resolve duty ids with
			// no "0" check, so every value must be an existing duty id.
			DutyDAO dutydao = new DutyDAO();
			resultmap.put("initvalue", dutydao.findById(
					Integer.valueOf(log.getInitValue())).getDutyName());
			resultmap.put("currentvalue", dutydao.findById(
					Integer.valueOf(log.getCurrentValue())).getDutyName());
		} else if ("hrLeaderId".equals(log.getAttributeName())) {
			resultmap.put("name", "考勤主管岗位");
			DutyDAO dutydao = new DutyDAO();
			resultmap.put("initvalue", dutydao.findById(
					Integer.valueOf(log.getInitValue())).getDutyName());
			resultmap.put("currentvalue", dutydao.findById(
					Integer.valueOf(log.getCurrentValue())).getDutyName());
		} else if ("salaryLeaderId".equals(log.getAttributeName())) {
			resultmap.put("name", "薪资主管岗位");
			DutyDAO dutydao = new DutyDAO();
			resultmap.put("initvalue", dutydao.findById(
					Integer.valueOf(log.getInitValue())).getDutyName());
			resultmap.put("currentvalue", dutydao.findById(
					Integer.valueOf(log.getCurrentValue())).getDutyName());
		} else if ("welfareLeaderId".equals(log.getAttributeName())) {
			resultmap.put("name", "福利主管岗位");
			DutyDAO dutydao = new DutyDAO();
			resultmap.put("initvalue", dutydao.findById(
					Integer.valueOf(log.getInitValue())).getDutyName());
			resultmap.put("currentvalue", dutydao.findById(
					Integer.valueOf(log.getCurrentValue())).getDutyName());
		} else if ("hrApproverId".equals(log.getAttributeName())) {
			resultmap.put("name", "考勤审核岗位");
			DutyDAO dutydao = new DutyDAO();
			resultmap.put("initvalue", dutydao.findById(
					Integer.valueOf(log.getInitValue())).getDutyName());
			resultmap.put("currentvalue", dutydao.findById(
					Integer.valueOf(log.getCurrentValue())).getDutyName());
		} else if ("salaryApproverId".equals(log.getAttributeName())) {
			resultmap.put("name", "薪资审核岗位");
			DutyDAO dutydao = new DutyDAO();
			resultmap.put("initvalue", dutydao.findById(
					Integer.valueOf(log.getInitValue())).getDutyName());
			resultmap.put("currentvalue", dutydao.findById(
					Integer.valueOf(log.getCurrentValue())).getDutyName());
		} else if ("welfareApproverId".equals(log.getAttributeName())) {
			resultmap.put("name", "福利审核岗位");
			DutyDAO dutydao = new DutyDAO();
			resultmap.put("initvalue", dutydao.findById(
					Integer.valueOf(log.getInitValue())).getDutyName());
			resultmap.put("currentvalue", dutydao.findById(
					Integer.valueOf(log.getCurrentValue())).getDutyName());
		} else if ("isRandom".equals(log.getAttributeName())) {
			// In this and the following flag branches, only "0" shows as no; any other value,
			// including null, shows as yes.
			resultmap.put("name", "是否机动岗位");
			resultmap.put("initvalue", "0".equals(log.getInitValue()) ? "否"
					: "是");
			resultmap.put("currentvalue",
					"0".equals(log.getCurrentValue()) ? "否" : "是");
		} else if ("isEmployeeApprover".equals(log.getAttributeName())) {
			resultmap.put("name", "是否信息审核岗位");
			resultmap.put("initvalue", "0".equals(log.getInitValue()) ? "否"
					: "是");
			resultmap.put("currentvalue",
					"0".equals(log.getCurrentValue()) ? "否" : "是");
		} else if ("isDeptLeader".equals(log.getAttributeName())) {
			resultmap.put("name", "是否部门主管岗位");
			resultmap.put("initvalue", "0".equals(log.getInitValue()) ? "否"
					: "是");
			resultmap.put("currentvalue",
					"0".equals(log.getCurrentValue()) ? "否" : "是");
		} else if ("isHRLeader".equals(log.getAttributeName())) {
			resultmap.put("name", "是否考勤主管岗位");
			resultmap.put("initvalue", "0".equals(log.getInitValue()) ? "否"
					: "是");
			resultmap.put("currentvalue",
					"0".equals(log.getCurrentValue()) ? "否" : "是");
		} else if ("isSalaryLeader".equals(log.getAttributeName())) {
			resultmap.put("name", "是否薪资主管岗位");
			resultmap.put("initvalue", "0".equals(log.getInitValue()) ? "否"
					: "是");
			resultmap.put("currentvalue",
					"0".equals(log.getCurrentValue()) ? "否" : "是");
		} else if ("isWelfareLeader".equals(log.getAttributeName())) {
			resultmap.put("name", "是否福利主管岗位");
			resultmap.put("initvalue", "0".equals(log.getInitValue()) ? "否"
					: "是");
			resultmap.put("currentvalue",
					"0".equals(log.getCurrentValue()) ? "否" : "是");
		} else if ("isHRApprover".equals(log.getAttributeName())) {
			resultmap.put("name", "是否考勤审核岗位");
			resultmap.put("initvalue", "0".equals(log.getInitValue()) ? "否"
					: "是");
			resultmap.put("currentvalue",
					"0".equals(log.getCurrentValue()) ? "否" : "是");
		} else if ("isSalaryApprover".equals(log.getAttributeName())) {
			resultmap.put("name", "是否薪资审核岗位");
			resultmap.put("initvalue", "0".equals(log.getInitValue()) ? "否"
					: "是");
			resultmap.put("currentvalue",
					"0".equals(log.getCurrentValue()) ? "否" : "是");
		} else if ("isWelfareApprover".equals(log.getAttributeName())) {
			resultmap.put("name", "是否福利审核岗位");
			resultmap.put("initvalue", "0".equals(log.getInitValue()) ? "否"
					: "是");
			resultmap.put("currentvalue",
					"0".equals(log.getCurrentValue()) ? "否" : "是");
		} else if ("dutyDesc".equals(log.getAttributeName())) {
			resultmap.put("name", "岗位描述");
			resultmap.put("initvalue", log.getInitValue());
			resultmap.put("currentvalue", log.getCurrentValue());
			/* 权限信息发生变化 */
		} else if ("dataAuthorityFlag".equals(log.getAttributeName())) {
			// "0" is no access, "1" is all, and any other value is partial. hrEmployeeDataAuthType
			// further down uses the same label, so both attributes show the same name.
			resultmap.put("name", "HR员工数据权限");
			resultmap.put(
					"initvalue",
					"0".equals(log.getInitValue()) ? "无权限"
							: "1".equals(log.getInitValue()) ? "全部" : "部分");
			resultmap
					.put("currentvalue",
							"0".equals(log.getCurrentValue()) ? "无权限"
									: ("1".equals(log.getCurrentValue()) ? "全部"
											: "部分"));
		} else if ("ccRole".equals(log.getAttributeName())) {
			// The CC, OA, TC and PB role branches only show whether a role is present: "0" is no
			// access and anything else has access.
			resultmap.put("name", "CC功能权限");
			resultmap.put("initvalue",
					"0".equals(log.getInitValue()) ? "无权限" : "有权限");
			resultmap.put("currentvalue",
					"0".equals(log.getCurrentValue()) ? "无权限" : "有权限");
		} else if ("oaRole".equals(log.getAttributeName())) {
			resultmap.put("name", "OA功能权限");
			resultmap.put("initvalue",
					"0".equals(log.getInitValue()) ? "无权限" : "有权限");
			resultmap.put("currentvalue",
					"0".equals(log.getCurrentValue()) ? "无权限" : "有权限");
		} else if ("tcRole".equals(log.getAttributeName())) {
			resultmap.put("name", "TC功能权限");
			resultmap.put("initvalue",
					"0".equals(log.getInitValue()) ? "无权限" : "有权限");
			resultmap.put("currentvalue",
					"0".equals(log.getCurrentValue()) ? "无权限" : "有权限");
		} else if ("pbRole".equals(log.getAttributeName())) {
			resultmap.put("name", "PB功能权限");
			resultmap.put("initvalue",
					"0".equals(log.getInitValue()) ? "无权限" : "有权限");
			resultmap.put("currentvalue",
					"0".equals(log.getCurrentValue()) ? "无权限" : "有权限");
		} else if ("hrRole".equals(log.getAttributeName())) {
			resultmap.put("name", "HR功能权限");
			// Unlike the other role branches, HR role ids other than "0" are resolved to role
			// names, so they must be numeric ids of existing roles.
			HRRoleDAO roledao = new HRRoleDAO();
			resultmap.put("initvalue", "0".equals(log.getInitValue()) ? "无权限"
					: roledao.findById(Integer.valueOf(log.getInitValue()))
							.getRoleName());
			resultmap.put(
					"currentvalue",
					"0".equals(log.getCurrentValue()) ? "无权限" : roledao
							.findById(Integer.valueOf(log.getCurrentValue()))
							.getRoleName());
		} else if ("pbContractDataAuthType".equals(log.getAttributeName())) {
			// Same three-way mapping as the HR data access flag: "0" none, "1" all, any other
			// value partial.
			resultmap.put("name", "PB采购合同数据权限");
			resultmap.put(
					"initvalue",
					"0".equals(log.getInitValue()) ? "无权限"
							: "1".equals(log.getInitValue()) ? "全部" : "部分");
			resultmap
					.put("currentvalue",
							"0".equals(log.getCurrentValue()) ? "无权限"
									: ("1".equals(log.getCurrentValue()) ? "全部"
											: "部分"));
		} else if ("pbExpenseDataAuthType".equals(log.getAttributeName())) {
			resultmap.put("name", "PB付款单数据权限");
			resultmap.put(
					"initvalue",
					"0".equals(log.getInitValue()) ? "无权限"
							: "1".equals(log.getInitValue()) ? "全部" : "部分");
			resultmap
					.put("currentvalue",
							"0".equals(log.getCurrentValue()) ? "无权限"
									: ("1".equals(log.getCurrentValue()) ? "全部"
											: "部分"));
		} else if ("hrEmployeeDataAuthType".equals(log.getAttributeName())) {
			resultmap.put("name", "HR员工数据权限");
			resultmap.put(
					"initvalue",
					"0".equals(log.getInitValue()) ? "无权限"
							: "1".equals(log.getInitValue()) ? "全部" : "部分");
			resultmap
					.put("currentvalue",
							"0".equals(log.getCurrentValue()) ? "无权限"
									: ("1".equals(log.getCurrentValue()) ? "全部"
											: "部分"));
		} else if ("oaUserDataAuthType".equals(log.getAttributeName())) {
			resultmap.put("name", "OA员工数据权限");
			resultmap.put(
					"initvalue",
					"0".equals(log.getInitValue()) ? "无权限"
							: "1".equals(log.getInitValue()) ? "全部" : "部分");
			resultmap
					.put("currentvalue",
							"0".equals(log.getCurrentValue()) ? "无权限"
									: ("1".equals(log.getCurrentValue()) ? "全部"
											: "部分"));
		} else if ("fmAccountDataAuthType".equals(log.getAttributeName())) {
			resultmap.put("name", "FN会计主体数据权限");
			resultmap.put(
					"initvalue",
					"0".equals(log.getInitValue()) ? "无权限"
							: "1".equals(log.getInitValue()) ? "全部" : "部分");
			resultmap
					.put("currentvalue",
							"0".equals(log.getCurrentValue()) ? "无权限"
									: ("1".equals(log.getCurrentValue()) ? "全部"
											: "部分"));
		}

		// When no branch matches the attribute name, the map comes back empty, so callers must
		// handle missing keys; a matching branch always puts all three keys name, initvalue and
		// currentvalue.
		return resultmap;
	}

	/** 日志操作 END */

	public static void main(String[] args) {

		// The sample query holds one {contains} placeholder followed by a quoted value; the steps
		// below find that value and swap the whole condition for a fixed OR group.
		String sql = "select *  from hr_tbl_employeefile left join oa_tbl_employee on oa_tbl_employee.empid = hr_tbl_employeefile.empid where 1=1   and   oa_tbl_employee.DeptId {contains} '175' and oa_tbl_employee.DeptId = '444'";
		// 获取contains在源字符串中的下标
		int containtsIndex = sql.indexOf("{contains}");
		// 从{contains}往后截取字符串
		String temp = sql.substring(containtsIndex + 10);
		// 从contains后面截取的字符串中获取值(比如1或者'1234')的起始下标
		int firstIndex = temp.indexOf("'") + containtsIndex + 10 + 1;
		// 在源字符串中获取值(比如1或者'1234')的结束下标
		temp = sql.substring(firstIndex);
		// Adding firstIndex turns the index inside the substring into an index in sql; for '175',
		// firstIndex points at the 1 and secondIndex at the closing quote after the 5.
		int secondIndex = temp.indexOf("'") + firstIndex;
		temp = sql.substring(containtsIndex, secondIndex + 1);
		// Cuts from 25 characters before the placeholder to the closing quote: 23 characters of
		// "oa_tbl_employee.DeptId " plus two of the spaces after "and". String.replace swaps every
		// occurrence of that text, and the later DeptId = '444' condition is left as it is because
		// it does not contain the placeholder.
		temp = sql
				.replace(
						sql.substring(containtsIndex - 25, secondIndex + 1),
						"(oa_tbl_employee.DeptId = 175 or oa_tbl_employee.DeptId = 175 or oa_tbl_employee.DeptId = 175 or oa_tbl_employee.DeptId = 175)");
		// Prints the rewritten query to standard output; main returns nothing and changes no
		// state.
		System.out.println(temp);

	}

}
