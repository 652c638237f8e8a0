/*
 * Saves, deletes and downloads the sub-records of an employee file: education, work history,
 * family, titles, certificates, awards, punishments, attachments and guarantors. The request
 * parameter num picks the record type in both save and del. For save, an id parameter means an
 * existing row is loaded and overwritten. Without one, a new row is linked either to empFileId or
 * to an Integer kept in the session under "sequenceValue" plus uuid. Attachment saves (num 8)
 * parse a multipart upload, write the file under a per-year folder and answer with a redirect,
 * while the other types answer with JSON built in resultMap. download decrypts an attachment id,
 * opens the stored absolute path and streams the bytes back.
 */
package com.talvador.business;

import com.talvador.dao.hibernate.FileAttachmentDAO;
import com.talvador.dao.hibernate.FileAwardDAO;
import com.talvador.dao.hibernate.FileCertificateDAO;
import com.talvador.dao.hibernate.FileEducationDAO;
import com.talvador.dao.hibernate.FileFamilyDAO;
import com.talvador.dao.hibernate.FileGuarantorDAO;
import com.talvador.dao.hibernate.FilePunishmentDAO;
import com.talvador.dao.hibernate.FileTitleDAO;
import com.talvador.dao.hibernate.FileWorkresumesDAO;
import com.talvador.domain.FileAttachment;
import com.talvador.domain.FileAward;
import com.talvador.domain.FileCertificate;
import com.talvador.domain.FileEducation;
import com.talvador.domain.FileFamily;
import com.talvador.domain.FileGuarantor;
import com.talvador.domain.FilePunishment;
import com.talvador.domain.FileTitle;
import com.talvador.domain.FileWorkresumes;
import com.drasario.common.util.ConfigUtil;
import com.drasario.common.util.DESUtil;
import com.drasario.common.util.FormatUtil;
import com.drasario.common.util.StringUtil;
import com.drasario.common.util.SysConfUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * Each public method handles one request and reads the request and response passed up through the
 * constructor.
 */
public class EmpFilesBusiness extends AbstractBusiness {

	/**
	 * Hands both servlet objects to AbstractBusiness, which is where save, del and download read
	 * them from.
	 */
	public EmpFilesBusiness(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}
	
