/*
 * On servlet startup, this code finishes a first install and then runs checks that apply on every
 * start. When product record 1 has no setup time, it stamps that record and six system records in
 * one Hibernate transaction. It also swaps the loopback address in the system URLs for this host's
 * address. It then calls initConf to rewrite upload paths in the property files of sibling web
 * apps, and commits only if initConf returns true. On every start it fills an empty serial number
 * and, for one version, backfills FR_TEMPLATE_DIR in the fm properties.
 */
package com.welvitor.web.init;

import com.drasario.common.util.ValidateUtil;
import com.zalrovia.dao.hibernate.ProductDAO;
import com.zalrovia.dao.hibernate.SystemDAO;
import com.zalrovia.domain.Product;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.Date;
import java.util.Properties;
import java.util.UUID;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServlet;

import org.apache.catalina.ContainerServlet;
import org.apache.catalina.Wrapper;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Startup servlet whose work is all in init; the ContainerServlet accessor pair keeps the Wrapper
 * in a static field shared by every instance.
 */
public class InitServlet extends HttpServlet implements ContainerServlet {
	private static final long serialVersionUID = -5344004062262411840L;

	/**
	 * Static, so the last Wrapper set through setWrapper is visible to all instances and to any
	 * static caller.
	 */
	public static Wrapper wrapper;

