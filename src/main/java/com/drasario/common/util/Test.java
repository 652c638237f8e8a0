/*
 * Prints the index at which a JSP directory prefix starts in a sample URL, 0 here.
 */
package com.drasario.common.util;

/**
 * 测试类
 */
public class Test {
	public static void main (String[] args){
		String test="jsp/hrinfo/salary/executetask/list.jsp?teamId=889#";
		System.out.println(test.indexOf("jsp/hrinfo/salary/executetask/"));
		
	}
}
