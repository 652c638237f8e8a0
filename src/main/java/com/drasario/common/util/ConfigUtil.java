/*
 * Looks up one key in a properties file on the classpath and, for directory keys, turns the value
 * into an absolute path. The named getters each read one fixed key from drasario.properties
 * through getPropertyValue; all methods are static, so the instance is not needed for lookups.
 */
package com.drasario.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取 classpath 下 conf/ 目录中的配置文件。文件每次重新读取，InitServlet 写入的新值立即生效。
 * 键名以 _DIR 结尾的是目录：相对路径以 Tomcat 运行目录（catalina.base，没有时为当前工作目录）为基准，
 * 返回的绝对路径以分隔符结尾，目录不存在时先建好。
 */
public class ConfigUtil {

	private static final String CONF_FILE = "drasario.properties";

	private static ConfigUtil instance = new ConfigUtil();

	private ConfigUtil() {
	}

	public static ConfigUtil getInstance() {
		return instance;
	}

	public static String getPropertyValue(String file, String key) {
		Properties props = new Properties();
		try {
			// A missing file gives null rather than an error, the same result as a missing key.
			InputStream in = ConfigUtil.class.getResourceAsStream("/conf/" + file);
			if (in == null) {
				return null;
			}
			try {
				props.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Read failures are wrapped in an unchecked exception, so callers do not declare
			// IOException.
			throw new RuntimeException("读取配置文件conf/" + file + "失败", e);
		}
		String value = props.getProperty(key);
		// Values of other keys are returned untrimmed and unchanged.
		if (value == null || !key.endsWith("_DIR")) {
			return value;
		}
		File dir = new File(value.trim());
		if (!dir.isAbsolute()) {
			// Example: the value "upload/tmp" with catalina.base /opt/tomcat resolves to
			// /opt/tomcat/upload/tmp, and the caller gets it with a trailing separator.
			dir = new File(System.getProperty("catalina.base", System.getProperty("user.dir")), value.trim());
		}
		if (!dir.exists()) {
			// The result of mkdirs is not checked; the path is returned whether or not the
			// directory could be made.
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + File.separator;
	}

	public static String getTemplateDir() {
		return getPropertyValue(CONF_FILE, "TEMPLATE_DIR");
	}

	public static String getUploadTempDir() {
		return getPropertyValue(CONF_FILE, "UPLOAD_TEMP_DIR");
	}

	public static String getPictureDir() {
		// Reads the key UPLOAD_PICTRUE_DIR spelled exactly as here, so the properties file must
		// use that spelling.
		return getPropertyValue(CONF_FILE, "UPLOAD_PICTRUE_DIR");
	}

	public static String getResumeDir() {
		return getPropertyValue(CONF_FILE, "RESUME_DIR");
	}

	public static String getHRContractDir() {
		return getPropertyValue(CONF_FILE, "UPLOAD_HRCONTRACT_DIR");
	}
}
