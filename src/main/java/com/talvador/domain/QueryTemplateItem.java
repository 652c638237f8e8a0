/*
 * Holds one row of a saved query template and turns it into a single HQL condition fragment. Each
 * row gives a leading "and" or "or", optional opening and closing brackets, an attribute script
 * and a condition value that picks how the operand is written. The fragments are built to be
 * joined in itemNo order. Some branches run extra DAO queries for departments or contract
 * categories and expand them into OR lists. toHQL2 differs from toHQL only in the base time used
 * for work-age conditions.
 */
package com.talvador.domain;

import com.talvador.dao.hibernate.ContractCategoryDAO;
import com.drasario.common.util.FormatUtil;
import com.drasario.common.util.JDBCUtil;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.domain.Department;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;

/**
 * QueryTemplateItem entity.
 */

public class QueryTemplateItem implements Serializable {

	// Fields

	private Integer itemId;
	/**
	 * 1 starts the fragment with "and"; any other value starts it with "or". It must be non-null,
	 * because both builders unbox it.
	 */
	private Short logicType;
	/**
	 * 0 adds no bracket, 1 adds one and any other value adds two. rightBracket uses the same
	 * codes.
	 */
	private Short leftBracket;
	private QueryGroup group;
	private QueryAttribute attribute;
	private QueryTypeCondition condition;
	/**
	 * Raw operand text. It is parsed as a number in the department, category and work-age
	 * branches, so it must be numeric there.
	 */
	private String attributeValue;
	private String attributeText;
	private Short rightBracket;
	private Integer itemNo;
	private QueryTemplate template;

	// Property accessors

