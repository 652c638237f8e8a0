/*
 * Records one uploaded file as a serializable bean: its sequence number, type suffix, original
 * name and the File saved on the server.
 */
package com.welvitor.common.upload;

import java.io.File;
import java.io.Serializable;

/**
 * 一个已上传的文件，保存在UploadSessionManager的文件列表中
 */
public class UploadFile implements Serializable {
	/**
	 * The value is fixed so that a serialized instance, such as one kept in a session, still reads
	 * back after compatible class changes.
	 */
	private static final long serialVersionUID = 1L;
	//文件序号
	private Integer fileId;
	//文件类型（后缀）
	private String fileType;
	//原文件名
	private String realFileName;
	//服务器上保存的文件
	private File serverFile;

	public UploadFile(){
	}

	public Integer getFileId() {
		return fileId;
	}
	public void setFileId(Integer fileId) {
		this.fileId = fileId;
	}
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public String getRealFileName() {
		return realFileName;
	}
	public void setRealFileName(String realFileName) {
		this.realFileName = realFileName;
	}
	public File getServerFile() {
		return serverFile;
	}
	public void setServerFile(File serverFile) {
		this.serverFile = serverFile;
	}
}
