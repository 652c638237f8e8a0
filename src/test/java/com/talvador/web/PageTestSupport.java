package com.talvador.web;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.webresources.DirResourceSet;
import org.apache.catalina.webresources.StandardRoot;
import org.apache.tomcat.util.scan.StandardJarScanner;
import org.junit.rules.ExternalResource;

/**
 * Test helper for the pages: the webapp as Tomcat runs it (web.xml with its filters, listeners and
 * servlets, the JSPs, and stubs/src/main/webapp as the war packs it) in an embedded Tomcat on a free
 * port of localhost, browsed with HtmlUnit.
 */
public class PageTestSupport {
	private static Tomcat tomcat;
	private static String base;

	/** Starts the webapp; returns its address, e.g. http://localhost:PORT/hr */
	public static synchronized String start() throws Exception {
		// One Tomcat serves the whole JVM. Later calls return the same address until stop().
		if (tomcat == null) {
			// fastjson keeps the class loader of the thread that first uses it: let it be the
			// tests' own, not the webapp's, which is gone once the webapp stops.
			SerializeConfig.getGlobalInstance();
			ParserConfig.getGlobalInstance();
			Tomcat t = new Tomcat();
			t.setBaseDir(new File("target/tomcat").getAbsolutePath());
			// Port 0 lets the system pick a free port. The real port is read only after start.
			t.setPort(0);
			// This creates the connector. Without it the embedded Tomcat opens no port.
			t.getConnector();
			Context context = t.addWebapp("/hr", new File(StrutsTestSupport.WEBAPP).getAbsolutePath());
			((StandardJarScanner) context.getJarScanner()).setScanClassPath(false);
			WebResourceRoot resources = new StandardRoot(context);
			// Post resources are looked up after the webapp's own files. A file in stubs is served
			// only where src/main/webapp has none.
			resources.addPostResources(new DirResourceSet(resources, "/", new File("stubs/src/main/webapp").getAbsolutePath(), "/"));
			context.setResources(resources);
			t.start();
			// The field is set only after start succeeds, so a failed start is tried again on the
			// next call.
			tomcat = t;
			base = "http://localhost:" + t.getConnector().getLocalPort() + "/hr";
		}
		return base;
	}

	/** Stops the webapp; takes back the serial number that InitServlet gave at start and the login records. */
	public static synchronized void stop() throws Exception {
		if (tomcat != null) {
			tomcat.stop();
			tomcat.destroy();
			tomcat = null;
			SqlRows.sql("update cc_tbl_product set serialNo=null where productId=1");
			SqlRows.sql("delete from oa_tbl_syslog where logEmpId=1");
		}
	}

	/** The webapp for one test class (a @ClassRule): started before it, stopped after it. */
	public static ExternalResource webapp() {
		return new ExternalResource() {
			@Override
			protected void before() throws Exception {
				start();
			}

			@Override
			protected void after() {
				try {
					stop();
				} catch (Exception e) {
					// after() cannot throw checked exceptions, so a failed stop fails the class
					// this way.
					throw new IllegalStateException(e);
				}
			}
		};
	}

	/** A browser that ran the page scripts and has logged in as the administrator of data.sql. */
	public static WebClient login() throws Exception {
		WebClient client = new WebClient();
		// Error statuses come back as pages instead of exceptions, so tests can check the status.
		client.getOptions().setThrowExceptionOnFailingStatusCode(false);
		client.getOptions().setCssEnabled(false);
		HtmlPage page = client.getPage(start() + "/login.do?LoginId=admin&Password=admin");
		// A page that still has a LoginId field is the login form shown again, meaning the login
		// failed.
		if (!page.getElementsByName("LoginId").isEmpty()) {
			throw new IllegalStateException("login failed: " + page.asNormalizedText());
		}
		return client;
	}
}
