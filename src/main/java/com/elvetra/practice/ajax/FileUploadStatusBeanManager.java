/*
 * Creates status beans in their initial state and returns existing beans to that state. Both
 * methods set the same seven properties to the same values, so a reset bean reads like a new one.
 */
package com.elvetra.practice.ajax;

import org.apache.log4j.Logger;

/**
 * Bean管理者，知道产生状态对象，重置状态对象。
 * 
 */
public class FileUploadStatusBeanManager {
	/**
	 * 初始化一个新的bean
	 * @return
	 */
	public static FileUploadStatus initFUSBean() {
		Logger innerLogger = Logger.getLogger(FileUploadStatusBeanManager.class);
		FileUploadStatus fUploadStatus = new FileUploadStatus();
		fUploadStatus.setStatus("正在初始化...");
		fUploadStatus.setUploadTotalSize(0);
		fUploadStatus.setProcessStartTime(0L);
		fUploadStatus.setBaseDir("");
		fUploadStatus.setProcessEndTime(0);
		fUploadStatus.setReadTotalSize(0);
		fUploadStatus.setProcessRunningTime(0L);
		innerLogger.debug("初始化文件上传状态Bean");// 初始化的时候就没有数据存在
		return fUploadStatus;
	}
	/**
	 * 重置状态对象，重置status,uploadTotalSize,processStartTime,baseDir,processEndTime,readTotalSize,processRunningTime 各属性
	 */
	public static FileUploadStatus resetFUSBean(FileUploadStatus fUploadStatus) {
		Logger innerLogger = Logger.getLogger(FileUploadStatusBeanManager.class);
		// Changes and returns the same instance, so everyone holding the bean sees the reset
		// values.
		fUploadStatus.setStatus("正在初始化...");
		fUploadStatus.setUploadTotalSize(0);
		fUploadStatus.setProcessStartTime(0L);
		fUploadStatus.setBaseDir("");
		fUploadStatus.setProcessEndTime(0);
		fUploadStatus.setReadTotalSize(0);
		fUploadStatus.setProcessRunningTime(0L);
		innerLogger.debug("初始化文件上传状态Bean");
		return fUploadStatus;
	}
}
