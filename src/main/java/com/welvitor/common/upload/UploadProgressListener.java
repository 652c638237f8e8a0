/*
 * Copies the read progress from commons-fileupload into a shared UploadProgress object.
 */
package com.welvitor.common.upload;

import org.apache.commons.fileupload.ProgressListener;

/**
 * 把commons-fileupload的读取进度记录到UploadProgress中
 */
public class UploadProgressListener implements ProgressListener {
	private UploadProgress progress;

	public UploadProgressListener(UploadProgress progress){
		this.progress=progress;
	}

	/**
	 * pItems is ignored; pContentLength is -1 when the request length is unknown.
	 */
	public void update(long pBytesRead, long pContentLength, int pItems) {
		progress.setReadbytes(pBytesRead);
		progress.setTotalbytes(pContentLength);
	}
}
