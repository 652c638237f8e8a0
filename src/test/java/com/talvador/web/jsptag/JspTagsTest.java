/*
 * Calls each tag's doStartTag against a MockPageContext and compares the HTML written to the
 * response with what the tags page expects. Select tests add rows with keys 3901 to 3903 to the
 * bank table, each category table or the data dictionary, and tearDown deletes that same range
 * after every test. named sets the same four attributes on any select tag. render closes the
 * thread's Hibernate session after each tag so that no session carries over between renderings.
 */
package com.talvador.web.jsptag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drasario.common.util.FormatUtil;
import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.talvador.web.SqlRows;
import com.talvador.web.StrutsTestSupport;

import java.util.Date;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.time.DateUtils;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

/** The tags of hr.tld as tools/tags.jsp prints them. */
public class JspTagsTest {
	/**
	 * The bank table comes first because its key column is bankId and its columns differ; the
	 * loops over the category tables start at index 1.
	 */
	private static final String[] TABLES = { "hr_tbl_bankinfo", "hr_tbl_leavecategory", "hr_tbl_probationcategory",
			"hr_tbl_travelcategory", "hr_tbl_workovertimecategory", "hr_tbl_paidleavecategory" };

	@After
	public void tearDown() {
		SqlRows.sql("delete from hr_tbl_bankinfo where bankId between 3901 and 3903");
		for (int i = 1; i < TABLES.length; i++) {
			SqlRows.sql("delete from " + TABLES[i] + " where categoryId between 3901 and 3903");
		}
		SqlRows.sql("delete from hr_tbl_datadicitem where itemId between 3901 and 3903");
		SqlRows.sql("delete from hr_tbl_datadicgroup where groupId=3901");
	}

	/** Output of the tag on a page of context /hr. */
	static String render(TagSupport tag) {
		MockHttpServletRequest request = new MockHttpServletRequest(StrutsTestSupport.context());
		request.setContextPath("/hr");
		MockHttpServletResponse response = new MockHttpServletResponse();
		response.setCharacterEncoding("UTF-8");
		tag.setPageContext(new MockPageContext(StrutsTestSupport.context(), request, response));
		try {
			// A tag returning any other value fails the test; the output is whatever the tag wrote
			// by the end of doStartTag.
			assertEquals(Tag.EVAL_BODY_INCLUDE, tag.doStartTag());
			return response.getContentAsString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			HibernateSessionFactory.closeSession();
		}
	}

	/** Two categories in use (codes 2 and 1) and one stopped, in each category table. */
	private static void categories() {
		// The in-use banks 3901 and 3902 have codes B2 and B1, so ordering by code lists 3902
		// before 3901; 3903 has useStatus 1 and must not appear.
		SqlRows.sql("insert into hr_tbl_bankinfo (bankId, bankCode, bankName, useStatus) values (3901,'B2','工商银行',0),(3902,'B1','建设银行',0),(3903,'B0','停用银行',1)");
		for (int i = 1; i < TABLES.length; i++) {
			SqlRows.sql("insert into " + TABLES[i] + " (categoryId, categoryCode, categoryName, caculateUnit, useStatus) values (3901,'C2','甲',1,0),(3902,'C1','乙',2,0),(3903,'C0','停用',1,1)");
		}
		// Probation 3901 becomes 3 of unit 3, and 3902 keeps unit 2 with 15; the test expects
		// these as three months and fifteen days from today.
		SqlRows.sql("update hr_tbl_probationcategory set caculateUnit=3, number=3 where categoryId=3901");
		SqlRows.sql("update hr_tbl_probationcategory set number=15 where categoryId=3902");
	}

