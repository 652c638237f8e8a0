/*
 * Tracks one upload or import as a serializable bean: finish and error flags, error text, start
 * time, current phase, row counts and byte counts, all set through plain setters.
 */
package com.welvitor.common.upload;

import java.io.Serializable;

/**
 * 上传/导入进度，以"progress_"+uuid保存在HttpSession中，
 * 进度页面读取其JSON（键名即getter名）
 */
public class UploadProgress implements Serializable {
	private static final long serialVersionUID = 1L;
	//是否完成 1:完成
	private short isfinish=0;
	//是否出错 1:出错
	private short iserror=0;
	//错误信息
	private String errorstring="";
	//开始时间（秒）
	private long begintime=0L;
	//进度类型 1:文件上传中 2:文件读取中 3:数据检测中 4:添加中
	private short progresstype=0;
	//总行数
	private int total=0;
	//已检测行数
	private int finished=0;
	//已上传字节数
	private long readbytes=0L;
	//上传总字节数
	private long totalbytes=0L;

	/**
	 * The field initializers start it as not finished, with no error, empty error text and phase
	 * 0, which comes before the listed phases.
	 */
	public UploadProgress(){
	}

	public short getIsfinish() {
		return isfinish;
	}
	public void setIsfinish(short isfinish) {
		this.isfinish = isfinish;
	}
	public short getIserror() {
		return iserror;
	}
	public void setIserror(short iserror) {
		this.iserror = iserror;
	}
	public String getErrorstring() {
		return errorstring;
	}
	public void setErrorstring(String errorstring) {
		this.errorstring = errorstring;
	}
	public long getBegintime() {
		return begintime;
	}
	public void setBegintime(long begintime) {
		this.begintime = begintime;
	}
	public short getProgresstype() {
		return progresstype;
	}
	public void setProgresstype(short progresstype) {
		this.progresstype = progresstype;
	}
	public int getTotal() {
		return total;
	}
	/**
	 * No setter checks ranges, so finished is not held at or below total.
	 */
	public void setTotal(int total) {
		this.total = total;
	}
	public int getFinished() {
		return finished;
	}
	public void setFinished(int finished) {
		this.finished = finished;
	}
	public long getReadbytes() {
		return readbytes;
	}
	/**
	 * The byte counts are raw; with 512 of 2048 bytes read the ratio is 0.25, but no ratio or
	 * percentage is stored here.
	 */
	public void setReadbytes(long readbytes) {
		this.readbytes = readbytes;
	}
	public long getTotalbytes() {
		return totalbytes;
	}
	public void setTotalbytes(long totalbytes) {
		this.totalbytes = totalbytes;
	}
}
