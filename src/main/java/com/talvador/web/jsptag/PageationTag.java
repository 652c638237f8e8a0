/*
 * Renders paging controls from three int attributes: the current page, the page size and the total
 * record count. When the total is 0 it prints only a hidden span holding 0. Otherwise it prints a
 * page-size box, the page and record counts, first/previous/next/last links, a page-number box
 * with a go button, and a submitpage script that copies both values into a form named pageform and
 * submits it. The page must therefore supply that form with pageno and countperpage fields.
 */
package com.talvador.web.jsptag;

import java.io.IOException;

import javax.servlet.jsp.tagext.TagSupport;

public class PageationTag extends TagSupport {


	private static final long serialVersionUID = -4249586599566917943L;
	private int pageno;
	private int countperpage;
	/**
	 * An unset totalcount stays 0 and so takes the branch that prints only the hidden span.
	 */
	private int totalcount;
	
	

	public int doStartTag (){
	    StringBuffer pageationHTML=new StringBuffer();
        if(totalcount == 0){
        	pageationHTML.append("<span id=totalcount style='display:none'>0</span>");
        }else{
        	int prev = pageno - 1;
        	int next = pageno + 1;   
        	// Ceiling division: totalcount 25 with countperpage 10 gives (25+9)/10 = 3 pages. A
        	// countperpage of 0 with a non-zero total throws ArithmeticException.
        	int pagecount = (totalcount+countperpage-1)/countperpage;
            pageationHTML.append("每页<input onChange=submitpage(document.all.pageno.value,this.value) name=countperpage type=text size=2 value=").append(countperpage).append(">条纪录| 共").append(pagecount).append("页/<span id=totalcount>").append(totalcount).append("</span>条记录 |");
            
            if (pageno > 1)  {   
            	pageationHTML.append("<a href='#' onclick=submitpage(1,document.all.countperpage.value)>[首页]</a>");
            	pageationHTML.append("<a href='#' onclick=submitpage(" + prev + ",document.all.countperpage.value)>[上一页]</a>");
            } else{   
            	pageationHTML.append("[首页]");
            	pageationHTML.append("[上一页]");
            }
            if (pageno < pagecount)  {   
            	pageationHTML.append("<a href='#' onclick=submitpage(" + next + ",document.all.countperpage.value)>[下一页]</a>");
            } else {
            	pageationHTML.append("[下一页]");
            }
            // On page 3 of 3, first and previous are links while next and last are plain text;
            // with a single page, all four are plain text.
            if (pagecount > 1 && pageno !=pagecount)  {
            	pageationHTML.append("<a href='#' onclick=submitpage(" + pagecount + ",document.all.countperpage.value)>[尾页]</a>");
            } else {
            	pageationHTML.append("[尾页]");
            }
            pageationHTML.append("| 第<input name=pageno type=text size=3 value=").append(pageno).append(">页<input type=button onclick=submitpage(document.all.pageno.value,document.all.countperpage.value) value='转到'>");
            pageationHTML.append("<script type=\"text/javascript\">")
                         .append("function submitpage(pageno,countperpage){")
                         .append("pageform.pageno.value = pageno;")
                         .append("pageform.countperpage.value = countperpage;")
                         .append("pageform.submit();")
                         .append("}")
                         .append("</script>");
        }
        try
        {
            pageContext.getOut().print(pageationHTML);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return EVAL_BODY_INCLUDE;
    }

	public void setPageno(int pageno) {
		this.pageno = pageno;
	}

	public void setCountperpage(int countperpage) {
		this.countperpage = countperpage;
	}

	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}

}
