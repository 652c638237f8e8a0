/*
 * Checks the JavaScript tree text that the selector-tree builders produce. setUp inserts the ROWS
 * fixture, with ids from 3901 to 3912, plus one item in data dictionary group 7, and tearDown
 * deletes them table by table through the id column listed in TABLES. build finds a public
 * buildTree by its argument count, calls it through reflection and closes the Hibernate session
 * afterwards. One test loads every builder class found in four source folders and checks that its
 * output has a root and at least one node added to it; the others pin the exact ordering, nesting
 * and in-use filtering of single builders.
 */
package com.drasario.common.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drasario.common.tree.impl.ContractCategoryTreeBuilder;
import com.drasario.common.tree.impl.DataDicItemTreeBuilder;
import com.drasario.common.tree.impl.EvaluePeriodTreeBuilder;
import com.drasario.common.xytree.impl.DeptmentTreeBuilder;
import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.web.SqlRows;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The selector trees that tools/tree.jsp prints and the rules they rest on. */
public class TreeBuildersTest {
	/**
	 * Contract categories go in as C2 before C1 with a disabled C0, and department 3901 is out of
	 * use while its child 3902 is in use, so the tests can tell ordering by code and subtree
	 * hiding apart from insertion order.
	 */
	static final String[] ROWS = {
			"insert into cc_tbl_empcategory (empCategoryId, empCategoryCode, empCategoryName, parentId, useStatus) values (3901,'E1','正式员工',0,0),(3902,'E11','试用员工',3901,0),(3903,'E0','停用类别',0,1)",
			"insert into cc_tbl_titlecategory (titleCategoryId, titleCategoryCode, titleCategoryName, parentId, useStatus) values (3901,'T1','管理类',0,0)",
			"insert into oa_tbl_title (titleId, titleCode, titleName, useStatus, titleCategoryId) values (3901,'T01','经理',0,3901)",
			"insert into cc_tbl_deptcategory (categoryId, categoryCode, categoryName, parentId, useStatus) values (3901,'D1','职能部门',0,0)",
			"insert into hr_tbl_dutylevel (levelId, levelCode, levelName, useStatus) values (3901,'L1','一级',0)",
			"insert into hr_tbl_dutysequence (sequenceId, sequenceCode, sequenceName, useStatus) values (3901,'S1','管理序列',0)",
			"insert into hr_tbl_salarylevel (levelId, levelCode, levelName, useStatus) values (3901,'SL1','一级',0)",
			"insert into hr_tbl_welfarelevel (levelId, levelCode, levelName, useStatus) values (3901,'W1','一档',0)",
			"insert into hr_tbl_salaryitem (itemId, itemCode, itemName, itemType, caculateSymbols, useStatus) values (3901,'I1','基本工资',1,1,0)",
			"insert into hr_tbl_taxrate (taxrateId, taxrateCode, taxrateName, useStatus) values (3901,'TX1','标准税率',0)",
			"insert into hr_tbl_bankinfo (bankId, bankCode, bankName, useStatus) values (3901,'B1','工商银行',0)",
			"insert into hr_tbl_querytemplate (templateId, templateCode, templateName, useStatus) values (3901,'Q1','在职员工',0)",
			"insert into hr_tbl_attendancetypeitem (itemId, itemName, useStatus, typeId) values (3901,'早班',0,1001)",
			"insert into hr_tbl_contractcategory (id, code, name, parentId, useStatus) values (3901,'C2','劳动合同',0,0),(3902,'C1','劳务合同',0,0),(3903,'C21','固定期限',3901,0),(3904,'C0','停用类别',0,1)",
			"insert into hr_tbl_leavecategory (categoryId, categoryCode, categoryName, caculateUnit, useStatus) values (3901,'L1','事假',1,0)",
			"insert into hr_tbl_travelcategory (categoryId, categoryCode, categoryName, caculateUnit, useStatus) values (3901,'T1','外地出差',1,0)",
			"insert into hr_tbl_workovertimecategory (categoryId, categoryCode, categoryName, caculateUnit, useStatus) values (3901,'W1','平时加班',2,0)",
			"insert into hr_tbl_paidleavecategory (categoryId, categoryCode, categoryName, caculateUnit, useStatus) values (3901,'P1','年假',1,0)",
			"insert into hr_tbl_probationcategory (categoryId, categoryCode, categoryName, caculateUnit, number, useStatus) values (3901,'P1','三个月',3,3,0)",
			"insert into hr_tbl_datadicgroup (groupId, groupName) values (3901,'学历')",
			"insert into hr_tbl_datadicitem (itemId, itemName, parentId, useStatus, groupId) values (3901,'本科',0,0,3901),(3902,'全日制',3901,0,3901),(3903,'硕士',0,0,3901)",
			"insert into hr_tbl_evalueyear (id, year, beginDate) values (3901,2039,'2039-01-01')",
			// inserted out of date order: February first
			"insert into hr_tbl_evalueperiod (id, periodNo, beginDate, endDate, attendanceStatus, salaryStatus, welfareStatus, yearId) values (3901,2,'2039-02-01','2039-02-28',0,0,0,3901),(3902,1,'2039-01-01','2039-01-31',8,8,8,3901)",
			"insert into oa_tbl_department (deptId, deptCode, deptName, parentId, useStatus, companyId) values (3901,'Z1','停用部门',0,1,1),(3902,'Z11','停用部门下的部门',3901,0,1)",
			"insert into oa_tbl_duty (dutyId, dutyCode, dutyName, parentId, useStatus, deptId, isHRLeader, isSalaryLeader, isWelfareLeader, hrLeaderId) values (3911,'02','考勤主管',1,0,1,1,1,1,0),(3912,'03','文员',1,0,1,0,0,0,1)",
			"insert into oa_tbl_employee (empId, empCode, empName, useStatus, DeptId, dutyId, titleId) values (3901,'E3901','张三',0,1,3912,3901)" };
	/**
	 * Each entry is "table:idColumn"; the range 3901 to 3912 in tearDown also covers duty ids 3911
	 * and 3912.
	 */
	static final String[] TABLES = { "cc_tbl_empcategory:empCategoryId", "cc_tbl_titlecategory:titleCategoryId", "oa_tbl_title:titleId",
			"cc_tbl_deptcategory:categoryId", "hr_tbl_dutylevel:levelId", "hr_tbl_dutysequence:sequenceId", "hr_tbl_salarylevel:levelId",
			"hr_tbl_welfarelevel:levelId", "hr_tbl_salaryitem:itemId", "hr_tbl_taxrate:taxrateId", "hr_tbl_bankinfo:bankId",
			"hr_tbl_querytemplate:templateId", "hr_tbl_attendancetypeitem:itemId", "hr_tbl_contractcategory:id", "hr_tbl_leavecategory:categoryId",
			"hr_tbl_travelcategory:categoryId", "hr_tbl_workovertimecategory:categoryId", "hr_tbl_paidleavecategory:categoryId",
			"hr_tbl_probationcategory:categoryId", "hr_tbl_datadicgroup:groupId", "hr_tbl_datadicitem:itemId", "hr_tbl_evalueyear:id",
			"hr_tbl_evalueperiod:id", "oa_tbl_department:deptId", "oa_tbl_duty:dutyId", "oa_tbl_employee:empId" };
	/** What tools/tree.jsp gets as param for the builders whose buildTree takes one. */
	static final Map<String, Object> PARAMS = new HashMap<String, Object>();
	static {
		PARAMS.put("AttendanceTypeItemTreeBuilder", 1001);
		// Status 0 asks for categories in use only; categoriesByCodeInUseOnlyUnlessAllAreAsked
		// also passes -1 to get all of them.
		PARAMS.put("ContractCategoryTreeBuilder", (short) 0);
		PARAMS.put("DataDicItemTreeBuilder", 3901);
		PARAMS.put("DataDicItemForSelectTreeBuilder", 3901);
		PARAMS.put("DutyForSelectByDeptTreeBuilder", 1);
		PARAMS.put("EmpSelectByDutyLeaderTreeBuilder", 1);
		PARAMS.put("HRTreeBuilder", 1);
	}
	@Before
	public void setUp() {
		for (String row : ROWS) {
			SqlRows.sql(row);
		}
		// AdvantageTreeBuilder reads data dictionary group 7 (特长) of data.sql
		SqlRows.sql("insert into hr_tbl_datadicitem (itemId, itemName, parentId, useStatus, groupId) values (3904,'英语',0,0,7)");
	}

