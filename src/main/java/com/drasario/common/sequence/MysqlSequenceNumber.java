package com.drasario.common.sequence;

import java.sql.Connection;

/**
 * 此工具类用来对mysql数据库进行SequenceNumber的分析，从而生成SequenceNumber
 * 的编号。
 */

public class MysqlSequenceNumber extends SequenceNumber {

	public MysqlSequenceNumber() {
		super();
	}
	
	public MysqlSequenceNumber(Connection conn) {
		super(conn);
	}

	/**
	 * 用于获取的字段 格式为 (1,2,3,...)
	 * 数值类型 
	 * @param tableName 表名
	 * @param colName 字段名
	 * @return String 字段的SequenceNumber (1,2,....)
	 * @exception SequenceNumberException
	 */
	public String getSequenceNumber_Number(String tableName,String colName)
		throws SequenceNumberException {
		
		// With no ceiling given, Long.MAX_VALUE is the only limit passed on.
		return getSequenceNumber_Number(tableName,colName,Long.MAX_VALUE);
	}
	
	/**
	 * 数值类型
	 *  @param tableName 表名
	 * @param colName 字段名
	 * @param maxValue 最大值 (即字段的数值不能超此值)
	 * @return String 字段的SequenceNumber (1,2,....)
	 * @exception SequenceNumberException
	 */
	public String getSequenceNumber_Number(String tableName,String colName,long maxValue)
			throws SequenceNumberException{
		//先转换为无符号整型，再取最大值
		String sql = "SELECT IFNULL(MAX(CAST("+colName+" AS UNSIGNED)),0) FROM " + tableName;
		// The UNSIGNED cast makes MAX compare numerically, so '10' ranks above '9'. IFNULL yields
		// 0 for an empty table instead of NULL.
		this.setSql(sql);
		return getSequenceNumber(maxValue);
		
	}
	
	/**
	 *  用于获取的字段 格式为 (XXX001,XXX002,...)
	 * 字符类型 (默认的填充字符 0)
	 * @param tableName 表名
	 * @param colName 字段名
	 * @param head 字符串头部 (XXX),(如果字符串为数值字符则head为null,即不匹配头部)
	 * @param digitNum 填充字符串位数 (十,百,...)
	 * @return String 字段SequenceNumber (XXX,XXX001,...) 
	 * @throws SequenceNumberException 
	 */
	public String getSequenceNumber_String(String tableName,String colName, String head,
			int digitNum) throws SequenceNumberException {
		
		// Defaults the fill character to '0'.
		return getSequenceNumber_String(tableName,colName, head,
				digitNum , '0');
		
	}
	
	/**
	 *  用于获取的字段 格式为 (XXX001,XXX002,...)
	 * 字符类型 (默认的填充字符 '0'用于数值型)
	 * @param tableName 表名
	 * @param colName 字段名
	 * @param head 字符串头部 (0XXX),(如果字符串为数值字符则head为null,即不匹配头部)
	 * @param digitNum 填充字符串位数 (十,百,...)
	 * @param fillChar 填充字符   (数值型的填充是用 '0',其它可自定义)
	 * @return String 字段SequenceNumber (XXX001,XXX002,...) 
	 * @throws SequenceNumberException 
	 */
	public String getSequenceNumber_String(String tableName,String colName, String head,
			int digitNum , char fillChar) throws SequenceNumberException {
		String sql = "";
		// Without a head, the maximum is taken over the column as stored.
		if (head == null) {
			sql = "SELECT IFNULL(MAX(" + colName + "),0) FROM " + tableName;
		}
		else {
			// With a head, only rows starting with it count, and the maximum is taken over the
			// part after it. For head "XXX", SUBSTRING from position 4 turns "XXX012" into "012".
			// This maximum compares text, so only equal-width suffixes keep numeric order. A '%'
			// or '_' in head acts as a LIKE wildcard.
			sql =  "SELECT IFNULL(MAX(SUBSTRING("+colName+","
				+(head.length()+1)+",LENGTH("
				+colName+"))),0) FROM " + tableName
				+" WHERE " + colName + " LIKE '" + head + "%'";
		}
		// The query is handed over through setSql before the base class computes the number.
		this.setSql(sql);
		return getSequenceNumber(head,digitNum,fillChar);

	}

	/**
	 *  日期头部的字段
	 * 字符类型 (默认的填充字符 '0')
	 * @param tableName 表名
	 * @param colName 字段名
	 * @param headDate 头部
	 * @param digitNum 流水号字符串位数 (十,百,...)
	 * @return String 字段SequenceNumber
	 * @throws SequenceNumberException 
	 */
	public String getSequenceNumber_Date(String tableName, String colName,
			String headDate, int digitNum) throws SequenceNumberException {

		return getSequenceNumber_Date(tableName,colName,headDate,
				digitNum,'0');
	}
	
	/**
	 *  日期头部的字段
	 * 字符类型
	 * @param tableName 表名
	 * @param colName 字段名
	 * @param headDate 头部
	 * @param digitNum 流水号字符串位数 (十,百,...)
	 * @param fillChar 填充字符
	 * @return String 字段SequenceNumber
	 * @throws SequenceNumberException 
	 */
	@Override
	public String getSequenceNumber_Date(String tableName, String colName,
			String headDate, int digitNum, char fillChar)
			throws SequenceNumberException {

		// Date heads add nothing MySQL-specific, so the base class builds this query.
		return super.getSequenceNumber_Date(tableName,colName,headDate,digitNum,fillChar);
	}
	
	public static void main(String[] args) throws Exception {
	}

}
