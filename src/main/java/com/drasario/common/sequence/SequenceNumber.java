/*
 * Produces the next number for a key column: a query gives the current maximum, which is parsed as
 * a whole number (null or blank counts as 0), raised by one and then either checked against a
 * limit or padded behind a head. Each query first calls close() to drop the previous statement and
 * result set, and keeps the new ones open in fields until the next query or close(), so the caller
 * should call close() when finished with the instance.
 */
package com.drasario.common.sequence;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * SequenceNumber的基类：执行子类设置的SQL取得当前最大值，再生成下一个编号。
 * 连接由调用者提供并由调用者关闭，close()只释放本类打开的语句和结果集。
 */
public abstract class SequenceNumber {

	/**
	 * Must be set through the constructor or setConnection before any generator is called, or
	 * queryFirstValue throws.
	 */
	private Connection conn;

	/**
	 * Set by a subclass through setSql and used by both getSequenceNumber overloads;
	 * getSequenceNumber_Date builds its own query instead.
	 */
	private String sql;

	/**
	 * Left open after a query so the value can be read; released by the next query or by close().
	 */
	private PreparedStatement pstmt;

	private ResultSet rs;

	public SequenceNumber() {
	}

	public SequenceNumber(Connection conn) {
		this.conn = conn;
	}

	public void setConnection(Connection conn) {
		this.conn = conn;
	}

	protected void setSql(String sql) {
		this.sql = sql;
	}

	/**
	 * 释放语句和结果集，不关闭连接
	 */
	public void close() {
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			rs = null;
		}
		if (pstmt != null) {
			try {
				pstmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			pstmt = null;
		}
	}

	/**
	 * 执行SQL，返回第一行第一列的值（无记录时为null）
	 */
	private String queryFirstValue(String querySql, String... params) throws SequenceNumberException {
		if (conn == null) {
			throw new SequenceNumberException("数据库连接为空");
		}
		if (querySql == null) {
			throw new SequenceNumberException("SQL为空");
		}
		// Releases the previous query's statement and result set before the fields are
		// overwritten, so they are not left open.
		close();
		try {
			pstmt = conn.prepareStatement(querySql);
			for (int i = 0; i < params.length; i++) {
				// JDBC parameters are numbered from 1, so params[0] fills the first question mark.
				pstmt.setString(i + 1, params[i]);
			}
			rs = pstmt.executeQuery();
			if (rs.next()) {
				// Only the first column of the first row is read; an aggregate MAX over no rows
				// yields one row holding null, which parseValue turns into 0.
				return rs.getString(1);
			}
			return null;
		} catch (SQLException e) {
			throw new SequenceNumberException("查询最大值失败：" + e.getMessage(), e);
		}
	}

	private long parseValue(String value) throws SequenceNumberException {
		// Null or blank means there is no existing number yet, so the sequence starts at 1.
		if (value == null || value.trim().length() == 0) {
			return 0;
		}
		try {
			// Surrounding spaces are trimmed; anything else that is not a whole number, such as a
			// letter or a decimal point, raises SequenceNumberException.
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			throw new SequenceNumberException("当前最大值不是数字：" + value, e);
		}
	}

	/**
	 * head加上(当前值+1)，左侧用fillChar补足digitNum位
	 */
	private String nextString(String head, long current, int digitNum, char fillChar)
			throws SequenceNumberException {
		String num = String.valueOf(current + 1);
		// Example: current 99 with digitNum 2 gives "100", three characters, so it throws instead
		// of returning a longer number.
		if (num.length() > digitNum) {
			throw new SequenceNumberException("SequenceNumber超出位数：" + num);
		}
		StringBuilder sb = new StringBuilder();
		if (head != null) {
			sb.append(head);
		}
		// Example: head "A", current 41, digitNum 5 and fillChar '0' give "A" + "000" + "42", that
		// is "A00042".
		for (int i = num.length(); i < digitNum; i++) {
			sb.append(fillChar);
		}
		return sb.append(num).toString();
	}

	/**
	 * 数值类型：执行SQL取得最大值，返回最大值+1
	 * @param maxValue 最大值 (即字段的数值不能超此值)
	 */
	public String getSequenceNumber(long maxValue) throws SequenceNumberException {
		// Example: a maximum of 41 gives 42; with maxValue 99 a stored maximum of 99 gives 100 and
		// throws.
		long next = parseValue(queryFirstValue(sql)) + 1;
		if (next > maxValue) {
			throw new SequenceNumberException("SequenceNumber超出最大值：" + maxValue);
		}
		return String.valueOf(next);
	}

	/**
	 * 字符类型：执行SQL取得最大流水号，返回head加上补足位数的(流水号+1)
	 * @param head 字符串头部，为null时不加头部
	 * @param digitNum 填充字符串位数
	 * @param fillChar 填充字符
	 */
	public String getSequenceNumber(String head, int digitNum, char fillChar)
			throws SequenceNumberException {
		return nextString(head, parseValue(queryFirstValue(sql)), digitNum, fillChar);
	}

	/**
	 * 日期头部的字段
	 * @param headDate 头部
	 * @param digitNum 流水号字符串位数
	 * @param fillChar 填充字符
	 */
	public String getSequenceNumber_Date(String tableName, String colName,
			String headDate, int digitNum, char fillChar)
			throws SequenceNumberException {
		// A null headDate becomes an empty head, whose LIKE pattern matches every value of the
		// column.
		String head = headDate == null ? "" : headDate;
		// Table and column names are joined into the SQL text while the head pattern is a bound
		// parameter; MAX compares the column as text, so the highest serial is found when matching
		// values share one length.
		String max = queryFirstValue("SELECT MAX(" + colName + ") FROM " + tableName
				+ " WHERE " + colName + " LIKE ?", head + "%");
		// Strips the head to leave the serial digits; example: head "HD" and maximum "HD007" give
		// "007", so with digitNum 3 the next number is "HD008".
		String serial = max == null ? null : max.substring(head.length());
		return nextString(head, parseValue(serial), digitNum, fillChar);
	}

	public abstract String getSequenceNumber_String(String tableName, String colName,
			String head, int digitNum) throws SequenceNumberException;

	/**
	 * 通用编号头部：参数加上当天日期(yyyyMMdd)
	 */
	public String getGeneralNumber(String head) throws SequenceNumberException {
		// Example: head "PO" gives "PO" followed by the eight digits of today's date; a null head
		// gives the date alone.
		return (head == null ? "" : head) + new SimpleDateFormat("yyyyMMdd").format(new Date());
	}
}