	public Integer getItemId() {
		return this.itemId;
	}

	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}

	public Short getLogicType() {
		return this.logicType;
	}

	public void setLogicType(Short logicType) {
		this.logicType = logicType;
	}

	public Short getLeftBracket() {
		return this.leftBracket;
	}

	public void setLeftBracket(Short leftBracket) {
		this.leftBracket = leftBracket;
	}

	public Short getRightBracket() {
		return rightBracket;
	}

	public void setRightBracket(Short rightBracket) {

		this.rightBracket = rightBracket;
	}

	public Integer getItemNo() {
		return this.itemNo;
	}

	public void setItemNo(Integer itemNo) {
		this.itemNo = itemNo;
	}

	public QueryTemplate getTemplate() {
		return this.template;
	}

	public void setTemplate(QueryTemplate template) {
		this.template = template;
	}

	public QueryGroup getGroup() {
		return group;
	}

	public void setGroup(QueryGroup group) {
		this.group = group;
	}

	public QueryAttribute getAttribute() {
		return attribute;
	}

	public void setAttribute(QueryAttribute attribute) {
		this.attribute = attribute;
	}

	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}

	public QueryTypeCondition getCondition() {
		return condition;
	}

	public void setCondition(QueryTypeCondition condition) {
		this.condition = condition;

	}

	public String getAttributeText() {
		return attributeText;
	}

	public void setAttributeText(String attributeText) {
		this.attributeText = attributeText;
	}

	/**
	 * 转换成对应的HSQL语句
	 */
	public String toHQL() {
		String hql = "";
		// 逻辑类型
		hql += this.logicType == 1 ? "and " : "or ";
		// 左括号
		hql += this.leftBracket == 0 ? " " : (this.leftBracket == 1 ? "( "
				: " ((");
		// 条件
		String conditonvalue = this.getCondition().getConditionValue();
		// 属性
		String actionscript = this.getAttribute().getAttributeScript();
		
		// For the value ab this emits "<attr> like '%ab%' ", so it matches the text anywhere in
		// the attribute.
		if ("like".equals(conditonvalue)) {
			hql += actionscript + " ";
			hql += "like '" + "%" + quoteLiteral(attributeValue) + "%'" + " ";
		} else if ("containssub".equals(conditonvalue)) {
			// Matches the department itself OR'd with whatever parseSubDeptWhere returns for its
			// sub-departments, wrapped in one pair of parentheses. A non-numeric value throws
			// NumberFormatException.
			JDBCUtil jdbcutil = new JDBCUtil();
			DepartmentDAO deptdao = new DepartmentDAO();
			//前者为包括包括所有子部门的员工，后者为只有此部门的员工
			int deptId = Integer.valueOf(attributeValue).intValue();
			hql += "(" + actionscript + "=" + deptId + " "
					+ jdbcutil.parseSubDeptWhere(deptId
							, actionscript, deptdao) + ")";
			
		} else if ("deptcategory".equals(conditonvalue)) {
			JDBCUtil jdbcutil = new JDBCUtil();
			DepartmentDAO deptdao = new DepartmentDAO();
			String depthql = "from com.drasario.domain.Department as dept where dept.category.categoryId="
					+ Long.valueOf(attributeValue.trim());
			List<Department> deptlist = deptdao.queryByHQL(depthql);
			// Starting with "1=2" lets every department be appended with a leading "or". A
			// category with no departments yields "(1=2 )", which matches nothing.
			hql += "(1=2 ";
			for (Department dept : deptlist) {
				hql += "or " + actionscript + "=" + dept.getDeptId() + " ";
				hql += jdbcutil.parseSubDeptWhere(dept.getDeptId().intValue()
						, actionscript, deptdao);
			}
			hql += ")";
		} else if ("contractcategory".equals(conditonvalue)) {
			JDBCUtil jdbcutil = new JDBCUtil();
			ContractCategoryDAO categorydao = new ContractCategoryDAO();
			String contracthql = "from com.talvador.domain.ContractCategory as category where category.id="
					+ Long.valueOf(attributeValue.trim());
			List<ContractCategory> categorylist = categorydao
					.queryByHQL(contracthql);
			// Same pattern as the department-category branch, using contract categories and
			// parseSubContractCategoryWhere.
			hql += "(1=2 ";
			for (ContractCategory category : categorylist) {
				hql += "or " + actionscript + "=" + category.getId() + " ";
				hql += jdbcutil.parseSubContractCategoryWhere(category.getId().longValue()
						, actionscript, categorydao);
			}
			hql += ")";
		} else if ("contractexpired".equals(conditonvalue)) {
			// The pattern fixes the time at end of day. Value "1" keeps rows at or after the end
			// of today, and "2" keeps rows before it. Any other value adds no condition, leaving
			// only the logic word and the brackets.
			String now = FormatUtil.formatDate("yyyy-MM-dd 23:59:59",
					new Date());
			if ("1".equals(attributeValue)) {
				hql += actionscript + " ";
				hql += ">= '" + now + "' ";
			} else if ("2".equals(attributeValue)) {
				hql += actionscript + " ";
				hql += "< '" + now + "' ";
			}
		} else if (conditonvalue.indexOf("workyearofcorp") == 0) {
			// The text left after removing the prefix is the comparison operator. For
			// "workyearofcorp<=" with value 3, this emits the attribute, "<='", the date three
			// years before now as yyyy-MM-dd, and a closing quote.
			conditonvalue = conditonvalue.replaceAll("workyearofcorp", "");
			hql += actionscript + " ";
			hql += (conditonvalue + "'")
					+ FormatUtil.formatDate("yyyy-MM-dd", DateUtils.addYears(
							new Date(), -Integer.valueOf(attributeValue))) + "'";
		} else if (conditonvalue.indexOf("workmonthofcorp") == 0) {
			// Same as the year branch, but it subtracts months.
			conditonvalue = conditonvalue.replaceAll("workmonthofcorp", "");
			hql += actionscript + " ";
			hql += (conditonvalue + "'")
					+ FormatUtil.formatDate("yyyy-MM-dd", DateUtils.addMonths(
							new Date(), -Integer.valueOf(attributeValue))) + "'";
		} else {
			// Any other condition value is used as the operator itself. For example, "=" with
			// value a'b gives "='a''b'".
			hql += actionscript + " ";
			hql += (conditonvalue + "'") + quoteLiteral(attributeValue) + "'";
		}

		// 右括号
		hql += this.rightBracket == 0 ? " " : (this.rightBracket == 1 ? " )"
				: " ))");
		// Example: logicType 1, leftBracket 1, rightBracket 1 and condition like with value ab
		// give "and ( <attr> like '%ab%'  )".
		return hql;
	}

	/**
	 * 转换成对应的HSQL语句,用于导出的定制HQL
	 * 功能和toHQL函数类似，区别在于工龄条件以传入的exeTime为基准时间计算
	 */
	public String toHQL2(Date exeTime) {
		// Builds the same fragment as toHQL. Only the two work-age branches count back from
		// exeTime instead of the current time; the contract-expiry branch still uses today's end
		// of day.
		String hql = "";
		// 逻辑类型
		hql += this.logicType == 1 ? "and " : "or ";
		// 左括号
		hql += this.leftBracket == 0 ? " " : (this.leftBracket == 1 ? "( "
				: " ((");
		// 条件
		String conditonvalue = this.getCondition().getConditionValue();
		// 属性
		String actionscript = this.getAttribute().getAttributeScript();
		if ("like".equals(conditonvalue)) {
			hql += actionscript + " ";
			hql += "like '" + "%" + quoteLiteral(attributeValue) + "%'" + " ";
		} else if ("containssub".equals(conditonvalue)) {
			JDBCUtil jdbcutil = new JDBCUtil();
			DepartmentDAO deptdao = new DepartmentDAO();
			//前者为包括包括所有子部门的员工，后者为只有此部门的员工
			int deptId = Integer.valueOf(attributeValue).intValue();
			hql += "(" + actionscript + "=" + deptId + " "
					+ jdbcutil.parseSubDeptWhere(deptId
							, actionscript, deptdao) + ")";
			
		} else if ("deptcategory".equals(conditonvalue)) {
			JDBCUtil jdbcutil = new JDBCUtil();
			DepartmentDAO deptdao = new DepartmentDAO();
			String depthql = "from com.drasario.domain.Department as dept where dept.category.categoryId="
					+ Long.valueOf(attributeValue.trim());
			List<Department> deptlist = deptdao.queryByHQL(depthql);
			hql += "(1=2 ";
			for (Department dept : deptlist) {
				hql += "or " + actionscript + "=" + dept.getDeptId() + " ";
				hql += jdbcutil.parseSubDeptWhere(dept.getDeptId().intValue()
						, actionscript, deptdao);
			}
			hql += ")";
		} else if ("contractcategory".equals(conditonvalue)) {
			JDBCUtil jdbcutil = new JDBCUtil();
			ContractCategoryDAO categorydao = new ContractCategoryDAO();
			String contracthql = "from com.talvador.domain.ContractCategory as category where category.id="
					+ Long.valueOf(attributeValue.trim());
			List<ContractCategory> categorylist = categorydao
					.queryByHQL(contracthql);
			hql += "(1=2 ";
			for (ContractCategory category : categorylist) {
				hql += "or " + actionscript + "=" + category.getId() + " ";
				hql += jdbcutil.parseSubContractCategoryWhere(category.getId().longValue()
						, actionscript, categorydao);
			}
			hql += ")";
		} else if ("contractexpired".equals(conditonvalue)) {
			String now = FormatUtil.formatDate("yyyy-MM-dd 23:59:59",
					new Date());
			if ("1".equals(attributeValue)) {
				hql += actionscript + " ";
				hql += ">= '" + now + "' ";
			} else if ("2".equals(attributeValue)) {
				hql += actionscript + " ";
				hql += "< '" + now + "' ";
			}
		} else if (conditonvalue.indexOf("workyearofcorp") == 0) {
			conditonvalue = conditonvalue.replaceAll("workyearofcorp", "");
			hql += actionscript + " ";
			// A null exeTime reaches DateUtils.addYears, which throws IllegalArgumentException for
			// a null date.
			hql += (conditonvalue + "'")
					+ FormatUtil.formatDate("yyyy-MM-dd", DateUtils.addYears(
							exeTime, -Integer.valueOf(attributeValue))) + "'";
		} else if (conditonvalue.indexOf("workmonthofcorp") == 0) {
			conditonvalue = conditonvalue.replaceAll("workmonthofcorp", "");
			hql += actionscript + " ";
			hql += (conditonvalue + "'")
					+ FormatUtil.formatDate("yyyy-MM-dd", DateUtils.addMonths(
							exeTime, -Integer.valueOf(attributeValue))) + "'";
		} else {
			hql += actionscript + " ";
			hql += (conditonvalue + "'") + quoteLiteral(attributeValue) + "'";
		}

		// 右括号
		hql += this.rightBracket == 0 ? " " : (this.rightBracket == 1 ? " )"
				: " ))");
		return hql;
	}

	/**
	 * 转义HQL字符串常量中的单引号
	 */
	private static String quoteLiteral(String value) {
		// Doubles each single quote, which is how a quote is written inside an HQL string literal.
		// Null passes through and is then concatenated as the text null.
		return value == null ? null : value.replace("'", "''");
	}
}
