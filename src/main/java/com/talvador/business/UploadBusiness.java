/*
 * Receives multipart uploads into a per-year contract directory and tracks them per upload id (the
 * "uuid" parameter) in the HTTP session, then serves them back. uploadforcontract saves each file
 * and appends an UploadFile to the UploadSessionManager stored as "upload_"+uuid. It also
 * publishes an UploadProgress as "progress_"+uuid, which getprogress polls. downloadfile,
 * removefile and getlastuploadfile read that same session list by uuid, so they only see files
 * uploaded in the same session. getdutyattachment is separate: it streams a stored duty attachment
 * found by id.
 */
package com.talvador.business;

import jofc2.org.json.JSONObject;
import com.welvitor.common.upload.UploadFile;
import com.welvitor.common.upload.UploadProgress;
import com.welvitor.common.upload.UploadProgressListener;
import com.welvitor.common.upload.UploadSessionManager;
import com.drasario.common.util.ConfigUtil;
import com.drasario.common.util.FormatUtil;
import com.drasario.common.util.StringUtil;
import com.drasario.common.util.SysConfUtil;
import com.zalrovia.dao.hibernate.DutyAttachmentDAO;
import com.zalrovia.domain.DutyAttachment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.ProgressListener;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class UploadBusiness extends AbstractBusiness {

	public UploadBusiness(HttpServletRequest request,HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * 合同上传链接
	 */
	public void uploadforcontract() {
		// Created before the try so the catch block can flag the error on the same object a poller
		// may already hold through the session.
		UploadProgress progress = new UploadProgress();
		try {
			boolean isfile = ServletFileUpload.isMultipartContent(request);
			if (isfile) {
				String uuid = request.getParameter("uuid");
				// The manager is reused across calls with the same uuid, so several uploads
				// accumulate into one file list.
				UploadSessionManager uploadmanager = (UploadSessionManager) request.getSession().getAttribute("upload_" + uuid);
				if (uploadmanager == null) {
					uploadmanager = new UploadSessionManager();
					request.getSession().setAttribute("upload_" + uuid, uploadmanager);
				}
				//存储附件上传文件路径
				Date now = new Date();
				//合同目录
				String filepath = ConfigUtil.getInstance().getHRContractDir() + File.separator + FormatUtil.formatDate("yyyy",now);
				File uploadfiledir = new File(filepath);
				if (!uploadfiledir.exists()) {
					uploadfiledir.mkdirs();
				}
				// Create a factory for disk-based file items
				DiskFileItemFactory factory = new DiskFileItemFactory(0, uploadfiledir);
				// Create a new file upload handler
				ServletFileUpload upload = new ServletFileUpload(factory);
				ProgressListener progressListener = null;
				//不是空的话，则处理进度
				if (uuid != null && !"".equals(uuid)) {
					progress.setIsfinish((short) 0);
					progress.setIserror((short) 0);
					progress.setErrorstring("");
					progress.setBegintime(System.currentTimeMillis() / 1000);
					request.getSession().setAttribute("progress_" + uuid, progress);
					// 判断文件大小是否超过限制
					if (request.getContentLength() > 1024 * 1024 * SysConfUtil.getInstance().getAttachSize()) {
						progress.setIserror((short) 1);
						progress.setErrorstring("上传失败，文件超过最大上传长度！");
						return;
					}
					progressListener = new UploadProgressListener(progress);
					upload.setProgressListener(progressListener);
				}
				// The streaming iterator reads items in order straight from the request, so each
				// item's stream is consumed or closed before moving on. Items with an empty name,
				// such as form fields or empty file inputs, are skipped.
				FileItemIterator iter = upload.getItemIterator(request);
				while (iter.hasNext()) {
					FileItemStream item = iter.next();
					InputStream stream = item.openStream();
					if (item.getName() != null && !"".equals(item.getName().trim())) {
						//真实文件名称
						String realFileName = StringUtil.getFileName(item.getName());
						//服务器存储文件名称
						String serverFileName = FormatUtil.formatDate("yyyyMMddHHmmss", new Date());
						//服务器存储文件
						File localFile = File.createTempFile(serverFileName, "", uploadfiledir);
						FileOutputStream fos = new FileOutputStream(localFile);
						byte[] buffer = new byte[4096];
						int count = 0;
						while (-1 != (count = stream.read(buffer))) {
							fos.write(buffer, 0, count);
						}
						fos.close();
						// Ids start at 1 and only grow, because removefile never lowers fileCount.
						// Ids therefore stay unique within one manager even after removals.
						int fileCount = uploadmanager.getFileCount() + 1;
						//初始化上传文件列表
						UploadFile uploadfile = new UploadFile();
						uploadfile.setFileId(fileCount);
						uploadfile.setFileType(StringUtil.getFileType(realFileName,"unkown"));
						uploadfile.setRealFileName(realFileName);
						uploadfile.setServerFile(localFile);
						uploadmanager.getUploadfilelist().add(uploadfile);
						uploadmanager.setFileCount(fileCount);
					}
					stream.close();
				}
			}
			// Also reached when the request is not multipart, so such a call simply reports
			// completion.
			progress.setIsfinish((short) 1);
		} catch (Exception e) {
			progress.setIserror((short) 1);
			progress.setErrorstring("附件上传失败!");
			e.printStackTrace();
		}
	}
	
	/**
	 * 上传进度查看
	 */
	public void getprogress(){
		String uuid = request.getParameter("uuid");
		UploadProgress progress = (UploadProgress)request.getSession().getAttribute("progress_"+uuid);
		if(progress != null){
			// A finished progress is removed on the first poll that sees it. Later polls fall into
			// the else branch and get a fresh object marked finished.
			if(progress.getIsfinish()==1){//进程表示已经完成，去掉此进程对象
				request.getSession().removeAttribute("progress_"+uuid);
			}
		}else{
			progress = new UploadProgress();
			progress.setIsfinish((short)1);
		}
		// JSONObject builds the reply from the bean's getters, so the client sees fields such as
		// isfinish, iserror and errorstring.
		JSONObject jsonobj = new JSONObject(progress);
		renderText(jsonobj.toString());
	}
	
	/**
	 * 上传文件下载
	 */
	public void downloadfile() {
		try {
			String uuid = request.getParameter("uuid");
			int fileId = Integer.valueOf(request.getParameter("fileId"));
			UploadSessionManager uploadmanager = (UploadSessionManager) request.getSession().getAttribute("upload_" + uuid);
			List<UploadFile> filelist = uploadmanager.getUploadfilelist();
			for(UploadFile uploadFile:filelist){
				// The first file whose id matches is streamed; when none matches, nothing is
				// written to the response.
				if(uploadFile.getFileId().intValue() == fileId){
					//声明一个输出流,在输出头部信息之前必须有
					response.setContentType("application/x-msdownload");
					//设置输出流头部信息
					response.addHeader("Content-Disposition",
							"attachment; filename=\"" + new String(uploadFile.getRealFileName().getBytes("GBK"), "ISO-8859-1") + "\"");
					DataInputStream is;
					DataOutputStream os;
					is = new DataInputStream(new FileInputStream(uploadFile.getServerFile()));
					os = new DataOutputStream(response.getOutputStream());
					byte[] readBytes = new byte[128];
					int buffflag = -1;
					// Copies in 128-byte chunks until read returns -1.
					while ((buffflag = is.read(readBytes)) > -1)
						os.write(readBytes, 0, buffflag);
					os.close(); // 关闭输出流
					is.close(); // 关闭输入流
					return ;
				}
			}
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
		} catch (IOException e) {
		}
	}
	
	/**
	 * 删除上传文件
	 */
	public void removefile(){
		try {
			String uuid = request.getParameter("uuid");
			int fileId = Integer.valueOf(request.getParameter("fileId"));
			String flag = request.getParameter("flag");
			UploadSessionManager uploadmanager = (UploadSessionManager) request.getSession().getAttribute("upload_" + uuid);
			List<UploadFile> filelist = uploadmanager.getUploadfilelist();
			Iterator<UploadFile> iterator = filelist.iterator();
			while(iterator.hasNext()){
				UploadFile uploadFile = iterator.next();
				if(uploadFile.getFileId().intValue() == fileId){
					// Only flag "true" deletes the stored file from disk. Otherwise the entry just
					// leaves the list and the file stays.
					if("true".equals(flag)){
						uploadFile.getServerFile().delete();
					}
					// Removing through the iterator avoids a ConcurrentModificationException, and
					// break stops at the first match.
					iterator.remove();
					break;
				}
			}
			renderText("success");
		} catch(Exception e){
			renderText("fail");
			e.printStackTrace();
		}		
	}
	
	/**
	 * 获取最后一个上传文件
	 */
	public void getlastuploadfile(){
		String uuid = request.getParameter("uuid");
		UploadSessionManager uploadmanager = (UploadSessionManager) request.getSession().getAttribute("upload_" + uuid);
		// Nothing is rendered when no manager exists for the uuid or its list is empty.
		if(uploadmanager != null){
			List<UploadFile> filelist = uploadmanager.getUploadfilelist();
			if(!filelist.isEmpty()){
				UploadFile lastfile = filelist.get(filelist.size()-1);
				JSONObject jsonobj = new JSONObject(lastfile);
				renderText(jsonobj.toString());
			}
		}
	}
	
	/**
	 * 下载职责附件
	 */
	public void getdutyattachment(){
		DutyAttachmentDAO attachdao = new DutyAttachmentDAO();
		String attachId = request.getParameter("attachId");
		DutyAttachment attach = attachdao.findById(Long.valueOf(attachId));
		// The download name comes from the attachment's name via StringUtil.getFileName, while the
		// bytes come from the path stored in attachUrl.
		String fileName = StringUtil.getFileName(attach.getAttachName());
		String filePath = attach.getAttachUrl();
		try {
			// 声明一个输出流,在输出头部信息之前必须有
			response.setContentType("application/x-msdownload");
			// 设置输出流头部信息
			response.addHeader("Content-Disposition",
					"attachment; filename=\""+ new String(fileName.getBytes("GBK"), "ISO-8859-1") + "\"");
			File uploadedFile = new File(filePath);
			DataInputStream is;
			DataOutputStream os;
			is = new DataInputStream(new FileInputStream(uploadedFile));
			os = new DataOutputStream(response.getOutputStream());
			byte[] readBytes = new byte[128];
			int buffflag = -1;
			while ((buffflag = is.read(readBytes)) > -1)
				os.write(readBytes, 0, buffflag);
			os.close(); // 关闭输出流
			is.close(); // 关闭输入流
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// An IOException while streaming ends the method without any reply text.
			return;
		}
	}
}