	private static <T extends TagSupport> T named(T tag) {
		try {
			// Looked up by name so one helper serves every tag class; a tag without one of these
			// setters makes getMethod throw, and the exception is rethrown unchecked.
			tag.getClass().getMethod("setName", String.class).invoke(tag, "x");
			tag.getClass().getMethod("setId", String.class).invoke(tag, "x");
			tag.getClass().getMethod("setStyle", String.class).invoke(tag, "width:150px");
			tag.getClass().getMethod("setOnchange", String.class).invoke(tag, "f()");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return tag;
	}

	@Test
	public void selectsListWhatIsInUseByCodeWithTheUnitOfEachCategory() throws Exception {
		categories();
		// Every select opens with an empty option of value 0, marked selected.
		String head = "<select name=\"x\" id=\"x\" style=\"width:150px\" onchange=\"f()\"><option selected value='0'></option>";
		assertEquals(head + "<option value=3902>建设银行</option><option value=3901>工商银行</option></select>", render(named(new BankInfoTag())));
		// Besides the options, each in-use category writes a hidden input named option plus its
		// id, holding its unit; here unit 2 shows hours and unit 1 shows days.
		String units = "<option value=3902>乙</option><option value=3901>甲</option></select>"
				+ "<input type='hidden' id='option3902' name='option3902' value='小时'><input type='hidden' id='option3901' name='option3901' value='天'>";
		assertEquals(head + units, render(named(new LeaveCategoryTag())));
		assertEquals(head + units, render(named(new TravelCategoryTag())));
		assertEquals(head + units, render(named(new WorkovertimeCategoryTag())));
		assertEquals(head + units, render(named(new PaidLeaveCategoryTag())));
		String probation = render(named(new ProbationCategoryTag()));
		// The probation select has two spaces before style and adds date inputs, so only its start
		// and the single inputs are checked.
		assertTrue(probation, probation.startsWith("<select name=\"x\" id=\"x\"  style=\"width:150px\" onchange=\"f()\"><option selected value='0'></option>"
				+ "<option value=3902>乙</option><option value=3901>甲</option></select>"));
		assertTrue(probation.contains("id='option3901' name='option3901' value='3月'>"));
		// The expected dates are three months and fifteen days after the date the test runs.
		assertTrue(probation.contains("id='date3901' name='date3901' value='" + FormatUtil.formatDate("yyyy-MM-dd", DateUtils.addMonths(new Date(), 3)) + "'>"));
		assertTrue(probation.contains("id='option3902' name='option3902' value='15天'>"));
		assertTrue(probation.contains("id='date3902' name='date3902' value='" + FormatUtil.formatDate("yyyy-MM-dd", DateUtils.addDays(new Date(), 15)) + "'>"));
	}

	@Test
	public void dataDicSelectListsTheGroupsItemsInUse() throws Exception {
		SqlRows.sql("insert into hr_tbl_datadicgroup (groupId, groupName) values (3901,'学历')");
		// Item 3902 is stopped, so only 3901 and 3903 are listed.
		SqlRows.sql("insert into hr_tbl_datadicitem (itemId, itemName, parentId, useStatus, groupId) values (3901,'本科',0,0,3901),(3902,'已停用',0,1,3901),(3903,'硕士',0,0,3901)");
		DataDicTag tag = named(new DataDicTag());
		tag.setGroupid("3901");
		assertEquals("<select name=\"x\" id=\"x\"  style=\"width:150px\" onchange=\"f()\"><option selected value='0'></option>"
				+ "<option value=3901>本科</option><option value=3903>硕士</option></select>", render(tag));
	}

	@Test
	public void pagerCountsPagesAndLinksTheOthers() {
		PageationTag tag = new PageationTag();
		// With no total set, only the hidden total count of 0 is written.
		assertEquals("<span id=totalcount style='display:none'>0</span>", render(tag));
		tag.setPageno(2);
		tag.setCountperpage(10);
		// 25 records at 10 per page make 3 pages, so from page 2 the previous link targets page 1
		// and both the next and last links target page 3.
		tag.setTotalcount(25);
		String middle = render(tag);
		assertTrue(middle, middle.contains("共3页/<span id=totalcount>25</span>条记录"));
		assertTrue(middle.contains("submitpage(1,document.all.countperpage.value)>[上一页]"));
		assertTrue(middle.contains("submitpage(3,document.all.countperpage.value)>[下一页]"));
		assertTrue(middle.contains("submitpage(3,document.all.countperpage.value)>[尾页]"));
		assertTrue(middle.contains("pageform.pageno.value = pageno;"));
		tag.setPageno(3);
		String last = render(tag);
		// On the last page, next and last are plain text, so no > precedes the last-page label.
		assertTrue(last.contains("[下一页][尾页]"));
		assertFalse(last.contains(">[尾页]"));
	}

	@Test
	public void trackShowsApplicantThenApprover() {
		TrackTag tag = new TrackTag();
		tag.setTrackName("审批轨迹");
		tag.setStarter("管理员");
		tag.setChecker("人事经理");
		String html = render(tag);
		assertTrue(html, html.contains("<legend>&nbsp;&nbsp;<b>审批轨迹</b>&nbsp;&nbsp;</legend>"));
		// The arrow image path carries the /hr context set in render.
		assertTrue(html.indexOf("管理员") < html.indexOf("/hr/images/ArrowNext.gif"));
		assertTrue(html.indexOf("/hr/images/ArrowNext.gif") < html.indexOf("<span id=span_checker>人事经理</span>"));
	}
}
