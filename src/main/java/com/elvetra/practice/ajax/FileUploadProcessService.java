/*
 * Handles one upload POST: it finds the upload session, marks that session's active status bean as
 * started, parses the multipart body with a progress listener, and saves each file part under a
 * generated name while appending a finished status bean per file to the session. After every
 * status change the session is handed back to UploadSessionManager. Every path, including refusal,
 * cancel and error, ends with one XML reply from sendMessage.
 */
package com.elvetra.practice.ajax;

import com.drasario.common.util.ConfigUtil;
import com.drasario.common.util.FormatUtil;
import com.drasario.common.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.log4j.Logger;

/**
 * 处理文件上传的multipart请求(uploadProcess.action)：
 * 文件保存到简历目录，并加入上传会话的文件列表，上传进度由FileUploadListener写入会话的活动状态Bean。
 * 上传会话Id取请求参数sessionId（url中），没有时取Join请求保存在session中的sessionId。
 */
public class FileUploadProcessService extends HttpServlet implements
		Servlet {
	private static final long serialVersionUID = 4726318951730564184L;

	Logger logger=Logger.getLogger(FileUploadProcessService.class);

	private void setAjaxResponseHeader(HttpServletResponse response){
		response.setContentType("text/xml");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("Cache-Control", "no-cache");		
	}
	/**
	 * Wraps the text in InteractionMessage, so the XML carries it under the field name msg.
	 */
	private void sendMessage(HttpServletResponse response,String msg) throws IOException{
		setAjaxResponseHeader(response);
		response.getWriter().write(XmlUnSerializer.serializeBean(new InteractionMessage(msg)));
	}

	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// Set before the first getParameter call below; once parameters have been read, the
		// servlet container ignores a later encoding change.
		request.setCharacterEncoding("UTF-8");
		if(!ServletFileUpload.isMultipartContent(request)){
			sendMessage(response,"不是文件上传请求");
			return;
		}
		// The sessionId request parameter wins; the HTTP session attribute is only a fallback when
		// the parameter is missing or empty.
		String uSessionId=Utils.getSessionIdFromHttpRequest(request);
		if(uSessionId==null || uSessionId.length()==0){
			uSessionId=(String)request.getSession().getAttribute("sessionId");
		}
		//没有上传会话Id的请求不处理
		if(uSessionId==null || uSessionId.length()==0){
			logger.warn("上传请求中没有上传会话Id");
			sendMessage(response,"没有上传会话");
			return;
		}
		logger.debug("处理上传会话["+uSessionId+"]的上传请求");
		UploadSessionImpl uSession=UploadSessionManager.getInstance().getUploadSession(uSessionId);
		// Status changes go to the bean returned by resetFUSBean, and the session is stored again
		// right after, so the started state is recorded before parsing begins.
		FileUploadStatus activeFUSBean=FileUploadStatusBeanManager.resetFUSBean(uSession.getActiveFUSBean());
		activeFUSBean.setProcessStartTime(System.currentTimeMillis());
		activeFUSBean.setStatus("正在上传...");
		UploadSessionManager.getInstance().addOrUpdateUploadSession(uSession);

		MyServletFileUpload upload=new MyServletFileUpload(new DiskFileItemFactory());
		upload.setProgressListener(new FileUploadListener(uSessionId));
		try {
			List items=upload.parseRequest(request);
			//上传被取消
			if(items==null){
				activeFUSBean.setStatus("上传已取消");
				activeFUSBean.setProcessEndTime(System.currentTimeMillis());
				UploadSessionManager.getInstance().addOrUpdateUploadSession(uSession);
				sendMessage(response,"上传已取消");
				return;
			}
			String resumeDir=ConfigUtil.getResumeDir();
			File dir=new File(resumeDir);
			if(!dir.exists()){
				dir.mkdirs();
			}
			// Counts only saved file parts, so two files in one second get names like
			// yyyyMMddHHmmss_0_xxxxxx and yyyyMMddHHmmss_1_xxxxxx, the last part being six random
			// characters.
			int fileIndex=0;
			for(Iterator iter=items.iterator();iter.hasNext();){
				FileItem item=(FileItem)iter.next();
				// Plain form fields and file inputs sent without a name are not saved, yet each
				// item still reaches delete below.
				if(!item.isFormField() && item.getName()!=null && item.getName().length()>0){
					String realFileName=StringUtil.getFileName(item.getName());
					//服务器上的文件名：时间+序号+随机串
					String serverFileName=FormatUtil.formatDate("yyyyMMddHHmmss",new Date())+"_"+fileIndex+"_"+Utils.randomName(6);
					// The generated name is appended to resumeDir with no separator, so the
					// configured directory must end with one.
					item.write(new File(resumeDir+serverFileName));
					logger.debug("文件["+realFileName+"]保存为["+serverFileName+"]");
					FileUploadStatus fus=new FileUploadStatus();
					fus.setStatus("上传完成");
					// Both sizes are the item size, so the per-file bean reports the read as
					// complete.
					fus.setUploadTotalSize(item.getSize());
					fus.setReadTotalSize(item.getSize());
					fus.setProcessStartTime(activeFUSBean.getProcessStartTime());
					fus.setProcessEndTime(System.currentTimeMillis());
					fus.setUploadFileURL(serverFileName);
					fus.setRealFileName(realFileName);
					uSession.addFUSBeanIntoList(fus);
					fileIndex++;
				}
				item.delete();
			}
			activeFUSBean.setStatus("上传完成");
			activeFUSBean.setProcessEndTime(System.currentTimeMillis());
			activeFUSBean.setProcessRunningTime(System.currentTimeMillis()-activeFUSBean.getProcessStartTime());
			UploadSessionManager.getInstance().addOrUpdateUploadSession(uSession);
			sendMessage(response,"上传完成");
		} catch (Exception e) {
			logger.error("上传文件时发生错误:"+e.getMessage());
			activeFUSBean.setStatus("上传过程中发生错误:"+e.getMessage());
			activeFUSBean.setProcessEndTime(System.currentTimeMillis());
			UploadSessionManager.getInstance().addOrUpdateUploadSession(uSession);
			sendMessage(response,"上传过程中发生错误:"+e.getMessage());
		}
	}
}
