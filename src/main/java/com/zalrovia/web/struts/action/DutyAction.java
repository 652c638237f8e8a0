/*
 * A Struts action that sends each request to one of seventeen DutyBusiness methods, picked by an
 * exact, case-sensitive match on the actionmethod parameter. A new DutyBusiness is built from the
 * request and response on every call, and the action never forwards, so the chosen method produces
 * the reply.
 */
package com.zalrovia.web.struts.action;

import com.zalrovia.business.DutyBusiness;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DutyAction extends Action
{

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	{
		String actionmethod=request.getParameter("actionmethod");
		// This is built before the parameter is tested, so an unmatched actionmethod still
		// constructs a DutyBusiness and then does nothing with it.
		DutyBusiness dutybusiness=new DutyBusiness(request,response);
		
		// The literal-first equals makes a null actionmethod match nothing; names are
		// case-sensitive, so saveDutyTempCode and savedutytempcode are different.
		if("levelsave".equals(actionmethod))
		{
			dutybusiness.levelsave();
		}else if("sequencesave".equals(actionmethod))
		{
			dutybusiness.sequencesave();
		}else if("authorize".equals(actionmethod))
		{
			dutybusiness.authorize();
		}else if("dutysave".equals(actionmethod))
		{
			dutybusiness.dutysave();
		}else if("batchset".equals(actionmethod))
		{
			dutybusiness.batchset();
		}else if("loadtree".equals(actionmethod))
		{
			dutybusiness.loadtree();
		}else if("downloaddutyattach".equals(actionmethod))
		{
			dutybusiness.downloaddutyattach();
		}else if("getdutypath".equals(actionmethod))
		{
			dutybusiness.getdutypath();
		}else if("batchaddsave".equals(actionmethod))
		{
			dutybusiness.batchaddsave();
		}else if("dutytempsave".equals(actionmethod))
		{
			dutybusiness.dutytempsave();
		}else if("saveDutyTempCode".equals(actionmethod))
		{
			dutybusiness.saveDutyTempCode();
		}else if("saveDutyTempName".equals(actionmethod))
		{
			dutybusiness.saveDutyTempName();
		}else if("batchtempset".equals(actionmethod))
		{
			dutybusiness.batchtempset();
		}else if("batchtempdelete".equals(actionmethod))
		{
			dutybusiness.batchtempdelete();
		}else if("tempToReal".equals(actionmethod))
		{
			dutybusiness.tempToReal();
		}else if("tempToRealBatch".equals(actionmethod))
		{
			dutybusiness.tempToRealBatch();
		}else if("copyRealBatch".equals(actionmethod))
		{
			dutybusiness.copyRealBatch();
		}
		// A null forward means Struts renders no view, so a download or other reply must come from
		// the called method.
		return null;
	}

}
