/*
 * Holds shared application constants: a list page size, system codes, a maximum money amount, and
 * two HTML fragments that render a status label.
 */
package com.drasario;

/**
 * 定义常量类
 * 
 */
public class Constants {

	// 记录列表页面中一页显示的记录条数
	public static final int PAGESIZE = 25;
	
	//系统编码
	public static final String SYSCODE_SYSADMIN = "1000";
	public static final String SYSCODE_OA = "1001";
	public static final String SYSCODE_ELEARNING = "1002";
	public static final String SYSCODE_CONTRACT = "1003";
	public static final String SYSCODE_HR = "1004";
	
	//可以输入的最大金额
	public static final double MAXMONEY = 99999999.99;
	
	/**
	 * The two status fragments differ only in their color and label text; suffixes 0 and 1 match a
	 * use status of 0 or 1.
	 */
	public static final String HTML_USESTATUS_0 = "<FONT SIZE='2' COLOR='#008000'><B>在用</B></FONT>";
	public static final String HTML_USESTATUS_1 = "<FONT SIZE='2' COLOR='#ff0000'><B>停用</B></FONT>";
}
