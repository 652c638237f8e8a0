/*
 * Passes a request down the chain when its path ends with an excluded suffix, or when the session
 * attribute named by SessionKey is present, the online-user registry accepts it, and the request
 * URI starts with an entry of the session's authlist. Otherwise it redirects either to the
 * configured login page or to autherror.jsp. init must run first, because it builds the exclusion
 * list from the ExceptionPages parameter plus the built-in suffixes. Both places that call the
 * chain close the Hibernate session in a finally block afterwards; the redirect paths never reach
 * the chain.
 */
package com.talvador.web.filter;

import com.drasario.common.onlineuser.OnlineUserManager;
import com.talvador.dao.hibernate.HibernateSessionFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SessionControlFilter implements Filter{
//	保存过滤的这些字段
	private String strSessionKey;
	private String strOtherPage;
	private List<String> exceptionPages = new ArrayList<String>();
	
	protected FilterConfig filterConfig;
	
//	 排除不过滤的文件类型
	private String[] exceptions = { ".gif",
            ".jpg", ".css", ".js", ".bmp", ".wav", "image.jsp", "abboutus.html", 
			"showImage.jsp"};
	
	 
	 
	//	覆盖接口类的 方法
	public void init(FilterConfig config)throws ServletException{
//		保存对全局配置对象的引用
		filterConfig = config;
//		读取定义的session过滤的变量名字
		strSessionKey = config.getInitParameter("SessionKey");
//		读取未登录用户需要转向的页面地址
		strOtherPage = config.getInitParameter("OtherPage");
//		取得排除不过滤的页面全部内容 分号为分隔符
		String exceptionPagesString = config.getInitParameter("ExceptionPages"); 
		// ExceptionPages must be set, because a null value makes the StringTokenizer constructor
		// throw and init fails. Empty tokens such as those from ";;" are skipped, so
		// "login.jsp;/pub/" adds exactly two entries.
		StringTokenizer stringTokenizer = new StringTokenizer(exceptionPagesString, ";"); 
	    while (stringTokenizer.hasMoreTokens()) { 
	        String str = stringTokenizer.nextToken();
	        exceptionPages.add(str);
	    }
		for(int m=0; m<exceptions.length; m++){
	    	exceptionPages.add(exceptions[m]);
	    }
	}
	
	public void doFilter(ServletRequest srequest, ServletResponse sresponse, FilterChain chain) throws IOException, ServletException{
		HttpServletRequest request = (HttpServletRequest)srequest;
		HttpServletResponse response = (HttpServletResponse)sresponse; 
		
		String requestURI =  request.getRequestURI(); //获得请求路径
		// Path parameters are removed before suffix matching, so "/app/a.js;jsessionid=1" becomes
		// "/app/a.js" and still matches ".js".
		String requestPath = stripPathParameters(requestURI);
		
		
		// 排除列表中的页面不做检查
		boolean isExceptionPages = false;
		for (Iterator iter = exceptionPages.iterator(); iter.hasNext();) {
			String exceptionPage = (String) iter.next();
			if (requestPath.endsWith(exceptionPage)) {
				isExceptionPages = true;
				break;
			}
		}
		if (isExceptionPages){
			try {
				chain.doFilter(request,response);
			} finally {
				HibernateSessionFactory.closeSession();
			}
			return;
		}
		
//		读取session属性	
		Object sessionValue = request.getSession().getAttribute(strSessionKey);
		
		if(sessionValue != null && OnlineUserManager.getInstance().isValidUser(request, sessionValue.toString())){ // session存在且为有效在线用户,被认为是已经登陆
			/*
			 * 判断用户权限
			 */
			
			boolean hasauth = false;
			// authlist must already be in the session, or the loop below throws. Matching uses the
			// unstripped requestURI and requires the entry to be a prefix (indexOf == 0).
			List<String> authlist = (List<String>) request.getSession().getAttribute("authlist");
			for(String auth : authlist){
				if(requestURI.indexOf(auth) == 0){
					hasauth = true;
					break;
				}
			}
			if(hasauth)
				try {
					chain.doFilter(request,response);
				} finally {
					HibernateSessionFactory.closeSession();
				}
			else
				response.sendRedirect(new StringBuilder(String.valueOf(request.getContextPath())).append("/autherror.jsp").toString());
			
		}else{ //未登录
			// OtherPage is appended directly to the context path, so it should begin with "/".
			response.sendRedirect(new StringBuilder(String.valueOf(request.getContextPath())).append(strOtherPage).toString());
		}
	}

	public void destroy() {
		filterConfig = null;
		strOtherPage = null;
		strSessionKey = null;

	}
	public void setFilterConfig(FilterConfig filterConfig) {
	    this.filterConfig = filterConfig;
	  }

	private static String stripPathParameters(String uri) {
		StringBuilder sb = new StringBuilder(uri.length());
		int i = 0;
		// Trace: for "/a;x=1/b" the loop copies "/a", jumps at ';' to the next '/', then copies
		// "/b", giving "/a/b"; if no '/' follows a ';', everything from that ';' on is dropped.
		while (i < uri.length()) {
			char c = uri.charAt(i);
			if (c == ';') {
				int slash = uri.indexOf('/', i);
				if (slash < 0) {
					break;
				}
				i = slash;
			} else {
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

}
