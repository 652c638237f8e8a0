/*
 * Builds paging controls as an HTML string for a list page and rewrites a query string without its
 * paging parameters. pagerUtil writes a page-size field, the record and page counts,
 * first/previous/next/last links and a jump box. Each control calls the client-side submitpage
 * function with a URL made from the escaped request URI plus pages and pageSize values. parseUrl
 * strips those same two parameters so the rest can be carried along.
 */
package com.drasario.common.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class WebUtil2 {
	public static String pagerUtil(HttpServletRequest request,int intPage,int pageSize,int intCountic,String queryString){
		// With no records, only a hidden totalCount element holding 0 is returned, so the page
		// still has a count to read but shows no controls.
		if (intCountic==0){
			return "<div id=totalCount style='display:none'>0</div>";
		}else{
			String str="";
			String HttpFile = jsEscape(request.getRequestURI())+'?';
			String PageParameter = "pages="; 
			String PageSizeParameter = "&pageSize="; 
			int prev = intPage-1;
		    int next = intPage+1;
			// Ceiling division: 45 records at 10 per page gives (45+9)/10 = 5 pages.
			int intPageCount=(intCountic+pageSize-1)/pageSize;
			String gotohref = HttpFile+PageParameter;
			System.out.println();
		    // The size field and the jump button read the pageNum and pageSize inputs by name when
		    // clicked, so those input names must not change.
		    str+="每页<input onChange=\"submitpage('"+gotohref+"'+document.all.pageNum.value+'"+PageSizeParameter+"'+document.all.pageSize.value)"+"\" name='pageSize' type='text' size='2' value='"+pageSize+"'>条纪录| 共"+intPageCount+"页/<span id=totalCount>"+intCountic+"</span>条记录 | "; 
		    if(intPage >1){
		    	str+=" <A href=\"#\" onclick=\"submitpage('"+HttpFile+PageParameter+"1"+PageSizeParameter+"'+document.all.pageSize.value)"+"\">[首页]</A> ";
		    }else{
		    	str+=" [首页] ";
		    }
		    if(intPage >1){
		    	str+=" <A href=\"#\" onclick=\"submitpage('"+HttpFile+PageParameter+prev+PageSizeParameter+"'+document.all.pageSize.value)"+"\">[上一页]</A> ";
		    }else{
		    	str+=" [上一页] ";
		    }
		    if(intPage < intPageCount){
		    	str+="<A href=\"#\" onclick=\"submitpage('"+HttpFile+PageParameter+next+PageSizeParameter+"'+document.all.pageSize.value)"+"\">[下一页]</A> ";
		    }else{
		    	str+=" [下一页] ";
		    }
		    if ((intPageCount>1)&&(intPage!=intPageCount)){
		    	str+="<A href=\"#\" onclick=\"submitpage('"+HttpFile+PageParameter+intPageCount+PageSizeParameter+"'+document.all.pageSize.value)"+"\">[尾页]</A> ";;
		    }else{
		    	str+=" [尾页]";
		    }
		    str+="| 第<input name=pageNum type='text' size='3' value='"+intPage+"'>页<input type =button name=goto onclick=\"submitpage('"+gotohref+"'+document.all.pageNum.value+'"+PageSizeParameter+"'+document.all.pageSize.value)"+"\"  value=转到>";
			return str;
		}
	}
	
	private static String jsEscape(String s) {
		if (s == null) return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
					|| c == '\n' || c == '\r' || c == '\u2028' || c == '\u2029') {
				String h = Integer.toHexString(c);
				sb.append("\\u");
				for (int k = h.length(); k < 4; k++) sb.append('0');
				sb.append(h);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public static String parseUrl(String url) {
		if(url == null || "".equals(url))return "";
		String path = "";
		List lista = new ArrayList();
		StringTokenizer ss = new StringTokenizer(url,"&");
		while (ss.hasMoreTokens()) {
			String s = ss.nextToken();
			// This is a substring match, so any token containing "pages" or "pageSize", such as
			// mypages=1, is dropped too; "a=1&pages=2&b=3" becomes "a=1&b=3&".
			if(s.indexOf("pages") != -1 || s.indexOf("pageSize") != -1)continue;
			lista.add(s);
		}
		for (int i = 0;i < lista.size();i++) {
			String param = "";
			try {
				// Reads the ISO-8859-1 bytes again as GB2312 to recover Chinese text decoded with
				// the wrong charset; if the charset is unsupported, param stays empty but "&" is
				// still appended.
				param = new String(lista.get(i).toString().getBytes("iso-8859-1"), "gb2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Every kept parameter is followed by "&", so callers can append further parameters
			// directly.
			path += param+"&";
		}
		return path;
	}
}
