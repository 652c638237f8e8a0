package com.drasario.common.util;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtil {
	/**
	 * 按指定格式格式化日期，日期为空时返回空串
	 * 
	 * @param format
	 * @param time
	 * @return
	 */
	public static String formatDate(String format, Date time) {
		if (time != null) {
			DateFormat formater = new SimpleDateFormat(format, Locale.CHINA);
			return formater.format(time);
		}
		return "";
	}

	/**
	 * 显示定长字符串
	 * 
	 * @param formatstr
	 * @return
	 */
	public static String formatString(String formatstr, int length) {
		return FormatUtil.limitLength(formatstr, length, "...");
	}

	/**
	 * Method Name: limitLength Description: 限制字节长度截取字符串
	 * 
	 * @param str
	 * @param bytelength
	 * @param symbol
	 * @return String
	 */
	public static String limitLength(String str, int bytelength, String symbol) {
		// The byte limit is doubled into units where a char above 255 counts 2, e.g.
		// limitLength(s, 5, ...) allows 10 units.
		return FormatUtil.getSubString(str, bytelength * 2, symbol);
	}

	/**
	 * Method Name: getSubString Description: 截取中英文字符串
	 * 
	 * @param str
	 * @param length
	 * @return String
	 */
	public static String getSubString(String str, int length, String more) {
		int len = 0; // 汉字按2个长度计
		StringBuffer sb = new StringBuffer();
		int k = 0;
		// Throws NullPointerException on a null str.
		while ((len < length) && (k < str.length())) {
			char c = str.charAt(k++);
			if (c > 255) { // 如果是汉字
				len += 2;
				// A wide char that would pass the limit is left out, so the result can fall one
				// unit short.
				if (len > length) { // 超过范围,跳出循环
					break;
				}
			} else {
				len++;
			}
			sb.append(c);
		}
		// The suffix is added only when input chars are left over.
		if (k == str.length()) {
			return sb.toString();
		}
		return sb.toString() + more;
	}

	/**
	 * Method Name: hasContains Description: 判断小号字符串是否是大号字符串中的一员
	 * 大号字符串用“,”分割
	 * 
	 * @param key
	 * @param sender
	 * @return boolean
	 */
	public static boolean hasContains(String key, String sender) {
		boolean flag = false;
		final String regex = ",";
		// split drops trailing empty parts; a null sender or key throws.
		String[] senders = sender.split(regex);
		for (int i = 0; i < senders.length; i++) {
			// The == check is a shortcut; equals decides.
			if (key == senders[i] || key.equals(senders[i])) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Method Name: formatDouble2 Description:
	 * 格式化数字格式至小数点后指定位数
	 * 
	 * @param data
	 * @param minnum
	 * @return String
	 */
	public static String formatDouble2(double data, int minnum) {
		// No fraction digits in the pattern, so a minnum of 0 rounds to whole numbers, half-even:
		// 2.5 gives "2".
		NumberFormat numberFormat = new DecimalFormat("####0");
		numberFormat.setMinimumFractionDigits(minnum); // 设定最少小数位数
		return numberFormat.format(data);
	}

	/**
	 * Method Name: formatDouble Description: 格式化数字格式至小数点后至少指定位数
	 * 
	 * @param data
	 * @param minnum
	 * @return String
	 */
	public static String formatDouble(double data, int minnum) {
		// At most four decimals, at least minnum: formatDouble(1.5, 2) gives "1.50".
		NumberFormat numberFormat = new DecimalFormat("####0.####");
		numberFormat.setMinimumFractionDigits(minnum); // 设定最少小数位数
		return numberFormat.format(data);
	}

	public static void main(String[] args) {
		String key = "userone";

		String sender = "userone,usertwo,sdfsdf";
		final String regex = ",";
		String[] senders = sender.split(regex);

		for (int i = 0; i < senders.length; i++) {
			if (key == senders[i] || key.equals(senders[i])) {
				System.out.println("yes");
			}
		}

	}

}
