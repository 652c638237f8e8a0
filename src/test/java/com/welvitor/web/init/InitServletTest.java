/*
 * Checks two startup jobs of InitServlet: its servlet init gives product 1 a serial number, and
 * its static initConf writes upload directories into the suite's properties files. The first test
 * gives the mock servlet context a base path of webapps/hr under a fresh temp directory. tearDown
 * sets product 1's serial number back to null so every run begins without one. The second test
 * lays out empty conf files under a fake tomcat tree and checks that initConf reports false until
 * the fm file is present.
 */
package com.welvitor.web.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talvador.dao.hibernate.HibernateSessionFactory;
import com.zalrovia.dao.hibernate.ProductDAO;
import com.zalrovia.domain.Product;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

public class InitServletTest {

	@After
	public void tearDown() {
		// Runs after each test, including the initConf test, which never touches product 1.
		ProductDAO dao = new ProductDAO();
		Product product = dao.findById(1);
		product.setSerialNo(null);
		dao.save(product);
		// Closes the session used by the DAO calls so no loaded product carries over into the next
		// test.
		HibernateSessionFactory.closeSession();
	}

	@Test
	public void startGivesProductASerialNumber() throws Exception {
		File webapp = Files.createTempDirectory("tomcat").resolve("webapps/hr").toFile();
		webapp.mkdirs();
		// The file: prefix makes FileSystemResourceLoader resolve the base path on disk.
		MockServletContext context = new MockServletContext("file:" + webapp.getAbsolutePath(), new FileSystemResourceLoader());
		new InitServlet().init(new MockServletConfig(context));
		// Closing the session first makes the lookup below open a new one rather than reuse
		// whatever init left behind.
		HibernateSessionFactory.closeSession();
		String serialNo = new ProductDAO().findById(1).getSerialNo();
		assertNotNull(serialNo);
		// 36 characters is the length of a hyphenated UUID string.
		assertEquals(36, serialNo.length());
		HibernateSessionFactory.closeSession();
	}

	private File conf(File tomcat, String webapp, String file) throws Exception {
		File f = new File(tomcat, "webapps/" + webapp + "/WEB-INF/classes/conf/" + file);
		f.getParentFile().mkdirs();
		new FileOutputStream(f).close();
		return f;
	}

	@Test
	public void initConfWritesUploadPathsIntoTheSuitesFiles() throws Exception {
		File base = Files.createTempDirectory("suite").toFile();
		File tomcat = new File(base, "tomcat");
		File hr = conf(tomcat, "hr", "drasario.properties");
		conf(tomcat, "oa", "myoa.properties");
		conf(tomcat, "cc", "drasario.properties");
		conf(tomcat, "tc", "drasario.properties");
		conf(tomcat, "pb", "pb.properties");
		String basepath = base.getAbsolutePath() + File.separator;
		String tomcatpath = tomcat.getAbsolutePath() + File.separator;
		// With the hr, oa, cc, tc and pb files in place but no fm file, initConf returns false;
		// after fm.properties is added it returns true.
		assertFalse(InitServlet.initConf(basepath, tomcatpath));
		conf(tomcat, "fm", "fm.properties");
		assertTrue(InitServlet.initConf(basepath, tomcatpath));
		Properties props = new Properties();
		FileInputStream in = new FileInputStream(hr);
		props.load(in);
		in.close();
		// Expected values carry a trailing separator; with a base of /tmp/suite1/, TEMPLATE_DIR is
		// /tmp/suite1/upload/hr/template/.
		String hrdir = basepath + "upload" + File.separator + "hr" + File.separator;
		assertEquals(hrdir + "template" + File.separator, props.getProperty("TEMPLATE_DIR"));
		assertEquals(hrdir + "resume" + File.separator, props.getProperty("RESUME_DIR"));
	}
}
