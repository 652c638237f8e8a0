/*
 * Static date helpers: one rewrites Chinese-style dates as dash-separated strings, and one applies
 * the Gregorian leap-year test.
 */
package com.drasario.common.util;

import java.util.Calendar;
import java.util.Date;

/**
 * <p>类描述：日期工具类</p>
 */

public class DateUtil {

    /**
     * Method Name: formatChineseDate
     * Description: 将中文日期转化为标准的Date字符串
     * @param chineseDate
     * @return
     * String
     */
    public static String formatChineseDate(String chineseDate){
        if (chineseDate==null) return "";
        // Only the first of each marker is replaced and numbers are not padded, so "2009年1月2日"
        // becomes "2009-1-2".
        return chineseDate.replaceFirst("年", "-").replaceFirst("月", "-").replaceFirst("日", "");
    }
    
    /**
     * Method Name: isLeapYear
     * Description: 判断是否闰年
     * @return
     * boolean
     */
    public static boolean isLeapYear(Date date) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        // 1900 gives false because it is divisible by 100 but not by 400, while 2000 gives true.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    } 
    
    public static void main(String[] args) {
        System.out.println(isLeapYear(new Date()));
    }
}
