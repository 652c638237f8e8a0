/*
 * JUnit tests for AttendanceTeamDAO against the configured database; each test gets a new DAO, and
 * tearDown closes the session taken from it.
 */
package com.talvador.dao.hibernate;

import com.talvador.domain.AttendanceTeam;
import com.drasario.domain.Duty;

import java.util.List;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class AttendanceTeamDAOTest {
	private AttendanceTeamDAO teamdao=null;
	@Before
	public void setUp() throws Exception {
		teamdao=new AttendanceTeamDAO();
	}

	@Test
	public void testFindById() {
         // Expects that no AttendanceTeam with id 10 exists in the test database.
         AttendanceTeam team=teamdao.findById(10);
         Assert.assertNull(team);
	}
	@Test
	public void testSelectById() {
		// Lists Duty rows that no Employee references and only prints how many there are; nothing
		// is asserted.
		List<Duty> dutylist=teamdao.getSession().createQuery("from com.drasario.domain.Duty as duty where ((select count(*) from com.drasario.domain.Employee as emp where emp.oaTblDuty.id=duty.id)=0)").list();
		System.out.println(dutylist.size());
	}

	@After
	public void tearDown() {
		teamdao.getSession().close();
	}

}
