/*
 * Handles recruitment HTTP actions: creating and editing candidate resumes from request
 * parameters, checking for duplicate names, and moving a recruit instance through review states.
 * Each public method reads its inputs from the inherited request, builds or loads entities through
 * DAOs, and replies with renderText, normally "success" or "fail". Attachments come from an upload
 * session keyed by the servlet session id plus the "docnum" session attribute, so uploads must be
 * finished before save or update runs. review dispatches on the requested status. Statuses 4 and 6
 * are stored directly, and 8, 10 and 12 go to reserve, recuit and reject. reserve and recuit also
 * copy the new status onto the linked resume and write a RecruitSub row.
 */
package com.talvador.business;

import com.elvetra.practice.ajax.FileUploadStatus;
import com.elvetra.practice.ajax.UploadSessionImpl;
import com.elvetra.practice.ajax.UploadSessionManager;
import com.talvador.dao.hibernate.RecruitInstanceDAO;
import com.talvador.dao.hibernate.RecruitResumeDAO;
import com.talvador.dao.hibernate.RecruitSubDAO;
import com.talvador.domain.RecruitInstance;
import com.talvador.domain.RecruitResume;
import com.talvador.domain.RecruitSub;
import com.talvador.domain.ResumeAttachment;
import com.drasario.common.util.FormatUtil;
import com.drasario.domain.Duty;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class RecruitmentBusiness extends AbstractBusiness {

	public RecruitmentBusiness(HttpServletRequest request,HttpServletResponse response) {
		super(request,response);
	}

	/**
	 * Creates a resume with status 0 and instance id 0, using one instant for both creation and
	 * modify time. A missing dutyId, a birthDay not in yyyy-mm-dd form, or a non-numeric sex,
	 * education or jobYear throws before anything is saved, and the reply is "fail".
	 */
	public void save() {
		 try {
			 // get employee id from session
	         Integer empid=(Integer)request.getSession().getAttribute("empid");
	         
	         // get time now
	         Date curtime = new Date();
	         
	         // get param by post
	         String resumeName = request.getParameter("resumeName");
	         String dutyId = request.getParameter("dutyId");
	         String birthDay = request.getParameter("birthDay");
	         String sex = request.getParameter("sex");
	         String education = request.getParameter("education");
	         String jobYear = request.getParameter("jobYear");
	         String phoneCode = request.getParameter("phoneCode");
	         String resumeFrom = request.getParameter("resumeFrom");
	         String resumeContent = request.getParameter("resumeContent");
	         
	         // get duty
	         Duty duty = new Duty();
	         duty.setDutyId(Integer.valueOf(dutyId));
	         
	         // resume dao
	         RecruitResumeDAO resumedao = new RecruitResumeDAO();
	         
	         // add new resume
	         RecruitResume resume = new RecruitResume();	       
	         resume.setResumeName(resumeName);
	         resume.setDuty(duty);
	         resume.setBirthDay(java.sql.Date.valueOf(birthDay));
	         resume.setSex(Short.valueOf(sex));
	         resume.setEducation(Integer.valueOf(education));
	         resume.setJobYear(Double.valueOf(jobYear));
	         resume.setPhoneCode(phoneCode);
	         resume.setResumeFrom(resumeFrom);
	         resume.setResumeContent(resumeContent);	         
	         resume.setCreatTime(curtime);
	         resume.setModifyTime(curtime);
	         // A new resume has no recruit instance yet; reserve and recuit later overwrite this
	         // with the instance id.
	         resume.setInsatnceId(0);
	         resume.setMemo("");
	         resume.setOperatorId(empid);
	         resume.setResumeStatus(Short.valueOf("0"));
	         
	         
	         String docnum = (String)request.getSession().getAttribute("docnum");   
	         // The key is the servlet session id followed by docnum. If docnum is absent, string
	         // concatenation appends the text "null". A missing upload session just means no
	         // attachments.
	         UploadSessionImpl uSession = UploadSessionManager.getInstance().getUploadSession(request.getSession().getId()+docnum);
	         int attachnum = 0;
	         if(uSession!=null) {
	             List list = uSession.getFUSBeanList();
	             
	             // add resume attachment 	             
	             for (Iterator iter = list.iterator(); iter.hasNext();) {
	                  FileUploadStatus element = (FileUploadStatus) iter.next();
	                  // Each uploaded file becomes one attachment, stored with size 0.0 and an
	                  // empty type. The link is set on both sides, from the attachment to the
	                  // resume and from the resume's collection to the attachment, before the
	                  // single save below.
	                  ResumeAttachment attach = new ResumeAttachment();
	                  attach.setAttachCreateTime(curtime);
	                  attach.setAttachName(element.getRealFileName());
	                  attach.setAttachUrl(element.getUploadFileURL());
	                  attach.setAttachSize(0.0);
	                  attach.setAttachType("");
	                  attach.setResume(resume);	                  
	                  resume.getResumeAttachments().add(attach);
	                  attachnum++;
	             }
	         }	
	         //add resume into database	         
	         resumedao.save(resume);	         
	         renderText("success");	       
	     } catch (Exception e) {
	            e.printStackTrace();
	            renderText("fail");
	     }		
	}
	
	/**
	 * Edits an existing resume in one transaction and reconciles its attachments with the current
	 * upload session by URL. Matching files are kept, new files are added, and attachments outside
	 * the session are removed and deleted. Creation time, instance id, memo and status are left
	 * unchanged. On failure the transaction is rolled back if still active and the reply is
	 * "fail".
	 */
	public void update() {
		Transaction tx = null;
 
		 try {
			 // open a transaction and load the resume
			 RecruitResumeDAO resumedao = new RecruitResumeDAO();			 
			 org.hibernate.Session session = resumedao.getSession();
			 tx = session.beginTransaction();
			 
			 String resumeId = request.getParameter("resumeId");
			 // A missing or non-numeric resumeId throws here, which leads to rollback.
			 RecruitResume resume = resumedao.findById(Integer.valueOf(resumeId));
	         
			 // get employee id from session
	         Integer empid=(Integer)request.getSession().getAttribute("empid");
	         
	         // get time now
	         Date curtime = new Date();
	         
	         // get param by post
	         String resumeName = request.getParameter("resumeName");
	         String dutyId = request.getParameter("dutyId");
	         String birthDay = request.getParameter("birthDay");	        
	         String sex = request.getParameter("sex");
	         String education = request.getParameter("education");
	         String jobYear = request.getParameter("jobYear");
	         String phoneCode = request.getParameter("phoneCode");
	         String resumeFrom = request.getParameter("resumeFrom");
	         String resumeContent = request.getParameter("resumeContent");
	         
	         // get duty
	         Duty duty = new Duty();
	         duty.setDutyId(Integer.valueOf(dutyId));
	         
	         // update resume fields
	         resume.setResumeName(resumeName);
	         resume.setDuty(duty);

	         resume.setBirthDay(java.sql.Date.valueOf(birthDay));
	         resume.setSex(Short.valueOf(sex));
	         resume.setEducation(Integer.valueOf(education));
	         resume.setJobYear(Double.valueOf(jobYear));
	         resume.setPhoneCode(phoneCode);
	         resume.setResumeFrom(resumeFrom);
	         resume.setResumeContent(resumeContent);
	         
	         resume.setModifyTime(curtime);
	         resume.setOperatorId(empid);
	         
	         String docnum = (String)request.getSession().getAttribute("docnum");   
	         UploadSessionImpl uSession = UploadSessionManager.getInstance().getUploadSession(request.getSession().getId()+docnum);
	         int attachnum = 0;
	         // Collects every URL that must survive, both matched existing ones and newly added
	         // ones. When no upload session exists it stays empty, so the cleanup loop below
	         // removes every attachment.
	         List attachurllist = new ArrayList();
	         if(uSession!=null) {
	             List list = uSession.getFUSBeanList();
	             
	             // add resume attachment 	             
	             for (Iterator iter = list.iterator(); iter.hasNext();) {
	                  FileUploadStatus element = (FileUploadStatus) iter.next();
	                  boolean hascontain = false;
	                  // Linear search by URL. Example: existing URLs a and b, session holds b and
	                  // c; b is kept, c is added, and a is left out of attachurllist.
	                  for(Iterator attachiter = resume.getResumeAttachments().iterator();attachiter.hasNext();) {
	                	  ResumeAttachment attach = (ResumeAttachment)attachiter.next();
	                	  if(attach.getAttachUrl().equals(element.getUploadFileURL())) {
	                		  hascontain = true;
	                		  attachurllist.add(attach.getAttachUrl());
	                		  break;
	                	  }
	                  }
	                  
	                  if(!hascontain) {
	                	  ResumeAttachment attach = new ResumeAttachment();
		                  attach.setAttachCreateTime(curtime);
		                  attach.setAttachName(element.getRealFileName());
		                  attach.setAttachUrl(element.getUploadFileURL());
		                  attach.setAttachSize(0.0);
		                  attach.setAttachType("");
		                  attach.setResume(resume);	                  
		                  resume.getResumeAttachments().add(attach);
		                  attachurllist.add(attach.getAttachUrl());
		                  attachnum++;	                	
	                  }	                  
	             }
	         }		         
	         // update the resume attachment
	         // delete un-used attachment 
	         session.save(resume);
	         Iterator attachiter = resume.getResumeAttachments().iterator();
	         while(attachiter.hasNext()) {
	          	  ResumeAttachment attach = (ResumeAttachment)attachiter.next();
	          	  if(!attachurllist.contains(attach.getAttachUrl())) {
	          		  attachiter.remove();
	          		  session.delete(attach);
	          	  }	             
	         }
	         
	         tx.commit();	        
	         renderText("success");	       
	     } catch (Exception e) {
	            if (tx != null && tx.isActive()) tx.rollback();
	            e.printStackTrace();
	            renderText("fail");
	     }		
	}
	
	/**
	 * A missing or non-numeric instanceStatus throws NumberFormatException and the reply is
	 * "fail". A status other than 4, 6, 8, 10 or 12 matches no branch and renders nothing.
	 */
	public void review() {
		try {
			String instanceStatus = request.getParameter("instanceStatus");
			short status = Short.valueOf(instanceStatus);
			// These two statuses change only the instance's status, opinion and modify time; the
			// resume is untouched.
			if (status == 4
					|| status == 6) {
				String instanceId = request.getParameter("instanceId");
				String opinion = request.getParameter("opinion");
				RecruitInstanceDAO instancedao = new RecruitInstanceDAO();
				RecruitInstance instance = instancedao.findById(Integer
						.valueOf(instanceId));
				instance.setInstanceStatus(status);
				instance.setOpinion(opinion);
				instance.setModifyTime(new Date());
				instancedao.save(instance);
				renderText("success");
			} else if (status == 8) {
				// The delegated methods read their own parameters and catch their own exceptions,
				// so their failures never reach this catch block.
				reserve();
			} else if(status == 10) {
				recuit();
			} else if(status == 12) {
				reject();
			}
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * Renders "success" when no resume has the trimmed name, otherwise one line per match. There
	 * is no try block, so exceptions, including trim() on an absent checkName, reach the caller.
	 */
	public void checkname() {
		// get check name
		String checkName = request.getParameter("checkName").trim();
		RecruitResumeDAO resumedao = new RecruitResumeDAO();
		List<RecruitResume> resumelist = resumedao.findByProperty("resumeName", checkName);
		
		if(resumelist.size()!=0) {
			String result = "";
			for(RecruitResume resume:resumelist) {
				// Each line holds name, sex label, birth date in a year-month-day pattern, and
				// phone, separated by full-width semicolons and ended by CRLF. Sex 2 selects the
				// first label and any other value the second. Two resumes with one name give two
				// lines.
				result += resume.getResumeName()+"；"+(resume.getSex()==2?"男；":"女；")
						+"生于"+FormatUtil.formatDate("yyyy年MM月dd日",resume.getBirthDay())+"；"
						+"电话："+resume.getPhoneCode()+"；"+"\r\n";
			}
			renderText(result);
		} else {
			renderText("success");
		}		
	}
	
	/**
	 * Schedules an interview in one transaction. The instance goes to status 8, the resume copies
	 * that status, the instance id and the modify time, and a new RecruitSub stores the interview
	 * date and place. Any failure rolls back.
	 */
	public void reserve() {
		Transaction tx = null;
		try {
			String instanceId = request.getParameter("instanceId");
			String opinion = request.getParameter("opinion");
			String interviewDate = request.getParameter("interviewDate");
			String interviewPlace = request.getParameter("interviewPlace");
			
			RecruitInstanceDAO instancedao = new RecruitInstanceDAO();
			
			org.hibernate.Session session = instancedao.getSession();
			tx = session.beginTransaction();
			
			RecruitInstance instance = instancedao.findById(Integer
					.valueOf(instanceId));
			instance.setInstanceStatus((short) 8);
			instance.setModifyTime(new Date());
			// A null opinion keeps the stored one instead of clearing it.
			if(opinion != null)
				instance.setOpinion(opinion);
			
			session.save(instance);		
			
			// Loaded by entity name through the same session, so resume changes commit or roll
			// back together with the instance.
			RecruitResume resume = (RecruitResume) session.get(
					"com.talvador.domain.RecruitResume", instance.getResumeId());
			resume.setResumeStatus(instance.getInstanceStatus());
			resume.setInsatnceId(instance.getInstanceId());
			resume.setModifyTime(instance.getModifyTime());
			session.save(resume);		
			
			RecruitSub sub = new RecruitSub();
			sub.setResumeId(instance.getResumeId());
			// interviewDate is expected as yyyy-mm-dd hh:mm. Appending ":00" gives the yyyy-mm-dd
			// hh:mm:ss form Timestamp.valueOf needs; any other form throws
			// IllegalArgumentException and rolls back.
			sub.setInterviewDate(java.sql.Timestamp.valueOf(interviewDate+":00"));
			sub.setInterviewPlace(interviewPlace);
			session.save(sub);
			
			tx.commit();
			
			renderText("success");
		} catch (Exception e) {
			if (tx != null && tx.isActive()) tx.rollback();
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets status 12 without a transaction of its own and without touching the resume or any
	 * RecruitSub.
	 */
	public void reject() {
		try {
			String instanceId = request.getParameter("instanceId");
			String opinion = request.getParameter("opinion");
			RecruitInstanceDAO instancedao = new RecruitInstanceDAO();
			RecruitInstance instance = instancedao.findById(Integer
					.valueOf(instanceId));
			instance.setInstanceStatus((short) 12);
			if(opinion != null)
				instance.setOpinion(opinion);
			instance.setModifyTime(new Date());
			instancedao.save(instance);
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * Records a hire. Status 10 is set on the instance and copied to the resume as in reserve, and
	 * the induction date and place go on the RecruitSub.
	 */
	public void recuit() {
		Transaction tx = null;
		try {
			String inductionDate = request.getParameter("inductionDate");
			String inductionPlace = request.getParameter("inductionPlace");
			String instanceId = request.getParameter("instanceId");
			String opinion = request.getParameter("opinion");
			
			RecruitInstanceDAO instancedao = new RecruitInstanceDAO();
			
			org.hibernate.Session session = instancedao.getSession();
			tx = session.beginTransaction();
			
			RecruitInstance instance = instancedao.findById(Integer
					.valueOf(instanceId));
			instance.setInstanceStatus((short) 10);
			if(opinion != null)
				instance.setOpinion(opinion);
			instance.setModifyTime(new Date());
			session.save(instance);
			
			RecruitResume resume = (RecruitResume) session.get(
					"com.talvador.domain.RecruitResume", instance.getResumeId());
			resume.setResumeStatus(instance.getInstanceStatus());
			resume.setInsatnceId(instance.getInstanceId());
			resume.setModifyTime(instance.getModifyTime());
			session.save(resume);
			
			RecruitSubDAO subdao = new RecruitSubDAO();
			// The RecruitSub is looked up with the resume id as its key. If found, it keeps its
			// other fields and only the induction data changes. Otherwise a new one carries just
			// the resume id and the induction data.
			RecruitSub sub = subdao.findById(instance.getResumeId());
			
			if (sub == null) {
				sub = new RecruitSub();
			}
			
			sub.setResumeId(instance.getResumeId());
			
			// Same ":00" suffix rule, so inductionDate must be yyyy-mm-dd hh:mm.
			sub.setInductionDate(java.sql.Timestamp.valueOf(inductionDate
					+ ":00"));
			sub.setInductionPlace(inductionPlace);
			session.save(sub);
			renderText("success");
			
			tx.commit();
		} catch (Exception e) {
			if (tx != null && tx.isActive()) tx.rollback();
			renderText("fail");
			e.printStackTrace();
		}
	}

	
}