	/**
	 * Every record type follows the same steps: read plain request parameters, load or create the
	 * entity, copy each field across with type conversion, then call the DAO's save. Any exception
	 * in those steps is caught below and turned into a failure reply.
	 */
	public void save(){
		// num is parsed before the try, so it must be present and numeric. It chooses the record
		// type and, when it is 8, also switches the reply from JSON to a redirect.
		int num = Integer.valueOf(request.getParameter("num"));
		try {
			String id = request.getParameter("id");
			// Both owner ids default to 0, and only one of them is filled from the request. A new
			// record is therefore tied either to a saved file (empFileId) or to a pending one
			// (empFileCheckId), with the other left at 0.
			Integer empFileCheckId = 0;
			Integer empFileId = 0;
			String empFileIdStr = request.getParameter("empFileId");
			// The literal text "null" is treated like a missing value, as well as null and "".
			if(empFileIdStr!=null&&!"".equals(empFileIdStr)&&!"null".equals(empFileIdStr)){
				empFileId =Integer.valueOf(empFileIdStr);
			}else{
				String uuid = request.getParameter("uuid");
				// Reads the session attribute whose key is "sequenceValue" followed by uuid, so
				// uuid "a1" reads "sequenceValue" + "a1".
				empFileCheckId = (Integer)request.getSession().getAttribute("sequenceValue"+uuid);
			}
			
			switch(num){
				case 1:{//学历信息
					String beginDate = request.getParameter("beginDate");
					String endDate = request.getParameter("endDate");
					String schoolName = request.getParameter("schoolName");
					String major = request.getParameter("major");
					String education = request.getParameter("education");
					String degree = request.getParameter("degree");
					String schoolYear = request.getParameter("schoolYear");
					String isHighest = request.getParameter("isHighest");
					String schoolType = request.getParameter("schoolType");
					String learnType = request.getParameter("learnType");
					String degreeDate = request.getParameter("degreeDate");
					String schoolNameOfDegree = request.getParameter("schoolNameOfDegree");
					String degreeNo = request.getParameter("degreeNo");
					String memo = request.getParameter("memo");
					
					FileEducationDAO educationdao = new FileEducationDAO();
					FileEducation fileeducation = null;
					// With an id, the loaded row keeps its stored owner ids and only the fields
					// below change. Without one, the new row gets the owner ids worked out above.
					if(id!=null&&!"".equals(id)&&!"null".equals(id)){
						fileeducation = educationdao.findById(Integer.valueOf(id));
					}else{
						fileeducation = new FileEducation();
						fileeducation.setEmpFileId(empFileId);
						fileeducation.setEmpFileCheckId(empFileCheckId);
					}
					// Date.valueOf accepts only yyyy-[m]m-[d]d text, such as "2015-9-1". Any other
					// format throws IllegalArgumentException, which the catch reports as a save
					// failure.
					fileeducation.setBeginDate((beginDate!=null&&!"".equals(beginDate))?Date.valueOf(beginDate):null);
					fileeducation.setEndDate((endDate!=null&&!"".equals(endDate))?Date.valueOf(endDate):null);
					fileeducation.setSchoolName(schoolName);
					// major, education and degree must be integer text. An empty value throws
					// NumberFormatException, unlike the dates and schoolYear, which fall back when
					// blank.
					fileeducation.setMajor(Integer.valueOf(major));
					fileeducation.setEducation(Integer.valueOf(education));
					fileeducation.setDegree(Integer.valueOf(degree));
					// A blank schoolYear is stored as 0, and "3.5" becomes 3.5.
					fileeducation.setSchoolYear((schoolYear!=null&&!"".equals(schoolYear))?Double.valueOf(schoolYear):0);
					// isHighest must parse as a byte, for example "1" gives 1. A missing value
					// makes the whole save fail.
					fileeducation.setIsHighest(Byte.valueOf(isHighest));
					fileeducation.setSchoolType(schoolType);
					fileeducation.setLearnType(learnType);
					fileeducation.setDegreeDate((degreeDate!=null&&!"".equals(degreeDate))?Date.valueOf(degreeDate):null);
					fileeducation.setDegreeNo(degreeNo);
					fileeducation.setSchoolNameOfDegree(schoolNameOfDegree);
					fileeducation.setMemo(memo);
					educationdao.save(fileeducation);
				}break;
				case 2:{//工作简历
					String beginDate = request.getParameter("beginDate");
					String endDate = request.getParameter("endDate");
					String companyName = request.getParameter("companyName");
					String titleName = request.getParameter("titleName");
					String deptName = request.getParameter("deptName");
					String dutyName = request.getParameter("dutyName");
					String performance = request.getParameter("performance");
					String companyAddress = request.getParameter("companyAddress");
					String companyPhone = request.getParameter("companyPhone");
					String provePersonName = request.getParameter("provePersonName");
					String provPersonPhone = request.getParameter("provPersonPhone");
					String backGroud = request.getParameter("backGroud");
					String separationCause = request.getParameter("separationCause");
					
					FileWorkresumes workresume = null;
					FileWorkresumesDAO workresumedao = new FileWorkresumesDAO();
					// Same load-or-create rule as the education branch: an id updates the stored
					// row, and no id creates one under the current owner id.
					if(id!=null&&!"".equals(id)&&!"null".equals(id)){
						workresume = workresumedao.findById(Integer.valueOf(id));
					}else{
						workresume = new FileWorkresumes();
						workresume.setEmpFileId(empFileId);
						workresume.setEmpFileCheckId(empFileCheckId);
					}
					workresume.setBeginDate((beginDate!=null&&!"".equals(beginDate))?Date.valueOf(beginDate):null);
					workresume.setEndDate((endDate!=null&&!"".equals(endDate))?Date.valueOf(endDate):null);
					workresume.setCompanyName(companyName);
					workresume.setTitleName(titleName);
					workresume.setDeptName(deptName);
					workresume.setDutyName(dutyName);
					workresume.setPerformance(performance);
					workresume.setCompanyAddress(companyAddress);
					workresume.setCompanyPhone(companyPhone);
					workresume.setProvePersonName(provePersonName);
					workresume.setProvPersonPhone(provPersonPhone);
					workresume.setBackGroud(backGroud);
					workresume.setSeparationCause(separationCause);
					workresumedao.save(workresume);
				}break;
				case 3:{//家庭成员及社会关系
					String memberName = request.getParameter("memberName");//成员名称
					String appellation =request.getParameter("appellation");//称谓
					String birthDate = request.getParameter("birthDate");//出生年月
					String companyName =request.getParameter("companyName");//工作单位
					String titleName = request.getParameter("titleName");//职务
					String professionName =request.getParameter("professionName");//职业
					String companyAddress = request.getParameter("companyAddress");//工作单位地址
					String phoneNo =request.getParameter("phoneNo");//联系电话
					
					FileFamily family = null;
					FileFamilyDAO familydao = new FileFamilyDAO();
					// Same load-or-create rule. Only birthDate is converted, and every other field
					// is stored as the raw parameter text.
					if(id!=null&&!"".equals(id)&&!"null".equals(id)){
						family = familydao.findById(Integer.valueOf(id));
					}else{
						family = new FileFamily();
						family.setEmpFileId(empFileId);
						family.setEmpFileCheckId(empFileCheckId);
					}
					family.setMemberName(memberName);
					family.setAppellation(appellation);
					family.setBirthDate((birthDate!=null&&!"".equals(birthDate))?Date.valueOf(birthDate):null);
					family.setCompanyName(companyName);
					family.setTitleName(titleName);
					family.setProfessionName(professionName);
					family.setCompanyAddress(companyAddress);
					family.setPhoneNo(phoneNo);
					familydao.save(family);
				}break;
				case 4:{//职称信息
					String titleName = request.getParameter("titleName");//职称名称
					String assessDate = request.getParameter("assessDate");//评定日期
					String validDate = request.getParameter("validDate");//有效日期
					String assessOrgName = request.getParameter("assessOrgName");//评定机构
					String expertise = request.getParameter("expertise");//专业及岗位
					String certifiedNo = request.getParameter("certifiedNo");//证书编号
					String achievement = request.getParameter("achievement");//成就
					String memo = request.getParameter("memo");//备注
					
					FileTitle filetitle = null;
					FileTitleDAO titledao = new FileTitleDAO();
					// Same load-or-create rule. assessDate and validDate each become null when
					// blank.
					if(id!=null&&!"".equals(id)&&!"null".equals(id)){
						filetitle = titledao.findById(Integer.valueOf(id));
					}else{
						filetitle = new FileTitle();
						filetitle.setEmpFileId(empFileId);
						filetitle.setEmpFileCheckId(empFileCheckId);
					}
					filetitle.setTitleName(titleName);
					filetitle.setAssessDate((assessDate!=null&&!"".equals(assessDate))?Date.valueOf(assessDate):null);
					filetitle.setValidDate((validDate!=null&&!"".equals(validDate))?Date.valueOf(validDate):null);
					filetitle.setAssessOrgName(assessOrgName);
					filetitle.setExpertise(expertise);
					filetitle.setCertifiedNo(certifiedNo);
					filetitle.setAchievement(achievement);
					filetitle.setMemo(memo);
					titledao.save(filetitle);
				}break;
				case 5:{//资格证书
					String asscessDate = request.getParameter("asscessDate");//评定日期
					String certificateName = request.getParameter("certificateName");//证书名称
					String asscessOrgName = request.getParameter("asscessOrgName");//评定机构
					String certificateNo = request.getParameter("certificateNo");//证书编号
					String isAnnual = request.getParameter("isAnnual");//是否年审
					String effectivePeriod = request.getParameter("effectivePeriod");//有效期
					
					FileCertificate certificate = null;
					FileCertificateDAO certificatedao = new FileCertificateDAO();
					// Same load-or-create rule; the parameter names are spelled asscessDate and
					// asscessOrgName, and the form must send them that way.
					if(id!=null&&!"".equals(id)&&!"null".equals(id)){
						certificate = certificatedao.findById(Integer.valueOf(id));
					}else{
						certificate = new FileCertificate();
						certificate.setEmpFileId(empFileId);
						certificate.setEmpFileCheckId(empFileCheckId);
					}
					certificate.setAsscessDate((asscessDate!=null&&!"".equals(asscessDate))?Date.valueOf(asscessDate):null);
					certificate.setCertificateName(certificateName);
					certificate.setAsscessOrgName(asscessOrgName);
					certificate.setCertificateNo(certificateNo);
					// isAnnual must parse as a byte. An absent or non-numeric value throws and the
					// save is reported as failed.
					certificate.setIsAnnual(Byte.valueOf(isAnnual));
					certificate.setEffectivePeriod(effectivePeriod);
					certificatedao.save(certificate);
				}break;
				case 6:{//奖励
					String awardType = request.getParameter("awardType");//奖励类型
					String awardOrgName = request.getParameter("awardOrgName");//奖励机构
					String awardMethod = request.getParameter("awardMethod");//奖励办法
					String awardDate = request.getParameter("awardDate");//奖励日期
					String awardCause = request.getParameter("awardCause");//奖励原因
					
					FileAwardDAO awarddao = new FileAwardDAO();
					FileAward award = null;
					// Same load-or-create rule. Only awardDate is converted, and the other award
					// fields are kept as text.
					if(id!=null&&!"".equals(id)&&!"null".equals(id)){
						award = awarddao.findById(Integer.valueOf(id));
					}else{
						award = new FileAward();
						award.setEmpFileCheckId(empFileCheckId);
						award.setEmpFileId(empFileId);
					}
					award.setAwardType(awardType);
					award.setAwardOrgName(awardOrgName);
					award.setAwardMethod(awardMethod);
					award.setAwardDate((awardDate!=null&&!"".equals(awardDate))?Date.valueOf(awardDate):null);
					award.setAwardCause(awardCause);
					awarddao.save(award);
				}break;
				case 7:{//惩罚
					String punishmentType = request.getParameter("punishmentType");
					String punishmentOrgName = request.getParameter("punishmentOrgName");
					String punishmentMethod = request.getParameter("punishmentMethod");
					String punishmentDate = request.getParameter("punishmentDate");
					String punishmentCause = request.getParameter("punishmentCause");
					
					FilePunishmentDAO punishmentdao = new FilePunishmentDAO();
					FilePunishment punishment = null;
					// Same load-or-create rule. Only punishmentDate is converted.
					if(id!=null&&!"".equals(id)&&!"null".equals(id)){
						punishment = punishmentdao.findById(Integer.valueOf(id));
					}else{
						punishment = new FilePunishment();
						punishment.setEmpFileId(empFileId);
						punishment.setEmpFileCheckId(empFileCheckId);
					}
					punishment.setPunishmentType(punishmentType);
					punishment.setPunishmentOrgName(punishmentOrgName);
					punishment.setPunishmentMethod(punishmentMethod);
					punishment.setPunishmentDate((punishmentDate!=null&&!"".equals(punishmentDate))?Date.valueOf(punishmentDate):null);
					punishment.setPunishmentCause(punishmentCause);
					punishmentdao.save(punishment);
				}break;
				case 8:{//附件
					//上传文件
					if(request.getContentLength()>1024*1024*SysConfUtil.getInstance().getAttachSize()){
						response.sendRedirect(request.getContextPath()+"/jsp/hrinfo/employee/newadd/empfile/empfiles/detail/result.jsp?result=fileMaxError");
						// The return still runs the finally block, but num is 8 there, so no JSON
						// is written after the redirect.
						return;
					}
					FileAttachmentDAO attachdao = new FileAttachmentDAO();
					FileAttachment attach = null;
					if(id!=null&&!"".equals(id)&&!"null".equals(id)){
						attach = attachdao.findById(Integer.valueOf(id));
					}else{
						attach = new FileAttachment();
						attach.setEmpFileId(empFileId);
						attach.setEmpFileCheckId(empFileCheckId);
					}
					java.util.Date now = new java.util.Date();
					attach.setCreateTime(now);
					// Every attachment saved here gets attachNo 1, and createTime is reset to now
					// even when an existing row is updated.
					attach.setAttachNo(1);
					// Files go into a subfolder of the configured contract directory named after
					// the four-digit year of now. mkdirs creates the whole chain when it does not
					// yet exist.
					String filepath = ConfigUtil.getInstance().getHRContractDir()+File.separator+FormatUtil.formatDate("yyyy", now);
					File uploadfiledir = new File(filepath);
					if(!uploadfiledir.exists()){
						uploadfiledir.mkdirs();
					}
					// A size threshold of 0 makes every uploaded item spill to a temporary file in
					// the same year folder rather than stay in memory.
					DiskFileItemFactory factory = new DiskFileItemFactory(0, uploadfiledir);  
			        ServletFileUpload upload=new ServletFileUpload(factory);  
			        // Only the form field named description is read from the parsed items. id, num
			        // and the owner ids were taken through getParameter before parsing.
			        List<FileItem> fileItems=upload.parseRequest(request);  
			        for(FileItem fileItem:fileItems){  
			            if(fileItem.isFormField()){  
			                if("description".equals(fileItem.getFieldName())){ 
			                	// The field text is turned back into its ISO-8859-1 bytes and
			                	// decoded again as UTF-8. A character sent as three UTF-8 bytes,
			                	// read as three Latin-1 characters, is rebuilt as the one
			                	// character.
			                	attach.setDescription(new String(fileItem.getString().getBytes("ISO-8859-1"),"UTF-8")); 
			                }  
			            }else{//上传的文件  
			                //获取文件的真实名字
			                String realFileName = StringUtil.getFileName(fileItem.getName());  
			                //服务端文件名字
			                String serverFileName = FormatUtil.formatDate("yyyyMMddHHmmss", now)+"_"+java.util.UUID.randomUUID().toString();
			                //服务端保存路径
			                File localFile = new File(uploadfiledir, serverFileName);
			                //服务端上传
			                fileItem.write(localFile); 
			                // Each file part is written to disk, and the record takes the name and
			                // path of the one handled last.
			                attach.setAttachName(realFileName);
			                // The absolute path is stored as-is, and download later opens exactly
			                // this path.
			                attach.setAttachUrl(localFile.getAbsolutePath());
			            }  
			        }  
			        // Runs after all parts are handled. With no file part, an existing row keeps
			        // its old name and path, and a new row has none.
			        attachdao.save(attach);
				}break;
				case 10:{//合同保证人
					String guarantorName = request.getParameter("guarantorName");//保证人名称
					String sex = request.getParameter("sex");//性别
					String idNo = request.getParameter("idNo");//身份证号
					String address=request.getParameter("address");//地址
					String phoneNo = request.getParameter("phoneNo");//电话
					String companyName = request.getParameter("companyName");//单位名称
					String relation = request.getParameter("relation");//与保证人关系
					String guarantorDate = request.getParameter("guarantorDate");//证明日期
					
					FileGuarantor guarantor = null;
					FileGuarantorDAO guarantordao = new FileGuarantorDAO();
					if(id!=null&&!"".equals(id)&&!"null".equals(id)){
						guarantor = guarantordao.findById(Integer.valueOf(id));
					}else{
						guarantor = new FileGuarantor();
						guarantor.setEmpFileId(empFileId);
						guarantor.setEmpFileCheckId(empFileCheckId);
					}
					guarantor.setGuarantorName(guarantorName);
					// sex must be numeric text that fits a short, such as "1".
					guarantor.setSex(Short.valueOf(sex));
					guarantor.setIdNo(idNo);
					guarantor.setAddress(address);
					guarantor.setPhoneNo(phoneNo);
					guarantor.setCompanyName(companyName);
					guarantor.setRelation(relation);
					guarantor.setGuarantorDate((guarantorDate!=null&&!"".equals(guarantorDate))?Date.valueOf(guarantorDate):null);
					guarantordao.save(guarantor);
				}break;
			}
			// A successful attachment save redirects to the result page with result=success. Every
			// other num, including ones that match no case, puts Error "1" and a success note into
			// resultMap.
			if(num==8){
				response.sendRedirect(request.getContextPath()+"/jsp/hrinfo/employee/newadd/empfile/empfiles/detail/result.jsp?result=success");
			}else{
				resultMap.put("Error","1");
				resultMap.put("ExeNote", "保存成功！");
			}
		} catch (Exception e) {
			// Reached for parse errors, date or number conversion errors, DAO errors and upload
			// errors alike. Error "0" marks failure in the JSON.
			e.printStackTrace();
			if(num==8){
				try {
					// The failure redirect can itself throw IOException, for instance if the
					// response is already committed, and that is only printed.
					response.sendRedirect(request.getContextPath()+"/jsp/hrinfo/employee/newadd/empfile/empfiles/detail/result.jsp?result=fail");
				} catch (IOException e1) {							
					e1.printStackTrace();
				}
			}else{
				resultMap.put("Error","0");
				resultMap.put("ExeNote", "保存失败！");
			}
		}finally{
			// Writes resultMap as JSON once for every num except 8, on both the success and
			// failure paths.
			if(num!=8){
				renderJSON();
			}
		}
		
	}
	
