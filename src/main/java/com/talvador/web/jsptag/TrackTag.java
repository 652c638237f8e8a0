/*
 * Renders a fixed two-step approval track for a JSP page. It draws a fieldset titled with
 * trackName: an applicant box holding starter, an arrow image, then an approver box holding
 * checker. All three values come from tag attributes through the setters and are inserted into the
 * markup as given. Image paths are prefixed with the request's context path, so the icons resolve
 * under whatever path the application is deployed at.
 */
package com.talvador.web.jsptag;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 轨迹
*/
public class TrackTag extends TagSupport {

	private String starter;
	private String checker;
	private String trackName;
	

	public int doStartTag() {
		StringBuffer trackHTML = new StringBuffer("");
		// The request is needed only to read the context path for the three image URLs.
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		// The checker text gets its own inner span with id span_checker, which makes it
		// addressable separately from the box around it.
		trackHTML.append("<fieldset style='width:90%;'>")
		.append("<legend>&nbsp;&nbsp;<b>"+trackName+"</b>&nbsp;&nbsp;</legend>")
		.append("<div style='margin-top:5px;'>")
		.append("<div style='display:inline;width:200;height:43px;vertical-align:top;'>")
			.append("<span style='border:black 1px solid;height:22;width:200;margin-bottom:3;background-color:00a0d8;text-align:left;font-weight:bold;color:white;'>")
				.append("<img src='"+request.getContextPath()+"/images/start.gif'>申请人</span>")
			.append("<span style='border:black 1px solid;height:30;width:200;background-color:#f5f5f5;text-align:left;padding-top:5;'>")
				.append(starter).append("</span>")
		.append("</div>")
		.append("<div style='display:inline;width:40;height:43px;vertical-align:middle;margin-top:25px;'>").append("<img src='"+request.getContextPath()+"/images/ArrowNext.gif'>").append("</div>")
		.append("<div style='display:inline;width:240;height:43px;vertical-align:top;'>")
			.append("<span style='border:black 1px solid;height:22;width:240;margin-bottom:3;background-color:cadetblue;text-align:left;font-weight:bold;color:white;'>")
					.append("<img src='"+request.getContextPath()+"/images/check.gif'>审批人</span>")
			.append("<span style='border:black 1px solid;height:30;width:240;background-color:#f5f5f5;text-align:left;padding-top:5;'>")
						.append("<span id=span_checker>").append(checker).append("</span>")
			.append("  </span>")
		.append(" </div></div>").append("</fieldset>");
		// An IOException is printed and swallowed; EVAL_BODY_INCLUDE then renders any tag body
		// after the track.
		try {
			pageContext.getOut().print(trackHTML);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return EVAL_BODY_INCLUDE;
	}


	public void setStarter(String starter) {
		this.starter = starter;
	}


	public void setChecker(String checker) {
		this.checker = checker;
	}


	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}




	

	
}
