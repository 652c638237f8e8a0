/*
 * JUnit suite that runs AttendanceTeamDAOTest; more test classes go in SuiteClasses.
 */
package com.talvador.dao.hibernate;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;
import org.junit.runners.Suite.SuiteClasses;

@RunWith(Suite.class)
@SuiteClasses( {AttendanceTeamDAOTest.class })
public class AllDAOTests {

}
