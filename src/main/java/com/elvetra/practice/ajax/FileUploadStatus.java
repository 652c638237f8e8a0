/*
 * Mutable status record for an upload. FileUploadProcessService uses one instance as the session's
 * live bean, reset and then updated on start, cancel, finish or error, and creates a new one per
 * saved file with both sizes equal and the stored and original names filled in.
 */
package com.elvetra.practice.ajax;

/**
 * 文件上传状态，字段名即XML中的field名（XmlUnSerializer按getDeclaredFields输出），不要加静态字段
 */
public class FileUploadStatus {
	//状态信息
	private String status;
	//上传总字节数
	private long uploadTotalSize=0;
	//已读取字节数
	private long readTotalSize=0;
	//开始时间
	private long processStartTime=0L;
	//结束时间
	private long processEndTime=0L;
	//已用时间
	private long processRunningTime=0L;
	/**
	 * Has a setter but no getter, so its value is visible only to code that reads the declared
	 * fields directly, such as the XML serializer.
	 */
	private String baseDir;
	//是否取消上传
	private boolean cancel=false;
	//上传后的文件（相对简历目录）
	private String uploadFileURL;
	//原文件名
	private String realFileName;

	public FileUploadStatus(){
	}

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public long getUploadTotalSize() {
		return uploadTotalSize;
	}
	public void setUploadTotalSize(long uploadTotalSize) {
		this.uploadTotalSize = uploadTotalSize;
	}
	public long getReadTotalSize() {
		return readTotalSize;
	}
	public void setReadTotalSize(long readTotalSize) {
		this.readTotalSize = readTotalSize;
	}
	public long getProcessStartTime() {
		return processStartTime;
	}
	public void setProcessStartTime(long processStartTime) {
		this.processStartTime = processStartTime;
	}
	/**
	 * End and running times have setters only; times are milliseconds from
	 * System.currentTimeMillis, and 0 means not yet set.
	 */
	public void setProcessEndTime(long processEndTime) {
		this.processEndTime = processEndTime;
	}
	public void setProcessRunningTime(long processRunningTime) {
		this.processRunningTime = processRunningTime;
	}
	public void setBaseDir(String baseDir) {
		this.baseDir = baseDir;
	}
	public boolean getCancel() {
		return cancel;
	}
	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}
	public String getUploadFileURL() {
		return uploadFileURL;
	}
	public void setUploadFileURL(String uploadFileURL) {
		this.uploadFileURL = uploadFileURL;
	}
	public String getRealFileName() {
		return realFileName;
	}
	public void setRealFileName(String realFileName) {
		this.realFileName = realFileName;
	}
}
