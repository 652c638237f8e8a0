/*
 * Static helpers for the upload code: a random alphanumeric name, and the sessionId request
 * parameter.
 */
package com.elvetra.practice.ajax;

import java.security.SecureRandom;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;

public class Utils {
	/**
	 * 62 characters, so each drawn character adds about 5.95 bits; randomName(6) yields about 35.7
	 * bits.
	 */
	private static final String RANDOM_CHARS="0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	private static final Random random=new SecureRandom();
	/**
	 * 生成指定长度的随机名称（字母和数字）
	 * @param length
	 * @return
	 */
	public static String randomName(int length){
		StringBuffer sb=new StringBuffer(length);
		// A length of 0 returns an empty string.
		for(int i=0;i<length;i++){
			sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
		}
		return sb.toString();
	}
	/**
	 * 取请求参数sessionId（上传会话Id）
	 * @param request
	 * @return
	 */
	public static String getSessionIdFromHttpRequest(HttpServletRequest request){
		return request.getParameter("sessionId");
	}
}