	@After
	public void tearDown() {
		for (String table : TABLES) {
			String[] t = table.split(":");
			// The table and column names come from the constant above, so concatenating them into
			// the SQL is confined to fixed text.
			SqlRows.sql("delete from " + t[0] + " where " + t[1] + " between 3901 and 3912");
		}
		SqlRows.sql("delete from hr_tbl_datadicitem where itemId=3904");
	}

	/**
	 * Only the name and the number of parameters are matched; the boxed Integer or Short in args
	 * must fit the parameter type, or invoke throws. A null tree becomes the text "null" and fails
	 * the prefix checks.
	 */
	private static String build(Object builder, Object... args) throws Exception {
		try {
			for (Method method : builder.getClass().getMethods()) {
				if ("buildTree".equals(method.getName()) && method.getParameterTypes().length == args.length) {
					return String.valueOf(method.invoke(builder, args));
				}
			}
			// Thrown inside try, so the session is still closed when a builder has no matching
			// buildTree.
			throw new AssertionError("no buildTree for " + builder.getClass());
		} finally {
			HibernateSessionFactory.closeSession();
		}
	}

	@Test
	public void everyBuilderRendersItsTreeWithNodes() throws Exception {
		int count = 0;
		for (String dir : new String[] { "tree/impl", "tree/impl2", "tree/strategy", "xytree/impl" }) {
			// Paths are relative to the working directory, so the test must run from the project
			// root; each file name minus ".java" has to be a class with a public no-argument
			// constructor.
			for (File file : new File("src/main/java/com/drasario/common/" + dir).listFiles()) {
				String name = file.getName().replace(".java", "");
				Object builder = Class.forName("com.drasario.common." + dir.replace('/', '.') + "." + name).newInstance();
				String tree = PARAMS.containsKey(name) ? build(builder, PARAMS.get(name)) : build(builder);
				// Builders under xytree render an xyTree.DivTree root, while all the others render
				// a WebFXTree root.
				String root = dir.startsWith("xytree") ? "var treeroot = new xyTree.DivTree('" : "var treeroot = new WebFXTree('";
				assertTrue(name + ": " + tree, tree.startsWith(root));
				assertTrue(name + ": " + tree, tree.contains("treeroot.add("));
				count++;
			}
		}
		// Any class added to or removed from these folders changes this count of 50.
		assertEquals(50, count);
	}

