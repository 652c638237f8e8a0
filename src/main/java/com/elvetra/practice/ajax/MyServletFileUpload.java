/*
 * Commons-fileupload parser that reads a multipart request one part at a time. It keeps each form
 * field's string value in a map for getParamValue and counts file parts with a non-empty name. It
 * stops early when the upload session named by the sessionId field has been cancelled.
 * getParamValue and getFileItemCount reflect only the parts parseRequest has read. The cancel
 * check starts only once a sessionId field has been read, so that field must come before the file
 * parts to have any effect.
 */
package com.elvetra.practice.ajax;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUploadBase;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.fileupload.util.Streams;
import org.apache.log4j.Logger;

/**
 * 上传中的参数通过pair<itemName,itemValue>的方式上传，将暂存在map中，随后注入Action对象中，以备Action使用
 * 
 */
public class MyServletFileUpload extends ServletFileUpload {
	private Logger logger=Logger.getLogger(MyServletFileUpload.class);
	/**
	 * A later field with the same name overwrites the earlier value.
	 */
	private Map paramMap=new HashMap();
	private int fileItemCount=0;
	public MyServletFileUpload(){
		super();
	}
	public MyServletFileUpload(FileItemFactory fileItemFactory){
		super(fileItemFactory);
	}
	public String getParamValue(String paramName){
		if(paramMap.containsKey(paramName)) return (String)paramMap.get(paramName);
		else return null;
	}
	public int getFileItemCount() {
		return fileItemCount;
	}
	@Override
	protected Map parseHeaders(java.lang.String headerPart){
		// Only logs the parsed part headers, then returns them just as the superclass built them.
		Map headers=super.parseHeaders(headerPart);
		Iterator keyIter=headers.keySet().iterator();
		logger.debug("MultiPart-Http Header的参数个数:"+headers.size());
		while(keyIter.hasNext()){
			String paramName=(String)keyIter.next();
			logger.debug("MultiPart-Http Header中参数"+paramName+"="+headers.get(paramName));
		}
		return headers;
	}	
	/*以http multi-part方式上传，一项上传，被视一项，比如1个 file,2个param，都要算作item*/
	@Override
	public List parseRequest(HttpServletRequest request) throws FileUploadException {
		List items = new ArrayList();
        try {
        	
            FileItemIterator iter = getItemIterator(request);
            FileItemFactory fac = getFileItemFactory();
            // The factory is needed to create an item for each part.
            if (fac == null) {
                throw new NullPointerException("No FileItemFactory has been set.");
            }
            while (iter.hasNext()) {
            	//上传已被取消时中断读取
            	if(this.getParamValue("sessionId")!=null && UploadSessionManager.getInstance().getActiveFUSBean(this.getParamValue("sessionId")).getCancel()){
            		logger.info("检测到取消上传操作，中断request读取" );
            		UploadSessionImpl uSession=UploadSessionManager.getInstance().getUploadSession(this.getParamValue("sessionId"));
            		uSession.getActiveFUSBean().setStatus("处理取消操作...");
            		UploadSessionManager.getInstance().addOrUpdateUploadSession(uSession);
            		return null;
            	}
                FileItemStream item = iter.next();
                logger.debug("在MultiPart-httpRequest中发现field["+item.getFieldName()+"],name["+item.getName()+"]");
                FileItem fileItem = fac.createItem(item.getFieldName(),
                    item.getContentType(), item.isFormField(), item.getName());
                // Copies the whole part into the item and closes the part stream. This must finish
                // before the next iter.next(), because parts are read in order from one stream.
                Streams.copy(item.openStream(), fileItem.getOutputStream(), true);
                if(fileItem.isFormField()){
                	paramMap.put(fileItem.getFieldName(), fileItem.getString());
                	logger.debug("从MultiPart-httpRequest中取出"+fileItem.getFieldName()+"："+fileItem.getString());
                }
                else if(fileItem.getName()!=null && fileItem.getName().length()>0){//是文件上传
                	fileItemCount++;
                	logger.debug("处理文件item数量:"+fileItemCount);                	
                }
                items.add(fileItem);
            }
        } catch (FileUploadBase.FileUploadIOException e) {
            // Unwraps the FileUploadException the library wrapped to carry it through its stream,
            // so the caller gets the original exception, e.g. a size-limit error.
            throw (FileUploadException) e.getCause();
        } catch (IOException e) {
        	logger.error("上传文件时发生I/O错误:"+e.getMessage());
            throw new FileUploadException(e.getMessage(), e);
        }catch(Exception e){
			// Any other exception, including the missing-factory NullPointerException, is printed
			// and rethrown wrapped in a FileUploadException.
			e.printStackTrace();
			throw new FileUploadException(e.getMessage(), e);
        }
        return items;
	}
}
