/*
 * Servlet answering the AJAX side of a file upload. Only requests with a sessionId parameter are
 * handled, and doPost runs one action: join, status poll, cancel, download, delete, list or
 * session delete. The actions read and write UploadSessionImpl objects held by the
 * UploadSessionManager singleton, which init starts and destroy stops. Join creates or resets an
 * upload session and stores its id in the HTTP session; later actions find the session through
 * Utils.getSessionIdFromHttpRequest. Replies are beans or bean lists serialized to UTF-8 XML,
 * except downloads, which stream the stored file as an attachment.
 */
package com.elvetra.practice.ajax;

import com.drasario.common.util.ConfigUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * 响应所有ajax请求，区分Join,Poll等请求, 并发送相应数据
 *
 */
public class FileUploadCommandService extends HttpServlet implements
		Servlet {
	private static final long serialVersionUID = -3946579508549209629L;

	/*客户端参数标识*/
	public static final String PROTOCOL_COMMAND_JOIN_KEY="join"; // 加入session
	public static final String PROTOCOL_COMMAND_POLL_KEY="uploadStatus"; // 获取文件上传状态信息
	public static final String PROTOCOL_COMMAND_LISTFILE_KEY="listFile"; // 获取上传文件列表
	
	public static final String PROTOCOL_COMMAND_CANCELUPLOAD_KEY="cancelUpload"; // 取消上传
	public static final String PROTOCOL_COMMAND_DOWNFILE_KEY="downFile"; // 下载文件
	public static final String PROTOCOL_COMMAND_FILEID_KEY="fileId"; // 文件index
	
	public static final String PROTOCOL_COMMAND_DELFILE_KEY="deleteFile"; // 删除文件
	public static final String PROTOCOL_COMMAND_DELSESSIONFILE_KEY="deleteSessionFile"; // 删除session中的上传的文件
	Logger logger=Logger.getLogger(FileUploadCommandService.class);
	/**
	 * Starts the shared session manager when the container initializes the servlet; destroy stops
	 * it.
	 */
	public void init() {
		UploadSessionManager.getInstance().start();
	}

	public void destroy() {
		UploadSessionManager.getInstance().stop();
	}
	
	protected void doGet(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException{

		// GET requests are handled exactly like POST.
		doPost(request,response);
	}
	/*response中Header属性统一*/
	private void setAjaxResponseHeader(HttpServletResponse response){
		response.setContentType("text/xml");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("Cache-Control", "no-cache");		
	}
	private void setHTMLResponseHeader(HttpServletResponse response){
		response.setContentType("text/html");
		response.setCharacterEncoding("GBK");
		response.setHeader("Cache-Control", "no-cache");
	}
	/**
	 * 在文件下载过程中要设置一个多国方式的文件路径－名字
	 * @param response
	 * @throws UnsupportedEncodingException
	 */
	private void setFileDownloadResponseHeader(HttpServletResponse response,String fileName) throws UnsupportedEncodingException{
		 response.setContentType("application/x-msdownload");
		 // The name is encoded to GBK bytes and those bytes are reread as ISO-8859-1, so each byte
		 // enters the header unchanged. A client that decodes the header as GBK then sees the
		 // original characters.
		 response.addHeader( "Content-Disposition" , 
				 "attachment; filename=\"" + new String(fileName.getBytes("GBK"), "ISO-8859-1" ) + "\"");
	}	
	/**
	 * 序列化bean，填充到response中
	 * @param response
	 * @param beanObj
	 * @throws IOException 
	 */
	private void sendSerializedBean(
			HttpServletResponse response,Object beanObj) throws IOException {
		setAjaxResponseHeader(response);
		response.getWriter().write(
				XmlUnSerializer
						.serializeBean(beanObj));
	}
	/**
	 * 序列化bean列表，填充到response中
	 * @param response
	 * @param beanObj
	 * @throws IOException 
	 */
	private void sendSerializedBeanList(
			HttpServletResponse response,Object beanObj) throws IOException {
		setAjaxResponseHeader(response);
		response.getWriter().write(XmlUnSerializer.serializeBeanList(beanObj));
	}
	/*Ajax请求处理*/	
	/**
	 * 处理Join请求，返回上传会话Id
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	private void responseJoinRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		logger.debug("发送Join回应");
		String uSessionId=Utils.getSessionIdFromHttpRequest(request);
		UploadSessionImpl uSession=null;
		// A new upload session is created when the request has no id or the manager does not know
		// it. The constructor receives the id as read, which may be null or empty.
		if(uSessionId==null || uSessionId.length()==0 || !UploadSessionManager.getInstance().hasSession(uSessionId)){//有新的uploadRequest
			uSession=new UploadSessionImpl(uSessionId);
			UploadSessionManager.getInstance().addOrUpdateUploadSession(uSession);
		}
		else{
			uSession=UploadSessionManager.getInstance().getUploadSession(Utils.getSessionIdFromHttpRequest(request));
			// For a known session, a fresh status bean replaces the active one. Polls after a
			// repeated join therefore start from the initial state rather than the last upload's
			// figures.
			uSession.setActiveFUSBean(FileUploadStatusBeanManager.initFUSBean());
			UploadSessionManager.getInstance().addOrUpdateUploadSession(uSession);
		}
		//返回sessionId
		InteractionMessage im=new InteractionMessage();
		im.setMsg(uSession.getId());
		//将sessionid 存在session中
		request.getSession().setAttribute("sessionId", uSession.getId());
		logger.debug("将会话Id["+uSession.getId()+"]保存在session["+request.getSession().getId()+"]中");
		sendSerializedBean(response,im);		
	}
	/**
	 * 发送File Upload 状态信息
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	private void responseFileUploadStatusPoll(HttpServletRequest request,
			HttpServletResponse response) throws IOException		
	{
		logger.debug("发送上传状态回应");
		sendSerializedBean(response,UploadSessionManager.getInstance().getActiveFUSBean(Utils.getSessionIdFromHttpRequest(request)));
	}
	private void processCancelFileUpload(HttpServletRequest request,HttpServletResponse response) throws IOException{
		UploadSessionImpl uSession=UploadSessionManager.getInstance().getUploadSession(Utils.getSessionIdFromHttpRequest(request));
		// Only sets the cancel flag; MyServletFileUpload and FileUploadListener check it while the
		// upload is read. The reply is the same status XML as a poll.
		uSession.getActiveFUSBean().setCancel(true);
		UploadSessionManager.getInstance().addSession(uSession);
		this.responseFileUploadStatusPoll(request, response);
	}
	private String findFileNameInFileUploadedList(HttpServletRequest request,int fileId){
		UploadSessionImpl uSession=UploadSessionManager.getInstance().getUploadSession(Utils.getSessionIdFromHttpRequest(request));
		// An index at or beyond the list size yields null; a negative index reaches get and throws
		// IndexOutOfBoundsException.
		if(uSession.getFUSBeanList().size()>fileId){
			FileUploadStatus fus=(FileUploadStatus)uSession.getFUSBeanList().get(fileId);
			return fus.getUploadFileURL();
		}		
		return null;
	}
	private String findRealNameInFileUploadedList(HttpServletRequest request,int fileId){
		UploadSessionImpl uSession=UploadSessionManager.getInstance().getUploadSession(Utils.getSessionIdFromHttpRequest(request));
		if(uSession.getFUSBeanList().size()>fileId){
			FileUploadStatus fus=(FileUploadStatus)uSession.getFUSBeanList().get(fileId);
			return fus.getRealFileName();
		}
		return null;		
	}
	private void downloadFile(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException{
		// fileId must parse as an int, or NumberFormatException propagates to the container.
		int fileId=Integer.parseInt(request.getParameter(PROTOCOL_COMMAND_FILEID_KEY));
		String fileName=findFileNameInFileUploadedList(request,fileId);
		String realName=findRealNameInFileUploadedList(request,fileId);
		//绝对路径直接使用，否则拼接到简历目录下
		String filepath="";
		// A name starting with '/' or holding a backslash after its first character is used as
		// given. Any other name is appended to the resume directory, e.g. "a.doc" becomes
		// resumeDir + "a.doc", and must pass isInResumeDir or an IOException is thrown.
		if(fileName.startsWith("/") || fileName.indexOf("\\")>0){
			filepath = fileName;
		}
		else{			
			filepath=getResumePath(request, fileName);
			if(!isInResumeDir(filepath)){
				throw new IOException("文件不在简历目录中:"+fileName);
			}
		}
		// Headers are set before getOutputStream is taken, so they precede the first bytes
		// written.
		setFileDownloadResponseHeader(response,realName);
		File uploadedFile = new File(filepath);
		DataInputStream is = new DataInputStream(new FileInputStream(uploadedFile));
		DataOutputStream os = new DataOutputStream(response
				.getOutputStream());
		// Copies in 128-byte chunks until read returns -1, then closes both streams.
		byte[] readBytes = new byte[128];
		int buffflag=-1;
		while ((buffflag = is.read(readBytes)) > -1) {
			os.write(readBytes, 0, buffflag);	
		}
		os.close();
		is.close();			
	}
	/*从会话的文件列表中删除上传后的文件条目*/
	private void deleteFile(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		logger.debug("发送删除文件回应");
		int fileId=Integer.parseInt(request.getParameter(PROTOCOL_COMMAND_FILEID_KEY));
		String fileName=findFileNameInFileUploadedList(request,fileId);
		// When the index is outside the list, the fileId parameter text itself is used as the
		// name.
		if(fileName==null) fileName=request.getParameter(PROTOCOL_COMMAND_FILEID_KEY);
		String filePath="";
		if(fileName.startsWith("/") || fileName.indexOf("\\")>0){
			filePath = fileName;
		}
		else{			
			filePath=getResumePath(request, fileName);
		}
			//从列表中删除该条目
			UploadSessionImpl uSession=UploadSessionManager.getInstance().getUploadSession(Utils.getSessionIdFromHttpRequest(request));
			// remove(int) drops the entry at that index, and later entries move down one place.
			// Indices a client received earlier therefore shift after a delete.
			uSession.getFUSBeanList().remove(fileId);
			//update
			UploadSessionManager.getInstance().addOrUpdateUploadSession(uSession);
			//发送删除后的文件列表
			if(uSession.getFUSBeanList().size()>0){
				listFile(request, response);
			}
			else{
				sendSerializedBean(response,new InteractionMessage("文件列表为空"));	
			}
	}
	/**
	 * 从会话的文件列表中删除上传后的文件条目
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	private void deleteSessionFile(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		logger.debug("发送删除文件回应");
		int fileId=Integer.parseInt(request.getParameter(PROTOCOL_COMMAND_FILEID_KEY));
		String fileName=findFileNameInFileUploadedList(request,fileId);
		if(fileName==null) fileName=request.getParameter(PROTOCOL_COMMAND_FILEID_KEY);
		if(fileName!=null){
			UploadSessionImpl uSession=UploadSessionManager.getInstance().getUploadSession(Utils.getSessionIdFromHttpRequest(request));
			uSession.getFUSBeanList().remove(fileId);
			//update
			UploadSessionManager.getInstance().addOrUpdateUploadSession(uSession);
			if(uSession.getFUSBeanList().size()>0){
				listFile(request, response);
			}
			else{
				sendSerializedBean(response,new InteractionMessage("文件列表为空"));	
			}
		}
		else {
			sendSerializedBean(response,new InteractionMessage("删除文件失败：没有找到文件"));
		}
	}	
	/*列出上传后的所有文件*/
	private void listFile(HttpServletRequest request,
			HttpServletResponse response) throws IOException		
	{
		logger.debug("发送上传状态回应");
		sendSerializedBeanList(response,UploadSessionManager.getInstance().getFUSBeanList(Utils.getSessionIdFromHttpRequest(request)));
	}

	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// Must run before the first getParameter call, or the parameters will not be decoded as
		// UTF-8.
		request.setCharacterEncoding("UTF-8");
		logger.debug("session id="+request.getSession().getId());
		//没有sessionId参数的请求不处理
		if(request.getParameter("sessionId")!=null){
			logger.debug("处理上传会话["+request.getParameter("sessionId")+"]请求");
			/*处理请求*/
			if(request.getParameter(PROTOCOL_COMMAND_JOIN_KEY)!=null){// 同步请求
				logger.debug("收到Join请求");
				responseJoinRequest(request, response);					
			   
			}
			else if(request.getParameter(PROTOCOL_COMMAND_POLL_KEY)!=null){// 状态轮询请求
				logger.debug("收到Poll请求");
				responseFileUploadStatusPoll(request, response);
				
			}
			else if(request.getParameter(PROTOCOL_COMMAND_CANCELUPLOAD_KEY)!=null){// 取消上传
				logger.debug("收到cancelUpload请求");
				processCancelFileUpload(request, response);
			}
			else if(request.getParameter(PROTOCOL_COMMAND_DOWNFILE_KEY)!=null){// 下载文件
				   logger.debug("收到downFile请求");
				   downloadFile(request, response);
				   
			}
			else if(request.getParameter(PROTOCOL_COMMAND_DELFILE_KEY)!=null){// 删除文件
				   logger.debug("收到deleteFile请求");
				   deleteFile(request, response);
			}
			
			else if(request.getParameter(PROTOCOL_COMMAND_LISTFILE_KEY)!=null){// 列出所有上传文件
				   logger.debug("收到listFile请求");
				   this.listFile(request, response);
			}
			else if(request.getParameter(PROTOCOL_COMMAND_DELSESSIONFILE_KEY)!=null){// 删除session中的文件
				   logger.debug("收到deleteSessionFile请求");
				   this.deleteSessionFile(request, response);
			}			
			
		}
	}
	private boolean isInResumeDir(String filepath) throws IOException {
		// A missing resume directory becomes the empty string, which canonicalizes to the
		// process's working directory.
		String resumeDir=ConfigUtil.getResumeDir()==null?"":ConfigUtil.getResumeDir();
		String basePath=new File(resumeDir).getCanonicalPath();
		// getCanonicalPath drops a trailing separator. It is restored when the configured
		// directory had one, so a base of /data/resume/ does not match /data/resume2/x.
		if((resumeDir.endsWith("/") || resumeDir.endsWith("\\")) && !basePath.endsWith(File.separator)){
			basePath=basePath+File.separator;
		}
		// Both paths are canonical, so ".." segments and symbolic links are resolved before the
		// prefix test.
		return new File(filepath).getCanonicalPath().startsWith(basePath);
	}
	public String getResumePath(HttpServletRequest request, String fileName) {
		
		// Plain concatenation, so the configured directory needs a trailing separator, e.g.
		// "/data/resume/" + "a.doc"; without one, the name is joined onto the last directory name.
		String filepath = ConfigUtil.getResumeDir()+ fileName;
		
		return filepath;
	}
}
