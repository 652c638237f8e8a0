/*
 * Progress callback that commons-fileupload calls while a multipart request is read. Each call
 * copies elapsed time, and from time to time byte counts and a status text, into the active status
 * bean of one upload session. The session is then stored back in UploadSessionManager on every
 * call, so polls see the latest state.
 */
package com.elvetra.practice.ajax;

import org.apache.commons.fileupload.ProgressListener;
import org.apache.log4j.Logger;

/**
 * 用于监视上传过程，每个上传会话对应一个实例
 */
public class FileUploadListener implements ProgressListener {
	Logger logger=Logger.getLogger(FileUploadListener.class);
	private String uSessionId=null;
	//上次更新状态时已读取的字节数
	private long oldByteRead=0L;
	public FileUploadListener(String uSessionId){
      this.uSessionId=uSessionId;
	}
	//更新上传状态单bean
   public void update(long pBytesRead ,long pContentLength, int pItems) {
        // The byte count from the first call (or the first nonzero one) becomes the baseline for
        // the 10K threshold.
        if(oldByteRead==0L){
        	oldByteRead=pBytesRead;
        }
        UploadSessionImpl uSession=UploadSessionManager.getInstance().getUploadSession(uSessionId);
        // Once cancel is set or the status contains the error marker, progress figures stop
        // changing; only the cancel status text is written.
        if(uSession.getActiveFUSBean().getCancel() || uSession.getActiveFUSBean().getStatus().indexOf("错误")>=0 ){
           uSession.getActiveFUSBean().setStatus("正在进行取消处理...");           
        }
        else{
            // Running time is refreshed on every call. Sizes and status change only when more than
            // 10240 bytes have arrived since the last update, or when the content length is -1,
            // meaning unknown.
            uSession.getActiveFUSBean().setProcessRunningTime(System.currentTimeMillis()-uSession.getActiveFUSBean().getProcessStartTime());
           //每读取超过10K或读取结束时更新一次
           if(pBytesRead-oldByteRead>10*1024L || pContentLength==-1L)
           {
               logger.debug("更新文件上传会话["+uSession.getId()+"]");
               uSession.getActiveFUSBean().setUploadTotalSize(pContentLength);
               uSession.getActiveFUSBean().setReadTotalSize(pBytesRead);               
               if (pContentLength == -1) {
            	   uSession.getActiveFUSBean().setStatus("完成对"+pItems+"部分的读取:读取了 "
                       + uSession.getActiveFUSBean().getReadTotalSize() + " bytes.");
               } else {
            	   uSession.getActiveFUSBean().setStatus("当前正在处理第"+pItems+"部分:已经读取了 "
                       + uSession.getActiveFUSBean().getReadTotalSize() + " / "
                       + uSession.getActiveFUSBean().getUploadTotalSize() + " bytes.");
               }
               oldByteRead=pBytesRead;
           }           
        }
        UploadSessionManager.getInstance().addOrUpdateUploadSession(uSession);
   }
  
}
