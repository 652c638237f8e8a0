/*
 * Browses the new-hire page of the embedded webapp with HtmlUnit. Sub-records (a family member, an
 * attachment) are saved from page forms before any employee exists, and then a hire is submitted.
 * One case checks that a hire takes only the family member saved from its own page load, while the
 * member from a second load keeps its pending empFileCheckId. The other case checks the result
 * page for a saved attachment and for the size error. Rows are tagged by the empCode prefix 945,
 * the member names and the description, and are deleted after each case.
 */
package com.talvador.web;

import static com.talvador.web.SqlRows.sql;
import static com.talvador.web.SqlRows.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlFileInput;
import com.gargoylesoftware.htmlunit.html.HtmlForm;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSubmitInput;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

/** The new-hire page and the result page of the sub-record saves. */
public class EmpnewPageTest {
	/**
	 * Path below the webapp base that PageTestSupport.start() returns.
	 */
	private static final String PAGE = "/jsp/hrinfo/employee/newadd/empnew.jsp";

	/**
	 * One webapp per class, started before the first case and stopped after the last.
	 */
	@ClassRule
	public static final ExternalResource WEBAPP = PageTestSupport.webapp();

	@After
	public void tearDown() {
		// Track instances go first, since their delete finds its tracks through hr_tbl_track.
		sql("delete from hr_tbl_trackinstance where trackId in (select trackId from hr_tbl_track where trackRelaObject like 'EmployeeCheck%')");
		sql("delete from hr_tbl_track where trackRelaObject like 'EmployeeCheck%'");
		sql("delete from hr_tbl_employeefile where empId in (select empId from oa_tbl_employee where empCode like '945%')");
		sql("delete from oa_tbl_employee where empCode like '945%'");
		sql("delete from oa_tbl_messagetip where tipType=8");
		sql("delete from hr_tbl_filefamily where memberName like '入职成员%'");
		sql("delete from hr_tbl_fileattachment where description='入职附件'");
	}

	/**
	 * The button is found by its label, and the raw response text is returned, which fits both the
	 * JSON save replies and the plain hire reply.
	 */
	private static String submit(HtmlForm form, String button) throws Exception {
		return ((HtmlSubmitInput) form.getInputByValue(button)).click().getWebResponse().getContentAsString();
	}

	private static void saveMember(HtmlPage page, String name) throws Exception {
		// Only the member's name and birth date are filled in the family-member form.
		HtmlForm form = page.getFormByName("empfiles3");
		form.getInputByName("memberName").setValueAttribute(name);
		form.getInputByName("birthDate").setValueAttribute("1960-01-01");
		// A reply containing "Error":"1" is what this save returns on success.
		assertTrue(submit(form, "保存").contains("\"Error\":\"1\""));
	}

	@Test
	public void eachHireTakesOnlyTheRecordsSavedOnItsOwnPage() throws Exception {
		WebClient browser = PageTestSupport.login();
		// Two loads of the same page in the same login, each saving its own member before any
		// hire.
		HtmlPage first = browser.getPage(PageTestSupport.start() + PAGE);
		HtmlPage second = browser.getPage(PageTestSupport.start() + PAGE);
		saveMember(first, "入职成员一");
		saveMember(second, "入职成员二");

		// The hire form comes from the first load, so only member one may be bound to the new
		// file.
		HtmlForm hire = first.getFormByName("empform");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String[] fields = { "empName", "新员工945001", "birthday", "1990-01-01", "idNo", "ID945001", "empCode", "945001", "empNo", "945001",
				"inductionDate", today, "planFormalDate", new SimpleDateFormat("yyyy-MM-dd").format(DateUtils.addDays(new Date(), 90)) };
		// fields holds name and value in turn, hence the step of 2.
		for (int i = 0; i < fields.length; i += 2) {
			hire.getInputByName(fields[i]).setValueAttribute(fields[i + 1]);
		}
		// The hire reply must be exactly "success".
		assertEquals("success", submit(hire, "提交入职申请"));
		Object fileId = value("select f.id from hr_tbl_employeefile f join oa_tbl_employee e on f.empId=e.empId where e.empCode='945001'");
		// Member one must now point at the new employee's file.
		assertEquals(fileId, value("select empFileId from hr_tbl_filefamily where memberName='入职成员一'"));
		// the record of the other page still waits for its own hire
		Object pending = value("select empFileCheckId from hr_tbl_filefamily where memberName='入职成员二'");
		// Member two keeps its pending check id, and no row of it points at the new file.
		assertTrue(((Number) pending).intValue() > 0);
		assertEquals(0, ((Number) value("select count(*) from hr_tbl_filefamily where memberName='入职成员二' and empFileId=?", fileId)).intValue());
	}

	@Test
	public void attachmentSaveShowsItsResult() throws Exception {
		WebClient browser = PageTestSupport.login();
		HtmlForm form = ((HtmlPage) browser.getPage(PageTestSupport.start() + PAGE)).getFormByName("empfiles8");
		// A temporary text file; it is deleted right after the click, since by then the upload has
		// been sent.
		File file = File.createTempFile("attachment", ".txt");
		Files.write(file.toPath(), "附件内容".getBytes("UTF-8"));
		form.getInputByName("description").setValueAttribute("入职附件");
		((HtmlFileInput) form.getInputByName("file")).setFiles(file);
		HtmlPage result = ((HtmlSubmitInput) form.getInputByValue("上传")).click();
		file.delete();
		assertEquals("保存成功！", result.getElementById("result").getTextContent());
		// The attachment waits under a positive empFileCheckId, just as a family member does
		// before a hire.
		assertEquals(1, ((Number) value("select count(*) from hr_tbl_fileattachment where description='入职附件' and empFileCheckId>0")).intValue());

		// The result page is opened directly with result=fileMaxError to check the size message
		// without uploading a large file.
		HtmlPage tooLarge = browser.getPage(PageTestSupport.start() + "/jsp/hrinfo/employee/newadd/empfile/empfiles/detail/result.jsp?result=fileMaxError");
		assertEquals("附件超过允许的大小！", tooLarge.getElementById("result").getTextContent());
	}
}