	/**
	 * Every exception, including a missing product or system record, ends in the outer catch, so
	 * init always returns normally.
	 */
	public final void init(ServletConfig config) {
		try {
			Date now = new Date();
			ProductDAO productdao = new ProductDAO();
			Product product = productdao.findById(Integer.valueOf(1));
			// A null setup time marks a first install; once the commit below stores it, later
			// starts skip this whole block.
			if (product.getSetupTime() == null) {// 首次安装初始化
				Session session = productdao.getSession();
				Transaction tx = session.beginTransaction();
				product.setSetupTime(now);
				product.setUpdateTime(now);
				session.save(product);// 初始化安装产品表时间
				SystemDAO sysdao = new SystemDAO();
				// Default kept when the host lookup throws, in which case the URL replacements
				// below leave the addresses unchanged.
				String ip = "127.0.0.1";
				try {
					ip = InetAddress.getLocalHost().getHostAddress();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				com.zalrovia.domain.System sysoa = sysdao.findById(Integer.valueOf(1));// 初始化OA模块
				sysoa.setStartDate(now);
				sysoa.setSystemUrl(sysoa.getSystemUrl().replaceAll("127.0.0.1", ip));
				session.save(sysoa);
				com.zalrovia.domain.System systc = sysdao.findById(Integer.valueOf(2));// 初始化视频培训模块
				systc.setStartDate(now);
				systc.setSystemUrl(systc.getSystemUrl().replaceAll("127.0.0.1", ip));
				session.save(systc);
				com.zalrovia.domain.System syscpm = sysdao.findById(Integer.valueOf(3));// 初始化客户管理模块
				syscpm.setStartDate(now);
				syscpm.setSystemUrl(syscpm.getSystemUrl().replaceAll("127.0.0.1", ip));
				session.save(syscpm);
				com.zalrovia.domain.System syshr = sysdao.findById(Integer.valueOf(4));// 初始化人力资源管理模块
				syshr.setStartDate(now);
				syshr.setSystemUrl(syshr.getSystemUrl().replaceAll("127.0.0.1", ip));
				session.save(syshr);
				com.zalrovia.domain.System syshelp = sysdao.findById(Integer.valueOf(7));// 初始化在线帮助模块
				syshelp.setStartDate(now);
				syshelp.setSystemUrl(syshelp.getSystemUrl().replaceAll("127.0.0.1", ip));
				session.save(syshelp);
				com.zalrovia.domain.System syscc = sysdao.findById(Integer.valueOf(1000));// 初始化配置模块
				syscc.setStartDate(now);
				syscc.setSystemUrl(syscc.getSystemUrl().replaceAll("127.0.0.1", ip));
				session.save(syscc);
				// Paths come from climbing the deployed app's real path; for
				// /opt/tomcat/webapps/app, two parents give /opt/tomcat/ and three give /opt/.
				File ccdir = new File(config.getServletContext().getRealPath("/"));
				// Despite its name, this is the directory above the Tomcat root, and initConf uses
				// it as the base under which the upload folders sit.
				String webapps_dir = ccdir.getParentFile().getParentFile().getParentFile().getAbsolutePath()
						+ File.separator;
				String tomcatpath = ccdir.getParentFile().getParentFile().getAbsolutePath() + File.separator;
				// Property files are rewritten before commit, so record changes are kept only when
				// initConf succeeds; files it wrote before a failure are not restored.
				boolean status = initConf(webapps_dir, tomcatpath);
				if (status) {
					tx.commit();// 将Java数据刷入到数据库
					System.out.println("................." + product.getCurentVersion() + " Initialization Path Succeed!");
				} else {
					System.out.println("................." + product.getCurentVersion() + " Initialization Path Failed!");
					// Stops this initialization when any property file could not be rewritten;
					// the database changes are rolled back.
					tx.rollback();
					return;
				}
			}
			// Runs on every start, not only on first install, so an empty or null serial gets a
			// random UUID once and is then kept.
			if ("".equals(product.getSerialNo()) || product.getSerialNo() == null) {// 产品序列号
				product.setSerialNo(UUID.randomUUID().toString());
				productdao.save(product);
			}

			// 升级中判断
			File ccdir = new File(config.getServletContext().getRealPath("/"));
			String tocmatpath = ccdir.getParentFile().getParentFile().getAbsolutePath() + File.separator;
			// 读取路径
			String path_webapps = tocmatpath + "webapps" + File.separator;
			// 配置文件读取
			String fmfile = path_webapps + "fm" + File.separator + "WEB-INF" + File.separator + "classes" + File.separator + "conf" + File.separator + "fm.properties";
			InputStream fmInput = new FileInputStream(fmfile);
			Properties fmProps = new Properties();
			fmProps.load(fmInput);
			// Version-specific backfill: only for that exact version string, and only when
			// ValidateUtil reports the key empty, so an existing value is never overwritten.
			if ("F12.2_sp0a".equals(product.getCurentVersion()) && ValidateUtil.isNull(fmProps.getProperty("FR_TEMPLATE_DIR"))) {
				// Same three-level climb as the first-install block, so the value matches what
				// initConf would have written.
				String basepath = ccdir.getParentFile().getParentFile().getParentFile().getAbsolutePath()
						+ File.separator;
				// 上传路径
				String path_upload_fm = basepath + "upload" + File.separator + "fm" + File.separator;
				String FR_TEMPLATE_DIR = path_upload_fm + "fr" + File.separator;
				fmProps.setProperty("FR_TEMPLATE_DIR", FR_TEMPLATE_DIR);
				// Properties.store rewrites the whole file from the loaded entries plus a
				// timestamp header, so comments and key order from the original file are not kept.
				fmProps.store(new FileOutputStream(fmfile), "");
			}
			// 关闭
			fmInput.close();
			System.out.println(".................Initialization Data Succeed!");
		} catch (Exception e) {
			// Reached for any failure in the steps above, such as a missing fm.properties, after
			// the serial-number step has already been saved.
			System.out.println(".................Initialization Data Failed!");
			e.printStackTrace();
		}
	}

	/**
	 * Builds directory strings under basepath's upload folder and tomcatpath's webapps folder,
	 * then loads, updates and stores six property files in order: oa, cc, tc, hr, pb, fm. No
	 * directories are created. The first exception stops the sequence and returns false, leaving
	 * earlier files already rewritten.
	 */
	public static boolean initConf(String basepath, String tomcatpath) {
		try {
			// 上传路径
			String path_upload_oa = basepath + "upload" + File.separator + "oa" + File.separator;
			String path_upload_hr = basepath + "upload" + File.separator + "hr" + File.separator;
			String path_upload_tc = basepath + "upload" + File.separator + "tc" + File.separator;
			String path_upload_cc = basepath + "upload" + File.separator + "cc" + File.separator;
			String path_upload_pb = basepath + "upload" + File.separator + "pb" + File.separator;
			String path_upload_fm = basepath + "upload" + File.separator + "fm" + File.separator;
			// 读取路径
			String path_webapps = tomcatpath + "webapps" + File.separator;

			// OA
			String MESSAGE_DIR = path_upload_oa + "message" + File.separator;
			String ATTACH_DIR = path_upload_oa + "attachment" + File.separator;
			String SPACE_DIR = path_upload_oa + "space" + File.separator;
			String MESSAGE_PICTURE_DIR = path_upload_oa + "messagepicture" + File.separator;
			String DIARY_DIR = path_upload_oa + "diary" + File.separator;
			String WEBMAIL_DIR = path_upload_oa + "webmail" + File.separator;
			String RTEATTACH_DIR = path_upload_oa + "rte" + File.separator;
			// OA
			// HR
			String RESUME_DIR = path_upload_hr + "resume" + File.separator;
			String TEMPLATE_DIR = path_upload_hr + "template" + File.separator;
			String UPLOAD_TEMP_DIR_HR = path_upload_hr + "temp" + File.separator;
			String UPLOAD_PICTRUE_DIR = path_upload_hr + "pictrue" + File.separator;
			String UPLOAD_HRCONTRACT_DIR = path_upload_hr + "hrcontract" + File.separator;
			// HR
			// CC
			String HELP_DIR = path_webapps + "help";
			String UPLOAD_COURSE_FLV_DIR = path_webapps + "tc" + File.separator + "courseware" + File.separator;
			// Listed under CC because only the cc file receives these; they still live under the
			// oa upload folder.
			String UPLOAD_TEMP_DIR_OA = path_upload_oa + "temp" + File.separator;
			String MESSAGE_BACKUP_DIR = path_upload_oa + "messagebackup" + File.separator;
			String ATTACH_BACKUP_DIR = path_upload_oa + "attachmentbackup" + File.separator;
			// CC
			// TC
			String UPLOAD_COURSE_SWF_DIR = path_upload_tc + "courseware" + File.separator;
			// TC
			// CC
			String UPDATE_DIR = path_upload_cc + "update" + File.separator;
			String UPLOAD_LOGO_DIR = path_upload_cc + "logo" + File.separator;
			// CC
			// PB
			String ATTACH_PAYSHEET_DIR = path_upload_pb + "paysheet" + File.separator;
			String ATTACH_CONTRACT_DIR = path_upload_pb + "contract" + File.separator;
			// PB
			// FM
			String FR_TEMPLATE_DIR = path_upload_fm + "fr" + File.separator;
			// FM

			// OA
			String oafile = path_webapps + "oa" + File.separator + "WEB-INF" + File.separator + "classes" + File.separator + "conf" + File.separator + "myoa.properties";
			InputStream oaInput = new FileInputStream(oafile);
			Properties oaProps = new Properties();
			oaProps.load(oaInput);
			oaProps.setProperty("MESSAGE_DIR", MESSAGE_DIR);
			oaProps.setProperty("ATTACH_DIR", ATTACH_DIR);
			oaProps.setProperty("DIARY_DIR", DIARY_DIR);
			oaProps.setProperty("SPACE_DIR", SPACE_DIR);
			oaProps.setProperty("MESSAGE_PICTURE_DIR", MESSAGE_PICTURE_DIR);
			oaProps.setProperty("WEBMAIL_DIR", WEBMAIL_DIR);
			oaProps.setProperty("RTEATTACH_DIR", RTEATTACH_DIR);
			oaProps.store(new FileOutputStream(oafile), "");
			oaInput.close();
			// OA
			// CC
			String ccfile = path_webapps + "cc" + File.separator + "WEB-INF" + File.separator + "classes" + File.separator + "conf" + File.separator + "drasario.properties";
			InputStream ccInput = new FileInputStream(ccfile);
			Properties ccProps = new Properties();
			ccProps.load(ccInput);
			ccProps.setProperty("MESSAGE_PICTURE_DIR", MESSAGE_PICTURE_DIR);
			ccProps.setProperty("MESSAGE_DIR", MESSAGE_DIR);
			ccProps.setProperty("MESSAGE_BACKUP_DIR", MESSAGE_BACKUP_DIR);
			ccProps.setProperty("ATTACH_DIR", ATTACH_DIR);
			ccProps.setProperty("ATTACH_BACKUP_DIR", ATTACH_BACKUP_DIR);
			ccProps.setProperty("SPACE_DIR", SPACE_DIR);
			// The same key, UPLOAD_TEMP_DIR, gets the OA temp folder here and the HR temp folder
			// in the hr file.
			ccProps.setProperty("UPLOAD_TEMP_DIR", UPLOAD_TEMP_DIR_OA);
			ccProps.setProperty("HELP_DIR", HELP_DIR);
			ccProps.setProperty("UPLOAD_COURSE_FLV_DIR", UPLOAD_COURSE_FLV_DIR);
			ccProps.setProperty("UPLOAD_COURSE_SWF_DIR", UPLOAD_COURSE_SWF_DIR);
			ccProps.setProperty("UPDATE_DIR", UPDATE_DIR);
			// The cc file also receives the HR picture and contract folders, matching the values
			// written to the hr file below.
			ccProps.setProperty("UPLOAD_PICTRUE_DIR", UPLOAD_PICTRUE_DIR);
			ccProps.setProperty("UPLOAD_HRCONTRACT_DIR", UPLOAD_HRCONTRACT_DIR);
			ccProps.setProperty("UPLOAD_LOGO_DIR", UPLOAD_LOGO_DIR);
			ccProps.store(new FileOutputStream(ccfile), "");
			ccInput.close();
			// CC
			// TC
			String tcfile = path_webapps + "tc" + File.separator + "WEB-INF" + File.separator + "classes" + File.separator + "conf" + File.separator + "drasario.properties";
			InputStream tcInput = new FileInputStream(tcfile);
			Properties tcProps = new Properties();
			tcProps.load(tcInput);
			tcProps.setProperty("UPLOAD_COURSE_SWF_DIR", UPLOAD_COURSE_SWF_DIR);
			tcProps.store(new FileOutputStream(tcfile), "");
			tcInput.close();
			// TC
			// HR
			String hrfile = path_webapps + "hr" + File.separator + "WEB-INF" + File.separator + "classes" + File.separator + "conf" + File.separator + "drasario.properties";
			InputStream hrInput = new FileInputStream(hrfile);
			Properties hrProps = new Properties();
			hrProps.load(hrInput);
			hrProps.setProperty("RESUME_DIR", RESUME_DIR);
			hrProps.setProperty("TEMPLATE_DIR", TEMPLATE_DIR);
			hrProps.setProperty("UPLOAD_TEMP_DIR", UPLOAD_TEMP_DIR_HR);
			hrProps.setProperty("UPLOAD_PICTRUE_DIR", UPLOAD_PICTRUE_DIR);
			hrProps.setProperty("UPLOAD_HRCONTRACT_DIR", UPLOAD_HRCONTRACT_DIR);
			hrProps.store(new FileOutputStream(hrfile), "");
			hrInput.close();
			// HR
			// PB
			String pbfile = path_webapps + "pb" + File.separator + "WEB-INF" + File.separator + "classes" + File.separator + "conf" + File.separator + "pb.properties";
			InputStream pbInput = new FileInputStream(pbfile);
			Properties pbProps = new Properties();
			pbProps.load(pbInput);
			pbProps.setProperty("ATTACH_CONTRACT_DIR", ATTACH_CONTRACT_DIR);
			pbProps.setProperty("ATTACH_PAYSHEET_DIR", ATTACH_PAYSHEET_DIR);
			pbProps.store(new FileOutputStream(pbfile), "");
			pbInput.close();
			// PB
			// FM
			String fmfile = path_webapps + "fm" + File.separator + "WEB-INF" + File.separator + "classes" + File.separator + "conf" + File.separator + "fm.properties";
			InputStream fmInput = new FileInputStream(fmfile);
			Properties fmProps = new Properties();
			fmProps.load(fmInput);
			fmProps.setProperty("FR_TEMPLATE_DIR", FR_TEMPLATE_DIR);
			fmProps.store(new FileOutputStream(fmfile), "");
			fmInput.close();
			// FM
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns the shared static Wrapper, which is null until setWrapper has been called.
	 */
	public Wrapper getWrapper() {
		return wrapper;
	}

	/**
	 * Replaces the static Wrapper for all instances at once.
	 */
	public void setWrapper(Wrapper newWrapper) {
		wrapper = newWrapper;
	}
}
