/*
 * Keeps a counter and a list of UploadFile entries for one upload session as a serializable bean.
 */
package com.welvitor.common.upload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一次上传会话的文件列表，以"upload_"+uuid保存在HttpSession中
 */
public class UploadSessionManager implements Serializable {
	private static final long serialVersionUID = 1L;
	//已上传文件计数，用于生成文件序号
	private int fileCount=0;
	//已上传文件列表
	private List<UploadFile> uploadfilelist=new ArrayList<UploadFile>();

	public UploadSessionManager(){
	}

	public int getFileCount() {
		return fileCount;
	}
	/**
	 * The counter is not tied to the list; nothing here raises it when a file is added.
	 */
	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}
	public List<UploadFile> getUploadfilelist() {
		return uploadfilelist;
	}
}