	/**
	 * Deletes one row chosen by num and id, looking it up with findById first and passing the
	 * result to delete. The reply is the plain text success or fail. A num outside the listed
	 * cases writes no reply at all.
	 */
	public void del(){
		int num = Integer.valueOf(request.getParameter("num"));
		// id must be integer text. A null or non-numeric id raises NumberFormatException inside
		// the case's try, giving fail.
		String id = request.getParameter("id");
		switch(num){
			case 1:{//学历信息
				try {
					FileEducationDAO educationdao = new FileEducationDAO();
					educationdao.delete(educationdao.findById(Integer.valueOf(id)));
					renderText("success");
				} catch (Exception e) {
					renderText("fail");
					e.printStackTrace();
				}
			}break;
			case 2:{//工作简历
				try {
					FileWorkresumesDAO workresumedao = new FileWorkresumesDAO();
					workresumedao.delete(workresumedao.findById(Integer.valueOf(id)));
					renderText("success");
				} catch (Exception e) {
					renderText("fail");
					e.printStackTrace();
				}
			}break;
			case 3:{//家庭成员及社会关系
				try {
					FileFamilyDAO familydao = new FileFamilyDAO();
					familydao.delete(familydao.findById(Integer.valueOf(id)));
					renderText("success");
				} catch (Exception e) {
					renderText("fail");
					e.printStackTrace();
				}
			}break;
			case 4:{//职称信息
				try {
					FileTitleDAO filetitledao = new FileTitleDAO();
					filetitledao.delete(filetitledao.findById(Integer.valueOf(id)));
					renderText("success");
				} catch (Exception e) {
					renderText("fail");
					e.printStackTrace();
				}
			}break;
			case 5:{//资格证书
				try {
					FileCertificateDAO certificatedao = new FileCertificateDAO();
					certificatedao.delete(certificatedao.findById(Integer.valueOf(id)));
					renderText("success");
				} catch (Exception e) {
					renderText("fail");
					e.printStackTrace();
				}
			}break;
			case 6:{//奖励
				try {
					FileAwardDAO awarddao = new FileAwardDAO();
					awarddao.delete(awarddao.findById(Integer.valueOf(id)));
					renderText("success");
				} catch (Exception e) {
					renderText("fail");
					e.printStackTrace();
				}
			}break;
			case 7:{//惩罚
				try {
					FilePunishmentDAO punishmentdao = new FilePunishmentDAO();
					punishmentdao.delete(punishmentdao.findById(Integer.valueOf(id)));
					renderText("success");
				} catch (Exception e) {
					renderText("fail");
					e.printStackTrace();
				}
			}break;
			case 8:{//附件
				try {
					FileAttachmentDAO attachdao = new FileAttachmentDAO();
					// Only the database row is removed. This method does not delete the stored
					// file at its attachUrl.
					attachdao.delete(attachdao.findById(Integer.valueOf(id)));
					renderText("success");
				} catch (Exception e) {
					renderText("fail");
					e.printStackTrace();
				}
			}break;
			case 10:{//合同保证人
				try {
					FileGuarantorDAO grarantordao = new FileGuarantorDAO();
					grarantordao.delete(grarantordao.findById(Integer.valueOf(id)));
					renderText("success");
				} catch (Exception e) {
					renderText("fail");
					e.printStackTrace();
				}
			}break;
		}
	}
	