	@Test
	public void itemsNestUnderTheirParentItem() throws Exception {
		// Child 3902 is built and added to 3901 before 3901 is added to the root, and 3903, whose
		// parent is 0, goes straight under the root.
		assertEquals("var treeroot = new WebFXTree('学历','javascript:void(0)','explore');"
				+ "var treenode3901 = new WebFXTreeItem('3901','本科','itemDetail.jsp?itemId=3901');"
				+ "var treenode3902 = new WebFXTreeItem('3902','全日制','itemDetail.jsp?itemId=3902');   treenode3901.add(treenode3902);"
				+ "   treeroot.add(treenode3901);"
				+ "var treenode3903 = new WebFXTreeItem('3903','硕士','itemDetail.jsp?itemId=3903');   treeroot.add(treenode3903);",
				build(new DataDicItemTreeBuilder(), 3901));
	}

	@Test
	public void categoriesByCodeInUseOnlyUnlessAllAreAsked() throws Exception {
		String inUse = build(new ContractCategoryTreeBuilder(), (short) 0);
		// C1 (劳务合同, id 3902) comes before C2 (劳动合同, id 3901), so the categories are sorted by
		// code, not by id.
		assertTrue(inUse, inUse.indexOf("劳务合同") < inUse.indexOf("劳动合同"));
		assertTrue(inUse.contains("treenode3901.add(treenode3903);"));
		assertFalse(inUse.contains("停用类别"));
		assertTrue(build(new ContractCategoryTreeBuilder(), (short) -1).contains("停用类别"));
	}

	@Test
	public void periodsUnderTheirYearByBeginDate() throws Exception {
		String tree = build(new EvaluePeriodTreeBuilder());
		// Only the part from the fixture year 2039 onward is checked, because years from other
		// data come first in the tree.
		String year = tree.substring(tree.indexOf("var yeartree3901"));
		// Period 3902 (January) is listed before 3901 (February) although it was inserted second,
		// so periods are ordered by begin date.
		assertTrue(year, year.startsWith("var yeartree3901 = new WebFXTreeItem('3901','2039','javascript:dovoid()');"
				+ "var treenode3902 = new WebFXTreeItem('3902','2039年01月01日-2039年01月31日','selectthis(3902,');   yeartree3901.add(treenode3902);"
				+ "var treenode3901 = new WebFXTreeItem('3901','2039年02月01日-2039年02月28日','selectthis(3901,');   yeartree3901.add(treenode3901);"
				+ "   treeroot.add(yeartree3901);"));
	}

	@Test
	public void departmentOutOfUseHidesItsSubtree() throws Exception {
		String tree = build(new DeptmentTreeBuilder());
		assertTrue(tree, tree.contains("new xyTree.Node('人力资源部')"));
		// Department 3902 is itself in use but is hidden because its parent 3901 is out of use.
		assertFalse(tree.contains("停用部门"));
	}
}
