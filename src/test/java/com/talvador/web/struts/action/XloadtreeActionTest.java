/*
 * Builds a small department tree and duty tree, then reads the XML that xloadtree.do returns for a
 * parent's children. tree() checks the content type and the root element and returns the tree
 * elements below it. The tests expect these children to be in use and ordered by code. Each
 * child's action passes its id, its name and a 0 or 1 child flag. Only children that have children
 * of their own get a src leading back to the same action with their id as parentId.
 */
package com.talvador.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drasario.common.onlineuser.OnlineUserManager;
import com.talvador.web.SqlRows;
import com.talvador.web.StrutsTestSupport;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** xloadtree.do dept and duty: the children of a parent in use, by code. */
public class XloadtreeActionTest {
	private MockHttpSession session;

	@Before
	public void setUp() throws Exception {
		String dept = "insert into oa_tbl_department (deptId, deptCode, deptName, parentId, useStatus, companyId) values (?,?,?,?,?,1)";
		SqlRows.sql(dept, 3901, "Z9", "总部", 0, 0);
		SqlRows.sql(dept, 3902, "Z92", "乙部", 3901, 0);
		// The name contains & and ', so the test can check that both come through the XML
		// unchanged in the parsed attribute.
		SqlRows.sql(dept, 3903, "Z91", "A&B'部", 3901, 0);
		// useStatus 1 keeps this department out of the listing, although its code Z90 would sort
		// first.
		SqlRows.sql(dept, 3904, "Z90", "停用部", 3901, 1);
		// The only grandchild, which makes 3902 the one child department given a src.
		SqlRows.sql(dept, 3905, "Z921", "乙一组", 3902, 0);
		String duty = "insert into oa_tbl_duty (dutyId, dutyCode, dutyName, parentId, useStatus, deptId) values (?,?,?,?,?,3901)";
		SqlRows.sql(duty, 3911, "Z9", "总经理", 0, 0);
		SqlRows.sql(duty, 3912, "Z9B", "副总经理", 3911, 0);
		SqlRows.sql(duty, 3913, "Z9A", "总经理助理", 3911, 0);
		SqlRows.sql(duty, 3914, "Z9A1", "秘书", 3913, 0);
		session = StrutsTestSupport.login();
	}

	@After
	public void tearDown() {
		SqlRows.sql("delete from oa_tbl_department where deptId between 3901 and 3905");
		SqlRows.sql("delete from oa_tbl_duty where dutyId between 3911 and 3914");
		// Removes user 1 from the online-user registry and deletes syslog rows of employee 1.
		OnlineUserManager.getInstance().removeUserForLogout("1");
		SqlRows.sql("delete from oa_tbl_syslog where logEmpId=1");
	}

	private NodeList tree(String method, String parentId) throws Exception {
		MockHttpServletResponse response = StrutsTestSupport.send("/xloadtree.do", session, "actionmethod", method, "parentId", parentId);
		assertTrue(response.getContentType().startsWith("application/xml"));
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(response.getContentAsByteArray())).getDocumentElement();
		assertEquals("tree", root.getTagName());
		return root.getElementsByTagName("tree");
	}

	@Test
	public void deptChildrenInUseByCodeWithLoaderForSubDepartments() throws Exception {
		NodeList nodes = tree("dept", "3901");
		assertEquals(2, nodes.getLength());
		Element first = (Element) nodes.item(0);
		assertEquals("A&B'部", first.getAttribute("text"));
		// The last argument is '0' for 3903, which has no children, and '1' for 3902, which has
		// child 3905.
		assertEquals("javascript:selectthis('3903','A&B'部','0');", first.getAttribute("action"));
		assertFalse(first.hasAttribute("src"));
		Element second = (Element) nodes.item(1);
		assertEquals("乙部", second.getAttribute("text"));
		assertEquals("javascript:selectthis('3902','乙部','1');", second.getAttribute("action"));
		assertTrue(second.getAttribute("src"), second.getAttribute("src").startsWith("/hr/xloadtree.do?actionmethod=dept&parentId=3902&"));
		// a parentId that is no number reaches no department
		assertEquals(0, tree("dept", "3901 or 1=1").getLength());
	}

	@Test
	public void dutyChildrenInUseByCodeWithLoaderForSubDuties() throws Exception {
		NodeList nodes = tree("duty", "3911");
		assertEquals(2, nodes.getLength());
		Element first = (Element) nodes.item(0);
		assertEquals("总经理助理", first.getAttribute("text"));
		// 3913 has child 3914 and so gets a src; 3912 has none.
		assertTrue(first.getAttribute("src").startsWith("/hr/xloadtree.do?actionmethod=duty&parentId=3913&"));
		assertEquals("副总经理", ((Element) nodes.item(1)).getAttribute("text"));
		assertFalse(((Element) nodes.item(1)).hasAttribute("src"));
	}
}