	/**
	 * Serves one stored attachment as a download. The id arrives encrypted, so links carry DESUtil
	 * output rather than the raw row id.
	 */
	public void download() {
		FileAttachmentDAO attachdao = new FileAttachmentDAO();
		// Decryption and lookup sit outside the try, so a bad attachId or a missing row propagates
		// to the caller instead of being caught here.
		String attachId = DESUtil.doDecrypt(request.getParameter("attachId"));
		FileAttachment attach = attachdao.findById(Integer.valueOf(attachId));
		// attachName already went through getFileName on upload, so this reduces any path part
		// again before it goes into the header.
		String fileName = StringUtil.getFileName(attach.getAttachName());
		String filePath = attach.getAttachUrl();
		try {
			response.setContentType("application/x-msdownload");
			// The name's GBK bytes are re-read as ISO-8859-1 characters so each byte passes
			// through the header unchanged. A two-character Chinese name becomes four header bytes
			// that a GBK-reading browser shows as the original name.
			response.addHeader("Content-Disposition","attachment; filename=\"" + new String(fileName.getBytes("GBK"), "ISO-8859-1") + "\"");
			File uploadedFile = new File(filePath);
			DataInputStream is = new DataInputStream(new FileInputStream(uploadedFile));
			DataOutputStream os = new DataOutputStream(response.getOutputStream());
			// Copies 128 bytes per read and writes only the count returned, so the last chunk is
			// exact. A 300-byte file goes out as 128, 128 and 44 bytes, then read returns -1 and
			// the loop ends.
			byte[] b = new byte[128];
			int buffflag = -1;
			while ((buffflag = is.read(b)) > -1) {
				os.write(b, 0, buffflag);
			}
			// The output stream is closed after the copy, which finishes the response body.
			os.close();
			is.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			// A stored path that no longer exists lands here and is only printed, leaving the
			// download headers set with an empty body.
			e.printStackTrace();
		} catch (IOException e) {
			
		}
	}
}
